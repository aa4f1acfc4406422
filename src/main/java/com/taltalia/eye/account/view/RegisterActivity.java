/*
 * Runs the sign-up form: it collects email, password and confirmation, keeps the register button
 * disabled until each agreement the app configuration requires is ticked, and sends the form to
 * the presenter. Agreement texts are read from HTML assets in a language folder and shown in
 * dialogs whose buttons set the matching checkbox. The presenter either reports completion
 * directly or asks for a verification screen, whose successful result is passed unchanged back to
 * the screen that opened this one.
 */
package com.taltalia.eye.account.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.eye.R;
import com.taltalia.eye.account.contract.RegisterContract;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.model.RegisterModel;
import com.taltalia.eye.account.presenter.RegisterPresenter;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.InputCheckHelper;
import com.taltalia.eye.publico.helper.WebHelper;
import com.taltalia.eye.publico.util.LanguageUtil;
import com.taltalia.eye.publico.util.ToastUtils;
import com.taltalia.eye.publico.widget.dialog.ProtocolCheckDialog;
import com.taltalia.qvlib.util.ClickFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RegisterActivity extends TitlebarBaseActivity<androidx.viewbinding.ViewBinding, RegisterPresenter>
        implements RegisterContract.View {

    /**
     * Identifies the verification screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_VERIFY_CODE = 100;
    @BindView(R.id.et_register_email)
    EditText etEmail;
    @BindView(R.id.et_register_pwd)
    EditText etPwd;
    @BindView(R.id.et_register_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.bt_register_register)
    Button btRegister;
    @BindView(R.id.account_cb_service_agreement)
    CheckBox cbServiceAgreement;
    @BindView(R.id.account_cb_privacy_policy)
    CheckBox cbPrivacyPolicy;
    @BindView(R.id.account_tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.account_tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.account_tv_policy)
    TextView tvPolicy;
    @BindView(R.id.account_ll_privacy_policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.account_ll_service_agreement)
    LinearLayout llServiceAgreement;

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(new RegisterModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.regist));
        initWidgetColor();
        // Configuration flags decide which policy link and agreement rows appear; the checkbox
        // listeners read a second box only when its agreement is required.
        if (AppConfig.IS_REGISTER_SHOW_POLICY) {
            tvPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvPolicy.getPaint().setAntiAlias(true);
            tvPolicy.setVisibility(View.VISIBLE);
        } else {
            tvPolicy.setVisibility(View.GONE);
        }
        llServiceAgreement.setVisibility(AppConfig.IS_NEED_SERVICE_AGREEMENT ? View.VISIBLE : View.GONE);
        llPrivacyPolicy.setVisibility(AppConfig.IS_NEED_PRIVACY_POLICY ? View.VISIBLE : View.GONE);
        // The button starts enabled only when no agreement is required; if either one is, it waits
        // for the checkboxes.
        setRegisterBtnEnable(!(AppConfig.IS_NEED_SERVICE_AGREEMENT || AppConfig.IS_NEED_PRIVACY_POLICY));
    }

    @Override
    public void setListener() {
        InputCheckHelper.setAccountInputFilter(etEmail);
        InputCheckHelper.setRegisterPasswordInputFilter(etPwd);
        InputCheckHelper.setRegisterPasswordInputFilter(etConfirmPwd);
        // Example with both agreements required: ticking service while privacy is unticked leaves
        // the button disabled, ticking privacy next enables it, and unticking either disables it
        // again. With only one agreement required, that box alone controls the button.
        cbServiceAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (AppConfig.IS_NEED_PRIVACY_POLICY) {
                    setRegisterBtnEnable(cbPrivacyPolicy.isChecked());
                } else {
                    setRegisterBtnEnable(true);
                }
            } else {
                setRegisterBtnEnable(false);
            }
        });
        // Same rule as the service-agreement listener, with the two boxes' roles swapped.
        cbPrivacyPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (AppConfig.IS_NEED_SERVICE_AGREEMENT) {
                    setRegisterBtnEnable(cbServiceAgreement.isChecked());
                } else {
                    setRegisterBtnEnable(true);
                }
            } else {
                setRegisterBtnEnable(false);
            }
        });
    }

    @Override
    public void processLogic() {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showL(msg);
    }

    @Override
    public void showRegisterCompleted(String account, String password) {
        Intent data = new Intent();
        data.putExtra("email", account);
        data.putExtra("userPassword", password);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void showSendVerifyCodeSucceedView(UserCard userCard) {
        Intent intent = new Intent(this, RegisterVerifyActivity.class);
        // The UserCard from the presenter goes to the verification screen as an extra, so its type
        // must be Parcelable or Serializable.
        intent.putExtra("UserCard", userCard);
        startActivityForResult(intent, REQUEST_CODE_VERIFY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful verification result, with its data, is passed as is to this screen's caller
        // and the form closes; a cancelled result or one without data leaves the form open.
        if (requestCode == REQUEST_CODE_VERIFY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }

    @OnClick({R.id.bt_register_register, R.id.account_tv_privacy_policy, R.id.account_tv_service_agreement, R.id.account_tv_policy})
    public void onViewClicked(View view) {
        // When ClickFilter returns true for this view id, the click is discarded.
        if (ClickFilter.filter(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.bt_register_register:
                confirmRegister();
                break;
            case R.id.account_tv_policy:
                // The standalone policy link goes to WebHelper rather than to the checkbox dialog
                // used by the agreement rows.
                WebHelper.showPrivacyPolicy(mContext);
                break;
            case R.id.account_tv_privacy_policy:
                showPrivacyPolicyDialog();
                break;
            case R.id.account_tv_service_agreement:
                showServiceAgreementDialog();
                break;
            default:
                break;
        }
    }

    private void confirmRegister() {
        // Only the email is trimmed; both passwords are sent exactly as typed, so leading or
        // trailing spaces count. The presenter gets password, then confirmation, then email.
        String email = etEmail.getText().toString().trim();
        String password = etPwd.getText().toString();
        String confirmPassword = etConfirmPwd.getText().toString();
        getP().requestRegister(password, confirmPassword, email);
    }

    private void setRegisterBtnEnable(boolean isEnable) {
        btRegister.setEnabled(isEnable);
    }

    private void showServiceAgreementDialog() {
        if (getActivity() == null) {
            return;
        }
        // The dialog's confirm state starts from the checkbox; its buttons set the box, which
        // fires the checkbox listener that updates the register button.
        ProtocolCheckDialog protocolCheckDialog = new ProtocolCheckDialog(getActivity());
        protocolCheckDialog.setTitle(R.string.account_service_agreement);
        protocolCheckDialog.setMessage(getAssetsContent("ServiceAgreement"));
        protocolCheckDialog.setNegativeClickListener(() -> {
            protocolCheckDialog.dismiss();
            cbServiceAgreement.setChecked(false);
        });
        protocolCheckDialog.setPositiveClickListener(() -> {
            protocolCheckDialog.dismiss();
            cbServiceAgreement.setChecked(true);
        });
        protocolCheckDialog.setConfirmCheck(cbServiceAgreement.isChecked());
        // The dialog cannot be closed by an outside touch or the back key, so one of its two
        // buttons always decides the box's state.
        protocolCheckDialog.setCanceledOnTouchOutside(false);
        protocolCheckDialog.setCancelable(false);
        protocolCheckDialog.show();
    }

    private void showPrivacyPolicyDialog() {
        if (getActivity() == null) {
            return;
        }
        ProtocolCheckDialog protocolCheckDialog = new ProtocolCheckDialog(getActivity());
        protocolCheckDialog.setTitle(R.string.ST_Privacy_Policy);
        // The configuration flag chooses between the PrivacyPolicy and PrivacyPolicy_neutral asset
        // texts.
        protocolCheckDialog.setMessage(getAssetsContent(AppConfig.IS_CUSTOM_LOCAL_PRIVACY_POLICY ? "PrivacyPolicy" : "PrivacyPolicy_neutral"));
        protocolCheckDialog.setNegativeClickListener(new ProtocolCheckDialog.onNegativeClickListener() {
            @Override
            public void onClick() {
                // Here the box is set before the dialog is dismissed, the reverse of the
                // service-agreement dialog; either way the checkbox listener runs and updates the
                // button.
                cbPrivacyPolicy.setChecked(false);
                protocolCheckDialog.dismiss();
            }
        });
        protocolCheckDialog.setPositiveClickListener(new ProtocolCheckDialog.onPositiveClickListener() {
            @Override
            public void onClick() {
                cbPrivacyPolicy.setChecked(true);
                protocolCheckDialog.dismiss();
            }
        });
        protocolCheckDialog.setConfirmCheck(cbPrivacyPolicy.isChecked());
        protocolCheckDialog.setCanceledOnTouchOutside(false);
        protocolCheckDialog.setCancelable(false);
        protocolCheckDialog.show();
    }

    private String getAssetsContent(String fileName) {
        if (getActivity() == null) {
            return "";
        }
        String lang = LanguageUtil.getAssetsProtocolSupportLanguage();

        try (InputStream in = getActivity().getAssets().open("text" + "/" + lang + File.separator + fileName + ".html")) {
            // The asset is read in one call into a buffer sized by available().
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            // Arabic assets are decoded with Java's unicode charset, an alias of UTF-16 that
            // detects byte order from a leading mark; every other language is read as UTF-8.
            if (lang.equals("ar")) {
                return new String(buffer, "unicode");
            } else {
                return new String(buffer, "utf-8");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // An asset that cannot be opened or read gives null, while a missing activity gives an
        // empty string; either one is passed straight to the dialog's setMessage.
        return null;
    }

    private void initWidgetColor() {
    }
}
