/*
 * Sets up the shared dialog as an unlock prompt, with a masked input and a show/hide toggle, a
 * cancel button, and a confirm button that passes the typed text on.
 */
package com.taltalia.eye.publico.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

/**
 * Asks for a lock's unlock password (masked, with show/hide) and hands it to the listener on
 * confirm; an empty password is not accepted.
 */
public class MyUnlockDialog extends MyDialog2 {

    public interface OnUnlockListener {
        void onUnlock(String password);
    }

    private OnUnlockListener mListener;

    public MyUnlockDialog(@NonNull Context context) {
        super(context);
        setTitle(R.string.key_unlock_password);
        setEditHintText(R.string.key_unlock_password);
        setEditPwd(true);
        setShowOrHideEdit(true);
        setNegativeClickListener(R.string.key_cancel, this::cancel);
        // An empty entry leaves the dialog open and reports nothing; otherwise the dialog closes
        // first and then the listener, if one was set, gets the password, so with no listener the
        // entry is dropped.
        setPositiveClickListener(R.string.key_confirm, () -> {
            String password = getEditText();
            if (TextUtils.isEmpty(password)) {
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onUnlock(password);
            }
        });
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.mListener = listener;
    }
}
