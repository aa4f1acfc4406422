/*
 * Wraps the AWS Mobile Client's Cognito user-pool calls and a set of Retrofit requests, and
 * reports each outcome to a listener as an int or a QvResult. The Cognito calls cover sign-up,
 * confirmation, reading and updating attributes, changing and resetting the password, and
 * sign-out. Each Cognito error callback that reports straight to the caller turns the exception
 * into a RET_ code through the same instanceof chain, and uses -1 for any other type. userLoginAws
 * is the central flow: it restores or creates a session, exchanges the Cognito ID token for a Qv
 * token through getQvToken, and writes the outcome into SDKVariates, SpUtil, QvAuthManager and
 * QvUserAuthCore. The fields assToken and userId are filled by that login and then read by
 * deleteAccount and the panel requests, so those requests need a completed login first.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.SignOutOptions;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails;
import com.amazonaws.services.cognitoidentityprovider.model.AuthFlowType;
import com.amazonaws.services.cognitoidentityprovider.model.CodeDeliveryFailureException;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.ResourceNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.bean.json.request.AcceptCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsManagerContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsQvMigrateContent;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceAlarmListResponse;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceListContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeleteCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.StartUpConfig;
import com.taltalia.qvweb.userauth.bean.json.response.AwsJwtToQvJwtResponse;
import com.taltalia.qvweb.userauth.bean.json.response.AwsQvMigrateResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class QvAwsManager {
    /**
     * Token sent as the credential argument of deleteAccount and the four panel requests.
     * userLoginAws sets it to the Cognito ID token on the refresh and sign-in paths. On the
     * unexpired path it takes the stored refresh-token value, and the other paths of that method
     * fill that key with the ID token. It starts empty, and loginOUtByAws does not reset it.
     */
    private String assToken = "";
    /**
     * Path segment for deleteAccount, set from getUserSub() during login or through setUserId. While
     * it is empty, the path becomes "/v1/users//".
     */
    private String userId = "";

    /**
     * Codes passed to the listeners of the Cognito-backed methods: 0 means success, and each
     * onError maps these exception types to these values, falling back to -1. deleteAccount and
     * the panel methods use the same int channel for HTTP status codes. Those start at 100, so the
     * two ranges do not overlap.
     */
    public static final int RET_SUCCESS = 0; // 成功
    public static final int RET_UsernameExistsException = 1; //账号已存在
    public static final int RET_InvalidPasswordException = 2; //密码不符合规则
    public static final int RET_InvalidParameterException = 3; //验证码不符合规则
    public static final int RET_LimitExceededException = 4; //尝试次数过多
    public static final int RET_NotAuthorizedException = 5; //未经授权(账号被禁用)
    public static final int RET_UserNotConfirmedException = 6; //账号未验证 验证失败
    public static final int RET_UserNotFoundException = 7; //未找到账号
    public static final int RET_PasswordResetRequiredException = 8; //需要重置密码
    public static final int RET_CodeDeliveryFailureException = 9; //验证码发送失败
    public static final int RET_ResourceNotFoundException = 10; //资源未找到
    public static final int RET_CodeMismatchException = 11; //验证码错误


    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single QvAwsManager,
     * on the first call to getInstance. Class initialization runs only once, even when the first
     * calls happen concurrently.
     */
    private static class SingletonHolder {
        private final static QvAwsManager instance = new QvAwsManager();
    }

    /**
     * Every caller shares this one instance, and so shares its assToken and userId. That includes
     * the login callbacks that call getInstance().getQvToken and deleteAccount's
     * getInstance().getUserId().
     */
    public static QvAwsManager getInstance() {
        return QvAwsManager.SingletonHolder.instance;
    }

    //通过aws发送注册验证码
    public void accountRegisterSendByAws(String account, String pwd, SimpleLoadListener loadListener) {
        // Asks Cognito to resend the sign-up confirmation code for account; only the account
        // string goes to the service. Success reports 0 without reading SignUpResult.
        AWSMobileClient.getInstance().resendSignUp(account, new Callback<SignUpResult>() {
            @Override
            public void onResult(SignUpResult result) {
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                // Maps the Cognito exception type to a RET_ code; the checks run top to bottom and
                // the first match wins. For example, LimitExceededException after too many resend
                // requests yields 4, and an exception of any type not listed here yields -1.
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                // Only the code reaches the caller and the exception itself is dropped, so -1
                // stands for every unmapped cause.
                loadListener.onResult(ret);

            }
        });
    }

    // 2.确定注册方法
    public void confirmRegistration(String account, String authCode, SimpleLoadListener loadListener) {
        // Confirms the sign-up of account with the code the user received. A wrong code raises
        // CodeMismatchException and is reported as 11.
        AWSMobileClient.getInstance().confirmSignUp(account, authCode, new Callback<SignUpResult>() {
            @Override
            public void onResult(SignUpResult result) {
                // 注册成功

                LogUtil.e("注册成功" + result);
                // 0 is reported for any SignUpResult; its content is only logged.
                loadListener.onResult(0);
            }


            @Override
            public void onError(Exception e) {
                // 注册失败，处理异常
                // 处理注册过程中的错误，例如用户已存在，密码不符合规则等

                LogUtil.e("确认注册时出错" + e.getMessage());
                // Same exception-to-code table as in accountRegisterSendByAws. The message is
                // logged first, so the log keeps detail that the listener does not get.
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);

            }
        });
    }


    /**
     * Registers a new Cognito user whose username is the email itself. The same string must then
     * be used with confirmRegistration, requestPasswordReset and userLoginAws. The names and both
     * consent strings travel as user attributes, exactly as given.
     */
    public void accountRegisterByAwsEmail(String lastName, String firstName, String email, String pwd, String privacyConsent, String marketingConsent, String reserved, SimpleLoadListener loadListener) {
        // 注册时添加额外的属性
        Map<String, String> attributes = new HashMap<>();
        // Keys are Cognito attribute names, and the custom: prefix marks attributes the pool
        // defines itself. Each value is put into the map as passed in.
        attributes.put("email", email);
        attributes.put("given_name", firstName);
        attributes.put("family_name", lastName);
        attributes.put("custom:PrivacyConsent", privacyConsent);
        attributes.put("custom:MarketingConsent", marketingConsent);

        // 使用attributes调用注册方法
        AWSMobileClient.getInstance().signUp(email, pwd, attributes, null, new Callback<SignUpResult>() {

            @Override
            public void onResult(SignUpResult result) {
                // 0 is reported without reading SignUpResult, so the caller is not told whether a
                // confirmation step is still needed.
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                // Maps the failure. For example, an email that is already registered raises
                // UsernameExistsException and yields 1, and a password rejected by the pool's
                // policy yields 2.
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);

            }
        });
    }

    //5.登录报警服务器
    private void loginAlarm() {
        // Starts the alarm-server login without waiting for it. The result is only logged, errors
        // never reach a caller, and the Disposable is not kept, so the request cannot be cancelled
        // from here. Every login path calls this before reporting success, so the alarm login can
        // still be running when the login listener fires.
        QvAlarmCore.getInstance().loginAlarm()
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer ret) {
                        LogUtil.i("报警服务器初始化成功 " + ret);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed alarm login leaves the account login itself reported as
                        // successful.
                        LogUtil.i("报警服务器初始化失败: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //7.修改指定账号信息方法
    public void updateAccountInfo(Map<String, String> attributes, SimpleLoadListener loadListener) {
        // 将更新后的属性值传递给updateAccountInfo方法
        AWSMobileClient.getInstance().updateUserAttributes(attributes, new Callback<List<UserCodeDeliveryDetails>>() {
            @Override
            public void onResult(List<UserCodeDeliveryDetails> result) {
                // The returned list of code deliveries is not read, so the caller gets 0 even when
                // a changed attribute now waits for a verification code.
                LogUtil.e("账号信息修改成功");
                loadListener.onResult(0);

            }

            @Override
            public void onError(Exception e) {

                LogUtil.e("账号信息修改失败: " + e.getMessage());
                // Same table as the other Cognito callbacks; the message is logged before the
                // mapping runs.
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);

            }
        });
    }


    public void getAccountInfo(LoadListener<Map<String, String>> loadListener) {
        AWSMobileClient.getInstance().getUserAttributes(new Callback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> attributes) {
                // The listener receives the attribute map before the entries are printed. Keys are
                // Cognito names, such as email or custom:qvuid.
                loadListener.onResult(new QvResult(0, attributes));
                // 在这里处理用户属性
                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                    // Each attribute and its value goes to standard output, which on Android ends
                    // up in logcat.
                    System.out.println(entry.getKey() + ": " + entry.getValue());
                }
            }

            @Override
            public void onError(Exception e) {

                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                // A failure carries only the code built above; the log line is written after the
                // report.
                loadListener.onResult(new QvResult(ret));
                LogUtil.e("获取账号信息失败: " + e.getMessage());

            }
        });
    }

    //8.AWS修改密码方法
    public void changePassword(String oldPassword, String newPassword, SimpleLoadListener loadListener) {
        // Changes the password of the user currently signed in to Cognito. A wrong oldPassword
        // comes back as NotAuthorizedException (5). A new password that fails the pool policy
        // comes back as InvalidPasswordException (2).
        AWSMobileClient.getInstance().changePassword(oldPassword, newPassword, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                loadListener.onResult(0);

            }

            @Override
            public void onError(Exception e) {
                // 密码修改失败
                // 在这里捕获异常或进行其他错误处理
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);
                LogUtil.e("密码修改过程中出现错误: " + e.getMessage());

            }
        });
    }

    //9.AWS注销账户
    public void loginOUtByAws(SimpleLoadListener loadListener) {
        // signOutGlobally(false) ends only the session on this device; tokens issued to other
        // devices are not revoked by this call.
        SignOutOptions signOutOptions = SignOutOptions.builder()
                .signOutGlobally(false)
                .build();
        // All local cleanup runs only in onResult. If the Cognito sign-out fails, the SDK state,
        // the stored tokens and the Qv user stay as they were, and only the mapped code is
        // reported.
        AWSMobileClient.getInstance().signOut(signOutOptions, new Callback<Void>() {
            @Override
            public void onResult(Void result) {

                // Logs the Qv side out as well. Its result is only logged, and the cleanup below
                // does not depend on it.
                QvOpenSDK.getInstance().loginOut((ret) -> {
                    LogUtil.e("exit  alarm" + ret);
                });

                //注销时全部参数置为空
                SpUtil.getInstance().setIsQvAccountLogin(true);

                // Both user holders are cleared, so neither QvUserAuthCore nor QvAuthManager keeps
                // the previous account for the next login.
                QvUserAuthCore.getInstance().cleanQvUser();
                QvAuthManager.getInstance().cleanQvUser();

                // Further shared state in QvVariates, SDKVariates, QvUserHelper, QvCore and
                // QvDeviceSDK is reset through their clearing calls. assToken and userId on this
                // manager are not touched here. They keep the previous account's values until the
                // next login overwrites them.
                QvVariates.cleanAll();
                SDKVariates.clearCheckedDevUidList();
                QvUserHelper.getInstance().setLogoutRet();
                QvCore.getInstance().clearDevStateQuery();
                QvDeviceSDK.getInstance().clean();

                // Emptying both stored tokens sends the next userLoginAws down the password
                // sign-in path, because an empty access token skips the expiry check.
                SpUtil.getInstance().setAccessToken("");
                SpUtil.getInstance().setRefreshToken("");

                // 0 is reported only after all of the cleanup above has run.
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);


            }
        });


    }

    //10.AWS请求重置密码
    // 发送密码重置请求
    public void requestPasswordReset(String userName, SimpleLoadListener loadListener) {
        // Starts the forgotten-password flow for userName; for accounts made by
        // accountRegisterByAwsEmail, that is the email. Cognito sends a code that
        // confirmPasswordReset then needs. An unknown user maps to 7 and too many requests map to
        // 4.
        AWSMobileClient.getInstance().forgotPassword(userName, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(ForgotPasswordResult result) {

                // 处理 ForgotPasswordResult
                LogUtil.e("重置密码验证码已发送，请检查您的邮箱或手机");
                // ForgotPasswordResult, including where the code was delivered, is not passed on
                // to the caller.
                loadListener.onResult(0);


            }

            @Override
            public void onError(Exception e) {
                // 处理请求重置密码时的异常
                LogUtil.e("请求重置密码时出现错误: " + e.getMessage());
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);

            }
        });
    }

    // 确认重置密码
    public void confirmPasswordReset(String userName, String confirmationCode, String newPassword, SimpleLoadListener loadListener) {
        // confirmForgotPassword takes the new password before the confirmation code, the reverse of this method's
        // parameter order. Keep the arguments in this order.
        AWSMobileClient.getInstance().confirmForgotPassword(userName, newPassword, confirmationCode, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(ForgotPasswordResult result) {
                // 处理 ForgotPasswordResult

                LogUtil.e("密码重置成功");
                // Reported once Cognito accepts the code and the new password. Nothing local
                // changes, so a following userLoginAws with a stored unexpired token still
                // restores the old session without a network call.
                loadListener.onResult(0);


            }

            @Override
            public void onError(Exception e) {
                // A wrong code gives CodeMismatchException and 11. Exception types outside this
                // chain give -1, whatever Cognito raises them for.
                int ret;
                if (e instanceof UsernameExistsException) {
                    ret = RET_UsernameExistsException;
                } else if (e instanceof InvalidPasswordException) {
                    ret = RET_InvalidPasswordException;
                } else if (e instanceof InvalidParameterException) {
                    ret = RET_InvalidParameterException;
                } else if (e instanceof LimitExceededException) {
                    ret = RET_LimitExceededException;
                } else if (e instanceof NotAuthorizedException) {
                    ret = RET_NotAuthorizedException;
                } else if (e instanceof UserNotConfirmedException) {
                    ret = RET_UserNotConfirmedException;
                } else if (e instanceof UserNotFoundException) {
                    ret = RET_UserNotFoundException;
                } else if (e instanceof PasswordResetRequiredException) {
                    ret = RET_PasswordResetRequiredException;
                } else if (e instanceof CodeDeliveryFailureException) {
                    ret = RET_CodeDeliveryFailureException;
                } else if (e instanceof ResourceNotFoundException) {
                    ret = RET_ResourceNotFoundException;
                } else if (e instanceof CodeMismatchException) {
                    ret = RET_CodeMismatchException;
                } else {
                    ret = -1;
                }
                loadListener.onResult(ret);
                // 处理确认重置密码时的异常
                LogUtil.e("确认重置密码时出现错误: " + e.getMessage());

            }
        });
    }

    //aws登录
    public void userLoginAws(String user, String pwd, int length, LoadListener<QvUser> loadListener) {
        // Builds the user record up front from the inputs: the account doubles as the email, the
        // auth code is empty and length is stored as the type. The record is published through
        // QvVariates.updateUser before any network work. The success paths later fill in the id
        // and token on this same object.
        QvUser mQvUser = new QvUser();
        mQvUser.setAccount(user);
        mQvUser.setPwd(pwd);
        mQvUser.setAuthCode("");
        mQvUser.setType(length);
        mQvUser.setEmail(user);

        QvVariates.updateUser(mQvUser);

        // In this class the access-token key holds the Qv token from the last successful exchange,
        // and the refresh-token key holds the Cognito ID token. Only whether each is empty is
        // logged.
        String loginAccessToken = SpUtil.getInstance().getAccessToken();
        String refreshToken = SpUtil.getInstance().getRefreshToken();
        LogUtil.i("aws====login==loginAccessToken==" + !TextUtils.isEmpty(loginAccessToken));
        LogUtil.i("aws====login==refreshToken==" + !TextUtils.isEmpty(refreshToken));
        // One QvResult is shared by all branches and callbacks. Each branch sets the code and
        // result on it just before its single listener call.
        QvResult result = new QvResult();


        // Login takes one of three paths. If the stored access token's exp claim is still in the
        // future, the session is restored locally with no network call. If that token is expired,
        // it goes through getTokens and then the token exchange in getQvToken. If there is no stored
        // token, the local session is ended and the user signs in again with account and password.
        // Each path that completes ends in one call to loadListener.
        if (!TextUtils.isEmpty(loginAccessToken)) {


            //解析数据
            JSONObject jwt = parseJWT(loginAccessToken);
            // groupId defaults to 1 if the payload has no integer qv-rgn. The exchange branches
            // below use 0 as their default, but they throw instead when that claim is missing.
            int groupId = 1;
            try {
                groupId = jwt.getInt("qv-rgn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // exp is in seconds since the epoch, so the clock is reduced to seconds before the
            // comparison. A missing exp leaves timeNum at 0, so the token is treated as expired.
            long  nowTime = System.currentTimeMillis()/1000;
            long timeNum = 0;
            try {
                timeNum = jwt.getLong("exp");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //如果token没有过期就执行这个
            if (timeNum > nowTime) {

                // Example: exp 1700000600 against a clock of 1700000000 seconds leaves 600
                // seconds, so this branch runs. At exactly exp it does not, because the test is
                // strict. Nothing here goes to the network; the session is rebuilt from the stored
                // tokens.
                LogUtil.e("aws====weiguoqi");

                // Every successful login in this method writes these two flags as true and
                // setIsQvAccountLogin as false. loginOUtByAws and deleteAccount write
                // setIsQvAccountLogin(true).
                QvAuthManager.getInstance().isLogin = true;
                QvUserAuthCore.getInstance().islogined = true;
                SpUtil.getInstance().setIsQvAccountLogin(false);

                QvAuthManager.getInstance().setQvUser(mQvUser);
                QvAccountInfo accountInfo = new QvAccountInfo();
                accountInfo.setAccount(mQvUser.getAccount());
                accountInfo.setGroupId(groupId);

                SpUtil.getInstance().setAccountInfo(accountInfo);

                //切换rgn
                QvLocationManager.getInstance().switchToTargetGroup(groupId);
                // The region switch and this fixed tag string are set the same way in all three
                // success branches.
                SDKVariates.thirdPartyAccountTag = "sys,vultech";

                // Here the stored access token, which is the Qv token from an earlier exchange,
                // becomes the session id directly. assToken takes the stored refresh-token value,
                // which this class fills with the Cognito ID token.
                SDKVariates.SESSION_ID = loginAccessToken;
                this.assToken = refreshToken;

                mQvUser.setToken(loginAccessToken);

                // userId comes from the Cognito client's local state rather than from the token,
                // so it reflects whoever that client has signed in.
                userId = AWSMobileClient.getInstance().getUserSub();

                LogUtil.i("aws====userId=" + this.userId);

                String userUid = null;
                try {
                    // Unlike qv-rgn and exp above, a missing qv-uid is not tolerated. The
                    // JSONException is rethrown unchecked out of userLoginAws, and the listener is
                    // never called.
                    userUid = jwt.getString("qv-uid");

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                //赋值qvid
                if (!TextUtils.isEmpty(userUid)) {
                    // ACCOUNT_ID keeps its previous value when the claim is empty, but the user's
                    // id below is still set to that empty value.
                    SDKVariates.ACCOUNT_ID = userUid;
                }

                mQvUser.setId(userUid);
                QvVariates.updateUser(mQvUser);

                // Order: the alarm login is started, then the result is filled, recorded in
                // QvUserHelper, and only then reported.
                loginAlarm();
                result.setCode(0);
                result.setResult(mQvUser);
                QvUserHelper.getInstance().setLoginRet(user, result);
                loadListener.onResult(result);
            } else {

                // The stored token has expired, so the Cognito client is asked for its tokens,
                // which it can refresh on its own. The outcome decides between the exchange below
                // and a full password sign-in.
                AWSMobileClient.getInstance().getTokens(new Callback<Tokens>() {
                    @Override
                    public void onResult(final Tokens tokens) {

                        LogUtil.i("aws====login==自动刷新=" + !TextUtils.isEmpty(tokens.getIdToken().getTokenString()));

                        // SESSION_ID must hold the Cognito ID token before getQvToken runs,
                        // because getQvToken sends SDKVariates.SESSION_ID as the token to
                        // exchange. After a successful exchange it is replaced by the Qv token.
                        SDKVariates.SESSION_ID = tokens.getIdToken().getTokenString();

                        assToken = tokens.getIdToken().getTokenString();
                        // assToken and the stored refresh token both take tokens.getIdToken().getTokenString() here.
                        // assToken is later sent with deleteAccount and the panel requests.
                        SpUtil.getInstance().setRefreshToken(assToken);
                        // userId is refreshed here too, so deleteAccount uses the Cognito sub of
                        // the current session.
                        userId = AWSMobileClient.getInstance().getUserSub();


                        QvAuthManager.getInstance().setQvUser(mQvUser);
                        mQvUser.setEmail(user);

                        //赋值qvid
                        mQvUser.setId(SDKVariates.ACCOUNT_ID);
                        // The id set just above is whatever ACCOUNT_ID holds at this moment, which
                        // may be left over from an earlier session. A successful exchange
                        // overwrites it with the qv-uid claim.
                        QvVariates.updateUser(mQvUser);

                        //登录用户时候赋值为false
                        QvAlarmCore.isLogoutAlarm = false;
                        //请求Qv的token
                        QvAwsManager.getInstance().getQvToken(SDKVariates.ALARM_CLIENT_ID, new LoadListener<AwsJwtToQvJwtResponse>() {
                            @Override
                            public void onResult(QvResult<AwsJwtToQvJwtResponse> result1) {
                                // Success requires all four conditions: a successful QvResult, a
                                // body, a data object and an inner result of 0. Any other
                                // combination, including the transport error that getQvToken
                                // reports as -1, ends this login with code -1 and the partly
                                // filled user. In that case SESSION_ID stays the ID token.
                                if (!(result1.retSuccess() && result1.getResult() != null && result1.getResult().getData() != null && result1.getResult().getResult() == 0)) {
                                    result.setCode(-1);
                                    result.setResult(mQvUser);
                                    loadListener.onResult(result);
                                } else {
                                    // The Qv token becomes both the session id and the stored
                                    // access token, which the next userLoginAws reads and checks
                                    // for expiry.
                                    SDKVariates.SESSION_ID = result1.getResult().getData().getToken();
                                    SpUtil.getInstance().setAccessToken(result1.getResult().getData().getToken());
                                    JSONObject jwt = parseJWT(SDKVariates.SESSION_ID);
                                    QvAuthManager.getInstance().isLogin = true;
                                    QvUserAuthCore.getInstance().islogined = true;

                                    // The default of 0 is never used when parsing fails. A missing
                                    // qv-rgn or qv-uid in the Qv token is rethrown unchecked from
                                    // this callback, and the listener is not called.
                                    int groupId = 0;
                                    try {
                                        groupId = jwt.getInt("qv-rgn");

                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }

                                    String userUid = null;
                                    try {
                                        userUid = jwt.getString("qv-uid");

                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }

                                    //赋值qvid
                                    if (!TextUtils.isEmpty(userUid)) {
                                        SDKVariates.ACCOUNT_ID = userUid;
                                    }

                                    mQvUser.setId(userUid);
                                    QvVariates.updateUser(mQvUser);


                                    // These flags were already set a few lines above; setting them
                                    // again changes nothing.
                                    QvAuthManager.getInstance().isLogin = true;
                                    QvUserAuthCore.getInstance().islogined = true;
                                    SpUtil.getInstance().setIsQvAccountLogin(false);

                                    QvAccountInfo accountInfo = new QvAccountInfo();
                                    accountInfo.setAccount(mQvUser.getAccount());
                                    accountInfo.setGroupId(groupId);

                                    SpUtil.getInstance().setAccountInfo(accountInfo);

                                    //切换rgn
                                    QvLocationManager.getInstance().switchToTargetGroup(groupId);
                                    SDKVariates.thirdPartyAccountTag = "sys,vultech";


                                    loginAlarm();
                                    mQvUser.setToken(SDKVariates.SESSION_ID);
                                    result.setCode(0);
                                    result.setResult(mQvUser);
                                    QvUserHelper.getInstance().setLoginRet(user, result);
                                    loadListener.onResult(result);
                                }


                            }
                        });


                    }

                    @Override
                    public void onError(Exception e) {

                        // Cognito could not produce tokens, so the stored tokens are wiped and the
                        // code falls back to a password sign-in with the user and pwd passed in.
                        LogUtil.i("aws====login==获取token失败==");
                        //如果获取token失败，清除token,重新登录
                        SpUtil.getInstance().setRefreshToken("");
                        SpUtil.getInstance().setAccessToken("");

                        try {
                            // This signOut overload has no callback and blocks until it finishes;
                            // invalidateTokens(true) asks Cognito to revoke the tokens as well as
                            // clear them locally. Any failure is rethrown unchecked, which ends
                            // the login without a listener call.
                            AWSMobileClient.getInstance().signOut(SignOutOptions.builder().invalidateTokens(true).build());
                            QvAuthManager.getInstance().isLogin = false;
                            QvUserAuthCore.getInstance().islogined = false;
                        } catch (Exception ex) {
                            throw new RuntimeException(ex);
                        }


                        // USER_PASSWORD_AUTH sends the user and password in the request instead of
                        // running the SRP exchange, so the app client in the user pool must allow
                        // this flow. The two nulls are the optional validation data and client
                        // metadata.
                        AWSMobileClient.getInstance().signIn(user, pwd, null, null, AuthFlowType.fromValue("USER_PASSWORD_AUTH"), new Callback<SignInResult>() {
                            @Override
                            public void onResult(SignInResult signInResult) {
                                // The attribute fetch and getTokens below use the blocking
                                // overloads, called from inside the sign-in callback. A
                                // getUserAttributes failure is rethrown unchecked and ends the
                                // login without a listener call.
                                Map<String, String> parameters = new HashMap<>();
                                try {
                                    parameters = AWSMobileClient.getInstance().getUserAttributes();


                                    if (parameters != null) {
                                        // 处理成功获取 parameters 的情况
                                        // 例如，遍历 parameters 中的键值对
                                        for (Map.Entry<String, String> entry : parameters.entrySet()) {
                                            // Every attribute is written to the error log together
                                            // with its value.
                                            LogUtil.e("Key: " + entry.getKey() + ", Value: " + entry.getValue());
                                        }
                                    } else {
                                        // 处理 parameters 为空的情况
                                        LogUtil.e("Parameters map is null.");
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }


                                // 尝试获取或刷新令牌
                                String idToken = "";
                                try {
                                    // A failure here is only printed: idToken stays empty,
                                    // SESSION_ID keeps its previous value, and getQvToken then
                                    // exchanges that previous value.
                                    Tokens tokens = AWSMobileClient.getInstance().getTokens();
                                    idToken = tokens.getIdToken().getTokenString();
                                    assToken = idToken;
                                    SpUtil.getInstance().setRefreshToken(idToken);
                                    LogUtil.e("TMP=====idToken====：" + !TextUtils.isEmpty(tokens.getIdToken().getTokenString()));
                                    LogUtil.e("TMP=====AccessToken====：" + !TextUtils.isEmpty(tokens.getAccessToken().getTokenString()));
                                    LogUtil.e("TMP=====RefreshToken====：" + !TextUtils.isEmpty(tokens.getRefreshToken().getTokenString()));
                                } catch (Exception e) {
                                    // 处理异常
                                    e.printStackTrace();
                                }

                                if (!TextUtils.isEmpty(idToken)) {
                                    SDKVariates.SESSION_ID = idToken;
                                }


                                userId = AWSMobileClient.getInstance().getUserSub();
                                String userIdNew = userId;
                                // If getUserAttributes() returned a map without a custom:qvuid entry,
                                // userIdNew becomes null. ACCOUNT_ID then keeps its old value, but
                                // the user's id is set to null. The value from getUserSub() is used
                                // only when the map itself is null.
                                if (parameters != null) {
                                    userIdNew = parameters.get("custom:qvuid");
                                }

                                if (!TextUtils.isEmpty(userIdNew)) {
                                    SDKVariates.ACCOUNT_ID = userIdNew;
                                }

                                QvAuthManager.getInstance().setQvUser(mQvUser);
                                mQvUser.setEmail(user);

                                //赋值qvid
                                mQvUser.setId(userIdNew);
                                QvVariates.updateUser(mQvUser);

                                //登录用户时候赋值为false
                                QvAlarmCore.isLogoutAlarm = false;

                                //请求Qv的token
                                QvAwsManager.getInstance().getQvToken(SDKVariates.ALARM_CLIENT_ID, new LoadListener<AwsJwtToQvJwtResponse>() {
                                    @Override
                                    public void onResult(QvResult<AwsJwtToQvJwtResponse> result1) {

                                        // Same four-part success check as the refresh path.
                                        // Failure reports -1 and leaves the login flags false, as
                                        // the sign-out above set them.
                                        if (!(result1.retSuccess() && result1.getResult() != null && result1.getResult().getData() != null && result1.getResult().getResult() == 0)) {
                                            result.setCode(-1);
                                            result.setResult(mQvUser);
                                            loadListener.onResult(result);
                                        } else {

                                            SDKVariates.SESSION_ID = result1.getResult().getData().getToken();
                                            SpUtil.getInstance().setAccessToken(result1.getResult().getData().getToken());
                                            JSONObject jwt = parseJWT(SDKVariates.SESSION_ID);

                                            QvAuthManager.getInstance().isLogin = true;
                                            QvUserAuthCore.getInstance().islogined = true;

                                            int groupId = 0;
                                            try {
                                                groupId = jwt.getInt("qv-rgn");

                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }

                                            // The exp check on the fresh Qv token only logs. An
                                            // already expired token still completes the login, and
                                            // the next userLoginAws then takes the refresh path.
                                            long nowTime = System.currentTimeMillis() / 1000;
                                            long timeNum = 0;
                                            try {
                                                timeNum = jwt.getLong("exp");

                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            if (timeNum <= nowTime) {
                                                LogUtil.e("====token过期===");
                                            }


                                            SpUtil.getInstance().setIsQvAccountLogin(false);

                                            QvAccountInfo accountInfo = new QvAccountInfo();
                                            accountInfo.setAccount(mQvUser.getAccount());
                                            accountInfo.setGroupId(groupId);

                                            SpUtil.getInstance().setAccountInfo(accountInfo);

                                            //切换rgn
                                            QvLocationManager.getInstance().switchToTargetGroup(groupId);
                                            SDKVariates.thirdPartyAccountTag = "sys,vultech";

                                            loginAlarm();
                                            mQvUser.setToken(SDKVariates.SESSION_ID);
                                            result.setCode(0);
                                            result.setResult(mQvUser);
                                            QvUserHelper.getInstance().setLoginRet(user, result);
                                            loadListener.onResult(result);
                                        }


                                    }
                                });


                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed password sign-in reports the mapped code. The stored
                                // tokens and the Cognito session were already cleared above, so
                                // the caller is left logged out.
                                LogUtil.e("登录失败" + e.getMessage());

                                int ret;
                                if (e instanceof UsernameExistsException) {
                                    ret = RET_UsernameExistsException;
                                } else if (e instanceof InvalidPasswordException) {
                                    ret = RET_InvalidPasswordException;
                                } else if (e instanceof InvalidParameterException) {
                                    ret = RET_InvalidParameterException;
                                } else if (e instanceof LimitExceededException) {
                                    ret = RET_LimitExceededException;
                                } else if (e instanceof NotAuthorizedException) {
                                    ret = RET_NotAuthorizedException;
                                } else if (e instanceof UserNotConfirmedException) {
                                    ret = RET_UserNotConfirmedException;
                                } else if (e instanceof UserNotFoundException) {
                                    ret = RET_UserNotFoundException;
                                } else if (e instanceof PasswordResetRequiredException) {
                                    ret = RET_PasswordResetRequiredException;
                                } else if (e instanceof CodeDeliveryFailureException) {
                                    ret = RET_CodeDeliveryFailureException;
                                } else if (e instanceof ResourceNotFoundException) {
                                    ret = RET_ResourceNotFoundException;
                                } else if (e instanceof CodeMismatchException) {
                                    ret = RET_CodeMismatchException;
                                } else {
                                    ret = -1;
                                }

                                // The partly filled user is returned even on failure, with neither
                                // a token nor an id set.
                                result.setCode(ret);
                                result.setResult(mQvUser);
                                loadListener.onResult(result);

                            }
                        });

                    }
                });


            }
        } else {

            // No stored access token: the same wipe, blocking sign-out and password sign-in as in
            // the refresh-failure branch above, step for step.
            LogUtil.i("aws====login==获取token失败==");
            //如果获取token失败，清除token,重新登录
            SpUtil.getInstance().setRefreshToken("");
            SpUtil.getInstance().setAccessToken("");

            try {
                AWSMobileClient.getInstance().signOut(SignOutOptions.builder().invalidateTokens(true).build());
                QvAuthManager.getInstance().isLogin = false;
                QvUserAuthCore.getInstance().islogined = false;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }


            // Each step in this callback matches the nested sign-in above, so a change to one has
            // to be made in both.
            AWSMobileClient.getInstance().signIn(user, pwd, null, null, AuthFlowType.fromValue("USER_PASSWORD_AUTH"), new Callback<SignInResult>() {
                @Override
                public void onResult(SignInResult signInResult) {
                    Map<String, String> parameters = new HashMap<>();
                    try {
                        parameters = AWSMobileClient.getInstance().getUserAttributes();


                        if (parameters != null) {
                            // 处理成功获取 parameters 的情况
                            // 例如，遍历 parameters 中的键值对
                            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                                LogUtil.e("Key: " + entry.getKey() + ", Value: " + entry.getValue());
                            }
                        } else {
                            // 处理 parameters 为空的情况
                            LogUtil.e("Parameters map is null.");
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }


                    // 尝试获取或刷新令牌
                    String idToken = "";
                    try {
                        // Same blocking getTokens as in the nested branch; the stored
                        // refresh-token key receives the ID token.
                        Tokens tokens = AWSMobileClient.getInstance().getTokens();
                        idToken = tokens.getIdToken().getTokenString();
                        assToken = idToken;
                        SpUtil.getInstance().setRefreshToken(idToken);
                        LogUtil.e("TMP=====idToken====：" + !TextUtils.isEmpty(tokens.getIdToken().getTokenString()));
                        LogUtil.e("TMP=====AccessToken====：" + !TextUtils.isEmpty(tokens.getAccessToken().getTokenString()));
                        LogUtil.e("TMP=====RefreshToken====：" + !TextUtils.isEmpty(tokens.getRefreshToken().getTokenString()));
                    } catch (Exception e) {
                        // 处理异常
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(idToken)) {
                        SDKVariates.SESSION_ID = idToken;
                    }


                    userId = AWSMobileClient.getInstance().getUserSub();
                    String userIdNew = userId;
                    // Same custom:qvuid rule as in the nested sign-in above.
                    if (parameters != null) {
                        userIdNew = parameters.get("custom:qvuid");
                    }

                    if (!TextUtils.isEmpty(userIdNew)) {
                        SDKVariates.ACCOUNT_ID = userIdNew;
                    }

                    QvAuthManager.getInstance().setQvUser(mQvUser);
                    mQvUser.setEmail(user);

                    //赋值qvid
                    mQvUser.setId(userIdNew);
                    QvVariates.updateUser(mQvUser);

                    //登录用户时候赋值为false
                    QvAlarmCore.isLogoutAlarm = false;

                    //请求Qv的token
                    QvAwsManager.getInstance().getQvToken(SDKVariates.ALARM_CLIENT_ID, new LoadListener<AwsJwtToQvJwtResponse>() {
                        @Override
                        public void onResult(QvResult<AwsJwtToQvJwtResponse> result1) {

                            // Failure leaves the login flags false, as the sign-out at the start
                            // of this branch set them.
                            if (!(result1.retSuccess() && result1.getResult() != null && result1.getResult().getData() != null && result1.getResult().getResult() == 0)) {
                                result.setCode(-1);
                                result.setResult(mQvUser);
                                loadListener.onResult(result);
                            } else {

                                SDKVariates.SESSION_ID = result1.getResult().getData().getToken();
                                SpUtil.getInstance().setAccessToken(result1.getResult().getData().getToken());
                                JSONObject jwt = parseJWT(SDKVariates.SESSION_ID);

                                QvAuthManager.getInstance().isLogin = true;
                                QvUserAuthCore.getInstance().islogined = true;

                                int groupId = 0;
                                try {
                                    groupId = jwt.getInt("qv-rgn");

                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }

                                long nowTime = System.currentTimeMillis() / 1000;
                                long timeNum = 0;
                                try {
                                    timeNum = jwt.getLong("exp");

                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                                if (timeNum <= nowTime) {
                                    LogUtil.e("====token过期===");
                                }


                                SpUtil.getInstance().setIsQvAccountLogin(false);

                                QvAccountInfo accountInfo = new QvAccountInfo();
                                accountInfo.setAccount(mQvUser.getAccount());
                                accountInfo.setGroupId(groupId);

                                SpUtil.getInstance().setAccountInfo(accountInfo);

                                //切换rgn
                                QvLocationManager.getInstance().switchToTargetGroup(groupId);
                                SDKVariates.thirdPartyAccountTag = "sys,vultech";

                                loginAlarm();
                                mQvUser.setToken(SDKVariates.SESSION_ID);
                                result.setCode(0);
                                result.setResult(mQvUser);
                                QvUserHelper.getInstance().setLoginRet(user, result);
                                loadListener.onResult(result);
                            }


                        }
                    });


                }

                @Override
                public void onError(Exception e) {
                    LogUtil.e("登录失败" + e.getMessage());

                    int ret;
                    if (e instanceof UsernameExistsException) {
                        ret = RET_UsernameExistsException;
                    } else if (e instanceof InvalidPasswordException) {
                        ret = RET_InvalidPasswordException;
                    } else if (e instanceof InvalidParameterException) {
                        ret = RET_InvalidParameterException;
                    } else if (e instanceof LimitExceededException) {
                        ret = RET_LimitExceededException;
                    } else if (e instanceof NotAuthorizedException) {
                        ret = RET_NotAuthorizedException;
                    } else if (e instanceof UserNotConfirmedException) {
                        ret = RET_UserNotConfirmedException;
                    } else if (e instanceof UserNotFoundException) {
                        ret = RET_UserNotFoundException;
                    } else if (e instanceof PasswordResetRequiredException) {
                        ret = RET_PasswordResetRequiredException;
                    } else if (e instanceof CodeDeliveryFailureException) {
                        ret = RET_CodeDeliveryFailureException;
                    } else if (e instanceof ResourceNotFoundException) {
                        ret = RET_ResourceNotFoundException;
                    } else if (e instanceof CodeMismatchException) {
                        ret = RET_CodeMismatchException;
                    } else {
                        ret = -1;
                    }

                    result.setCode(ret);
                    result.setResult(mQvUser);
                    loadListener.onResult(result);

                }
            });

        }

    }

    //11.注销删除用户
    public void deleteAccount(SimpleLoadListener listener) {
        // Sends the account deletion, with userId in the path and assToken as the credential; both
        // are set during userLoginAws, so this needs a completed login first.
        RetrofitUtil.getUserDeleteJsonApi()
                .flatMap(userJsonApi ->
                        userJsonApi
                                .deleteAccount("/v1/users/" + getInstance().getUserId() + "/",
                                        assToken,
                                        QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        // Only exactly 200 counts as success. On 200 the stored tokens are wiped
                        // and setIsQvAccountLogin(true) is written, as logout does, but the
                        // Cognito session and the in-memory Qv state stay in place. Any other
                        // status goes back as itself; for example, a 401 reaches the listener as
                        // 401.
                        if (response.code() == 200) {

                            SpUtil.getInstance().setIsQvAccountLogin(true);
                            SpUtil.getInstance().setAccessToken("");
                            SpUtil.getInstance().setRefreshToken("");


                            // 成功,返回成功码
                            listener.onResult(0);
                        } else {
                            //不成功 返回请求码
                            listener.onResult(response.code());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 covers transport and parsing failures; it lies outside the range of
                        // HTTP statuses.
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //12.头部gettoken 获取Qvtoken
    public void getQvToken(String clientId, LoadListener<AwsJwtToQvJwtResponse> listener) {
        // Exchanges the current session token for a Qv token. The body is built from clientId, the
        // client type, the OEM id, the app id and SDKVariates.SESSION_ID. These values are read
        // when the flatMap lambda runs after RetrofitUtil emits the API, not when getQvToken is
        // called. userLoginAws sets SESSION_ID to the Cognito ID token before calling this.
        RetrofitUtil.getUserSsoJsonApi()
                .flatMap(userJsonApi ->
                        userJsonApi.getAwsJwtToQvJwt(new AwsManagerContent(clientId, String.valueOf(SDKVariates.CLIENT_TYPE), SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID), SDKVariates.SESSION_ID)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AwsJwtToQvJwtResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AwsJwtToQvJwtResponse response) {

                        // 成功获取内容
                        listener.onResult(new QvResult(response));


                    }

                    @Override
                    public void onError(Throwable e) {

                        // 处理错误
                        listener.onResult(new QvResult(-1));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //解析jwt
    public JSONObject parseJWT(String jwt) {
        // 将JWT拆分为三部分
        String[] parts = jwt.split("\\.");

        // 解码Header
        String headerJson = new String(Base64.getUrlDecoder().decode(parts[0]));
        // The JWT is split on dots, and the first two parts are decoded with the URL-safe Base64
        // alphabet; this decoder also accepts parts without = padding. The signature part is not
        // read. A token with no dot fails on parts[1] with ArrayIndexOutOfBoundsException, and bad
        // Base64 fails with IllegalArgumentException. Bad JSON fails as an unchecked
        // RuntimeException. The login callers catch none of these.
        JSONObject headerObj = null;
        try {
            headerObj = new JSONObject(headerJson);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The header is decoded only for this log line and has no effect on the result.
        LogUtil.i("Header: " + headerObj.toString());

        // 解码Payload
        String payloadJson = new String(Base64.getUrlDecoder().decode(parts[1]));
        JSONObject payloadObj = null;
        try {
            payloadObj = new JSONObject(payloadJson);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The whole payload, including every claim, is logged at info level.
        LogUtil.i("Payload: " + payloadObj.toString());

        // Returns the claims object. For example, a payload {"exp":1700000600,"qv-rgn":2} gives
        // getLong("exp") 1700000600 and getInt("qv-rgn") 2, which are the values userLoginAws
        // reads.
        return payloadObj;
    }

    //获取启动配置
    public void getQvStartUpConfig(LoadListener<StartUpConfig> consumer) {
        // Fetches the start-up configuration. Success wraps the body with code 0, and any failure
        // gives -1 with nothing else. This call passes no token.
        RetrofitUtil.getQvStartUpConfigApi()
                .flatMap(userJsonApi -> userJsonApi.getStartUpConfigNew())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartUpConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StartUpConfig qvMigrateResponse) {

                        consumer.onResult(new QvResult(0, qvMigrateResponse));
                    }

                    @Override
                    public void onError(Throwable e) {

                        consumer.onResult(new QvResult(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    //查询Qv账号迁移状态
    public void getQvMigrate(String email, LoadListener<String> listener) {
        // Asks for the migration status of email, with the app language as the last argument. Only
        // getStatus() from the response is passed on, with code 0.
        RetrofitUtil.getQvMigrateApi()
                .flatMap(userJsonApi -> userJsonApi.getQvMigrate(new AwsQvMigrateContent(email), QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AwsQvMigrateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AwsQvMigrateResponse qvMigrateResponse) {

                        // The status is passed on as it arrives; code 0 is used even when the
                        // status is empty.
                        listener.onResult(new QvResult(0, qvMigrateResponse.getStatus()));
                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.onResult(new QvResult(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //获取Crow设备列表
    public void getCrowDeviceList(LoadListener<CrowDeviceListContent> listener) {
        // Lists the panels of the logged-in user: a fixed path, assToken as the credential and the
        // app language. The parsed body is wrapped with code 0, and any failure gives -1.
        RetrofitUtil.getUserDeleteJsonApi()
                .flatMap(userJsonApi ->
                        userJsonApi
                                .getCrowDeviceList("/v1/users/panels/",
                                        assToken,
                                        QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CrowDeviceListContent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CrowDeviceListContent CrowDeviceListContent) {

                        // 成功获取设备列表数据
                        listener.onResult(new QvResult(0, CrowDeviceListContent));
                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.onResult(new QvResult(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //取消绑定Crow设备
    public void deleteCrowDevice(String panels, SimpleLoadListener listener) {
        // Sends an unassign request with the panels string in a DeleteCrowDeviceContent body,
        // passed as given, so its format is set by the caller. It reports 0 on 200, the status
        // otherwise and -1 on a transport error.
        RetrofitUtil.getUserDeleteJsonApi()
                .flatMap(userJsonApi ->
                        userJsonApi
                                .deleteCrowDevice("/v1/users/panels/unassign_request",
                                        assToken,
                                        new DeleteCrowDeviceContent(panels),
                                        QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        // Only 200 counts; another 2xx status such as 204 goes back as 204, not as
                        // 0.
                        if (response.code() == 200) {
                            // 成功,返回成功码
                            listener.onResult(0);
                        } else {
                            //不成功 返回请求码
                            listener.onResult(response.code());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 失败 返回失败码
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //Crow设备接受
    public void acceptCrowDevice(String panels, boolean b, SimpleLoadListener listener) {
        // Answers an assign request: panels and b are passed into AcceptCrowDeviceContent as
        // given. It uses the same 0, status and -1 reporting as deleteCrowDevice.
        RetrofitUtil.getUserDeleteJsonApi()
                .flatMap(userJsonApi ->
                        userJsonApi
                                .acceptCrowDevice("/v1/users/panels/assign_request",
                                        assToken,
                                        new AcceptCrowDeviceContent(panels, b),
                                        QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        // Same strict 200 check as deleteCrowDevice.
                        if (response.code() == 200) {
                            // 成功,返回成功码
                            listener.onResult(0);
                        } else {
                            //不成功 返回请求码
                            listener.onResult(response.code());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 失败 返回失败码
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //报警接口  分页去数据 返回也分页了
    public void getCrowDeviceAlarmList(String vultechNID, String pageSize, String page, LoadListener<CrowDeviceAlarmListResponse> listener) {
        // Fetches one page of alarm events for a panel. The panel id is appended to the path, and
        // the paging goes as a separate string argument. For pageSize "20" and page "3", that
        // argument reads /events/?page_size=20&page=3. Neither value is checked or encoded, so
        // both must already be valid in a URL.
        RetrofitUtil.getUserDeleteJsonApi()
                .flatMap(userJsonApi ->
                        userJsonApi
                                .getCrowDeviceAlarmList("/v1/vultech/crow/panels/" + vultechNID,
                                        assToken,
                                        "/events/?page_size=" + pageSize + "&page=" + page,
                                        QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CrowDeviceAlarmListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CrowDeviceAlarmListResponse CrowDeviceAlarmListResponse) {

                        // 成功获取报警列表数据
                        listener.onResult(new QvResult(0, CrowDeviceAlarmListResponse));
                    }

                    @Override
                    public void onError(Throwable e) {

                        listener.onResult(new QvResult(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    //getset
    public String getUserId() {
        // Holds the Cognito sub from the last userLoginAws, or whatever setUserId stored since
        // then. deleteAccount reads it through this getter.
        return userId;
    }

    public void setUserId(String userId) {
        // Replaces the value that login set; the next userLoginAws overwrites it again with
        // getUserSub().
        this.userId = userId;
    }

}
