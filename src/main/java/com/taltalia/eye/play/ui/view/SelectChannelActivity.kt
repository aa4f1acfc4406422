/*
 * Shows a panel docked to the bottom (portrait) or start edge (landscape) of the screen where the
 * user picks devices and channels, then returns the choice to the caller as ChannelCard extras.
 * Intent extras set the choice mode, the playback and picture flags and, in multi mode, a
 * preselected channel list. The SelectChannelContract.View callbacks then swap between a device
 * list and a channel grid or list. selectedChannelList is the one shared selection: checkbox
 * callbacks add to it and remove from it, while quick play and quick preview replace it outright
 * before backToPlay packs it into the result. Pausing, a configuration change, a tap outside the
 * window and the close button also end the activity.
 */
package com.taltalia.eye.play.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.common.base.setClickEvent
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.play.R
import com.taltalia.eye.play.common.PlayVariate
import com.taltalia.eye.play.databinding.PlayActivitySelectChannelBinding
import com.taltalia.eye.play.entity.pagedchannelgrid.ChannelItem
import com.taltalia.eye.play.ui.adapter.ChannelListAdapter
import com.taltalia.eye.play.ui.adapter.DeviceListAdapter
import com.taltalia.eye.play.ui.adapter.PagedChannelGridAdapter
import com.taltalia.eye.play.ui.contract.SelectChannelContract
import com.taltalia.eye.play.ui.model.SelectChannelModel
import com.taltalia.eye.play.ui.presenter.SelectChannelPresenter
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.listener.OnChannelSelectListener
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvSoftKeyBoardListener
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmField

/**
 * Implements both the contract view and OnChannelSelectListener, so the channel adapters report
 * checkbox changes straight into selectedChannelList and learn whether each add was accepted.
 */
class SelectChannelActivity : BaseActivity<PlayActivitySelectChannelBinding, SelectChannelPresenter>(), SelectChannelContract.View, OnChannelSelectListener {

    /**
     * Limits annotated Int values to the three companion constants, so lint can flag any other
     * number passed as a mode.
     */
    @IntDef(SHOW_MODE_CHANNEL_GRID, SHOW_MODE_CHANNEL_LIST, SHOW_MODE_DEVICE_LIST)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ShowMode

    @JvmField
    @Autowired
    var mainService: MainService? = null

    //设备列表切换模块
    private var mDeviceListAdapter: DeviceListAdapter? = null
    /**
     * Window height captured after first layout and restored when the soft keyboard hides; it
     * stays WRAP_CONTENT until that capture runs.
     */
    private var mHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Window height used while the soft keyboard is up: screen height minus 80dp, set in the same
     * post as mHeight, and -1 until then.
     */
    private var mHeightOnSoftKeyBoard = -1

    //通道列表显示模块
    private var mChannelListAdapter: ChannelListAdapter? = null
    /**
     * Created with an empty list in setListener, so the grid has an adapter before any data
     * arrives; later data goes through setData.
     */
    private var mPagedChannelGridAdapter: PagedChannelGridAdapter? = null

    /**
     * Page the grid is showing; it is reset to 0 when a different device is tapped, and it is fed
     * to the bottom indicator.
     */
    private var mNewPage = 0
    /**
     * Last refresh time of srlMain, saved whenever refreshing stops and handed to
     * restoreLastRefreshTime in initView.
     */
    private var alarmInfoLastRefreshTime: Long = 0

    /**
     * Read from the "isFromPlayback" extra; it turns on the permission and picture-mode checks and
     * lowers the selection limit from 256 to 4.
     */
    private var isFromPlayback = false
    /**
     * Read from the "isFromAlarm" extra; when true, the preselected channels in the intent are
     * ignored.
     */
    private var isForAlarm = false
    /**
     * Channels preselected by the caller, converted from the "selectDevs" ChannelCard extras; they
     * are copied into the selection only in multi choice mode.
     */
    private var mIntentChannelList: List<SubChannel>? = null
    /**
     * The one selection behind every result; its order is the order of the returned ChannelCards.
     */
    private val selectedChannelList = mutableListOf<SubChannel>()
    /**
     * Assigned on every branch of getIntentData, which must run before anything reads it, as it
     * does at the start of initView.
     */
    private lateinit var choiceMode: ChoiceMode
    private var checkZeroChannel = false

    /**
     * Picture mode: IoT devices are refused when selecting or playing a channel after entering
     * from playback.
     */
    private var mIsPicMode = false

    //该字段用于表示上次超过数量限制的提示时间，1秒内最多显示一次提示弹窗
    private var mLastExceedLimitTipTime: Long = 0
    override fun createPresenter(): SelectChannelPresenter = SelectChannelPresenter(SelectChannelModel(), this)

    override fun getViewBinding() = PlayActivitySelectChannelBinding.inflate(layoutInflater)

    override fun finishActivity() {
        finish()
    }

    /**
     * In pad mode the activity is held in landscape, either way up, except on API 26, where the
     * orientation is left unspecified, as it is on phones.
     */
    override fun initActivityOrientation() {
        requestedOrientation =
          if (AppVariate.isPadMode && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
              ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
          } else {
              ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          }
    }

    @SuppressLint("ChromeOsOnConfigurationChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Window size and position are computed once in adjustDialogLayout, so any configuration
        // change delivered here closes the panel instead of laying it out again.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, hence before super.onCreate;
        // adjustDialogLayout later picks the actual enter and return transitions.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must come first, because it assigns the lateinit choiceMode that is read a few lines
        // below.
        getIntentData()
        p.initData(PlayVariate.playWindow, PlayVariate.videoPlayer, checkZeroChannel)
        binding.apply {
            // Single mode hides the confirm button; taps that play or preview a channel still
            // return a result through backToPlay.
            if (choiceMode == ChoiceMode.SINGLE) {
                deviceBtToPreview.visibility = View.GONE
            } else {
                deviceBtToPreview.visibility = View.VISIBLE
            }
            // Posted so the window attributes reflect the laid-out panel; the keyboard listener in
            // setListener switches between these two heights.
            svDevice.post {
                mHeight = window.attributes.height
                mHeightOnSoftKeyBoard = ScreenUtils.getScreenHeight(mContext) - ConvertUtils.dp2px(mContext, 80f)
            }
            srlMain.restoreLastRefreshTime(alarmInfoLastRefreshTime)
            srlMain.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
                // Pulling to refresh re-queries devices only when a network is available;
                // otherwise the spinner stops at once so it does not hang.
                override fun onRefresh() {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        p.queryDeviceList(true)
                    } else {
                        showMessage(R.string.key_general_network_unavailable)
                        srlMain.stopRefresh()
                    }
                }

                override fun onLoadMore() {
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The decor view is attached by now, so its WindowManager layout params exist and can be
        // changed.
        adjustDialogLayout()

        // On screens larger than 1280px, give the channel grid a fixed height
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(dm)
        // Either dimension above 1280 pixels counts; the grid gets 240dp and weight 0, so the
        // LinearLayout no longer stretches it. Example: a 1920x1200 screen qualifies through its
        // width.
        if (dm.widthPixels > 1280 || dm.heightPixels > 1280) {
            (binding.pgChannelGrid.layoutParams as LinearLayout.LayoutParams).apply {
                height = ConvertUtils.dp2px(this@SelectChannelActivity, 240f)
                weight = 0F
            }.also { binding.pgChannelGrid.layoutParams = it }
        }
    }


    private fun getIntentData() {
        val intent = intent
        if (intent != null && intent.extras != null) {
            // A missing extra, or one that is not a ChoiceMode, falls back to SINGLE.
            choiceMode = intent.extras?.getSerializable("choiceMode") as? ChoiceMode ?: ChoiceMode.SINGLE
            isFromPlayback = intent.getBooleanExtra("isFromPlayback", false)
            isForAlarm = intent.getBooleanExtra("isFromAlarm", false)
            checkZeroChannel = intent.getBooleanExtra("checkZeroChannelAbility", false)
            mIsPicMode = intent.getBooleanExtra("isPicMode", false)
            // Alarm entry skips seeding, so the selection starts empty there.
            if (!isForAlarm) {
                val channelCardList = intent.getParcelableArrayListExtra<ChannelCard>("selectDevs")
                if (channelCardList != null) {
                    mIntentChannelList = DeviceManager.getSubChannelListFromChannelCardList(channelCardList)
                }
                initSelectedChannelList()
            }
            // Whatever was seeded, single mode always starts with an empty selection.
            if (choiceMode == ChoiceMode.SINGLE) {
                selectedChannelList.clear()
            }
        } else {
            // With no extras at all, the mode is single and every flag keeps its false default.
            choiceMode = ChoiceMode.SINGLE
        }
    }

    /**
     * Called when a channel is checked; false means it was not added. From playback, if the
     * channel's device is known, it is refused in picture mode when the device is IoT, or when its
     * permission info disallows playback. If the device cannot be found, these checks are skipped
     * and only the count limit applies.
     */
    override fun onChannelSelected(channel: SubChannel): Boolean {
        if (isFromPlayback) {
            val device = DeviceManager.getDevice(channel.cid)
            if (device != null) {
                if (mIsPicMode && device.isIotDevice) {
                    showMessage(R.string.key_can_no_pic_play)
                    return false
                }
                if (!channel.subDevicePermissionInfo.allowPlayback()) {
                    showMessage(R.string.key_download_nopermission)
                    return false
                }
            }
        }

        // Example: from playback with 4 channels already chosen, a fifth is refused and the
        // throttled tip reports 4; from anywhere else, the 257th is refused.
        val maxSize = if (isFromPlayback) 4 else 256
        if (selectedChannelList.size < maxSize) {
            selectedChannelList.add(channel)
            showSelectChannelNumView(selectedChannelList.size)
            return true
        } else {
            showExceedNumLimitTip(maxSize)
            return false
        }
    }

    override fun onChannelUnselected(channel: SubChannel) {
        // Removes the first equal entry; the button count is refreshed either way.
        selectedChannelList.remove(channel)
        showSelectChannelNumView(selectedChannelList.size)
    }

    override fun onPause() {
        super.onPause()
        // Any pause sets result code 211 and starts the closing transition, so the panel does not
        // stay open behind another screen.
        setResult(211)
        finishAfterTransition()
    }

    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
        // Sets isFishEyeEnable on every sub-channel of devices that are not fisheye, so the filter
        // in showSelectChannelModeView only ever removes channels of fisheye devices.
        deviceList.forEach {
            if (it.isFishDevice.not()) {
                it.subChannelList.forEach { sunChanlInfo ->
                    sunChanlInfo.isFishEyeEnable = true
                }
            }
        }
        getP().applyDeviceListChange(deviceList)
    }

    /**
     * Hides the device-search widgets before choosing the grid or the list; any showMode other
     * than SHOW_MODE_CHANNEL_GRID falls through to the list.
     */
    override fun showSelectChannelModeView(showMode: Int, device: Device?, channelItemList: MutableList<ChannelItem>) {
        binding.apply {
            svDevice.visibility = View.GONE
            rvDeviceList.visibility = View.GONE
            flDeviceList.visibility = View.GONE
            ivAddDevice.visibility = View.GONE
            tvCurrentDevice.setTextColor(resources.getColor(R.color.play_select_device_text_unchecked))
        }
        device?.let {
            if (it.isFishDevice) {
                // Mutates the caller's list in place: for a fisheye device, channels whose
                // isFishEyeEnable is false are dropped before either view sees them.
                channelItemList.removeIf { channel -> !channel.channel.isFishEyeEnable }
            }
        }
        if (showMode == SHOW_MODE_CHANNEL_GRID) {
            showChannelGridModeView(device, channelItemList)
        } else {
            showChannelListModeView(device, channelItemList)
        }
    }

    override fun showSelectDeviceModeView(deviceList: List<Device>?) {
        // The reverse of the channel views: the grid, its indicator and the channel list hide
        // while the search box, device list and add button show.
        binding.apply {
            pgChannelGrid.visibility = View.GONE
            ciChannelsIndicator.visibility = View.GONE
            rvChannelList.visibility = View.GONE
            svDevice.visibility = View.VISIBLE
            rvDeviceList.visibility = View.VISIBLE
            flDeviceList.visibility = View.VISIBLE
            ivAddDevice.visibility = View.VISIBLE
            tvCurrentDevice.setTextColor(resources.getColor(R.color.play_select_device_text_checked))
        }
        showDeviceListView(deviceList)
    }

    override fun showChannelGridModeView(device: Device?, channelItemList: List<ChannelItem>) {
        binding.apply {
            pgChannelGrid.visibility = View.VISIBLE
            ciChannelsIndicator.visibility = View.VISIBLE
            rvChannelList.visibility = View.GONE
            ivChannelShowMode.setImageResource(R.drawable.play_device_selector_mode_grid)
            showCurrentDeviceName(SHOW_MODE_CHANNEL_GRID, device?.deviceName ?: "")
            showPagedChannelGridView(channelItemList)
            // The indicator appears only when a device is given; without an adapter one page is
            // assumed, and mNewPage keeps the current page across refreshes.
            showPagedChannelBottomIndicatorView(device != null, mPagedChannelGridAdapter?.pageCount() ?: 1, mNewPage)
            // Showing the grid ends any pull-to-refresh and records its time.
            srlMain?.stopRefresh()
            alarmInfoLastRefreshTime = srlMain?.lastRefreshTime ?: 0
        }
    }

    override fun showChannelListModeView(device: Device?, channelItemList: List<ChannelItem>) {
        binding.apply {
            pgChannelGrid.visibility = View.GONE
            ciChannelsIndicator.visibility = View.GONE
            rvChannelList.visibility = View.VISIBLE
            ivChannelShowMode.setImageResource(R.drawable.play_device_selector_mode_list)
            showCurrentDeviceName(SHOW_MODE_CHANNEL_GRID, device?.deviceName.orEmpty())
            showChannelListView(channelItemList)
        }
    }

    /**
     * Copies the entries into a fresh list before handing them to the adapter; a null list yields
     * an empty device list.
     */
    override fun showDeviceListView(deviceList: List<Device>?) {
        val list = mutableListOf<Device>()
        deviceList?.let {
            it.forEach { device ->
                list.add(device)
            }
        }
        // The first call builds the adapter and its click handlers; later calls only swap the
        // data.
        if (mDeviceListAdapter == null) {
            initDeviceListAdapter(list)
        } else {
            mDeviceListAdapter?.updateData(list)
        }
        binding.srlMain?.stopRefresh()
        alarmInfoLastRefreshTime = binding.srlMain?.lastRefreshTime ?: 0
    }

    override fun showChannelListView(channelItemList: List<ChannelItem>) {
        // The adapter is created once with its click handler; later lists replace its data.
        if (mChannelListAdapter == null) {
            initChannelListAdapter(channelItemList)
        } else {
            mChannelListAdapter?.setNewData(channelItemList)
        }
    }

    override fun showPagedChannelBottomIndicatorView(isShowIndicator: Boolean, pageSize: Int, position: Int) {
        binding.ciChannelsIndicator.apply {
            // initData runs before the visibility change, so the page count and position are set
            // even when the indicator stays hidden.
            initData(pageSize, position)
            visibility = if (isShowIndicator) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showCurrentDeviceName(type: Int, deviceName: String?) {
        binding.tvCurrentDevice.apply {
            // Only the device-list type gets the checked colour; both channel views pass a channel
            // type and get the unchecked one.
            val colorRes = if (type == SHOW_MODE_DEVICE_LIST) {
                R.color.play_select_device_text_checked
            } else {
                R.color.play_select_device_text_unchecked
            }
            setTextColor(resources.getColor(colorRes))
            text = deviceName
        }
    }

    override fun showPagedChannelGridView(channelItemList: List<ChannelItem>) {
        // The adapter is also built in setListener, so this branch usually takes the update path,
        // where the grid must be told to redraw.
        if (mPagedChannelGridAdapter == null) {
            initPagedChannelGridAdapter(channelItemList)
        } else {
            mPagedChannelGridAdapter?.setData(channelItemList)
            binding.pgChannelGrid.notifyDataSetChanged()
        }
    }

    override fun showSelectChannelNumView(size: Int) {
        // Example: with three channels selected, the OK label gets "(3)" appended.
        val okStr = "${getString(R.string.key_ok)}($size)"
        binding.deviceBtToPreview.text = okStr
    }

    override fun setListener() {
        // Gives the grid an adapter with no items up front.
        initPagedChannelGridAdapter(ArrayList())
        binding.apply {
            this@SelectChannelActivity.setClickEvent(ivChannelShowMode, ivClose, tvCurrentDevice, ivAddDevice) {
                when (it.id) {
                    R.id.iv_channel_show_mode -> {
                        // Before switching between grid and list, stops any running refresh and
                        // saves its time.
                        srlMain?.stopRefresh()
                        alarmInfoLastRefreshTime = srlMain?.lastRefreshTime ?: 0
                        p.switchChannelShowMode()
                    }
                    R.id.iv_close -> finishAfterTransition()
                    R.id.tv_current_device -> p.switchSelectMode()
                    R.id.iv_add_device -> {
                        // TV devices cannot open the scanner; a toast is shown and the panel stays
                        // open.
                        if (Constants.isTvDevice) {
                            ToastUtils.showL(R.string.key_tv_mode_support)
                            return@setClickEvent
                        }
                        // Launches the scanner with request code 204, then closes the panel with
                        // result code 211.
                        RouterCenter.navigationActivityForResult(mContext, "/qvcode/scan", 204)
                        setResult(211)
                        finishAfterTransition()
                    }
                }
            }
            // Tapping anywhere on the collapsed search view expands it for typing.
            svDevice.setOnClickListener { _ ->
                val mSearchView = svDevice
                if (mSearchView.isIconified) {
                    mSearchView.isIconified = false
                }
            }
            svDevice.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    logI("onQueryTextSubmit: $query")
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // already happens on each change below.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    logI("onQueryTextChange: $newText")
                    // Every keystroke re-filters the device list, and a null text is passed
                    // through as it is.
                    mDeviceListAdapter?.setFilterInfo(newText)
                    return true
                }
            })
            // Swaps the window height between the two values captured in initView as the keyboard
            // shows and hides; the change takes effect only when the attributes are assigned back
            // to the window.
            QvSoftKeyBoardListener.SetListener(this@SelectChannelActivity) { isShow, _ ->
                val attr = window.attributes
                attr?.let {
                    it.height = if (isShow) {
                        mHeightOnSoftKeyBoard
                    } else {
                        mHeight
                    }
                    window.attributes = it
                }
            }
        }
    }

    /**
     * Turns the activity window into a panel anchored at the bottom-start corner. Portrait gives
     * full width and half height, sliding up from the bottom; landscape gives half width and full
     * height, less the status bar on pads, sliding in from the start edge. Example: a 1080x2340
     * portrait screen gives a 1080x1170 panel. The same transition serves for enter and return, so
     * closing reverses the opening motion.
     */
    private fun adjustDialogLayout() {
        val decorView = window.decorView
        val params = decorView.layoutParams as WindowManager.LayoutParams
        val enterTransition: Int
        if (ScreenUtils.isPortrait(this)) {
            params.gravity = Gravity.START or Gravity.BOTTOM
            params.x = 1
            params.y = 1
            params.width = ScreenUtils.getScreenWidth(this)
            params.height = ScreenUtils.getScreenHeight(this) / 2
            enterTransition = R.transition.common_transition_bottom2top
        } else {
            params.x = 1
            params.y = 1
            params.gravity = Gravity.START or Gravity.BOTTOM
            params.width = ScreenUtils.getScreenWidth(this) / 2
            params.height = if (AppVariate.isPadMode) {
                ScreenUtils.getScreenHeight(this) - BarUtils.getStatusBarHeight()
            } else {
                ScreenUtils.getScreenHeight(this)
            }
            enterTransition = R.transition.common_transition_start2end
        }
        // The decor view is already attached, so updateViewLayout applies the new size at once.
        windowManager.updateViewLayout(decorView, params)
        val inflater = TransitionInflater.from(this)
        val start2End = inflater.inflateTransition(enterTransition)
        window.enterTransition = start2End
        window.returnTransition = start2End
    }

    private fun initPagedChannelGridAdapter(channelItemList: List<ChannelItem>) {
        mPagedChannelGridAdapter = PagedChannelGridAdapter(this, null, null, null, channelItemList)
        binding.pgChannelGrid.apply {
            setAdapter(mPagedChannelGridAdapter)
            // A grid tap plays that single channel straight away through quickPlayChannel.
            setOnItemClickListener { _, _, position, _ ->
                mPagedChannelGridAdapter?.getList(position)?.channel?.let { quickPlayChannel(it) }
            }
            // Records the page and syncs the indicator; on reaching page 1, the same adapter is
            // set on the grid again.
            setOnPageChangedListener { _, newPageNum ->
                mNewPage = newPageNum
                binding.ciChannelsIndicator.setCurrentPage(newPageNum)
                if (newPageNum == 1) {
                    setAdapter(mPagedChannelGridAdapter)
                }
            }
        }
    }

    private fun initChannelListAdapter(channelItemList: List<ChannelItem>) {
        // A row tap plays that single channel straight away.
        mChannelListAdapter = ChannelListAdapter(channelItemList).also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                adapter.getItem(position)?.channel?.also(::quickPlayChannel)
            }
        }
        binding.rvChannelList.apply {
            layoutManager = LinearLayoutManager(this@SelectChannelActivity)
            setHasFixedSize(true)
            this.adapter = mChannelListAdapter
        }
    }

    private fun initDeviceListAdapter(list: MutableList<Device>) {
        // The second constructor argument is true unless the activity was entered from playback.
        mDeviceListAdapter = DeviceListAdapter(list, !isFromPlayback).also { adapter ->
            adapter.setOnItemChildClickListener { _, view, position ->
                val item = adapter.getItem(position)
                // The quick-preview icon returns every channel of that device at once, with result
                // code 200.
                if (view.id == R.id.iv_quick_preview) {
                    quickPreviewDevice(item)
                }
            }
            adapter.setOnItemClickListener { _, _, position ->
                adapter.getItem(position)?.apply {
                    // Row taps do nothing while DeviceManager.mCurrentDevice is null.
                    if (DeviceManager.mCurrentDevice == null) {
                        return@setOnItemClickListener
                    }
                    // Tapping a device other than the current one rewinds the grid and its
                    // indicator to page 0.
                    if (cid != DeviceManager.mCurrentDevice.cid) {
                        mNewPage = 0
                        binding.pgChannelGrid.restoreCurrentPage(0)
                        binding.ciChannelsIndicator.setCurrentPage(0)
                    }
                    //判断设备权限权限
                    if (!p.checkIfAllowOperation(isFromPlayback, mIsPicMode, this)) {
                        return@setOnItemClickListener
                    }

                    // Example: a device with 8 channels, or any fisheye device, opens its channel
                    // view; a device with exactly one channel, or a VDP device, clears the current
                    // device and plays its first channel at once.
                    val multipleChannelCamera =
                        !isVdpDevice && (subChannelList.size != 1 || isFishDevice)
                    if (multipleChannelCamera) {
                        p.switchSelectDevice(this)
                    } else {
                        DeviceManager.mCurrentDevice = null
                        quickPlayChannel(subChannelList[0])
                    }
                }
            }
        }
        binding.rvDeviceList.run {
            layoutManager = LinearLayoutManager(this@SelectChannelActivity)
            setHasFixedSize(true)
            setAdapter(mDeviceListAdapter)
        }
    }

    /**
     * Shows the device list already cached by DeviceManager, without a network query.
     */
    override fun processLogic() {
        val deviceList = DeviceManager.getDeviceList()
        showQueryDeviceListSucceedView(deviceList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any refresh still running and keeps its time.
        binding.srlMain?.stopRefresh()
        alarmInfoLastRefreshTime = binding.srlMain?.lastRefreshTime ?: 0
    }

    /**
     * In any mode but SINGLE, the selection is seeded from the intent's channels; a missing list
     * is only logged and leaves the selection empty.
     */
    private fun initSelectedChannelList() {
        selectedChannelList.clear()
        if (choiceMode != ChoiceMode.SINGLE) {
            if (mIntentChannelList != null) {
                selectedChannelList.addAll(mIntentChannelList!!)
            } else {
                logE("mIntentChannelList is null!")
            }
        }
    }

    /**
     * Replaces the selection with every sub-channel of the device (second argument false); a null
     * device passes a null cid and an empty target cid.
     */
    private fun quickPreviewDevice(pDevice: Device?) {
        selectedChannelList.clear()
        selectedChannelList.addAll(DeviceManager.getSubChannelList(pDevice?.cid, false))
        backToPlay(200, pDevice?.cid ?: "")
    }

    /**
     * Treats a touch as outside when it lies more than the window touch slop beyond the decor
     * view. Example: with width 540 and slop 16, x=557 is outside and x=556 inside; the left and
     * top edges work the same with negative coordinates.
     */
    private fun isOutOfBounds(context: Activity, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = context.window.decorView
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only the initial press counts; a press outside the panel closes it and consumes the
        // event.
        if (event!=null&&event.action == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event!!)) {
            finishAfterTransition()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Applies the same playback rules as the start of onChannelSelected, but here a playback
     * channel whose device is unknown is refused without a message; outside playback every channel
     * passes.
     */
    private fun checkIfAllowOperation(mSubChannel: SubChannel): Boolean {
        //从回放进来，需要判断设备权限权限
        if (isFromPlayback) {
            val device = DeviceManager.getDevice(mSubChannel.cid)
            if (device != null) {
                if (mIsPicMode && device.isIotDevice) {
                    showMessage(R.string.key_can_no_pic_play)
                    return false
                } else if (mSubChannel.subDevicePermissionInfo.allowPlayback()) {
                    return true
                }
                showMessage(R.string.key_download_nopermission)
            }
            return false
        }
        return true
    }

    /**
     * When its broadcast arrives, reloads devices from DeviceManager's cache, unless the activity
     * is already finishing.
     */
    inner class LoadDeviceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogUtil.i("BroadcastReceiver onReceive")
            if (isFinishing)  return
            getP().applyDeviceListChange(DeviceManager.getDeviceList())
        }
    }

    /**
     * Single-channel shortcut: if allowed, the selection becomes just this channel, and the result
     * uses code 201 with its cid.
     */
    private fun quickPlayChannel(item: SubChannel) {
        if (checkIfAllowOperation(item)) {
            val tempList = mutableListOf<SubChannel>()
            tempList.add(item)
            selectedChannelList.clear()
            selectedChannelList.addAll(tempList)
            backToPlay(201, item.cid)
        }
    }

    /**
     * Throttles the limit toast to one per second. Example: after a toast at 5000 ms, calls up to
     * and including 6000 ms are dropped; one at 6001 ms shows and restarts the window. The limit
     * is formatted into the message as a string.
     */
    override fun showExceedNumLimitTip(channelNum: Int) {
        val curTime = System.currentTimeMillis()
        if (curTime - mLastExceedLimitTipTime <= 1000) {
            return
        }
        mLastExceedLimitTipTime = curTime
        var str = resources.getString(R.string.taltalia_key_morechannels)
        str = String.format(str, channelNum.toString())
        ToastUtils.showS(str)
    }

    /**
     * Packs the selection into ChannelCards under "selectedDevices", sets resultCode and closes
     * the panel.
     */
    private fun backToPlay(resultCode: Int, targetCid: String) {
        LogUtil.i("selectedChannelList.size=${selectedChannelList.size}")
        // Only a quick preview (code 200) of more than 256 channels shows a warning, but the list
        // is cut to 256 in every case.
        if (selectedChannelList.size > 256 && resultCode == 200) {
            var str = resources.getString(R.string.max_preview_channel_num)
            str = String.format(str, 256)
            showMessage(str)
        }
        // Example: 300 selected channels give 256 cards, and 3 give 3.
        val maxChannelNums = 256.coerceAtMost(selectedChannelList.size)
        val selectedDevicesArrayList = ArrayList<ChannelCard>(maxChannelNums)
        for (tmp in 0 until maxChannelNums) {
            selectedDevicesArrayList.add(ChannelCard(selectedChannelList[tmp]))
            // The lookup uses targetCid, not the current channel, so when the target is a VDP
            // device the loop stops after the first card and only one channel is returned.
            val device = DeviceManager.getDeviceMap()[targetCid] as Device?
            if (device != null && device.isVdpDevice) {
                break
            }
        }
        setResult(resultCode, Intent().apply { putParcelableArrayListExtra("selectedDevices", selectedDevicesArrayList) })
        finishAfterTransition()
    }

    companion object {
        /**
         * These are the values allowed by the ShowMode annotation above.
         */
        const val SHOW_MODE_CHANNEL_GRID = 0
        const val SHOW_MODE_CHANNEL_LIST = 1
        const val SHOW_MODE_DEVICE_LIST = 2
    }
}
