package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clear-button text field of the newer screens: a {@link ClearEditText} whose button also goes
 * away while the field is not editable (e.g. a form shown read-only until "edit" is pressed).
 */
public class ClearEditTextV2 extends ClearEditText {

    public ClearEditTextV2(Context context) {
        this(context, null);
    }

    public ClearEditTextV2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setClearIconVisible(enabled && hasFocus() && length() > 0);
    }
}
