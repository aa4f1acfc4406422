/*
 * A one-button message dialog whose title, message and button text can be set before or after it
 * is shown. Each setter stores its value in a field and calls bind. bind copies the fields to the
 * views only once onCreate has inflated the binding, so values set before show are applied when
 * the dialog is created. The button runs the set listener, or dismisses when there is none.
 * ShowSimpleInfo builds, fills and shows such a dialog in one call.
 */
package com.taltalia.eye.publico.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.taltalia.eye.R;
import com.taltalia.eye.databinding.TipDialogBinding;

/**
 * A message box with one button (layout tip_dialog).
 */
public class TipDialog extends Dialog {

    /**
     * Runs on a tap of the button in place of the default dismiss, so the dialog stays open unless
     * the listener closes it.
     */
    public interface onPositiveClickListener {
        void onClick();
    }

    /**
     * Null until onCreate; bind returns early while it is null.
     */
    private TipDialogBinding mBinding;
    private String mTitle;
    private String mMessage;
    /**
     * Null means the button shows the key_confirm string.
     */
    private String mPositiveText;
    private onPositiveClickListener mPositiveListener;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Shows message with an OK button that closes the box; onDismiss runs when it is closed.
     */
    public static TipDialog ShowSimpleInfo(Context context, int messageResId, DialogInterface.OnDismissListener onDismiss) {
        return ShowSimpleInfo(context, context.getString(messageResId), onDismiss);
    }

    public static TipDialog ShowSimpleInfo(Context context, String message, DialogInterface.OnDismissListener onDismiss) {
        TipDialog dialog = new TipDialog(context);
        dialog.setMessage(message);
        // Passing dialog::dismiss keeps the close-on-tap behaviour, because a set listener
        // replaces the dismiss in the button's click handler.
        dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TipDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(mBinding.getRoot());
        Window win = getWindow();
        if (win != null) {
            // Makes the window span the full width and size its height to the content.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The layout's edit frame has no use in this dialog, so it is hidden.
        mBinding.myDialogEditFrame.setVisibility(View.GONE);
        mBinding.yes.setOnClickListener(v -> {
            if (mPositiveListener != null) {
                mPositiveListener.onClick();
            } else {
                dismiss();
            }
        });
        // Applies the values set before show, while mBinding was still null.
        bind();
    }

    private void bind() {
        if (mBinding == null) {
            return;
        }
        // A null or empty title hides the title view instead of leaving a blank row.
        mBinding.title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mBinding.title.setText(mTitle);
        mBinding.message.setText(mMessage);
        mBinding.yes.setText(mPositiveText != null ? mPositiveText : getContext().getString(R.string.key_confirm));
    }

    public void setTitle(String title) {
        mTitle = title;
        bind();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setMessage(String message) {
        mMessage = message;
        bind();
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * The button's text and action (which has to close the box itself if it should).
     */
    public void setPositiveClickListener(int resId, onPositiveClickListener listener) {
        mPositiveText = getContext().getString(resId);
        mPositiveListener = listener;
        bind();
    }
}
