/*
 * Decides where the app goes after launch: to the main screen, a call screen, an alarm preview or
 * playback, or a system notice, or it simply finishes. onPreStart runs first. It marks TV devices,
 * builds the presenter and cuts startup short for a vdp alarm, a notice, or a launch on top of a
 * running task. initView then records fold state and requests storage and phone permissions;
 * whatever the phone-permission outcome, the presenter is flagged and started. The
 * StartContract.View callbacks showLoadingComplete, showpass and showPwdProtectDialog apply the
 * password or biometric gate and hand off to dealWithAlarm, dealWithVsuAlarm or backToMain, which
 * fill an Intent from the launch intent's extras, start it and finish. The fields
 * alarmMessageInfo, isVdpCall and isStartActivity carry the routing state between these steps.
 */
package com.taltalia.core.start

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo

import com.taltalia.core.R
import com.taltalia.core.databinding.MainActivityStartBinding
import com.taltalia.core.export.RouterService
import com.taltalia.core.export.RouterServiceVdp
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.manager.AppStatusManager
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.AppUtils
import com.taltalia.eye.publico.util.QvBiometricUtil
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.SystemUtil
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.util.WindowManagerConfig
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.push.PushHelper
import com.taltalia.eye.push.entity.AlarmMessageInfo
import com.taltalia.eye.sdk.PreviewHelper
import com.taltalia.eye.sdk.SdkManager
import com.taltalia.eye.share.manager.DeviceShareManager
import com.taltalia.publico.utils.QvBluetoothHelper
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvPermissionUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

/**
 * Uses MainActivityStartBinding as its view and StartPresenter as its presenter through
 * BaseActivity, and implements StartContract.View, so routing results arrive through the overrides
 * below.
 */
class StartActivity : BaseActivity<MainActivityStartBinding, StartPresenter>(), StartContract.View {
    /**
     * Set to true when a screen is about to be started from here: inside the posted blocks of
     * dealWithAlarm, and before the intent check in dealWithVsuAlarm. When there is no alarm,
     * showLoadingComplete reads it and finishes instead of calling backToMain.
     */
    private var isStartActivity: Boolean = false
    /**
     * Main-thread handler keyed on the WAKEUP_* codes. WAKEUP_ENABLE returns to the main screen
     * with a wakeup bundle, and WAKEUP_DISABLE returns without one. As an anonymous inner object
     * it holds a reference to the activity, which is why the lint warning is suppressed.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WAKEUP_IDLE) {
                // isWakeUp equals WAKEUP_IDLE (-1), so each idle message schedules another idle
                // message one second later.
                sendEmptyMessageDelayed(isWakeUp, 1000)
            } else if (msg.what == WAKEUP_ENABLE) {
                // The lambda gets the intent that backToMain will launch; the !! requires that
                // intent to be non-null. The bundle carries wakeup_type 3 together with the
                // current deviceId and channelNo.
                backToMain {
                    val bundle = Bundle()
                    bundle.putInt(
                        "wakeup_type",
                        3
                    )
                    bundle.putString(
                        "wakeup_cid",
                        deviceId
                    )
                    bundle.putInt(
                        "wakeup_channel_no",
                        channelNo
                    )
                    it!!.putExtra("wakeup_bundle", bundle)
                }
            } else if (msg.what == WAKEUP_DISABLE) {
                backToMain()
            }
        }
    }
    /**
     * Read from the launch intent's "alarm_message_info" extra in onPreStart and again in
     * showLoadingComplete. After a successful password or biometric check it decides which alarm
     * route is taken.
     */
    private var alarmMessageInfo: AlarmMessageInfo? = null
    private var deviceId: String? = null
    private var userId: String? = null
    /**
     * Sent as wakeup_channel_no; it stays 0 unless it is assigned elsewhere.
     */
    private var channelNo = 0

    /**
     * Initialized only in initView on fold-screen models, and onWindowLayoutInfoChange reads it,
     * so that method must only run after that initialization.
     */
    private lateinit var windowInfoTracker: WindowInfoTracker
    private var windowLayoutInfoFlow: Flow<WindowLayoutInfo>? = null
    private lateinit var biometricUtil: QvBiometricUtil
    /**
     * True while the device is folded or has no flat folding feature. checkPhoneScreenSize uses it
     * to pick which pair of SpUtil slots gets the measured sides. It starts true, so a measurement
     * taken before the first layout info arrives is stored as folded.
     */
    var displayStraightScreen = true

    /**
     * isWakeUp and WAKEUP_IDLE are both -1, so they name the same handler message.
     */
    private val isWakeUp = -1
    val WAKEUP_IDLE = -1
    val WAKEUP_ENABLE = 1
    var WAKEUP_DISABLE = 0
        private set

    /**
     * Cached so that repeated createPresenter calls return the same StartPresenter; onPreStart
     * assigns it to mPresenter.
     */
    private var loadingPresenter: StartPresenter? = null
    /**
     * Non-null while a permission settings dialog is open, which stops a second denial from
     * stacking another dialog. onStop dismisses the dialog and clears the field.
     */
    private var dialogPermission: AlertDialog? = null
    /**
     * True when the launch alarm's event code is in the vdpCall set; while it is true,
     * login-change events are dropped.
     */
    private var isVdpCall: Boolean = false
    /**
     * The current password dialog. showPwdProtectDialog dismisses a showing one before building a
     * new one.
     */
    private var dialogPwd: MyDialog2? = null

    override fun createPresenter(): StartPresenter {
        if (loadingPresenter == null)
            loadingPresenter = StartPresenter(StartModel(), this)
        // biometricUtil is lateinit and showpass needs it, so createPresenter must run before
        // showpass; onPreStart calls it. The util is rebuilt on every call, even when the
        // presenter is reused.
        biometricUtil = QvBiometricUtil(activity as FragmentActivity)
        return loadingPresenter!!
    }

    override fun getViewBinding(): MainActivityStartBinding {
        return MainActivityStartBinding.inflate(inflater)
    }

    /**
     * 外部权限的申请
     */
    private fun checkPermission() {
        // Measures the screen, then asks for external storage. A denial, with or without
        // never-ask-again, opens a single settings dialog whose action runs checkPermission again.
        // getReadPhonePermission is called after externalStorage returns, not from its callbacks,
        // so starting the presenter does not wait on the storage result.
        checkPhoneScreenSize()
        QvPermissionUtils.externalStorage(this, object : QvPermissionUtils.RequestPermission {
            override fun onRequestPermissionSuccess() {
            }

            override fun onRequestPermissionFailure(permissions: List<String>) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(mContext) {
                        checkPermission()
                    }
                }
            }

            override fun onRequestPermissionFailureWithNeverAskAgain(permissions: List<String>) {
                if (dialogPermission == null) {
                    dialogPermission = QvPermissionUtils.showSettingDialog2(mContext) {
                        checkPermission()
                    }
                }
            }
        })
        getReadPhonePermission()
    }

    /**
     * Posted to mainLlLayout so it runs after layout. Once hideNavigationBar calls back, the sides
     * in SpUtil's screenLongSideLength and screenShortSideLength are copied to the fold slots when
     * displayStraightScreen is true, and to the expand slots otherwise. Example: a phone opened
     * flat has displayStraightScreen false, so its sides go to expandStraightScreenLong and
     * expandStraightScreenShort.
     */
    private fun checkPhoneScreenSize() {
        binding?.mainLlLayout?.post {
            hideNavigationBar {
                Utils.calculateScreenSide(binding?.mainLlLayout)
                if (displayStraightScreen) {
                    SpUtil.getInstance()
                        .foldStraightScreenLong = SpUtil.getInstance().screenLongSideLength
                    SpUtil.getInstance()
                        .foldStraightScreenShort = SpUtil.getInstance().screenShortSideLength
                } else {
                    SpUtil.getInstance()
                        .expandStraightScreenLong = SpUtil.getInstance().screenLongSideLength
                    SpUtil.getInstance()
                        .expandStraightScreenShort = SpUtil.getInstance().screenShortSideLength
                }
            }
        }
    }

    /**
     * True only when the UI mode type is television; onPreStart uses the result to switch on pad
     * mode and the related flags.
     */
    private fun checkScreenIsTv(context: Context): Boolean {
        val uiModeManager = context.getSystemService(UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * On fold-screen models, fold tracking and the WindowManagerConfig registration are set up
     * before permissions are requested and the screen is measured.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (AppUtils.isFoldScreenModel()) {
            windowInfoTracker = WindowInfoTracker.getOrCreate(this)
            windowLayoutInfoFlow = windowInfoTracker.windowLayoutInfo(this)
            onWindowLayoutInfoChange()
            WindowManagerConfig.getInstance().register(this)
        }
        checkPermission()
    }

    private fun onWindowLayoutInfoChange() {
        // repeatOnLifecycle stops collecting when the activity drops below STARTED and restarts on
        // the next start, so fold changes are seen only while the activity is visible. Example:
        // state FLAT gives false, while HALF_OPENED or no folding feature gives true.
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                windowInfoTracker.windowLayoutInfo(this@StartActivity).collect { layoutInfo ->
                    // 没有展开的折叠特征时按直板屏处理
                    val foldingFeature = layoutInfo.displayFeatures
                        .filterIsInstance<FoldingFeature>()
                        .firstOrNull()
                    displayStraightScreen = foldingFeature?.state != FoldingFeature.State.FLAT
                }
            }
        }
    }

    /**
     * Tapping the root layout runs the whole permission check again, including the screen
     * measurement.
     */
    override fun setListener() {
        binding?.mainLlLayout?.setOnClickListener {
            checkPermission()
        }
    }

    /**
     * ringStop releases any ringtone player after the base teardown, and the activity's intent
     * reference is cleared last.
     */
    override fun onDestroy() {
        hideNavigationBar(null)
        super.onDestroy()
        ringStop()
        intent = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceive(event: MessageLoginChangeEvent) {
        // While isVdpCall is true the event is dropped; otherwise the presenter gets the current
        // login state, and a null presenter skips the call.
        if (isVdpCall) {
            return
        } else {
            p?.onLoginStateChange(AppVariate.isLoginSuccess())
        }
    }

    /**
     * Returning true opts into the EventBus delivery that onMessageReceive relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Every false return comes right after finish() on a non-root launch. Otherwise it returns
     * true, including on the notice path, which has already called finish().
     */
    override fun onPreStart(): Boolean {
        super.onPreStart()
        AppVariate.isInStart = true
        val isTv = checkScreenIsTv(mContext)
        // On a TV, pad mode, playback-switch support and the TV flag are all set to true. On other
        // devices they are left as they were, not reset.
        if (isTv) {
            AppVariate.isPadMode = isTv
            AppConfig.IS_SUPPORT_VIDEO_PLAYBACK_SWITCH = isTv
            SpUtil.getInstance().isPadMode = isTv
            Constants.isTvDevice = isTv
        }
        mPresenter = createPresenter()
        alarmMessageInfo = intent.getParcelableExtra("alarm_message_info")
        // Copied into a local val so the mutable field can be smart-cast to non-null.
        val vdpCallTemp = alarmMessageInfo
        if (vdpCallTemp != null) {
            isVdpCall = vdpCall(vdpCallTemp)
        }
        // A vdp alarm skips the rest of startup only when the SDK is initialized. Example: event
        // 20 with the SDK ready sets appStatus to 0 and returns dealWithAlarm's result. With the
        // SDK not ready, every later check also needs isInitState, so it returns true and the
        // alarm waits for showLoadingComplete.
        if (isVdpCall && SdkManager.getInstance().isInitState) {
            AppStatusManager.getInstance().appStatus = 0
            return dealWithAlarm(alarmMessageInfo)
        } else {
            val extras = intent.extras
            if (extras != null && SdkManager.getInstance().isInitState) {
                val requestType = extras.getString("RequestType")
                var clientNoticeId = extras.getString("clientNoticeId")
                /*
                当 clientNoticeId 不为空时，代表为系统公告，需要在应用置于前台后才能进行系统公告弹窗
                未收到通知冷启动时，有可能错过最后一条消息。
                在这里清空轮询的时间信息
                 */
                if ("13" == requestType && clientNoticeId != null) {
                    // RequestType "13" with a notice id clears the poll time even when the id is
                    // empty. Only a non-empty id with an available main intent jumps to the main
                    // screen here.
                    AppVariate.lastGetNoticeTime = null
                    if (!TextUtils.isEmpty(clientNoticeId)) {
                        val intent = PreviewHelper.getMainClassIntent(this)
                        if (intent != null) {
                            intent.putExtra(
                                "clientNoticeId",
                                clientNoticeId
                            )
                            startActivity(intent)
                            finish()
                            return true
                        }
                    }
                }
            }
            // A non-vdp alarm with the SDK ready continues startup and is routed later in
            // showLoadingComplete.
            if (alarmMessageInfo != null && SdkManager.getInstance().isInitState) {
                return true
            } else {
                LogUtil.e("tag===isTaskRoot==${isTaskRoot}")
                LogUtil.e("tag===intent.flags==${intent.flags}")
                // When the SDK is not initialized, a non-root launch still returns true and goes
                // through full startup.
                if (!isTaskRoot && SdkManager.getInstance().isInitState) {
                    // The app runs already: an unlock shortcut opens its lock's unlock screen.
                    if (intent.getStringExtra("intent_unlock_shortcut_info") != null) {
                        RouterServiceVdp.mDeviceSetting { it.startDeviceUnlockActivity(this) { } }
                    }
                    finish()
                    return false
                } else {
                    return true
                }
            }
        }
    }

    override fun processLogic() {}
    /**
     * Dismissing here keeps the settings dialog from outliving the visible screen, and clearing
     * the field lets a later denial show a fresh one.
     */
    override fun onStop() {
        super.onStop()
        if (null != dialogPermission) {
            dialogPermission?.dismiss()
            dialogPermission = null
        }
    }

    /**
     * All three outcomes do the same thing: they mark the storage permission as obtained on the
     * presenter and call start. So startup proceeds whether phone-state access is granted or
     * denied; a null presenter skips it.
     */
    private fun getReadPhonePermission() {
        QvPermissionUtils.readPhoneState(activity,
            object : QvPermissionUtils.RequestPermission {
                override fun onRequestPermissionSuccess() {
                    if (getP() == null)
                        return
                    getP()?.isGetStoragePermission = true
                    getP()?.start()
                }

                override fun onRequestPermissionFailure(permissions: List<String>) {
                    if (getP() == null)
                        return
                    getP()?.isGetStoragePermission = true
                    getP()?.start()
                }

                override fun onRequestPermissionFailureWithNeverAskAgain(permissions: List<String>) {
                    if (getP() == null)
                        return
                    getP()?.isGetStoragePermission = true
                    getP()?.start()
                }
            })
    }

    /**
     * Reads the launch intent again and checks for a pending notice first; a notice with a main
     * intent opens the main screen and finishes before any alarm is looked at.
     */
    override fun showLoadingComplete(isPasswordProtect: Boolean) {
        alarmMessageInfo =
            intent.getParcelableExtra("alarm_message_info")
        val intentInBackground =
            intent.getBooleanExtra("intent_in_background", false)
        val clientNoticeId = intent.getStringExtra("clientNoticeId")
        if (!TextUtils.isEmpty(clientNoticeId)) {
            val intent = PreviewHelper.getMainClassIntent(this)
            if (intent != null) {
                intent.putExtra("clientNoticeId", clientNoticeId)
                startActivity(intent)
                finish()
                return
            }
        }

        if (alarmMessageInfo != null) {
            val vdpCall = alarmMessageInfo?.let { vdpCall(it) } ?: false
            isVdpCall = vdpCall
            // Example: event 45 with passwordProtect on, the app in the foreground and
            // isFirstStart false. The first test fails and the second passes through
            // !isFirstStart, so the alarm goes to dealWithVsuAlarm, not dealWithAlarm. If
            // isFirstStart is also true, neither branch runs and nothing is routed here.
            if (vdpCall && (!SpUtil.getInstance().passwordProtect || intentInBackground)) {
                AppStatusManager.getInstance().appStatus = 0
                dealWithAlarm(alarmMessageInfo)
            } else {
                if (!AppVariate.isFirstStart || !SpUtil.getInstance().passwordProtect || intentInBackground) {
                    AppStatusManager.getInstance().appStatus = 0
                    dealWithVsuAlarm(alarmMessageInfo)
                }
            }
        } else {
            // With no alarm, the main screen opens only when this is the task root and no screen
            // has been started from here yet; otherwise the activity just finishes.
            if (isTaskRoot && !isStartActivity) {
                backToMain()
            } else {
                finish()
            }
        }
    }

    override fun showpass() {
        // Biometrics are tried only on the first start with biometric protection enabled; every
        // other case goes straight to the password dialog.
        if (AppVariate.isFirstStart && SpUtil.getInstance().biologicalPasswordProtect) {
            SystemUtil.requestBiologicalStartActivityVerify(
                biometricUtil,
                true,
                object : SystemUtil.BiometricVerifyStartActivityCallBack {
                    // Routes the same way as a correct password. It marks the check as passed,
                    // then sends the alarm to dealWithAlarm or dealWithVsuAlarm according to
                    // vdpCall, or starts the presenter when there is no alarm.
                    override fun onSuccess() {
                        getP()?.isCheckPassword = true
                        alarmMessageInfo?.let {
                            isVdpCall = vdpCall(alarmMessageInfo!!)
                            if (isVdpCall) {
                                AppStatusManager.getInstance().appStatus = 0
                                dealWithAlarm(alarmMessageInfo)
                            } else {
                                AppStatusManager.getInstance().appStatus = 0
                                dealWithVsuAlarm(alarmMessageInfo)
                            }
                        } ?: let {
                            getP()?.start()
                        }
                    }

                    // Failure and lockout show the message from the callback, then fall back to
                    // the password dialog.
                    override fun onFail(info: String) {
                        showMessage(info)
                        showPwdProtectDialog()
                    }

                    override fun onLockout(time: Int) {
                        showMessage(time)
                        showPwdProtectDialog()
                    }

                    override fun onTextClick() {
                        showPwdProtectDialog()
                    }

                    // With no biometric available, the setting is turned off, so later first
                    // starts go straight to the password dialog.
                    override fun onNoBiometric() {
                        SpUtil.getInstance().biologicalPasswordProtect = false
                        showPwdProtectDialog()
                    }

                    // Cancelling opens no dialog and routes nowhere.
                    override fun onBiometricCancel() {

                    }
                }
            )
        } else {
            showPwdProtectDialog()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showPwdProtectDialog() {
        // Posted so the dialog is built after the layout is attached; it returns early when
        // mContext is null.
        binding?.mainLlLayout?.post {
            if (null != dialogPwd && dialogPwd!!.isShowing)
                dialogPwd?.dismiss()
            if (null == mContext)
                return@post
            dialogPwd = MyDialog2(mContext)
            dialogPwd!!.setMessage(R.string.taltalia_key_enterpwd)
            dialogPwd?.setEditHintText(R.string.key_password)
            // Input is capped at 6 bytes, and setCancelable(false) keeps the dialog from closing
            // on back press or an outside touch.
            dialogPwd?.setEtInputMaxBytes(6)
            dialogPwd?.setEtInputFilterRegex("[<>]")
            dialogPwd?.setEditPwd(true)
            dialogPwd?.setCancelable(false)
            dialogPwd?.setPositiveClickListener(R.string.key_confirm) {
                // Characters up to and including space are trimmed from both ends, then the text
                // is compared with the stored passwordProtectNumber. Example: "  123456 " becomes
                // "123456", which matches a stored "123456". A mismatch shows an error and leaves
                // the dialog open for another try.
                val pwd = dialogPwd?.editText?.trim { it <= ' ' }?.toString()

                if (SpUtil.getInstance().passwordProtectNumber == pwd) {
                    getP()?.isCheckPassword = true
                    alarmMessageInfo?.let {
                        isVdpCall = vdpCall(alarmMessageInfo!!)
                        if (isVdpCall) {
                            AppStatusManager.getInstance().appStatus = 0
                            dealWithAlarm(alarmMessageInfo)
                        } else {
                            AppStatusManager.getInstance().appStatus = 0
                            dealWithVsuAlarm(alarmMessageInfo)
                        }
                    } ?: let {
                        getP()?.start()
                    }
                    dialogPwd?.dismiss()
                    dialogPwd?.dismiss()
                } else {
                    showMessage(R.string.taltalia_key_sdk_password_error)
                }
            }
            // Cancelling ends the activity, so the app does not get past this screen without the
            // password.
            dialogPwd?.setNegativeClickListener(R.string.key_cancel) {
                dialogPwd?.dismiss()
                finish()
            }
            dialogPwd?.show()
            // 用来处理敲击弹窗外部，收起软键盘的情况
            dialogPwd?.window?.let { window ->
                window.decorView.let { view ->
                    if (view is ViewGroup) {
                        view.setOnTouchListener { _, v ->
                            // 如果是手指按下的事件，则收起软键盘
                            if (v.actionMasked == MotionEvent.ACTION_DOWN) {
                                // 获取输入法管理类
                                val imm =
                                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(view.windowToken, 0)
                            }
                            // 其他事件不拦截
                            false
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no player exists; after release the field is cleared, so a second call is
     * a no-op.
     */
    private fun ringStop() {
        mMediaPlayer?.also { mediaPlayer ->
            mediaPlayer.stop()
            mediaPlayer.release()
            mMediaPlayer = null
        }
    }

    private var mMediaPlayer: MediaPlayer? = null

    @Suppress("DEPRECATION")
    private fun startPlayRing() {
        // The previous player is released first, so only one ring plays. ring/ring.m4a loops on
        // the music stream when a Bluetooth headset is connected and on the ring stream otherwise.
        // A failure is logged, and the partly set-up player stays in mMediaPlayer until ringStop.
        ringStop()
        try {
            mMediaPlayer = MediaPlayer()
            val afd = activity.assets.openFd("ring/ring.m4a")
            if (afd != null) {
                mMediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mMediaPlayer?.setAudioStreamType((if (QvBluetoothHelper.getInstance()
                        .isConnectHeadset) AudioManager.STREAM_MUSIC else AudioManager.STREAM_RING))
            }
            mMediaPlayer?.isLooping = true // 循环播放
            mMediaPlayer?.prepare()    // 准备
            mMediaPlayer?.start()      // 开始播放
        } catch (ex: Exception) {
            LogUtil.printStackTrace(ex)
        }
    }

    /**
     * Event codes 19, 20, 38, 39, 45 and 46 count as a vdp call; every other code, such as 2 or
     * 100002, does not.
     */
    private fun vdpCall(alarmMessageInfo: AlarmMessageInfo): Boolean {
        val type = alarmMessageInfo.alarmEvent
        return type == 19 ||
                type == 20 ||
                type == 38 ||
                type == 39 ||
                type == 45 ||
                type == 46
    }

    /**
     * Accepts only 19, 38 and 45, a subset of vdpCall's codes.
     */
    private fun vdpCallNew(alarmMessageInfo: AlarmMessageInfo): Boolean {
        val type = alarmMessageInfo.alarmEvent
        return type == 19 ||
                type == 38 ||
                type == 45
    }

    /**
     * Returns false only after finish() on a non-root launch. All other paths return true,
     * including those whose screen start runs later from a posted block.
     */
    private fun dealWithAlarm(alarmMessageInfo: AlarmMessageInfo?): Boolean {
        var intent: Intent? = null
        var doIntent = false
        // A null alarm gets the same share-link check and non-root handling as the fallback at the
        // end.
        alarmMessageInfo ?: let {
            DeviceShareManager.getInstance()
                .checkShareInfo(this.intent.dataString)
            if (!isTaskRoot && SdkManager.getInstance().isInitState) {
                if (this.intent.getStringExtra("intent_unlock_shortcut_info")
                    != null
                ) {
                    RouterServiceVdp.mDeviceSetting { deviceSettingService ->
                        deviceSettingService.startDeviceUnlockActivity(this@StartActivity) {
                            finish()
                        }
                    }
                }
                finish()
                return false
            } else {
                return true
            }
        }
        // The push service is stopped for every non-null alarm before routing, even for event 38
        // with state 1, which starts nothing.
        PushHelper.stopPushService(this)
        when (alarmMessageInfo.alarmEvent) {
            // Two blocks are posted for these codes: first backMain plus finish, then, because
            // doIntent is true, the shared block below that starts this main intent with a push
            // bundle. If getMainClassIntent returns null, the final else branch runs instead.
            2, 20, 39, 46 -> {
                intent = PreviewHelper.getMainClassIntent(this)
                intent?.let {
                    it.putExtra(
                        "push_request_type",
                        this@StartActivity.intent.getIntExtra(
                            "push_request_type",
                            -1
                        )
                    )
                    window.decorView.post {
                        RouterService.Main {
                            it.backMain(this@StartActivity) { }
                        }
                        finish()
                    }
                }
                doIntent = true
            }

            // These codes return true here and never reach the shared block below; inLock defaults
            // to true when the extra is absent. In lock, the push call screen opens with the alarm
            // and channel data. Out of lock, an accept record is added and the main screen opens
            // with a preview bundle.
            19, 45 -> {
                val inLock =
                    this.intent.getBooleanExtra("intent_in_lock", true)
                if (!inLock)
                    AlarmHelper.getInstance().addAcceptRecord(alarmMessageInfo)
                val alarmService = RouterServiceVdp.mAlarm()
                val deviceNode = DeviceManager.getDevice(alarmMessageInfo.devUid)
                val deviceChannelNum = AlarmHelper.getInstance().getChannelNum(
                    deviceNode, alarmMessageInfo.source, alarmMessageInfo.channel
                )
                AppVariate.isCallToPreview = true
                AppVariate.isCallToPreview1 = true
                if (inLock) {
                    intent = alarmService?.getPushCallActivityIntent(this@StartActivity)
                    intent?.let {
                        // Deferred to a later main-thread turn, so the call screen starts and this
                        // activity finishes after dealWithAlarm has already returned true.
                        window.decorView.post {
                            isStartActivity = true
                            intent?.putExtra(
                                "intent_in_background",
                                this@StartActivity.intent.getBooleanExtra(
                                    "intent_in_background",
                                    false
                                )
                            )
                            intent?.putExtra(
                                "is_click_accept",
                                this@StartActivity.intent.getBooleanExtra(
                                    "is_click_accept",
                                    false
                                )
                            )
                            intent?.putExtra(
                                "alarm_message_info",
                                alarmMessageInfo
                            )
                            intent?.putExtra(
                                "channel_name",
                                alarmMessageInfo.sourceName
                            )
                            intent?.putExtra(
                                "intent_device_channel_num",
                                deviceChannelNum
                            )
                            startActivity(intent)
                            finish()
                        }
                    }
                } else {
                    intent = PreviewHelper.getMainClassIntent(this@StartActivity)
                    intent?.let {
                        window.decorView.post {
                            isStartActivity = true
                            val bundle = Bundle()
                            bundle.putString(
                                "push_channel_id",
                                "channel_alarm_preview"
                            )
                            bundle.putString(
                                "push_c_id",
                                alarmMessageInfo.devUid
                            )
                            bundle.putString(
                                "push_alarm_time",
                                alarmMessageInfo.alarmTime
                            )
                            bundle.putInt(
                                "push_channel_no",
                                deviceChannelNum
                            )
                            it.putExtra("push_bundle", bundle)
                            startActivity(it)
                            finish()
                        }
                    }
                }
                return true
            }

            // State 1 returns true without starting anything. Otherwise the call screen gets the
            // alarm; out of lock it also gets an accept record and auto_accept_indoor_call set to
            // true. The shared block below then starts it.
            38 -> {
                if (alarmMessageInfo.state == 1) {
                    return true
                } else {
                    val inLock = this.intent.getBooleanExtra(
                        "intent_in_lock",
                        true
                    )
                    val alarmService = RouterServiceVdp.mAlarm()
                    intent = alarmService?.getPushCallActivityIntent(this@StartActivity)
                    intent?.also {
                        it.putExtra(
                            "alarm_message_info",
                            alarmMessageInfo
                        )
                        if (!inLock) {
                            AlarmHelper.getInstance().addAcceptRecord(alarmMessageInfo)
                            it.putExtra(
                                "auto_accept_indoor_call",
                                true
                            )
                        }
                    }
                    doIntent = true
                }
            }

            else -> {}
        }
        // doIntent is true only for codes 2, 20, 39 and 46, and for 38 when its state is not 1.
        // Unlisted codes such as 100002, and a null intent, fall to the else branch. The
        // push_channel_id follows alarmNotificationType: "Live" gives channel_alarm_preview,
        // "PlayBack" gives channel_alarm_playback, and any other value gives channel_alarm.
        if (doIntent && intent != null) {
            window.decorView.post {
                isStartActivity = true
                intent?.putExtra(
                    "intent_in_background",
                    this@StartActivity.intent.getBooleanExtra(
                        "intent_in_background",
                        false
                    )
                )
                val bundle = Bundle()
                val alarmType = SpUtil.getInstance().alarmNotificationType
                if (alarmType == "Live") {
                    bundle.putString(
                        "push_channel_id",
                        "channel_alarm_preview"
                    )
                } else if (alarmType == "PlayBack") {
                    bundle.putString(
                        "push_channel_id",
                        "channel_alarm_playback"
                    )
                } else {
                    bundle.putString(
                        "push_channel_id",
                        "channel_alarm"
                    )
                }
                bundle.putString(
                    "push_c_id",
                    alarmMessageInfo.devUid
                )
                bundle.putString(
                    "push_alarm_time",
                    alarmMessageInfo.alarmTime
                )
                bundle.putInt(
                    "push_channel_no",
                    alarmMessageInfo.devChNo
                )
                bundle.putInt(
                    "push_request_type",
                    this@StartActivity.intent.getIntExtra(
                        "push_request_type",
                        -1
                    )
                )
                intent?.putExtra("push_bundle", bundle)
                intent?.putExtra(
                    "alarm_message_info",
                    alarmMessageInfo
                )
                startActivity(intent)
                finish()
            }
        } else {
            DeviceShareManager.getInstance()
                .checkShareInfo(this.intent.dataString)
            if (!isTaskRoot && SdkManager.getInstance().isInitState) {
                if (this.intent.getStringExtra("intent_unlock_shortcut_info")
                    != null
                ) {
                    RouterServiceVdp.mDeviceSetting { deviceSettingService ->
                        deviceSettingService.startDeviceUnlockActivity(this@StartActivity) {
                            finish()
                        }
                    }
                }
                finish()
                return false
            } else {
                return true
            }
        }
        return true
    }

    /**
     * A null alarm returns true and does nothing else. Otherwise isStartActivity is set before the
     * intent is checked, so it is true even when no main intent is available. Every path returns
     * true.
     */
    private fun dealWithVsuAlarm(alarmMessageInfo: AlarmMessageInfo?): Boolean {
        alarmMessageInfo ?: let {
            return true
        }
        PushHelper.stopPushService(this)
        isStartActivity = true
        val intent = PreviewHelper.getMainClassIntent(this)
        if (null != intent) {
            // Event 100002 gets the share channel bundle with the request type and alarm time, but
            // no device id and no channel number.
            if (alarmMessageInfo.alarmEvent == 100002) {
                val bundle = Bundle()
                bundle.putString("push_channel_id", "channel_share")
                intent.putExtra(
                    "push_bundle", bundle
                )
                intent.putExtra(
                    "intent_in_background",
                    this.intent.getBooleanExtra(
                        "intent_in_background",
                        false
                    )
                )
                bundle.putInt(
                    "push_request_type",
                    this.intent.getIntExtra("push_request_type", -1)
                )
                bundle.putString(
                    "push_alarm_time",
                    alarmMessageInfo.alarmTime
                )
                intent.putExtra("alarm_message_info", alarmMessageInfo)
                startActivity(intent)
                finish()
            } else {
                // Other events get the same alarm bundle as dealWithAlarm's shared block, chosen
                // by alarmNotificationType. Here the start happens at once rather than from a
                // posted block.
                val bundle = Bundle()
                val alarmType = SpUtil.getInstance().alarmNotificationType
                if (alarmType == "Live") {
                    bundle.putString(
                        "push_channel_id",
                        "channel_alarm_preview"
                    )
                } else if (alarmType == "PlayBack") {
                    bundle.putString(
                        "push_channel_id",
                        "channel_alarm_playback"
                    )
                } else {
                    bundle.putString(
                        "push_channel_id",
                        "channel_alarm"
                    )
                }
                bundle.putString(
                    "push_c_id",
                    alarmMessageInfo.devUid
                )
                bundle.putString(
                    "push_alarm_time",
                    alarmMessageInfo.alarmTime
                )
                bundle.putInt(
                    "push_channel_no",
                    alarmMessageInfo.devChNo
                )
                bundle.putInt(
                    "push_request_type",
                    this.intent.getIntExtra("push_request_type", -1)
                )
                intent.putExtra("push_bundle", bundle)
                intent.putExtra(
                    "intent_in_background",
                    this.intent.getBooleanExtra(
                        "intent_in_background",
                        false
                    )
                )
                intent.putExtra("alarm_message_info", alarmMessageInfo)
                startActivity(intent)
                finish()
            }
        }
        return true
    }
}
