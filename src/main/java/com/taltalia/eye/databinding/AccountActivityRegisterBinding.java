/*
 * Holds typed references to the views of the account_activity_register layout, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds eleven child views by ID in a fixed order and wraps them, with the root, in one
 * instance whose fields never change. If any ID is absent, bind throws a NullPointerException that
 * names the first missing ID, so a layout edit that drops or renames one of these IDs fails at
 * bind time rather than later.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AccountActivityRegisterBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the root it receives to LinearLayout, so the layout's
     * top element must be a LinearLayout, or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once in the constructor. bind passes only views it
     * actually found, so callers can use them without null checks.
     */
    @NonNull
    public final CheckBox accountCbPrivacyPolicy;

    @NonNull
    public final CheckBox accountCbServiceAgreement;

    @NonNull
    public final LinearLayout accountLlPrivacyPolicy;

    @NonNull
    public final LinearLayout accountLlServiceAgreement;

    @NonNull
    public final TextView accountTvPolicy;

    @NonNull
    public final TextView accountTvPrivacyPolicy;

    @NonNull
    public final TextView accountTvServiceAgreement;

    @NonNull
    public final Button btRegisterRegister;

    @NonNull
    public final EditText etRegisterConfirmPwd;

    @NonNull
    public final EditText etRegisterEmail;

    @NonNull
    public final EditText etRegisterPwd;

    /**
     * Private, so instances come only from bind, which has already checked that every argument
     * exists under rootView.
     */
    private AccountActivityRegisterBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox accountCbPrivacyPolicy, @NonNull CheckBox accountCbServiceAgreement,
            @NonNull LinearLayout accountLlPrivacyPolicy,
            @NonNull LinearLayout accountLlServiceAgreement, @NonNull TextView accountTvPolicy,
            @NonNull TextView accountTvPrivacyPolicy, @NonNull TextView accountTvServiceAgreement,
            @NonNull Button btRegisterRegister, @NonNull EditText etRegisterConfirmPwd,
            @NonNull EditText etRegisterEmail, @NonNull EditText etRegisterPwd) {
        this.rootView = rootView;
        this.accountCbPrivacyPolicy = accountCbPrivacyPolicy;
        this.accountCbServiceAgreement = accountCbServiceAgreement;
        this.accountLlPrivacyPolicy = accountLlPrivacyPolicy;
        this.accountLlServiceAgreement = accountLlServiceAgreement;
        this.accountTvPolicy = accountTvPolicy;
        this.accountTvPrivacyPolicy = accountTvPrivacyPolicy;
        this.accountTvServiceAgreement = accountTvServiceAgreement;
        this.btRegisterRegister = btRegisterRegister;
        this.etRegisterConfirmPwd = etRegisterConfirmPwd;
        this.etRegisterEmail = etRegisterEmail;
        this.etRegisterPwd = etRegisterPwd;
    }

    /**
     * Returns the exact root passed to bind; every field's view lies in this root's subtree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater creates no parent-derived layout params for the root, and the
     * root is attached nowhere.
     */
    @NonNull
    public static AccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater always receives attach=false here. Passing parent only lets it build the
     * root's layout params from that parent. The view is added explicitly afterwards, and only
     * when attachToParent is true. In that case parent must not be null, because addView is called
     * on it directly.
     */
    @NonNull
    public static AccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView and its descendants. id always holds the ID tried most
     * recently, so a break out of the labeled block leaves the missing ID in id for the message
     * below. When several are missing, the order of lookups decides which one is reported:
     * account_cb_privacy_policy first, et_register_pwd last.
     */
    @NonNull
    public static AccountActivityRegisterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.account_cb_privacy_policy;
            CheckBox accountCbPrivacyPolicy = rootView.findViewById(id);
            if (accountCbPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.account_cb_service_agreement;
            CheckBox accountCbServiceAgreement = rootView.findViewById(id);
            if (accountCbServiceAgreement == null) {
                break missingId;
            }

            id = R.id.account_ll_privacy_policy;
            LinearLayout accountLlPrivacyPolicy = rootView.findViewById(id);
            if (accountLlPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.account_ll_service_agreement;
            LinearLayout accountLlServiceAgreement = rootView.findViewById(id);
            if (accountLlServiceAgreement == null) {
                break missingId;
            }

            id = R.id.account_tv_policy;
            TextView accountTvPolicy = rootView.findViewById(id);
            if (accountTvPolicy == null) {
                break missingId;
            }

            id = R.id.account_tv_privacy_policy;
            TextView accountTvPrivacyPolicy = rootView.findViewById(id);
            if (accountTvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.account_tv_service_agreement;
            TextView accountTvServiceAgreement = rootView.findViewById(id);
            if (accountTvServiceAgreement == null) {
                break missingId;
            }

            id = R.id.bt_register_register;
            Button btRegisterRegister = rootView.findViewById(id);
            if (btRegisterRegister == null) {
                break missingId;
            }

            id = R.id.et_register_confirm_pwd;
            EditText etRegisterConfirmPwd = rootView.findViewById(id);
            if (etRegisterConfirmPwd == null) {
                break missingId;
            }

            id = R.id.et_register_email;
            EditText etRegisterEmail = rootView.findViewById(id);
            if (etRegisterEmail == null) {
                break missingId;
            }

            id = R.id.et_register_pwd;
            EditText etRegisterPwd = rootView.findViewById(id);
            if (etRegisterPwd == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded.
            return new AccountActivityRegisterBinding((LinearLayout) rootView,
                accountCbPrivacyPolicy, accountCbServiceAgreement, accountLlPrivacyPolicy,
                accountLlServiceAgreement, accountTvPolicy, accountTvPrivacyPolicy,
                accountTvServiceAgreement, btRegisterRegister, etRegisterConfirmPwd, etRegisterEmail,
                etRegisterPwd);
        }
        // Turns the numeric ID into its resource name, such as
        // com.taltalia.eye:id/et_register_pwd, so the exception names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
