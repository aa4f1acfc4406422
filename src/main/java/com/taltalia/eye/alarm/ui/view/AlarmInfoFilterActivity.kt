/*
 * Shows a partial-screen panel of tabbed filter pages for an alarm request. initView reads the
 * request and the device-filter flag from the intent, then builds the fragment list, or reuses
 * fragments already restored, into a pager adapter. setListener later attaches that adapter to the
 * view pager and tab layout and relabels the tabs by device kind and tab_type, so initView must
 * run first. processLogic picks the starting tab from filterType. Confirming goes through
 * onRefresh, which returns the request with result code 212 and finishes; any configuration change
 * also closes the panel.
 */
package com.taltalia.eye.alarm.ui.view

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmActivityFilterMangerBinding
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.iInterface.OnRefreshInfoListener
import com.taltalia.eye.alarm.ui.view.fragment.AlarmFilterDeviceFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmFilterSingleDeviceFragment
import com.taltalia.eye.alarm.ui.view.fragment.AlarmFilterTypeFragment
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.ScreenUtils

class AlarmInfoFilterActivity : BaseActivity<AlarmActivityFilterMangerBinding, IPresenter>(), IView
    , OnRefreshInfoListener {
    // This is null until initView builds it; setListener hands it to the view pager.
    private var adapter: TabFragmentPagerAdapter? = null
    // When true, the panel filters one device's alarms, which changes both the pages built and the
    // tab labels.
    private var devicefilter: Boolean? = false
    // Tracks the selected page. It starts from filterType in processLogic and follows page
    // selections afterwards.
    var positionOuter = 0
    private var alarmInfoRequest: AlarmInfoRequest? = null

    private fun getIntentData() {
        // The caller must supply the request under "alarm_request", because the non-null cast
        // fails without it.
        alarmInfoRequest = intent?.getSerializableExtra("alarm_request") as AlarmInfoRequest
        devicefilter = intent?.getBooleanExtra("alarm_request_device_filter", false)
    }

    override fun getViewBinding() = AlarmActivityFilterMangerBinding.inflate(layoutInflater)

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun processLogic() {
        // A filterType of 0 selects the first tab. Any other value, or a null request, selects the
        // second, and getTabAt returns null when there is only one tab, so nothing is selected.
        positionOuter = if (alarmInfoRequest?.filterType == 0) 0 else 1
        val tabAt = positionOuter?.let { binding?.tlMain?.getTabAt(it) }
        tabAt?.select()
    }

    override fun initActivityOrientation() {
        // Pads are held in landscape except on Android 8.0 (API 26); everything else leaves
        // orientation unspecified.
        requestedOrientation = if (AppVariate.isPadMode && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getIntentData()
        var fragments = supportFragmentManager.fragments
        val list = mutableListOf<Fragment>()
        // After recreation the fragment manager already holds the pages, so they are reused in its
        // order instead of adding new ones.
        if (fragments.isEmpty()) {
            // In device-filter mode the type page is always added. The single-device page is added
            // only for devices that are neither IPC/IoT/fisheye/VDP nor HS cloud, giving one or
            // two pages.
            if (devicefilter == true) {
                alarmInfoRequest?.apply {
                    val device = DeviceManager.getDevice(this.deviceUid)
                    // 非IPC设备和iot设备,添加设备选项
                    if (!device.isIpcOrIotOrFishEyeOrVdpDevice() && !device.isHsCloudDevice()) {
                        list.add(AlarmFilterSingleDeviceFragment.newInstance(this, true))
                    }
                }
                list.add(AlarmFilterTypeFragment.newInstance(alarmInfoRequest, devicefilter))
            } else {
                // Both branches add the device page; only an unread request with tab_type 1 leaves
                // out the type page.
                if (alarmInfoRequest?.tab_type == 1 && alarmInfoRequest?.isUnRead == true) {
                    list.add(AlarmFilterDeviceFragment.newInstance(alarmInfoRequest))
                } else {
                    list.add(AlarmFilterDeviceFragment.newInstance(alarmInfoRequest))
                    //第二分页是所有报警类型列表
                    list.add(AlarmFilterTypeFragment.newInstance(alarmInfoRequest, devicefilter))
                }
            }
        } else {
            fragments.forEach {
                list.add(it)
            }
        }
        adapter = TabFragmentPagerAdapter(supportFragmentManager, list)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The decor view's layout params are read as WindowManager.LayoutParams here, so the panel
        // is sized once the window is attached.
        adjustDialogLayout()
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
    }

    @SuppressLint("ChromeOsOnConfigurationChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation or other configuration change closes the panel rather than laying it out
        // again.
        finish()
    }

    // In portrait the panel is full width and two thirds tall: a 1080x2400 screen gives 1080x1600,
    // sliding bottom to top. In landscape it is half width and full height, minus the status bar
    // on pads: 2400x1080 off a pad gives 1200x1080, sliding from start to end. The same transition
    // is used to enter and return.
    private fun adjustDialogLayout() {
        val window = window.decorView
        val layoutParams = window.layoutParams as WindowManager.LayoutParams
        val transitionRes: Int
        if (ScreenUtils.isPortrait(this)) {
            layoutParams.gravity = Gravity.START or Gravity.BOTTOM
            layoutParams.x = 1
            layoutParams.y = 1
            layoutParams.width = ScreenUtils.getScreenWidth(this)
            layoutParams.height = 2 * ScreenUtils.getScreenHeight(this) / 3
            transitionRes = R.transition.common_transition_bottom2top
        } else {
            layoutParams.x = 1
            layoutParams.y = 1
            layoutParams.gravity = Gravity.START or Gravity.BOTTOM
            layoutParams.width = ScreenUtils.getScreenWidth(this) / 2
            val statusBarHeight = BarUtils.getStatusBarHeight()
            layoutParams.height = if (AppVariate.isPadMode) {
                ScreenUtils.getScreenHeight(this) - statusBarHeight
            } else {
                ScreenUtils.getScreenHeight(this)
            }
            transitionRes = R.transition.common_transition_start2end
        }
        windowManager.updateViewLayout(window, layoutParams)

        val transition = TransitionInflater.from(this).inflateTransition(transitionRes)
        getWindow().setEnterTransition(transition)
        getWindow().setReturnTransition(transition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before content is set, so this line has to come
        // before super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // Touches outside the panel do not dismiss it.
        setFinishOnTouchOutside(false)
    }

    override fun setListener() {
        binding.apply {
            setClickEvent(ivClose, btOk, listener = { view ->
                when (view) {
                    ivClose -> finish()
                    btOk -> alarmInfoRequest?.let { onRefresh(it) }
                }
            })
            vpMain.adapter = adapter
            // Tabs are created from the adapter's getPageTitle, so they start as device and alarm
            // type; the code below overwrites them.
            tlMain.setupWithViewPager(binding.vpMain)
            vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    positionOuter = position
                }

            })

            // For a single device with tab_type 0, devices that have the device page show device
            // and alarm type labels. Other devices have only the type page, so the indicator is
            // removed and tab 0 reads alarm type. Any other tab_type uses the call type label
            // instead.
            if (devicefilter == true) {
                alarmInfoRequest?.let { data ->
                    DeviceManager.getDevice(data.deviceUid)?.let {
                        if (data.tab_type == 0) {
                            if (!it.isIpcOrIotOrFishEyeOrVdpDevice() && !it.isHsCloudDevice()) {
                                //非IPC设备和iot设备
                                tlMain.getTabAt(0)?.text = resources.getString(R.string.taltalia_key_device)
                                tlMain.getTabAt(1)?.text = resources.getString(R.string.taltalia_key_alarm_type)
                            } else {
                                tlMain.setSelectedTabIndicator(null)
                                tlMain.getTabAt(0)?.text = resources.getString(R.string.taltalia_key_alarm_type)
                            }
                        } else {
                            if (!it.isIpcOrIotOrFishEyeOrVdpDevice() && !it.isHsCloudDevice()) {
                                tlMain.getTabAt(0)?.text = resources.getString(R.string.taltalia_key_device)
                                tlMain.getTabAt(1)?.text = resources.getString(R.string.key_calltype)
                            } else {
                                tlMain.getTabAt(0)?.text = resources.getString(R.string.key_calltype)
                            }
                        }
                    }
                }
            } else {
                // Tab 1 exists only when the type page was added; otherwise getTabAt returns null
                // and the safe call skips relabelling.
                if (alarmInfoRequest?.tab_type == 0) {
                    tlMain.getTabAt(1)?.text = resources.getString(R.string.taltalia_key_alarm_type)
                } else {
                    tlMain.getTabAt(1)?.text = resources.getString(R.string.key_calltype)
                }
            }
            tlMain.setSelectedTabIndicatorColor(resources.getColor(R.color.colorPrimary))
            tlMain.setTabTextColors(
                resources.getColor(R.color.public_text_hint),
                resources.getColor(R.color.white)
            )
        }
    }

    // The updated request and a refresh flag are written into the launching intent and returned
    // with result code 212.
    override fun onRefresh(info: AlarmInfoRequest) {
        intent.putExtra("alarm_request", info)
        intent.putExtra("alarm_refresh", true)
        setResult(212, intent)
        //通知当前activity进行finish 处理
        finish()
    }

    // Titles depend only on position, not on which fragment sits there; setListener corrects them
    // afterwards.
    inner class TabFragmentPagerAdapter(fm: FragmentManager, list: List<Fragment>) :
        FragmentPagerAdapter(fm) {

        private val mFragments = list

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(R.string.taltalia_key_device)
                1 -> getString(R.string.taltalia_key_alarm_type)
                else -> ""
            }
        }

        /**
         * The pager asks for an item only when no fragment for that position is already in the
         * manager; the list holds instances created up front.
         */
        override fun getItem(position: Int): Fragment = mFragments[position]

        override fun getCount(): Int = mFragments.size
    }

}
