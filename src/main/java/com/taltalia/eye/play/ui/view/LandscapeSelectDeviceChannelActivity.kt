/*
 * Shows a landscape side panel that lists devices and their channels, lets the user tick channels
 * and, when opened from playback, pick a record type, a stream and a time range, then hands the
 * picks back to the caller through setResult. initView reads the intent extras first and then
 * builds dataList from DeviceManager's list, pre-ticking channels already present in
 * PlayVariate.videoPlayer's channel map. The adapter, clearSelectData and filterDataList all work
 * on the same Device objects in dataList, and filterDataList turns their open flags into
 * mSelectChannelList before any exit. mSelectedType and mSearchParam carry the filter choices into
 * the result. The stream and type choosers share one popup, and touches to the panel are swallowed
 * while it shows.
 */
package com.taltalia.eye.play.ui.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.setClickEvent
import com.taltalia.eye.device.manage.common.DeviceManagerHelper
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.play.R
import com.taltalia.eye.play.common.PlayVariate
import com.taltalia.eye.play.databinding.PlayActivitySelectDeviceChannelLandscapeBinding
import com.taltalia.eye.play.databinding.SwitchWindowPopViewBinding
import com.taltalia.eye.playback.entity.SearchFileDaysParam
import com.taltalia.eye.play.ui.adapter.DeviceSelectChannelAdapter
import com.taltalia.eye.play.ui.contract.SelectDeviceChannelContract
import com.taltalia.eye.play.ui.model.SelectDeviceChannelModel
import com.taltalia.eye.play.ui.presenter.SelectDeviceChannelPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.entity.SearchParam
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.NotchUtil
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.qvlib.util.LogUtil

/**
 * Acts as the contract's View, so the presenter created in createPresenter can drive the show*
 * methods below.
 */
@Suppress("SameParameterValue")
class LandscapeSelectDeviceChannelActivity :
    TitlebarBaseActivity<PlayActivitySelectDeviceChannelLandscapeBinding, SelectDeviceChannelPresenter>(),
    SelectDeviceChannelContract.View {

    /**
     * Picks both the exit path (jumpToPlayback, 1 to 4 channels, result code from choiceMode; or
     * backToPlay, up to 256 channels, code 200) and whether the type, time and stream rows are
     * shown.
     */
    private var isFromPlayback = false
    /**
     * Day passed in by the caller; when it is non-empty, showOrHideView moves both the search
     * start and the end onto this day.
     */
    private var searchDate: String? = null
    /**
     * Single popup shared by the stream and type choosers; while it shows, dispatchTouchEvent
     * blocks touches to the activity, and onDestroy dismisses it.
     */
    private var mPopWindow: PopupWindow? = null
    /**
     * Created on first use by getSearchFileListParam from SearchParam.getDefaultInstance(); holds
     * the start, end and stream that are put into the result extras.
     */
    private var mSearchParam: SearchParam? = null
    /**
     * Set by getIntentData, with SINGLE as the fallback; it must be set before the lazy adapter is
     * first read, because the adapter is built with it.
     */
    private lateinit var choiceMode: ChoiceMode
    /**
     * In picture mode the type and stream rows stay hidden even when the panel is opened from
     * playback.
     */
    private var isPictureMode = false
    private var mIntentChannelList: List<SubChannel>? = null
    /**
     * Holds the same Device instances that DeviceManager returned, so open and shown-channel flags
     * set here and in the adapter live on those objects; rebuilt on every
     * showQueryDeviceListSucceedView call.
     */
    private lateinit var dataList: MutableList<IType>
    /**
     * Output of a selection: filled by filterDataList or by the adapter callback, and read by
     * jumpToPlayback and backToPlay.
     */
    private val mSelectChannelList: MutableList<SubChannel> = mutableListOf()
    /**
     * Record type code, as mapped in showSearchTypeView: 0 schedule, 1 manual, 2 alarm, 255 all;
     * it starts at 255 so the label first reads as all.
     */
    private var mSelectedType = 255
    /**
     * Per device cid, a set of channel keys ("name_id", or "deviceName_1" for VDP devices) kept as
     * a map whose values equal their keys, so a lookup that returns the key itself means the
     * channel is playing.
     */
    private lateinit var channelMap: MutableMap<String, MutableMap<String, String>>

    /**
     * Lazy so it is only built after getIntentData and showQueryDeviceListSucceedView have set
     * choiceMode, isFromPlayback and dataList; it is first touched at the adapter assignment in
     * showQueryDeviceListSucceedView.
     */
    private val deviceSelectChannelAdapter: DeviceSelectChannelAdapter by lazy {
        // Only single choice calls back (the bottom bar is hidden there): the tapped channel is
        // the choice and goes back to the caller's window at once.
        DeviceSelectChannelAdapter(dataList, choiceMode, isFromPlayback) { channel ->
            mSelectChannelList.clear()
            // The list is cleared first, so the result carries just this one channel even if
            // others were ticked before.
            mSelectChannelList.add(channel)
            if (isFromPlayback) jumpToPlayback() else backToPlay(200)
        }
    }

    /**
     * Receives the time picker's result; only RESULT_OK with a non-null Intent changes the search
     * range.
     */
    private val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
            if (res.resultCode == Activity.RESULT_OK) {
                res.data?.let { data ->
                    val searchDate = data.getStringExtra("searchDate")
                    val endTime = data.getStringExtra("endTime")
                    getSearchFileListParam()?.setSearchDate(searchDate)
                    // The picker returns minutes only, so ":59" is appended to cover the whole
                    // last minute, e.g. "<day> 18:30" becomes "<day> 18:30:59". The !! relies on
                    // getSearchFileListParam creating the param on demand.
                    getSearchFileListParam()!!.setEndTime("$endTime:59")
                    endTime?.let {
                        // The label is redrawn only when an end time came back; it shows the start
                        // date through PersianCalendarUtil and only the part of the end after its
                        // first space, e.g. "<day> 18:30" gives "18:30".
                        showSelectedDateView("${searchDate?.let { sDate -> PersianCalendarUtil.toPersiaDateStr(sDate) }} ~ ${it.split(" ")[1]}")
                    }
                }
            }
        }

    override fun createPresenter(): SelectDeviceChannelPresenter {
        return SelectDeviceChannelPresenter(SelectDeviceChannelModel(), this)
    }

    override fun getViewBinding(): PlayActivitySelectDeviceChannelLandscapeBinding {
        return PlayActivitySelectDeviceChannelLandscapeBinding.inflate(layoutInflater)
    }

    /**
     * Overridden with an empty body, so the base class's version of this step does not run for
     * this panel.
     */
    override fun initActivityOrientation() {}

    override fun initView(savedInstanceState: Bundle?) {
        // Order matters: the intent extras must be read before initData, because initData first
        // touches the lazy adapter, which is built from choiceMode and isFromPlayback.
        getIntentData()
        initData()
        // The bottom bar with clear and confirm is only useful in multiple choice; in single
        // choice a tap on a channel ends the selection.
        if (choiceMode == ChoiceMode.SINGLE) {
            binding.rlBottom.visibility = View.GONE
        } else {
            binding.rlBottom.visibility = View.VISIBLE
        }
        // Runs after initData, so the search param and mSelectedType it displays are already
        // settled.
        showOrHideView()
        initListener()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied every time the window regains focus, for example after the popup or the time
        // picker closes, to keep the panel in immersive full screen.
        if (hasFocus) {
            val decorView: View = window.decorView
            val uiOptions = ((View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * 按钮点击事件
     */
    private fun initListener() = with(binding) {
        // One listener serves all five views, and the branch is chosen by view id.
        this@LandscapeSelectDeviceChannelActivity.setClickEvent(
            clSelectType, clSelectTime, clSelectStream, tvClear,
            tvSure
        ) { v ->
            when (v.id) {
                R.id.cl_select_type -> {
                    // The type chooser opens only in playback mode; both arguments are ignored by
                    // showSelectTypeDialog.
                    if (isFromPlayback) showSelectTypeDialog(
                        true,
                        0
                    )
                }

                R.id.cl_select_stream -> {
                    // Checks visibility so a tap on a hidden stream row never opens the chooser.
                    val visibility = binding.clSelectStream.visibility
                    if (View.VISIBLE == visibility) {
                        showSelectStreamDialog()
                    }
                }

                R.id.cl_select_time -> {
                    jumpToSelectPlaybackTimeView()
                }

                R.id.tv_clear -> {
                    clearSelectData()
                }

                R.id.tv_sure -> {
                    // On confirm the type code is re-read from the label text, as the reverse of
                    // showSearchTypeView: the schedule label gives 0, manual gives 1, alarm gives
                    // 2, and the all label, an empty label or any other text gives 255.
                    mSelectedType = if (TextUtils.isEmpty(binding.tvTypeName.text)) {
                        255
                    } else {
                        when (binding.tvTypeName.text.toString()) {
                            getString(R.string.key_alarm) -> 2
                            getString(R.string.taltalia_key_manual) -> 1
                            getString(R.string.key_alarm_all) -> 255
                            getString(R.string.key_schedule) -> 0
                            else -> 255
                        }
                    }
                    // selectToPlay collects the ticked channels and then leaves through the exit
                    // that matches isFromPlayback.
                    selectToPlay()
                }
            }
        }
    }

    private fun jumpToSelectPlaybackTimeView() {
        // Refreshes mSelectChannelList and each device's showSubChannel before the picker opens,
        // so the ticks survive the round trip.
        filterDataList()
        val fileDaysParam = SearchFileDaysParam()
        // The picker is only launched when getSearchFileListParam returns a value.
        getSearchFileListParam()?.let { searchFileListParam ->
            fileDaysParam.setCurrentDate(
                searchFileListParam.getSearchDate(),
                "yyyy-MM-dd HH:mm"
            )
            // File type is fixed at 1, and the record type follows the current type choice.
            fileDaysParam.setFileType(1)
            fileDaysParam.setRecordType(mSelectedType)

            val fileDaysParamEnd = SearchFileDaysParam()
            // The stored end has seconds, so the text is cut at its last colon to fit the
            // "yyyy-MM-dd HH:mm" pattern, e.g. "<day> 23:59:59" becomes "<day> 23:59"; an end
            // without any colon would make substring throw.
            fileDaysParamEnd.setCurrentDate(
                searchFileListParam.getEndTime().substring(0, searchFileListParam.getEndTime().lastIndexOf(":")),
                "yyyy-MM-dd HH:mm"
            )
            // The picker gets the start and end as two separate params; its answer comes back
            // through myActivityLauncher.
            myActivityLauncher.launch(
                Intent(this, LandscapeSelectPlaybackTimeActivity::class.java)
                    .putExtra("choiceMode", choiceMode)
                    .putExtra("refreshTimePoint", false)
                    .putExtra("searchFileDaysParam", fileDaysParam)
                    .putExtra("searchFileDaysParam1", fileDaysParamEnd)
            )
        }
    }

    private fun initData() {
        // The list comes straight from DeviceManager rather than through the presenter, so the
        // channel list is built synchronously inside initView.
        showQueryDeviceListSucceedView(DeviceManager.getDeviceList())
    }

    private fun showOrHideView() {
        // Outside playback only channels can be picked, so every filter row and the device name
        // are hidden.
        if (!isFromPlayback) {
            binding.clSelectStream.visibility = View.GONE
            binding.clSelectTime.visibility = View.GONE
            binding.clSelectType.visibility = View.GONE
            binding.tvDeviceName.visibility = View.GONE
        } else {
            if (!isPictureMode) {
                binding.clSelectType.visibility = View.VISIBLE
            } else {
                // In picture mode the stream and type rows are hidden. Otherwise the stream row is
                // not touched here and keeps the visibility it already has.
                binding.clSelectStream.visibility = View.GONE
                binding.clSelectType.visibility = View.GONE
            }
            binding.clSelectTime.visibility = View.VISIBLE
            binding.tvDeviceName.visibility = View.VISIBLE
            // Shows the label for the current mSelectedType, which is 255 (all) on first entry.
            showSearchTypeView(false, false, mSelectedType)
            val endTime = getSearchFileListParam()!!.getEndTime()
            // The time part of the end is the text after its first space, e.g. "<day> 23:59:59"
            // gives "23:59:59"; an end without a space would make [1] throw.
            val subEndTime = endTime.split(" ")[1]
            // A caller-given day starts at midnight; otherwise the stored search date is kept.
            val startTime = if (searchDate.isNullOrEmpty()) {
                getSearchFileListParam()!!.getSearchDate()
            } else {
                "$searchDate 00:00"
            }
            val searchDateStr = startTime.let { PersianCalendarUtil.toPersiaDateStr(it) }
            // Seconds are cut from the label, e.g. "23:59:59" is shown as "23:59".
            showSelectedDateView("$searchDateStr ~ ${subEndTime.substring(0, subEndTime.lastIndexOf(":"))}")
            // The !! holds because getSearchFileListParam above has already created mSearchParam.
            showSearchStreamView(false, mSearchParam!!.stream)
            getSearchFileListParam()?.setSearchDate(startTime)
            // Writes the range back so the picker and the result use the same day: with searchDate
            // "D" and end "E 23:59:59", the end becomes "D 23:59:59".
            getSearchFileListParam()!!.setEndTime(if (searchDate.isNullOrEmpty()) endTime else "$searchDate $subEndTime")
        }
    }

    /**
     * 展示码流界面
     */
    private fun showSelectStreamDialog() {
        // Returns early so a second tap cannot stack another popup on the one already shown.
        if (mPopWindow?.isShowing == true) return
        initPopupWindow(true)
    }

    /**
     * 展示选择类型界面
     */
    override fun showSelectTypeDialog(isOneFile: Boolean, position: Int) {
        // Both parameters are ignored; the type chooser looks the same every time.
        showSelectTypePopupWindow()
    }

    /**
     * 展示类型dialog
     */
    private fun showSelectTypePopupWindow() {
        if (mPopWindow?.isShowing == true) return
        initPopupWindow(false)
    }

    /**
     * Builds a new popup on each call from the same layout: in stream mode only the first two rows
     * are used, while in type mode all four rows map to record type codes.
     */
    private fun initPopupWindow(isStream: Boolean) = with(binding) {
        val popWindowBinding: SwitchWindowPopViewBinding =
            SwitchWindowPopViewBinding.inflate(layoutInflater)
        popWindowBinding.tvHint.visibility = View.GONE
        if (isStream) {
            popWindowBinding.tvClose.text = getString(R.string.key_playback_stream)
            popWindowBinding.selectNumberOne.text = getString(R.string.key_main_code_stream)
            popWindowBinding.selectNumberFour.text = getString(R.string.key_video_encode_substream)
            // Only main and sub stream exist, so the third and fourth rows are hidden in stream
            // mode.
            popWindowBinding.selectNumberNine.visibility = View.GONE
            popWindowBinding.selectNumberAll.visibility = View.GONE
            modifyStreamColor(popWindowBinding)
        } else {
            popWindowBinding.tvClose.setText(R.string.taltalia_key_select_type)
            popWindowBinding.selectNumberOne.setText(R.string.key_alarm_all)
            popWindowBinding.selectNumberFour.setText(R.string.key_schedule)
            popWindowBinding.selectNumberNine.setText(R.string.taltalia_key_manual)
            popWindowBinding.selectNumberAll.setText(R.string.key_alarm)
            modifyTextColor(popWindowBinding)
        }
        // Row one sets the main stream (1) in stream mode, or all types (255) in type mode.
        popWindowBinding.selectNumberOne.setOnClickListener {
            if (isStream) {
                mSearchParam?.stream = 1
                playbackTvStream.setText(R.string.key_main_code_stream)
                dimissPopWindow()
            } else {
                mSelectedType = 255
                modifyTextColor(popWindowBinding)
                showSearchTypeView(false, false, mSelectedType)
                dimissPopWindow()
            }
        }

        // Row four sets the sub stream (2) in stream mode, or schedule (0) in type mode.
        popWindowBinding.selectNumberFour.setOnClickListener {
            if (isStream) {
                mSearchParam?.stream = 2
                playbackTvStream.setText(R.string.key_video_encode_substream)
                dimissPopWindow()
            } else {
                mSelectedType = 0
                modifyTextColor(popWindowBinding)
                showSearchTypeView(false, false, mSelectedType)
                dimissPopWindow()
            }
        }
        // This row is hidden in stream mode, so it only ever sets the manual type (1).
        popWindowBinding.selectNumberNine.setOnClickListener {
            mSelectedType = 1
            modifyTextColor(popWindowBinding)
            showSearchTypeView(false, false, mSelectedType)
            dimissPopWindow()
        }
        // Despite its view name, this row sets the alarm type (2); the all option is row one.
        popWindowBinding.selectNumberAll.setOnClickListener {
            mSelectedType = 2
            modifyTextColor(popWindowBinding)
            showSearchTypeView(false, false, mSelectedType)
            dimissPopWindow()
        }
        popWindowBinding.tvClose.setOnClickListener { dimissPopWindow() }

        // The popup takes half the screen height, and half the width minus the notch size on
        // notched screens.
        val height = ScreenUtils.getScreenH(mContext)
        val width = ScreenUtils.getScreenW(mContext)
        val rect = NotchUtil.getScreenRect(mContext)
        val notchType = NotchUtil.getScreenType(mContext)
        val w: Int
        if (notchType) {
            w = width / 2 - rect
            LogUtil.e("===是异形==")
        } else {
            w = width / 2
            LogUtil.e("===非异形屏==")
        }

        // Replaces any earlier popup reference, which the isShowing guards in the callers have
        // already checked is closed.
        mPopWindow = PopupWindow(
            popWindowBinding.root, w, height / 2
        )

        val lp = activity.window.attributes
        // Dims the activity window to 0.7 while the popup is up; the dismiss listener below
        // restores full opacity.
        lp.alpha = 0.7f //0.0-1.0
        activity.window.attributes = lp
        // Outside taps do not dismiss it; only a row or the close text does, and
        // dispatchTouchEvent blocks the activity meanwhile.
        mPopWindow?.isOutsideTouchable = false
        mPopWindow?.isTouchModal = true
        mPopWindow?.setOnDismissListener {
            val lpx = activity.window.attributes
            lpx.alpha = 1f //0.0-1.0
            activity.window.attributes = lpx
        }
        mPopWindow?.showAtLocation(
            window.decorView, Gravity.BOTTOM, 0, 0
        )
        // Hides the status and navigation bars again after the popup is shown.
        BarUtils.setStatusBarVisibility(activity, false)
        BarUtils.setNavBarVisibility(activity, false)
    }

    /**
     * Marks the current stream with the primary color and a framed background and paints the other
     * rows white with no background; stream values other than 1 or 2 leave the colors as inflated.
     */
    private fun modifyStreamColor(binding: SwitchWindowPopViewBinding) {
        with(binding) {
            mSearchParam?.stream?.let {
                if (it == 1) {
                    selectNumberOne.setTextColor(resources.getColor(R.color.colorPrimary))
                    selectNumberOne.setBackgroundResource(R.drawable.corner_line_gray_d1)
                    selectNumberFour.setTextColor(Color.WHITE)
                    selectNumberNine.setTextColor(Color.WHITE)
                    selectNumberAll.setTextColor(Color.WHITE)
                    selectNumberAll.background = null
                    selectNumberNine.background = null
                    selectNumberFour.background = null
                    return
                } else if (it == 2) {
                    selectNumberOne.setTextColor(Color.WHITE)
                    selectNumberFour.setTextColor(resources.getColor(R.color.colorPrimary))
                    selectNumberFour.setBackgroundResource(R.drawable.corner_line_gray_d1)
                    selectNumberNine.setTextColor(Color.WHITE)
                    selectNumberAll.setTextColor(Color.WHITE)
                    selectNumberAll.background = null
                    selectNumberNine.background = null
                    selectNumberOne.background = null
                    return
                }
            }
        }
    }


    /**
     * Same marking for the type chooser: 0 marks row four, 1 marks row nine, 2 marks row all and
     * 255 marks row one; any other code leaves the colors unchanged.
     */
    private fun modifyTextColor(binding: SwitchWindowPopViewBinding) {
        with(binding) {
            when (mSelectedType) {
                0 -> {
                    selectNumberOne.setTextColor(Color.WHITE)
                    selectNumberFour.setTextColor(resources.getColor(R.color.colorPrimary))
                    selectNumberFour.setBackgroundResource(R.drawable.corner_line_gray_d1)
                    selectNumberNine.setTextColor(Color.WHITE)
                    selectNumberAll.setTextColor(Color.WHITE)
                    selectNumberAll.background = null
                    selectNumberOne.background = null
                    selectNumberNine.background = null
                    return
                }

                1 -> {
                    selectNumberOne.setTextColor(Color.WHITE)
                    selectNumberFour.setTextColor(Color.WHITE)
                    selectNumberNine.setTextColor(resources.getColor(R.color.colorPrimary))
                    selectNumberNine.setBackgroundResource(R.drawable.corner_line_gray_d1)
                    selectNumberAll.setTextColor(Color.WHITE)
                    selectNumberAll.background = null
                    selectNumberOne.background = null
                    selectNumberFour.background = null
                    return
                }

                2 -> {
                    selectNumberOne.setTextColor(Color.WHITE)
                    selectNumberFour.setTextColor(Color.WHITE)
                    selectNumberNine.setTextColor(Color.WHITE)
                    selectNumberAll.setTextColor(resources.getColor(R.color.colorPrimary))
                    selectNumberAll.setBackgroundResource(R.drawable.corner_line_gray_d1)
                    selectNumberFour.background = null
                    selectNumberOne.background = null
                    selectNumberNine.background = null
                    return
                }

                255 -> {
                    selectNumberOne.setTextColor(resources.getColor(R.color.colorPrimary))
                    selectNumberFour.setTextColor(Color.WHITE)
                    selectNumberNine.setTextColor(Color.WHITE)
                    selectNumberAll.setTextColor(Color.WHITE)
                    selectNumberOne.setBackgroundResource(R.drawable.corner_line_gray_d1)
                    selectNumberAll.background = null
                    selectNumberFour.background = null
                    selectNumberNine.background = null
                    return
                }

                else -> {
                    return
                }
            }
        }
    }

    /**
     * 根据来源选择播放方式
     */
    private fun selectToPlay() {
        // Collects the ticked channels first, since both exits read mSelectChannelList.
        filterDataList()
        if (isFromPlayback) {
            jumpToPlayback()
        } else {
            backToPlay(200)
        }
    }

    /**
     * 将当前选择的通道回退到播放界面播放
     */
    private fun backToPlay(flag: Int) {
        // More than 256 channels are refused with a message that names the limit, and the panel
        // stays open.
        if (mSelectChannelList.size > 256) {
            val maxNumInfo = getString(
                R.string.max_preview_channel_num
            )
            showMessage(
                String.format(maxNumInfo, 256)
            )
            return
        }
        val list: List<ChannelCard> =
            mSelectChannelList.take(256).map { SubDeviceBean ->
                ChannelCard(SubDeviceBean)
            }

        val intent = Intent()
        intent.putParcelableArrayListExtra("selectedDevices", ArrayList(list))
        // The result carries the type code and the current range, so the caller can apply the
        // filters along with the channels.
        intent.putExtra("fileType", mSelectedType)
        intent.putExtra("searchDate", getSearchFileListParam()!!.getSearchDate())
        intent.putExtra("endTime", getSearchFileListParam()!!.getEndTime())
        // The result code is whatever the caller passes, which is 200 in every call here.
        setResult(flag, intent)
        // finishAfterTransition lets the return transition set in adjustDialogLayout play as the
        // panel closes.
        finishAfterTransition()
    }

    /**
     * 点击清空
     */
    private fun clearSelectData() {
        // Unchecks every device and channel and resets showSubChannel to the full sub channel list,
        // or to its fish-eye channels on fish-eye devices and its first channel on VDP devices,
        // before redrawing.
        for (i in dataList.indices) {
            if (dataList[i] is Device) {
                val device = dataList[i] as Device
                device.isOpenStatus = false
                val subChannelList: MutableList<SubChannel> = device.subChannelList
                device.showSubChannel = if (device.isFishDevice && subChannelList != null) {
                    subChannelList.filter { subDeviceBean -> subDeviceBean.isFishEyeEnable }
                } else if (device.isVdpDevice) subChannelList.take(1) else subChannelList
                for (j in subChannelList.indices) {
                    // Walks the full sub channel list, so channels hidden from showSubChannel are
                    // unticked too.
                    subChannelList[j].isOpenStatus = false
                }
            }
        }
        // The same list is handed back, so the adapter redraws the reset flags.
        deviceSelectChannelAdapter.setData(dataList)
    }

    /**
     * 收集已选中的通道
     */
    private fun filterDataList() {
        // Rebuilds from scratch, so a previous collection never leaks into the next one.
        mSelectChannelList.clear()
        for (i in dataList.indices) {
            if (dataList[i] is Device) {
                val device = dataList[i] as Device
                // VDP devices use their single shown channel, which showQueryDeviceListSucceedView
                // renamed to the device name; other devices start from the full list.
                var subChannelList: List<SubChannel> = if (device.isVdpDevice) device.showSubChannelList else device.subChannelList
                if (device.isFishDevice && subChannelList != null) {
                    subChannelList = subChannelList.filter { subDeviceBean -> subDeviceBean.isFishEyeEnable }
                }
                // Writes the filtered list back, so plain devices end up showing their full sub
                // channel list.
                device.showSubChannel = subChannelList
                for (j in subChannelList.indices) {
                    // Channels are added in dataList order, one device after another.
                    if (subChannelList[j].isOpenStatus) {
                        mSelectChannelList.add(subChannelList[j])
                    }
                }
            }
        }
    }

    /**
     * 收回弹框
     */
    private fun dimissPopWindow() {
        // Only a popup that is showing is dismissed, so calling this twice is harmless.
        if (mPopWindow != null && mPopWindow?.isShowing == true) {
            mPopWindow?.dismiss()
        }
    }

    override fun onDestroy() {
        // Closes the popup before the activity window goes away, so it does not outlive that
        // window.
        dimissPopWindow()
        super.onDestroy()
    }

    override fun showQueryDeviceListSucceedView(list: List<Device>?) {
        // Both collections are replaced on every call, so earlier ticks and entries are dropped.
        channelMap = mutableMapOf()
        dataList = mutableListOf()

        // With no player, or a player without a channel map, channelMap stays empty and nothing is
        // pre-ticked.
        val videoPlayer = PlayVariate.videoPlayer
        val subDeviceMap = videoPlayer?.channelMap
        subDeviceMap?.let {
            var channelIdSet: MutableMap<String, String>? = null
            for ((_, value) in subDeviceMap) {
                // Reuses the inner map when the cid is already present, so several playing
                // channels of one device build up a single key set: two channels of cid "A" give
                // one map with two keys.
                if (channelMap[value.cid] == null) {
                    channelIdSet = mutableMapOf()
                } else {
                    channelIdSet = channelMap[value.cid]
                }
                // VDP devices are keyed by device name plus "_1", matching the single renamed
                // channel they show.
                if (value.device.isVdpDevice) {
                    channelIdSet?.put(
                        value.device.deviceName + "_1",
                        value.device.deviceName + "_1"
                    )
                } else {
                    channelIdSet?.put(
                        value.bean.name + "_" + value.bean.id,
                        value.bean.name + "_" + value.bean.id
                    )
                }
                channelIdSet?.let { channelMap.put(value.cid, it) }
            }
        }

        if (list != null) {
            for (dev in list) {
                val device = dev
                // Each device starts closed, then open again only when all of its shown channels
                // match.
                device.isOpenStatus = false
                // Devices with at least one playing channel have their channels matched against
                // the key set.
                if (channelMap[device.cid] != null) {
                    if (device.isFishDevice) {
                        val subChannelList: MutableList<SubChannel> = device.subChannelList
                        // Fish devices show and match only their fish-eye-enabled channels.
                        device.showSubChannel = subChannelList.filter { it.isFishEyeEnable }
                        val subChannels: MutableList<SubChannel> = device.showSubChannelList
                        var count = 0
                        for (subChannel in subChannels) {
                            val subDeviceBean = subChannel
                            subDeviceBean.isOpenStatus = false
                            if (subDeviceBean.bean.name + "_" + subDeviceBean.bean.id
                                == channelMap[device.cid]?.get(subDeviceBean.bean.name + "_" + subDeviceBean.bean.id)
                            ) {
                                subDeviceBean.isOpenStatus = true
                                count++
                            }
                            subDeviceBean.setDeviceInfo(device)
                        }
                        // The device is open only when every shown channel matched: 3 shown and 2
                        // matched gives false, and an empty shown list gives 0 == 0, which is
                        // true.
                        device.isOpenStatus = (device.showSubChannelList.size == count)
                    } else if (device.isVdpDevice) {
                        // VDP devices show just their first sub channel renamed to the device
                        // name, so subChannelList must hold at least one entry.
                        val channel = device.subChannelList[0]
                        channel.bean.name = device.deviceName
                        val subChannelList: MutableList<SubChannel> = mutableListOf()
                        subChannelList.add(channel)
                        device.showSubChannel = subChannelList
                        var count = 0
                        for (subChannel in device.showSubChannelList) {
                            val subDeviceBean = subChannel
                            subDeviceBean.isOpenStatus = false
                            // The key format depends on the channel's own device field, which is
                            // read before setDeviceInfo below updates it.
                            if (subDeviceBean.device.isVdpDevice) {
                                if (subDeviceBean.device.deviceName.plus("_1")
                                    == channelMap[device.cid]?.get(subDeviceBean.device.deviceName + "_1")
                                ) {
                                    subDeviceBean.isOpenStatus = true
                                    count++
                                }
                            } else {
                                if (subDeviceBean.bean.name + "_" + subDeviceBean.bean.id
                                    == channelMap[device.cid]?.get(subDeviceBean.bean.name + "_" + subDeviceBean.bean.id)
                                ) {
                                    subDeviceBean.isOpenStatus = true
                                    count++
                                }
                            }

                            subDeviceBean.setDeviceInfo(device)
                        }
                        device.isOpenStatus = (device.showSubChannelList.size == count)
                    } else {
                        val subChannels: MutableList<SubChannel> = device.subChannelList
                        var count = 0
                        for (subChannel in subChannels) {
                            val subDeviceBean = subChannel
                            subDeviceBean.isOpenStatus = false
                            if (subDeviceBean.bean.name + "_" + subDeviceBean.bean.id
                                == channelMap[device.cid]?.get(subDeviceBean.bean.name + "_" + subDeviceBean.bean.id)
                            ) {
                                subDeviceBean.isOpenStatus = true
                                count++
                            }
                            subDeviceBean.setDeviceInfo(device)
                        }
                        // Plain devices are compared against their full sub channel list, since
                        // they show every channel.
                        device.isOpenStatus = (device.subChannelList.size == count)
                    }

                } else {
                    // Devices with no playing channels get the same shown-list setup, with every
                    // channel left unticked.
                    if (device.isFishDevice) {
                        val subChannelList: MutableList<SubChannel> = device.subChannelList
                        device.showSubChannel = subChannelList.filter { it.isFishEyeEnable }
                        for (subChannel in device.showSubChannelList) {
                            val subDeviceBean = subChannel
                            subDeviceBean.isOpenStatus = false
                            subDeviceBean.setDeviceInfo(device)
                        }
                    } else if (device.isVdpDevice) {
                        val channel = device.subChannelList[0]
                        channel.bean.name = device.deviceName
                        val subChannelList: MutableList<SubChannel> = mutableListOf()
                        subChannelList.add(channel)
                        device.showSubChannel = subChannelList

                        for (subChannel in device.showSubChannelList) {
                            val subDeviceBean = subChannel
                            subDeviceBean.isOpenStatus = false
                            subDeviceBean.setDeviceInfo(device)
                        }
                    } else {
                        val subChannels: MutableList<SubChannel> = device.subChannelList
                        for (subChannel in subChannels) {
                            val subDeviceBean = subChannel
                            subDeviceBean.isOpenStatus = false
                            subDeviceBean.setDeviceInfo(device)
                        }
                    }
                }
                // Every device starts collapsed in the list.
                device.isExpand = false
                dataList.add(device)
            }
        }
        // The layout manager and adapter are set again on each call, and the first call also
        // builds the lazy adapter.
        binding.rvView.layoutManager = LinearLayoutManager(mContext)
        binding.rvView.adapter = deviceSelectChannelAdapter
        deviceSelectChannelAdapter.setData(dataList)
    }

    override fun showSearchTypeView(isOneFile: Boolean, isFromSearch: Boolean, type: Int) {
        // Unknown codes give an empty label, and the confirm handler reads an empty label back as
        // 255.
        val typeName = when (type) {
            0 -> getString(R.string.key_schedule)
            1 -> getString(R.string.taltalia_key_manual)
            2 -> getString(R.string.key_alarm)
            255 -> getString(R.string.key_alarm_all)
            else -> ""
        }
        binding.tvTypeName.text = typeName
    }

    override fun showSearchStreamView(isFromSearch: Boolean, streamType: Int) {
        val num: Int = when (streamType) {
            1 -> R.string.key_main_code_stream
            2 -> R.string.key_video_encode_substream
            else -> 0
        }
        // A known stream only updates the label; any other value falls through to the main stream
        // fallback below.
        if (num != 0) {
            binding.playbackTvStream.setText(num)
            return
        }
        // Unknown stream values are changed to the main stream in the param, so the label and the
        // result agree.
        mSearchParam?.stream = 1
        binding.playbackTvStream.text =
            getString(R.string.key_main_code_stream)
    }

    private fun getIntentData() {
        intent?.let {
            if (it.extras != null) {
                // Falls back to SINGLE when the extra is missing or is not a ChoiceMode; with no
                // intent or no extras the same fallback applies below.
                choiceMode = it.extras?.getSerializable("choiceMode") as? ChoiceMode ?: ChoiceMode.SINGLE
                if (choiceMode == ChoiceMode.SINGLE) {
                    // Single choice starts with an empty selection.
                    mSelectChannelList.clear()
                }
                isFromPlayback = intent.getBooleanExtra("isFromPlayback", false)
                searchDate = it.getStringExtra("searchDate")
                mIntentChannelList = intent.getParcelableArrayListExtra("selectDevs")
                isPictureMode = intent.getBooleanExtra("isPictureMode", false)
            } else {
                choiceMode = ChoiceMode.SINGLE
            }
        } ?: run {
            choiceMode = ChoiceMode.SINGLE
        }
    }

    override fun showSelectedDateView(time: String) {
        var dateText = time
        val startAndEndArray = time.split(" ")
        // Only a text of exactly two space-separated parts has its first part passed through
        // toMatchDateStr; "a ~ b" splits into three parts and is shown as is.
        if (startAndEndArray.size == 2) {
            dateText = PersianCalendarUtil.toMatchDateStr(startAndEndArray[0]) + " " + startAndEndArray[1]
        }
        binding.playbackTvSearchDate.text = dateText
    }


    /**
     * Returning false while the popup shows keeps every touch from reaching the panel's views; the
     * popup has its own window and still gets its touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (mPopWindow != null) {
            if (mPopWindow?.isShowing == true) {
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getSearchFileListParam(): SearchParam? {
        // Creates the default param on first use, which the !! calls elsewhere depend on.
        if (mSearchParam == null) {
            mSearchParam = SearchParam.getDefaultInstance()
        }
        return mSearchParam
    }


    /**
     * 页面跳转到playback
     */
    fun jumpToPlayback() {
        // Playback needs between 1 and 4 channels; outside that range a message is shown and the
        // panel stays open.
        if (mSelectChannelList.isEmpty()) {
            showMessage(
                R.string.select_chanel
            )
            return
        }
        if (mSelectChannelList.size > 4) {
            showMessage(
                R.string.key_max_channel
            )
            return
        }
        val intent = Intent()
        val list: List<ChannelCard> =
            DeviceManagerHelper.convertToChanelCardList(mSelectChannelList)
        val bundle = Bundle()
        bundle.putInt("fileType", mSelectedType)
        intent.putParcelableArrayListExtra("selectedDevices", list as ArrayList<ChannelCard>)
        bundle.putString("searchDate", getSearchFileListParam()?.getSearchDate())
        bundle.putString("endTime", getSearchFileListParam()?.getEndTime())
        intent.putExtras(bundle)
        // The result code tells the caller the mode: 201 for single, 200 for multiple, 0 for any
        // other mode.
        val flag: Int = when (choiceMode) {
            ChoiceMode.SINGLE -> {
                201
            }

            ChoiceMode.MULTIPLE -> {
                200
            }

            else -> {
                0
            }
        }
        setResult(flag, intent)
        finishAfterTransition()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The window's layout params exist once the window is attached, so the resize is done
        // here.
        adjustDialogLayout()
    }

    /**
     * 调整 Dialog 的布局参数
     */
    private fun adjustDialogLayout() {
        val decorView = window.decorView
        // Turns the window into a panel anchored top-left, half the screen wide and as tall as
        // getScreenPointHeight reports.
        val wlp = decorView.layoutParams as WindowManager.LayoutParams
        wlp.x = 0
        wlp.y = 0

        // 设置Gravity属性
        wlp.gravity = Gravity.START or Gravity.TOP
        wlp.width = ScreenUtils.getScreenW(this) / 2
        wlp.height = ScreenUtils.getScreenPointHeight(this)
        val sharedAxisTransitionId: Int = R.transition.common_transition_start2end
        // 更新窗口的布局参数
        windowManager.updateViewLayout(decorView, wlp)
        val transition =
            TransitionInflater.from(this).inflateTransition(sharedAxisTransitionId)
        // The same transition is used for entering and for finishAfterTransition on exit.
        window.enterTransition = transition
        window.returnTransition = transition
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A down event outside the window, beyond the touch slop, closes the panel; onTouchEvent
        // only sees events that no view inside consumed.
        if (event?.let { isOutOfBounds(this, it) } == true && event.action == MotionEvent.ACTION_DOWN) {
            finishAfterTransition()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Event coordinates are relative to the window, so negative values or values past the decor
     * size mean outside: with slop 10 and width 500, x = 505 is inside and x = 511 is outside.
     */
    private fun isOutOfBounds(activity: Activity, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop: Int =
            ViewConfiguration.get(activity).scaledWindowTouchSlop
        val decorView = activity.window.decorView
        return ((x < -slop) || (y < -slop) || (x > (decorView.width + slop))
                || (y > (decorView.height + slop)))
    }

}
