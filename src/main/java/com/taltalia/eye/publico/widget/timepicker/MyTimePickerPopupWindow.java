/*
 * Builds a full-width pop-up holding two side-by-side two-digit wheels, hours 0 to 23 and minutes
 * 0 to 59, on a white row. All setup happens in the constructor; showing and dismissing it go
 * through the ordinary PopupWindow calls of whoever holds it.
 */
package com.taltalia.eye.publico.widget.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A pop-up with an hour and a minute wheel.
 */
public class MyTimePickerPopupWindow extends PopupWindow {

    public MyTimePickerPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        CustomNumberPicker mHour = new CustomNumberPicker(context);
        mHour.setMinValue(0);
        mHour.setMaxValue(23);
        CustomNumberPicker mMinute = new CustomNumberPicker(context);
        mMinute.setMinValue(0);
        mMinute.setMaxValue(59);
        // Width 0 with weight 1 on both wheels splits the row's width into two equal halves,
        // whatever the digits measure.
        root.addView(mHour, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mMinute, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a touch outside the pop-up dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
