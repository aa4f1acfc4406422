/*
 * Collects a name and a password in a dialog whose views are all built in code in onCreate. Until
 * the dialog has been shown once, the field getters return null and the text getters return empty
 * strings. The confirm and cancel buttons only forward to their listeners, which are read when
 * tapped, so closing the dialog is left to the caller. Both fields are ProhibitCopyEditText, so
 * their text cannot be copied or pasted through the text menu.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.taltalia.eye.R;

/**
 * A dialog asking for a name (e.g. a Wi-Fi SSID or a user name) and a password, with confirm and
 * cancel; neither button closes it by itself.
 */
public class ModifyUserAndPwdDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    private ProhibitCopyEditText mEtUserName;
    private ProhibitCopyEditText mEtPassword;
    private OnClickListener mPositiveListener;
    private OnClickListener mNegativeListener;

    public ModifyUserAndPwdDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp padding in pixels: 40 px at density 2.5.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        mEtUserName = new ProhibitCopyEditText(context);
        mEtUserName.setSingleLine(true);
        root.addView(mEtUserName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEtPassword = new ProhibitCopyEditText(context);
        mEtPassword.setSingleLine(true);
        // TYPE_TEXT_VARIATION_PASSWORD on a text class masks the typed characters.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(mEtPassword, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity END puts the buttons at the end edge, with cancel first and confirm last.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.key_cancel);
        cancel.setOnClickListener(v -> {
            if (mNegativeListener != null) {
                mNegativeListener.onClick();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(R.string.key_confirm);
        confirm.setOnClickListener(v -> {
            if (mPositiveListener != null) {
                mPositiveListener.onClick();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window win = getWindow();
        if (win != null) {
            // The window is stretched to full width, and its height follows the content.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPositiveClickListener(OnClickListener listener) {
        this.mPositiveListener = listener;
    }

    public void setNegativeClickListener(OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    /**
     * The name field; exists once the dialog has been shown.
     */
    public ProhibitCopyEditText getEditUserNameView() {
        return mEtUserName;
    }

    public ProhibitCopyEditText getEditPwdView() {
        return mEtPassword;
    }

    public String getEditUserNameText() {
        // The name is trimmed, so surrounding spaces are dropped; if the dialog was never shown,
        // the result is empty.
        return mEtUserName == null ? "" : mEtUserName.getText().toString().trim();
    }

    public String getEditPasswordText() {
        // The password is returned as typed, so leading and trailing spaces are kept.
        return mEtPassword == null ? "" : mEtPassword.getText().toString();
    }
}
