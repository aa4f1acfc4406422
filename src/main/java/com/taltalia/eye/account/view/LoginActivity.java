/*
 * Runs the login screen: the typed account and password go to the presenter, and the presenter
 * reports back through the show callbacks below (saved user name, masked password, success).
 * Registration and password reset are opened for a result; a successful result refills both fields
 * and logs in at once through the same path as the login button. At start a forced-update check is
 * begun and the presenter is initialised, and that initialisation runs again whenever a new intent
 * reaches this running instance.
 */
package com.taltalia.eye.account.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.LoginContract;
import com.taltalia.eye.account.listener.PwdEditChangedListener;
import com.taltalia.eye.account.model.LoginModel;
import com.taltalia.eye.account.presenter.LoginPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.version.AppVersionManager;
import com.taltalia.eye.publico.widget.MyCheckEditView;
import com.taltalia.eye.publico.widget.MyTitleBackground;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;

public class LoginActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, LoginContract.Presenter>
        implements LoginContract.View {

    /**
     * Request codes let onActivityResult tell a registration result (1) from a password-reset
     * result (2); each branch reads a different extra key for the account.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_RESET_PWD = 2;

    @BindView(R.id.et_account)
    MyCheckEditView etUser;
    @BindView(R.id.et_password)
    MyCheckEditView etPwd;
    @BindView(R.id.bt_next)
    Button btLogin;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.bt_loss_password)
    Button btLossPwd;
    @BindView(R.id.account_iv_logo)
    ImageView ivLogo;
    @BindView(R.id.account_tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tb_main)
    MyTitleBackground tbMain;
    @BindView(R.id.account_iv_bottom_logo)
    ImageView ivBottomLogo;
    /**
     * Created at most once by watchPwdEditChanged; keeping the reference stops repeated calls from
     * stacking extra text watchers on the password input.
     */
    private PwdEditChangedListener pwdEditChangedListener;

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_login;
    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter gets this activity as its view, so the show and watch callbacks below are
        // how it drives the screen.
        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        initWidget();
        // Both fields start disabled and are re-enabled by a runnable posted to the account field,
        // which runs only after the work already queued on the main thread; until then they take
        // no input.
        etUser.setEnabled(false);
        etPwd.setEnabled(false);
        etUser.post(() -> {
            // The binding's unbind sets etUser to null, so a runnable that fires after the views
            // are released returns instead of throwing.
            if (etUser == null) {
                return;
            }
            etUser.setEnabled(true);
            etPwd.setEnabled(true);
        });
        InputCheckHelper.setAccountInputFilter(etUser);
        InputCheckHelper.setEditTextDefaultInputFilter(etPwd.getEtInput(), false, 16);
    }

    private void initWidget() {
        ivLogo.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        tvAppName.setVisibility(View.VISIBLE);
        ivBottomLogo.setVisibility(View.VISIBLE);
    }

    private void correctIvLogoSize(int drawableRid) {
        // Overload that uses a scale of 1.5.
        correctIvLogoSize(drawableRid, 1.5f);
    }

    private void correctIvLogoSize(int drawableRid, float scale) {
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        // The density the resource was stored at becomes the target density and inScaled is off,
        // so the decoder reports the image's own pixel size and does not scale it to the screen.
        getResources().openRawResource(drawableRid, value);
        options2.inTargetDensity = value.density;
        options2.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRid, options2);
        // If the resource cannot be decoded into a bitmap, the logo's layout stays as it is.
        if (bitmap == null) {
            return;
        }

        // Example: a 120 x 48 pixel image at scale 1.5 gives a 180 x 72 logo; the int cast drops
        // fractions, so 33 x 1.5 = 49.5 becomes 49.
        int logoHeight = (int) (options2.outHeight * scale);
        int logoWidth = (int) (options2.outWidth * scale);
        // The cast needs the logo's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
        layoutParams.width = logoWidth;
        layoutParams.height = logoHeight;
        ivLogo.setLayoutParams(layoutParams);
    }

    @Override
    public void setListener() {
        setTopMoveView(tbMain);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void processLogic() {
        // The callback acts only when isForceUpdate equals 1; any other value is ignored.
        AppVersionManager.getInstance().checkNewVersion((isForceUpdate, versionCode, description, versionUrl) -> {
            if (isForceUpdate != 1) {
                return;
            }
            // 强制更新提醒
            MyDialog2 myDialog2 = new MyDialog2(mContext);
            myDialog2.setTitle(R.string.key_update_remind_title);
            // An empty or null description falls back to the standard update text from resources.
            String message = TextUtils.isEmpty(description) ? "" + getString(R.string.key_update_remind_content) : description;
            myDialog2.setMessage(message);
            myDialog2.setPositiveClickListener(R.string.general_confirm, () -> {
                myDialog2.dismiss();
                AppVersionManager.getInstance().upgradeWithPlay(mContext);
                // Once the upgrade flow is started the process ends, so the app cannot go on
                // running after the prompt.
                System.exit(0);
            });
            // An outside touch or the back key cannot close the dialog, so confirming is the only
            // way out.
            myDialog2.setCanceledOnTouchOutside(false);
            myDialog2.setCancelable(false);
            myDialog2.show();
        });

        // Presenter initialisation does not wait for the version callback; it runs right after the
        // check is started.
        getP().init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getP().init();
    }

    @Override
    public void showUserName(String username) {
        etUser.setEditText(username);
    }

    @Override
    public void showMaskPwd() {
        // The field receives fifteen mask characters, not a password value.
        etPwd.setEditText("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf");
    }

    @Override
    public void watchPwdEditChanged() {
        if (pwdEditChangedListener == null) {
            pwdEditChangedListener = new PwdEditChangedListener(etPwd.getEtInput());
            etPwd.getEtInput().addTextChangedListener(pwdEditChangedListener);
        }
    }

    @Override
    public void showLoginSuc() {
        // RESULT_OK tells the screen that started this one that login succeeded; then this screen
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick({R.id.bt_next, R.id.bt_register, R.id.bt_loss_password, R.id.bt_visitor, R.id.cl_background})
    public void onClick(View v) {
        // The binding sends clicks from five views here; the visitor button and the background
        // have no fields, only click ids.
        switch (v.getId()) {
            case R.id.bt_next:
                confirmLogin();
                break;
            case R.id.bt_register:
                startActivityForResult(RegisterActivity.class, REQUEST_CODE_REGISTER);
                break;
            case R.id.bt_loss_password:
                jumpToResetPasswordView();
                break;
            case R.id.bt_visitor:
                getP().noLogin();
                break;
            case R.id.cl_background:
                hideSoftInput();
                break;
            default:
                break;
        }
    }

    private void jumpToResetPasswordView() {
        // The typed account, trimmed of spaces, goes to the reset screen under the key email.
        startActivityForResult(ResetPasswordActivity.class, REQUEST_CODE_RESET_PWD, intent -> {
            String account = etUser.getInputText().trim();
            intent.putExtra("email", account);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Registration returns its account under email, the same keys
                    // RegisterActivity.showRegisterCompleted writes.
                    String account = data.getStringExtra("email");
                    String password = data.getStringExtra("userPassword");
                    login(account, password);
                }
                break;
            case REQUEST_CODE_RESET_PWD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The reset result carries its account under account, not email; reading the
                    // wrong key would log in with a null account.
                    String account = data.getStringExtra("account");
                    String password = data.getStringExtra("userPassword");
                    login(account, password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills both fields with the returned credentials and then takes the same path as tapping
     * login, so the presenter gets them just as if they were typed.
     */
    private void login(String account, String password) {
        etUser.setEditText(account);
        etPwd.setEditText(password);
        confirmLogin();
    }

    private void confirmLogin() {
        // Raw, untrimmed field text is sent, and no checking for empty input happens here.
        String user = etUser.getInputText();
        String pwd = etPwd.getInputText();
        getP().requestLogin(user, pwd);
    }

}
