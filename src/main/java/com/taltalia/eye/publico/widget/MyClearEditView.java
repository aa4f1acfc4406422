/*
 * Adds a clear button to the input row. The button appears only while the field is enabled,
 * focused and not empty, and it is rechecked on each text change, focus change and enable change.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.taltalia.eye.R;

/**
 * An input row whose end button clears the text; the button shows while there is text to clear
 * (unless turned off with {@link #showEndIcon(boolean)}).
 */
public class MyClearEditView extends MyCheckEditView {

    private boolean mEndIconAllowed = true;

    public MyClearEditView(Context context) {
        this(context, null);
    }

    public MyClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getIvIconEnd().setImageResource(R.drawable.publico_delete);
        // Clearing goes through setEditText, so the text watcher fires and hides the button again.
        getIvIconEnd().setOnClickListener(v -> setEditText(""));
        // This replaces any focus listener on the field. A focus listener set later through
        // getEtInput would stop the button from following focus.
        getEtInput().setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    @Override
    protected void onInputChanged(String text) {
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = mEndIconAllowed && isEnabled() && getEtInput().hasFocus()
                && !TextUtils.isEmpty(getEtInput().getText());
        getIvIconEnd().setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void showEndIcon(boolean show) {
        mEndIconAllowed = show;
        // Unlike updateClearIcon, this ignores focus and enabled state. The button can therefore
        // show on an unfocused field until the next text, focus or enable change.
        getIvIconEnd().setVisibility(show && !TextUtils.isEmpty(getEtInput().getText()) ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }
}
