// Stand-in for the Eapil fisheye render SDK (com.eapil.lib, vendor library with native code, not served here): the SDK's callbacks.
package com.eapil.lib;

import android.graphics.Bitmap;

public interface EapilSDKCallback {
    void onAutoCalSuccess(String s);

    void onAutoCallFailed();

    void onMarkerPicCallback(Bitmap bitmap);

    void onSaveFileSuccessWithBitmap(Bitmap bitmap);

    void onRenderFirstFrameSuccess();

    void onSaveFileSuccess();

    void onLoadTemplateSuccess();

    void onLoadTemplateFailed();

    void onAuthSuccess();

    void onAuthFailed();

    void onAppKeyExpired();
}
