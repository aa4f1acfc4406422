/*
 * Hosts the main screen: a side drawer holding a MenuFragment and one content area,
 * fl_main_content, that shows one of ten content fragments at a time. Each fragment is built
 * lazily from a router path. switchFragment and the switchXxxFragment helpers hide the current
 * fragment and show the target. They also keep mCurrentFragment, mCurrentFragmentTag, AppVariate's
 * current tag and the menu selection in step, which back handling, guide images and state restore
 * all read. Push, wakeup, add-device and clipboard-share inputs arrive through onNewIntent,
 * onResume and onActivityResult and become fragment switches with arguments. The activity also
 * tracks foldable posture, lock-screen window flags and several modal dialogs.
 */
package com.taltalia.eye.main.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.App
import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.QvCore
import com.taltalia.core.export.RouterService
import com.taltalia.core.export.service.DeviceManageService
import com.taltalia.eye.device.config.model.DeviceManageVariates
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.main.R
import com.taltalia.eye.main.common.MainVariate
import com.taltalia.eye.main.databinding.MainActivityMainBinding
import com.taltalia.eye.main.adapter.MenuAdapter
import com.taltalia.eye.main.ui.contract.MainContract
import com.taltalia.eye.main.ui.model.MainModel
import com.taltalia.eye.main.ui.presenter.MainPresenter
import com.taltalia.eye.main.view.fragment.MenuFragment
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.event.GoogleVerityHideTipEvent
import com.taltalia.eye.publico.event.GoogleVerityTipEvent
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.event.NotifyBottomMenuEvent
import com.taltalia.eye.publico.event.SharePushEvent
import com.taltalia.eye.publico.event.VisitorEventInfo
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.helper.UserHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.AppUtils
import com.taltalia.eye.publico.util.DialogUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.version.AppVersionManager
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.share.entity.DeviceShareInfo
import com.taltalia.eye.share.entity.card.DeviceShareCard
import com.taltalia.eye.share.manager.DeviceShareManager
import com.taltalia.openapi.QvDeviceSDK
import com.taltalia.publico.common.SDKConfig
import com.taltalia.qvlib.base.QvBaseApp
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvFileUtils
import com.taltalia.qvlib.util.QvHandleBackUtil
import com.taltalia.qvlib.util.QvSystemUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.shadow.QvShadowHelper
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.jvm.JvmField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/MainActivity")
class MainActivity : BaseActivity<MainActivityMainBinding, MainContract.Presenter>(), MainContract.View {

    /**
     * Each content field stays null until its getter creates the fragment through the router, or
     * until initContents finds it again by tag after a restore. jumpToAssignPage, refresh and
     * showGuidePage compare mCurrentFragment against these fields with ==.
     */
    private var previewFragment: Fragment? = null
    private var playbackFragment: Fragment? = null
    private var alarmMsgListFragment: Fragment? = null
    private var deviceManageFragment: Fragment? = null
    private var fileManageFragment: Fragment? = null
    private var configFragment: Fragment? = null
    private var deviceTransferFragment: Fragment? = null
    private var deviceShareManageFragment: Fragment? = null
    private var deviceFavoriteFragment: Fragment? = null
    private var deviceAlarmMsgListFragment: Fragment? = null

    /**
     * Filled by router injection. refresh reaches it through a safe call, so if it is still null
     * the refresh request is dropped.
     */
    @Autowired
    @JvmField
    var deviceManageService: DeviceManageService? = null

    /**
     * Kept so that GoogleVerityHideTipEvent can dismiss the MFA prompt and so that
     * showGoogleVerityDialog returns early while a prompt is already showing.
     */
    private var googleVerity: MyDialog2? = null

    /**
     * Only onClosed calls this, so a registered listener hears nothing until something calls
     * onClosed.
     */
    private var listener: OnContentShowCompletedListener? = null

    /**
     * The fragment currently placed in fl_main_content. Every switch path assigns it after showing
     * the target, and it is the fragment hidden before the next switch.
     */
    private var mCurrentFragment: Fragment? = null

    /**
     * Written by every switch path and saved in onSaveInstanceState. Switches compare the
     * requested tag with it: an equal tag only re-shows a hidden fragment, while a different tag
     * hides the current fragment first.
     */
    var mCurrentFragmentTag: String? = null

    /**
     * Time of the last back press on preview that only showed the exit toast. It starts at 0, so
     * the first press after launch can only toast.
     */
    var mLastTime: Long = 0

    /**
     * One share-request dialog at a time. onPause dismisses it but keeps the reference, and
     * isShowing then returns false, so a new request builds a fresh dialog.
     */
    private var mShareDialog: MyDialog2? = null

    /**
     * One-shot action that the drawer-closed callback runs and then clears. A second
     * setOnSwitchAndDrawerClosedListener before the drawer closes replaces the first.
     */
    private var mSwitchAndDrawerClosedListener: OnSwitchAndDrawerClosedListener? = null

    private var menuFragment: MenuFragment? = null

    /**
     * Set by onActivityResult and consumed by the next onResume, which resets it before choosing
     * between clearing and checking the clipboard.
     */
    @Volatile
    private var needClearClipboard = false

    private var switchFragmentRunnable: Runnable? = null

    /**
     * Both fold fields are assigned only in onCreate on fold-screen models. The collectors use
     * safe calls, so on other devices they collect nothing.
     */
    var windowInfoTracker: WindowInfoTracker? = null

    var windowLayoutInfoFlow: Flow<WindowLayoutInfo>? = null

    /**
     * Passed to the update dialog in checkUpdateForce instead of the activity itself.
     */
    private val weak = WeakReference<Activity>(activity)
    /**
     * Lets the window appear over the lock screen and permits locking while the screen is on. It
     * is added when AppVariate.isCallToPreview1 is set, and cleared on screen off and by every
     * switchFragment branch except preview and the unknown-tag fallback.
     */
    private val WINDOWS_FLAGS = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Each tag is copied once from AppVariate when the activity is constructed, so later changes
     * to AppVariate do not reach these copies. The when blocks below match against them in order,
     * so if two copies hold the same value, the earlier branch wins.
     */
    var FRAGMENT_TAG_PREVIEW = AppVariate.fragmentTagPreview
    var FRAGMENT_TAG_PLAYBACK = AppVariate.fragmentTagPlayback
    private var FRAGMENT_TAG_DEVICE_MANAGE = AppVariate.fragmentTagDeviceList
    private var FRAGMENT_TAG_DEVICE_SHARE_MANAGE = AppVariate.fragmentTagShareList
    private var FRAGMENT_TAG_ALARM = AppVariate.fragmentTagAlarmList
    private var FRAGMENT_TAG_FILE_MANAGE = AppVariate.fragmentTagAlbum
    private var FRAGMENT_TAG_CONFIG = AppVariate.fragmentTagConfig
    private var FRAGMENT_TAG_DEVICE_TRANSFER = AppVariate.fragmentTagDeviceTransfer
    private var FRAGMENT_TAG_DEVICE_FAVORITE = AppVariate.fragmentTagDeviceFavorite
    private var FRAGMENT_TAG_DEVICE_ALARM_SEARCH = AppVariate.fragmentTagDeviceAlarmSearchList

    /**
     * Passed to checkShareInfo as the request code; onActivityResult matches it to decide whether
     * the clipboard is cleared on the next resume.
     */
    private val REQUEST_CODE_ADD_SHARE = 1

    /**
     * Empty until the first layout emission on a fold model. After that it is "FOLD_OPEN" only
     * when the first FoldingFeature is FLAT; a half-open hinge or no folding feature at all gives
     * "FOLD_CLOSE".
     */
    var foldStatus = ""

    /**
     * Screen events for lockScreenReceiver. processLogic registers it and releaseRes unregisters
     * it.
     */
    private val filter = IntentFilter().apply {
        addAction(Intent.ACTION_SCREEN_OFF)
        addAction(Intent.ACTION_SCREEN_ON)
        addAction(Intent.ACTION_USER_PRESENT)
    }

    /**
     * Only screen off has an effect: it drops WINDOWS_FLAGS so that the next wake does not show
     * this window over the lock screen. Screen-on and user-present broadcasts are received and
     * ignored.
     */
    private val lockScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    LogUtil.e("锁屏关闭")
                    window.clearFlags(WINDOWS_FLAGS)
                }
                Intent.ACTION_SCREEN_ON -> {
                }
                Intent.ACTION_USER_PRESENT -> {
                }
            }
        }
    }

    /**
     * Comma-terminated history of foldStatus values, one per layout emission seen by observeFold,
     * e.g. "FOLD_CLOSE,FOLD_OPEN,". It is only appended to, so it grows with each emission for the
     * life of the activity.
     */
    var foldBuilder: StringBuilder = StringBuilder()

    override fun getViewBinding(): MainActivityMainBinding = MainActivityMainBinding.inflate(layoutInflater)

    override fun createPresenter(): MainPresenter = MainPresenter(MainModel(), this)

    /**
     * Registers this instance in MainVariate first, so other modules holding MainVariate can reach
     * it while the menu and content are built. The menu is built before the content because
     * initMenu may preset mCurrentFragmentTag, which initContents then reads or overwrites.
     */
    override fun initView(savedInstanceState: Bundle?) {
        MainVariate.setMainActivity(this)
        AppVariate.isFirstLoadPreview = true
        initMenu(savedInstanceState)
        initContents(savedInstanceState)
        // The guide overlay is dismissed by tapping it. Only the page for the fragment currently
        // shown is marked seen, and fragments outside the five listed mark nothing.
        binding.ivGuide.setOnClickListener {
            if (mCurrentFragment == previewFragment) {
                SpUtil.getInstance().setAppFirstGuidePage(true)
            } else if (mCurrentFragment == playbackFragment) {
                SpUtil.getInstance().setAppSecondGuidePage(true)
            } else if (mCurrentFragment == deviceManageFragment) {
                SpUtil.getInstance().setAppThreeGuidePage(true)
            } else if (mCurrentFragment == alarmMsgListFragment) {
                SpUtil.getInstance().setAppFourGuidePage(true)
            } else if (mCurrentFragment == deviceShareManageFragment) {
                SpUtil.getInstance().setAppFiveGuidePage(true)
            }
            // Skip-guide is set only once all five pages are marked, whichever order the user saw
            // them in.
            if (SpUtil.getInstance().getAppFirstGuidePage() && SpUtil.getInstance().getAppSecondGuidePage() && SpUtil.getInstance().getAppThreeGuidePage() && SpUtil.getInstance().getAppFourGuidePage() && SpUtil.getInstance().getAppFiveGuidePage()) {
                SpUtil.getInstance().setSkipGuide(true)
            }
            // Undoes the drawer hiding done by showGuidePage or toggleDrawer when they raised the
            // overlay.
            binding.dlMainDrawer.visibility = View.VISIBLE
            binding.ivGuide.visibility = View.GONE
        }
    }

    /**
     * Two back presses within 2000 ms exit. For example, a press at 10000 ms toasts and stores
     * 10000; a press at 11500 ms gives 1500 < 2000 and exits, while a press at 12500 ms gives
     * 2500, toasts again and stores 12500. Exiting also sets the first-start flags back to true,
     * so the next launch is treated as a first start.
     */
    private fun exitApp() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - mLastTime < 2000) {
            QvBaseApp.exitAllActivitys()
            SpUtil.getInstance().setAppSkill(true)
            AppVariate.isFirstStart = true
            App.instances!!.isFirstToStartApp = true
        } else {
            ToastUtils.showL(getString(R.string.key_Press_again_to_exit))
            mLastTime = currentTime
        }
    }

    override fun useMyOnHandleOnBackPressed(): Boolean = true

    /**
     * Back handling here never falls through. The press is consumed and resolved by
     * jumpToAssignPage, the same path onKeyDown uses for the back key.
     */
    override fun myOnHandleOnBackPressed(): Boolean {
        jumpToAssignPage()
        return true
    }

    /**
     * On preview, back leads to the double-press exit; on the listed content fragments it returns
     * to preview; on any other fragment it does nothing. The match uses ==, so if nothing has been
     * shown and previewFragment is still null, null matches the first branch and the exit path
     * runs.
     */
    private fun jumpToAssignPage() {
        when (mCurrentFragment) {
            previewFragment -> {
                exitApp()
            }
            deviceTransferFragment,
            playbackFragment,
            deviceManageFragment,
            deviceShareManageFragment,
            alarmMsgListFragment,
            fileManageFragment,
            configFragment,
            deviceFavoriteFragment,
                -> {
                // The menu's result is passed to switchFragment as a tag, and a null result
                // switches nothing. isBackKeyOrMenuToPreview is set before the switch so the
                // preview can read how it was reached.
                menuFragment?.switchPreviewFragment()?.apply {
                    AppVariate.isBackKeyOrMenuToPreview = true
                    switchFragment(this)
                }
            }
        }
    }

    /**
     * If QvHandleBackUtil does not take the press, an open drawer is closed; otherwise the task
     * moves to the background and the activity is not finished.
     */
    override fun onBackPressed() {
        if (!QvHandleBackUtil.handleBackPress(this)) {
            if (isDrawerOpen()) {
                toggleDrawer(false)
            } else {
                moveTaskToBack(false)
            }
        }
    }

    /**
     * Runs the screen-on-over-lock setup for arrivals flagged by isCallToPreview1 and clears the
     * flag so it applies once. releaseRes unregisters lockScreenReceiver and expects it to be
     * registered here.
     */
    override fun processLogic() {
        if (AppVariate.isCallToPreview1) {
            window.addFlags(WINDOWS_FLAGS)
            AppVariate.isCallToPreview1 = false
        }
        registerReceiver(lockScreenReceiver, filter)
        isLoginSuccess()
        p.init()
        // Each online-status update is looked up by uid; updates for devices DeviceManager does
        // not know are dropped. A device that reports P2P online is pre-connected so a later
        // preview can start sooner.
        QvCore.getInstance().addOnlineListener {
            val did = it.uid
            val device = DeviceManager.getDevice(did) ?: return@addOnlineListener
            DeviceHelper.getInstance().setOnlineStatus(device, it)
            if (it.isP2pOnline) QvDeviceSDK.getInstance().preConnect(did)
        }
        if (!Utils.isNetworkAvailable(mContext)) {
            // Posted to the content view so the login request runs after the current setup pass
            // rather than during it.
            binding.flMainContent.post { UserHelper.getInstance().requestLogin(this) }
        }
    }

    /**
     * After a restore, the MenuFragment the fragment manager recreated is found by its class
     * simple name and reused, so a second menu is not added. mCurrentFragmentTag is still empty on
     * a new instance, so the last tag stored by notifyMenuRefresh preselects the menu item.
     */
    private fun initMenu(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            val fragmentManager = supportFragmentManager
            menuFragment = fragmentManager.findFragmentByTag(MenuFragment::class.java.simpleName) as? MenuFragment
            if (TextUtils.isEmpty(mCurrentFragmentTag)) {
                mCurrentFragmentTag = Constants.isLaseCurrentFragmentTag
            }
            MenuAdapter.setSelectedFragmentTag(mCurrentFragmentTag)
        }
        if (menuFragment == null) {
            menuFragment = MenuFragment()
        }
        showFragment(R.id.ll_main_menu, menuFragment!!)
    }

    /**
     * On restore, each field is rebound to the fragment the manager recreated, and all are hidden
     * so that only the switch at the end makes one visible. The alarm list is not rebound in
     * local-login mode, so it stays null there until its getter builds it.
     */
    private fun initContents(savedInstanceState: Bundle?) {
        val isLocalLogin = SpUtil.getInstance().isLocalLogin
        savedInstanceState?.apply {
            val fragmentManager = supportFragmentManager
            previewFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREVIEW)
            playbackFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_PLAYBACK)
            deviceManageFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_DEVICE_MANAGE)
            deviceShareManageFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_DEVICE_SHARE_MANAGE)
            if (!isLocalLogin) {
                alarmMsgListFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_ALARM)
            }
            fileManageFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_FILE_MANAGE)
            configFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_CONFIG)
            deviceTransferFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_DEVICE_TRANSFER)
            deviceFavoriteFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_DEVICE_FAVORITE)
            deviceAlarmMsgListFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_DEVICE_ALARM_SEARCH)
            hideFragment(previewFragment)
            hideFragment(playbackFragment)
            hideFragment(deviceManageFragment)
            hideFragment(deviceShareManageFragment)
            hideFragment(alarmMsgListFragment)
            hideFragment(fileManageFragment)
            hideFragment(configFragment)
            hideFragment(deviceTransferFragment)
            hideFragment(deviceFavoriteFragment)
            hideFragment(deviceAlarmMsgListFragment)
            // Inside apply the receiver is the saved Bundle, so this is Bundle.getString, reading
            // the key written by onSaveInstanceState. A missing key gives null, which the fallback
            // below covers.
            mCurrentFragmentTag = getString(CURRENT_FRAGMENT_TAG)
        }
        if (TextUtils.isEmpty(mCurrentFragmentTag)) {
            mCurrentFragmentTag = Constants.isLaseCurrentFragmentTag
        }
        // "tag_null" marks a disabled entry. When the remembered tag is empty or disabled,
        // findAvailableFragment opens the first enabled entry instead.
        if (!mCurrentFragmentTag.isNullOrEmpty() && mCurrentFragmentTag != "tag_null") {
            switchFragment(mCurrentFragmentTag!!)
        } else {
            findAvailableFragment()
        }
    }

    /**
     * Reads AppVariate directly rather than the copied tag fields. The order is fixed: preview,
     * playback, device list, share list, alarm list, album, config, transfer, favorite, alarm
     * search. If every entry is "tag_null", no content is shown.
     */
    private fun findAvailableFragment() {
        when {
            AppVariate.fragmentTagPreview != "tag_null" -> switchFragment(AppVariate.fragmentTagPreview)
            AppVariate.fragmentTagPlayback != "tag_null" -> switchFragment(AppVariate.fragmentTagPlayback)
            AppVariate.fragmentTagDeviceList != "tag_null" -> switchFragment(AppVariate.fragmentTagDeviceList)
            AppVariate.fragmentTagShareList != "tag_null" -> switchFragment(AppVariate.fragmentTagShareList)
            AppVariate.fragmentTagAlarmList != "tag_null" -> switchFragment(AppVariate.fragmentTagAlarmList)
            AppVariate.fragmentTagAlbum != "tag_null" -> switchFragment(AppVariate.fragmentTagAlbum)
            AppVariate.fragmentTagConfig != "tag_null" -> switchFragment(AppVariate.fragmentTagConfig)
            AppVariate.fragmentTagDeviceTransfer != "tag_null" -> switchFragment(AppVariate.fragmentTagDeviceTransfer)
            AppVariate.fragmentTagDeviceFavorite != "tag_null" -> switchFragment(AppVariate.fragmentTagDeviceFavorite)
            AppVariate.fragmentTagDeviceAlarmSearchList != "tag_null" -> switchFragment(AppVariate.fragmentTagDeviceAlarmSearchList)
        }
    }

    /**
     * Prompts for login only when all three hold: the app is not in no-login mode, the user is not
     * logged in, and the launch intent carries intent_call_page = true.
     */
    private fun isLoginSuccess() {
        if (!AppVariate.isNoLoginMode() && !AppVariate.isLoginSuccess() && intent.getBooleanExtra("intent_call_page", false)) {
            UserHelper.getInstance().requestLogin(mContext)
        }
    }

    override fun useEventBus(): Boolean = true

    /**
     * repeatOnLifecycle cancels the collection when the activity drops below STARTED and restarts
     * it on the next start. Layout changes while stopped are therefore not seen, and the first
     * emission after a restart sets the current posture.
     */
    private fun onWindowLayoutInfoChange() {
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                windowLayoutInfoFlow?.collect { layoutInfo ->
                    val foldingFeature = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                    foldStatus = if (foldingFeature?.state == FoldingFeature.State.FLAT) "FOLD_OPEN" else "FOLD_CLOSE"
                }
            }
        }
    }

    /**
     * A second, independent collector of the same flow. On each layout emission it appends
     * whatever foldStatus holds at that moment to foldBuilder.
     */
    private fun observeFold() {
        lifecycleScope.launch(Dispatchers.Main) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                windowLayoutInfoFlow?.collect {
                    foldBuilder.append(foldStatus).append(",")
                }
            }
        }
    }

    /**
     * 折叠屏折叠
     */
    private fun foldScreenCollapse() {
        // Needs at least two entries. All activities are exited when the last entry is
        // FOLD_OPEN and the one before it is FOLD_CLOSE.
        val states = foldBuilder.split(",").dropLast(1)
        // Example: "FOLD_CLOSE,FOLD_CLOSE,FOLD_OPEN," splits into four items; dropLast removes the
        // empty one after the final comma, leaving three, and the last two, FOLD_CLOSE then
        // FOLD_OPEN, lead to exit.
        if (states.size > 1) {
            val state = states[states.size - 1]
            val state1 = states[states.size - 2]
            if (state == "FOLD_OPEN" && state1 == "FOLD_CLOSE") {
                QvBaseApp.exitAllActivitys()
            }
        }
    }

    //是否是谷歌设备
    fun isGoogleDevice(): Boolean {
        // True if any one check matches: brand "google" or manufacturer "google", ignoring case,
        // or a model name containing "pixel" after lowercasing in the default locale.
        val isBrand = "google".equals(Build.BRAND, ignoreCase = true)
        val isManuFacturer = "google".equals(Build.MANUFACTURER, ignoreCase = true)
        val isModel = Build.MODEL.lowercase(Locale.getDefault()).contains("pixel")
        return isBrand || isManuFacturer || isModel
    }

    override fun initActivityOrientation() {
        // Pad mode allows both landscape directions according to the user's rotation setting.
        // Otherwise the system chooses the orientation.
        requestedOrientation = if (AppVariate.isPadMode) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the content background color after rotation or other configuration changes
        // handled in place.
        binding?.flMainContent?.setBackgroundColor(resources.getColor(R.color.public_bg_color))
    }

    /**
     * Fold tracking is set up only on fold-screen models. Slot 0 of Constants.foldMap is reset to
     * empty, and both collectors start on the same layout flow after super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isFoldScreenModel()) {
            Constants.foldMap[0] = ""
            windowInfoTracker = WindowInfoTracker.getOrCreate(this)
            windowLayoutInfoFlow = windowInfoTracker!!.windowLayoutInfo(this)
            onWindowLayoutInfoChange()
            observeFold()
        }
    }

    override fun onDestroy() {
        // releaseRes unregisters both receivers, so it relies on processLogic and setListener
        // having registered them. The device shadow is stopped only when the SDK level is above
        // UPSIDE_DOWN_CAKE.
        super.onDestroy()
        LogUtil.i("come to onDestroy!")
        mCompositeDisposable.clear()
        releaseRes()
        MainVariate.setMainActivity(null)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) QvShadowHelper.stopDeviceShadow()
    }

    /**
     * 设置侧边栏是否可以滑动打开
     *
     * @param enable 是否允许滑动
     */
    fun setDrawerGestureSwipeEnable(enable: Boolean) {
        // Disabling locks the drawer closed, so a swipe cannot open it; enabling unlocks it for
        // both swipe and code.
        binding.dlMainDrawer.setDrawerLockMode(if (!enable) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * 检查剪贴版中是否有分享信息
     */
    private fun checkShareInfoFromClipboard() {
        // From Android Q on, the clipboard can be read only while the app has input focus. A
        // hidden edit text takes focus with the soft keyboard suppressed, and the posted check
        // runs once focus is in place, after which focus and keyboard are released. Older versions
        // check directly.
        if (QvSystemUtil.IsAndroidQ()) {
            binding?.etTest?.apply {
                showSoftInputOnFocus = false
                requestFocus()
                post {
                    DeviceShareManager.getInstance().checkShareInfo(mContext, REQUEST_CODE_ADD_SHARE)
                    clearFocus()
                    hideSoftInput()
                }
            }
        } else {
            DeviceShareManager.getInstance().checkShareInfo(mContext, REQUEST_CODE_ADD_SHARE)
        }
    }

    /**
     * 清空剪贴版中的分享信息
     */
    private fun clearShareInfoFromClipboard() {
        // Uses the same focus step as checkShareInfoFromClipboard so that the clear is allowed on
        // Android Q and later.
        if (QvSystemUtil.IsAndroidQ()) {
            binding?.etTest?.apply {
                showSoftInputOnFocus = false
                requestFocus()
                post {
                    DeviceShareManager.getInstance().clearClipboard(3)
                    clearFocus()
                    hideSoftInput()
                }
            }
        } else {
            DeviceShareManager.getInstance().clearClipboard(3)
        }
    }

    /**
     * Only the literal tag string "FRAGMENT_TAG_DEVICE_MANAGE" suppresses the dialog, and only
     * when the update type is not 1; in that case the stored version URL is blanked. onResume
     * passes null, so from there every reported update shows the dialog.
     */
    fun checkUpdateForce(tag: String?) {
        AppVersionManager.getInstance().checkNewVersion { updateType, version, description, url ->
            if (tag == "FRAGMENT_TAG_DEVICE_MANAGE" && updateType != 1) {
                SpUtil.getInstance().setHaveVersionUrl("")
                return@checkNewVersion
            }
            DialogUtils.showUpdateDialog(weak.get(), updateType, description, url, version)
        }
    }

    override fun onResume() {
        super.onResume()
        // Added on every resume, so the screen turns on and stays on while this activity is in
        // front.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // isFirstStart is true after launch and again after releaseRes or exitApp. The launch
        // intent is processed once and the flag is cleared, and the MFA screen opens at most once
        // per first start.
        if (AppVariate.isFirstStart) {
            onNewCallIntent()
            AppVariate.isFirstStart = false
            if (AppVariate.isShowGoogleVerity) {
                AppVariate.isShowGoogleVerity = false
                RouterCenter.navigationGoogleVerityActivity(this, "/account/googleVerity", AppInfo.getInstance().account, AppInfo.getInstance().password, if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) 2 else 0, 3)
            }
        }
        notifyMenuRefresh(mCurrentFragmentTag)
        // Example: returning from the share-add screen with RESULT_OK while logged in leaves the
        // flag false, so this resume checks the clipboard again; any other result clears the
        // clipboard instead.
        if (needClearClipboard) {
            needClearClipboard = false
            clearShareInfoFromClipboard()
        } else {
            checkShareInfoFromClipboard()
        }
        handleReceivedIntent()
        checkUpdateForce(null)
    }

    /**
     * 需要按顺序刷新设备列表，设备信息，检测分享。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSharePushEvent(sharePushEvent: SharePushEvent?) {
        // Acts only when MainActivity is the last activity in QvBaseApp's list, i.e. on top.
        // Request types 8, 9 and 10, and messages without devInfo, do not refresh the device list.
        if (QvBaseApp.getActivitys() != null && QvBaseApp.getActivitys().get(QvBaseApp.getActivitys().size - 1).javaClass.simpleName != "MainActivity") {
            return
        }
        sharePushEvent?.apply {
            if (msg != null
                && !TextUtils.isEmpty(msg.devInfo)
                && msg.RequestType != 8
                && msg.RequestType != 9
                && msg.RequestType != 10
            ) {
                p.refreshDevListAndCheckNewShare()
            }
        }
    }

    /**
     * wakeup_bundle takes priority: while the intent carries one, even an emptied one, the
     * add-device branch is not reached. Both bundles are cleared after handling so that a later
     * resume does not act on the same data again.
     */
    private fun handleReceivedIntent() {
        val wakeupBundle = intent.getBundleExtra("wakeup_bundle")
        if (wakeupBundle != null) {
            val wakeupType = wakeupBundle.getInt("wakeup_type")
            val wakeupCid = wakeupBundle.getString("wakeup_cid")
            val wakeupChannelNo = wakeupBundle.getInt("wakeup_channel_no")
            if (wakeupType == 3 && wakeupCid != null) {
                wakeupToSwitchFragment(wakeupCid, wakeupChannelNo)
            }
            wakeupBundle.clear()
        } else {
            val bundle = intent.getBundleExtra("bundle_add_device")
            val tag = bundle?.getString("tag_add_device")
            val cardList = bundle?.getParcelableArrayList<ChannelCard?>("channel_card_list")
            val device = bundle?.getSerializable("deviceCard")
            // A non-empty channel list opens preview with those channels; otherwise a single
            // device card opens device management. The bundle is cleared only when its tag is
            // AddDeviceActivity.
            if (tag != null && "AddDeviceActivity" == tag) {
                if (cardList != null && cardList.isNotEmpty()) {
                    val localeBundle = Bundle()
                    localeBundle.putParcelableArrayList("devicelist", cardList)
                    getPreviewFragment()?.apply {
                        AppVariate.isInPreviewOrPlaybackModule = true
                        switchArgumentToFragment(localeBundle, this, FRAGMENT_TAG_PREVIEW)
                    }
                } else if (device != null) {
                    val localeBundle = Bundle()
                    localeBundle.putSerializable("deviceCard", device)
                    getDeviceManageFragment()?.apply {
                        AppVariate.isInPreviewOrPlaybackModule = false
                        switchArgumentToFragment(localeBundle, this, FRAGMENT_TAG_DEVICE_MANAGE)
                    }
                }
                bundle?.clear()
            }
        }
    }

    /**
     * 处理返回的设备分享信息
     */
    private fun dealWithDeviceShareInfo(info: DeviceShareInfo) {
        // Rejects shares made under a different login mode, and shares whose owner is the current
        // account. A share without a share code passes both checks but is ignored without a
        // message.
        if (SDKConfig.getLoginMode() != info.type) {
            QvToastUtil.showL(R.string.key_share_not_support_hint)
            return
        }
        val currentUser = AppVariate.getUser().account
        if (!TextUtils.isEmpty(currentUser) && currentUser == info.ownerId) {
            QvToastUtil.showL(R.string.key_share_device_failed_hint1)
            return
        }
        if (!TextUtils.isEmpty(info.shareCode)) {
            RouterService.DeviceManage { service -> service.acceptDeviceShare(mContext, Intent().apply { putExtra("device_share_info", info) }) }
        }
    }

    /**
     * Result return processing
     *
     * @param requestCode requestcode
     * @param resultCode  resultcode
     * @param data        返回的 Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ADD_SHARE) {
            // The clipboard is kept only when the add succeeded and the user is logged in; any
            // other outcome, including cancel, clears it on the next resume.
            needClearClipboard = !(resultCode == Activity.RESULT_OK && AppVariate.isLoginSuccess())
        } else if (requestCode == 204) {
            if (resultCode == RESULT_OK) {
                val info: DeviceShareInfo? = data?.getParcelableExtra("device_share_info")
                if (info != null) {
                    dealWithDeviceShareInfo(info)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.i("MainActivity onSaveInstanceState")
        // Clearing after super removes everything the base classes wrote, leaving only the current
        // tag for initContents to read back.
        outState.clear()
        outState.putString(CURRENT_FRAGMENT_TAG, mCurrentFragmentTag)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handles the back key the same way as myOnHandleOnBackPressed and reports it as consumed;
        // every other key takes the default path.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToAssignPage()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun refresh() {
        // Only the device list is refreshed, and only while it is the visible content.
        if (mCurrentFragment == deviceManageFragment) {
            deviceManageService?.refresh()
        }
    }

    override fun refreshBottomMenu() {
        // Posts NotifyBottomMenuEvent only while preview is current. Opening the drawer triggers
        // this.
        if (mCurrentFragmentTag == FRAGMENT_TAG_PREVIEW) {
            EventBus.getDefault().post(NotifyBottomMenuEvent())
        }
    }

    override fun setListener() {
        // Registers the connectivity receiver; releaseRes unregisters it, so the two calls must
        // stay paired.
        registerReceiver()
        binding.dlMainDrawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            // Runs the switch queued by switchContent only after the drawer has fully closed, then
            // clears it so it cannot run twice.
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                if (mSwitchAndDrawerClosedListener != null) {
                    mSwitchAndDrawerClosedListener!!.onSwitchAndDrawerClosed()
                    mSwitchAndDrawerClosedListener = null
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                refreshBottomMenu()
            }
        })
    }

    /**
     * setIntent makes the new intent the one read later by onResume's handleReceivedIntent and by
     * noticeToSwitchFragment's push_bundle reads. A notice id opens the notice screen and stops
     * here, before any push or wakeup handling.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.i("MainActivity onNewIntent")
        if (AppVariate.isCallToPreview1) {
            window.addFlags(WINDOWS_FLAGS)
            AppVariate.isCallToPreview1 = false
        }
        setIntent(intent)
        val noticeId = intent.getStringExtra("clientNoticeId")
        if (!TextUtils.isEmpty(noticeId)) {
            RouterService.Main { service ->
                service.startAppNoticeActivity(
                    this,
                    Intent().apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("intent_app_notice_detail_id", noticeId)
                    }
                )
            }
            return
        }
        val requestType: Int? = intent.getBundleExtra("push_bundle")?.getInt("push_request_type")
        val devPushBundle: String? = intent.getBundleExtra("push_bundle")?.getString("push_channel_id")
        val wakeupType: Int? = intent.getBundleExtra("wakeup_bundle")?.getInt("wakeup_type")
        val wakeupCid: String? = intent.getBundleExtra("wakeup_bundle")?.getString("wakeup_cid")
        val wakeupChannelNo: Int? = intent.getBundleExtra("wakeup_bundle")?.getInt("wakeup_channel_no")

        // getInt returns 0 for a missing key, so only an explicit type 3 counts as a wakeup; a
        // missing wakeup_bundle makes the type null.
        if (wakeupType == 3) {
            if (wakeupCid != null) {
                wakeupToSwitchFragment(wakeupCid, wakeupChannelNo)
            }
        } else {
            if (TextUtils.isEmpty(devPushBundle)) {
                return
            }
            // Example: "channel_alarm" opens the alarm list. An unknown channel id with request
            // type 9 opens device transfer, and with any other type it opens share management.
            var msgType: String = FRAGMENT_TAG_DEVICE_SHARE_MANAGE
            when (devPushBundle) {
                "channel_alarm_preview" -> {
                    msgType = FRAGMENT_TAG_PREVIEW
                }
                "channel_alarm_playback" -> {
                    msgType = FRAGMENT_TAG_PLAYBACK
                }
                "channel_alarm" -> {
                    msgType = FRAGMENT_TAG_ALARM
                }
                else -> {
                    if (requestType == 8 || requestType == 9 || requestType == 10) {
                        msgType = FRAGMENT_TAG_DEVICE_TRANSFER
                    }
                }
            }
            noticeToSwitchFragment(msgType)
        }
        // push_channel_id is blanked only after a switch has been requested, so a later read of
        // this intent finds an empty channel id and stops early.
        val pushbundle = intent.getBundleExtra("push_bundle")
        pushbundle?.putString("push_channel_id", "")
    }

    /**
     * Handles the launch intent on the first resume the way onNewIntent handles later ones. Two
     * differences: a notice id also replaces the intent with an empty one so the notice is not
     * reopened, and request types 8–10 are not mapped, so they fall through to share management.
     */
    fun onNewCallIntent() {
        LogUtil.i("MainActivity onNewCallIntent")
        val noticeId = intent.getStringExtra("clientNoticeId")
        if (!TextUtils.isEmpty(noticeId)) {
            setIntent(Intent())
            RouterService.Main { service ->
                service.startAppNoticeActivity(
                    this,
                    Intent().apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("intent_app_notice_detail_id", noticeId)
                    }
                )
            }
            return
        }
        val devPushBundle = intent.getBundleExtra("push_bundle")?.getString("push_channel_id")
        val wakeupType: Int? = intent.getBundleExtra("wakeup_bundle")?.getInt("wakeup_type")
        val wakeupCid: String? = intent.getBundleExtra("wakeup_bundle")?.getString("wakeup_cid")
        val wakeupChannelNo: Int? = intent.getBundleExtra("wakeup_bundle")?.getInt("wakeup_channel_no")
        if (wakeupType == 3) {
            if (wakeupCid != null) {
                wakeupToSwitchFragment(wakeupCid, wakeupChannelNo)
            }
        } else {
            if (TextUtils.isEmpty(devPushBundle)) return
            var msgType = FRAGMENT_TAG_DEVICE_SHARE_MANAGE
            when (devPushBundle) {
                "channel_alarm_preview" -> {
                    msgType = FRAGMENT_TAG_PREVIEW
                }
                "channel_alarm_playback" -> {
                    msgType = FRAGMENT_TAG_PLAYBACK
                }
                "channel_alarm" -> {
                    msgType = FRAGMENT_TAG_ALARM
                }
            }
            noticeToSwitchFragment(msgType)
        }
    }

    /**
     * Builds each target's arguments from the push_bundle in the current intent. Tags other than
     * the five handled here leave targetFragment null and change nothing.
     */
    private fun noticeToSwitchFragment(tag: String?) {
        if (tag.isNullOrEmpty()) return
        var targetFragment: Fragment? = null
        when (tag) {
            FRAGMENT_TAG_PREVIEW -> {
                AppVariate.isInPreviewOrPlaybackModule = true
                val pushBundle = intent.getBundleExtra("push_bundle")
                // Channel number 1 is used when the push carries none. The device must still exist
                // in DeviceManager, or the user sees a message and no switch happens.
                val subChannel = DeviceManager.getSubChannel(
                    pushBundle?.getString("push_c_id"),
                    pushBundle?.getInt("push_channel_no", 1) ?: 1
                )
                val localeList = ArrayList<ChannelCard>(1)
                localeList.add(ChannelCard(subChannel))
                val localeBundle = Bundle()
                localeBundle.putParcelableArrayList("devicelist", localeList)
                if (DeviceManager.getDevice(subChannel.cid) == null) {
                    showMessage(R.string.key_sdk_device_no_exist)
                    return
                }
                targetFragment = getPreviewFragment()
                targetFragment?.arguments = localeBundle
            }
            FRAGMENT_TAG_PLAYBACK -> {
                AppVariate.isInPreviewOrPlaybackModule = true
                AppVariate.isPlaybackJumpPreviewShowOneWindow = true
                AppVariate.isClickPush = true
                val pushBundle = intent.getBundleExtra("push_bundle")
                val channelNo = pushBundle?.getInt("push_channel_no", 1) ?: 1
                val cid = pushBundle?.getString("push_c_id")
                val alarmTime = pushBundle?.getString("push_alarm_time")
                val device = DeviceManager.getDevice(cid)
                if (device == null) {
                    showMessage(R.string.key_sdk_device_no_exist)
                    return
                }
                val subChannel = DeviceManager.getSubChannel(cid, channelNo)
                // 门铃设备回放固定使用 1 通道
                val channel = if (device.isVdpDevice) DeviceManager.getSubChannel(cid, 1) else subChannel
                val localeList = ArrayList<ChannelCard>(1)
                localeList.add(ChannelCard(channel))
                val localeBundle = Bundle()
                localeBundle.putParcelableArrayList("devicelist", localeList)
                localeBundle.putString("alarmTime", alarmTime)
                // Passes a fixed 60000 ms, i.e. 60 seconds, under endMillis together with the
                // alarm time.
                localeBundle.putLong("endMillis", 60000L)
                targetFragment = getPlaybackFragment()
                targetFragment?.arguments = localeBundle
            }
            FRAGMENT_TAG_ALARM -> {
                AppVariate.isInPreviewOrPlaybackModule = false
                val localeBundle = Bundle()
                val pushBundle = intent.getBundleExtra("push_bundle")
                // A push without push_request_type is passed on as 1000.
                val requestType = pushBundle?.getInt("push_request_type") ?: 1000
                val alarmTime = pushBundle?.getString("push_alarm_time")
                if (!TextUtils.isEmpty(alarmTime)) {
                    // 只取日期部分
                    val alarmPushTime = alarmTime?.split(" ")?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0)
                    localeBundle.putString("alarm_push_time", alarmPushTime)
                }
                localeBundle.putBoolean("alarm_refresh", true)
                localeBundle.putInt("push_request_type", requestType)
                targetFragment = getAlarmMsgListFragment()
                targetFragment?.arguments = localeBundle
            }
            FRAGMENT_TAG_DEVICE_SHARE_MANAGE -> {
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getDeviceShareManageFragment()
            }
            FRAGMENT_TAG_DEVICE_TRANSFER -> {
                val pushBundle = intent.getBundleExtra("push_bundle")
                // A missing request type is passed on as -1.
                val requestType = pushBundle?.getInt("push_request_type") ?: -1
                val localeBundle = Bundle()
                localeBundle.putInt("push_request_type", requestType)
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getDeviceTransferFragment()
                targetFragment?.arguments = localeBundle
            }
        }
        if (targetFragment == null) {
            return
        }
        // Same rule as switchFragment: an equal tag only re-shows a hidden fragment, while a new
        // tag hides the current one first.
        if (tag == mCurrentFragmentTag) {
            if (!targetFragment.isVisible) {
                showFragment(R.id.fl_main_content, targetFragment)
            }
        } else {
            hideFragment(mCurrentFragment)
            showFragment(R.id.fl_main_content, targetFragment)
            mCurrentFragmentTag = tag // 记录当前选中内容所对应的 tag
        }
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        mCurrentFragment = targetFragment
        notifyMenuRefresh(mCurrentFragmentTag)
    }

    /**
     * Preview receives a single-channel devicelist argument and is recorded as current. A null
     * channel number, or a channel DeviceManager cannot resolve, leaves everything unchanged.
     */
    private fun wakeupToSwitchFragment(wakeupCid: String, existedChannelNo: Int?) {
        val previewFragment: Fragment? = getPreviewFragment()
        AppVariate.isInPreviewOrPlaybackModule = true
        val curChannel = existedChannelNo?.let { DeviceManager.getSubChannel(wakeupCid, it) }
        if (curChannel == null) {
            return
        }
        val localeBundle = Bundle()
        val localeList: MutableList<ChannelCard> = ArrayList(1)
        localeList.add(ChannelCard(curChannel))
        localeBundle.putParcelableArrayList("devicelist", ArrayList(localeList))
        previewFragment?.arguments = localeBundle
        mCurrentFragmentTag = FRAGMENT_TAG_PREVIEW
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        mCurrentFragment = previewFragment
        notifyMenuRefresh(mCurrentFragmentTag)
    }

    private fun registerReceiver() {
        //网络变 receiver
        var filter = IntentFilter()
        // mReceiver's onReceive has an empty body, so this registration only has to stay paired
        // with the unregister in releaseRes.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(mReceiver, filter)
        //蓝牙连接 receiver
        filter = IntentFilter().apply {
            addAction("android.bluetooth.adapter.action.STATE_CHANGED")
            addAction("android.bluetooth.device.action.ACL_CONNECTED")
            addAction("android.bluetooth.device.action.ACL_DISCONNECTED")
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means a pending share request is not left showing over another
        // screen.
        if (mShareDialog != null) {
            mShareDialog!!.dismiss()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onStop() {
        super.onStop()
        // By this point the fold history holds the latest postures; a close-then-open as the last
        // two entries exits all activities.
        if (AppUtils.isFoldScreenModel()) {
            foldScreenCollapse()
        }
    }

    /**
     * 接收网络变化广播
     */
    private val mReceiver = object : BroadcastReceiver() {
        // Registered in setListener and unregistered in releaseRes.
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    fun showNavigationBar() {
        // Passing null forwards the call to the base class's one-argument overload.
        showNavigationBar(null)
    }

    fun hideNavigationBar() {
        hideNavigationBar(null)
    }

    /**
     * 释放资源
     */
    fun releaseRes() {
        AppVariate.isFirstStart = true
        AppVariate.isPcNeedStop = false
        AppVariate.isFromHelpFrag = false
        unregisterReceiver(mReceiver)
        unregisterReceiver(lockScreenReceiver)
        Constants.isClickedCancel = false
        Constants.isClickedContinue = false
        AppVariate.isInPreviewOrPlaybackModule = false
        QvFileUtils.delAllFile(AppVariate.getDownloadPicPath(""))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: VisitorEventInfo) {
        // Passes the event message through to DeviceManageVariates as the weak-network status.
        DeviceManageVariates.setWeakNetworkStatus(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleVerityTipEvent(googleVerityTipEvent: GoogleVerityTipEvent?) {
        // Acts only when logged in. The MFA TTL is set to 0 and its state to 1 before the prompt
        // opens.
        if (AppVariate.isLoginSuccess()) {
            AppVariate.getUser().mfaTtl = 0
            AppVariate.getUser().mfaTtlState = 1
            showGoogleVerityDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleVerityTipEventHide(googleVerityTipEventHide: GoogleVerityHideTipEvent?) {
        // Dismisses the prompt if one was built; the reference is kept.
        if (googleVerity != null) {
            googleVerity!!.dismiss()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageLoginChangeEvent(event: MessageLoginChangeEvent) {
        // A pending showWeakPop flag absorbs exactly one login-change event, which then causes no
        // switch.
        if (DeviceManageVariates.showWeakPop) {
            DeviceManageVariates.showWeakPop = false
        } else {
            if (!AppVariate.isLoginSuccess()) {
                switchFragment(FRAGMENT_TAG_PREVIEW)
            } else if (AppVariate.isLoginSuccess() && AppVariate.loginSuccess) {
                AppVariate.loginSuccess = false
                switchFragment(FRAGMENT_TAG_PREVIEW)
            }
        }
    }


    /**
     * show dialog to alert google model
     */
    private fun showGoogleVerityDialog() {
        // Skips building a second prompt while the first is on screen.
        if (googleVerity != null && googleVerity != null && googleVerity!!.isShowing) {
            return
        }
        googleVerity = MyDialog2(mContext)
        googleVerity?.apply {
            setMessage(getString(R.string.K9473_MFA_GoogleVerifytip))
            setPositiveClickListener(R.string.key_ok) {
                val mAccount = AppInfo.getInstance().account
                val mPwd = AppInfo.getInstance().password
                // The fifth argument is 2 when visitor upgrade is supported and 0 otherwise; the
                // sixth is a fixed 3.
                RouterCenter.navigationGoogleVerityActivity(
                    this@MainActivity,
                    "/account/googleVerity",
                    mAccount,
                    mPwd,
                    if (AppConfig.IS_SUPPORT_VISITOR_UPGRADE_ACCOUNT) 2 else 0,
                    3
                )
                if (googleVerity != null) {
                    googleVerity!!.dismiss()
                }
            }

            setNegativeClickListener(R.string.K9474_MFA_Exit) {
                // The dialog is dismissed right after logout is requested, so the loading
                // indicator stays up until the logout callback hides it.
                showLoading()
                if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                    AppVariate.IS_SUPPORT_LOGIN_AGAIN = true
                }
                UserHelper.getInstance().logout { code: Int ->
                    hideLoading()
                    // A failing code is shown to the user. On success, merge-visitor builds return
                    // to no-login mode.
                    if (!retSuccess(code)) {
                        showResult(code)
                    } else {
                        if (AppConfig.IS_SUPPORT_MERGE_VISITORMODE) {
                            UserHelper.getInstance().noLoginInit(false) {}
                        }
                    }
                }
                if (googleVerity != null) {
                    googleVerity!!.dismiss()
                }
            }
            // Neither back nor an outside tap closes the prompt, so the user has to pick one of
            // the two buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun switchAlarmFragment(fragment: Fragment) { // 切换消息管理 Fragment
        // Replaces whatever fragment is registered under the alarm tag with the given one. The
        // removal is queued on ft and committed after showFragment, with state loss allowed so
        // that a commit after the state has been saved does not throw.
        hideFragment(mCurrentFragment)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag(FRAGMENT_TAG_ALARM)
        if (oldFragment != null) {
            ft.remove(oldFragment)
        }
        alarmMsgListFragment = fragment
        showFragment(R.id.fl_main_content, fragment)
        ft.commitAllowingStateLoss()
        mCurrentFragment = fragment
        mCurrentFragmentTag = FRAGMENT_TAG_ALARM
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        notifyMenuRefresh(FRAGMENT_TAG_ALARM)
    }

    fun switchDeviceAlarmMessageFragment(fragment: Fragment) { // 切换设备消息 Fragment
        // Same replace pattern as switchAlarmFragment, applied to the device alarm search slot.
        hideFragment(mCurrentFragment)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag(FRAGMENT_TAG_DEVICE_ALARM_SEARCH)
        if (oldFragment != null) {
            ft.remove(oldFragment)
        }
        deviceAlarmMsgListFragment = fragment
        showFragment(R.id.fl_main_content, fragment)
        ft.commitAllowingStateLoss()
        mCurrentFragment = fragment
        mCurrentFragmentTag = FRAGMENT_TAG_DEVICE_ALARM_SEARCH
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
    }

    /**
     * 关闭侧边栏后切换到对应的 Fragment
     */
    fun switchContent(tag: String) {
        // Closes the drawer first. A different tag is queued to switch once the drawer-closed
        // callback fires; the same tag only closes the drawer.
        if (TextUtils.isEmpty(tag)) {
            return
        }
        toggleDrawer(false)
        if (TextUtils.isEmpty(mCurrentFragmentTag) || mCurrentFragmentTag != tag) {
            setOnSwitchAndDrawerClosedListener(object : OnSwitchAndDrawerClosedListener {
                override fun onSwitchAndDrawerClosed() {
                    switchFragment(tag)
                }
            })
        }
    }

    /**
     * Sets alarm_refresh_data on the alarm list before showing it. The tag recorded is read from
     * AppVariate directly rather than from the copied field, and the alarm guide page may then
     * appear.
     */
    fun switchFunctionAlarm(isAlarmRefreshData: Boolean) { //消息
        AppVariate.isSelectDevice = true
        AppVariate.isInPreviewOrPlaybackModule = false
        val localeBundle = Bundle()
        localeBundle.putBoolean("alarm_refresh_data", isAlarmRefreshData)
        val targetFragment = getAlarmMsgListFragment()
        targetFragment?.arguments = localeBundle
        if (targetFragment == null) {
            logI("targetFragment is null")
            return
        }
        hideFragment(mCurrentFragment)
        showFragment(R.id.fl_main_content, targetFragment)
        mCurrentFragmentTag = AppVariate.fragmentTagAlarmList
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        mCurrentFragment = targetFragment
        notifyMenuRefresh(mCurrentFragmentTag)
        // 跳转来消息显示引导图
        showGuidePage()
    }

    fun switchPreviewFragment(fragment: Fragment) { // 切换预览 Fragment
        // Unlike the share and transfer variants, the old fragment is removed only when it is
        // still added, so a detached leftover is not removed again.
        AppVariate.isInPreviewOrPlaybackModule = true
        hideFragment(mCurrentFragment)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag(FRAGMENT_TAG_PREVIEW)
        if (oldFragment != null && oldFragment.isAdded) {
            ft.remove(oldFragment)
        }
        previewFragment = fragment
        showFragment(R.id.fl_main_content, fragment)
        ft.commitAllowingStateLoss()
        mCurrentFragment = fragment
        mCurrentFragmentTag = FRAGMENT_TAG_PREVIEW
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        notifyMenuRefresh(FRAGMENT_TAG_PREVIEW)
    }

    fun switchPlaybackFragment(fragment: Fragment) { // 切换录像回放 Fragment
        // Same replace pattern as switchPreviewFragment, applied to the playback slot.
        AppVariate.isInPreviewOrPlaybackModule = true
        hideFragment(mCurrentFragment)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag(FRAGMENT_TAG_PLAYBACK)
        if (oldFragment != null && oldFragment.isAdded) {
            ft.remove(oldFragment)
        }
        playbackFragment = fragment
        showFragment(R.id.fl_main_content, fragment)
        ft.commitAllowingStateLoss()
        mCurrentFragment = fragment
        mCurrentFragmentTag = FRAGMENT_TAG_PLAYBACK
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        notifyMenuRefresh(FRAGMENT_TAG_PLAYBACK)
    }

    fun switchShareFragment(fragment: Fragment) { // 切换分享管理 ShareListFragment
        // Always removes the share fragment found by tag before installing the given one.
        // switchFragment uses this to rebuild share management on every visit.
        hideFragment(mCurrentFragment)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag(FRAGMENT_TAG_DEVICE_SHARE_MANAGE)
        if (oldFragment != null) {
            ft.remove(oldFragment)
        }
        deviceShareManageFragment = fragment
        showFragment(R.id.fl_main_content, fragment)
        ft.commitAllowingStateLoss()
        mCurrentFragment = fragment
        mCurrentFragmentTag = FRAGMENT_TAG_DEVICE_SHARE_MANAGE
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        notifyMenuRefresh(FRAGMENT_TAG_DEVICE_SHARE_MANAGE)
    }

    fun switchTransferFragment(fragment: Fragment) { // 切换设备迁移管理Fragment
        // Same rebuild pattern as switchShareFragment, applied to device transfer.
        hideFragment(mCurrentFragment)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag(FRAGMENT_TAG_DEVICE_TRANSFER)
        if (oldFragment != null) {
            ft.remove(oldFragment)
        }
        deviceTransferFragment = fragment
        showFragment(R.id.fl_main_content, fragment)
        ft.commitAllowingStateLoss()
        mCurrentFragment = fragment
        mCurrentFragmentTag = FRAGMENT_TAG_DEVICE_TRANSFER
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        notifyMenuRefresh(FRAGMENT_TAG_DEVICE_TRANSFER)
    }

    /**
     * Central switch used by the menu, back handling, restore and login changes. Preview sets the
     * flags that mark a return to preview; other branches drop the over-lock-screen flags.
     * Example: with preview current, tag = device list hides preview, shows the device list and
     * records its tag; repeating the same call only re-shows it if hidden.
     */
    fun switchFragment(tag: String?) { // Associate fragment
        LogUtil.i("switchFragment, tag = $tag")
        if (tag.isNullOrEmpty()) return
        val targetFragment: Fragment?
        AppVariate.isSelectDevice = true
        when (tag) {
            FRAGMENT_TAG_PREVIEW -> {
                AppVariate.isInPreviewOrPlaybackModule = true
                AppVariate.isBackKeyOrMenuToPreview = true
                targetFragment = getPreviewFragment()
            }
            FRAGMENT_TAG_PLAYBACK -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = true
                targetFragment = getPlaybackFragment()
            }
            FRAGMENT_TAG_DEVICE_MANAGE -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getDeviceManageFragment()
            }
            FRAGMENT_TAG_DEVICE_SHARE_MANAGE -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                // Share management and device transfer are rebuilt on each visit: the field is
                // nulled so the getter routes a new instance, and the helper removes the old one
                // by tag and returns early.
                deviceShareManageFragment = null
                getDeviceShareManageFragment()?.apply { switchShareFragment(this) }
                return
            }
            FRAGMENT_TAG_ALARM -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                val local = Bundle()
                // Each visit to the alarm list replaces its arguments with a single alarm_refresh
                // = true.
                local.putBoolean("alarm_refresh", true)
                targetFragment = getAlarmMsgListFragment()
                targetFragment?.arguments = local
            }
            FRAGMENT_TAG_FILE_MANAGE -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getFileManageFragment()
            }
            FRAGMENT_TAG_CONFIG -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getConfigFragment()
            }
            FRAGMENT_TAG_DEVICE_TRANSFER -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                deviceTransferFragment = null
                getDeviceTransferFragment()?.apply { switchTransferFragment(this) }
                return
            }
            FRAGMENT_TAG_DEVICE_FAVORITE -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getDeviceFavoriteFragment()
            }
            FRAGMENT_TAG_DEVICE_ALARM_SEARCH -> {
                AppVariate.isCallToPreview = false
                window.clearFlags(WINDOWS_FLAGS)
                AppVariate.isInPreviewOrPlaybackModule = false
                targetFragment = getDeviceAlarmMsgListFragment()
            }
            else -> {
                // An unrecognised tag shows preview, but the unrecognised tag itself is what gets
                // recorded as current.
                AppVariate.isInPreviewOrPlaybackModule = true
                targetFragment = getPreviewFragment()
            }
        }
        if (targetFragment == null) {
            logI("targetFragment is null")
            return
        }
        if (tag == mCurrentFragmentTag) {
            mCurrentFragmentTag = tag
            if (!targetFragment.isVisible) {
                targetFragment.apply { showFragment(R.id.fl_main_content, this) }
            }
        } else {
            hideFragment(mCurrentFragment)
            targetFragment.apply { showFragment(R.id.fl_main_content, this) }
            mCurrentFragmentTag = tag // 记录当前选中内容所对应的 tag
        }
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        mCurrentFragment = targetFragment
        notifyMenuRefresh(mCurrentFragmentTag)
        showGuidePage()
    }

    /**
     * Same show and hide rules as switchFragment, used for add-device results that come with a
     * Bundle of arguments.
     */
    private fun switchArgumentToFragment(
        argument: Bundle,
        targetFragment: Fragment,
        fragmentTag: String,
    ) { // Associate fragment
        targetFragment.arguments = argument
        if (fragmentTag == mCurrentFragmentTag) {
            if (!targetFragment.isVisible) showFragment(R.id.fl_main_content, targetFragment)
        } else {
            hideFragment(mCurrentFragment)
            showFragment(R.id.fl_main_content, targetFragment)
            mCurrentFragmentTag = fragmentTag // 记录当前选中内容所对应的 tag
        }
        AppVariate.setCurrentFragmentTag(mCurrentFragmentTag)
        mCurrentFragment = targetFragment
        notifyMenuRefresh(mCurrentFragmentTag)
    }

    /**
     * 通知侧边栏刷新
     *
     * @param fragmentTag fragmentTag
     */
    fun notifyMenuRefresh(fragmentTag: String?) {
        // Stores the tag in Constants as the fallback that initMenu and initContents use after a
        // restore. The menu adapter updates only if the menu fragment and its adapter exist.
        if (fragmentTag.isNullOrEmpty()) return
        Constants.isLaseCurrentFragmentTag = fragmentTag
        menuFragment?.apply {
            this.menuAdapter?.apply { this.refreshSelectedFragmentTag(fragmentTag) }
        }
    }

    /**
     * Every getter follows the same pattern: build from the router path on first use and cache in
     * the field. A null result from the router is returned, and callers skip the switch.
     */
    private fun getPreviewFragment(): Fragment? {
        if (previewFragment == null) {
            previewFragment = RouterCenter.navigationFragment("/play/preview")
        }
        return previewFragment
    }

    private fun getPlaybackFragment(): Fragment? {
        if (playbackFragment == null) {
            playbackFragment = RouterCenter.navigationFragment("/play/remotePlayBack")
        }
        return playbackFragment
    }

    private fun getDeviceManageFragment(): Fragment? {
        if (deviceManageFragment == null) {
            deviceManageFragment = RouterCenter.navigationFragment("/deviceManage/deviceList")
        }
        return deviceManageFragment
    }

    private fun getDeviceShareManageFragment(): Fragment? {
        if (deviceShareManageFragment == null) {
            deviceShareManageFragment = RouterCenter.navigationFragment("/deviceManage/deviceShare")
        }
        return deviceShareManageFragment
    }

    private fun getDeviceTransferFragment(): Fragment? {
        if (deviceTransferFragment == null) {
            deviceTransferFragment = RouterCenter.navigationFragment("/setting/deviceTransfer")
        }
        return deviceTransferFragment
    }

    private fun getDeviceFavoriteFragment(): Fragment? {
        if (deviceFavoriteFragment == null) {
            deviceFavoriteFragment = RouterCenter.navigationFragment("/deviceManage/deviceFavorite")
        }
        return deviceFavoriteFragment
    }

    private fun getDeviceAlarmMsgListFragment(): Fragment? {
        if (deviceAlarmMsgListFragment == null) {
            deviceAlarmMsgListFragment = RouterCenter.navigationFragment("/alarm/deviceAlarmMessage")
        }
        return deviceAlarmMsgListFragment
    }

    private fun getAlarmMsgListFragment(): Fragment? {
        if (alarmMsgListFragment == null) {
            alarmMsgListFragment = RouterCenter.navigationFragment("/alarm/alarmManager")
        }
        return alarmMsgListFragment
    }

    private fun getFileManageFragment(): Fragment? {
        if (fileManageFragment == null) {
            fileManageFragment = RouterCenter.navigationFragment("/lfm/fileList")
        }
        return fileManageFragment
    }

    private fun getConfigFragment(): Fragment? {
        if (configFragment == null) {
            configFragment = RouterCenter.navigationFragment("/setting/config")
        }
        return configFragment
    }

    /**
     * Holds one pending action, which the drawer-closed callback runs once and then clears.
     */
    fun setOnSwitchAndDrawerClosedListener(listener: OnSwitchAndDrawerClosedListener?) {
        mSwitchAndDrawerClosedListener = listener
    }

    /**
     * Forwards to the listener set through setOnContentShowCompletedListener; nothing happens when
     * none is set.
     */
    fun onClosed() {
        listener?.onShowCompleted()
    }

    interface OnSwitchAndDrawerClosedListener {
        fun onSwitchAndDrawerClosed()
    }

    fun setOnContentShowCompletedListener(listener: OnContentShowCompletedListener?) {
        this.listener = listener
    }

    interface OnContentShowCompletedListener {
        fun onShowCompleted()
    }

    override fun showGuide() {
        // Opens HelloActivity on the presenter's request.
        startActivity(HelloActivity::class.java)
    }

    override fun showNewDeviceShareDialog(context: Context, card: DeviceShareCard) {
        // A request that arrives while a share dialog is showing is dropped rather than queued.
        if (mShareDialog != null && mShareDialog!!.isShowing) {
            return
        }
        mShareDialog = MyDialog2(mContext).apply {
            setMessage(String.format(this@MainActivity.getString(R.string.key_share_request_info), card.srcName, card.devName))
            // Accept and ignore both report the decision for card.devUid to the presenter and then
            // dismiss. The dialog cannot be cancelled, so one of the two always gets reported.
            setPositiveClickListener(R.string.key_accept) {
                p.setDeviceShareStatus(card.devUid, true)
                mShareDialog?.apply { this.dismiss() }
            }
            setNegativeClickListener(R.string.taltalia_key_share_ignore) {
                p.setDeviceShareStatus(card.devUid, false)
                mShareDialog?.apply { this.dismiss() }
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun setDrawerBg(color: Int) {
        binding.dlMainDrawer.setBackgroundColor(color)
    }

    /**
     * With no argument it toggles the drawer. The first toggle after install also raises the fifth
     * guide image, hides the whole drawer layout, and marks that page seen at once, so it appears
     * only once.
     */
    fun toggleDrawer(isOpen: Boolean = !isDrawerOpen()) {
        binding?.apply {
            if (dlMainDrawer != null) {
                if (isOpen) {
                    dlMainDrawer.openDrawer(Gravity.START)
                } else {
                    dlMainDrawer.closeDrawer(Gravity.START)
                }
                // 第五页引导页显示
                if (SpUtil.getInstance().getAppFiveGuidePage() == false) {
                    ivGuide.setImageResource(R.drawable.guide_three_5)
                    ivGuide.visibility = View.VISIBLE
                    dlMainDrawer.visibility = View.GONE
                    SpUtil.getInstance().setAppFiveGuidePage(true)
                }
            }
        }
    }

    /**
     * Returns false when the binding or drawer is not available.
     */
    fun isDrawerOpen() = binding?.dlMainDrawer?.isDrawerOpen(Gravity.START) ?: false

    /**
     * Picks a guide page by comparing mCurrentFragment with each field using ==. An unseen page
     * shows its image and hides the drawer layout until the overlay click handler restores it.
     */
    override fun showGuidePage() {
        if (mCurrentFragment == previewFragment) {
            // 第一页引导页显示
            if (SpUtil.getInstance().getAppFirstGuidePage() == false) {
                binding.ivGuide.setImageResource(R.drawable.guide_three_1)
                binding.ivGuide.visibility = View.VISIBLE
                binding.dlMainDrawer.visibility = View.GONE
            }
        } else if (mCurrentFragment == playbackFragment) {
            // 第二页引导页显示
            if (SpUtil.getInstance().getAppSecondGuidePage() == false) {
                binding.ivGuide.setImageResource(R.drawable.guide_three_2)
                binding.ivGuide.visibility = View.VISIBLE
                binding.dlMainDrawer.visibility = View.GONE
            }
        } else if (mCurrentFragment == deviceManageFragment) {
            // 第三页引导页显示
            if (SpUtil.getInstance().getAppThreeGuidePage() == false) {
                binding.ivGuide.setImageResource(R.drawable.guide_three_3)
                binding.ivGuide.visibility = View.VISIBLE
                binding.dlMainDrawer.visibility = View.GONE
            }
        } else if (mCurrentFragment == alarmMsgListFragment) {
            // 第四页引导页显示
            if (SpUtil.getInstance().getAppFourGuidePage() == false) {
                binding.ivGuide.setImageResource(R.drawable.guide4)
                binding.ivGuide.visibility = View.VISIBLE
                binding.dlMainDrawer.visibility = View.GONE
            }
        } else if (mCurrentFragment == deviceShareManageFragment) {
            // 第五页引导页显示
            if (SpUtil.getInstance().getAppFiveGuidePage() == false) {
                binding.ivGuide.setImageResource(R.drawable.guide_three_5)
                binding.ivGuide.visibility = View.VISIBLE
                binding.dlMainDrawer.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and initContents.
         */
        private const val CURRENT_FRAGMENT_TAG = "current_fragment_tag"
        var dialog_num = 0
        /**
         * One network-change dialog shared by every MainActivity instance; null means none is
         * open.
         */
        private var mDialog: MyDialog2? = null

        private var bCheckGTPushTaskRun = true

        @SuppressLint("NewApi")
        fun showNetworkChangeDialog(context: Context) {
            // Shows a dialog only when none is open and the user has not opted out. Confirm sets
            // the continue flags and cancel sets the cancel flag; either button saves the opt-out
            // when the checkbox is ticked and sets mDialog back to null so a later change can
            // prompt again.
            if (mDialog == null && !SpUtil.getInstance().isNetChangedNoTip) {
                mDialog = MyDialog2(context)
                mDialog!!.setMessage(R.string.taltalia_key_globle_wifialert)
                if (AppConfig.IS_NET_CHANGE_SHOW_NO_PROMPT_CHECKBOX) {
                    mDialog!!.setCheckBoxText(R.string.taltalia_key_noLongerRemind)
                }
                mDialog!!.setPositiveClickListener(R.string.key_confirm) {
                    Constants.isClickedContinue = true
                    Constants.isClickedContinueInPreview = true
                    if (mDialog!!.isChecked) {
                        SpUtil.getInstance().setIsNetChangedNoTip(true)
                    }
                    mDialog!!.dismiss()
                    mDialog = null
                }
                mDialog!!.setNegativeClickListener(R.string.key_cancel) {
                    Constants.isClickedCancel = true
                    if (mDialog!!.isChecked) {
                        SpUtil.getInstance().setIsNetChangedNoTip(true)
                    }
                    mDialog!!.dismiss()
                    mDialog = null
                }
                mDialog!!.setCancelable(false)
                mDialog!!.setCanceledOnTouchOutside(false)
                mDialog!!.show()
            }
        }
    }
}
