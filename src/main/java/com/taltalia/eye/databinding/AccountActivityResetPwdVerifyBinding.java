/*
 * Binds the account_activity_reset_pwd_verify layout: two buttons, three edit texts and a text
 * view under a ConstraintLayout root. inflate produces the tree and hands it to bind. bind
 * resolves all six views or throws a NullPointerException naming the first missing ID. A returned
 * instance therefore always has every field set.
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

public final class AccountActivityResetPwdVerifyBinding implements ViewBinding {
    /**
     * Cast from the View given to bind, so the layout's top element must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button accountBtResetPwd;

    @NonNull
    public final Button accountBtRetrySendVerifyCode;

    @NonNull
    public final EditText accountEtResetPwd;

    @NonNull
    public final EditText accountEtResetPwdConfirm;

    @NonNull
    public final EditText accountEtResetPwdVerifyCode;

    @NonNull
    public final TextView accountTvResetPwdVerifyCodeHint;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private AccountActivityResetPwdVerifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button accountBtResetPwd, @NonNull Button accountBtRetrySendVerifyCode,
            @NonNull EditText accountEtResetPwd, @NonNull EditText accountEtResetPwdConfirm,
            @NonNull EditText accountEtResetPwdVerifyCode,
            @NonNull TextView accountTvResetPwdVerifyCodeHint) {
        this.rootView = rootView;
        this.accountBtResetPwd = accountBtResetPwd;
        this.accountBtRetrySendVerifyCode = accountBtRetrySendVerifyCode;
        this.accountEtResetPwd = accountEtResetPwd;
        this.accountEtResetPwdConfirm = accountEtResetPwdConfirm;
        this.accountEtResetPwdVerifyCode = accountEtResetPwdVerifyCode;
        this.accountTvResetPwdVerifyCodeHint = accountTvResetPwdVerifyCodeHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountActivityResetPwdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater always gets attach=false, and parent only shapes the root's layout params. A
     * null parent combined with attachToParent true fails at the addView call.
     */
    @NonNull
    public static AccountActivityResetPwdVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_activity_reset_pwd_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six lookups run in field order, and each overwrites id before searching. A break leaves the
     * ID that failed in id. For example, if account_et_reset_pwd_confirm is absent, the three
     * earlier views are found, and the message names account_et_reset_pwd_confirm.
     */
    @NonNull
    public static AccountActivityResetPwdVerifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.account_bt_reset_pwd;
            Button accountBtResetPwd = rootView.findViewById(id);
            if (accountBtResetPwd == null) {
                break missingId;
            }

            id = R.id.account_bt_retry_send_verify_code;
            Button accountBtRetrySendVerifyCode = rootView.findViewById(id);
            if (accountBtRetrySendVerifyCode == null) {
                break missingId;
            }

            id = R.id.account_et_reset_pwd;
            EditText accountEtResetPwd = rootView.findViewById(id);
            if (accountEtResetPwd == null) {
                break missingId;
            }

            id = R.id.account_et_reset_pwd_confirm;
            EditText accountEtResetPwdConfirm = rootView.findViewById(id);
            if (accountEtResetPwdConfirm == null) {
                break missingId;
            }

            id = R.id.account_et_reset_pwd_verify_code;
            EditText accountEtResetPwdVerifyCode = rootView.findViewById(id);
            if (accountEtResetPwdVerifyCode == null) {
                break missingId;
            }

            id = R.id.account_tv_reset_pwd_verify_code_hint;
            TextView accountTvResetPwdVerifyCodeHint = rootView.findViewById(id);
            if (accountTvResetPwdVerifyCodeHint == null) {
                break missingId;
            }

            // Reached only when none of the six lookups returned null.
            return new AccountActivityResetPwdVerifyBinding((ConstraintLayout) rootView,
                accountBtResetPwd, accountBtRetrySendVerifyCode, accountEtResetPwd,
                accountEtResetPwdConfirm, accountEtResetPwdVerifyCode, accountTvResetPwdVerifyCodeHint);
        }
        // The resource name, not the raw integer, ends up in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
