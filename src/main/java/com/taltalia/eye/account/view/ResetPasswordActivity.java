/*
 * Runs the first step of a password reset: it takes an account, which may be a phone number when
 * AppConfig allows that, and asks the presenter to request the reset. The presenter then calls
 * back through showEmail, through showSendEmailSucceed, which relabels the send button for 3
 * seconds, or through showSendVerifyCodeSucceedView, which opens ResetPwdVerifyActivity. An OK
 * result from that screen is passed on unchanged to this screen's caller before it finishes.
 */
package com.taltalia.eye.account.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.ResetPasswordContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.model.ResetPasswordModel;
import com.taltalia.eye.account.presenter.ResetPasswordPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.qvlib.util.ClickFilter;

public class ResetPasswordActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, ResetPasswordPresenter> implements ResetPasswordContract.View {

    /**
     * This request code ties the verify screen's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_VERIFY_CODE = 1;

    @BindView(R.id.account_et_email)
    EditText etEmail;
    @BindView(R.id.bt_reset_pwd_send_email)
    Button btSendEmail;

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(new ResetPasswordModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.loss_password));
        initWidgetColor();

        // The "email" extra is optional; getStringExtra returns null when it is absent, and that
        // value goes to the presenter as it is.
        if (getIntent() != null) {
            String email = getIntent().getStringExtra("email");
            getP().initEmail(email);
        }
    }

    private void initWidgetColor() {
        // When phone reset is allowed, the field gets a username icon and an account hint, and its
        // other three compound drawables stay in place.
        if (AppConfig.IS_SUPPORT_RESET_PWD_BY_PHONE) {
            Drawable[] drawables = etEmail.getCompoundDrawables();
            Drawable drawable = getDrawable(R.drawable.login_icon_username);
            // setCompoundDrawables uses the drawable's own bounds, so without this call the icon
            // would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            etEmail.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
            etEmail.setHint(R.string.key_account_hint);
        }
    }

    @Override
    public void setListener() {
        // The account filter applies to this field whatever the phone-reset setting is.
        InputCheckHelper.setAccountInputFilter(etEmail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_reset_password;
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void showEmail(String email) {
        etEmail.setText(email);
    }

    @Override
    public void showSendEmailSucceed(String msg) {
        btSendEmail.setText(msg);
        // The button is made unclickable, not disabled, while it shows the message, and it is
        // reset after 3000 ms.
        btSendEmail.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset is skipped if the activity is finishing by the time the delay runs
                // out.
                if (!isFinishing()) {
                    btSendEmail.setText(R.string.send_password_to_email);
                    btSendEmail.setClickable(true);
                }
            }
        }, 3000L);
    }

    @Override
    public void showSendVerifyCodeSucceedView(String account) {
        Intent intent = new Intent(this, ResetPwdVerifyActivity.class);
        // The verify screen gets a UserCard built from the account string only.
        intent.putExtra("UserCard", new UserCard(account));
        startActivityForResult(intent, REQUEST_CODE_VERIFY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is forwarded; a cancel, or a result with no data,
        // leaves this screen open.
        if (requestCode == REQUEST_CODE_VERIFY_CODE && resultCode == RESULT_OK && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }

    @OnClick(R.id.bt_reset_pwd_send_email)
    public void onViewClicked(View view) {
        if (ClickFilter.filter(view.getId())) return;
        if (view.getId() == R.id.bt_reset_pwd_send_email) {
            // The account is trimmed before it goes to the presenter.
            String account = etEmail.getText().toString().trim();
            getP().requestResetPassword(account);
        }
    }
}
