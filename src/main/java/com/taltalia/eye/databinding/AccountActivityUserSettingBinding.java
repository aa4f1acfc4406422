/*
 * Binds the account_activity_user_setting layout: seven views of mixed types under a LinearLayout
 * root. inflate builds the tree and delegates to bind. bind finds each ID and assigns the result
 * to the field's declared type, so a view whose class does not match fails with
 * ClassCastException. An absent ID yields a NullPointerException naming it.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;

public final class AccountActivityUserSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout accountLlAccount;

    /**
     * The view with ID account_ll_nick_name must be a RelativeLayout, because bind assigns the
     * lookup result to this type.
     */
    @NonNull
    public final RelativeLayout accountLlNickName;

    @NonNull
    public final Button btConfigLogout;

    @NonNull
    public final TextView configTvAccount;

    @NonNull
    public final TextView configTvNickName;

    @NonNull
    public final TextView tvAccountModifyUserPwd;

    /**
     * Declared as plain View, so any view class carrying the v_cut_line ID satisfies bind.
     */
    @NonNull
    public final View vCutLine;

    private AccountActivityUserSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout accountLlAccount, @NonNull RelativeLayout accountLlNickName,
            @NonNull Button btConfigLogout, @NonNull TextView configTvAccount,
            @NonNull TextView configTvNickName, @NonNull TextView tvAccountModifyUserPwd,
            @NonNull View vCutLine) {
        this.rootView = rootView;
        this.accountLlAccount = accountLlAccount;
        this.accountLlNickName = accountLlNickName;
        this.btConfigLogout = btConfigLogout;
        this.configTvAccount = configTvAccount;
        this.configTvNickName = configTvNickName;
        this.tvAccountModifyUserPwd = tvAccountModifyUserPwd;
        this.vCutLine = vCutLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater always gets attach=false. Attaching happens only through addView, which fails
     * if parent is null while attachToParent is true.
     */
    @NonNull
    public static AccountActivityUserSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_activity_user_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Seven lookups run in field order, and each sets id before searching. The first null result
     * breaks out with that ID still in id. Views found earlier in the order are not reported.
     */
    @NonNull
    public static AccountActivityUserSettingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.account_ll_account;
            LinearLayout accountLlAccount = rootView.findViewById(id);
            if (accountLlAccount == null) {
                break missingId;
            }

            id = R.id.account_ll_nick_name;
            RelativeLayout accountLlNickName = rootView.findViewById(id);
            if (accountLlNickName == null) {
                break missingId;
            }

            id = R.id.bt_config_logout;
            Button btConfigLogout = rootView.findViewById(id);
            if (btConfigLogout == null) {
                break missingId;
            }

            id = R.id.config_tv_account;
            TextView configTvAccount = rootView.findViewById(id);
            if (configTvAccount == null) {
                break missingId;
            }

            id = R.id.config_tv_nick_name;
            TextView configTvNickName = rootView.findViewById(id);
            if (configTvNickName == null) {
                break missingId;
            }

            id = R.id.tv_account_modify_user_pwd;
            TextView tvAccountModifyUserPwd = rootView.findViewById(id);
            if (tvAccountModifyUserPwd == null) {
                break missingId;
            }

            id = R.id.v_cut_line;
            View vCutLine = rootView.findViewById(id);
            if (vCutLine == null) {
                break missingId;
            }

            // Reached only after all seven views were found. The cast needs a LinearLayout root.
            return new AccountActivityUserSettingBinding((LinearLayout) rootView, accountLlAccount,
                accountLlNickName, btConfigLogout, configTvAccount, configTvNickName,
                tvAccountModifyUserPwd, vCutLine);
        }
        // The thrown message carries the resource name of the ID that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
