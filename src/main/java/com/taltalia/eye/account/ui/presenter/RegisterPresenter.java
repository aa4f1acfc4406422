/*
 * Validates the registration form and, once every check passes, asks the model to send a
 * verification code to the entered phone number or email. The callback from getSimpleLoadCallBack
 * hides loading, then opens the code-sent screen with a UserCard of the credentials or shows the
 * SDK error text. When AppConfig.IS_SUPPORT_MERGE_VISITORMODE is set, the current user is logged
 * out first, and the code is requested only after that logout returns 0.
 */
package com.taltalia.eye.account.ui.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.account.R;
import com.taltalia.eye.account.entity.card.UserCard;
import com.taltalia.eye.account.ui.contract.RegisterContract;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.publico.util.InputCheckUtil;
import com.taltalia.eye.publico.util.NetworkUtils;
import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

public class RegisterPresenter extends BasePresenter<RegisterContract.Model, RegisterContract.View> implements RegisterContract.Presenter {

	/**
	 * The leading and trailing .* let the character class match anywhere, so any id containing a
	 * letter matches; phone mode uses this to reject such ids.
	 */
	private String letterRegex = ".*[a-zA-z].*";

	public RegisterPresenter(RegisterContract.Model m, RegisterContract.View v) {
		super(m, v);
	}

	/**
	 * Each result is logged before the attached check, because the reply can arrive after the
	 * screen was detached. The same userCard is carried into the success view.
	 */
	private SimpleLoadListener getSimpleLoadCallBack(UserCard userCard){
		return ret -> {
            LogUtil.d("sendRegisterEmailVerifyCode ret = " + ret);
            if (!isViewAttached()) return;

            getV().hideLoading();
            if (ret == 0) {
                // 跳转验证邮件发送成功界面
                getV().showSendVerifyCodeSucceedView(userCard,getV().getPhoneRegisterState());
            } else {
                // QvSdkErrorUtil turns non-zero codes into display text instead of a string
                // resource.
                String resString = QvSdkErrorUtil.getSdkResult(ret);

                getV().showMessage(resString);
            }
        };

	}

	private void registerAccount(final String userId, final UserCard userCard) {
		getM().sendRegisterEmailVerifyCode(userId, new SimpleLoadListener() {

			@Override
			public void onResult(int ret) {

				if (!isViewAttached()) return;

				getV().hideLoading();
				if (ret == 0) {
					// 跳转验证邮件发送成功界面
					getV().showSendVerifyCodeSucceedView(userCard,getV().getPhoneRegisterState());

				} else {
					String resString = QvSdkErrorUtil.getSdkResult(ret);

					getV().showMessage(resString);
				}

			}

		});
	}

	@Override
	public void logout(String userId, String password, String confirmPwd) {
	}

	@Override
	public void requestRegister(String userId, String password, String confirmPwd) {

		if(TextUtils.isEmpty(userId)){
			getV().showMessage(R.string.taltalia_key_usernameempty);
			return;
		}
		// Phone mode needs at least 7 characters and no letters: "123456" fails on length,
		// "12345ab" fails on the regex, "5551234" passes. Email mode only requires an "@".
		if(getV().getPhoneRegisterState()){
			if(userId.length() < 7 || userId.matches(letterRegex)){
				getV().showMessage(R.string.key_sdk_invaild_phone);
				return;
			}
		}else {
			if (!userId.contains("@")) {
				getV().showMessage(R.string.taltalia_key_availablemailbox);
				return;
			}
		}

		if(TextUtils.isEmpty(password)){
			getV().showMessage(R.string.key_password_cannot_empty);
			return;
		}

		if(TextUtils.isEmpty(confirmPwd)){
			getV().showMessage(R.string.taltalia_key_confirmpwdempty);
			return;
		}

		if(!password.equals(confirmPwd)){
			getV().showMessage(R.string.taltalia_key_notmatchpassword);
			return;
		}

		// Length must be 6 to 16 inclusive, so a 5-character password is rejected and a
		// 16-character one goes on to the format check.
		if(password.length() < 6 || password.length() > 16){
			getV().showMessage(R.string.taltalia_key_account_register_password_4_16_character);
			return ;
		}

		if(!InputCheckUtil.checkPassword(password)){
			getV().showMessage(R.string.taltalia_key_account_register_password_format_error);
			return;
		}

        if (!NetworkUtils.isNetworkAvailable(QvBaseApp.getInstance())) {
            getV().showMessage(R.string.key_network_unavailable);
            return;
        }

		// Loading starts only after all local checks and the connectivity check pass; each
		// callback path below hides it again while the view is attached.
		getV().showLoading();

		UserCard userCard = new UserCard(userId, password);
        userCard.setEmail(userId);

		if(AppConfig.IS_SUPPORT_MERGE_VISITORMODE){
			// Logout is called with null as its first argument. On a non-zero code no verification
			// code is sent and the error text is shown instead.
			UserHelper.getInstance().logout(null,code -> {
				if(code == 0) {
					getM().sendRegisterMobilePhoneOrEmailVerfyCode(getV().getPhoneRegisterState(), userId, getSimpleLoadCallBack(userCard));
				} else if (isViewAttached()) {
					getV().hideLoading();
					getV().showMessage(QvSdkErrorUtil.getSdkResult(code));
				}
			});
		}else{
			getM().sendRegisterMobilePhoneOrEmailVerfyCode(getV().getPhoneRegisterState(), userId, getSimpleLoadCallBack(userCard));
		}


	}

	@Override
	public void requestRegisterPhone(String userId, String password, String confirmPwd) {

	}


}
