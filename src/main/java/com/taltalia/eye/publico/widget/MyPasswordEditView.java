/*
 * Turns the inherited input row into a password field: one flag decides whether the text is
 * masked, and applyVisibility pushes it to the input type and the end icon; the row starts masked
 * because the flag starts false.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.taltalia.eye.R;

/**
 * A password row: the text is masked, and the end (eye) button shows or masks it again.
 */
public class MyPasswordEditView extends MyCheckEditView {

    private boolean mPasswordVisible;

    public MyPasswordEditView(Context context) {
        this(context, null);
    }

    public MyPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyVisibility();
        getIvIconEnd().setVisibility(VISIBLE);
        getIvIconEnd().setOnClickListener(v -> {
            mPasswordVisible = !mPasswordVisible;
            applyVisibility();
        });
    }

    private void applyVisibility() {
        getEtInput().setInputType(InputType.TYPE_CLASS_TEXT | (mPasswordVisible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // After the input type changes the cursor is put at the end of the text, and the end icon
        // shows its selected image while the text is readable.
        getEtInput().setSelection(getEtInput().getText().length());
        getIvIconEnd().setImageResource(mPasswordVisible
                ? R.drawable.pubilco_btn_show_password_big_selected : R.drawable.pubilco_btn_show_password_big);
    }
}
