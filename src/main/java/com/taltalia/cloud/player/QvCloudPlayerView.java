package com.taltalia.cloud.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The window cloud-storage recordings are played in on the playback screen; it holds the player
 * view while cloud mode is shown and is hidden otherwise.
 */
public class QvCloudPlayerView extends FrameLayout {
    public QvCloudPlayerView(Context context) {
        super(context);
    }

    public QvCloudPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
