/*
 * Binds the account_activity_register_verify layout: two buttons, an edit text and a text view,
 * found under a ConstraintLayout root. inflate creates the tree and delegates to bind. bind either
 * returns a fully populated instance or throws a NullPointerException carrying the resource name
 * of the first missing ID.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AccountActivityRegisterVerifyBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button accountBtRegister;

    @NonNull
    public final Button accountBtRetrySendVerifyCode;

    @NonNull
    public final EditText accountEtRegisterVerifyCode;

    @NonNull
    public final TextView accountTvRegisterVerifyCodeHint;

    private AccountActivityRegisterVerifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button accountBtRegister, @NonNull Button accountBtRetrySendVerifyCode,
            @NonNull EditText accountEtRegisterVerifyCode,
            @NonNull TextView accountTvRegisterVerifyCodeHint) {
        this.rootView = rootView;
        this.accountBtRegister = accountBtRegister;
        this.accountBtRetrySendVerifyCode = accountBtRetrySendVerifyCode;
        this.accountEtRegisterVerifyCode = accountEtRegisterVerifyCode;
        this.accountTvRegisterVerifyCodeHint = accountTvRegisterVerifyCodeHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach=false is always passed to LayoutInflater, and parent is used only for layout params.
     * The explicit addView then requires a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static AccountActivityRegisterVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_activity_register_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order. A null result breaks out of the labeled block with id
     * still set to the failing ID. For example, if account_bt_register is present but
     * account_bt_retry_send_verify_code is not, id holds the second ID when the exception is
     * built.
     */
    @NonNull
    public static AccountActivityRegisterVerifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.account_bt_register;
            Button accountBtRegister = rootView.findViewById(id);
            if (accountBtRegister == null) {
                break missingId;
            }

            id = R.id.account_bt_retry_send_verify_code;
            Button accountBtRetrySendVerifyCode = rootView.findViewById(id);
            if (accountBtRetrySendVerifyCode == null) {
                break missingId;
            }

            id = R.id.account_et_register_verify_code;
            EditText accountEtRegisterVerifyCode = rootView.findViewById(id);
            if (accountEtRegisterVerifyCode == null) {
                break missingId;
            }

            id = R.id.account_tv_register_verify_code_hint;
            TextView accountTvRegisterVerifyCodeHint = rootView.findViewById(id);
            if (accountTvRegisterVerifyCodeHint == null) {
                break missingId;
            }

            // Reached only after all four views were found.
            return new AccountActivityRegisterVerifyBinding((ConstraintLayout) rootView,
                accountBtRegister, accountBtRetrySendVerifyCode, accountEtRegisterVerifyCode,
                accountTvRegisterVerifyCodeHint);
        }
        // Resource name lookup gives the message a readable ID instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
