/*
 * Shows the settings screen and sends each entry to its page or toggle. The account, logout,
 * Telegram, SMS alarm, import and pad mode rows are shown or hidden from the login state in
 * AppVariate and from flags stored in SpUtil, mainly in processLogic and onResume. The hard
 * decoding and pad mode toggles save their flag first, and the switch image is redrawn from the
 * saved value. Pad mode also updates AppVariate and restarts the app. The PTZ step and register
 * pages report back through onActivityResult, keyed by the companion request codes, and login
 * changes arrive as EventBus events on the main thread.
 */
package com.taltalia.eye.setting.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.taltalia.common.base.App
import com.taltalia.common.base.retSuccess
import com.taltalia.common.base.setClickEvent
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.event.NotifySidebarUserName
import com.taltalia.eye.publico.util.IsPadUtils
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.SystemUtil
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingFragmentConfigBinding
import com.taltalia.eye.setting.ui.contract.ConfigContract
import com.taltalia.eye.setting.ui.model.ConfigModel
import com.taltalia.eye.setting.ui.presente.ConfigPresenter
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvtelegram.QvTelegramSDK
import com.taltalia.core.ui.activity.AppReportActivity
import com.taltalia.core.ui.activity.WebCommonActivity
import com.taltalia.common.helper.RouterCenter
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.setting.ui.sms.alarm.DeviceSmsMainAlarmActivity
import com.taltalia.eye.setting.ui.telegram.telegramBot.DeviceTelegramBotActivity
import com.taltalia.qvlib.util.QvPermissionUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("DEPRECATION", "NAME_SHADOWING")
@Route(path = "/setting/config")
class ConfigFragment : TitlebarBaseFragment<SettingFragmentConfigBinding, ConfigContract.Presenter>(), ConfigContract.View {

    /**
     * Request codes passed when the PTZ step and register pages are launched, and compared in
     * onActivityResult to tell which page returned.
     */
    companion object {
        private const val REQUEST_CODE_SET_PTZ_STEP = 1
        private const val REQUEST_CODE_REGISTER = 2
    }

    /**
     * Assigned by the ARouter syringe from the MainService route and null until injection runs;
     * every use below goes through a safe call, so a missing service just makes that action do
     * nothing.
     */
    @JvmField
    @Autowired
    var mainService: MainService? = null

    override fun createPresenter(): ConfigPresenter = ConfigPresenter(ConfigModel(), this)

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): SettingFragmentConfigBinding =
        SettingFragmentConfigBinding.inflate(inflater, container, false)

    /**
     * Works in three tiers. Logged out hides logout, import, SMS alarm and Telegram. Logged in but
     * in no-login mode hides import, Telegram and SMS alarm, while logout and upgrade-visitor
     * follow their own checks. A full login shows SMS alarm, shows Telegram only when support is
     * stored, and shows import only in user login mode.
     */
    private fun configLogoutState() {
        if (AppVariate.isLoginSuccess()) {
            //登录成功的没登录模式，就不显示退出登录按钮
            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE && SpUtil.getInstance().appAuthMode == 1) {
                binding?.btConfigLogout?.visibility = View.GONE
            } else {
                binding?.btConfigLogout?.visibility = View.VISIBLE
            }
            // The upgrade-visitor button needs the feature flag and a stored no-login user name;
            // an empty name hides it. After a successful registration onActivityResult clears that
            // name, so the next pass here hides the button.
            if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) {
                val noLoginUserName = com.taltalia.qvweb.publico.utils.SpUtil.getInstance().noLoginUserName
                if (noLoginUserName.isNotEmpty()) {
                    binding?.btUpdateVisitor?.visibility = View.VISIBLE
                } else {
                    binding?.btUpdateVisitor?.visibility = View.GONE
                }
            } else {
                binding?.btUpdateVisitor?.visibility = View.GONE
            }


            if (!AppVariate.isNoLoginMode()) {
                if (SpUtil.getInstance().isSupportTelegram) {
                    binding?.tvConfigTelegram?.visibility = View.VISIBLE
                } else {
                    binding?.tvConfigTelegram?.visibility = View.GONE
                }

                binding?.tvConfigSmsAlarm?.visibility = View.VISIBLE


                //用户登录模式下显示导入HS设备
                if (AppVariate.isLoginSuccess() && AppVariate.isUserLoginMode()) {
                    binding?.tvDeviceImportHsDevice?.visibility = View.VISIBLE
                    binding?.vCutLineImportHsDevice?.visibility = View.VISIBLE
                } else {
                    binding?.tvDeviceImportHsDevice?.visibility = View.GONE
                    binding?.vCutLineImportHsDevice?.visibility = View.GONE
                }
            } else {
                // No-login mode hides the same four rows as the logged-out case, but logout and
                // upgrade-visitor keep the visibility set above.
                binding?.tvDeviceImportHsDevice?.visibility = View.GONE
                binding?.vCutLineImportHsDevice?.visibility = View.GONE
                binding?.tvConfigTelegram?.visibility = View.GONE
                binding?.tvConfigSmsAlarm?.visibility = View.GONE
            }

        } else {

            // Logout and the login-only rows are hidden; btUpdateVisitor is not touched in this
            // branch, so it keeps whatever visibility it had before.
            binding?.tvDeviceImportHsDevice?.visibility = View.GONE
            binding?.vCutLineImportHsDevice?.visibility = View.GONE
            binding?.btConfigLogout?.visibility = View.GONE
            binding?.tvConfigSmsAlarm?.visibility = View.GONE
            binding?.tvConfigTelegram?.visibility = View.GONE

        }

    }

    /**
     * The update badge shows when either stored update flag is true and hides only when both are
     * false.
     */
    private fun detectUpgrade() {
        if (SpUtil.getInstance().isNeedUpdate || SpUtil.getInstance().getIsNeedVersionUpdate()) {
            binding?.toUpdate?.visibility = View.VISIBLE
        } else {
            binding?.toUpdate?.visibility = View.GONE
        }
    }

    /**
     * Asks the Telegram SDK for the user's bind info; only a successful result with a non-empty
     * payload counts as bound. The answer is cached in SpUtil, so onResume can show the last known
     * state at once, and the label is overwritten when this request finishes.
     */
    private fun getTelegramConfig() {
        sendRequest {
            val result = QvTelegramSDK.queryUserBindInfo()
            if (result.retSuccess() && result.result.isNotEmpty()) {
                SpUtil.getInstance().setIsBoundTelegram(true)
                binding?.tvConfigTelegramText?.text = getString(R.string.K8736_Bound)
            } else {
                SpUtil.getInstance().setIsBoundTelegram(false)
                binding?.tvConfigTelegramText?.text = getString(R.string.K8737_Unbound)
            }
            result
        }
    }

    /**
     * Hides the soft keyboard, then restarts through SystemUtil with the host activity, which may
     * be null once the fragment is detached.
     */
    private fun restartApp() {
        hideSoftInput()
        SystemUtil.restartApp(activity)
    }

    /**
     * Refreshes the logout-related rows, account label, PTZ step text and update badge;
     * processLogic calls it last.
     */
    private fun resume() {
        configLogoutState()

        showAccount()
        updatePtzStep()
        detectUpgrade()
    }

    // 在页面生命周期内执行请求
    private fun <T> sendRequest(send: suspend () -> QvResult<T>) {
        // The coroutine is cancelled when the fragment's lifecycle is destroyed. The QvResult that
        // send returns is discarded, so the block must apply its own result to the views, as
        // getTelegramConfig does.
        lifecycleScope.launch {
            send()
        }
    }

    /**
     * A local login shows a fixed localized label instead of an account, hides the arrow and
     * disables the account row so it can't be tapped; otherwise the stored user account shows and
     * the row is enabled.
     */
    private fun showAccount() {
        val isLocalLogin = SpUtil.getInstance().isLocalLogin
        val account = if (!isLocalLogin) AppVariate.getUser().account
        else getString(R.string.taltalia_key_locallogin)
        binding?.apply {
            configTvAccount.text = account
            ivConfigUserNameRightArrow.visibility = if (isLocalLogin) View.GONE else View.VISIBLE
            llAccount.isEnabled = !isLocalLogin
        }
    }

    /**
     * compoundDrawablesRelative is ordered start, top, end, bottom, so indexes 0, 1 and 3 keep the
     * current start, top and bottom drawables, and only the end slot gets the on or off image
     * chosen from the stored flag.
     */
    fun showHardDecodingSwitchView() {
        val isOpenHardDecoding = SpUtil.getInstance().isOpenHardDecoding
        // Stops quietly when there is no binding, for example before the view exists or after it
        // is destroyed.
        val tvConfigHardDecoding = binding?.tvConfigHardDecoding ?: return
        val drawableLeft = tvConfigHardDecoding.compoundDrawablesRelative[0]
        val drawableTop = tvConfigHardDecoding.compoundDrawablesRelative[1]
        val drawableBottom = tvConfigHardDecoding.compoundDrawablesRelative[3]
        val drawableRight = App.instances.getDrawable(if (isOpenHardDecoding) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
        tvConfigHardDecoding.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableLeft,
            drawableTop,
            drawableRight,
            drawableBottom
        )
    }

    /**
     * The account row, the alarm setting row and both their dividers follow login success
     * together; the login change event runs this again.
     */
    private fun showLoginStatus() {
        val isLoginSuccess = AppVariate.isLoginSuccess()
        binding?.apply {
            llConfigAccount.visibility = if (isLoginSuccess) View.VISIBLE else View.GONE
            vCutLineAccount.visibility = if (isLoginSuccess) View.VISIBLE else View.GONE
            vAlarmSettingCutLine.visibility = if (isLoginSuccess) View.VISIBLE else View.GONE
            tvConfigAlarmSetting.visibility = if (isLoginSuccess) View.VISIBLE else View.GONE
        }
    }

    // 设配平板模式开关显示
    private fun showPadModeSwitchView(isChecked: Boolean) {
        // Uses the same slot handling as the hard decoding switch: only the end drawable changes,
        // to the on or off image for isChecked.
        val tvPadMode = binding?.tvPadMode ?: return
        val drawableLeft = tvPadMode.compoundDrawablesRelative[0]
        val drawableTop = tvPadMode.compoundDrawablesRelative[1]
        val drawableBottom = tvPadMode.compoundDrawablesRelative[3]
        val drawableRight = App.instances.getDrawable(if (isChecked) R.drawable.alarmmangement_btn_on else R.drawable.alarmmangement_btn_off)
        tvPadMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableLeft,
            drawableTop,
            drawableRight,
            drawableBottom
        )
    }

    // 判断是否显示【平板模式显示开关】
    private fun showPadModeView() {
        // The pad mode row and its divider appear only when IsPadUtils reports a new pad and
        // isFoldingScreen is exactly false; otherwise both are gone. The switch image is synced
        // with the stored pad mode in either case.
        val isSupport = IsPadUtils.inNewPad(mContext) && Constants.isFoldingScreen == false
        val visibility = if (isSupport) View.VISIBLE else View.GONE
        binding?.vPadModeCutLine?.visibility = visibility
        binding?.tvPadMode?.visibility = visibility
        showPadModeSwitchView(SpUtil.getInstance().isPadMode)
    }

    // 弹出开关的提示框
    fun showSwitchPadModeDialog() {
        // The current mode is read from AppVariate, not SpUtil, and confirming switches to the
        // opposite mode. The message warns about closing when pad mode is on and about opening
        // when it is off; cancel only dismisses.
        val isOpen = AppVariate.isPadMode
        val messageTip = if (isOpen) R.string.config_pad_mode_close_tip else R.string.config_pad_mode_open_tip
        MyDialog2(mContext).apply {
            setMessage(getString(messageTip))
            setPositiveClickListener(getString(R.string.key_confirm)) {
                dismiss()
                switchPadMode(!isOpen)
            }
            setNegativeClickListener(getString(R.string.key_cancel)) { dismiss() }
            show()
        }
    }

    private fun showTVModeView() {
        // On a TV device the alarm setting row is hidden and the pad mode row is forced visible.
        // processLogic runs this after showPadModeView, so it overrides that decision; on other
        // devices the visibility is left unchanged.
        if (Constants.isTvDevice) {
            binding?.tvConfigAlarmSetting?.visibility = View.GONE
            binding?.vPadModeCutLine?.visibility = View.VISIBLE
            binding?.tvPadMode?.visibility = View.VISIBLE
        }
        showPadModeSwitchView(SpUtil.getInstance().isPadMode)
    }

    // 切换平板显示模式
    private fun switchPadMode(isPadMode: Boolean) {
        // The in-memory value and the stored flag are both set before restartApp, so the two agree
        // when the app comes back up.
        AppVariate.isPadMode = isPadMode
        SpUtil.getInstance().setPadMode(isPadMode)
        restartApp()
    }

    private fun updatePtzStep() {
        // Shows the stored cloud step as plain text; it runs again when the PTZ step page returns.
        binding?.tvConfigPtzStep?.text = SpUtil.getInstance().cloudStep.toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title bar's left button opens the drawer through mainService; nothing happens if
        // injection never filled it.
        setTitlebar(getString(R.string.taltalia_key_menu_configuration), R.drawable.selector_title_menu) { mainService?.toggleDrawer() }

        binding?.llStartupSettings?.visibility = View.VISIBLE


        // The notice button is added only when the notice feature flag is set. A tap while the
        // network is unavailable shows a message and opens nothing.
        if (SpUtil.getInstance().isOpenAndCloseNotice) {
            setTitlebarRightBtn(R.drawable.icon_tip_smaile) {
                if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                    showMessage(R.string.key_general_network_unavailable)
                    return@setTitlebarRightBtn
                }
                // The boolean extra is set on the intent before mainService starts the notice
                // page; with mainService null, nothing opens.
                Intent().apply {
                    putExtra("intent_app_notice_mode_list", true)
                    mainService?.startAppNoticeActivity(mContext, this)
                }
            }
        }


    }

    /**
     * A PTZ step result refreshes the step text whatever the result code. A successful register
     * result carries the new email and password: the label and AppInfo take the email, the stored
     * no-login credentials are cleared, the sidebar is told to refresh its name, and AppInfo is
     * updated with the current account id and the new credentials. A missing extra or null data
     * gives null for these values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SET_PTZ_STEP) {
            updatePtzStep()
        } else if (requestCode == REQUEST_CODE_REGISTER) {
            if (resultCode == Activity.RESULT_OK) {
                binding?.configTvAccount?.text = data?.getStringExtra("email")
                AppInfo.getInstance().setAccount(data?.getStringExtra("email"))
                com.taltalia.qvweb.publico.utils.SpUtil.getInstance().noLoginUserName = ""
                com.taltalia.qvweb.publico.utils.SpUtil.getInstance().setNoLoginPassword("")
                EventBus.getDefault().post(NotifySidebarUserName())
                AppInfo.getInstance().updateAppInfo(
                    AppInfo.getInstance().accountId,
                    data?.getStringExtra("email"),
                    data?.getStringExtra("userPassword")
                )
            }
        }
    }

    /**
     * Hiding and showing the fragment are mapped to onPause and onResume, so the refresh in
     * onResume also runs each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onPause()
        else onResume()
    }


    /**
     * Delivered on the main thread, so the views can be changed directly. Only showLoginStatus
     * runs here, not configLogoutState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageAccountChangeEvent(event: MessageLoginChangeEvent?) {
        showLoginStatus()
    }

    override fun onResume() {
        super.onResume()

        // The stored type becomes a string and is handled in one of two ways. A numeric value is a
        // code: 2 shows the play device label, and 3 or anything outside 0 to 3 shows disabled. A
        // non-numeric value is matched against the localized labels themselves, and unmatched text
        // also falls back to disabled.
        val type = SpUtil.getInstance().startupSettingType.toString()

        if (Utils.isNumer(type)) {
            binding?.tvStartUpSetting?.text = when (type) {
                "0" -> getString(R.string.key_config_play_last_preview_channels)
                "1" -> getString(R.string.key_config_play_favorite_group)
                "2" -> getString(R.string.key_config_play_device)
                "3" -> getString(R.string.key_config_disabled)
                else -> getString(R.string.key_config_disabled)
            }
        } else {
            binding?.tvStartUpSetting?.text = when (type) {
                getString(R.string.key_config_disabled) -> getString(R.string.key_config_disabled)
                getString(R.string.key_config_play_favorite_group) -> getString(R.string.key_config_play_favorite_group)
                getString(R.string.key_config_play_device) -> getString(R.string.key_config_play_device)
                getString(R.string.key_config_play_last_preview_channels) -> getString(R.string.key_config_play_last_preview_channels)
                else -> getString(R.string.key_config_disabled)
            }
        }




        // The cached bind state shows first. getTelegramConfig may replace it, and it runs only
        // for a full login with Telegram support while online.
        if (SpUtil.getInstance().isBoundTelegram) {
            binding?.tvConfigTelegramText?.text = getString(R.string.K8736_Bound)
        } else {
            binding?.tvConfigTelegramText?.text = getString(R.string.K8737_Unbound)
        }
        if (AppVariate.isLoginSuccess() && !AppVariate.isNoLoginMode() && SpUtil.getInstance().isSupportTelegram && NetworkUtils.isNetworkAvailable(mContext)){
            getTelegramConfig()
        }
        configLogoutState()

        if (SpUtil.getInstance().isOpenAndCloseNotice) {

            // This early return ends onResume, so any step added after this block would be skipped
            // whenever the device is offline.
            if (!NetworkUtils.isNetworkAvailable(App.instances)) return

            getP().queryNoticeList()
        }

    }

    override fun processLogic() {
        // Sets up the login rows, the pad and TV mode rows and the hard decoding switch, then
        // resume fills in the logout state, account, PTZ step and update badge.
        showLoginStatus()
        showPadModeView()
        showTVModeView()
        showHardDecodingSwitchView()
        resume()
    }

    override fun setListener() {
        binding?.apply {
            // All 19 views share one listener, whose when matches the clicked view. A view added
            // to this list needs its own branch below, or clicking it does nothing.
            this@ConfigFragment.setClickEvent(
                tvDeviceImportHsDevice,
                llConfigAccount,
                tvConfigPwdProtect,
                llConfigPtzStep,
                tvConfigAlarmSetting,
                tvDevicePwdRetrieve,
                tvConfigHelp,
                tvConfigAbout,
                btConfigLogout,
                tvPadMode,
                tvConfigFeedback,
                llStartupSettings,
                btUpdateVisitor,
                tvDeviceTransfer,
                tvConfigSmsAlarm,
                tvConfigTelegram,
                tvConfigHardDecoding,
                tvChangeLanguage,
                tvTest,
                listener = { v ->
                    when (v) {
                        tvDeviceImportHsDevice -> {
                            RouterCenter.navigationActivity(activity, "/deviceCompatHs/importActivity")
                        }
                        llConfigAccount -> RouterCenter.navigationSettingActivity(activity, "/account/userSetting", false)
                        tvConfigPwdProtect -> startActivity(PwdProtectActivity::class.java)
                        // Launched for a result so that onActivityResult can refresh the step text
                        // under REQUEST_CODE_SET_PTZ_STEP.
                        llConfigPtzStep -> startActivityForResult(PtzStepActivity::class.java, REQUEST_CODE_SET_PTZ_STEP)
                        tvConfigAlarmSetting -> startActivity(AlarmNotificationSettingActivity::class.java)
                        tvConfigFeedback -> startActivity(AppReportActivity::class.java)
                        // The help page gets its URL and a string resource id for its title as
                        // extras.
                        tvConfigHelp -> startActivity(WebCommonActivity::class.java) {
                            it.putExtra("intent_target_url", AppConfig.ST_HELP_URL)
                            it.putExtra("intent_title", R.string.key_help)
                        }
                        tvConfigAbout -> startActivity(AboutActivity::class.java)

                        btConfigLogout -> {
                            // The loading indicator stays up until the logout callback runs. In
                            // merged visitor mode the login-again flag is set before logging out,
                            // and a successful logout then starts a visitor session; a failed
                            // logout only shows the result.
                            showLoading()
                            if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                                AppVariate.IS_SUPPORT_LOGIN_AGAIN = true
                            }
                            UserHelper.getInstance().logout { result ->
                                hideLoading()
                                if (!result.retSuccess()) {
                                    showResult(result)
                                } else {
                                    //合并模式下退出后初始化游客登录
                                    if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                                        UserHelper.getInstance().noLoginInit(false) {

                                        }
                                    }
                                }
                            }
                        }
                        tvPadMode -> showSwitchPadModeDialog()
                        llStartupSettings -> startActivity(StartUpSettingActivity::class.java)
                        tvDevicePwdRetrieve -> {
                            // Camera permission is requested first, and the scan route opens only
                            // inside the granted callback; mContext must be an Activity, or the
                            // cast throws.
                            QvPermissionUtils.launchCamera(mContext) {
                                RouterCenter.navigationActivityForResult(mContext as Activity, "/qvcode/scan", 206, 5)
                            }
                        }

                        btUpdateVisitor -> {

                            val registerBuilder = ARouter.getInstance().build("/account/register")
                            // The fragment and REQUEST_CODE_REGISTER are passed together, which
                            // matches the register branch in onActivityResult.
                            RouterCenter.fragmentNavigation(
                                this@ConfigFragment,
                                registerBuilder,
                                REQUEST_CODE_REGISTER
                            )
                        }
                        tvConfigSmsAlarm -> {
                            // The SMS alarm and Telegram pages both receive the same boolean
                            // extra, set to true.
                            startActivity(DeviceSmsMainAlarmActivity::class.java) {
                                it.putExtra("intent_jumponprestart_type", true)
                            }
                        }
                        tvConfigTelegram ->{
                            startActivity(DeviceTelegramBotActivity::class.java){
                                it.putExtra("intent_jumponprestart_type", true)
                            }
                        }
                        tvConfigHardDecoding -> {
                            // Flips the stored flag first, then redraws from storage, so the image
                            // follows the saved value.
                            val openHardDecoding = SpUtil.getInstance().isOpenHardDecoding
                            SpUtil.getInstance().setIsOpenHardDecoding(!openHardDecoding)
                            showHardDecodingSwitchView()
                        }

                        tvDeviceTransfer -> {
                            // Switches the main screen to the device transfer function through
                            // mainService; nothing happens when it is null.
                            mainService?.switchFunction(AppVariate.fragmentTagDeviceTransfer)
                        }

                        tvChangeLanguage -> {
                            startActivity(ChangeLanguageActivity::class.java)
                        }
                        tvTest -> {
                            startActivity(TestActivity::class.java)
                        }
                    }
                }
            )
        }
    }


    override fun showNoticeTip(isNewest: Boolean) {
        // A newest notice puts the red point icon on the title bar's right button; otherwise it
        // goes back to the icon that initView set.
        if (isNewest) {

            setTitlebarRightBtnDrawable(R.drawable.icon_tip_red_point)
        } else {
            setTitlebarRightBtnDrawable(R.drawable.icon_tip_smaile)
        }
    }

    /**
     * Returns true; onMessageAccountChangeEvent only receives events while this fragment is
     * registered with EventBus.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
