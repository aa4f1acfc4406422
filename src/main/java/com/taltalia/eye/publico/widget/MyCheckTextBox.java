package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that works as a check box (e.g. a weekday of a schedule): it is either selected or not,
 * and a selector background in the layout shows which.
 */
public class MyCheckTextBox extends AppCompatTextView {

    public MyCheckTextBox(Context context) {
        this(context, null);
    }

    public MyCheckTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelect() {
        return isSelected();
    }

    public void setSelect(boolean select) {
        setSelected(select);
    }
}
