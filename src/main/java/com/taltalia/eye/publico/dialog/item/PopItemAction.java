package com.taltalia.eye.publico.dialog.item;

import androidx.annotation.StringRes;

/**
 * One row of a {@link BottomItemPopupWindow}: its text (a string resource or plain text), its
 * style and what a tap on it does.
 */
public class PopItemAction {

    public enum PopItemStyle {
        /**
         * An ordinary choice.
         */
        Normal,
        /**
         * A heading; not clickable.
         */
        Title,
        /**
         * The closing "cancel" row, in bold.
         */
        Cancel,
        /**
         * A destructive choice, in the warning colour.
         */
        Warning
    }

    public interface OnClickListener {
        void onClick();
    }

    private final int mTextResId;
    private final String mText;
    private final PopItemStyle mStyle;
    private final OnClickListener mListener;

    public PopItemAction(@StringRes int textResId, OnClickListener listener) {
        this(textResId, null, PopItemStyle.Normal, listener);
    }

    public PopItemAction(String text, OnClickListener listener) {
        this(0, text, PopItemStyle.Normal, listener);
    }

    /**
     * A row that only closes the pop-up (a title or cancel).
     */
    public PopItemAction(String text, PopItemStyle style) {
        this(0, text, style, null);
    }

    private PopItemAction(int textResId, String text, PopItemStyle style, OnClickListener listener) {
        this.mTextResId = textResId;
        this.mText = text;
        this.mStyle = style;
        this.mListener = listener;
    }

    /**
     * 0 when the row has plain text.
     */
    public int getTextResId() {
        return mTextResId;
    }

    public String getText() {
        return mText;
    }

    public PopItemStyle getStyle() {
        return mStyle;
    }

    public void onClick() {
        if (mListener != null) {
            mListener.onClick();
        }
    }
}
