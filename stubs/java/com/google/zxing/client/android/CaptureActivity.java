// Stand-in for the app's fork of the ZXing Android scanner (com.google.zxing.client.android, not a published
// library): the base of the scan screens. It shows the subclass's layout (preview surface and ViewfinderView);
// there is no camera here, so no frame is ever decoded, and onDecode comes only from the subclass's own paths
// (e.g. an image picked from the gallery and decoded with QrCodeParseUtils).
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class CaptureActivity extends Activity {

    protected abstract int getContentViewId();

    protected abstract int getPreviewViewId();

    protected abstract int getViewfinderViewId();

    /** A decoded code's text. */
    protected abstract void onDecode(String resultString);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(getContentViewId());
    }

    /** Resumes scanning after a result, after delayMS; without a camera there is no scan to resume. */
    protected void restartPreviewAfterDelay(long delayMS) {
    }

    /** The sound played when a code is decoded (ScannerConfig.IS_PLAY_BEEP); no camera decodes here. */
    protected void setBeepManageRes(int rawRes) {
    }

    /** Turns the camera's torch on or off; without a camera there is no torch. */
    protected void setTorch(boolean on) {
    }
}
