/*
 * This fragment shows one day's alarm and ring messages in a pull-to-refresh list. Each query
 * first fills a shared AlarmMsgFilter from the AlarmInfoRequest: the day range, device ids and the
 * read or answered status. The query then goes through p. When request.type is 1, results are
 * shown only through showAlarmMsgListView; for any other type, only through
 * showDeviceAlarmMsgListView. The showDeviceInfo flag decides which of the two callbacks acts.
 * Edit mode, selections and the unread badge live on the AlarmInfoRequest, which is pushed to the
 * parent fragment through OnRefreshInfoListener after changes. initView must run before
 * setListener or refresh, because they rely on the request and filter it creates.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.taltalia.common.base.App
import com.taltalia.common.entity.AlarmMsgFilter
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.export.service.MainService
import com.taltalia.core.ktx.download.DownloadManager
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmFragmentAlarmMsgEventBinding
import com.taltalia.eye.alarm.entity.AlarmInfo
import com.taltalia.eye.alarm.entity.AlarmInfoRequest
import com.taltalia.eye.alarm.iInterface.OnRefreshInfoListener
import com.taltalia.eye.alarm.ui.adapter.AlarmMessageInfoAdapter
import com.taltalia.eye.alarm.ui.contract.AlarmManagerContract
import com.taltalia.eye.alarm.ui.model.AlarmManagerModel
import com.taltalia.eye.alarm.ui.presenter.AlarmManagerPresenter
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.eye.publico.event.AlarmPushEvent
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.helper.LocalReadAlarmHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.photoview.PhotoView
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvSearchMedia
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent
import com.taltalia.publico.common.SimpleLoadListener
import java.io.File
import java.time.format.DateTimeFormatter
import java.util.stream.Collectors
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view for AlarmManagerContract. Row taps either expand a row or open a device's alarm
 * page. Control taps open preview, playback, record download or a full-size picture.
 */
class AlarmMsgRingInfoFragment : TitlebarBaseFragment<AlarmFragmentAlarmMsgEventBinding, AlarmManagerPresenter>(), AlarmManagerContract.View {
    /**
     * Set only by onPageSelected. showNothing clears the list and shows the "no record" message
     * only when this is 1.
     */
    private var pageIndex = 0
    private var isEventManager = false
    /**
     * Shared state for queries and selections. type 1 means the message list; any other value
     * means the device list. After initView this is non-null, and refresh replaces it with the
     * request it is given.
     */
    private var alarmInfoRequest: AlarmInfoRequest? = null

    /**
     * Replaced on each showBigPic call, so the close and download handlers always dismiss the most
     * recently built popup.
     */
    private var bigPicDialog: BaseBottomPopupWindow? = null

    private var alarmMessageInfoAdapter: AlarmMessageInfoAdapter? = null

    /**
     * Gives the day string that refresh, refreshUnReadNumber and deleteAllMsg extend with "
     * 00:00:00" and " 23:59:59" to cover one whole day.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * The show*ListView methods replace this with a filtered copy. Item clicks index it by adapter
     * position, so it must hold the same rows, in the same order, as the adapter.
     */
    private var alarmInfoList: MutableList<AlarmInfo> = mutableListOf()

    /**
     * true when the current request is not type 1. While true, showAlarmMsgListView returns at
     * once; while false, showDeviceAlarmMsgListView returns at once.
     */
    private var showDeviceInfo = false

    private var alarmInfoLastRefreshTime: Long = 0

    /**
     * Created once in initView and then changed in place before every query, so its fields carry
     * over between calls unless they are reset.
     */
    private var mMsgFilter: AlarmMsgFilter? = null
    /**
     * Selected non-cloudType-2 rows whose msgState is 0. makeAsRead rebuilds this list on each
     * call.
     */
    private val qvAlarmListUnread: MutableList<AlarmSetRecordStateReqContent.Record> = mutableListOf()
    /**
     * Selected non-cloudType-2 rows whose msgState is 10. makeAsRead rebuilds this list on each
     * call.
     */
    private val qvAlarmListUnreadCall: MutableList<AlarmSetRecordStateReqContent.Record> = mutableListOf()
    /**
     * alarmIds of cloudType 2 rows, cleared and refilled by each delete or mark-read call.
     */
    private val hsAlarmList: MutableList<String> = mutableListOf()
    /**
     * ids (not alarmIds) of rows that are not cloudType 2, filled only by deleteAlarmMsgListInfo.
     */
    private val qvAlarmList: MutableList<String> = mutableListOf()

    private var lastTabType = 1
    /**
     * Taken from parentFragment in processLogic. Until then, notifications to the parent are
     * skipped.
     */
    private var onRefreshInfoListener: OnRefreshInfoListener? = null

    @Autowired
    lateinit var mainService: MainService

    companion object {
        /**
         * Stores both values under the keys that initView reads back. The request travels as a
         * Serializable extra.
         */
        fun newInstance(alarmManager: Boolean, alarmInfoRequest: AlarmInfoRequest): AlarmMsgRingInfoFragment {
            val args = Bundle().apply {
                putBoolean("alarm_manager", alarmManager)
                putSerializable("alarm_request", alarmInfoRequest)
            }
            return AlarmMsgRingInfoFragment().apply {
                arguments = args
            }
        }
    }
    override fun createPresenter(): AlarmManagerPresenter {
        return AlarmManagerPresenter(AlarmManagerModel(), this)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): AlarmFragmentAlarmMsgEventBinding {
        return AlarmFragmentAlarmMsgEventBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        isEventManager = arguments?.getBoolean("alarm_manager") ?: false
        // Throws if arguments or the "alarm_request" entry is missing, because the result is cast
        // to a non-null type.
        val alarmInfo = arguments?.getSerializable("alarm_request") as AlarmInfoRequest
        alarmInfoRequest = alarmInfo
        // tab_type is forced to 1 here, and again in refresh, onLoadMore and refreshUnReadNumber.
        alarmInfoRequest?.tab_type = 1
        mMsgFilter = AlarmMsgFilter()
    }

    override fun setListener() {
        // If binding is null, no refresh listener or adapter is attached at all.
        binding?.let {
            // stopRefresh saves this time back to AppVariate, so the "last refreshed" time
            // survives recreation of the fragment.
            it.srlMain.restoreLastRefreshTime(AppVariate.alarmInfoLastRefreshTime)
            it.srlMain.autoRefresh = true
            it.srlMain.setShowTimeOut(false)
            it.srlMain.setPullLoadEnable(true)
            it.srlMain.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
                override fun onRefresh() {
                    // Offline path. Type 1 shows the cleared list, which leads to the empty view.
                    // Other types ask for the offline device list. Both cases zero the unread
                    // badge. The same steps are repeated in refresh.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(R.string.key_general_network_unavailable)
                        alarmInfoList.clear()
                        alarmInfoRequest?.let { request->
                            if (request.type == 1) {
                                showDeviceInfo = false
                                showAlarmMsgListView(1, alarmInfoList)
                            } else {
                                showDeviceInfo = true
                                p.queryAlarmMsgDeviceUnreadListNoNet(
                                    true,
                                    mMsgFilter,
                                    request.tab_type
                                )
                            }
                        }
                        showAlarmMsgUnRead(0, 0)
                        return
                    } else {
                        // Resets the filter before refresh rebuilds it. The `!!` relies on
                        // initView having set the request.
                        mMsgFilter?.reset()
                        if (AppVariate.isLoginSuccess()) {
                            refresh(true, alarmInfoRequest!!)
                        }
                    }
                }

                // Load more applies only to type 1. For other types the footer is stopped at once,
                // so it does not spin forever.
                override fun onLoadMore() {
                    val request = alarmInfoRequest
                    if (request != null && request.type == 1) {
                        if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                            showMessage(R.string.key_general_network_unavailable)
                            stopRefresh()
                            return
                        }
                        alarmInfoRequest?.tab_type = 1
                        // Passes false as the first argument, where refresh passes true.
                        p.queryAlarmMsgList(
                            false,
                            mMsgFilter,
                            alarmInfoRequest,
                            1
                        )
                    } else {
                        stopRefresh()
                    }
                }
            })

            it.rvList.layoutManager = LinearLayoutManager(mContext)
            // The adapter is built over the list instance that exists at this moment.
            alarmMessageInfoAdapter = AlarmMessageInfoAdapter(alarmInfoList)
            it.rvList.adapter = alarmMessageInfoAdapter
            alarmMessageInfoAdapter?.setOnItemClickListener { _, _, position ->
                val alarmInfo = alarmInfoList[position]
                val request = alarmInfoRequest
                request?.let {
                    when (it.type) {
                        1 -> {
                            if (it.isEditMode) {
                                updateCheckBoxStatus(alarmInfo, position)
                            } else {
                                // Toggles expansion. On opening, a row is marked isOpenFil when
                                // the video file it would be saved as already exists. Nothing here
                                // sets isOpenFil back to false.
                                alarmInfo.isOpenGroup = !alarmInfo.isOpenGroup
                                if (alarmInfo.isOpenGroup) {
                                    val time = QvDateTime(alarmInfo.time)
                                    val device: SubDevice? = DeviceManager.getSubChannel(alarmInfo.devId, alarmInfo.chNum)
                                    if (device != null && device.bean != null) {
                                        val fileName = DeviceHelper.GetSaveVideoFileName(time.parseTime(), alarmInfo.devId, device.code)
                                        val downPath = AppVariate.getVideoPath() + fileName
                                        LogUtil.i("down file path: " + downPath)
                                        val file = File(downPath)
                                        if (file.exists()) {
                                            alarmInfo.isOpenFil = true
                                        }
                                    }
                                }
                                alarmMessageInfoAdapter?.notifyItemChanged(position)
                                // Only rows with msgState 0 are reported as read. A row with
                                // msgState 10 is not.
                                if (alarmInfo.msgState == 0) {
                                    p.setReadMessage(position, 1)
                                }
                            }
                        }
                        2 -> {
                            // Device rows need an attached device. Without one, the tap only shows
                            // a message, even in edit mode.
                            if (alarmInfo.device == null) {
                                showMessage(getString(R.string.key_sdk_device_no_exist))
                                return@setOnItemClickListener
                            }
                            if (it.isEditMode) {
                                updateCheckBoxStatus(alarmInfo, position)
                            } else {
                                val devName = alarmInfo.device.deviceName
                                val cid = alarmInfo.device.cid
                                // Opens the device's alarm page using the request's
                                // filterAlarmType.
                                mainService.switchDeviceAlarmMessageFragment(
                                    false,
                                    1,
                                    devName, cid,
                                    -1,
                                    it.filterAlarmType
                                )
                            }
                        }
                    }
                }
            }
            alarmMessageInfoAdapter?.setOnItemControlClickListener(object :
                AlarmMessageInfoAdapter.OnItemControlClickViewListener {
                override fun onItemControlClickAlarmSearch(alarmInfo: AlarmInfo, position: Int) {
                }

                override fun onItemControlClick(controlType: Int, alarmInfo: AlarmInfo, position: Int) {
                    // Control types: 1 opens preview, 2 opens playback, 3 queries the record
                    // (needs network), 4 toggles selection, 5 opens the big picture. Any other
                    // value is ignored.
                    when (controlType) {
                        1 -> jumpToPreviewView(alarmInfo)
                        2 -> jumpToPlaybackView(alarmInfo)
                        3 -> {
                            if (NetworkUtils.isNetworkAvailable(mContext)) {
                                p.queryAlarmRecord(alarmInfo)
                            } else {
                                showMessage(getString(R.string.key_general_network_unavailable))
                            }
                        }
                        5 -> {
                            // A row without subResUrl has no picture to show, so the tap does
                            // nothing.
                            if (TextUtils.isEmpty(alarmInfo.subResUrl)) return
                            showBigPic(alarmInfo)
                        }
                        4 -> {
                            updateCheckBoxStatus(alarmInfo, position)
                        }
                    }
                }
            })
        }

    }

    /*
 * jumpToPreview 跳转预览
 */
    override fun jumpToPreviewView(alarmInfo: AlarmInfo?) {
        // Checks run in order: the device exists, its sub channel exists, and preview is
        // permitted. The first failure shows a message and stops.
        alarmInfo ?: return
        mainService.let {
            val devId = alarmInfo.devId
            val device: Device? = DeviceManager.getDevice(devId)
            if (device == null) {
                showMessage(R.string.key_sdk_device_no_exist)
                return
            }
            val chNum = alarmInfo.chNum
            val source = alarmInfo.source
            // VDP devices map the alarm's source and zero-based channel through AlarmHelper. For
            // example, chNum 1 is passed as 0. Other devices use chNum unchanged.
            val newChNum = if (device.isVdpDevice) AlarmHelper.getInstance().getChannelNum(device, source, chNum - 1) else chNum
            val subChannel: SubChannel? = DeviceManager.getSubChannel(devId, newChNum)
            if (subChannel == null) {
                // A missing channel on a shared device is reported as a permission problem, not as
                // a missing device.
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
            val list = mutableListOf<ChannelCard>()
            // Fisheye devices preview every sub channel that has fisheye enabled. Other devices
            // preview only the alarm's channel.
            if (device.isFishDevice) {
                device.subChannelList.forEach{
                    if (it.isFishEyeEnable) {
                        list.add(ChannelCard(it))
                    }
                }
            } else {
                list.add(ChannelCard(subChannel))
            }
            // The flag is set only when the switch reports success.
            if (it.switchPreviewFragment(list)) AppVariate.isFromAlarmOrDeviceFrg = true
        }
    }

    /*
* jumpToPlayback 跳转回看
*/
    override fun jumpToPlaybackView(alarmInfo: AlarmInfo?) {
        // Same checks as preview, but chNum is used without the VDP remap. The channel must also
        // have isFishEyeEnable set, or key_collect_fisheye_mode is shown.
        alarmInfo ?: return
        mainService.let {
            val devId = alarmInfo.devId
            val device: Device? = DeviceManager.getDevice(devId)
            if (device == null) {
                showMessage(R.string.key_sdk_device_no_exist)
                return
            }
            val subChannel: SubChannel? = DeviceManager.getSubChannel(devId, alarmInfo.chNum)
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
            val list = mutableListOf(ChannelCard(subChannel))
            val time = alarmInfo.time
            // The alarm's time string is handed over as the time to play back from.
            it.switchPlaybackFragment(list, null, time)
        }
    }

    /**
     * Builds a new popup on each call. When the picture file already exists locally, the button
     * opens it; otherwise the button downloads it. If no sub channel is found, the picture and
     * download button are left unset and only close works.
     */
    private fun showBigPic(alarmInfo: AlarmInfo) {
        val popView = inflater.inflate(R.layout.alarm_dialog_big_pic_layout, null)
        val time = popView.findViewById<TextView>(R.id.tv_time)
        time.text = alarmInfo.time
        val close = popView.findViewById<ImageView>(R.id.iv_close)
        val download = popView.findViewById<ImageView>(R.id.iv_download)
        val pic = popView.findViewById<PhotoView>(R.id.iv_pic)
        close.setOnClickListener { bigPicDialog?.dismiss() }
        val qvDateTime = QvDateTime(alarmInfo.time)
        val device: SubDevice? = DeviceManager.getSubChannel(alarmInfo.devId, alarmInfo.chNum)
        if (device != null && device.bean != null) {
            val fileName =
                DeviceHelper.GetSavePictureFileName(qvDateTime.parseTime(), alarmInfo.devId, device.code)
            val downPath = AppVariate.getAlbumPath() + fileName
            LogUtil.i("down file path: " + downPath)
            val file = File(downPath)
            if (file.exists()) {
                download.setImageResource(R.drawable.alarm_downloaded)
                // Opens the saved file at its local path through the file manager route, then
                // closes the popup.
                download.setOnClickListener {
                    RouterCenter.navigationFileActivity(
                        mContext,
                        "/lfm/manageDetails", downPath
                    )
                    bigPicDialog?.dismiss()
                }
                Glide.with(mContext).load(downPath).into(pic)
            } else {
                download.setImageResource(R.drawable.publico_icon_download_n)
                download.setOnClickListener {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(getString(R.string.key_general_network_unavailable))
                        return@setOnClickListener
                    }
                    showLoading()
                    // Downloads subResUrl to downPath. On err 0, the icon changes and later taps
                    // only close the popup. Any other err shows a save-failed message.
                    p.saveFileToLocal(alarmInfo.subResUrl, fileName, downPath,
                        object : SimpleLoadListener {
                            override fun onResult(err: Int) {
                                hideLoading()
                                if (err == 0) {
                                    showMessage(getString(R.string.K9154_DownloadNote))
                                    download.setImageResource(R.drawable.alarm_downloaded)
                                    download.setOnClickListener {
                                        bigPicDialog?.dismiss()
                                    }
                                } else {
                                    showMessage(getString(R.string.taltalia_key_savefailed))
                                }
                            }
                        })
                }
                // 加载图片
                if (!TextUtils.isEmpty(alarmInfo.subResUrl)) {
                    // The remote picture is cached on disk. Returning true from onLoadFailed tells
                    // Glide the listener handled the failure, so the error image set here stays.
                    // Returning false from onResourceReady lets Glide show the loaded image.
                    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    Glide.with(mContext)
                        .load(alarmInfo.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                pic.scaleType = ImageView.ScaleType.CENTER
                                pic.setImageResource(R.drawable.alarm_error_pic)
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        })
                        .into(pic)
                } else {
                    pic.scaleType = ImageView.ScaleType.CENTER
                    pic.setImageResource(R.drawable.alarm_error_pic)
                }
            }
        }
        // The popup is created after every view inside popView is wired. It is centered and does
        // not close on outside touches.
        bigPicDialog = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return popView
            }
        }
        bigPicDialog?.setPopupGravity(Gravity.CENTER)
        bigPicDialog?.popupWindow?.isOutsideTouchable = false
        bigPicDialog?.show()
    }


    override fun processLogic() {
        // Throws if there is no parent fragment or it does not implement OnRefreshInfoListener.
        // Until this runs, checkAllReadState and showAlarmMsgUnRead cannot reach the parent.
        onRefreshInfoListener = parentFragment as OnRefreshInfoListener
    }

    /**
     * Rebuilds the filter from the request, then queries. With clearInfo true, the current rows
     * are dropped first. The filter is set up even when p is null, but no query is sent then.
     */
    fun refresh(showLoading: Boolean, request: AlarmInfoRequest, clearInfo: Boolean = false) {
        if (showLoading) {
            binding?.srlMain?.showRefresh(false)
        }


        if (clearInfo) {
            clearData()
        }

        alarmInfoRequest = request
        lastTabType = request.type
        // Example: a localDate that formats to "yyyy-MM-dd" becomes beginTime "<day> 00:00:00" and
        // endTime "<day> 23:59:59".
        val date = request.localDate.format(formatter)
        val cloudType = 1
        mMsgFilter?.beginTime = "$date 00:00:00"
        mMsgFilter?.endTime = "$date 23:59:59"
        mMsgFilter?.filterCloudType = cloudType

        request.tab_type = 1
        // The id list is cleared every time. It is refilled from qvDeviceRingUids only when that
        // list is non-empty and check_device_state_call is not 2; otherwise no device ids are set.
        mMsgFilter?.qvDevIdList?.clear()

        if (request.qvDeviceRingUids.isNotEmpty() && request.check_device_state_call != 2) {
            mMsgFilter?.qvDevIdList?.let { ids ->
                request.qvDeviceRingUids?.let { qvDeviceUids ->
                    ids.addAll(qvDeviceUids)
                }
            }
        }

        // isUnRead wins and filters status 0. Otherwise ringEventStatus -11 sets answered 0, and
        // -10 sets answered 1. Any other value leaves both filters empty.
        mMsgFilter?.status?.clear()
        mMsgFilter?.answered = null
        if (request.isUnRead) {
            mMsgFilter?.status?.add(0)
        } else if (request.ringEventStatus == -11) {
            mMsgFilter?.answered = 0
        } else if (request.ringEventStatus == -10) {
            mMsgFilter?.answered = 1
        }

        if (p == null) return
        if (!NetworkUtils.isNetworkAvailable(App.instances)) {
            showMessage(R.string.key_general_network_unavailable)
            alarmInfoList.clear()
            if (request.type == 1) {
                showDeviceInfo = false
                showAlarmMsgListView(1, alarmInfoList)
            } else {
                showDeviceInfo = true
                p.queryAlarmMsgDeviceUnreadListNoNet(true, mMsgFilter, request.tab_type)
            }
            showAlarmMsgUnRead(0, 0)
            return
        }
        // showDeviceInfo is set before the query, so the matching callback is the one that acts.
        if (request.type == 1) {
            showDeviceInfo = false
            p.queryAlarmMsgList(
                true,
                mMsgFilter,
                request,
                1
            )
        } else {
            showDeviceInfo = true
            p.queryAlarmMsgDeviceUnreadList(true, mMsgFilter, 1)
        }
    }

    /**
     * Repeats refresh's filter setup, without reset or the network check, so the unread count uses
     * the same day, devices and status as the list. Both must be changed together.
     */
    override fun refreshUnReadNumber() {
        alarmInfoRequest?.let { request ->
            val date = request.localDate.format(formatter)
            val cloudType = 1
            mMsgFilter?.beginTime = "$date 00:00:00"
            mMsgFilter?.endTime = "$date 23:59:59"
            mMsgFilter?.filterCloudType = cloudType

            request.tab_type = 1
            mMsgFilter?.qvDevIdList?.clear()

            if (request.qvDeviceRingUids.isNotEmpty() && request.check_device_state_call != 2) {
                mMsgFilter?.qvDevIdList?.let { ids ->
                    request.qvDeviceRingUids?.let { qvDeviceUids ->
                        ids.addAll(qvDeviceUids)
                    }
                }
            }

            mMsgFilter?.status?.clear()

            mMsgFilter?.answered = null
            if (request.isUnRead) {
                mMsgFilter?.status?.add(0)
            } else if (request.ringEventStatus == -11) {
                mMsgFilter?.answered = 0
            } else if (request.ringEventStatus == -10) {
                mMsgFilter?.answered = 1
            }
            p.queryAlarmMsgUnread(true, mMsgFilter, request)
        }
    }

    /*
  * showAlarmMsgUnRead 显示未读数量
  *
  * @param unreadNum    未读数量
  */
    override fun showAlarmMsgUnRead(unreadNum: Int, tabIndex: Int) {
        // Example: 0 gives ""; 42 on tab 0 gives "42"; 42 on any other tab gives "99+"; 150 gives
        // "99+". The parent then receives the request.
        alarmInfoRequest?.let {
            // 更新未读标记
            if (unreadNum == 0) {
                it.ringUnreadNum = ""
            } else if (tabIndex == 0 && unreadNum < 100) {
                it.ringUnreadNum = unreadNum.toString()
            } else {
                it.ringUnreadNum = "99+"
            }
            onRefreshInfoListener?.onRefresh(it)
        }
    }

    /**
     * Drops rows whose device is VDP when SpUtil says VDP is not supported. Rows whose device is
     * not found are kept. On empty input the old list stays unless showNothing cleared it because
     * pageIndex is 1.
     */
    override fun showAlarmMsgListView(
        isRefresh: Int,
        alarmInfoList: MutableList<AlarmInfo>?
    ) {
        if (showDeviceInfo) return

        showNothing(alarmInfoList.isNullOrEmpty())
        if (!alarmInfoList.isNullOrEmpty()) {
            this.alarmInfoList = alarmInfoList.stream().filter { alarmInfo ->
                val device = DeviceManager.getDevice(alarmInfo.devId)
                if ((device?.let { device ->
                        device.isVdpDevice && !SpUtil.getInstance().isSupportVdp
                    } ?: false)) {
                    false
                } else {
                    true
                }
            }.collect(Collectors.toList())
        }
        alarmMessageInfoAdapter?.setNewData(this.alarmInfoList)
        // Recomputes the selection summary, because the row set has changed.
        checkAllReadState()
        // 1 is a full refresh: stop the indicator, allow load more only with 15 or more rows (14
        // rows turns it off), scroll to the top unless editing, and post AlarmPushEvent(false). 2
        // only stops the indicator. Other values change nothing further.
        when (isRefresh) {
            1 -> {
                stopRefresh()
                binding?.srlMain?.let {
                    it.setPullLoadEnable(this.alarmInfoList.size >= 15)
                }
                if (alarmInfoRequest?.isEditMode != true) {
                    binding?.rvList?.smoothScrollToPosition(0)
                }
                EventBus.getDefault().post(AlarmPushEvent(false))
            }
            2 -> {
                stopRefresh()
            }
        }
    }

    /**
     * Same filtering and handling as showAlarmMsgListView, but it acts only when showDeviceInfo is
     * true, and it scrolls to the top even in edit mode.
     */
    override fun showDeviceAlarmMsgListView(
        isRefresh: Int,
        alarmInfoList: MutableList<AlarmInfo>?
    ) {
        if (!showDeviceInfo) return
        showNothing(alarmInfoList.isNullOrEmpty())
        if (!alarmInfoList.isNullOrEmpty()) {
            this.alarmInfoList = alarmInfoList.stream().filter { alarmInfo ->
                val device = DeviceManager.getDevice(alarmInfo.devId)
                if ((device?.let { device ->
                        device.isVdpDevice && !SpUtil.getInstance().isSupportVdp
                    } ?: false)) {
                    false
                } else {
                    true
                }
            }.collect(Collectors.toList())
        }
        alarmMessageInfoAdapter?.setNewData(this.alarmInfoList)
        checkAllReadState()
        when (isRefresh) {
            1 -> {
                stopRefresh()
                binding?.srlMain?.let {
                    it.setPullLoadEnable(this.alarmInfoList.size >= 15)
                }
                binding?.rvList?.smoothScrollToPosition(0)
                EventBus.getDefault().post(AlarmPushEvent(false))
            }
            2 -> {
                stopRefresh()
            }
        }
    }

    override fun showQueryRecordSuccess(
        devID: String?,
        streamType: Int,
        qvSearchMedia: QvSearchMedia?,
        qvDateTime: QvDateTime
    ) {
        // streamType is used as the channel number for the lookup. Without a matching sub channel,
        // nothing is queued.
        val device = DeviceManager.getSubChannel(devID, streamType) ?: return
        DownloadManager.addTask(
            device,
            AppVariate.getVideoPath(),
            qvSearchMedia,
            qvDateTime
        )
    }

    /*
* setListViewLoadMoreEnable 设置支持加载更多
*/
    override fun setListViewLoadMoreEnable(enable: Boolean) {
        binding?.srlMain?.let {
            it.setPullLoadEnable(enable)
        }
    }

    /**
     * Rebuilds selectAlarmList from all the adapter's rows rather than adding or removing one id,
     * so repeated toggles cannot leave duplicates.
     */
    private fun updateCheckBoxStatus(data: AlarmInfo, position: Int) {
        data.isSelect = !data.isSelect
        alarmMessageInfoAdapter?.notifyItemChanged(position)
        alarmInfoRequest?.selectAlarmList?.clear()
        alarmMessageInfoAdapter?.data?.forEach {
            if (it.isSelect) {
                alarmInfoRequest?.selectAlarmList?.add(it.alarmId)
            }
        }
        checkAllReadState()
    }

    /*
* checkAllReadState 更新已读状态
*/
    private fun checkAllReadState() {
        // check_state_type becomes 3 when nothing is selected, 2 when all are, and 1 otherwise.
        // Example: 5 rows with 2 selected gives 1 and deleteAlarmNumber 2. An empty list gives 3.
        val list = alarmMessageInfoAdapter?.data
        list?.let {
            val selectList = it.filter { data -> data.isSelect }
            val checkStateType = when {
                selectList.isEmpty() -> 3
                selectList.size == list.size -> 2
                else -> 1
            }
            alarmInfoRequest?.check_state_type = checkStateType
            alarmInfoRequest?.deleteAlarmNumber = selectList.size
        }
        // The parent is notified even when the adapter is null.
        alarmInfoRequest?.let { onRefreshInfoListener?.onRefresh(it) }
    }

    private fun showNothing(show: Boolean) {
        binding?.let {
            if (show) {
                it.llNothing.visibility = View.VISIBLE
                it.rvList.visibility = View.GONE
                if (pageIndex == 1) {
                    alarmInfoList.clear()
                    showMessage(R.string.key_no_record)
                }
            } else {
                it.llNothing.visibility = View.GONE
                it.rvList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Saves the refresh time so setListener can restore it. Load more is stopped only when one is
     * running.
     */
    private fun stopRefresh() {
        LogUtil.e("stopRefresh")
        binding?.let {
            it.srlMain.clearOffset()
            it.srlMain.stopRefresh()
            AppVariate.alarmInfoLastRefreshTime = it.srlMain.lastRefreshTime
            if (it.srlMain.mPullLoading) {
                it.srlMain.stopLoadMore()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            if (AppVariate.fragmentTagDeviceTransfer == AppVariate.getCurrentFragmentTag()) {
            }
        }
    }

    /**
     * Hiding and showing are forwarded as pause and resume, so they behave like lifecycle changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    fun onPageSelected(index: Int) {
        pageIndex = index
    }

    /**
     * Leaving or entering edit mode always drops the selection: state 3, no ids, count 0. Every
     * row is also collapsed.
     */
    fun showEditMode(isEdit: Boolean) {
        alarmInfoRequest?.apply {
            isEditMode = isEdit
            /*清空选中记录*/
            check_state_type = 3
            selectAlarmList?.clear()
        }
        alarmInfoList.onEach {
            it.isOpenGroup = false
            it.isSelect = false
        }
        alarmInfoRequest?.deleteAlarmNumber = 0
        alarmMessageInfoAdapter?.setEditMode(isEdit)
    }

    /**
     * Example: 8 rows selected gives 8 ids and deleteAlarmNumber 8. check_state_type is not
     * changed here.
     */
    fun showSelectAllMode(isSelect: Boolean) {
        alarmInfoRequest?.selectAlarmList?.clear()
        alarmInfoList.forEach {
            it.isSelect = isSelect
            if (isSelect) {
                alarmInfoRequest?.selectAlarmList?.add(it.alarmId)
            }
        }
        if (isSelect) {
            alarmInfoRequest?.deleteAlarmNumber = alarmInfoList.size
        } else {
            alarmInfoRequest?.deleteAlarmNumber = 0
        }
        alarmInfoRequest?.let {
            onRefreshInfoListener?.onRefresh(it)
        }
        alarmMessageInfoAdapter?.notifyDataSetChanged()
    }

    fun clearData() {
        alarmInfoList.clear()
    }

    /**
     * Leaves edit mode, then reloads without the spinner. Nothing happens when binding is null.
     */
    override fun resetEventPageState() {
        binding?.let {
            showEditMode(false)
            alarmInfoRequest?.let {
                refresh(false, it)
            }
        }
    }

    /**
     * Reloads with the current request without clearing the rows first.
     */
    override fun resetCheckAllSelect() {
        alarmInfoRequest?.let {
            refresh(false, it, false)
        }
    }

    /**
     * Deletes every alarm in the request's day for the event mode in tab_type.
     */
    fun deleteAllMsg() {
        alarmInfoRequest?.let {
            val date = it.localDate.format(formatter)
            val beginTime = "$date 00:00:00"
            val endTime = "$date 23:59:59"
            val reqContent = AlarmListDelReqContent()
            val alarmListFilter = AlarmListFilter()
            alarmListFilter.setPeriod(
                AlarmListFilter.Period(
                    beginTime,
                    endTime
                )
            )
            alarmListFilter.setEventmode(it.tab_type)
            reqContent.alarmListFilter = alarmListFilter
            p.deleteAllAlarmMsg(reqContent)
        }
    }

    /**
     * Only selected rows are deleted. cloudType 2 rows are sent by alarmId; all others are sent by
     * id.
     */
    fun deleteAlarmMsgListInfo() {
        qvAlarmList.clear()
        hsAlarmList.clear()
        alarmInfoList.forEach {
            if (it.cloudType == 2) {
                if(it.isSelect) hsAlarmList.add(it.alarmId)
            } else {
                if(it.isSelect) qvAlarmList.add(it.id)
            }
        }
        (p as AlarmManagerPresenter).deleteAlarmMsg(qvAlarmList, hsAlarmList)
    }

    /**
     * Takes every cloudType 2 row, selected or not. Other rows are not included.
     */
    fun makeALlRead() {
        hsAlarmList.clear()
        alarmInfoList.forEach {
            if (it.cloudType == 2) {
                hsAlarmList.add(it.alarmId)
            }
        }
        (p as AlarmManagerPresenter).setReadAllMessage(hsAlarmList, 1)
    }

    /**
     * Only selected rows are included. cloudType 2 rows go by alarmId. Other rows become records
     * that are sent in mode 1 when msgState is 0, or mode 11 when msgState is 10. Other states are
     * skipped.
     */
    fun makeAsRead() {
        qvAlarmListUnread.clear()
        qvAlarmListUnreadCall.clear()
        hsAlarmList.clear()
        alarmInfoList.forEach {
            if (it.cloudType == 2) {
                if(it.isSelect) hsAlarmList.add(it.alarmId)
            } else {
                if(it.isSelect) {
                    val record = AlarmSetRecordStateReqContent.Record().apply {
                        cid = it.devId
                        alarmId = it.alarmId
                    }
                    if (it.msgState == 0) {
                        qvAlarmListUnread.add(record)
                    } else if (it.msgState == 10) {
                        qvAlarmListUnreadCall.add(record)
                    }
                }
            }
        }

        // When both groups have records, two calls are made and each carries the same hsAlarmList.
        // Example: two state-0 rows and one state-10 row give a mode-1 call with 2 records and a
        // mode-11 call with 1.
        if (!qvAlarmListUnread.isNullOrEmpty() && !qvAlarmListUnreadCall.isNullOrEmpty()) {
            (p as AlarmManagerPresenter).setReadAllMessage(
                1,
                qvAlarmListUnread,
                hsAlarmList,
                null
            )
            (p as AlarmManagerPresenter).setReadAllMessage(
                11,
                qvAlarmListUnreadCall,
                hsAlarmList,
                null
            )
        } else if (!qvAlarmListUnread.isNullOrEmpty()) {
            (p as AlarmManagerPresenter).setReadAllMessage(
                1,
                qvAlarmListUnread,
                hsAlarmList,
                null
            )
        } else if (!qvAlarmListUnreadCall.isNullOrEmpty()) {
            (p as AlarmManagerPresenter).setReadAllMessage(
                11,
                qvAlarmListUnreadCall,
                hsAlarmList,
                null
            )
        } else {
            // With no msgState 0 or 10 records, no read call is made; selected cloudType 2 rows
            // are noted read here and the page is reset.
            LocalReadAlarmHelper.getInstance().saveReadInfo(hsAlarmList)
            resetEventPageState()
        }
    }
}
