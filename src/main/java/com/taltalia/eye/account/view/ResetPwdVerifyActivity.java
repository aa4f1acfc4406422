/*
 * Runs the second step of a password reset: it shows whether the code went to an email address or
 * a phone number, runs a countdown that locks the resend button, and collects the code plus the
 * new password twice for the presenter. initView must run before setListener and processLogic,
 * because both use the countdown created there. On success the account and new password go back
 * with RESULT_OK, and ResetPasswordActivity passes that result on to its own caller.
 */
package com.taltalia.eye.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.ResetPwdVerifyContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.model.ResetPwdVerifyModel;
import com.taltalia.eye.account.presenter.ResetPwdVerifyPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class ResetPwdVerifyActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, ResetPwdVerifyPresenter> implements ResetPwdVerifyContract.View {

    @BindView(R.id.account_tv_reset_pwd_verify_code_hint)
    TextView tvHint;
    @BindView(R.id.account_bt_retry_send_verify_code)
    Button btRetrySend;
    @BindView(R.id.account_et_reset_pwd_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.account_et_reset_pwd)
    EditText etPwd;
    @BindView(R.id.account_et_reset_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.account_bt_reset_pwd)
    Button btResetPwd;

    /**
     * Read from the "UserCard" intent extra; without it the screen finishes at once.
     */
    private UserCard mUserCard;
    private QvCountDownUtil countDownUtil;

    @Override
    public ResetPwdVerifyPresenter createPresenter() {
        return new ResetPwdVerifyPresenter(new ResetPwdVerifyModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.account_reset_password));

        countDownUtil = new QvCountDownUtil();
        // The timeout is 60, and each count is shown with an "s" suffix on the resend button.
        countDownUtil.setTimeOut(60);
    }

    @Override
    public void setListener() {
        // The password fields get the register password filter, and the code field gets the
        // default filter.
        InputCheckHelper.setDefaultInputFilter(etVerifyCode);
        InputCheckHelper.setRegisterPasswordInputFilter(etPwd);
        InputCheckHelper.setRegisterPasswordInputFilter(etPwdConfirm);
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int count) {
                // The callbacks skip updating the views once the activity is finishing.
                if (isFinishing())
                    return;
                btRetrySend.setText(String.valueOf(count) + "s");
            }

            @Override
            public void onComplete() {
                if (isFinishing())
                    return;
                // The end of the countdown is the only place where resend is enabled again.
                btRetrySend.setEnabled(true);
                btRetrySend.setText(R.string.account_resend);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_reset_pwd_verify;
    }

    @Override
    public void processLogic() {
        // With no UserCard, the activity finishes before the hint or a click handler can use it.
        mUserCard = getIntent().getParcelableExtra("UserCard");
        if (mUserCard == null) {
            finish();
            return;
        }

        // accounts containing "@" are e-mail addresses, anything else is a phone number
        int hintId = mUserCard.getAccount().contains("@") ? R.string.account_reset_pwd_verify_code_email : R.string.account_reset_pwd_verify_code_phone;
        QvTextUtil.setClickText(tvHint, String.format(getString(hintId), mUserCard.getAccount()),
                new QvTextUtil.ClickBlock(mUserCard.getAccount(), false, R.color.public_link, null));

        // The countdown starts on arrival, so resend stays locked for the first full timeout.
        showSendVerifyCodeSucceedView();
    }

    @Override
    public void showSendVerifyCodeSucceedView() {
        btRetrySend.setEnabled(false);
        countDownUtil.start();
    }

    @Override
    public void showResetPasswordSucceedView(String account, String pwd) {
        showMessage(R.string.account_reset_pwd_succeed);
        Intent intent = new Intent();
        // The account goes back under the key "account", where the register flow uses "email".
        intent.putExtra("account", account);
        intent.putExtra("userPassword", pwd);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.account_bt_reset_pwd, R.id.account_bt_retry_send_verify_code})
    public void onViewClicked(View view) {
        // ClickFilter drops repeat clicks per view id.
        if (ClickFilter.filter(view.getId())) return;
        switch (view.getId()) {
            case R.id.account_bt_retry_send_verify_code:
                getP().sendVerifyCode(mUserCard.getAccount());
                break;
            case R.id.account_bt_reset_pwd:
                // Only the code is trimmed; both passwords are passed exactly as typed, and this
                // method does not compare them.
                getP().resetPassword(mUserCard, etVerifyCode.getText().toString().trim(), etPwd.getText().toString(), etPwdConfirm.getText().toString());
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // release runs only if initView created the countdown.
        if (countDownUtil != null)
            countDownUtil.release();
        super.onDestroy();
    }
}
