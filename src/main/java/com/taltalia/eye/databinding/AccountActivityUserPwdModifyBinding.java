/*
 * Binds the account_activity_user_pwd_modify layout: one button and three edit texts under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up the four IDs in
 * order and returns an instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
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

public final class AccountActivityUserPwdModifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, this is final and non-null once bind has returned.
     */
    @NonNull
    public final Button configBtConfirm;

    @NonNull
    public final EditText etConfigProtectPwdConfirm;

    @NonNull
    public final EditText etConfigProtectPwdNew;

    @NonNull
    public final EditText etConfigProtectPwdOld;

    private AccountActivityUserPwdModifyBinding(@NonNull LinearLayout rootView,
            @NonNull Button configBtConfirm, @NonNull EditText etConfigProtectPwdConfirm,
            @NonNull EditText etConfigProtectPwdNew, @NonNull EditText etConfigProtectPwdOld) {
        this.rootView = rootView;
        this.configBtConfirm = configBtConfirm;
        this.etConfigProtectPwdConfirm = etConfigProtectPwdConfirm;
        this.etConfigProtectPwdNew = etConfigProtectPwdNew;
        this.etConfigProtectPwdOld = etConfigProtectPwdOld;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountActivityUserPwdModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params, because LayoutInflater gets attach=false. The explicit
     * addView runs only when attachToParent is true and then requires a non-null parent.
     */
    @NonNull
    public static AccountActivityUserPwdModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_activity_user_pwd_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is config_bt_confirm, then the confirm, new and old edit texts. A break
     * leaves the failing ID in id, so only the first missing one in that order is reported.
     */
    @NonNull
    public static AccountActivityUserPwdModifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.config_bt_confirm;
            Button configBtConfirm = rootView.findViewById(id);
            if (configBtConfirm == null) {
                break missingId;
            }

            id = R.id.et_config_protect_pwd_confirm;
            EditText etConfigProtectPwdConfirm = rootView.findViewById(id);
            if (etConfigProtectPwdConfirm == null) {
                break missingId;
            }

            id = R.id.et_config_protect_pwd_new;
            EditText etConfigProtectPwdNew = rootView.findViewById(id);
            if (etConfigProtectPwdNew == null) {
                break missingId;
            }

            id = R.id.et_config_protect_pwd_old;
            EditText etConfigProtectPwdOld = rootView.findViewById(id);
            if (etConfigProtectPwdOld == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout, or a
            // ClassCastException is thrown here.
            return new AccountActivityUserPwdModifyBinding((LinearLayout) rootView, configBtConfirm,
                etConfigProtectPwdConfirm, etConfigProtectPwdNew, etConfigProtectPwdOld);
        }
        // Converting the ID to its resource name makes the message identify the view rather than
        // show an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
