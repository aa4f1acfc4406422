/*
 * Binds the account_activity_user_nick_name_modify layout: a ClearEditTextV2 and an included title
 * bar under a LinearLayout root. The title bar gets its own binding object, created by
 * PublicoIncludeTitleBinding.bind from the included root view. Any missing top-level ID makes bind
 * throw a NullPointerException that names it.
 */
package com.taltalia.eye.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.widget.ClearEditTextV2;

public final class AccountActivityUserNickNameModifyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearEditTextV2 accountEtNickName;

    /**
     * Nested binding for the included title bar, built from the view carrying the publico_titlebar
     * ID.
     */
    @NonNull
    public final PublicoIncludeTitleBinding publicoTitlebar;

    private AccountActivityUserNickNameModifyBinding(@NonNull LinearLayout rootView,
            @NonNull ClearEditTextV2 accountEtNickName,
            @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
        this.rootView = rootView;
        this.accountEtNickName = accountEtNickName;
        this.publicoTitlebar = publicoTitlebar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountActivityUserNickNameModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountActivityUserNickNameModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach=false is always passed to LayoutInflater, so attaching happens only through the
        // explicit addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.account_activity_user_nick_name_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountActivityUserNickNameModifyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.account_et_nick_name;
            ClearEditTextV2 accountEtNickName = rootView.findViewById(id);
            if (accountEtNickName == null) {
                break missingId;
            }

            // The included layout's root is found by the publico_titlebar ID and checked as a
            // plain View first, so a missing include is reported through the same labeled-block
            // path.
            id = R.id.publico_titlebar;
            View publicoTitlebar = rootView.findViewById(id);
            if (publicoTitlebar == null) {
                break missingId;
            }
            // Binding of the include's children happens in PublicoIncludeTitleBinding.bind. Any
            // exception it raises propagates from this call, not from the throw below.
            PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

            return new AccountActivityUserNickNameModifyBinding((LinearLayout) rootView,
                accountEtNickName, binding_publicoTitlebar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
