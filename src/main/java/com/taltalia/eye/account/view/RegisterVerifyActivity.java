/*
 * Runs the second step of registration: it shows the email the verification code went to, runs a
 * countdown that locks the resend button, and passes the code with the account data to the
 * presenter. The UserCard comes from the launching intent, and the screen finishes at once without
 * it. initView must run before setListener and processLogic, because both use the countdown
 * created there. When the presenter reports success, the email and password go back to the caller
 * with RESULT_OK.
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
import com.taltalia.eye.account.contract.RegisterVerifyContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.model.RegisterVerifyModel;
import com.taltalia.eye.account.presenter.RegisterVerifyPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.qvlib.util.ClickFilter;
import com.taltalia.qvlib.util.QvCountDownUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class RegisterVerifyActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, RegisterVerifyPresenter> implements RegisterVerifyContract.View {

    @BindView(R.id.account_tv_register_verify_code_hint)
    TextView tvHint;
    @BindView(R.id.account_bt_retry_send_verify_code)
    Button btRetrySend;
    @BindView(R.id.account_et_register_verify_code)
    EditText etVerifyCode;

    /**
     * Read from the "UserCard" intent extra in processLogic; it stays null only if the screen
     * finishes right away.
     */
    private UserCard mUserCard;
    private QvCountDownUtil countDownUtil;

    @Override
    public RegisterVerifyPresenter createPresenter() {
        return new RegisterVerifyPresenter(new RegisterVerifyModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.regist));

        countDownUtil = new QvCountDownUtil();
        // The timeout is 60, and onCount shows each count with an "s" suffix, for example "42s".
        countDownUtil.setTimeOut(60);
    }

    @Override
    public void setListener() {
        countDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onCount(int count) {
                // The callbacks can fire after finish() has been called, so they leave the views
                // alone once the activity is finishing.
                if (isFinishing())
                    return;
                btRetrySend.setText(String.valueOf(count) + "s");
            }

            @Override
            public void onComplete() {
                if (isFinishing())
                    return;
                // When the countdown ends, the button can be pressed again and its label changes
                // from the count to the resend text.
                btRetrySend.setEnabled(true);
                btRetrySend.setText(R.string.account_resend);
            }
        });
    }

    @Override
    public void processLogic() {
        // Without a UserCard, the activity finishes and returns before any view or click handler
        // can use it.
        mUserCard = getIntent().getParcelableExtra("UserCard");
        if (mUserCard == null) {
            finish();
            return;
        }

        // The email is put into the hint string and also marked as a click block in the
        // public_link colour.
        QvTextUtil.setClickText(tvHint, String.format(getString(R.string.account_register_verify_code_email), mUserCard.getEmail()),
                new QvTextUtil.ClickBlock(mUserCard.getEmail(), false, R.color.public_link, null));

        // The countdown starts as soon as the screen opens, so resend stays locked for the first
        // full timeout.
        showSendVerifyCodeSucceedView();
    }

    @Override
    public void showSendVerifyCodeSucceedView() {
        // The button is disabled before the countdown starts, and only onComplete enables it
        // again.
        btRetrySend.setEnabled(false);
        countDownUtil.start();
    }

    @Override
    public void showRegisterSucceed(String account, String pwd) {
        showMessage(R.string.account_register_succeed);
        Intent intent = new Intent();
        // The caller reads the result under the keys "email" and "userPassword".
        intent.putExtra("email", account);
        intent.putExtra("userPassword", pwd);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_register_verify;
    }

    @OnClick({R.id.account_bt_register, R.id.account_bt_retry_send_verify_code})
    public void onViewClicked(View view) {
        // ClickFilter drops repeat clicks per view id, on top of the binding's own debouncing.
        if (ClickFilter.filter(view.getId())) return;
        switch (view.getId()) {
            case R.id.account_bt_retry_send_verify_code:
                // Resend sends getAccount(), while the hint shows getEmail().
                getP().sendVerifyCode(mUserCard.getAccount());
                break;
            case R.id.account_bt_register:
                // The typed code is passed as entered, without trimming.
                getP().requestRegister(mUserCard, etVerifyCode.getText().toString());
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
