/*
 * Lists every known device with its channels so the user can pick channels for live preview or
 * playback, then returns the pick to the calling screen as a result Intent. The list comes from
 * DeviceManager's devices, and channels the current PlayVariate.videoPlayer already shows are
 * marked open. In playback mode, extra rows let the user set record type, stream and time range.
 * These settings live in one SearchParam from getSearchFileListParam, and the time range is chosen
 * in SelectPlaybackTimeActivity through myActivityLauncher. Confirming runs filterDataList to
 * gather open channels into mSelectChannelList, then backToPlay or jumpToPlayback finishes with a
 * result code. initView must read the intent before the list is built, because the lazy adapter
 * reads choiceMode and dataList.
 */
package com.taltalia.eye.play.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.App
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.device.manage.common.DeviceManagerHelper
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.play.R
import com.taltalia.eye.play.common.PlayVariate
import com.taltalia.eye.play.databinding.PlayActivitySelectDeviceChannelBinding
import com.taltalia.eye.play.databinding.SwitchWindowPopViewBinding
import com.taltalia.eye.playback.entity.SearchFileDaysParam
import com.taltalia.eye.play.ui.adapter.DeviceSelectChannelAdapter
import com.taltalia.eye.play.ui.contract.SelectDeviceChannelContract
import com.taltalia.eye.play.ui.model.SelectDeviceChannelModel
import com.taltalia.eye.play.ui.presenter.SelectDeviceChannelPresenter
import com.taltalia.eye.playback.view.SelectPlaybackTimeActivity
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.entity.SearchParam
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.widget.pickerview.view.CustomTimePickerView
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SelectDeviceChannelActivity :TitlebarBaseActivity<PlayActivitySelectDeviceChannelBinding,
        SelectDeviceChannelPresenter>(), SelectDeviceChannelContract.View {
    /**
     * Holds the devices handed to the adapter. showQueryDeviceListSucceedView rebuilds it, and
     * filterDataList and clearSelectData change its items in place. It must be assigned before
     * deviceSelectChannelAdapter is first read.
     */
    private lateinit var dataList: MutableList<IType>
    private lateinit var choiceMode: ChoiceMode
    /**
     * Maps each device cid to the channels the player already has open, stored as entries whose
     * value equals the key, such as "name_id"; only whether a key is present matters.
     */
    private lateinit var channelMap: MutableMap<String, MutableMap<String, String>>
    private var isFromPlayback: Boolean = false
    /**
     * Record type for the playback search: 255 all, 0 schedule, 1 manual and 2 alarm, matching
     * showSearchTypeView and the type popup.
     */
    private var mSelectedType: Int = 255
    /**
     * Stays null until getSearchFileListParam creates it, so calls that reach it through ?. do
     * nothing before that.
     */
    private var mSearchParam: SearchParam? = null
    private var mIntentChannelList: List<SubChannel>? = null
    /**
     * The one type or stream popup. Each initPopupWindow call replaces it, and the show helpers
     * refuse a new one while it is showing.
     */
    private var mPopWindow: PopupWindow? = null
    private var isPictureMode: Boolean = false
    private var mBeginTime: Date? = null
    private var mEndTime: Date? = null
    private var mCalendar: Calendar? = null
    private var mTimePicker: CustomTimePickerView? = null
    /**
     * The channels to return. filterDataList fills it on confirm; in single choice it holds only
     * the tapped channel.
     */
    private val mSelectChannelList = mutableListOf<SubChannel>()


    /**
     * Built on first read, which happens in showQueryDeviceListSucceedView. It captures the
     * dataList and choiceMode of that moment, so getIntentData must run first; later lists reach
     * it through setData.
     */
    private val deviceSelectChannelAdapter: DeviceSelectChannelAdapter by lazy {
        // Only single choice calls back (the bottom bar is hidden there): the tapped channel is
        // the choice and goes back to the caller's window at once.
        DeviceSelectChannelAdapter(dataList, choiceMode, isFromPlayback) { channel ->
            mSelectChannelList.clear()
            mSelectChannelList.add(channel)
            if (isFromPlayback) jumpToPlayback() else backToPlay(200)
        }
    }

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires. It receives the time range chosen in SelectPlaybackTimeActivity.
     */
    private val myActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK){
            val data = result.data
            data ?: return@registerForActivityResult
            val date = data.getStringExtra("searchDate")
            val endTime = data.getStringExtra("endTime")
            getSearchFileListParam().run {
                searchDate = date
            }
            getSearchFileListParam().run {
                // Appends seconds so endTime takes the "D HH:mm:ss" form that the rest of this
                // class splits and trims; "D 18:30" becomes "D 18:30:59".
                this.endTime = "$endTime:59"
            }
            // The label changes only when an end time came back. Its time part is the text after
            // the first space, for example "18:30".
            endTime?.let {
                showSelectedDateView("${date?.let { d -> PersianCalendarUtil.toPersiaDateStr(d) }} ~ ${endTime.split(" ")[1]}")
            }
        }

    }

    override fun createPresenter() = SelectDeviceChannelPresenter(SelectDeviceChannelModel(), this)

    override fun getViewBinding() = PlayActivitySelectDeviceChannelBinding.inflate(layoutInflater)

    /**
     * Order matters here: the intent decides choiceMode and isFromPlayback, and both the list
     * build and the row visibility read them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getIntentData()
        initData()
        setTitlebar(getString(R.string.key_select_item), R.drawable.publico_selector_btn_back) { finish() }
        // Only multiple choice shows the bottom bar with confirm and clear; single choice returns
        // straight from the adapter callback.
        if (choiceMode == ChoiceMode.SINGLE) {
            binding.rlBottom.visibility = View.GONE
        } else {
            binding.rlBottom.visibility = View.VISIBLE
        }
        showOrHideView()
        initListener()
    }

    /**
     * choiceMode falls back to SINGLE when the extra is missing or not a ChoiceMode. It also falls
     * back when there are no extras at all, because the lambda after ?: is invoked at once.
     */
    private fun getIntentData() {
        intent?.takeIf { it.extras != null }?.apply {
            choiceMode = extras?.getSerializable("choiceMode") as? ChoiceMode ?: ChoiceMode.SINGLE
            // Single choice always starts from an empty pick.
            if (choiceMode === ChoiceMode.SINGLE) {
                mSelectChannelList.clear()
            }
            isFromPlayback = getBooleanExtra("isFromPlayback", false)
            searchDate = getStringExtra("searchDate")
            mIntentChannelList = getParcelableArrayListExtra("selectDevs")
            isPictureMode = getBooleanExtra("isPictureMode", false)
        } ?: {
            choiceMode = ChoiceMode.SINGLE
        }()
    }

    /**
     * The day passed in by the caller, without a time of day. showOrHideView widens it into a full
     * start and end.
     */
    private var searchDate: String? = null

    private fun initData() {
        showQueryDeviceListSucceedView(DeviceManager.getDeviceList())
    }

    /**
     * Live preview hides every search row. Playback shows the time and device-name rows, plus the
     * type row outside picture mode; picture mode hides both type and stream.
     */
    private fun showOrHideView() {
        if (!isFromPlayback) {
            binding.clSelectStream.visibility = View.GONE
            binding.clSelectTime.visibility = View.GONE
            binding.clSelectType.visibility = View.GONE
            binding.tvDeviceName.visibility = View.GONE
        } else {
            if (isPictureMode) {
                binding.clSelectType.visibility = View.GONE
                binding.clSelectStream.visibility = View.GONE
            } else {
                binding.clSelectType.visibility = View.VISIBLE
            }
            binding.clSelectTime.visibility = View.VISIBLE
            binding.tvDeviceName.visibility = View.VISIBLE
            showSearchTypeView(false, false, mSelectedType)
            val date = getSearchFileListParam().endTime.split(" ")[1]
            // When the intent gave a day, the range starts at that day's 00:00; otherwise the
            // stored searchDate is kept.
            val startDate = if (searchDate.isNullOrEmpty()) getSearchFileListParam().searchDate else "$searchDate 00:00"
            showSelectedDateView("${PersianCalendarUtil.toPersiaDateStr(startDate)} ~ ${date.substring(0, date.lastIndexOf(":"))}")
            getSearchFileListParam().run { this.searchDate = startDate }
            // Moves endTime onto the intent's day but keeps its stored time of day, giving for
            // example "D 23:59:59".
            if (!searchDate.isNullOrEmpty()) getSearchFileListParam().run { endTime = "${this@SelectDeviceChannelActivity.searchDate} $date" }
            // mSearchParam is non-null here because getSearchFileListParam was already called
            // above.
            showSearchStreamView(false, mSearchParam!!.stream)
        }
    }

    /**
     * A single handler serves the five clickable views, matching the clicked view against each
     * binding field.
     */
    private fun initListener() {
        binding.run {
            setClickEvent(this@SelectDeviceChannelActivity, tvSure, tvClear, clSelectType, clSelectTime, clSelectStream) {
                when (this) {
                    tvSure -> {
                        selectToPlay()
                    }
                    tvClear -> {
                        clearSelectData()
                    }
                    clSelectType -> {
                        showSelectTypePopupWindow()
                    }
                    clSelectTime -> {
                        jumpToSelectPlaybackTimeView()
                    }
                    clSelectStream ->
                        showSelectStreamDialog()
                }
            }
        }
    }

    var screenWidth = 0
    var screenHeight = 0
    var statusBar = 0
    var navigationbar = 0

    /**
     * Anchors the window at its bottom-start corner. Portrait uses full screen size with a
     * bottom-to-top transition. Landscape uses half the screen width with a start-to-end
     * transition, and in pad mode subtracts the status bar height from the window height.
     */
    private fun adjustDialogLayout() {
        val windowParams = window.decorView.layoutParams as WindowManager.LayoutParams
        var transitionId: Int
        if (ScreenUtils.isPortrait(this)) {
            windowParams.x = 1
            windowParams.y = 1
            windowParams.gravity = Gravity.START or Gravity.BOTTOM
            windowParams.width = ScreenUtils.getScreenWidth(this)
            windowParams.height = ScreenUtils.getScreenHeight(this)
            transitionId = R.transition.common_transition_bottom2top
        } else {
            windowParams.x = 1
            windowParams.y = 1
            windowParams.gravity = Gravity.START or Gravity.BOTTOM
            windowParams.width = ScreenUtils.getScreenWidth(this) / 2
            val status = BarUtils.getStatusBarHeight()
            windowParams.height = ScreenUtils.getScreenHeight(this)
            if (AppVariate.isPadMode){
                windowParams.height -= status
            }
            transitionId = R.transition.common_transition_start2end
        }

        // 应用布局变化
        windowManager.updateViewLayout(window.decorView, windowParams)
        // Enter and return share one transition, so the panel leaves along the path it came in.
        val transition = TransitionInflater.from(this).inflateTransition(transitionId)
        window.enterTransition = transition
        window.returnTransition = transition
    }

    /**
     * Tapping the row again while the popup is up does nothing, so a second popup never stacks on
     * the first.
     */
    private fun showSelectTypePopupWindow() {
        if (mPopWindow != null) {
            mPopWindow?.run {
                if (isShowing) {
                    return
                }
            }
        }
        initPopupWindow(false)
    }

    /**
     * Uses the same guard as the type popup; both share mPopWindow, so only one of them can be up
     * at a time.
     */
    private fun showSelectStreamDialog() {
        if (mPopWindow != null) {
            mPopWindow?.run {
                if (isShowing) {
                    return
                }
            }
        }
        initPopupWindow(true)
    }


    /**
     * Marks each device and channel as open when the current player already shows it. For example,
     * a device with three channels, two of them in channelMap, gets two open channels, and the
     * device stays not open because 2 ≠ 3. A device whose shown list is empty counts as fully
     * open, since 0 == 0.
     */
    override fun showQueryDeviceListSucceedView(deviceList: List<Device>?) {
        channelMap = mutableMapOf()
        dataList = mutableListOf()

        // Keys are deviceName + "_1" for VDP devices and bean name + "_" + bean id for others.
        // Because each value equals its key, the later == get() test is a presence check.
        PlayVariate.videoPlayer?.channelMap?.let {  concurrentHashMap ->
            for ((_, value) in concurrentHashMap) {
                // Several player entries can share a cid; reading the existing map merges them
                // instead of replacing it.
                var subMap =  channelMap[value.cid]
                if (subMap == null) {
                    subMap = mutableMapOf()
                }
                if (value.device.isVdpDevice){
                    subMap[value.device.deviceName + "_" + 1] = value.device.deviceName + "_" + 1
                }else{
                    subMap[value.bean.name + "_" + value.bean.id] = value.bean.name + "_" + value.bean.id
                }
                channelMap[value.cid] = subMap
            }
        }

        deviceList?.forEach { device ->
            device.isOpenStatus = false
            if (channelMap[device.cid] != null) {
                if(device.isFishDevice){
                    // Fisheye devices show only channels with fisheye enabled, and the open count
                    // is checked against this filtered list.
                    val subChannels = device.subChannelList.filter { it.isFishEyeEnable }
                    device.setShowSubChannel(subChannels)
                    var open = 0
                    device.showSubChannelList.forEach { subChannel ->
                        subChannel.isOpenStatus = false
                        val subMap = channelMap[device.cid]
                        if (subChannel.bean.name + "_" + subChannel.bean.id ==
                            subMap?.get(subChannel.bean.name + "_" + subChannel.bean.id)
                        ) {
                            subChannel.isOpenStatus = true
                            open++
                        }
                        subChannel.setDeviceInfo(device)
                    }
                    device.isOpenStatus = device.showSubChannelList.size == open
                } else if (device.isVdpDevice){
                    // A VDP device shows only its first channel, renamed to the device name, so
                    // subChannelList must not be empty.
                    val channel = device.subChannelList[0]
                    channel.bean.name = device.deviceName
                    device.setShowSubChannel(mutableListOf(channel))
                    var open = 0
                    device.showSubChannelList.forEach { subChannel ->
                        subChannel.isOpenStatus = false
                        val subMap = channelMap[device.cid]
                        // Uses the same key form as the player map: deviceName_1 for VDP, name_id
                        // otherwise.
                        if (subChannel.device.isVdpDevice){
                            if (subChannel.device.deviceName + "_" + 1 ==
                                subMap?.get(subChannel.device.deviceName + "_" + 1)
                            ) {
                                subChannel.isOpenStatus = true
                                open++
                            }
                        }else{
                            if (subChannel.bean.name + "_" + subChannel.bean.id ==
                                subMap?.get(subChannel.bean.name + "_" + subChannel.bean.id)
                            ) {
                                subChannel.isOpenStatus = true
                                open++
                            }
                        }
                        subChannel.setDeviceInfo(device)
                    }
                    device.isOpenStatus = device.showSubChannelList.size == open
                }else {
                    var open = 0
                    device.subChannelList.forEach { subChannel ->
                        subChannel.isOpenStatus = false
                        val subMap = channelMap[device.cid]
                        if (subChannel.bean.name + "_" + subChannel.bean.id ==
                            subMap?.get(subChannel.bean.name + "_" + subChannel.bean.id)
                        ) {
                            subChannel.isOpenStatus = true
                            open++
                        }
                        subChannel.setDeviceInfo(device)
                    }
                    device.isOpenStatus = device.subChannelList.size == open
                }
            } else if(device.isFishDevice) {
                val subChannels = device.subChannelList.filter { it.isFishEyeEnable }
                device.setShowSubChannel(subChannels)
                device.showSubChannelList.forEach { subChannel ->
                    subChannel.isOpenStatus = false
                    subChannel.setDeviceInfo(device)
                }
            } else if (device.isVdpDevice){
                val channel = device.subChannelList[0]
                channel.bean.name = device.deviceName
                device.setShowSubChannel(mutableListOf(channel))
                device.showSubChannelList.forEach { subChannel ->
                    subChannel.isOpenStatus = false
                    subChannel.setDeviceInfo(device)
                }
            }else {
                device.subChannelList.forEach { subChannel ->
                    subChannel.isOpenStatus = false
                    subChannel.setDeviceInfo(device)
                }
            }
            // Every device starts collapsed.
            device.isExpand = false
            dataList.add(device)
        }

        // Setting the adapter here is its first read, which builds it.
        binding.rvView.layoutManager = LinearLayoutManager(mContext)
        binding.rvView.adapter = deviceSelectChannelAdapter
        deviceSelectChannelAdapter.setData(dataList)
    }

    /**
     * Creates the default search parameters on first call; every later call returns the same
     * object, which the date, end-time and stream code all share.
     */
    fun getSearchFileListParam(): SearchParam {
        if (mSearchParam == null) {
            mSearchParam = SearchParam.getDefaultInstance()
        }
        return mSearchParam!!
    }

    /**
     * Both values of isTimeEmpty open the type popup.
     */
    override fun showSelectTypeDialog(isTimeEmpty: Boolean, searchType: Int) {
        if (isTimeEmpty) {
            showSelectTypePopupWindow()
        } else {
            showSelectTypePopupWindow()
        }
    }

    /**
     * Only a two-part "date time" string has its date part converted by toMatchDateStr. Any other
     * shape, including text with " ~ ", which splits into three or more parts, is shown as given.
     */
    override fun showSelectedDateView(time: String) {
        val split = time.split(" ")
        var matchDate =
            if (split.size == 2) "${PersianCalendarUtil.toMatchDateStr(split[0])} ${split[1]}" else time
        binding.playbackTvSearchDate.text = matchDate
    }

    /**
     * Only searchType is used; an unknown code leaves the label blank.
     */
    override fun showSearchTypeView(isSearchToDate: Boolean, isTimeEmpty: Boolean, searchType: Int) {
        var strId: String = when (searchType) {
            255 -> {
                getString(R.string.key_alarm_all)
            }

            0 -> {
                getString(R.string.key_schedule)
            }

            1 -> {
                getString(R.string.taltalia_key_manual)
            }

            2 -> {
                getString(R.string.key_alarm)
            }

            else -> ""
        }

        binding.tvTypeName.text = strId
    }

    /**
     * Stream 1 is the main stream and 2 the sub stream; any other value is reset to 1 and shown as
     * main.
     */
    override fun showSearchStreamView(isTimeEmpty: Boolean, searchStream: Int) {
        var strId: Int? = null
        when (searchStream) {
            1 ->
                strId = R.string.key_main_code_stream

            2 ->
                strId = R.string.key_video_encode_substream
        }

        if (strId != null) {
            binding.playbackTvStream.text = getString(strId)
        } else {
            mSearchParam?.stream = 1
            binding.playbackTvStream.text = getString(R.string.key_main_code_stream)
        }
    }

    /**
     * Rebuilds the pick from the open flags. Each device's shown channels are reshaped as in the
     * list build: fisheye filtered, VDP first channel only.
     */
    private fun filterDataList() {
        mSelectChannelList.clear()
        for (i in dataList.indices) {
            if (dataList[i] is Device) {
                val deviceItem = dataList[i] as Device
                val showList = deviceItem.subChannelList.run {
                    if(deviceItem.isFishDevice){
                        this.filter { it.isFishEyeEnable }
                    } else if (deviceItem.isVdpDevice) {
                        this.take(1)
                    }else {
                        this
                    }
                }
                deviceItem.setShowSubChannel(showList)
                showList.forEachIndexed { j, _ ->
                    if ( showList[j].isOpenStatus) {
                        mSelectChannelList.add(showList[j])
                    }
                }
            }
        }
    }

    /**
     * Collects the pick first, then sends the current range as two SearchFileDaysParam objects.
     * The start comes from searchDate; the end comes from endTime cut at its last colon, so "D
     * 23:59:59" becomes "D 23:59". Both use the "yyyy-MM-dd HH:mm" pattern, and the answer returns
     * through myActivityLauncher.
     */
    private fun jumpToSelectPlaybackTimeView() {
        filterDataList()
        val mDaysParam = SearchFileDaysParam()
        getSearchFileListParam().apply {
            mDaysParam.setCurrentDate(searchDate, "yyyy-MM-dd HH:mm")
            mDaysParam.setFileType(1)
            mDaysParam.setRecordType(mSelectedType)
            val endDaysParam = SearchFileDaysParam()
            endDaysParam.setCurrentDate(
                endTime.substring(
                    0,
                    endTime.lastIndexOf(":")
                ), "yyyy-MM-dd HH:mm"
            )
            val intent = Intent(this@SelectDeviceChannelActivity, SelectPlaybackTimeActivity::class.java)
            intent.putExtra("choiceMode", choiceMode)
            intent.putExtra("refreshTimePoint", false)
            intent.putExtra("searchFileDaysParam", mDaysParam)
            intent.putExtra("searchFileDaysParam1", endDaysParam)
            myActivityLauncher.launch(intent)
        }
    }

    /**
     * One layout serves both popups. Stream style labels the first two options main and sub stream
     * and hides the other two. Type style maps the four options, in order, to codes 255, 0, 1 and
     * 2. Each tap stores its code, updates the row label and closes the popup.
     */
    private fun initPopupWindow(isStreamStyle: Boolean) {
        val popBinding = SwitchWindowPopViewBinding.inflate(layoutInflater)
        popBinding.tvHint.visibility = View.GONE
        if (isStreamStyle) {
            popBinding.tvClose.text = getString(R.string.key_playback_stream)
            popBinding.selectNumberOne.text = getString(R.string.key_main_code_stream)
            popBinding.selectNumberFour.text = getString(R.string.key_video_encode_substream)
            popBinding.selectNumberNine.visibility = View.GONE // 隐藏"手动"
            popBinding.selectNumberAll.visibility = View.GONE
            modifyStreamColor(popBinding)
        } else {
            popBinding.tvClose.text = getString(R.string.taltalia_key_select_type)
            popBinding.selectNumberOne.text = getString(R.string.key_alarm_all)
            popBinding.selectNumberFour.text = getString(R.string.key_schedule)
            popBinding.selectNumberNine.text = getString(R.string.taltalia_key_manual)
            popBinding.selectNumberAll.text = getString(R.string.key_alarm)
            modifyTextColor(popBinding)
        }
        // In stream style only the first two options are visible, so the stream can only become 1
        // or 2.
        popBinding.selectNumberOne.setOnClickListener {
            if (isStreamStyle) {
                mSearchParam?.stream = 1
                binding.playbackTvStream.text = getString(R.string.key_main_code_stream)
                dimissPopWindow()
            } else {
                mSelectedType = 255
                modifyTextColor(popBinding)
                showSearchTypeView(false, false, mSelectedType)
                dimissPopWindow()
            }
        }
        popBinding.selectNumberFour.setOnClickListener {
            if (isStreamStyle) {
                mSearchParam?.stream = 2
                binding.playbackTvStream.text = getString(R.string.key_video_encode_substream)
                dimissPopWindow()
            } else {
                mSelectedType = 0
                modifyTextColor(popBinding)
                showSearchTypeView(false, false, mSelectedType)
                dimissPopWindow()
            }
        }
        popBinding.selectNumberNine.setOnClickListener {
            mSelectedType = 1
            modifyTextColor(popBinding)
            showSearchTypeView(false, false, mSelectedType)
            dimissPopWindow()
        }
        popBinding.selectNumberAll.setOnClickListener {
            mSelectedType = 2
            modifyTextColor(popBinding)
            showSearchTypeView(false, false, mSelectedType)
            dimissPopWindow()
        }
        popBinding.tvClose.setOnClickListener {
            dimissPopWindow()
        }
        binding.root.width
        binding.root.height
        // Each call makes a new popup, and the previous reference is dropped.
        mPopWindow = PopupWindow(popBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Dims the activity window to 0.7 opacity while the popup shows. The dismiss listener
        // restores full opacity, so every way of closing the popup also undoes the dimming.
        val lp = activity.window.attributes
        lp.alpha = 0.7f
        activity.window.attributes = lp
        // Outside taps do not close the popup; it closes only through an option or the close
        // label.
        mPopWindow!!.isOutsideTouchable = false
        mPopWindow!!.isTouchModal = true
        mPopWindow!!.setOnDismissListener { //设置屏幕透明度
            val lp = activity.window.attributes
            lp.alpha = 1f
            activity.window.attributes = lp
        }
        mPopWindow!!.showAtLocation(
            window.decorView,
            Gravity.BOTTOM,
            0,
            0
        )
    }

    /**
     * Highlights the option for the current stream in the primary color with an outline. The
     * others turn white (-0x1 is the ARGB int 0xFFFFFFFF) and lose their background. If there is
     * no param, or the stream is neither 1 nor 2, nothing changes.
     */
    private fun modifyStreamColor(popBinding: SwitchWindowPopViewBinding) {
        if (mSearchParam?.stream == 1) {
            popBinding.selectNumberOne.setTextColor(resources.getColor(R.color.colorPrimary))
            popBinding.selectNumberOne.setBackgroundResource(R.drawable.corner_line_gray_d1)
            popBinding.selectNumberFour.setTextColor(-0x1)
            popBinding.selectNumberNine.setTextColor(-0x1)
            popBinding.selectNumberAll.setTextColor(-0x1)
            popBinding.selectNumberAll.background = null
            popBinding.selectNumberNine.background = null
            popBinding.selectNumberFour.background = null
        } else if (mSearchParam?.stream == 2) {
            popBinding.selectNumberOne.setTextColor(-0x1)
            popBinding.selectNumberFour.setTextColor(resources.getColor(R.color.colorPrimary))
            popBinding.selectNumberFour.setBackgroundResource(R.drawable.corner_line_gray_d1)
            popBinding.selectNumberNine.setTextColor(-0x1)
            popBinding.selectNumberAll.setTextColor(-0x1)
            popBinding.selectNumberAll.background = null
            popBinding.selectNumberNine.background = null
            popBinding.selectNumberOne.background = null
        }
    }



    /**
     * Highlights the record type the same way: 255 marks the first option, 0 the second, 1 the
     * third and 2 the fourth.
     */
    private fun modifyTextColor(popBinding: SwitchWindowPopViewBinding) {
        when (mSelectedType) {
            255 -> {
                popBinding.selectNumberOne.setTextColor(resources.getColor(R.color.colorPrimary))
                popBinding.selectNumberFour.setTextColor(-0x1)
                popBinding.selectNumberNine.setTextColor(-0x1)
                popBinding.selectNumberAll.setTextColor(-0x1)
                popBinding.selectNumberOne.setBackgroundResource(R.drawable.corner_line_gray_d1)
                popBinding.selectNumberAll.background = null
                popBinding.selectNumberFour.background = null
                popBinding.selectNumberNine.background = null
            }

            1 -> {
                popBinding.selectNumberOne.setTextColor(-0x1)
                popBinding.selectNumberFour.setTextColor(-0x1)
                popBinding.selectNumberNine.setTextColor(
                    resources.getColor(R.color.colorPrimary)
                )
                popBinding.selectNumberNine.setBackgroundResource(R.drawable.corner_line_gray_d1)
                popBinding.selectNumberAll.setTextColor(-0x1)
                popBinding.selectNumberAll.background = null
                popBinding.selectNumberOne.background = null
                popBinding.selectNumberFour.background = null
            }

            0 -> {
                popBinding.selectNumberOne.setTextColor(-0x1)
                popBinding.selectNumberFour.setTextColor(
                    resources.getColor(R.color.colorPrimary)
                )
                popBinding.selectNumberFour.setBackgroundResource(R.drawable.corner_line_gray_d1)
                popBinding.selectNumberNine.setTextColor(-0x1)
                popBinding.selectNumberAll.setTextColor(-0x1)
                popBinding.selectNumberAll.background = null
                popBinding.selectNumberOne.background = null
                popBinding.selectNumberNine.background = null
            }

            2 -> {
                popBinding.selectNumberOne.setTextColor(-0x1)
                popBinding.selectNumberFour.setTextColor(-0x1)
                popBinding.selectNumberNine.setTextColor(-0x1)
                popBinding.selectNumberAll.setTextColor(resources.getColor(R.color.colorPrimary))
                popBinding.selectNumberAll.setBackgroundResource(R.drawable.corner_line_gray_d1)
                popBinding.selectNumberFour.background = null
                popBinding.selectNumberOne.background = null
                popBinding.selectNumberNine.background = null
            }
        }
    }

    /**
     * Does nothing when there is no popup or it is already closed.
     */
    private fun dimissPopWindow() {
        if (mPopWindow != null && mPopWindow!!.isShowing) {
            mPopWindow!!.dismiss()
        }
    }

    /**
     * Closing the popup before the activity's window goes keeps the popup from outliving that
     * window.
     */
    override fun onDestroy() {
        dimissPopWindow()
        super.onDestroy()
    }

    /**
     * A down event landing more than the window touch slop outside the decor view closes the
     * activity with its exit transition. With a slop of 8 and a width of 600, x = 609 counts as
     * outside and x = 605 does not.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN
            && isOutOfBounds(this, event)
        ) {
            finishAfterTransition()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * While the popup shows, every touch sent to the activity window is dropped. The popup is its
     * own window, so it still receives its touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (mPopWindow != null) {
            if (mPopWindow!!.isShowing) { //当选择类型时忽略触摸事件，
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isOutOfBounds(activity: Activity, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(activity).scaledWindowTouchSlop
        val decorView: View = activity.window.decorView
        return x < -slop || y < -slop
                || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Gathers the pick from the open flags first, then takes the playback or preview return path.
     */
    private fun selectToPlay() {
        filterDataList()
        if (isFromPlayback) { //跳到回放页面
            jumpToPlayback()
        } else {
           backToPlay(200)
        }
    }

    /**
     * Refuses more than 256 channels with a message and keeps the screen open. Otherwise it wraps
     * each channel in a ChannelCard and returns them with the type, stream and range extras under
     * the given result code, which both callers pass as 200.
     */
    private fun backToPlay(resultCode: Int) {
        if (mSelectChannelList.size > 256) {
            showMessage(String.format(getString(R.string.max_preview_channel_num), 256))
            return
        }
        val selectedDevices = mSelectChannelList.take(256).map {
            ChannelCard(it)
        }
        val intent = Intent().apply {
            putParcelableArrayListExtra("selectedDevices", ArrayList(selectedDevices))
            putExtra("fileType", mSelectedType)
            putExtra("searchStream", mSearchParam?.stream)
            putExtra("searchDate", getSearchFileListParam().searchDate)
            putExtra("endTime", getSearchFileListParam().endTime)
        }
        setResult(resultCode, intent)
        finishAfterTransition()
    }

    /**
     * 跳到回放界面
     */
    fun jumpToPlayback() {
        // Playback accepts at most 4 channels; above that a message shows and the screen stays
        // open.
        if (mSelectChannelList.size > 4) {
            showMessage(String.format(App.context.resources.getString(R.string.key_max_channel), 4))
            return
        }

        val intent = Intent()
        val channelCardList =  DeviceManagerHelper.convertToChanelCardList(mSelectChannelList)
        intent.putParcelableArrayListExtra("selectedDevices", channelCardList as ArrayList<ChannelCard>)
        val bundle = Bundle()
        bundle.putInt("fileType", mSelectedType)
        // The stream is written only when search parameters already exist.
        mSearchParam?.run {
            bundle.putInt("searchStream", mSearchParam!!.stream)
        }
        bundle.putString("searchDate", getSearchFileListParam().searchDate)
        bundle.putString("endTime", getSearchFileListParam().endTime)
        intent.putExtras(bundle)
        // The result code tells the caller which mode made the pick: 201 for single, 200 for
        // multiple, 0 otherwise.
        val result = when(choiceMode){
            ChoiceMode.SINGLE -> {
                201
            }
            ChoiceMode.MULTIPLE -> {
                200
            }
            else -> 0
        }
        setResult(result, intent)
        finishAfterTransition()
    }

    /**
     * Clears the open flag on every device and channel, reshaping lists as elsewhere, then pushes
     * the list back to the adapter so the view matches. mSelectChannelList itself is left as it is
     * until the next filterDataList.
     */
    private fun clearSelectData() {
        for (i in dataList.indices) {
            if (dataList[i] is Device) {
                val deviceItem = dataList[i] as Device
                deviceItem.isOpenStatus = false
                val subList = deviceItem.subChannelList.run {
                    if ( deviceItem.isFishDevice){
                        this.filter {
                            it.isFishEyeEnable
                        }
                    } else if (deviceItem.isVdpDevice) {
                        this.take(1)
                    }else {
                        this
                    }
                }
                deviceItem.setShowSubChannel(subList)
                subList.forEachIndexed { index, _ ->
                    subList[index].isOpenStatus = false
                }
            }
        }
        deviceSelectChannelAdapter.setData(dataList)
    }
}
