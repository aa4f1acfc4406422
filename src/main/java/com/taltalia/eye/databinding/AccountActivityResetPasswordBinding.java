/*
 * Binds the account_activity_reset_password layout, exposing one edit text and one button under a
 * LinearLayout root. inflate builds the tree and calls bind. bind requires both IDs and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AccountActivityResetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText accountEtEmail;

    @NonNull
    public final Button btResetPwdSendEmail;

    private AccountActivityResetPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull EditText accountEtEmail, @NonNull Button btResetPwdSendEmail) {
        this.rootView = rootView;
        this.accountEtEmail = accountEtEmail;
        this.btResetPwdSendEmail = btResetPwdSendEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies only layout params, because LayoutInflater gets attach=false. When
     * attachToParent is true, parent must be non-null for the explicit addView.
     */
    @NonNull
    public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_activity_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * account_et_email is checked before bt_reset_pwd_send_email. If both are missing, only
     * account_et_email is reported, since id still holds it at the break.
     */
    @NonNull
    public static AccountActivityResetPasswordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.account_et_email;
            EditText accountEtEmail = rootView.findViewById(id);
            if (accountEtEmail == null) {
                break missingId;
            }

            id = R.id.bt_reset_pwd_send_email;
            Button btResetPwdSendEmail = rootView.findViewById(id);
            if (btResetPwdSendEmail == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout.
            return new AccountActivityResetPasswordBinding((LinearLayout) rootView, accountEtEmail,
                btResetPwdSendEmail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
