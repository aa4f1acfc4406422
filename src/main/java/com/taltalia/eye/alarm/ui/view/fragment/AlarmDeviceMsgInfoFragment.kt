/*
 * Shows one device's alarm messages in a pull-to-refresh list, with actions to mark messages read,
 * delete them, filter them, select all, view a large picture, and jump to preview or playback.
 * Route arguments read in initView seed alarmInfoRequest, which holds the tab, unread, channel,
 * edit-mode and selection state. refresh() copies that state into mMsgFilter and asks
 * AlarmManagerPresenter for a page, and the presenter hands results back through view callbacks
 * such as showAlarmMsgListView. alarmInfoList backs the adapter and is what every bulk action
 * scans: items with cloudType 2 go into hsAlarmList and the rest into qvAlarmList before the
 * presenter is called. The pull-to-refresh handler in setListener dereferences alarmInfoRequest
 * with !!, so initView must have run first.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltalia.common.base.App
import com.taltalia.common.entity.AlarmMsgFilter
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.export.service.MainService
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmFragmentDeviceAlarmMsgInfoBinding
import com.taltalia.eye.alarm.databinding.PopScannerAlarmBinding
import com.taltalia.eye.alarm.entity.AlarmInfo
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.contract.AlarmManagerContract
import com.taltalia.eye.alarm.ui.model.AlarmManagerModel
import com.taltalia.eye.alarm.ui.presenter.AlarmManagerPresenter
import com.taltalia.eye.alarm.ui.view.AlarmInfoFilterActivity
import com.taltalia.eye.alarm.ui.view.SelectAlarmSettingChannelActivity
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.event.AlarmPushEvent
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.helper.LocalReadAlarmHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.publico.widget.photoview.PhotoView
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvSearchMedia
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.stream.Collectors

@Route(path = "/alarm/deviceAlarmMessage")
class AlarmDeviceMsgInfoFragment : TitlebarBaseFragment<AlarmFragmentDeviceAlarmMsgInfoBinding, AlarmManagerPresenter>(), AlarmManagerContract.View {

    /**
     * The back button passes isRefreshData to switchFunctionAlarm, so the receiver learns whether
     * a read or delete action ran while this screen was open.
     */
    @Autowired
    lateinit var mainService: MainService

    /**
     * Created in setListener. Calls made before that are skipped through the null-safe access.
     */
    private var alarmMessageInfoAdapter: AlarmMessageInfoAdapter? = null
    /**
     * Created in initView, then replaced by the filter screen's result and by every refresh()
     * call. Besides the query fields, it also carries isEditMode, check_state_type and
     * selectAlarmList for the edit bar.
     */
    private var alarmInfoRequest: AlarmInfoRequest? = null
    private var isSelectMore = false
    /**
     * showAlarmMsgListView swaps this reference for a new filtered list and passes that list to
     * the adapter. Handlers therefore index the field at call time rather than keeping an older
     * reference.
     */
    private var alarmInfoList:MutableList<AlarmInfo> = ArrayList()
    /**
     * Number of selected items, shown in the delete button label. checkAllReadState and
     * showSelectAllMode set it, and showEditMode resets it to 0.
     */
    private var deleteAlarmNumber = 0
    /**
     * Query filter handed to the presenter. onRefresh resets it first, then refresh() rebuilds its
     * device, channel, cloud type and state fields from alarmInfoRequest.
     */
    private var mMsgFilter: AlarmMsgFilter? = null
    /**
     * Holds the most recent picture popup from showBigPic. The close and download handlers dismiss
     * whatever instance is stored here.
     */
    var bigPicDialog: BaseBottomPopupWindow? = null
    /**
     * Scratch lists that makeALlRead, makeAsRead and deleteAlarmMsgListInfo clear and refill on
     * every call. Items with cloudType 2 go into hsAlarmList and all others into qvAlarmList.
     */
    private var qvAlarmList:MutableList<String> = ArrayList()
    private var hsAlarmList:MutableList<String> = ArrayList()
    private lateinit var ivAMore:ImageView
    private var alarmInfoLastRefreshTime:Long = 0
    /**
     * Filled only by makeAsRead on tab 1. Selected non-cloudType-2 records with msgState 0 go into
     * the first list and those with msgState 10 into the second.
     */
    private var qvAlarmListUnread:MutableList<AlarmSetRecordStateReqContent.Record> = ArrayList()
    private var qvAlarmListUnreadCall:MutableList<AlarmSetRecordStateReqContent.Record> = ArrayList()
    private lateinit var popScannerBinding:PopScannerAlarmBinding
    /**
     * Set true by every read or delete action and never reset in this class. Once any such action
     * has run, the back button reports true.
     */
    private var isRefreshData = false
    /**
     * Makes updateFloatingHeader run its full pass over the visible rows once. initView and
     * stopRefresh set it, and the pass clears it.
     */
    private var isFirstJoin = false
    /**
     * One popup instance, configured once in initPopWindow and shown again by each showPopup call.
     */
    private val popupWindow: PopupWindow = PopupWindow()

    /**
     * Registered as a field initializer, so the launcher exists before the fragment starts, as the
     * Activity Result API requires. Only resultCode 212 is handled. The returned request replaces
     * the current one even when alarm_refresh is false, so a new filter still applies on the next
     * refresh.
     */
    private val launcherResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(212 == result.resultCode){
            result.data?.let {
                alarmInfoRequest = it.getSerializableExtra("alarm_request") as AlarmInfoRequest
                if (it.getBooleanExtra("alarm_refresh",false)){
                    alarmInfoRequest?.let { request -> refresh(true,request) }
                }
            }
        }
    }

    /**
     * Each presenter gets a fresh AlarmManagerModel and this fragment as its view.
     */
    override fun createPresenter(): AlarmManagerPresenter {
        return AlarmManagerPresenter(AlarmManagerModel(), this)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): AlarmFragmentDeviceAlarmMsgInfoBinding {
        // attachToParent is false, so the binding's root is left for the fragment machinery to
        // attach.
        return AlarmFragmentDeviceAlarmMsgInfoBinding.inflate(inflater,container,false)
    }

    override fun processLogic() {}

    /**
     * Builds the initial request and filter from the route arguments, then sets up the title bar.
     * It does not load data itself; the first load comes from the refresh view set up in
     * setListener.
     */
    override fun initView(bundle: Bundle?) {
        initPopWindow()
        isFirstJoin = true

        // With arguments present, a missing key yields the Bundle default (false or 0). With no
        // arguments at all, every value is null.
        val isSearchHsDevice = arguments?.getBoolean("alarm_request_device_hs")
        val tabType = arguments?.getInt("alarm_request_device_event_type")
        val name = arguments?.getString("alarm_request_device_name")
        val cid = arguments?.getString("alarm_request_device_cid")
        val channelNo = arguments?.getInt("alarm_request_device_chanelNo")
        val eventType = arguments?.getString("alarm_request_filter_event")

        alarmInfoRequest = AlarmInfoRequest()
        mMsgFilter = AlarmMsgFilter()

        // On the cloudType 2 device path, the channel number is kept unchanged on the request.
        // refresh() later copies it into mMsgFilter.channelNo.
        if (isSearchHsDevice == true) {
            if (channelNo != null) {
                alarmInfoRequest?.deviceChannelNO = channelNo
            }
        } else {
            // A value of -1 means no channel filter. Otherwise the filter gets a zero-based number
            // while the request keeps "cid:channel" with the original number. For example, cid
            // dev1 and channelNo 3 give channelNoList ["2"] and checkDeviceChannel ["dev1:3"].
            if (channelNo != null && channelNo != -1) {
                mMsgFilter?.channelNoList = ArrayList()
                mMsgFilter?.channelNoList?.add((channelNo - 1).toString())
                alarmInfoRequest?.checkDeviceChannel = ArrayList()
                alarmInfoRequest?.checkDeviceChannel?.add("$cid:$channelNo")
                alarmInfoRequest?.check_device_state_event = 1
            }
        }

        alarmInfoRequest?.isSearchHsDevice = isSearchHsDevice == true
        if (tabType != null) {
            alarmInfoRequest?.tab_type = tabType
        }
        alarmInfoRequest?.deviceName = name
        alarmInfoRequest?.deviceUid = cid
        alarmInfoRequest?.isUnRead = false
        alarmInfoRequest?.filterAlarmType = eventType
        setTitlebar(alarmInfoRequest?.deviceName)
        setTitlebarRightCustomView()
        // The left title button hands control back to mainService instead of leaving the fragment
        // directly.
        mTitlebar.leftImageButton.setOnClickListener {
            mainService.switchFunctionAlarm(isRefreshData)
        }
    }

    /**
     * Hiding and showing are routed into onPause and onResume, so hiding the fragment also leaves
     * edit mode.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * Leaving the screen always ends edit mode, which also clears the selection and collapses open
     * rows through showEditMode.
     */
    override fun onPause() {
        super.onPause()
        showEditMode(false)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            AppVariate.fragmentTagDeviceTransfer.equals(AppVariate.getCurrentFragmentTag())
        }
    }

    /**
     * Wires the refresh view, the list and its adapter, the all/unread tabs, the inline menu and
     * the edit bar. It ends by computing the date headers and edit-bar labels for whatever the
     * list holds.
     */
    override fun setListener() {
        binding?.apply {
            srlMain.restoreLastRefreshTime(alarmInfoLastRefreshTime)
            srlMain.setPullLoadEnable(true)
            srlMain.setShowTimeOut(false)
            srlMain.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
                override fun onRefresh() {
                    // When offline, the spinner stops and an empty list is passed to
                    // showAlarmMsgListView with type 1. That shows the no-record view and disables
                    // load-more, since the list has fewer than 15 items.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(R.string.key_general_network_unavailable)
                        this@apply.srlMain.stopRefresh()
                        alarmInfoList.clear()
                        showAlarmMsgListView(1, alarmInfoList)
                    } else {
                        // The filter is reset and given the device id list before refresh() fills
                        // in the remaining fields from the request.
                        mMsgFilter?.reset()
                        mMsgFilter?.qvDevIdList = DeviceManager.getQvP2pDeviceUidList()
                        if (AppVariate.isLoginSuccess()) {
                            refresh(true, alarmInfoRequest!!)
                        }
                    }
                }

                // Pages with the current mMsgFilter unchanged, so the next page matches the last
                // query. It passes false where refresh() passes true.
                override fun onLoadMore() {
                    if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                        showMessage(R.string.key_general_network_unavailable)
                        stopRefresh()
                    } else {
                        alarmInfoRequest?.let {
                            getP().queryAlarmMsgList(false, mMsgFilter, it, it.tab_type)
                        }
                    }
                }
            })
            srlMain.setAutoRefresh(true)

            lvAlarmList.apply {
                layoutManager = LinearLayoutManager(mContext)
                alarmMessageInfoAdapter = AlarmMessageInfoAdapter(alarmInfoList).also { adapter ->
                    adapter.setShowTimeMode(true)
                    // In edit mode a tap toggles the row's selection. Otherwise it toggles
                    // isOpenGroup; when opening, it marks isOpenFil if the video file for that
                    // alarm already exists under AppVariate.videoPath.
                    adapter.setOnItemClickListener { _, _, position ->
                        val info = alarmInfoList[position]
                        alarmInfoRequest?.let {
                            if (it.isEditMode) {
                                updateCheckBoxStatus(info, position)
                            } else {
                                val isOpen = info.isOpenGroup
                                info.isOpenGroup = !isOpen
                                if (!isOpen) {
                                    val dateTime = QvDateTime(info.time)
                                    val subChannel = DeviceManager.getSubChannel(info.devId, info.chNum)
                                    if (subChannel != null && subChannel.bean != null) {
                                        val name = DeviceHelper.GetSaveVideoFileName(dateTime.parseTime(), info.devId, subChannel.code)
                                        val path = AppVariate.videoPath + name
                                        LogUtil.i("down file path: $path")
                                        // isOpenFil is only ever set to true here. A row that was
                                        // marked stays marked.
                                        if (File(path).exists()) {
                                            info.isOpenFil = true
                                        }
                                    }
                                }
                                alarmMessageInfoAdapter?.notifyItemChanged(position)
                                // The row is marked read locally and redrawn before the presenter
                                // is told, so it changes at once. Only rows in msgState 0 trigger
                                // the call.
                                if (info.msgState == 0) {
                                    info.msgState = 1
                                    alarmMessageInfoAdapter?.notifyItemChanged(position)
                                    getP().setReadMessage(position, 1)
                                }
                            }
                        }
                    }
                    // Control codes from the adapter: 4 toggles selection, 5 opens the large
                    // picture when subResUrl is set, 3 opens or downloads the video, 2 goes to
                    // playback and 1 goes to preview. Any other code is ignored.
                    adapter.setOnItemControlClickListener(object : AlarmMessageInfoAdapter.OnItemControlClickViewListener {
                        override fun onItemControlClick(state: Int, alarmInfo: AlarmInfo, position: Int) {
                            when (state) {
                                4 -> updateCheckBoxStatus(alarmInfo, position)
                                5 -> {
                                    if (TextUtils.isEmpty(alarmInfo.subResUrl)) return
                                    showBigPic(alarmInfo)
                                }
                                // If the video file already exists locally, the file detail route
                                // opens and nothing else happens. Otherwise, with a network,
                                // queryAlarmRecord runs and its success arrives in
                                // showQueryRecordSuccess, which queues the download.
                                3 -> {
                                    val dateTime = QvDateTime(alarmInfo.time)
                                    val subChannel = DeviceManager.getSubChannel(alarmInfo.devId, alarmInfo.chNum)
                                    if (subChannel != null && subChannel.getBean() != null) {
                                        val name = DeviceHelper.GetSaveVideoFileName(dateTime.parseTime(), alarmInfo.devId, subChannel.code)
                                        val path = AppVariate.videoPath + name
                                        LogUtil.i("down file path: $path")
                                        if (File(path).exists()) {
                                            RouterCenter.navigationFileActivity(mContext, "/lfm/manageDetails", path)
                                            return
                                        }
                                    }
                                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                        showMessage(getString(R.string.key_general_network_unavailable))
                                        return
                                    }
                                    getP().queryAlarmRecord(alarmInfo)
                                }
                                2 -> jumpToPlaybackView(alarmInfo)
                                1 -> jumpToPreviewView(alarmInfo)
                            }
                        }

                        override fun onItemControlClickAlarmSearch(alarmInfo: AlarmInfo, position: Int) {
                        }
                    })
                }
                this.adapter = alarmMessageInfoAdapter
                // Every scroll step recomputes the floating date header and the time labels of the
                // edge rows.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        updateFloatingHeader()
                    }
                })
            }

            // Switches between all and unread messages and reloads with the spinner. The filter
            // icon is hidden only for tab 1 in unread mode.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                alarmInfoRequest?.let {
                    if (checkedId == R.id.bt_all_alarm) {
                        it.isUnRead = false
                    } else if (checkedId == R.id.bt_unread_alarm) {
                        it.isUnRead = true
                    }
                    ivAlarmFilter.visibility = if (it.tab_type == 1 && it.isUnRead) View.GONE else View.VISIBLE
                    refresh(true, it)
                }
            }

            // The filter screen receives the current request, and its answer comes back through
            // launcherResult.
            ivAlarmFilter.setOnClickListener {
                val intent = Intent(mContext, AlarmInfoFilterActivity::class.java)
                intent.putExtra("alarm_request", alarmInfoRequest)
                intent.putExtra("alarm_request_device_filter", true)
                launcherResult.launch(intent)
            }

            // Closes the inline menu and marks every message of the device read.
            llAllRead.setOnClickListener {
                isSelectMore = false
                more.visibility = View.GONE
                makeALlRead()
            }

            // Closes the menu and mask, enters edit mode with nothing selected, and refreshes the
            // edit-bar labels.
            llEdit.setOnClickListener {
                isSelectMore = false
                more.visibility = View.GONE
                maskView.visibility = View.GONE
                showEditMode(true)
                showSelectAllModeView()
            }

            maskView.setOnClickListener {
                isSelectMore = false
                more.visibility = View.GONE
                maskView.visibility = View.GONE
            }

            // Opens the alarm channel settings for this device, with from_device_manager set to 1.
            llSettings.setOnClickListener {
                isSelectMore = false
                more.visibility = View.GONE
                maskView.visibility = View.GONE
                val intentSetting = Intent(activity, SelectAlarmSettingChannelActivity::class.java)
                intentSetting.putExtra("from_device_manager", 1)
                intentSetting.putExtra("intent_device_uid", alarmInfoRequest?.deviceUid)
                startActivity(intentSetting)
            }

            // Toggles between all selected (2) and none selected (3). From a partial selection
            // (1), the next state is 2, so one tap selects everything.
            tvSelectAll.setOnClickListener {
                alarmInfoRequest?.let {
                    it.check_state_type = if (it.check_state_type == 2) 3 else 2
                    showSelectAllMode(it.check_state_type == 2)
                }
            }

            tvCancelEdit.setOnClickListener {
                showEditMode(false)
                showSelectAllModeView()
            }

            // When nothing is selected (state 3), the button acts on all messages through
            // makeALlRead. Otherwise only the selected rows are marked read.
            tvMakeAsRead.setOnClickListener {
                if (alarmInfoRequest != null && alarmInfoRequest?.check_state_type == 3) {
                    makeALlRead()
                } else {
                    makeAsRead()
                }
            }

            // The same split as the read button. With nothing selected, a confirmation leads to
            // deleteAllMsg; otherwise a different confirmation leads to deleting only the selected
            // rows.
            tvDelete.setOnClickListener {
                if (alarmInfoRequest != null && alarmInfoRequest?.check_state_type == 3) {
                    var dialog = MyDialog2(mContext)
                    dialog.setMessage(R.string.taltalia_key_deleteall)
                    dialog.setPositiveClickListener(R.string.key_ok) {
                        dialog.dismiss()
                        deleteAllMsg()
                    }
                    dialog.setNegativeClickListener(R.string.key_cancel) { dialog.dismiss() }
                    dialog.show()
                } else {
                    var dialog = MyDialog2(mContext)
                    dialog.setMessage(R.string.key_delete_hint)
                    dialog.setPositiveClickListener(R.string.key_ok) {
                        dialog.dismiss()
                        deleteAlarmMsgListInfo()
                    }
                    dialog.setNegativeClickListener(R.string.key_cancel) { dialog.dismiss() }
                    dialog.show()
                }
            }
        }

        updateFloatingHeader()
        showSelectAllModeView()
    }

    /***重置事件告警页面状态*/
    override fun resetEventPageState() {
        // Does nothing until the view binding exists. It then leaves edit mode and reloads without
        // showing the spinner.
        if (binding != null) {
            showEditMode(false)
            alarmInfoRequest?.let { refresh(false, it) }
        }
    }

    /***重置全选*/
    override fun resetCheckAllSelect() {
        // Only reloads. The selection state is recomputed by checkAllReadState once the new list
        // arrives.
        alarmInfoRequest?.let { refresh(false, it) }
    }

    /**
     * 初始告警右上角更多按钮
     */
    private fun initPopWindow() {
        // The popup content is inflated without a parent. Its handlers are wired once here, so
        // later showPopup calls only position and show it.
        popScannerBinding = PopScannerAlarmBinding.inflate(LayoutInflater.from(activity))
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // A transparent background, together with the focusable and outside-touchable flags, lets
        // a tap outside dismiss the menu.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.contentView = popScannerBinding.root
        initPopView(popScannerBinding)
    }

    /**
     * 初始化布局，属性
     */
    private fun initPopView(view: PopScannerAlarmBinding) {
        // The popup offers the same actions as the inline menu (read all, edit, settings), and
        // each one dismisses the popup afterward.
        view.tvMakeAsRead.setOnClickListener {
            makeALlRead()
            popupWindow.dismiss()
        }
        view.tvEdit.setOnClickListener {
            showEditMode(true)
            showSelectAllModeView()
            popupWindow.dismiss()
        }
        view.ivAlarmSetting.setOnClickListener {
            val intentSetting = Intent(activity, SelectAlarmSettingChannelActivity::class.java)
            intentSetting.putExtra("from_device_manager", 1)
            intentSetting.putExtra("intent_device_uid", alarmInfoRequest?.deviceUid)
            startActivity(intentSetting)
            popupWindow.dismiss()
        }
    }

    /**
     * title栏中更多的弹框
     */
    private fun setTitlebarRightCustomView() {
        if (mTitlebar == null) return
        // ivAMore is assigned only here, and showPopup reads it. The popup can only be shown after
        // this has run.
        ivAMore = mTitlebar.rightCustomView.findViewById(R.id.titlebar_iv_right_second)
        ivAMore.setImageResource(R.drawable.device_selector_device_more)
        ivAMore.setOnClickListener {
            showPopup()
        }
    }

    /**
     * 在更多按钮下方弹出菜单，弹出期间背景变暗
     */
    private fun showPopup() {
        // The content is measured before showing so its width is known. For example, a 100 px
        // button and a 300 px menu give offsetX = 100 - 300 - 50 = -250, which puts the menu's
        // right edge 50 px left of the button's right edge, 35 px below it.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = ivAMore.width
        val measuredWidth = popupWindow.contentView.measuredWidth
        val offsetX = width - measuredWidth - 50
        val window = requireActivity().window
        val params = window.attributes
        // Dims the whole activity window to alpha 0.5. The dismiss listener, replaced on each
        // call, restores alpha 1.0.
        params.alpha = 0.5f
        window.attributes = params
        popupWindow.setOnDismissListener {
            params.alpha = 1.0f
            window.attributes = params
        }
        PopupWindowCompat.showAsDropDown(popupWindow, ivAMore, offsetX, 35, Gravity.START)
    }

    /**
     * For devices where isHsCloudDevice is true, every loaded item is sorted into the two lists,
     * but only hsAlarmList is sent. For other devices the server is asked to mark all messages of
     * the device read, with a last argument of 0 on tab 0 and 1 otherwise.
     */
    private fun makeALlRead() {
        isRefreshData = true
        if (DeviceManager.getDevice(alarmInfoRequest?.deviceUid).isHsCloudDevice()) {
            qvAlarmList.clear()
            hsAlarmList.clear()
            alarmInfoList.forEach {
                if (it.cloudType == 2) {
                    hsAlarmList.add(it.getAlarmId())
                } else {
                    qvAlarmList.add(it.getId())
                }
            }
            getP().readAllHsDeviceAlarmMsg(hsAlarmList)
        } else {
            if (alarmInfoRequest != null && alarmInfoRequest?.tab_type == 0) {
                getP().readAllQVDeviceAlarmMsg(1, alarmInfoRequest?.deviceUid, 0)
            } else {
                getP().readAllQVDeviceAlarmMsg(1, alarmInfoRequest?.deviceUid, 1)
            }
        }
    }

    /**
     * Builds the large-picture popup. When the channel is known, the local copy path is
     * AppVariate.albumPath plus the name from GetSavePictureFileName. An existing file is shown
     * directly and its button opens it. Otherwise the button downloads subResUrl through the
     * presenter, and the image loads from the URL or falls back to an error picture.
     */
    private fun showBigPic(info: AlarmInfo) {
        val popView = getInflater().inflate(R.layout.alarm_dialog_big_pic_layout, null)
        (popView.findViewById<View>(R.id.tv_time) as TextView).text = info.time
        val ivClose = popView.findViewById<ImageView>(R.id.iv_close)
        val ivDownload = popView.findViewById<ImageView>(R.id.iv_download)
        val ivPic = popView.findViewById<PhotoView>(R.id.iv_pic)
        ivClose.setOnClickListener { bigPicDialog?.dismiss() }
        val dateTime = QvDateTime(info.time)
        val subChannel = DeviceManager.getSubChannel(info.devId, info.chNum)
        // Without a matching channel, only the time and close button are set up; the image and
        // download button stay as inflated.
        if (subChannel != null && subChannel.getBean() != null) {
            val picName = DeviceHelper.GetSavePictureFileName(dateTime.parseTime(), info.devId, subChannel.code)
            val picPath = AppVariate.albumPath + picName
            LogUtil.i("down file path: $picPath")
            if (File(picPath).exists()) {
                ivDownload.setImageResource(R.drawable.alarm_downloaded)
                ivDownload.setOnClickListener {
                    RouterCenter.navigationFileActivity(mContext, "/lfm/manageDetails", picPath)
                    bigPicDialog?.dismiss()
                }
                Glide.with(mContext).load(picPath).into(ivPic)
            } else {
                ivDownload.setImageResource(R.drawable.publico_icon_download_n)
                ivDownload.setOnClickListener {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(getString(R.string.key_general_network_unavailable))
                        return@setOnClickListener
                    }
                    showLoading()
                    getP().saveFileToLocal(info.subResUrl, picName, picPath, AlarmDeviceMsgInfoFragmentShowBigPic31(this@AlarmDeviceMsgInfoFragment, ivDownload))
                }
                if (!TextUtils.isEmpty(info.subResUrl)) {
                    // A one-element array starting at 0, passed to ShowBigPicListener so the
                    // listener can change a value this method also holds.
                    val loadState = intArrayOf(0)
                    val options: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    Glide.with(mContext).load(info.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade()).apply(options)
                        .listener(ShowBigPicListener(loadState, this@AlarmDeviceMsgInfoFragment, info, options, ivPic))
                        .into(ivPic)

                } else {
                    ivPic.scaleType = ImageView.ScaleType.CENTER
                    ivPic.setImageResource(R.drawable.alarm_error_pic)
                }
            }
        }

        // Each call builds a new popup and overwrites bigPicDialog. Outside taps are turned off,
        // so only the close or download handlers dismiss it.
        bigPicDialog = AlarmDeviceMsgInfoFragmentShowBigPic5(popView, mContext).also {
            it.setPopupGravity(Gravity.CENTER)
            it.popupWindow.isOutsideTouchable = false
            it.show()
        }
    }

    /**
     * Presenter callback with a load result. An empty or null list shows the no-record view, and
     * showNothing clears alarmInfoList. Otherwise null entries are dropped into a new list. Type 1
     * also sets load-more from the size (14 items turn it off, 15 keep it on) and posts
     * AlarmPushEvent(false); type 2 only stops the refresh.
     */
    override fun showAlarmMsgListView(type: Int, list: MutableList<AlarmInfo>?) {
        showNothing(list == null || list.isEmpty())
        if (list != null && !list.isEmpty()) {
            // 过滤空数据
            val alarmInfoFilter: (AlarmInfo?) -> Boolean = { info -> info != null }
            alarmInfoList = list.stream().filter(alarmInfoFilter).collect(Collectors.toList())
        }
        alarmMessageInfoAdapter?.setNewData(alarmInfoList)
        checkAllReadState()
        when (type) {
            1 -> {
                stopRefresh()
                binding?.srlMain?.setPullLoadEnable(alarmInfoList.size >= 15)
                EventBus.getDefault().post(AlarmPushEvent(false))
            }

            2 -> stopRefresh()
        }
    }

    override fun showAlarmMsgUnRead(type: Int, unReadCount: Int) {}

    override fun showDeviceAlarmMsgListView(type: Int, list: MutableList<AlarmInfo>?) {}

    /**
     * Derives check_state_type from the adapter rows. No selection gives 3, all selected gives 2
     * and anything in between gives 1. Because 0 is tested first, an empty list gives 3. For
     * example, 5 rows with 2 selected give 1 and deleteAlarmNumber 2.
     */
    private fun checkAllReadState() {
        val tempList = alarmMessageInfoAdapter?.data ?: return
        val selectList = tempList.filter { it.isSelect }
        alarmInfoRequest?.check_state_type = when(selectList.size){
            0 -> 3
            tempList.size -> 2
            else -> 1
        }
        deleteAlarmNumber = selectList.size
        showSelectAllModeView()
    }

    /**
     * Makes the given request current and rebuilds mMsgFilter from it before querying. The
     * optional clearData empties the list first. When offline, a message appears, the spinner
     * stops and no query is sent.
     */
    fun refresh(showRefresh: Boolean, alarmInfoRequest: AlarmInfoRequest, isClearData:Boolean = false) {
        if (showRefresh) binding?.srlMain?.showRefresh(false)
        if (isClearData) clearData()
        this.alarmInfoRequest = alarmInfoRequest
        mMsgFilter?.deviceId = alarmInfoRequest.deviceUid
        if (alarmInfoRequest.isSearchHsDevice) {
            mMsgFilter?.channelNo = alarmInfoRequest.deviceChannelNO
            mMsgFilter?.filterCloudType = 2 //海知云的通道
        } else {
            mMsgFilter?.filterCloudType = 1 //启微云的通道
        }
        // Each "cid:n" entry becomes the zero-based n - 1, so "dev1:3" gives "2". Entries whose
        // part after the colon is not numeric are skipped. An absent or empty list clears any
        // previous channel filter.
        if (alarmInfoRequest.checkDeviceChannel != null && !alarmInfoRequest.checkDeviceChannel.isEmpty()) {
            mMsgFilter?.channelNoList = ArrayList()
            for (channelInfo in alarmInfoRequest.checkDeviceChannel) {
                val channel = channelInfo.split(":")[1]
                if (Utils.isNumer(channel)) {
                    mMsgFilter?.channelNoList?.add((channel.toInt() - 1).toString())
                }
            }
        } else {
            mMsgFilter?.channelNoList?.clear()
        }
        // Tab 0 sets msgstate to 0 for unread, or null otherwise, and replaces the event types.
        // Tab 1 clears status and answered, then adds status 0 for unread. Otherwise it maps
        // ringEventStatus -10 to answered 1 and -11 to answered 0, leaving other values
        // unfiltered.
        if (alarmInfoRequest.tab_type==0){
            mMsgFilter?.msgstate = if (alarmInfoRequest.isUnRead) 0 else null
            mMsgFilter?.getEventType()?.clear()
            val eventTypes = alarmInfoRequest.eventTypes
            if (eventTypes.isNotEmpty()) {
                mMsgFilter?.getEventType()?.addAll(alarmInfoRequest.eventTypes)
            }
        }else if (alarmInfoRequest.tab_type==1){
            mMsgFilter?.status?.clear()
            mMsgFilter?.answered = null
            if (alarmInfoRequest.isUnRead) {
                mMsgFilter?.status?.add(0)
            } else {
                if (alarmInfoRequest.ringEventStatus != null && alarmInfoRequest.ringEventStatus == -10) {
                    mMsgFilter?.answered = 1
                } else if (alarmInfoRequest.ringEventStatus != null && alarmInfoRequest.ringEventStatus == -11) {
                    mMsgFilter?.answered = 0
                }
            }
        }
        if (getP() != null) {
            if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
                binding?.srlMain?.stopRefresh()
            } else {
                getP().queryAlarmMsgList(true, mMsgFilter, alarmInfoRequest, alarmInfoRequest.tab_type)
            }
        }
    }

    override fun refreshUnReadNumber() {}

    /**
     * Checks in order that the device exists, the channel exists, playback is allowed and
     * isFishEyeEnable is true, showing a message at the first check that fails. A missing channel
     * on a sub-shared device shows the no-permission text. On success, one channel card and the
     * alarm time go to playback.
     */
    override fun jumpToPlaybackView(info: AlarmInfo?) {
        if (info == null) return
        if (mainService == null) return
        val device = DeviceManager.getDevice(info.devId)
        if (device == null) {
            showMessage(R.string.key_sdk_device_no_exist)
            return
        }
        val subChannel = DeviceManager.getSubChannel(info.devId, info.chNum)
        if (subChannel == null) {
            if (device.isSubShareDevice) {
                showMessage(R.string.key_download_nopermission)
            } else {
                showMessage(R.string.key_sdk_device_no_exist)
            }
            return
        }
        if (!subChannel.subDevicePermissionInfo.allowPlayback()) {
            showMessage(R.string.key_download_nopermission)
            return
        }
        if (!subChannel.isFishEyeEnable) {
            showMessage(R.string.key_collect_fisheye_mode)
            return
        }
        val channelCards = ArrayList<ChannelCard>(1)
        channelCards.add(ChannelCard(subChannel))
        mainService.switchPlaybackFragment(channelCards, null, info.time)
    }

    /**
     * Builds channel cards for preview. For Vdp devices, the channel number comes from AlarmHelper
     * using the source and the zero-based chNum - 1; other devices use chNum unchanged.
     */
    override fun jumpToPreviewView(info: AlarmInfo?) {
        if (info == null) return
        if (mainService == null) return
        val device = DeviceManager.getDevice(info.devId)
        if (device == null) {
            showMessage(R.string.key_sdk_device_no_exist)
            return
        }
        val channelNum = if (device.isVdpDevice) AlarmHelper.getInstance().getChannelNum(device, info.source, info.chNum - 1) else info.chNum
        val subChannel = DeviceManager.getSubChannel(info.devId, channelNum)
        if (subChannel == null) {
            if (device.isSubShareDevice) {
                showMessage(R.string.key_download_nopermission)
            } else {
                showMessage(R.string.key_sdk_device_no_exist)
            }
            return
        }
        if (!subChannel.subDevicePermissionInfo.allowPreview()) {
            showMessage(R.string.key_download_nopermission)
            return
        }
        val channelCards = ArrayList<ChannelCard>()
        //全景设备，预览时添加所有开启鱼眼的通道
        if (device.isFishDevice) {
            for (channel in device.subChannelList) {
                if (channel.isFishEyeEnable) channelCards.add(ChannelCard(channel))
            }
        } else {
            channelCards.add(ChannelCard(subChannel))
        }
        // The flag on AppVariate is set only when switchPreviewFragment reports success.
        if (mainService.switchPreviewFragment(channelCards)) {
            AppVariate.isFromAlarmOrDeviceFrg = true
        }
    }

    /**
     * Ends both the pull and load-more states and stores the last refresh time on AppVariate. It
     * then re-arms isFirstJoin so the next header update recomputes the labels for the new rows.
     */
    private fun stopRefresh() {
        LogUtil.e("stopRefresh")
        binding?.apply {
            srlMain.clearOffset()
            srlMain.stopRefresh()
            AppVariate.alarmInfoLastRefreshTime = srlMain.getLastRefreshTime()
            if (srlMain.mPullLoading) srlMain.stopLoadMore()
        }
        isFirstJoin = true
        updateFloatingHeader()
    }

    /**
     * After the base refresh, reloads the list without showing the spinner.
     */
    override fun refresh() {
        super.refresh()
        alarmInfoRequest?.let { refresh(false,it) }
    }

    override fun setListViewLoadMoreEnable(isEnable: Boolean) {
        binding?.srlMain?.setPullLoadEnable(isEnable)
    }

    /**
     * Presenter callback after queryAlarmRecord succeeds. It queues the record download into
     * AppVariate.videoPath, or does nothing if the channel is no longer known.
     */
    override fun showQueryRecordSuccess(iCameraDeviceId: String?, iChannelNo: Int, media: QvSearchMedia?, dateTime: QvDateTime) {
        val subChannel = DeviceManager.getSubChannel(iCameraDeviceId, iChannelNo) ?: return
        DownloadManager.addTask(
            subChannel, AppVariate.videoPath, media, dateTime
        )
    }

    /**
     * The empty state also blanks the date header, shows the no-record message and clears
     * alarmInfoList in place.
     */
    private fun showNothing(isNothing: Boolean) {
        binding?.let {
            if (isNothing) {
                it.llNothing.visibility = View.VISIBLE
                it.lvAlarmList.visibility = View.GONE
                binding?.tvHeadText?.text = ""
                showMessage(R.string.key_no_record)
                alarmInfoList.clear()
            } else {
                it.llNothing.visibility = View.GONE
                it.lvAlarmList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Flips one row, then rebuilds selectAlarmList from every adapter row rather than only the
     * changed one, so the two stay consistent. It finishes by recomputing the select-all state.
     */
    private fun updateCheckBoxStatus(info: AlarmInfo, position: Int) {
        info.isSelect = !info.isSelect
        alarmMessageInfoAdapter?.notifyItemChanged(position)
        alarmInfoRequest?.selectAlarmList?.clear()
        alarmMessageInfoAdapter?.data?.let { datas ->
            datas.forEach {
                if (it.isSelect) {
                    alarmInfoRequest?.selectAlarmList?.add(it.alarmId)
                }
            }
        }
        checkAllReadState()
    }

    /**
     * Entering or leaving edit mode always clears every selection, collapses all rows and resets
     * the state to none selected (3).
     */
    fun showEditMode(isEditMode: Boolean) {
        alarmInfoRequest?.isEditMode = isEditMode
        alarmInfoRequest?.check_state_type = 3
        alarmInfoRequest?.selectAlarmList?.clear()
        deleteAlarmNumber = 0
        alarmInfoList.forEach {
            it.isOpenGroup = false
            it.isSelect = false
        }
        showEditModeView()
        alarmMessageInfoAdapter?.setEditMode(isEditMode)
    }

    /**
     * Sorts selected items by cloud. Items with cloudType 2 go by alarmId, others by id. In tab 1,
     * Qv records are also split by msgState: 0 is sent with type 1, 10 with type 11. Both calls
     * can happen. If neither group has records, the cloudType 2 items are noted read here, the
     * list is reloaded and edit mode ends.
     */
    fun makeAsRead() {
        // The existing comment covers the grouping. On tab 0, both lists go to the presenter in
        // one call without a type code.
        isRefreshData = true
        qvAlarmListUnread.clear()
        qvAlarmListUnreadCall.clear()
        qvAlarmList.clear()
        hsAlarmList.clear()
        alarmInfoList.forEach {
            if (it.cloudType == 2) {
                if (it.isSelect) hsAlarmList.add(it.alarmId)
            } else {
                if (it.isSelect) {
                    qvAlarmList.add(it.id)
                    if (alarmInfoRequest != null && alarmInfoRequest?.tab_type == 1) {
                        val record = AlarmSetRecordStateReqContent.Record()
                        record.setCid(it.devId)
                        record.setAlarmId(it.alarmId)
                        if (it.msgState == 0) {
                            qvAlarmListUnread.add(record)
                        } else if (it.msgState == 10) {
                            qvAlarmListUnreadCall.add(record)
                        }
                    }
                }
            }
        }
        if (alarmInfoRequest != null && alarmInfoRequest?.tab_type == 0) {
            getP().setReadAllMessage(qvAlarmList, hsAlarmList)
        } else if (alarmInfoRequest != null && alarmInfoRequest?.tab_type == 1) {
            if (qvAlarmListUnread.isNotEmpty() && qvAlarmListUnreadCall.isNotEmpty()) {
                getP().setReadAllMessage(1, qvAlarmListUnread, hsAlarmList, null)
                getP().setReadAllMessage(11, qvAlarmListUnreadCall, hsAlarmList, null)
            } else if (qvAlarmListUnread.isNotEmpty()) {
                getP().setReadAllMessage(1, qvAlarmListUnread, hsAlarmList, null)
            } else if (qvAlarmListUnreadCall.isNotEmpty()) {
                getP().setReadAllMessage(11, qvAlarmListUnreadCall, hsAlarmList, null)
            } else {
                LocalReadAlarmHelper.getInstance().saveReadInfo(hsAlarmList)
                alarmInfoRequest?.let {
                    refresh(true, it)
                    showEditMode(false)
                }
            }
        }
    }

    /**
     * Deletes only the selected rows, sending ids for the usual items and alarmIds for cloudType 2
     * items.
     */
    fun deleteAlarmMsgListInfo() {
        isRefreshData = true
        qvAlarmList.clear()
        hsAlarmList.clear()
        alarmInfoList.forEach {
            if (it.cloudType == 2) {
                if (it.isSelect) hsAlarmList.add(it.alarmId)
            } else {
                if (it.isSelect) qvAlarmList.add(it.id)
            }
        }
        getP().deleteAlarmMsg(qvAlarmList, hsAlarmList)
    }

    /**
     * On the cloudType 2 device path, only alarms already loaded into the list are sent. Otherwise
     * the server receives a filter naming the device, with eventmode set to tab_type.
     */
    fun deleteAllMsg() {
        isRefreshData = true
        val request = alarmInfoRequest ?: return
        if (request.isSearchHsDevice) {
            hsAlarmList.clear()
            alarmInfoList.forEach {
                hsAlarmList.add(it.alarmId)
            }
            getP().deleteHsDeviceAlarmMsg(hsAlarmList)
        } else {
            val deleteRequest = AlarmListDelReqContent()
            val alarmListFilter = AlarmListFilter()
            val device = AlarmListFilter.Device(request.deviceUid)
            alarmListFilter.device = device
            alarmListFilter.eventmode = request.tab_type
            deleteRequest.alarmListFilter = alarmListFilter
            getP().deleteQvDeviceAlarmMsg(deleteRequest)
        }
    }

    private fun showSelectAllModeView() {
        binding?.let {
            // Checkbox icon by state: 3 uses the empty box, 2 the checked box, and 1 the partial
            // icon.
            var drawable = when (alarmInfoRequest?.check_state_type) {
                3 -> mContext.getDrawable(R.drawable.btn_checkbox_n)
                2 -> mContext.getDrawable(R.drawable.btn_checkbox_pre)
                else -> mContext.getDrawable(R.drawable.btn_singlebox_all)
            }
            // With nothing selected, both buttons show the whole-list texts. With a selection,
            // they show the per-selection texts; when the count is 0 and the state is not 3, the
            // read label keeps its old text.
            if (alarmInfoRequest != null && alarmInfoRequest?.check_state_type == 3) {
                it.tvMakeAsRead.text = resources.getText(R.string.key_alarm_qbyd)
                it.tvDelete.text = resources.getText(R.string.key_alarm_qbqk)
            } else {
                if (deleteAlarmNumber != 0) {
                    it.tvMakeAsRead.text = resources.getText(R.string.key_alarm_bjyd)
                    it.tvDelete.text = resources.getText(R.string.key_delete)
                }
            }
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            it.tvSelectAll.setCompoundDrawables(drawable, null, null, null)
            // The delete label set here wins over the one above. For example, 3 selected rows give
            // the delete text followed by "(3)", and 0 gives the key_alarm_qbqk text.
            if (deleteAlarmNumber != 0) {
                val text: CharSequence = getText(R.string.key_delete)
                val sb = "$text($deleteAlarmNumber)"
                it.tvDelete.text = sb
            } else {
                it.tvDelete.text = getText(R.string.key_alarm_qbqk)
            }
        }
    }

    private fun showEditModeView() {
        binding?.let {
            // The select bar and delete bar are shown only while the request is in edit mode.
            if (alarmInfoRequest != null && alarmInfoRequest!!.isEditMode) {
                it.llSelectLayout.visibility = View.VISIBLE
                it.rlDeleteView.visibility = View.VISIBLE
            } else {
                it.llSelectLayout.visibility = View.GONE
                it.rlDeleteView.visibility = View.GONE
            }
        }

    }

    //更新header时间标题
    private fun updateFloatingHeader() {
        // The header shows the part of the first visible row's time before its first space, passed
        // through PersianCalendarUtil.toMatchDateStr. The guard needs at least one visible row and
        // a last position inside the list.
        val firstVisiPos = (binding?.lvAlarmList?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisiPos = (binding?.lvAlarmList?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (firstVisiPos != -1 && lastVisiPos < alarmInfoList.size) {
            val firstInfo = alarmInfoList[firstVisiPos]
            binding?.tvHeadText?.let { headText ->
                headText.text = PersianCalendarUtil.toMatchDateStr(firstInfo.time.split(" ".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()[0])
            }
            // On the first pass, the pairs (0,1) through (last-2,last-1) are compared. The later
            // row of a pair shows its time when its date part differs from the earlier one. Only
            // rows that newly switch on are redrawn; rows switched off are not redrawn here.
            if (isFirstJoin) {
                var i = 0
                while (i < lastVisiPos) {
                    val currentInfo = alarmInfoList[i]
                    if (++i < lastVisiPos) {
                        val nextInfo = alarmInfoList[i]
                        val c = currentInfo.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                        val n = nextInfo.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                        if (c != n) {
                            if (!nextInfo.isShowTime) {
                                nextInfo.isShowTime = true
                                alarmMessageInfoAdapter?.notifyItemChanged(i)
                            }
                        } else {
                            nextInfo.isShowTime = false
                        }
                    }
                }
                isFirstJoin = false
            }
        }
        // On every call, the last visible row is compared with the row before it, so rows that
        // scroll in at the bottom get the correct label.
        if (lastVisiPos > 0 && lastVisiPos < alarmInfoList.size) {
            val lastInfo = alarmInfoList[lastVisiPos]
            val preLastInfo = alarmInfoList[lastVisiPos - 1]
            val l = lastInfo.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            val s = preLastInfo.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            if (l != s) {
                if (!lastInfo.isShowTime) {
                    lastInfo.isShowTime = true
                    alarmMessageInfoAdapter?.notifyItemChanged(lastVisiPos)
                }
            } else {
                lastInfo.isShowTime = false
            }
        }

    }

    /**
     * Sets every row to the same selection and redraws the whole list. The count becomes the list
     * size or 0.
     */
    fun showSelectAllMode(isSelect: Boolean) {
        alarmInfoList.forEach {
            it.isSelect = isSelect
        }
        alarmMessageInfoAdapter?.notifyDataSetChanged()
        deleteAlarmNumber = if (isSelect) alarmInfoList.size else 0
        showSelectAllModeView()
    }

    /**
     * Empties the list in place and shows the list view rather than the empty state.
     */
    fun clearData() {
        alarmInfoList.clear()
        showNothing(false)
    }

}
