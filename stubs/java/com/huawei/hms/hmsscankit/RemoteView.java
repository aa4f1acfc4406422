// Stand-in for Huawei Scan Kit (com.huawei.hms:scanplus, not served here): the camera scan view. There is no
// camera here: it shows an empty dark preview, its lifecycle and scan calls have nothing to drive, and it never
// reports a result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {

    private RemoteView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.BLACK);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** Results would come from the camera; none come here. */
    public void setOnResultCallback(OnResultCallback callback) {
    }

    public void pauseContinuouslyScan() {
    }

    public void resumeContinuouslyScan() {
    }

    /** Toggles the torch; without a camera there is none. */
    public void switchLight() {
    }

    /** Whether the torch is on: never, without a camera. */
    public boolean getLightStatus() {
        return false;
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
