/*
 * Shows the account's devices in one of two lists kept in step: a picture RecyclerView (rvList,
 * DeviceAdapter) and a drag-sortable DragSortListView (devlist, DeviceListAdapter). The persisted
 * SpUtil fold flag picks which refresh container is visible. A pull on either container asks the
 * presenter to refresh favorites and query devices, and the presenter answers through the View
 * callbacks, which push the list into both adapters. Row actions pass online, network and
 * share-permission checks here, then go to the presenter, router services or activities. Both
 * adapters work on the shared DeviceManager device list, and lifecycle callbacks dismiss the
 * popups held in fields.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.App
import com.taltalia.common.base.logI
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.databinding.PopupHistoryCollectViewBinding
import com.taltalia.core.export.RouterServiceVdp
import com.taltalia.core.export.service.DeviceAddService
import com.taltalia.core.export.service.DeviceConfigIotService
import com.taltalia.core.export.service.DeviceConfigService
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.add.entity.DeviceAddInfo
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.common.DeviceManageVariate
import com.taltalia.eye.device.manage.databinding.DmFragmentDevmanagementBinding
import com.taltalia.eye.device.manage.entity.DeviceOperationItem
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.device.manage.ui.adapter.DeviceAdapter
import com.taltalia.eye.device.manage.ui.adapter.DeviceListAdapter
import com.taltalia.eye.device.manage.ui.adapter.DeviceOperationAdapter
import com.taltalia.eye.device.manage.ui.adapter.FavoriteListAdapter
import com.taltalia.eye.device.manage.ui.contract.DeviceManageContract
import com.taltalia.eye.device.manage.ui.model.DeviceManageModel
import com.taltalia.eye.device.manage.ui.presenter.DeviceManagePresenter
import com.taltalia.eye.device.manage.ui.view.DeviceFunctionPopupWindow
import com.taltalia.eye.device.manage.ui.view.DeviceInfoActivity
import com.taltalia.eye.device.manage.ui.view.DeviceShareManageActivity
import com.taltalia.eye.device.manage.ui.view.MessageReminderDetailActivity
import com.taltalia.eye.device.manage.ui.view.ShareAcceptActivity
import com.taltalia.eye.publico.base.BaseActivity
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppConst
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.subDevices.SubAlarm
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.entity.subDevices.SubDevice
import com.taltalia.eye.publico.event.MessageDeviceShadowArmingChangeEvent
import com.taltalia.eye.publico.event.MessageLoginChangeEvent
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.DialogUtils
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.SharePermissionUtil
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.eye.publico.util.Utils
import com.taltalia.eye.publico.widget.MyUnlockDialog
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.dslv.DragSortListView
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.sdk.PreviewHelper
import com.taltalia.eye.share.entity.DeviceShareInfo
import com.taltalia.publico.common.SDKConfig
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvPermissionUtils
import com.taltalia.qvlib.util.QvToastUtil
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Device list screen. It keeps two list presentations in step (the picture list rvList under
 * xrefreshview and the drag-sortable devlist under xrefreshview1), shows the one picked by the persisted fold flag,
 * and routes row actions to the presenter.
 */
@Route(path = "/deviceManage/deviceList")
class DeviceManageFragment : TitlebarBaseFragment<DmFragmentDevmanagementBinding, DeviceManagePresenter>(),
    DeviceManageContract.View, DeviceFunctionPopupWindow.FunctionListener {

    @JvmField @Autowired
    var deviceAddService:DeviceAddService? = null
    @JvmField @Autowired
    var deviceConfigService:DeviceConfigService? = null
    @JvmField @Autowired
    var deviceConfigIotService:DeviceConfigIotService? = null
    @JvmField @Autowired
    var mainService: MainService? = null

    /**
     * Title-bar fold toggle; its image is set from the fold flag in setTitlebarRightCustomView and
     * swapped again in onFoldClick.
     */
    private var ivImportDev: ImageView? = null
    /**
     * Picture-list adapter, built on the first setData call; it stays null until a device list
     * first arrives, which is why every use goes through ?.
     */
    private var mAdapter1: DeviceAdapter? = null
    /**
     * Holds only the most recent more-operation popup; each showDeviceOperationPopWindow replaces
     * it, so hideDeviceOperationPopWindow dismisses only that latest one.
     */
    private var pwMoreOperation: BaseBottomPopupWindow? = null
    /**
     * Created once, on the first notifyFavoriteData, and bound to that popup's RecyclerView; later
     * calls only replace its data.
     */
    private var mFavoriteListAdapter: FavoriteListAdapter? = null
    private var popupHistoryCollectViewBinding: PopupHistoryCollectViewBinding? = null
    /**
     * Created on the first showCollectPopWindow and reused afterwards; every other use checks
     * isInitialized first, because the fragment can be hidden or stopped before any collect
     * action.
     */
    lateinit var favoritePopWindow: BaseBottomPopupWindow
    /**
     * Set in onAttach and handed to DialogUtils.showCollectDialog, so the dialog helper gets the
     * activity only through a weak reference.
     */
    private var weak: WeakReference<Activity>? = null
    /**
     * Non-null only while the arming-mode dialog is open. showSwitchDeviceArmingModeDialog returns
     * early while it is set, and both of that dialog's buttons reset it to null.
     */
    private var mDialog: MyDialog2? = null

    /**
     * Drag-list adapter, created on first use from DeviceManager's list. LazyThreadSafetyMode.NONE
     * skips synchronization, so it has to be first touched on the main thread, which setListener
     * does.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DeviceListAdapter(DeviceManager.getDeviceList(), mContext)
    }
    /**
     * Last value pushed to both refresh containers' isEnabled; refreshScrollEnable compares
     * against it so unchanged values are not pushed again.
     */
    private var isEnabledState = true
    /**
     * True from processLogic until the next onResume, so that resume does not start a second
     * refresh; setListener has already enabled auto refresh on the visible container. onResume
     * clears it, so later resumes refresh when the search box is empty.
     */
    private var mIsHasLoadData = false
    private var mIsToPreview = false

    /**
     * The binding is inflated with attachToParent false; container only supplies layout
     * parameters.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): DmFragmentDevmanagementBinding = DmFragmentDevmanagementBinding.inflate(inflater, container, false)

    /**
     * Each call builds a fresh model together with the presenter.
     */
    override fun createPresenter() = DeviceManagePresenter(DeviceManageModel(), this)

    /**
     * No-op: nothing is shown for the argument-less form.
     */
    override fun showLoading() {
    }

    /**
     * Stops both containers because either one may be the visible one that is refreshing.
     */
    override fun hideLoading() {
        super.hideLoading()
        binding?.xrefreshview?.stopRefresh()
        binding?.xrefreshview1?.stopRefresh()
    }

    override fun showLoading(isCanCancel: Boolean) {
        super.showLoading(isCanCancel)
    }

    /**
     * The title menu icon leads to onMenuClick, and the empty-list background image doubles as an
     * add-device button with the same TV-mode check as the title-bar add icon.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.taltalia_key_device), R.drawable.selector_title_menu) { onMenuClick() }
        setTitlebarRightCustomView()
        binding?.run {
            ivBackground.setOnClickListener { jumpToAddOrToast() }
        }
    }

    /**
     * Registers this fragment through a WeakReference in DeviceManageVariate, then opens the
     * add-device flow at once when a jump to scanning is pending.
     */
    override fun processLogic() {
        mIsHasLoadData = true
        DeviceManageVariate.setDeviceManageFragment(WeakReference(this))
        if (AppVariate.getIsNeedJumpToScan()) {
            jumpToAddDeviceView()
        }
    }

    /**
     * Both containers trigger the same two presenter calls. The refresh headers stop only when
     * hideLoading, showQueryDeviceListFailView, onMenuClick, onFoldClick or onPause runs.
     */
    override fun setListener() {
        binding?.xrefreshview?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh() {
                getP().refreshFavoriteData(null, null)
                getP().queryDeviceList(true)
            }
        }
        )
        binding?.xrefreshview1?.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh() {
                getP().refreshFavoriteData(null, null)
                getP().queryDeviceList(true)
            }
        })
        // Only the container being shown gets auto refresh, so the first load runs once through
        // the visible list.
        if (!SpUtil.getInstance().isFoldDeviceListPic) {
            binding?.xrefreshview?.visibility = View.VISIBLE
            binding?.xrefreshview1?.visibility = View.GONE
            binding?.xrefreshview?.setAutoRefresh(true)
        } else {
            binding?.xrefreshview1?.setAutoRefresh(true)
            binding?.xrefreshview?.visibility = View.GONE
            binding?.xrefreshview1?.visibility = View.VISIBLE
        }
        // A null device is ignored. The search view is settled first, then the presenter builds
        // the operations for this device and row.
        mAdapter.setOnItemMoreOperationClickListener {
                value: Device?, position: Int ->
            value?.let {
                hideSearchView()
                getP().moreDeviceOperationSwitch(it, position)
            }
        }
        binding?.run {
            // On a drop the item moves inside the drag adapter, DeviceHelper records the move
            // (mode 1, from, to), and DeviceManager's list is rebuilt from the sorted adapter data
            // so the picture list and other readers see the new order. Example: from 3 to 1
            // removes row 3, inserts it at 1, and rows 1 and 2 shift down one. A drop onto its own
            // slot changes nothing.
            devlist.setDropListener(object : DragSortListView.DropListener {
                override fun drop(from: Int, to: Int) {
                    if (from != to) {
                        val item = mAdapter.getItem(from)
                        mAdapter.remove(from)
                        mAdapter.insert(item, to)
                        DeviceHelper.getInstance().updateDevIdListSort(1, from, to)
                        val list = DeviceHelper.getInstance().sortDeviceList(mAdapter.data)
                        list?.let {
                            DeviceManager.getDeviceList().clear()
                            DeviceManager.addDeviceList(it)
                        }
                    }
                }

                // Pull-to-refresh on the drag container is off while an item is dragged, so the
                // vertical drag gesture is not also read as a pull; completeDrop turns it back on.
                override fun startDrop() {
                    LogUtil.d("dslv", "禁用下拉刷新")
                    this@DeviceManageFragment.binding?.xrefreshview1?.setPullRefreshEnable(false)
                }

                override fun completeDrop() {
                    LogUtil.d("dslv", "恢复下拉刷新")
                    this@DeviceManageFragment.binding?.xrefreshview1?.setPullRefreshEnable(true)
                }

            })

            devlist.adapter = mAdapter
            // A plain tap runs the presenter's operation logic with operation code 0 for that row.
            devlist.setOnItemClickListener { _, _, position,
                _ ->
                getP().dealDeviceOperationLogic(mAdapter.getItem(position), position, 0)
            }
            // Returning true consumes the long press, so the normal click listener does not also
            // fire; the device is identified by its cid.
            devlist.setOnItemLongClickListener { _, _, position,
                _ ->
                val cid = mAdapter.getItem(position).cid
                showDeleteDeviceDialog(cid)
                true
            }
            // A tap on the collapsed search icon expands it; tapping an expanded one does nothing
            // here.
            svDevice.setOnClickListener {
                if (svDevice.isIconified) {
                    svDevice.isIconified = false
                }
            }
            // Submit returns false, leaving the SearchView's default submit handling in place;
            // every text change filters both adapters at once, so switching the fold state shows
            // the same filter.
            svDevice.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    logI("onQueryTextSubmit: $query")
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    logI("onQueryTextChange: $newText")
                    mAdapter.setFilterInfo(newText)
                    mAdapter1?.setFilterInfo(newText.toString())
                    return true
                }
            })

            rvList.addOnScrollListener(ScrollListener(this))
        }
    }

    override fun useEventBus(): Boolean = true

    /**
     * After a login change the drag adapter is emptied and an open search is closed. setQuery with
     * submit false clears the text without a submit, so no filter carries over to the next
     * account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageAccountChangeEvent(event: MessageLoginChangeEvent?) {
        mAdapter.clean()
        binding?.run {
            if (!svDevice.isIconified) {
                svDevice.setQuery("", false)
                svDevice.isIconified = true
            }
        }
    }

    override fun showSetLightSuccess(on: Boolean) {
        showMessage(if (on) R.string.key_shortcut_light_on else R.string.key_shortcut_light_off)
    }

    /**
     * The new disarmState is written onto the shared Device, and its index in DeviceManager's list
     * is used for the row refresh, which relies on both adapters following that list's order. An
     * unknown uid returns before anything is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceShadowArmingChangeEvent(event: MessageDeviceShadowArmingChangeEvent) {
        val index = DeviceManager.getDevice(event.uid)?.let { device ->
            device.disarmState = event.state
            DeviceManager.getDeviceList().indexOf(device)
        } ?: return

        showUpdateDevicePosition(index)
    }

    override fun showOrHideCSTimeoutHint(isShow: Boolean, timeout: Int) {

    }

    /**
     * Both adapters get the new list and the fold visibility is reapplied. The empty-state image
     * follows DeviceManager's list size, not the size of the argument.
     */
    override fun showUpdateDeviceListView(deviceList: List<Device>) {
        LogUtil.i("show device list:" + deviceList.size)
        mAdapter.refreshData(deviceList)
        setData(deviceList)
        if (!SpUtil.getInstance().isFoldDeviceListPic) {
            binding?.xrefreshview?.visibility = View.VISIBLE
            binding?.xrefreshview1?.visibility = View.GONE
        } else {
            binding?.xrefreshview?.visibility = View.GONE
            binding?.xrefreshview1?.visibility = View.VISIBLE
        }

        if (DeviceManager.getDeviceList().size == 0) {
            binding?.ivBackground?.visibility = View.VISIBLE
        } else {
            binding?.ivBackground?.visibility = View.GONE
        }

    }

    /**
     * Fisheye devices preview only channels with isFishEyeEnable; other devices preview all. More
     * than 256 channels show a message and are cut to 256, e.g. 300 channels give 256 cards. VDP
     * devices preview only the first channel, which also becomes the device's current channel. The
     * two AppVariate flags are set only when the main service accepts the switch.
     */
    override fun jumpToPreview(uId: String) {
        hideDeviceOperationPopWindow()
        val subChannelList = DeviceManager.getSubChannelList(uId)
        val device = DeviceManager.getDevice(uId)
        val channels = mutableListOf<SubChannel>()
        if (device?.isFishDevice() == true) {
            for (devChannel in subChannelList!!) {
                if (devChannel.isFishEyeEnable) {
                    channels.add(devChannel)
                }
            }
        } else {
            channels.addAll(subChannelList!!)
        }
        var num = channels.size
        if (num > 256) {
            showMessage(String.format(getString(R.string.max_preview_channel_num), 256))
        }
        num = num.coerceAtMost(256)
        val cardList = mutableListOf<ChannelCard>()

        if (device?.isVdpDevice() == true) {
            // vdp设备只预览第一个通道，并记录当前通道号
            device.setCurrentChannelNo(channels[0].id)
            cardList.add(ChannelCard(channels[0]))
        } else {
            for (i in 0 until num) {
                cardList.add(ChannelCard(channels[i]))
            }
        }

        if (mainService?.switchPreviewFragment(cardList) == true) {
            AppVariate.isFromAlarmOrDeviceFrg = true
            AppVariate.isFromDeviceFrg = true
        }
    }


    /**
     * The picture list updates just that row, while the drag list's ListView adapter is refreshed
     * as a whole.
     */
    override fun showUpdateDevicePosition(position: Int) {
        mAdapter1?.notifyItemChanged(position)
        mAdapter.notifyDataSetChanged()
    }


    /**
     * Only the picture list's row is refreshed here; the drag list is left as it is.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showZoneAlarmSettingChange(position: Int) {
        showMessage(R.string.key_modify_success)
        mAdapter1?.notifyItemChanged(position)
    }

    /**
     * Nothing updates while the fragment is hidden. Showing it again goes through onHiddenChanged
     * to onResume, which restarts a refresh when the search box is empty. An empty result feeds
     * DeviceManager's list instead of the argument and shows the add-device background image.
     */
    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
        LogUtil.i("show device list:" + deviceList.size)

        if (isHidden) {
            return
        }

        if (deviceList.isEmpty()) {
            // 没有设备时显示添加设备的大图
            mAdapter.refreshData(DeviceManager.getDeviceList())
            val managerDeviceList = DeviceManager.getDeviceList()
            setData(managerDeviceList)
            binding?.run {
                ivBackground?.visibility = View.VISIBLE
            }
            if (!SpUtil.getInstance().isFoldDeviceListPic) {
                binding?.xrefreshview?.visibility = View.VISIBLE
                binding?.xrefreshview1?.visibility = View.GONE
            } else {
                binding?.xrefreshview?.visibility = View.GONE
                binding?.xrefreshview1?.visibility = View.VISIBLE

            }
        } else {
            binding?.run {
                val imageView = ivBackground
                if (imageView?.visibility == View.VISIBLE) {
                    imageView.visibility = View.GONE
                }
            }
            mAdapter.refreshData(deviceList)
            setData(deviceList)

            if (!SpUtil.getInstance().isFoldDeviceListPic) {
                binding?.xrefreshview?.visibility = View.VISIBLE
                binding?.xrefreshview1?.visibility = View.GONE
            } else {
                binding?.xrefreshview?.visibility = View.GONE
                binding?.xrefreshview1?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only stops the refresh headers; both lists keep what they already show.
     */
    override fun showQueryDeviceListFailView() {
        binding?.xrefreshview?.stopRefresh()
        binding?.xrefreshview1?.stopRefresh()
    }

    /**
     * An empty query collapses the search view. A non-empty one stays open so its filter keeps
     * applying, and only loses focus; clearFocus runs only if requestFocus succeeded.
     */
    private fun hideSearchView() {
        binding?.run {
            if (TextUtils.isEmpty(svDevice.query)) {
                if (!svDevice.isIconified) {
                    svDevice.isIconified = true
                }
            } else {
                if (svDevice.requestFocus()) {
                    svDevice.clearFocus()
                }
            }
        }
    }

    /**
     * The device is looked up by uId when Confirm is pressed, not when the dialog opens, and the
     * operation popup is closed before the presenter deletes it.
     */
    override fun showDeleteDeviceDialog(uId: String) {
        MyDialog2(mContext).run {
            setMessage(R.string.key_delete_hint)
            setPositiveClickListener(R.string.key_confirm) {
                dismiss()
                hideDeviceOperationPopWindow()
                getP().deleteDevice(DeviceManager.getDevice(uId))
            }
            setNegativeClickListener(R.string.key_cancel) { dismiss() }
            show()
        }
    }

    /**
     * A known offline device is stopped with a toast. An uId missing from the device map is not
     * stopped and still opens the setting screen.
     */
    override fun showSetting(uId: String) {
        hideDeviceOperationPopWindow()
        val dev = DeviceManager.getDeviceMap()[uId]
        if (dev != null && !dev.isShowOnline) {
            ToastUtils.showS(R.string.key_add_device_offline)
            return
        }
        RouterServiceVdp.mDeviceSetting {
            it.showSettingDevice(
                uId
            )
        }
    }

    /**
     * Started for a result under REQUEST_CODE_DEVICE_INFO; onActivityResult reacts to result codes
     * 101 (redraw list) and 100 (preview).
     */
    override fun jumpToDeviceDetailView(uId: String) {
        hideDeviceOperationPopWindow()
        startActivityForResult(DeviceInfoActivity::class.java, REQUEST_CODE_DEVICE_INFO) {
            it.putExtra("dev_uId", uId)
        }
    }

    /**
     * Calls DeviceHelper.shareDevice for this uId; its callback ignores the Int it gets and opens
     * the share-management screen.
     */
    override fun jumpToDeviceModifyPassword(uId: String) {
        DeviceHelper.getInstance().shareDevice(
            mContext as BaseActivity<*, *>, uId
        ) { _: Int? ->
            jumpToDeviceShareView(uId)
        }
        hideDeviceOperationPopWindow()
    }

    override fun jumpToDeviceShareView(uId: String) {
        hideDeviceOperationPopWindow()
        startActivity(DeviceShareManageActivity::class.java) {
            it.putExtra(
                "intent_device_uid", uId
            )
        }
    }

    /**
     * Opens the import screen by route path.
     */
    override fun jumpToImportHsDev() {
        RouterCenter.navigationActivity(activity, "/deviceCompatHs/importActivity")
    }

    /**
     * Only share devices are checked: lacking permission "4" shows the no-permission message, and
     * a true result from checkHavePermissionChannel is handled as an expired share. Owned devices
     * and an unknown uID go straight to the detail screen.
     */
    override fun jumpToMessageReminderDetailView(uID: String?) {
        hideDeviceOperationPopWindow()
        val device = DeviceManager.getDevice(uID)
        if (device != null && device.isShareDevice) {
            val util = SharePermissionUtil
            val havePermission: Boolean = util.checkPermissionType(device, "4")
            val isExpired: Boolean = util.checkHavePermissionChannel(device, "4")
            if (!havePermission) {
                showMessage(com.taltalia.core.R.string.key_download_nopermission)
                return
            } else if (isExpired) {
                showMessage(com.taltalia.core.R.string.sdk_err_share_no_period)
                return
            }
        }
        startActivity(MessageReminderDetailActivity::class.java) {
            it.putExtra(
                "dev_uId", uID
            )
        }
    }

    /**
     * A new bottom popup is built on every call, and its content view is created by
     * createDeviceOperationView when the popup asks for it.
     */
    override fun showDeviceOperationPopWindow(
        device: Device,
        position: Int,
        list: List<DeviceOperationItem>
    ) {
        pwMoreOperation = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createDeviceOperationView(device, position, list)
            }
        }.apply {
            show()
        }
    }

    /**
     * Dismisses only when the popup exists and is showing, so it can be called freely before any
     * other screen is opened.
     */
    override fun hideDeviceOperationPopWindow() {
        pwMoreOperation?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * The title color comes from Utils.getTitleColor applied to the title-bar background color.
     * Each operation tap passes its item.operation to the presenter with the same device and
     * position that opened the popup.
     */
    private fun createDeviceOperationView(
        device: Device, position: Int,
        list: List<DeviceOperationItem>
    ): View {
        val contentView = layoutInflater.inflate(R.layout.dm_popwindow_more_operation, null)
        val tvTitle = contentView.findViewById<TextView>(R.id.device_tv_title)!!
        tvTitle.text = device.deviceName
        tvTitle.setTextColor(Utils.getTitleColor(tvTitle.resources.getColor(R.color.public_titlebar_bg)))
        val deviceListView = contentView
            .findViewById<ListView>(R.id.device_lv_data)!!
        deviceListView.adapter = DeviceOperationAdapter(mContext, list) {item ->
            getP().dealDeviceOperationLogic(device, position, item.operation)
        }
        return contentView
    }

    /**
     * Three gates in order: the share's type must equal the current login mode, the sharer must
     * not be the logged-in account, and the share code must be non-empty. A failed third gate
     * returns without any message.
     */
    private fun dealWithDeviceShareInfo(context: Context, info: DeviceShareInfo) {
        LogUtil.i("dealWithDeviceShareInfo: $info")
        if (SDKConfig.getLoginMode() != info.type) {
            QvToastUtil.showL(R.string.key_share_not_support_hint)
            LogUtil.i("login mode different ,current mode:" + SDKConfig.getLoginMode() + "share from mode:" + info.type)
            return
        }
        val account = AppVariate.getUser().account
        if (!TextUtils.isEmpty(account) && account == info.ownerId) {
            QvToastUtil.showL(R.string.key_share_device_failed_hint1)
            return
        }
        if (!TextUtils.isEmpty(info.shareCode)) {
            val intent = Intent(context, ShareAcceptActivity::class.java)
            intent.putExtra("device_share_info", info)
            context.startActivity(intent)
        }
    }

    /**
     * The password typed into the unlock dialog is forwarded to the presenter together with the
     * tunnel and unlock channel given here.
     */
    override fun showEnterUnlockPassword(
        device: Device?,
        tunnel: Int,
        unlockChannel: Int
    ) {
        val dialog = MyUnlockDialog(mContext)
        dialog.setOnUnlockListener {
            getP().deviceUnlock(
                device, tunnel,
                unlockChannel, it
            )
        }
        dialog.show()
    }

    /**
     * Requires a non-null device and opens its settings through the router service, with no online
     * check.
     */
    override fun onSetting(device: Device?) {
        startDeviceSettingActivity(device!!)
    }

    private fun startDeviceSettingActivity(device: Device) {
        RouterServiceVdp.mDeviceSetting {
            it.showSettingDevice(device.cid)
        }
    }

    /**
     * Requires a non-null device; the share call here passes no callback.
     */
    override fun onShare(device: Device?) {
        DeviceHelper.getInstance().shareDevice(
            mContext as BaseActivity<*, *>, device!!.cid
        )
    }

    /**
     * Inflates a new binding each time it is called, which happens only when favoritePopWindow
     * first builds its content; the close button dismisses that popup.
     */
    private fun createFavoriteView(device: Device): View {
        popupHistoryCollectViewBinding = PopupHistoryCollectViewBinding.inflate(layoutInflater)
        popupHistoryCollectViewBinding?.run {
            ivClose.setOnClickListener { favoritePopWindow.dismiss() }
            notifyFavoriteData(device)
        }
        return popupHistoryCollectViewBinding!!.root
    }

    /**
     * No-op.
     */
    override fun onArrange(device: Device?) {
    }

    /**
     * Direct collect: the device's channels go into a favorite named after the device.
     */
    private fun collectDevice(device: Device) {
        getP().addFavorite(device.deviceName, CollectFavoriteCallback(this, device))
    }

    /**
     * The chosen favorite exists: the device's channels are added to it.
     */
    private fun Favorites.notifyFavoriteDataDone(device: Device) {
        FavoriteChannelCallback(this@DeviceManageFragment, device).onResult(this)
    }

    /**
     * The click listener is set again on every call so it uses the latest device. The check counts
     * the device's channels plus the favorite's, minus device channels already in it. Example: 10
     * channels, a favorite holding 250, 3 already present gives 260 − 3 = 257, over 256, so the
     * message shows and the popup closes. With 6 present it gives 254, and the channels are added.
     */
    private fun notifyFavoriteData(device: Device) {
        if (mFavoriteListAdapter == null) {
            mFavoriteListAdapter = FavoriteListAdapter(DeviceManager.getFavoriteList())
            popupHistoryCollectViewBinding?.run {
                rvHistoryView?.run {
                    layoutManager = LinearLayoutManager(mContext)
                    setHasFixedSize(true)
                    adapter = mFavoriteListAdapter
                }
            }
        } else {
            mFavoriteListAdapter?.setNewData(DeviceManager.getFavoriteList())
        }

        mFavoriteListAdapter?.run {
            setOnItemClickListener { _, _, position ->
                getItem(position)?.apply {
                    // 收藏夹内的通道数不能超过上限
                    val saveChannelNum = device.subChannelList.size + favoriteChannelList.size
                    var deleteChannelNum = 0
                    for (subChannel in device.subChannelList) {
                        if (AppDatabase.alreadyExisted(null, subChannel, favoriteChannelList)) {
                            deleteChannelNum++
                        }
                    }
                    if ((saveChannelNum - deleteChannelNum) > 256) {
                        val maxChannelHint = getString(R.string.key_device_collect_channel_max)
                        showMessage(String.format(maxChannelHint, 256))
                        favoritePopWindow.dismiss()
                        return@setOnItemClickListener
                    }

                    // 将通道添加到该收藏夹
                    getP().addFavorite(DeviceManager.getFavoriteList()[position].favoritesName) {
                        notifyFavoriteDataDone(device)
                    }
                }
            }
        }
    }

    /**
     * The first call builds the picture adapter and its RecyclerView wiring. Later calls replace
     * its list and either reapply the current search text or notify a plain change, so a refresh
     * does not undo an active filter.
     */
    private fun setData(list: List<Device>?) {
        if (mAdapter1 == null) {
            binding?.run {
                rvList.layoutManager = LinearLayoutManager(mContext)
            }
            mAdapter1 = DeviceAdapter(mContext, binding?.rvList, binding?.xvrTitle?.root, list, mainService)
            mAdapter1?.setOnItemClickListener(object : DeviceAdapter.OnItemClickListener {
                // Row more-button: same presenter path as the drag list's more button.
                override fun onCallFunction(v: View, position: Int, device: Device) {
                    hideSearchView()
                    getP().moreDeviceOperationSwitch(device, position)
                }

                // DialogUtils offers two choices: pick an existing favorite from the popup, or
                // collect straight into a favorite named after the device.
                override fun onCollectFunction(device: Device?) {
                    DialogUtils.showCollectDialog(weak, { showCollectPopWindow(device!!) }) { collectDevice(device!!) }
                }

                // The preview opens only from the presenter's bind-check callback, with the device
                // cid and channel id as extras.
                override fun onPreviewChannel(channel: SubChannel?) {
                    hideSearchView()
                    getP().checkBindStatus(channel?.getDevice(), {
                        Intent().run {
                            putExtra("intent_device_uid", channel?.getDevice()?.cid)
                            putExtra("intent_device_channel_num", channel?.id)
                            PreviewHelper.startPreviewClass(this, mContext)
                        }
                    })
                }

                // Devices whose ability allows only QR-code unlock go to settings instead of
                // preview; a null device or cid does nothing.
                override fun onPreviewDevice(device: Device?) {
                    hideSearchView()
                    if (device != null && device.deviceAbility != null && device.deviceAbility.isOnlySupportQRCodeUnlock) {
                        LogUtil.i("on preview is only support qr code unlock device goto setting activity")
                        startDeviceSettingActivity(device)
                    } else {
                        if (device != null && device.cid != null) {
                            jumpToPreview(device.cid)
                        }
                    }
                }

                override fun itemClick() {
                    hideSearchView()
                }

                // The network check comes first. A null device counts as passing the online check
                // and goes on to the alarm route.
                override fun onCallInner(device: Device?) {
                    hideSearchView()
                    if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                        showMessage(R.string.key_general_network_unavailable)
                        return
                    }

                    if (device == null || device.isShowOnline) {
                        RouterServiceVdp.mAlarm { it.showAlarm(device) }
                    } else {
                        showMessage(R.string.key_device_offline)
                    }
                }

                // Checks in order: network, null device, online state, then for share devices
                // permission "15" held and not expired. The confirmation dialog is skipped once
                // the user has ticked no-longer-remind.
                override fun switchDeviceArming(device: Device?, alarmPolicyType: Int) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(getString(R.string.key_general_network_unavailable))
                        return
                    }

                    if (device == null) {
                        return
                    }

                    if (!device.isShowOnline) {
                        showMessage(R.string.key_device_offline)
                        return
                    }

                    if (device.isShareDevice) {
                        val util = SharePermissionUtil
                        val checkPermission: Boolean = util.checkPermissionType(device, "15")
                        val checkExpired: Boolean = util.checkHavePermissionChannel(device, "15")
                        if (!checkPermission) {
                            showMessage(getString(R.string.key_download_nopermission))
                            return
                        } else if (checkExpired) {
                            showMessage(getString(R.string.sdk_err_share_no_period))
                            return
                        }
                    }
                    if (!SpUtil.getInstance().isSwitchDeviceArmingModeNoTip) {
                        showSwitchDeviceArmingModeDialog(device, alarmPolicyType)
                    } else {
                        getP().switchDeviceArmingMode(device, alarmPolicyType)
                    }
                }

                // Pushes isEnabled to both containers only when it differs from the last value.
                override fun refreshScrollEnable(isEnabled: Boolean) {
                    hideSearchView()
                    if (isEnabledState != isEnabled) {
                        isEnabledState = isEnabled
                        binding?.xrefreshview?.isEnabled = isEnabledState
                        binding?.xrefreshview1?.isEnabled = isEnabledState
                    }
                }

                // Share devices of the IPC/IoT/fisheye-without-attachment kind are checked on the
                // raw permission string, which must contain "4" or "9999" unless it is empty, then
                // on expiry. Other share devices use checkPermissionType "4", then expiry. Owned
                // devices skip these checks.
                override fun switchDeviceAlarmState(device: Device?, alarmPolicyType: Int) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showMessage(getString(R.string.key_general_network_unavailable))
                        return
                    }

                    if (device == null) {
                        return
                    }

                    if (!device.isShowOnline) {
                        showMessage(getString(R.string.key_device_offline))
                        return
                    }

                    if (device.isShareDevice) {
                        if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
                            if (!TextUtils.isEmpty(device.permission)) {
                                if (!device.permission.contains("4") && !device.permission.contains("9999")) {
                                    showMessage(getString(R.string.key_download_nopermission))
                                    return
                                }
                            }
                            val checkExpired: Boolean = SharePermissionUtil
                                .checkHavePermissionChannel(
                                    device, "4"
                                )
                            if (checkExpired) {
                                showMessage(getString(R.string.sdk_err_share_no_period))
                                return
                            }
                        } else {
                            val checkPermission: Boolean = SharePermissionUtil
                                .checkPermissionType(
                                    device, "4"
                                )
                            if (!checkPermission) {
                                showMessage(getString(R.string.key_download_nopermission))
                                return
                            } else {
                                val checkExpired: Boolean = SharePermissionUtil
                                    .checkHavePermissionChannel(
                                        device, "4"
                                    )
                                if (checkExpired) {
                                    showMessage(getString(R.string.sdk_err_share_no_period))
                                    return
                                }
                            }
                        }
                    }

                    getP().updateAlarmSwitchStatus(device, alarmPolicyType)
                }
            })
            // The vararg extras from the adapter are spread back into onAttachmentClick's vararg.
            mAdapter1?.setAttachmentClickListener{device,
                                                 subDevice,
                                                 deviceType,
                                                 subType,
                                                 additional
                                                 ->
                onAttachmentClick(device, subDevice,
                    deviceType, subType, *additional)}

            // 为列表设置固定容量的回收池
            val recycledViewPool = RecyclerView.RecycledViewPool()
            // View type 0 keeps at most 16 recycled rows in this pool.
            recycledViewPool.setMaxRecycledViews(0, 16)
            binding?.rvList?.run {
                setRecycledViewPool(recycledViewPool)
            }
            binding?.rvList?.adapter = mAdapter1
        } else {
            mAdapter1?.setmList(list)
            if (!TextUtils.isEmpty(binding?.svDevice?.query)) {
                mAdapter1?.setFilterInfo(binding?.svDevice?.query.toString())
            } else {
                mAdapter1?.myNotifyDataSetChanged()
            }
        }
    }

    /**
     * Settles search and stops both refresh headers before toggling the drawer.
     */
    private fun onMenuClick() {
        hideSearchView()
        binding?.xrefreshview?.stopRefresh()
        binding?.xrefreshview1?.stopRefresh()
        mainService?.toggleDrawer()
    }

    /**
     * The first right icon shows the fold state and toggles it; the second opens the add-device
     * flow.
     */
    private fun setTitlebarRightCustomView() {
        mTitlebar?.run {
            val titleBarView = rightCustomView
            ivImportDev = titleBarView.findViewById<View>(R.id.titlebar_iv_right_first) as ImageView
            val ivAddDev = titleBarView.findViewById<View>(R.id.titlebar_iv_right_second) as ImageView
            ivImportDev?.setImageResource(
                 if (SpUtil.getInstance().isFoldDeviceListPic) R.drawable.dm_selecto_fold_dev
                    else R.drawable.dm_selecto_expand_dev
            )
            ivAddDev.setImageResource(R.drawable.selector_add_dev)

            ivImportDev?.setOnClickListener {
                onFoldClick()
            }
            ivAddDev.setOnClickListener { jumpToAddOrToast() }
        }
    }

    /**
     * Flips and persists the fold flag, then swaps the containers without reloading, since both
     * adapters already hold the same data. Refresh is stopped first, so a pull running in the
     * container being hidden does not keep going.
     */
    private fun onFoldClick() {
        SpUtil.getInstance().isFoldDeviceListPic = !SpUtil.getInstance().isFoldDeviceListPic
        ivImportDev?.setImageResource(
            if (SpUtil.getInstance().isFoldDeviceListPic) R.drawable.dm_selecto_fold_dev
            else R.drawable.dm_selecto_expand_dev
        )
        binding?.xrefreshview?.stopRefresh()
        binding?.xrefreshview1?.stopRefresh()
        if (!SpUtil.getInstance().isFoldDeviceListPic) {
            binding?.xrefreshview?.visibility = View.VISIBLE
            binding?.xrefreshview1?.visibility = View.GONE
        } else {
            binding?.xrefreshview?.visibility = View.GONE
            binding?.xrefreshview1?.visibility = View.VISIBLE

        }
    }

    /**
     * On TV builds adding is refused with a toast.
     */
    private fun jumpToAddOrToast() {
        if (Constants.isTvDevice) {
            ToastUtils.showS(getString(R.string.key_tv_mode_support))
            return
        }
        jumpToAddDeviceView()
    }

    /**
     * The first call creates the popup at two fifths of the screen height, e.g. 2400 px gives 960
     * px. Later calls reuse it and rebind the favorite list to the new device before showing.
     */
    fun showCollectPopWindow(device: Device) {
        if (::favoritePopWindow.isInitialized) {
            notifyFavoriteData(device)
            favoritePopWindow.show()
        } else {
            favoritePopWindow = object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createFavoriteView(device)
                }
            }.apply {
                height = AppVariate.getScreenHeight() * 2 / 5
                show()
            }
        }
    }

    /**
     * Offline devices are refused first. subType picks the action: 0 unlock, 1 elevator, 2 alarm
     * password (a failed SubAlarm cast is only logged), 3 light, 4 single-channel preview, 5
     * settings, 6 F1 state. Other values do nothing. Branches 0 and 2 read additional[0], so the
     * adapter must pass at least one extra.
     */
    private fun onAttachmentClick(
        device: Device,
        subDevice: SubDevice?,
        deviceType: Int,
        subType: Int,
        vararg additional: Int
    ) {
        hideSearchView()
        if (!device.isShowOnline) {
            showMessage(R.string.key_device_offline)
            return
        }
        when (subType) {
            0 -> getP().deviceUnlock(device, additional[0], subDevice!!.id)
            1 -> getP().callElevator(device, subDevice!!.id)
            2 -> try {
                showEnterAlarmPassword(device,
                    subDevice as SubAlarm, additional[0], deviceType)
            } catch (e: Exception) {
                LogUtil.e(e.toString())
            }
            3 -> getP().openLight(device, subDevice)
            4 -> {
                val channel = DeviceManager.getSubChannel(device.cid, subDevice!!.id)
                val channelCards: MutableList<ChannelCard> = ArrayList()

                device.setCurrentChannelNo(subDevice.id)
                channelCards.add(ChannelCard(channel))

                if (mainService?.switchPreviewFragment(channelCards) == true) {
                    AppVariate.isFromAlarmOrDeviceFrg = true
                }
            }
            5 -> {
                RouterServiceVdp.mDeviceSetting { it.showSettingDevice(device.cid) }
            }
            6 -> getP().setF1State(device)
        }
    }

    /**
     * The password field is limited to AppConst.PASSWORD_MAX_LENGTH with the "[<>]" pattern passed
     * to setEtInputLimit. The typed text goes to setAlarmStatus only on Confirm.
     */
    private fun showEnterAlarmPassword(device: Device,
                                       subDevice: SubAlarm,
                                       deviceType: Int, subType: Int) {
        MyDialog2(mContext).run {
            setTitle(R.string.key_enter_password)
            setEtInputLimit(AppConst.PASSWORD_MAX_LENGTH, "[<>]")
            setEditHintText(R.string.key_password_length_hint)
            setPositiveClickListener(R.string.key_confirm) {
                dismiss()
                getP().setAlarmStatus(device, subDevice, deviceType, getEditText(),
                    subType)
            }
            setShowOrHideEdit(true)
            setNegativeClickListener(R.string.key_cancel) { dismiss() }
            show()
        }
    }

    /**
     * A share device counts as lacking permission when permission "4" is missing or
     * checkHavePermissionChannel returns true; owned devices always count as having it.
     */
    fun showSwitchDeviceArmingModeDialog(
        device: Device,
        alarmPolicyType: Int
    ) {
        if (mDialog != null) return
        mDialog = MyDialog2(mContext)

        // 判断是否有联网报警权限，无权限时提示文本不同
        var hasPermission = true // 先假设有权限
        if (device.isShareDevice) {
            val util = SharePermissionUtil
            val havePermission: Boolean = util.checkPermissionType(device, "4")
            val isExpired: Boolean = util.checkHavePermissionChannel(device, "4")
            if (!havePermission) { //无权限
                hasPermission = false
            } else if (isExpired) {
                hasPermission = false
            } // 权限有效且未过期时 hasPermission = 有联网报警权限
        }

        mDialog!!.setTitle(R.string.taltalia_key_prompt)
        // disarmState 0 is treated as disarmed. The message varies with the current mode, camera
        // (IPC, or one channel and not VSU) or not, and whether share permission "4" is held and unexpired.
        if (device.disarmState == 0) { // 当前为撤防模式
            if (device.isIpcDevice || device.isMultiIpcDevice || !device.isVsuDevice && device.isSingleChannelDevice) { // IPC设备
                if (!hasPermission) { //无权限
                    mDialog!!.setMessage(R.string.K9413_disarm_addipcdisarmtip)
                } else {
                    mDialog!!.setMessage(R.string.K9409_disarm_ipcdisarmtip)
                }
            } else { // NVR设备
                if (!hasPermission) { //无权限
                    mDialog!!.setMessage(R.string.K9415_disarm_addnvrdisarmtip)
                } else {
                    mDialog!!.setMessage(R.string.K9411_disarm_nvrdisarmtip)
                }
            }
        } else { //当前为布防模式
            if (device.isIpcDevice || device.isMultiIpcDevice || !device.isVsuDevice && device.isSingleChannelDevice) { // IPC设备
                if (!hasPermission) { //无权限
                    mDialog!!.setMessage(R.string.K9412_disarm_addipcarmtip)
                } else {
                    mDialog!!.setMessage(R.string.K9408_disarm_ipcarmtip)
                }
            } else { // NVR设备
                if (!hasPermission) { //无权限
                    mDialog!!.setMessage(R.string.K9414_disarm_addnvrarmtip)
                } else {
                    mDialog!!.setMessage(R.string.K9410_disarm_nvrarmtip)
                }
            }
        }
        mDialog!!.run {
            setCheckBoxText(R.string.taltalia_key_noLongerRemind)
            // Both buttons store the no-longer-remind choice when it is ticked, but only Confirm
            // switches the mode. Each clears mDialog, and the dialog cannot be dismissed any other
            // way, so the field always resets.
            setPositiveClickListener(R.string.key_confirm) {
                if (mDialog!!.isChecked) {
                    SpUtil.getInstance().isSwitchDeviceArmingModeNoTip = true
                }
                getP().switchDeviceArmingMode(device, alarmPolicyType)
                mDialog!!.dismiss()
                mDialog = null
            }
            setNegativeClickListener(R.string.key_cancel) {
                if (mDialog!!.isChecked) {
                    SpUtil.getInstance().isSwitchDeviceArmingModeNoTip = true
                }
                mDialog!!.dismiss()
                mDialog = null
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    /**
     * VDP devices use the full config call with type and ids, others the IoT one. Without an
     * attached activity nothing happens.
     */
    override fun jumpToDeviceConfigurationView(uId: String, isVdpDevice: Boolean, deviceType: String,
                                               sourceId: Int, parseId: Int) {
        hideDeviceOperationPopWindow()
        activity?.let {
            if (isVdpDevice) {
                deviceConfigService?.config(it, uId, deviceType, sourceId, parseId)
                    ?: logI("not found device config service")
            } else {
                deviceConfigIotService?.config(it, uId) ?: logI("not found device config iot service")
            }
        }

    }

    /**
     * Marks matching IP-added devices online (1) or offline (0) in both adapters' data. The
     * notifies are posted to each list view, so they run on the UI thread after the current work.
     */
    override fun updateDevice(cid: String, isOnline: Boolean) {
        // 将IP添加设备的在线状态保存到Device中
        val vdpDeviceList: List<Device>? = mAdapter1?.getData()
        if (vdpDeviceList != null) {
            for (i in vdpDeviceList.indices) {
                val device = vdpDeviceList[i]
                if (device.isIpAdd && device.cid == cid) {
                    // 保存到Device中，然后通知adapter更新Item
                    device.devOnlineState = if (isOnline) 1 else 0
                    binding?.rvList?.post {
                        mAdapter1?.notifyItemChanged(i)
                    }
                }
            }
        }
        val dmDeviceList = mAdapter.getData()
        if (dmDeviceList != null) {
            for (i in dmDeviceList.indices) {
                val device = dmDeviceList[i]
                if (device.isIpAdd && device.cid == cid) {
                    // 保存到Device中，然后通知adapter刷新列表
                    device.devOnlineState = if (isOnline) 1 else 0
                    binding?.devlist?.post { mAdapter.notifyDataSetChanged() }
                }
            }
        }
    }

    /**
     * When the service asks for camera permission, adding starts only from the permission
     * callback; the scan result returns under REQUEST_CODE_QR_SCAN.
     */
    private fun jumpToAddDeviceView() {
        deviceAddService?.run {
            if (isNeedAddDeviceCameraPermission()) {
                QvPermissionUtils.launchCamera(mContext) {
                    addDevice(this@DeviceManageFragment, REQUEST_CODE_QR_SCAN)
                }
            } else {
                addDevice(this@DeviceManageFragment, REQUEST_CODE_QR_SCAN)
            }
        }
    }


    /**
     * Device-info results need a non-null Intent. Code 101 redraws from DeviceManager, and 100
     * previews the uid sent back under "dev_uId".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_DEVICE_INFO -> {
                data?.let {
                    when (resultCode) {
                        101 -> {
                            showUpdateDeviceListView(DeviceManager.getDeviceList())
                        }

                        100 -> {
                            mIsToPreview = true
                            val uid = it.getSerializableExtra("dev_uId") as String
                            jumpToPreview(uid)
                        }
                    }
                }
            }

            // Only RESULT_OK is handled. Null data gives a null qrType, and a missing extra gives
            // -1; neither matches a branch.
            REQUEST_CODE_QR_SCAN -> {
                if (resultCode == Activity.RESULT_OK) {
                    val qrType: Int? = data?.getIntExtra("qr_type", -1)
                    when (qrType) {
                        1 -> {
                            val deviceAddInfo: DeviceAddInfo? = data.getParcelableExtra("deviceBindQrCodeInfo")
                            deviceAddInfo?.let { jumpToManualAddDeviceView(it) }
                        }

                        2 -> {
                            val deviceShareInfo: DeviceShareInfo? = data.getParcelableExtra("device_share_info")
                            deviceShareInfo?.let { dealWithDeviceShareInfo(mContext, it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both an attached activity and the add service; the QR info goes in under the same
     * extra key it arrived with.
     */
    private fun jumpToManualAddDeviceView(deviceAddInfo: DeviceAddInfo) {
        activity?.let {
            deviceAddService?.let {deviceAddService ->
                val intent = Intent().apply {
                    putExtra("deviceBindQrCodeInfo", deviceAddInfo)
                }
                deviceAddService.directAddDevice(it, 100, intent)
            }
        }
    }

    /**
     * Showing or hiding a fragment does not run onPause or onResume, so they are called here by
     * hand. Collect and share dialogs are dismissed on both transitions.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        if (::favoritePopWindow.isInitialized) {
            favoritePopWindow.dismiss()
        }
        DialogUtils.mDialog?.dismiss()
        DeviceHelper.getInstance().dismissDialog()
    }

    /**
     * Leaves the screen without an open keyboard, refresh spinner or operation popup.
     */
    override fun onPause() {
        super.onPause()
        hideSearchView()
        binding?.xrefreshview?.stopRefresh()
        binding?.xrefreshview1?.stopRefresh()
        hideDeviceOperationPopWindow()
    }

    /**
     * A refresh starts only when processLogic has not just loaded and the search box is empty, so
     * a filtered list is not replaced under the user. Pull refresh is re-enabled on the drag list
     * when AppConfig allows drag sorting.
     */
    override fun onResume() {
        super.onResume()
        if (isHidden) {
            return
        }

        val query = binding?.svDevice?.query
        if (!mIsHasLoadData && TextUtils.isEmpty(query)) {
            if (!SpUtil.getInstance().isFoldDeviceListPic) {
                binding?.xrefreshview?.startRefresh()
            } else {
                binding?.xrefreshview1?.startRefresh()
            }
        }
        mIsHasLoadData = false
        mIsToPreview = false
        if (AppConfig.IS_SUPPORT_DRAG_DEV_LIST) {
            binding?.xrefreshview1?.setPullRefreshEnable(true)
        }
        if (AppVariate.getIsNeedJumpToScan()) {
            jumpToAddDeviceView()
        }
    }

    /**
     * Starts both containers, including the hidden one.
     */
    fun refresh() {
        binding?.xrefreshview?.startRefresh()
        binding?.xrefreshview1?.startRefresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept weak so the stored activity can still be collected after the fragment lets go of
        // it.
        weak = WeakReference(activity)
    }

    /**
     * Popups tied to this screen are closed when it stops.
     */
    override fun onStop() {
        super.onStop()
        if (::favoritePopWindow.isInitialized) {
            favoritePopWindow.dismiss()
        }
        DialogUtils.mDialog?.dismiss()
    }

    /**
     * Distinct request codes let onActivityResult tell the device-info result from the QR-scan
     * result.
     */
    companion object {
        private const val REQUEST_CODE_DEVICE_INFO = 2
        private const val REQUEST_CODE_QR_SCAN = 1
    }
}
