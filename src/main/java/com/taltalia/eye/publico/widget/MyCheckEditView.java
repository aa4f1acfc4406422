package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.eye.databinding.CustomCheckEditBinding;

/**
 * An input row: an optional start icon, the text field, an end icon button and an info line
 * under it (layout custom_check_edit). Its end button does what {@link #setEndClickListener}
 * says; {@link MyClearEditView} and {@link MyPasswordEditView} give it a fixed job.
 */
public class MyCheckEditView extends FrameLayout {

    /**
     * Called with the new text after every change.
     */
    public interface OnInputChangeListener {
        void onInputChange(String text);
    }

    protected final CustomCheckEditBinding mBinding;
    private OnInputChangeListener mInputChangeListener;
    private CharSequence mHint;

    public MyCheckEditView(Context context) {
        this(context, null);
    }

    public MyCheckEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = CustomCheckEditBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.tvHint.setVisibility(GONE);
        mBinding.ivIconEnd.setVisibility(GONE);
        mBinding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
                if (mInputChangeListener != null) {
                    mInputChangeListener.onInputChange(s.toString());
                }
            }
        });
    }

    /**
     * Hook for subclasses, called before the listener on every change.
     */
    protected void onInputChanged(String text) {
    }

    public EditText getEtInput() {
        return mBinding.etInput;
    }

    protected ImageView getIvIconEnd() {
        return mBinding.ivIconEnd;
    }

    /**
     * The text as typed (not trimmed).
     */
    public String getInputText() {
        return mBinding.etInput.getText().toString();
    }

    /**
     * Sets the text and puts the cursor at its end.
     */
    public void setEditText(String text) {
        mBinding.etInput.setText(text);
        mBinding.etInput.setSelection(mBinding.etInput.getText().length());
    }

    public void setHint(int resId) {
        setHint(getContext().getString(resId));
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        mBinding.etInput.setHint(hint);
    }

    /**
     * Size (sp) of the hint only, for hints longer than the field.
     */
    public void setEtHintTextSize(int sp) {
        CharSequence hint = mHint != null ? mHint : mBinding.etInput.getHint();
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        SpannableString span = new SpannableString(hint.toString());
        span.setSpan(new AbsoluteSizeSpan(sp, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.etInput.setHint(span);
    }

    public void setInputType(int type) {
        mBinding.etInput.setInputType(type);
        mBinding.etInput.setSelection(mBinding.etInput.getText().length());
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        this.mInputChangeListener = listener;
    }

    /**
     * Shows the end button, which runs listener.
     */
    public void setEndClickListener(View.OnClickListener listener) {
        mBinding.ivIconEnd.setVisibility(VISIBLE);
        mBinding.ivIconEnd.setOnClickListener(listener);
    }

    public void showEndIcon(boolean show) {
        mBinding.ivIconEnd.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the info line under the field.
     */
    public void setHintVisibility(boolean visible) {
        mBinding.tvHint.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows a message (e.g. why the input is wrong) on the info line.
     */
    public void showInfo(int resId) {
        TextView info = mBinding.tvHint;
        info.setText(resId);
        info.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mBinding.etInput.setEnabled(enabled);
        mBinding.ivIconEnd.setEnabled(enabled);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return mBinding.etInput.requestFocus(direction, previouslyFocusedRect);
    }
}
