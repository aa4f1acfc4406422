/*
 * Builds four numeric EditText boxes, each limited to three characters, with dot labels between
 * them, and keeps them in mParts by position. A TextWatcher per box clamps a three-digit value
 * over 255 and moves focus on; a key listener per box handles delete and period. Both use the
 * box's own index. getIpAddress joins the boxes with dots, and setIpAddress splits an address back
 * into them. Enabling or disabling this view carries over to all four boxes.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An IPv4 address field: four boxes of 0..255 separated by dots. Typing three digits or a dot
 * moves to the next box; deleting in an empty box goes back to the previous one.
 */
public class IpAddressEditText extends LinearLayout {

    private final EditText[] mParts = new EditText[4];

    public IpAddressEditText(Context context) {
        this(context, null);
    }

    public IpAddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                TextView dot = new TextView(context);
                dot.setText(".");
                addView(dot);
            }
            EditText part = new EditText(context);
            part.setInputType(InputType.TYPE_CLASS_NUMBER);
            part.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            part.setGravity(Gravity.CENTER);
            part.setSingleLine(true);
            final int index = i;
            part.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Replacing the text runs this watcher again with "255", and that call moves
                    // focus on; returning here keeps the outer call from doing it a second time.
                    if (text.length() == 3 && Integer.parseInt(text) > 255) {
                        s.replace(0, s.length(), "255");
                        return;
                    }
                    // Focus moves on only from a box that has focus, so filling unfocused boxes
                    // from code does not move the cursor.
                    if (text.length() == 3 && index < 3 && mParts[index].hasFocus()) {
                        mParts[index + 1].requestFocus();
                    }
                }
            });
            part.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Delete in an empty box jumps back to the previous box with the cursor after its
                // digits; returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && mParts[index].length() == 0 && index > 0) {
                    EditText previous = mParts[index - 1];
                    previous.requestFocus();
                    previous.setSelection(previous.length());
                    return true;
                }
                // A period moves to the next box and is consumed; in the last box it is passed on
                // to the box.
                if (keyCode == KeyEvent.KEYCODE_PERIOD && index < 3) {
                    mParts[index + 1].requestFocus();
                    return true;
                }
                return false;
            });
            mParts[i] = part;
            addView(part, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The address as typed, e.g. "192.168.1.10" (empty boxes give empty parts); "" when all four
     * boxes are empty (an optional address left out).
     */
    public String getIpAddress() {
        boolean empty = true;
        for (EditText part : mParts) {
            // Boxes holding only whitespace count as empty.
            if (part.getText().toString().trim().length() > 0) empty = false;
        }
        if (empty) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(mParts[i].getText().toString().trim());
        }
        return sb.toString();
    }

    /**
     * Fills the four boxes from an address; null or empty clears them.
     */
    public void setIpAddress(String ip) {
        String[] parts = TextUtils.isEmpty(ip) ? new String[0] : ip.trim().split("\\.");
        for (int i = 0; i < 4; i++) {
            mParts[i].setText(i < parts.length ? parts[i] : "");
        }
    }

    /** Puts the cursor of each box after its digits (after the boxes were filled or enabled). */
    public void setSelectIndex() {
        for (EditText part : mParts) {
            part.setSelection(part.length());
        }
    }

    public void setEditEnable(boolean enable) {
        for (EditText part : mParts) {
            part.setEnabled(enable);
            // Focus is turned off as well, so a disabled box cannot take focus.
            part.setFocusable(enable);
            part.setFocusableInTouchMode(enable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEditEnable(enabled);
    }
}
