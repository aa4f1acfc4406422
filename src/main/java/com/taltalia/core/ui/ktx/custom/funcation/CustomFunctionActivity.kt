/*
 * Debug screen that shows and toggles a set of feature flags. initView seeds each switch from
 * AppConfig and two SpUtil stores, then sends clicks to the view model's switch methods, or to a
 * picker dialog for the IP add mode. startObserve subscribes to the view model's observable
 * states, and each emission redraws the matching switch. Some flags also show a restart tip,
 * restart the app, or wipe the stored server address, login name, app info and database before
 * restarting. The IP add mode picker skips the view model and writes the chosen mode straight into
 * AppConfig, SpUtil and SDKConfig.
 */
package com.taltalia.core.ui.ktx.custom.funcation

import android.os.Bundle
import com.taltalia.core.QvCore
import com.taltalia.core.R
import com.taltalia.core.databinding.DebugActivityCustomFunctionBinding
import com.taltalia.eye.debug.ktx.ui.CustomFunctionContract
import com.taltalia.eye.debug.ktx.ui.CustomFunctionViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.entity.TypeBaseItem
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.publico.tdialog.base.BindViewHolder
import com.taltalia.eye.publico.tdialog.base.TBaseAdapter
import com.taltalia.eye.publico.tdialog.list.TListDialog
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.SystemUtil
import com.taltalia.publico.common.SDKConfig
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.publico.utils.SpUtil as QWSp
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomFunctionActivity : BaseVMActivity<DebugActivityCustomFunctionBinding>(), CustomFunctionContract.View {
    /**
     * Resolved lazily through Koin, so the view model is created on first access from initView or
     * startObserve.
     */
    private val viewModel by viewModel<CustomFunctionViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(this.getString(R.string.debug_custom_function))

        // Switches are seeded from the stored values before click handlers are bound, so each
        // switch opens in its current state; later changes arrive only through the observers in
        // startObserve.
        showUsePersianCalendarState(AppConfig.IS_USE_PERSIAN_CALENDAR)
        showSupportSubShare(AppConfig.IS_SUPPORT_SUB_SHARE)
        showIpAddVsuMode(AppConfig.IP_ADD_VSU_MODE)
        showSupportVdp(SpUtil.getInstance().isSupportVdp)
        showSupportTelegram(SpUtil.getInstance().isSupportTelegram)
        showSupportThreeLoginModel(SpUtil.getInstance().isSupportThreeLoginModel)
        // This flag is read from the QWSp store; the other switches read from SpUtil or AppConfig.
        showRecordUseEx(QWSp.getInstance().isRecordUseEx)
        showSupportAlarmPic(SpUtil.getInstance().isSupportAlarmPic)
        showSupportDeviceAuth(SpUtil.getInstance().isOpenAndCloseDeviceAuthMode)
        showSupportPrintLargeLog(SpUtil.getInstance().isOpenAndClosePrintLargeLog)
        showSupportNotice(SpUtil.getInstance().isOpenAndCloseNotice)

        binding.apply {
            // One listener serves all eleven option views, and the when picks the branch by
            // comparing the clicked view with each binding field.
            setClickEvent(
                arrayOf(
                    ovUsePersianCalendar,
                    ovSupportSubShare,
                    ovIpAddVsuMode,
                    ovUseVdp,
                    ovTelegramSetting,
                    ovThreeLoginModel,
                    ovRecordUseEx,
                    ovSupportAlarmPic,
                    ovSupportDeviceAuth,
                    ovSupportPrintLargeLog,
                    ovSupportNotice,
                ),
            ) { view ->
                when (view) {
                    ovUsePersianCalendar -> viewModel.switchUsePersianCalendar()
                    ovSupportSubShare -> viewModel.switchSupportSubShare()
                    // This is the only entry that is not a plain toggle: it opens a picker whose
                    // selection is applied inside the dialog callback.
                    ovIpAddVsuMode -> this@CustomFunctionActivity.showSelectIpAddVsuModeDialog()
                    ovUseVdp -> viewModel.switchSupportVdp()
                    ovTelegramSetting -> viewModel.switchSupportTelegram()
                    ovThreeLoginModel -> viewModel.switchSupportThreeLoginModel()
                    ovRecordUseEx -> viewModel.switchRecordUseEx()
                    ovSupportAlarmPic -> viewModel.switchSupportAlarmPic()
                    ovSupportDeviceAuth -> viewModel.switchSupportDeviceAuth()
                    ovSupportPrintLargeLog -> viewModel.switchSupportPrintLargeLog()
                    ovSupportNotice -> viewModel.switchSupportNotice()
                }
            }
        }
    }

    /**
     * Left empty because all initial state is already applied in initView.
     */
    override fun initData() {
    }

    override fun showUsePersianCalendarState(state: Boolean) {
        binding.ovUsePersianCalendar.setSwitchStatus(state)
    }

    override fun showSupportSubShare(state: Boolean) {
        binding.ovSupportSubShare.setSwitchStatus(state)
    }

    override fun showIpAddVsuMode(mode: Int) {
        // Mode 0, 1 and 2 map to their labels; any other value, for example 5, gives null, and the
        // subtitle keeps whatever text it already had.
        val modeStringId = when (mode) {
            0 -> R.string.debug_ip_add_mode_no_support
            1 -> R.string.debug_ip_add_mode_https
            2 -> R.string.debug_ip_add_mode_all
            else -> null
        }
        modeStringId?.let {
            binding.ovIpAddVsuMode.setSubName(it)
        }
    }

    override fun showRecordUseEx(useEx: Boolean) {
        binding.ovRecordUseEx.setSwitchStatus(useEx)
    }

    /**
     * The list dialog spans 80% of the screen width and shows each entry of
     * viewModel.ipAddModeList by name.
     */
    override fun showSelectIpAddVsuModeDialog() {
        TListDialog.Builder(supportFragmentManager)
            .setScreenWidthAspect(this, 0.8f)
            .setListLayoutRes(R.layout.core_publico_include_rv_list, 1)
            .setAdapter(object : TBaseAdapter<TypeBaseItem>(R.layout.core_publico_list_item_type, viewModel.ipAddModeList) {
                override fun onBind(holder: BindViewHolder, position: Int, item: TypeBaseItem) {
                    holder.setText(R.id.tv_name, item.name)
                }
            })
            .setOnAdapterItemClickListener(TBaseAdapter.OnAdapterItemClickListener<TypeBaseItem> { _, _, item, dialog ->
                AppConfig.IP_ADD_VSU_MODE = item.type
                // The in-memory AppConfig value and the SpUtil entry are both written so they
                // agree; initView reads AppConfig the next time the screen opens.
                SpUtil.getInstance().setIpAddVsuMode(item.type)
                // Mode 1 forces HTTPS when adding devices by IP
                SDKConfig.IP_ADD_VSU_FORCE_HTTPS = AppConfig.IP_ADD_VSU_MODE == 1
                // No observable carries this mode, so the subtitle is refreshed here by hand after
                // the new value is stored.
                showIpAddVsuMode(item.type)
                // The dialog is closed only after the mode has been stored and displayed.
                dialog.dismiss()
            })
            .create()
            .show()
    }

    override fun showSupportVdp(state: Boolean) {
        binding.ovUseVdp.setSwitchStatus(state)
    }

    override fun showSupportTelegram(state: Boolean) {
        binding.ovTelegramSetting.setSwitchStatus(state)
    }

    override fun showSupportThreeLoginModel(state: Boolean) {
        binding.ovThreeLoginModel.setSwitchStatus(state)
    }

    override fun showSupportAlarmPic(supportAlarmPic: Boolean) {
        binding.ovSupportAlarmPic.setSwitchStatus(supportAlarmPic)
    }

    override fun showSupportDeviceAuth(supportDeviceAuth: Boolean) {
        binding.ovSupportDeviceAuth.setSwitchStatus(supportDeviceAuth)
    }

    override fun showSupportPrintLargeLog(state: Boolean) {
        binding.ovSupportPrintLargeLog.setSwitchStatus(state)
    }

    override fun showSupportNotice(supportNotice: Boolean) {
        binding.ovSupportNotice.setSwitchStatus(supportNotice)
    }

    /**
     * Inflates the layout whose option views are referenced throughout as binding fields.
     */
    override fun getViewBinding(): DebugActivityCustomFunctionBinding {
        return DebugActivityCustomFunctionBinding.inflate(layoutInflater)
    }

    /**
     * Registers every observer with this activity as lifecycle owner, then returns the view model
     * so the base class can work with it.
     */
    override fun startObserve(): KtxBaseViewModel? {
        return viewModel.apply {
            usePersianCalendarState.observe(this@CustomFunctionActivity) { this@CustomFunctionActivity.showUsePersianCalendarState(it) }
            supportSubShareState.observe(this@CustomFunctionActivity) { this@CustomFunctionActivity.showSupportSubShare(it) }
            // Changing the VDP flag clears the local server address, the no-login user name, the
            // last server address, the preview channel map, the app info and the whole database,
            // then restarts the app. The clearing has to come before restartApp so the restarted
            // app does not pick up stale state.
            supportVdpState.observe(this@CustomFunctionActivity) {
                this@CustomFunctionActivity.showSupportVdp(it)
                QvCore.getInstance().clearLocalServerAddress()
                QWSp.getInstance().noLoginUserName = ""
                SpUtil.getInstance().lastServerAddress = ""
                SpUtil.getInstance().previewChannelMap = null
                AppInfo.getInstance().clearAppInfo()
                AppDatabase.clearAll()
                // The keyboard is hidden before the restart begins.
                this@CustomFunctionActivity.hideSoftInput()
                SystemUtil.restartApp(this@CustomFunctionActivity.mContext)
            }
            // Uses the same reset-and-restart sequence as the VDP flag, so any change to one block
            // should be matched in the other.
            supportThreeLoginModelState.observe(this@CustomFunctionActivity) {
                this@CustomFunctionActivity.showSupportThreeLoginModel(it)
                QvCore.getInstance().clearLocalServerAddress()
                QWSp.getInstance().noLoginUserName = ""
                SpUtil.getInstance().lastServerAddress = ""
                SpUtil.getInstance().previewChannelMap = null
                AppInfo.getInstance().clearAppInfo()
                AppDatabase.clearAll()
                this@CustomFunctionActivity.hideSoftInput()
                SystemUtil.restartApp(this@CustomFunctionActivity.mContext)
            }
            supportTelegramState.observe(this@CustomFunctionActivity) { this@CustomFunctionActivity.showSupportTelegram(it) }
            supportRecordUseEx.observe(this@CustomFunctionActivity) { this@CustomFunctionActivity.showRecordUseEx(it) }
            supportAlarmPicState.observe(this@CustomFunctionActivity) { this@CustomFunctionActivity.showSupportAlarmPic(it) }
            // Only a restart tip is shown here; the app is not restarted, so the new value takes
            // effect once the user restarts it.
            supportDeviceAuthState.observe(this@CustomFunctionActivity) {
                this@CustomFunctionActivity.showSupportDeviceAuth(it)
                showMessage(R.string.debug_restart_tip)
            }
            supportPrintLargeLog.observe(this@CustomFunctionActivity) {
                this@CustomFunctionActivity.showSupportPrintLargeLog(it)
                showMessage(R.string.debug_restart_tip)
            }
            // Unlike the device-auth and log flags, this one restarts the app right after the tip,
            // and it clears no stored data. It also passes the activity to restartApp rather than
            // mContext.
            supportNotice.observe(this@CustomFunctionActivity) {
                this@CustomFunctionActivity.showSupportNotice(it)
                showMessage(R.string.debug_restart_tip)
                SystemUtil.restartApp(this@CustomFunctionActivity)
            }
        }
    }
}
