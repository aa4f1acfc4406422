/*
 * Settings tab fragment. It shows the account, the cloud PTZ step and the login-dependent rows,
 * and sends each row tap to its screen, a system page or a dialog. processLogic fills everything
 * once. Account and step are refreshed each time the fragment is shown again, the step is also
 * refreshed after the PTZ screen returns, and login visibility is refreshed on each
 * MessageLoginChangeEvent on the main thread. Pad mode is a toggle confirmed in a dialog: it
 * stores the new value in AppVariate and SpUtil and then restarts the whole process.
 */
package com.taltalia.eye.config.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.account.view.UserSettingActivity;
import com.taltalia.eye.setting.ui.view.AboutActivity;
import com.taltalia.eye.setting.ui.view.AlarmNotificationSettingActivity;
import com.taltalia.eye.setting.ui.view.PtzStepActivity;
import com.taltalia.eye.setting.ui.view.PwdProtectActivity;
import com.taltalia.eye.main.view.MainActivity;
import com.taltalia.eye.main.view.StartActivity;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.activity.WebCommonActivity;
import com.taltalia.eye.publico.base.TitlebarBaseFragment;
import com.taltalia.eye.publico.common.AppConfig;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.event.MessageLoginChangeEvent;
import com.taltalia.eye.publico.helper.UserHelper;
import com.taltalia.eye.publico.util.AppUtils;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.qvlib.util.ClickFilter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigFragment extends TitlebarBaseFragment {

    @BindView(R.id.config_tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_config_pwd_protect)
    TextView tvPwdProtect;
    @BindView(R.id.ll_config_account)
    RelativeLayout llAccount;
    @BindView(R.id.ll_config_ptz_step)
    LinearLayout llPtzStep;
    @BindView(R.id.v_cut_line_account)
    View vCutLineAccount;
    @BindView(R.id.bt_config_logout)
    Button btLogout;
    @BindView(R.id.iv_config_user_name_right_arrow)
    ImageView ivUserNameRightArrow;
    @BindView(R.id.tv_config_about)
    TextView tvAbout;
    @BindView(R.id.tv_config_help)
    TextView tvHelp;
    @BindView(R.id.tv_config_alarm_setting)
    TextView tvAlarmSetting;
    @BindView(R.id.tv_config_ptz_step)
    TextView tvPtzStep;
    @BindView(R.id.v_alarm_setting_cut_line)
    View vCutLineAlarmSetting;
    @BindView(R.id.ll_account)
    LinearLayout llAccountInfo;
    @BindView(R.id.tv_pad_mode)
    TextView tvPadMode;
    @BindView(R.id.v_pad_mode_cut_line)
    View vCutLinePadMode;

    /**
     * Request code for PtzStepActivity; on return the stored step is reread whatever the
     * resultCode is.
     */
    private final static int REQUEST_CODE_SET_PTZ_STEP = 1;

    @Override
    public int getLayoutId() {
        return R.layout.config_fragment_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title bar menu icon opens the drawer only when the host is MainActivity; in any
        // other host the tap does nothing.
        setTitlebar(getString(R.string.localesetting_menu), R.drawable.selector_title_menu, v -> {
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                activity.toggleDrawer();
            }
        });
    }

    @Override
    public void setListener() {
        // no-op
    }

    @Override
    public void processLogic() {
        showLoginStatus();
        showPadModeView();
        resume();
    }

    /**
     * In no-login mode the row shows the free-login label instead of an account name. It also
     * loses its arrow and is disabled, so tapping it cannot open account settings.
     */
    private void showAccount() {
        boolean isLocalLogin = SpUtil.getInstance().isLocalLogin();
        // 账号
        String account = isLocalLogin ? getString(R.string.free_login) : AppVariate.getUser().getAccount();
        tvAccount.setText(account);

        // 免登录模式下无账号管理
        ivUserNameRightArrow.setVisibility(isLocalLogin ? View.GONE : View.VISIBLE);
        llAccount.setEnabled(!isLocalLogin);
    }

    @OnClick({R.id.bt_config_logout
            , R.id.ll_config_account
            , R.id.ll_config_ptz_step
            , R.id.tv_config_pwd_protect
            , R.id.tv_config_about
            , R.id.tv_config_help
            , R.id.tv_config_alarm_setting
            , R.id.tv_pad_mode
    })
    public void onViewClicked(View view) {
        // Clicks for which ClickFilter.filter returns true for this view id are dropped before any
        // navigation.
        if (ClickFilter.filter(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_config_logout:
                // When the logout flow calls back, loading is hidden, and a non-zero msg is shown
                // as the result.
                UserHelper.getInstance().showConfirmLogoutDialog(this, msg -> {
                    hideLoading();
                    if (msg != 0) {
                        showResult(msg);
                    }
                });
                break;
            case R.id.ll_config_account:
                // 进入账号设置
                startActivity(UserSettingActivity.class);
                break;
            case R.id.tv_config_about:
                // 进入关于
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_config_help:
                // 进入帮助
                startActivity(WebCommonActivity.class, bundle -> {
                    bundle.putExtra("intent_target_url", AppConfig.ST_HELP_URL);
                    bundle.putExtra("intent_title", R.string.key_help);
                });
                break;
            case R.id.tv_config_pwd_protect:
                // 进入密码保护
                startActivity(PwdProtectActivity.class);
                break;
            case R.id.ll_config_ptz_step:
                // Started for a result so that onActivityResult can refresh the displayed step.
                startActivityForResult(PtzStepActivity.class, REQUEST_CODE_SET_PTZ_STEP);
                break;
            case R.id.tv_config_alarm_setting:
                // From API 26 notification settings are per channel, so the system page for this
                // package's channel_alarm channel opens. Older versions use the in-app alarm
                // notification screen.
                if(Build.VERSION.SDK_INT >=26){
                    Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", AppUtils.getAppPackageName(App.getInstance()));
                    intent.putExtra("android.provider.extra.CHANNEL_ID", "channel_alarm");
                    startActivity(intent);
                }else {
                    startActivity(AlarmNotificationSettingActivity.class);
                }
                break;
            case R.id.tv_pad_mode:
                showSwitchPadModeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The account row and its divider need a real login outside no-login mode. Logout and alarm
     * settings need only a successful login. Called from processLogic and on each login change
     * event.
     */
    private void showLoginStatus() {
        boolean isLoginSuccess = AppVariate.isLoginSuccess();
        boolean isShowAccountInfo = isLoginSuccess && !AppVariate.isNoLoginMode();
        llAccount.setVisibility(isShowAccountInfo ? View.VISIBLE : View.GONE);
        vCutLineAccount.setVisibility(isShowAccountInfo ? View.VISIBLE : View.GONE);
        btLogout.setVisibility(isLoginSuccess ? View.VISIBLE : View.GONE);
        vCutLineAlarmSetting.setVisibility(isLoginSuccess ? View.VISIBLE : View.GONE);
        tvAlarmSetting.setVisibility(isLoginSuccess ? View.VISIBLE : View.GONE);
    }

    private void showPadModeView(){
        // The pad mode row and its divider are hidden here in every case, yet the switch icon is
        // still set to match AppVariate.isPadMode.
        vCutLinePadMode.setVisibility(View.GONE);
        tvPadMode.setVisibility(View.GONE);
        showPadModeSwitchView(AppVariate.isPadMode);
    }

    private void showPadModeSwitchView(boolean isOn){
        // Relative drawables come in the order start, top, end, bottom. Only the end one is
        // replaced with the on or off switch image, and the other three are kept.
        Drawable[] drawables = tvPadMode.getCompoundDrawablesRelative();
        tvPadMode.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], App.getInstance().getDrawable(isOn ? R.drawable.alarmmangement_btn_on : R.drawable.alarmmangement_btn_off), drawables[3]);
    }

    private void resume() {
        showAccount();
        updatePtzStep();
    }

    private void updatePtzStep() {
        // The stored cloud step is an int and is shown as plain digits.
        String ptzSpeed = Integer.toString(SpUtil.getInstance().getCloudStep());
        tvPtzStep.setText(ptzSpeed);
    }

    @Override
    public IPresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageAccountChangeEvent(MessageLoginChangeEvent event) {
        showLoginStatus();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Only becoming visible again refreshes the account and the PTZ step; being hidden does
        // nothing.
        if (isHidden) return;
        resume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SET_PTZ_STEP)
            updatePtzStep();

    }

    private void showSwitchPadModeDialog(){
        // The current mode is captured when the dialog is built, and confirming switches to the
        // opposite value. For example, true turns pad mode off.
        boolean isPadMode = AppVariate.isPadMode;
        int message = isPadMode ? R.string.config_pad_mode_close_tip : R.string.config_pad_mode_open_tip;
        MyDialog2 myDialog2 = new MyDialog2(mContext);
        myDialog2.setMessage(getString(message));
        myDialog2.setPositiveClickListener(getString(R.string.general_confirm), ()->{
            myDialog2.dismiss();
            switchPadMode(!isPadMode);
        });
        myDialog2.setNegativeClickListener(getString(R.string.cancel), myDialog2::dismiss);
        myDialog2.show();
    }

    private void switchPadMode(boolean isOpen) {
        // The value is saved both in memory and in SpUtil before the restart, so the new process
        // can read the chosen mode from storage.
        AppVariate.isPadMode = isOpen;
        SpUtil.getInstance().setPadMode(isOpen);
        restartApp();
    }

    /**
     * StartActivity is launched in a fresh task that clears the old one, and the host activity is
     * finished. After a 500 ms pause on the calling thread the process kills itself, so all static
     * state, such as AppVariate, starts over.
     */
    public void restartApp() {
        hideSoftInput();
        // 再次启动
        Intent intent = new Intent(mContext, StartActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
        SystemClock.sleep(500);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
