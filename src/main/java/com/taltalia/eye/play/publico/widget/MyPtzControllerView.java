package com.taltalia.eye.play.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The PTZ controller (direction wheel, zoom/focus/iris buttons, presets) of the live preview tab's
 * layout; the same control as the one of the other play screens.
 */
public class MyPtzControllerView extends com.taltalia.eye.publico.widget.MyPtzControllerView {

    public MyPtzControllerView(Context context) {
        super(context);
    }

    public MyPtzControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
