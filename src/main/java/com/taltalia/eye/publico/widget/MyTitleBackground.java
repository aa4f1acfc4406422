package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taltalia.eye.databinding.PublicoMyTitleBackgroundBinding;

/**
 * The large decorated header at the top of the login and add-device screens (layout
 * publico_my_title_background). Screens move it out of the way while the keyboard is up (see
 * TitlebarBaseActivity#setTopMoveView).
 */
public class MyTitleBackground extends FrameLayout {

    public MyTitleBackground(Context context) {
        this(context, null);
    }

    public MyTitleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        PublicoMyTitleBackgroundBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
