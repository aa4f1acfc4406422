/*
 * Shows one tab of alarm messages as a pull-to-refresh list. It reads a serialized
 * AlarmInfoRequest from its arguments and builds a one-day AlarmMsgFilter from it. It then asks
 * the presenter for either a plain message list (request type 1) or a per-device list (any other
 * type). The presenter answers through the contract callbacks, which drop VDP-device entries when
 * VDP support is off, hand the new list to the adapter and stop the refresh view. Taps toggle
 * expansion or selection, open preview, playback, a local file or a large picture, or start a
 * download. Selection and unread counts are written into the shared request object and pushed to
 * the parent fragment through onRefresh.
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
import com.taltalia.eye.publico.event.AlarmPushEvent
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.photoview.PhotoView
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvplayer.publico.entity.QvDateTime
import com.taltalia.qvplayer.publico.entity.QvSearchMedia
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.time.format.DateTimeFormatter
import java.util.stream.Collectors

/**
 * Serves as the View of AlarmManagerContract: the presenter from createPresenter calls back into
 * the show*, jump* and reset* methods, while the parent fragment drives it through refresh, edit,
 * select-all, read and delete calls.
 */
class AlarmMsgEventInfoFragment : TitlebarBaseFragment<AlarmFragmentAlarmMsgEventBinding, AlarmManagerPresenter>(),
    AlarmManagerContract.View {
    /**
     * Filled in by ARouter injection; it is lateinit, so reading it before injection throws. It
     * opens the preview, playback and per-device alarm screens.
     */
    @Autowired
    lateinit var mainService: MainService
    /**
     * Read from the "alarm_manager" argument; initView maps true to tab_type 0 and false to
     * tab_type 1.
     */
    private var isEventManager = false // 0 事件管理 1 消息管理
    private var onRefreshInfoListener: OnRefreshInfoListener? = null
    /**
     * The same instance is passed to the parent in every onRefresh call, so fields set here
     * (unread text, check state, selection count, selected ids, edit mode) are how the parent
     * learns this tab's state. refresh replaces it with the request it is given.
     */
    private var alarmInfoRequest: AlarmInfoRequest? = null
    private var alarmMessageInfoAdapter: AlarmMessageInfoAdapter? = null
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Created once in initView. refresh and refreshUnReadNumber rewrite its date range, event
     * types, device ids, cloud type and read state before each query.
     */
    private var mMsgFilter: AlarmMsgFilter? = null
    private var alarmInfoLastRefreshTime:Long = (0).toLong()
    /**
     * Item-click handlers index this list with adapter positions, so it must hold the same items
     * in the same order as the adapter data; each list callback reassigns it and passes the new
     * list to setNewData.
     */
    private var alarmInfoList: MutableList<AlarmInfo> = ArrayList()

    /**
     * Scratch lists rebuilt on every delete or read call: this one collects `id` of entries whose
     * cloudType is not 2.
     */
    private var qvAlarmList: MutableList<String> = ArrayList()
    /**
     * Collects `alarmId` of entries whose cloudType is 2.
     */
    private var hsAlarmList: MutableList<String> = ArrayList()
    /**
     * Decides which list callback is accepted: false lets only showAlarmMsgListView through, true
     * only showDeviceAlarmMsgListView, so an answer for the other kind of query is ignored.
     */
    private var showDeviceInfo = false
    /**
     * Set by onPageSelected; showNothing clears the list and shows the "no record" message only
     * while this is 0.
     */
    private var pageIndex = 0
    /**
     * Holds the most recent big-picture popup so its close and download buttons can dismiss it.
     */
    var bigPicDialog: BaseBottomPopupWindow? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): AlarmFragmentAlarmMsgEventBinding {
        return AlarmFragmentAlarmMsgEventBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): AlarmManagerPresenter {
        return AlarmManagerPresenter(AlarmManagerModel(), this)
    }

    override fun initView(bundle: Bundle?) {
        // Both argument keys must match the ones written by newInstance.
        isEventManager = arguments?.getBoolean("alarm_manager") ?: false
        alarmInfoRequest = arguments?.getSerializable("alarm_request") as AlarmInfoRequest
        if (isEventManager) {
            alarmInfoRequest?.tab_type = 0
        } else {
            alarmInfoRequest?.tab_type = 1
        }
        mMsgFilter = AlarmMsgFilter()
    }

    override fun processLogic() {
        // The parent fragment must implement OnRefreshInfoListener; the cast throws otherwise.
        onRefreshInfoListener = parentFragment as OnRefreshInfoListener
    }

    override fun setListener() {
        binding?.also { binding ->
            binding.srlMain.restoreLastRefreshTime(AppVariate.alarmInfoLastRefreshTime)
            binding.srlMain.setAutoRefresh(true)
            binding.srlMain.setShowTimeOut(false)
            binding.srlMain.setPullLoadEnable(true)

            binding.srlMain.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
                // Only request type 1 pages; for any other type the load-more indicator is stopped
                // at once. The query passes false here, where refresh passes true.
                override fun onLoadMore() {
                    if (alarmInfoRequest?.type == 1) {
                        if (!NetworkUtils.isNetworkAvailable(App.getInstances())) {
                            showMessage(R.string.key_general_network_unavailable)
                            stopRefresh()
                            return
                        }
                        alarmInfoRequest?.tab_type = 0
                        getP().queryAlarmMsgList(false, mMsgFilter, alarmInfoRequest, 0)
                    } else {
                        stopRefresh()
                    }
                }

                // Offline, the list is emptied and shown empty for type 1, or the presenter is
                // asked for its offline device list for other types. The unread badge is cleared
                // either way. Online, the filter is reset and refresh rebuilds it, but only once
                // login has succeeded.
                override fun onRefresh() {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(R.string.key_general_network_unavailable)
                        binding.srlMain.stopRefresh()
                        alarmInfoList.clear()
                        alarmInfoRequest?.let { request ->
                            if (request.type == 1) {
                                showDeviceInfo = false
                                showAlarmMsgListView(1, alarmInfoList)
                            } else {
                                showDeviceInfo = true
                                getP().queryAlarmMsgDeviceUnreadListNoNet(
                                    true,
                                    mMsgFilter,
                                    request.tab_type
                                )
                            }
                        }
                        showAlarmMsgUnRead(0, 0)
                        return
                    }
                    val filter = mMsgFilter
                    // The reset is safe because refresh immediately repopulates every filter field
                    // it uses.
                    filter?.reset()
                    if (AppVariate.isLoginSuccess()) refresh(true, alarmInfoRequest!!)
                }
            })

            binding.rvList.layoutManager = LinearLayoutManager(mContext)
            // The adapter starts on the same list object as alarmInfoList.
            alarmMessageInfoAdapter = AlarmMessageInfoAdapter(alarmInfoList)
            binding.rvList.adapter = alarmMessageInfoAdapter

            // Type 1: in edit mode a tap toggles selection. Otherwise it toggles expansion, and an
            // unread entry (msgState 0) is marked read through the presenter by position. Type 2:
            // in edit mode a tap toggles selection. An entry without a device shows a message. An
            // HS cloud device expands inline, and any other device opens its alarm message screen
            // with channel -1.
            alarmMessageInfoAdapter?.setOnItemClickListener { _, _, position ->
                val info = alarmInfoList[position]
                alarmInfoRequest?.let { alarmInfoRequest ->
                    if (alarmInfoRequest.type == 1) {
                        if (alarmInfoRequest.isEditMode) {
                            updateCheckBoxStatus(info, position)
                        } else {
                            info.isOpenGroup = !info.isOpenGroup
                            // On expanding, the local video file name is derived from the alarm
                            // time, device id and channel code. If that file already exists under
                            // the video path, the entry is flagged so the adapter can offer it.
                            if (info.isOpenGroup) {
                                val dateTime = QvDateTime(info.time)
                                val subChannel = DeviceManager.getSubChannel(info.devId, info.chNum)
                                if (subChannel != null && subChannel.bean != null) {
                                    val path =
                                        DeviceHelper.GetSaveVideoFileName(
                                            dateTime.parseTime(),
                                            info.devId,
                                            subChannel.code
                                        )
                                    val saveFileName = AppVariate.getVideoPath() + path
                                    LogUtil.i("down file path: $saveFileName")
                                    val file = File(saveFileName)
                                    // Only ever set to true in this handler; collapsing the entry
                                    // leaves it as it was.
                                    if (file.exists()) info.isOpenFil = true
                                }
                            }
                            alarmMessageInfoAdapter?.notifyItemChanged(position)
                            if (info.msgState == 0) getP().setReadMessage(position, 1)
                        }
                    } else if (alarmInfoRequest.type == 2) {
                        if (alarmInfoRequest.isEditMode) {
                            updateCheckBoxStatus(info, position)
                        } else {
                            val device = info.device
                            if (device == null) {
                                showMessage(getString(R.string.key_sdk_device_no_exist))
                                return@setOnItemClickListener
                            }
                            if (device.isHsCloudDevice) {
                                info.isOpenGroup = !info.isOpenGroup
                                alarmMessageInfoAdapter?.notifyItemChanged(position)
                            } else {
                                mainService.switchDeviceAlarmMessageFragment(false,
                                    0,
                                    device.deviceName,
                                    device.cid,
                                    -1,
                                    alarmInfoRequest.filterAlarmType
                                )
                            }
                        }
                    }
                }
            }

            // Action codes: 1 preview, 2 playback, 3 open or download the alarm video, 4 toggle
            // selection, 5 large picture, 6 toggle expansion. Any other code does nothing.
            alarmMessageInfoAdapter?.setOnItemControlClickListener(object :
                AlarmMessageInfoAdapter.OnItemControlClickViewListener {
                override fun onItemControlClick(
                    action: Int,
                    alarmInfo: AlarmInfo,
                    position: Int
                ) {
                    when (action) {
                        1 -> {
                            jumpToPreviewView(alarmInfo)
                        }

                        2 -> {
                            jumpToPlaybackView(alarmInfo)
                        }

                        3 -> {
                            val dateTime = QvDateTime(alarmInfo.time)
                            val subChannel = DeviceManager.getSubChannel(
                                alarmInfo.devId,
                                alarmInfo.chNum
                            )
                            // Uses the same file name rule as the item click. If the clip is
                            // already on disk, it opens in the file detail screen and no network
                            // query is made.
                            if (subChannel != null && subChannel.bean != null) {
                                val path =
                                    DeviceHelper.GetSaveVideoFileName(
                                        dateTime.parseTime(),
                                        alarmInfo.devId,
                                        subChannel.code
                                    )
                                val saveFileName = AppVariate.getVideoPath() + path
                                LogUtil.i("down file path: $saveFileName")
                                val file = File(saveFileName)
                                if (file.exists()) {
                                    RouterCenter.navigationFileActivity(
                                        mContext,
                                        "/lfm/manageDetails",
                                        saveFileName
                                    )
                                    return
                                }
                            }

                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                showMessage(getString(R.string.key_general_network_unavailable))
                                return
                            }
                            // The presenter answers through showQueryRecordSuccess, which queues
                            // the download.
                            getP().queryAlarmRecord(alarmInfo)
                        }

                        4 -> {
                            updateCheckBoxStatus(alarmInfo, position)
                        }

                        5 -> {
                            // Without a sub-picture URL there is nothing to enlarge, so the tap is
                            // ignored.
                            if (TextUtils.isEmpty(alarmInfo.subResUrl)) return
                            showBigPic(alarmInfo)
                        }

                        6 -> {
                            alarmInfo.isOpenGroup = !alarmInfo.isOpenGroup
                            alarmMessageInfoAdapter?.notifyItemChanged(position)
                        }
                    }
                }

                // `action` is used as an index into device.subChannelList, so it must be within
                // that list's bounds. The first argument is true only for HS cloud devices.
                override fun onItemControlClickAlarmSearch(alarmInfo: AlarmInfo, action: Int) {
                    alarmInfoRequest?.let {
                        if (alarmInfo.device.isHsCloudDevice) {
                            mainService.switchDeviceAlarmMessageFragment(true,
                                0,
                                alarmInfo.device.deviceName,
                                alarmInfo.device.cid,
                                alarmInfo.device.subChannelList[action].id,
                                it.filterAlarmType
                            )
                        } else {
                            mainService.switchDeviceAlarmMessageFragment(false,
                                0,
                                alarmInfo.device.deviceName,
                                alarmInfo.device.cid,
                                alarmInfo.device.subChannelList[action].id,
                                it.filterAlarmType
                            )
                        }
                    }
                }
            })
        }
    }

    fun onPageSelected(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    /**
     * selectAlarmList is rebuilt from every adapter item's isSelect flag rather than edited by one
     * id. Repeated toggles therefore never leave duplicates or stale ids, and the order follows
     * the list. checkAllReadState then pushes the new counts to the parent.
     */
    private fun updateCheckBoxStatus(info: AlarmInfo, position: Int) {
        info.isSelect = !info.isSelect
        alarmMessageInfoAdapter?.notifyItemChanged(position)
        alarmInfoRequest?.selectAlarmList?.clear()
        alarmMessageInfoAdapter?.data?.forEach {
            if (it.isSelect) {
                alarmInfoRequest?.selectAlarmList?.add(it.alarmId)
            }
        }
        checkAllReadState()
    }

    /**
     * Builds a centred popup for the alarm's picture. With a known sub channel, the local name is
     * album path + GetSavePictureFileName(time, devId, code). An existing file is shown from disk,
     * and the button opens it in the file detail screen. Otherwise the remote picture is shown and
     * the button downloads it to that name. Without a sub channel, the picture view and download
     * button keep their inflated state.
     */
    private fun showBigPic(info: AlarmInfo) {
        val view = inflater.inflate(R.layout.alarm_dialog_big_pic_layout, null)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)
        tvTime.text = info.time
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivDownload = view.findViewById<ImageView>(R.id.iv_download)
        val ivPic = view.findViewById<PhotoView>(R.id.iv_pic)
        ivClose.setOnClickListener { bigPicDialog?.dismiss() }
        val dateTime = QvDateTime(info.time)
        val subChannel = DeviceManager.getSubChannel(info.devId, info.chNum)
        if (subChannel != null && subChannel.bean != null) {
            val path =
                DeviceHelper.GetSavePictureFileName(
                    dateTime.parseTime(),
                    info.devId,
                    subChannel.code
                )
            val saveFileName = AppVariate.getAlbumPath() + path
            LogUtil.i("down file path: $saveFileName")
            val file = File(saveFileName)
            if (file.exists()) {
                ivDownload.setImageResource(R.drawable.alarm_downloaded)
                ivDownload.setOnClickListener {
                    RouterCenter.navigationFileActivity(
                        mContext, "/lfm/manageDetails",
                        saveFileName
                    )
                    bigPicDialog?.dismiss()
                }
                Glide.with(mContext).load(saveFileName).into(ivPic)
            } else {
                ivDownload.setImageResource(R.drawable.publico_icon_download_n)
                ivDownload.setOnClickListener {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(getString(R.string.key_general_network_unavailable))
                        return@setOnClickListener
                    }
                    showLoading()

                    // A result of 0 means the save succeeded and any other value is a failure. On
                    // success the icon switches to "downloaded" and the button then only dismisses
                    // the popup.
                    getP().saveFileToLocal(info.subResUrl, path, saveFileName, object : SimpleLoadListener {
                        override fun onResult(result: Int) {
                            hideLoading()
                            if (result == 0) {
                                showMessage(getString(R.string.K9154_DownloadNote))
                                ivDownload.setImageResource(R.drawable.alarm_downloaded)
                                ivDownload.setOnClickListener { bigPicDialog?.dismiss() }
                            } else {
                                showMessage(getString(R.string.taltalia_key_savefailed))
                            }
                        }
                    })
                }
                if (!TextUtils.isEmpty(info.subResUrl)) {
                    val requestOptions = RequestOptions()
                    // ALL keeps both the original and the decoded image in Glide's disk cache.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                    Glide.with(mContext).load(info.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .listener(object : RequestListener<Drawable> {
                            // 加载失败时显示错误图片
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                ivPic.scaleType = ImageView.ScaleType.CENTER
                                ivPic.setImageResource(R.drawable.alarm_error_pic)
                                // Returning true tells Glide the failure is handled, so it does
                                // not apply its own error handling to the target. CENTER scale
                                // keeps the small error icon from being stretched.
                                return true
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide set the image on ivPic and run the
                                // cross-fade.
                                return false
                            }
                        })
                        .into(ivPic)
                } else {
                    ivPic.scaleType = ImageView.ScaleType.CENTER

                    ivPic.setImageResource(R.drawable.alarm_error_pic)
                }
            }
        }
        val dialog = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return view
            }
        }
        bigPicDialog = dialog
        dialog.setPopupGravity(Gravity.CENTER)
        val popupWindow = dialog.popupWindow
        // Outside touches do not dismiss; only the close button or the download-related taps do.
        popupWindow.isOutsideTouchable = false
        dialog.show()
    }

    /**
     * Sets check_state_type to 3 when nothing is selected, 2 when every item is, and 1 otherwise.
     * Example: 10 items with 3 selected give 1 and deleteAlarmNumber 3; all 10 selected give 2. An
     * empty list gives 3 because the empty check comes first. With no adapter, neither field is
     * written, but the parent is still notified.
     */
    private fun checkAllReadState() {
        val data = alarmMessageInfoAdapter?.data
        var size = -1
        if (data != null) {
            val selectList: MutableList<AlarmInfo?> = ArrayList()
            for (info in data) {
                if (info!!.isSelect) selectList.add(info)
            }

            if (selectList.isEmpty()) {
                size = 3
            } else if (selectList.size == data.size) {
                size = 2
            } else {
                size = 1
            }
            alarmInfoRequest?.let {
                it.check_state_type = size
            }
            alarmInfoRequest?.deleteAlarmNumber = selectList.size
        }
        alarmInfoRequest?.let {
            onRefreshInfoListener?.onRefresh(it)
        }
    }

    override fun showAlarmMsgListView(getMode: Int, sourList: List<AlarmInfo>?) {
        if (showDeviceInfo) return
        // On an empty result, alarmInfoList is left as it is unless showNothing clears it
        // (pageIndex 0); whatever remains is handed to the adapter below.
        showNothing(sourList.isNullOrEmpty())
        if (!sourList.isNullOrEmpty()) {
            // Keeps entries whose device is unknown, is not a VDP device, or is a VDP device while
            // VDP support is on.
            alarmInfoList = sourList.stream()
                .filter { alarmInfo -> // 如果不支持数字人，则过滤掉数字人设备；如果支持数字人，则不过滤
                    val device =
                        DeviceManager.getDevice(alarmInfo.devId)
                    device?.let { !device.isVdpDevice || SpUtil.getInstance().isSupportVdp }
                        ?: true
                }
                .collect(Collectors.toList())
        }

        alarmMessageInfoAdapter?.setNewData(alarmInfoList)
        checkAllReadState()
        // Mode 1 is a completed load: stop refreshing, and allow load-more only with at least 15
        // entries after filtering. For example, 15 returned with 2 VDP entries dropped leaves 13,
        // which turns load-more off. It scrolls to the top unless in edit mode. Mode 2 only stops
        // the refresh; other modes do neither.
        when (getMode) {
            1 -> {
                stopRefresh()
                binding?.srlMain?.setPullLoadEnable(alarmInfoList.size >= 15)
                if (alarmInfoRequest?.isEditMode != true)
                    binding?.rvList?.smoothScrollToPosition(0)
                // Posts AlarmPushEvent(false) on EventBus after every mode-1 load.
                EventBus.getDefault().post(AlarmPushEvent(false))
            }

            2 -> stopRefresh()
        }

    }

    /**
     * Mirrors showAlarmMsgListView for the per-device list, accepted only while showDeviceInfo is
     * true. It scrolls to the top even in edit mode.
     */
    override fun showDeviceAlarmMsgListView(getMode: Int, sourList: List<AlarmInfo>?) {
        if (!showDeviceInfo) return
        showNothing(sourList.isNullOrEmpty())
        if (!sourList.isNullOrEmpty()) {
            alarmInfoList = sourList.stream()
                .filter { alarmInfo -> // 如果不支持数字人，则过滤掉数字人设备；如果支持数字人，则不过滤
                    val device =
                        DeviceManager.getDevice(alarmInfo.devId)
                    device?.let { !device.isVdpDevice || SpUtil.getInstance().isSupportVdp }
                        ?: true
                }
                .collect(Collectors.toList())
        }
        alarmMessageInfoAdapter?.setNewData(alarmInfoList)
        checkAllReadState()
        when (getMode) {
            1 -> {
                stopRefresh()
                binding?.srlMain?.setPullLoadEnable(alarmInfoList.size >= 15)
                binding?.rvList?.smoothScrollToPosition(0)
                EventBus.getDefault().post(AlarmPushEvent(false))
            }

            2 -> stopRefresh()
        }
    }

    /**
     * Checks in order that the device exists, the sub channel exists and preview is permitted,
     * showing a message and stopping at the first failure. A missing sub channel on a shared sub
     * device is reported as no permission.
     */
    override fun jumpToPreviewView(info: AlarmInfo?) {
        info?.also {
            if (mainService == null) return
            val devId = info.devId
            val device = DeviceManager.getDevice(devId)
            if (device == null) {
                showMessage(R.string.key_sdk_device_no_exist)
                return
            }
            val channelNum = info.chNum
            // 数字人设备需要映射通道号
            val trueChannelNum = if (device.isVdpDevice)
                // For VDP devices the channel is mapped through AlarmHelper using the alarm source
                // and the zero-based channel (chNum - 1); other devices use chNum as is.
                AlarmHelper.getInstance().getChannelNum(device, info.source, info.chNum - 1)
            else channelNum
            val subChannel = DeviceManager.getSubChannel(devId, trueChannelNum)
            if (subChannel == null) {
                if (device.isSubShareDevice)
                    showMessage(R.string.key_download_nopermission)
                else
                    showMessage(R.string.key_sdk_device_no_exist)
                return
            }
            val devicePermission = subChannel.subDevicePermissionInfo
            if (!devicePermission.allowPreview()) {
                showMessage(R.string.key_download_nopermission)
                return
            }
            val infoList: MutableList<ChannelCard> = ArrayList()
            // A fisheye device opens every sub channel with fisheye enabled, so this list can be
            // empty; other devices open just the alarm's channel.
            if (device.isFishDevice) {
                device.subChannelList.forEach {
                    if (it.isFishEyeEnable) {
                        infoList.add(ChannelCard(it))
                    }
                }
            } else {
                infoList.add(ChannelCard(subChannel))
            }
            // The flag is set only when the preview screen reports it switched.
            if (mainService.switchPreviewFragment(infoList)) AppVariate.isFromAlarmOrDeviceFrg =
                true
        }
    }

    /**
     * Same existence and permission checks as preview, but the channel is not mapped for VDP
     * devices. The sub channel must also have fisheye enabled, or a fisheye-mode message is shown.
     */
    override fun jumpToPlaybackView(info: AlarmInfo?) {
        info?.also {
            if (mainService == null) return
            val devId = info.devId
            val device = DeviceManager.getDevice(devId)
            if (device == null) {
                showMessage(R.string.key_sdk_device_no_exist)
                return
            }
            val subChannel = DeviceManager.getSubChannel(devId, info.chNum)
            if (subChannel == null) {
                if (device.isSubShareDevice)
                    showMessage(R.string.key_download_nopermission)
                else
                    showMessage(R.string.key_sdk_device_no_exist)
                return
            }
            val devicePermission = subChannel.subDevicePermissionInfo
            if (!devicePermission.allowPlayback()) {
                showMessage(R.string.key_download_nopermission)
                return
            }
            if (!subChannel.isFishEyeEnable) {
                showMessage(R.string.key_collect_fisheye_mode)
                return
            }
            val infoList: MutableList<ChannelCard> = ArrayList()
            infoList.add(ChannelCard(subChannel))
            // Set before switching so the playback screen can tell it was opened from an alarm;
            // info.time is passed as the playback start.
            AppVariate.isAlarmToPlayBack = true
            mainService.switchPlaybackFragment(infoList, null, info.time)
        }
    }

    /**
     * Presenter answer to action 3. An unknown sub channel drops the result; otherwise the found
     * media is queued for download into the video path from startTime.
     */
    override fun showQueryRecordSuccess(
        uid: String?,
        chNum: Int,
        searchMedia: QvSearchMedia?,
        startTime: QvDateTime
    ) {
        val subChannel = DeviceManager.getSubChannel(uid, chNum) ?: return
        val path = AppVariate.getVideoPath()
        DownloadManager.addTask(subChannel, path, searchMedia, startTime)
    }

    /**
     * Badge text: a count of 0 gives an empty string; fewer than 100 with hasMore 0 gives the
     * number; anything else gives "99+". Examples: (5, 0) gives "5", (5, 1) gives "99+", (120, 0)
     * gives "99+". The parent is notified after every call.
     */
    override fun showAlarmMsgUnRead(msgCount: Int, hasMore: Int) {
        alarmInfoRequest?.also {
            if (msgCount == 0) {
                it.eventUnreadNum = ""
            } else if (hasMore == 0 && msgCount < 100) {
                it.eventUnreadNum = msgCount.toString()
            } else {
                it.eventUnreadNum = "99+"
            }
            onRefreshInfoListener?.onRefresh(it)
        }
    }

    override fun setListViewLoadMoreEnable(enable: Boolean) {
        binding?.srlMain?.setPullLoadEnable(enable)
    }

    /**
     * Builds the same filter as refresh from the stored request, then asks only for the unread
     * count rather than the list.
     */
    override fun refreshUnReadNumber() {
        alarmInfoRequest?.also {
            // 加载本地当天的日期
            val todayTime = it.localDate.format(formatter)
            mMsgFilter?.beginTime = "$todayTime 00:00:00"
            mMsgFilter?.endTime = "$todayTime 23:59:59"
            it.tab_type = 0
            mMsgFilter?.eventType?.clear()
            if (!it.eventTypes.isEmpty()) {
                mMsgFilter?.eventType?.addAll(it.eventTypes)
            }
            mMsgFilter?.qvDevIdList?.clear()
            // 设备列表不为空时按所选设备过滤
            if (it.qvDeviceUids.isNotEmpty() && it.check_device_state_event != 2) {
                if (it.qvDeviceUids.contains("um")) {
                    if (it.qvDeviceUids.size == 1) {
                        mMsgFilter?.filterCloudType = 2
                    } else {
                        mMsgFilter?.filterCloudType = 0
                    }
                } else {
                    mMsgFilter?.filterCloudType = 1
                }

                it.qvDeviceUids.forEach { uid ->
                    if (uid != "um") {
                        mMsgFilter?.qvDevIdList?.add(uid)
                    }
                }

            } else {
                mMsgFilter?.filterCloudType = 0
            }
            mMsgFilter?.msgstate = if (it.isUnRead) 0 else null
            getP().queryAlarmMsgUnread(true, mMsgFilter, it)
        }
    }

    /**
     * Exposes the yyyy-MM-dd pattern used for the filter's day range so callers format dates the
     * same way.
     */
    fun getFormatter(): DateTimeFormatter {
        return formatter
    }

    /**
     * Splits the selected entries by cloud type: cloudType 2 contributes its alarmId to the hs
     * list, and every other type contributes its id to the qv list. Both lists go to the presenter
     * in one call.
     */
    fun deleteAlarmMsgListInfo() {
        qvAlarmList.clear()
        hsAlarmList.clear()
        for (mData in alarmInfoList) {
            if (mData.cloudType == 2) {
                if (mData.isSelect) {
                    hsAlarmList.add(mData.alarmId)
                }
            } else if (mData.isSelect) {
                qvAlarmList.add(mData.id)
            }
        }
        getP().deleteAlarmMsg(qvAlarmList, hsAlarmList)
    }

    /**
     * Collects the alarmId of every cloudType 2 entry, selected or not; entries of other cloud
     * types are not added to anything here.
     */
    fun makeALlRead() {
        hsAlarmList.clear()
        for (mData in alarmInfoList) {
            if (mData.cloudType == 2) {
                hsAlarmList.add(mData.alarmId)
            }
        }

        getP().setReadAllMessage(hsAlarmList, 0)
    }

    /**
     * Same selection split as deleteAlarmMsgListInfo, but both lists are sent to be marked read.
     */
    fun makeAsRead() {
        qvAlarmList.clear()
        hsAlarmList.clear()
        for (mData in alarmInfoList) {
            if (mData.cloudType == 2) {
                if (mData.isSelect) {
                    hsAlarmList.add(mData.alarmId)
                }
            } else if (mData.isSelect) {
                qvAlarmList.add(mData.id)
            }
        }
        getP().setReadAllMessage(qvAlarmList, hsAlarmList)
    }

    /**
     * Entering or leaving edit mode collapses every entry and clears every selection, so check
     * state goes back to 3 (none selected). The parent is not notified here.
     */
    fun showEditMode(isEdit: Boolean) {
        alarmInfoRequest?.also {
            it.isEditMode = isEdit
        }
        alarmInfoRequest?.also {
            it.check_state_type = 3
        }
        alarmInfoRequest?.also {
            it.selectAlarmList?.clear()
        }
        for (mData in alarmInfoList) {
            mData.isOpenGroup = false
            mData.isSelect = false
        }
        alarmMessageInfoAdapter?.setEditMode(isEdit)
    }

    /**
     * Selects or clears every entry and rebuilds selectAlarmList from alarmId. deleteAlarmNumber
     * becomes the list size or 0. check_state_type is not updated here.
     */
    fun showSelectAllMode(isCheck: Boolean) {
        alarmInfoRequest?.also {
            it.selectAlarmList?.clear()
        }
        for (mData in alarmInfoList) {
            mData.isSelect = isCheck
            if (isCheck) {
                alarmInfoRequest?.selectAlarmList?.add(mData.alarmId)
            }
        }

        if (isCheck) {
            alarmInfoRequest?.also {
                it.deleteAlarmNumber = alarmInfoList.size
            }
        } else {
            alarmInfoRequest?.also {
                it.deleteAlarmNumber = 0
            }
        }

        alarmMessageInfoAdapter?.notifyDataSetChanged()
        alarmInfoRequest?.also {
            onRefreshInfoListener?.onRefresh(it)
        }
    }

    /**
     * Reloads with the stored request without showing the refresh header.
     */
    override fun resetCheckAllSelect() {
        alarmInfoRequest?.also {
            refresh(false, it)
        }
    }

    /**
     * Skipped when the view is gone. Otherwise it leaves edit mode before reloading, so selection
     * state does not survive the reload.
     */
    override fun resetEventPageState() {
        if (binding != null) {
            showEditMode(false)
            alarmInfoRequest?.also {
                refresh(false, it)
            }
        }
    }

    /**
     * Clears the pull offset and ends the refresh, then saves the header time into AppVariate for
     * setListener. Load-more is stopped only if one is in progress.
     */
    private fun stopRefresh() {
        LogUtil.e("stopRefresh")
        binding?.also { binding ->
            binding.srlMain.clearOffset()
            binding.srlMain.stopRefresh()
            AppVariate.alarmInfoLastRefreshTime = binding.srlMain.lastRefreshTime
            if (binding.srlMain.mPullLoading)
                binding.srlMain.stopLoadMore()
        }
    }

    /**
     * Maps show and hide to onResume and onPause, so hiding this fragment behaves like pausing it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden && AppVariate.fragmentTagDeviceTransfer == AppVariate.currentFragmentTag) {
        }
    }

    /**
     * An empty result shows the placeholder and hides the list. On page 0 it also empties
     * alarmInfoList and shows the "no record" message.
     */
    private fun showNothing(isNothing: Boolean) {
        binding?.also { binding ->
            if (isNothing) {
                binding.llNothing.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
                if (pageIndex == 0) {
                    alarmInfoList.clear()
                    showMessage(R.string.key_no_record)
                }
            } else {
                binding.llNothing.visibility = View.GONE
                binding.rvList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces the stored request, optionally clears the list, rebuilds the filter and queries.
     * Offline behaves like the offline pull-to-refresh path. Online, type 1 queries the message
     * list and other types the device list. showDeviceInfo is set first so the matching callback
     * is accepted.
     */
    fun refresh(showRefresh: Boolean, alarmInfoRequest: AlarmInfoRequest, clean: Boolean = false) {
        if (showRefresh) binding?.apply { srlMain?.showRefresh(false) }
        if (clean) clearData()
        this.alarmInfoRequest = alarmInfoRequest
        // 加载本地当天的日期
        val todayTime = alarmInfoRequest.localDate.format(formatter)
        mMsgFilter?.beginTime = "$todayTime 00:00:00"
        mMsgFilter?.endTime = "$todayTime 23:59:59"
        // tab_type is forced to 0 here, whatever initView set.
        alarmInfoRequest.tab_type = 0
        mMsgFilter?.eventType?.clear()
        if (alarmInfoRequest.eventTypes.isNotEmpty()) {
            mMsgFilter?.eventType?.addAll(alarmInfoRequest.eventTypes)
        }
        mMsgFilter?.qvDevIdList?.clear()
        // 设备列表不为空时按所选设备过滤
        if (alarmInfoRequest.qvDeviceUids.isNotEmpty() && alarmInfoRequest.check_device_state_event != 2) {
            if (alarmInfoRequest.qvDeviceUids.contains("um")) {
                if (alarmInfoRequest.qvDeviceUids.size == 1) {
                    mMsgFilter?.filterCloudType = 2
                } else {
                    mMsgFilter?.filterCloudType = 0
                }
            } else {
                mMsgFilter?.filterCloudType = 1
            }

            alarmInfoRequest.qvDeviceUids.forEach { uid ->
                if (uid != "um") {
                    mMsgFilter?.qvDevIdList?.add(uid)
                }
            }

        } else {
            mMsgFilter?.filterCloudType = 0
        }
        // 0 asks for unread messages only; null leaves read state unfiltered.
        mMsgFilter?.msgstate = if (alarmInfoRequest.isUnRead) 0 else null
        if (getP() != null) {
            if (!NetworkUtils.isNetworkAvailable(App.getInstances())) {
                showMessage(R.string.key_general_network_unavailable)
                alarmInfoList.clear()
                if (alarmInfoRequest.type == 1) {
                    showDeviceInfo = false
                    showAlarmMsgListView(1, alarmInfoList)
                } else {
                    showDeviceInfo = true
                    getP().queryAlarmMsgDeviceUnreadListNoNet(
                        true,
                        mMsgFilter,
                        alarmInfoRequest.tab_type
                    )
                }

                showAlarmMsgUnRead(0, 0)
                return
            }
            if (alarmInfoRequest.type == 1) {
                showDeviceInfo = false
                getP().queryAlarmMsgList(true, mMsgFilter, alarmInfoRequest, 0)
            } else {
                showDeviceInfo = true
                getP().queryAlarmMsgDeviceUnreadList(true, mMsgFilter, 0)
            }
        }
    }

    /**
     * Empties the list and shows the list view instead of the placeholder. The adapter is not
     * notified here.
     */
    fun clearData() {
        alarmInfoList.clear()
        showNothing(false)
    }

    /**
     * Builds a delete request whose period spans the request's whole local date and whose
     * eventmode is the current tab_type.
     */
    fun deleteAllMsg() {
        alarmInfoRequest?.also {
            val todayTime = it.localDate.format(formatter)
            val beginTime = "$todayTime 00:00:00"
            val endTime = "$todayTime 23:59:59"
            val request = AlarmListDelReqContent()
            val alarmListFilter = AlarmListFilter()
            val period = AlarmListFilter.Period(beginTime, endTime)
            alarmListFilter.period = period
            alarmListFilter.eventmode = it.tab_type
            request.alarmListFilter = alarmListFilter
            getP().deleteAllAlarmMsg(request)
        }
    }

    companion object {
        /**
         * Stores both values under the keys that initView reads back.
         */
        fun newInstance(isEventManager: Boolean, alarmInfoRequest: AlarmInfoRequest): AlarmMsgEventInfoFragment {
            val bundle = Bundle()
            bundle.putBoolean("alarm_manager", isEventManager)
            bundle.putSerializable("alarm_request", alarmInfoRequest)
            val fragment = AlarmMsgEventInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
