/*
 * Shows the signed-in account and nickname, and opens the password change and account deletion
 * screens by class. Logging out shows a loading state and calls UserHelper's logout. In the
 * callback, the loading ends first. A code of 0 then routes to the main screen by path and closes
 * this screen, while any other code is shown and the screen stays. processLogic writes the account
 * text first and only then applies the visitor case.
 */
package com.taltalia.eye.account.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.eye.R;
import com.taltalia.eye.account.databinding.AccountActivityUserSettingBinding;
import com.taltalia.eye.account.ui.view.PermanentDeleteAccountActivity;
import com.taltalia.eye.account.ui.view.UserPwdModifyActivity;
import com.taltalia.eye.publico.base.SimpleIPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.helper.UserHelper;
import com.velvelix.mvpart.mvp.IPresenter;

/**
 * The account screen of the older menu and settings: the account and its nickname, changing the
 * password, deleting the account and logging out.
 */
public class UserSettingActivity extends TitlebarBaseActivity<AccountActivityUserSettingBinding, IPresenter> {

    @Override
    protected AccountActivityUserSettingBinding getViewBinding() {
        return AccountActivityUserSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public IPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.config_account_security));
        // The two-factor row is hidden whatever the account's state.
        binding.rlMfa.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        binding.tvAccountModifyUserPwd.setOnClickListener(v -> startActivity(UserPwdModifyActivity.class));
        binding.tvAccountDelete.setOnClickListener(v -> startActivity(PermanentDeleteAccountActivity.class));
        binding.btConfigLogout.setOnClickListener(v -> {
            showLoading();
            UserHelper.getInstance().logout(this, code -> {
                // Ending the loading before the code is checked means a failed log-out does not
                // leave the loading state on screen.
                hideLoading();
                if (code != 0) {
                    showResult(code);
                    return;
                }
                RouterCenter.INSTANCE.navigationActivity(this, "/main/MainActivity");
                finish();
            });
        });
    }

    @Override
    public void processLogic() {
        // These lines must run before the visitor check, or the stored account would replace the
        // visitor label.
        binding.configTvAccount.setText(AppVariate.getUser().getAccount());
        binding.configTvNickName.setText(AppVariate.getUser().getNickName());
        // The visitor has no password of its own to change and no account to delete.
        if (AppVariate.isNoLoginMode()) {
            binding.configTvAccount.setText(R.string.key_visitor);
            binding.tvAccountModifyUserPwd.setVisibility(View.GONE);
            binding.tvAccountDelete.setVisibility(View.GONE);
            binding.vCutLine.setVisibility(View.GONE);
        }
        // Log-out is offered only while AppVariate reports a successful login, which is decided
        // separately from visitor mode.
        binding.btConfigLogout.setVisibility(AppVariate.isLoginSuccess() ? View.VISIBLE : View.GONE);
    }
}
