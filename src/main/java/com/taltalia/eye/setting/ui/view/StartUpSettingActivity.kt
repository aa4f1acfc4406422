/*
 * Lets the user pick what plays at launch (the last channels, a favorite group, one device, or
 * nothing) and stores the choice through SpUtil. The saved startUpMode string has the form
 * "type&favorite&device", where the favorite and device parts read "name:cid". initView splits
 * that string into mode, highlights the saved option, builds the device list and the favorite map,
 * then restores the end labels; that order matters because setDeviceEndName reads the flags the
 * two builders set. Picking a favorite or a device opens one shared list dialog, and its clicks go
 * through itemClickListener, which saves the new string and calls selectDevice to fill the preview
 * card and audio maps.
 */
package com.taltalia.eye.setting.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.singleClick
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.PopDeviceViewBinding
import com.taltalia.eye.setting.databinding.SettingActivityStartupBinding
import com.taltalia.eye.setting.ui.adapter.DeviceAdapter
import com.taltalia.eye.setting.ui.model.DeviceInfo

class StartUpSettingActivity : TitlebarBaseActivity<SettingActivityStartupBinding, IPresenter>() {

    /**
     * Set by filterLocalDevice when the saved device's cid matches an unbound device;
     * setDeviceEndName keeps the saved device text only if this is true.
     */
    private var isContainCurrentDevice = false
    /**
     * Set by getCollectDevice when the saved favorite name still matches a favorite group.
     */
    private var isContainCurrentCollect = false
    /**
     * Pieces of the saved startUpMode: index 0 is the start-up type, 1 the favorite entry, 2 the
     * device entry.
     */
    private lateinit var mode: List<String>
    var loadingDialog: Dialog? = null
    /**
     * Start-up option in use: 0 last channel, 1 favorite group, 2 device, 3 disabled; selectDevice
     * branches on it.
     */
    private var startUpType = 0
    private var collectEndName = ""
    private var deviceEndName = ""
    /**
     * Unbound devices offered in the device dialog, rebuilt by filterLocalDevice.
     */
    private var sDeviceList = ArrayList<DeviceInfo>()
    var deviceAdapter: DeviceAdapter? = null
    /**
     * Favorite groups keyed by name, so two groups with the same name keep only the later one.
     */
    private var sCollectMap = mutableMapOf<String, DeviceInfo>()
    /**
     * Which list the dialog shows and how a click in it is read: 1 favorites, 2 devices; set
     * before each dialog opens.
     */
    private var type = 1
    var deviceViewBinding: PopDeviceViewBinding? = null

    override fun getViewBinding(): SettingActivityStartupBinding {
        return SettingActivityStartupBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun initView(savedInstanceState: Bundle?) {
        // Default of five empty slots, so mode[1] and mode[2] can be read even when nothing has
        // been saved yet.
        mode = listOf("", "&", "", "&", "")
        setTitlebar(getString(R.string.key_config_launch_set))
        val mSBinding = binding
        val startUpMode = SpUtil.getInstance().startUpMode
        // Without "&" the stored value is not a saved choice, so the last-channel option is
        // highlighted as the default.
        if (startUpMode.contains("&")) {
            // For example "2&Home:&Cam:abc" becomes ["2", "Home:", "Cam:abc"], which highlights
            // the device option.
            mode = startUpMode.split("&")
            Integer.parseInt(mode[0]).let {
                when (it) {
                    0 -> mSBinding.tvLastChannel.setNameColor(R.color.blue_tony)

                    1 -> mSBinding.tvPlayCollect.setNameColor(R.color.blue_tony)

                    2 -> mSBinding.tvPlayDevice.setNameColor(R.color.blue_tony)

                    3 -> mSBinding.tvDisabled.setNameColor(R.color.blue_tony)
                }
            }
        } else {
            mSBinding.tvLastChannel.setNameColor(R.color.blue_tony)
        }
        // These two calls must run before setDeviceEndName, which reads the flags they set.
        filterLocalDevice()
        getCollectDevice()
        setDeviceEndName()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is only hidden after a pick so it can be reused; dismissing here removes its
        // window along with the activity.
        loadingDialog?.dismiss()
    }

    override fun setListener() {
        binding.run {
            tvLastChannel.singleClick {
                tvLastChannel.setNameColor(R.color.blue_tony)
                tvPlayCollect.setNameColor(R.color.white)
                tvPlayDevice.setNameColor(R.color.white)
                tvDisabled.setNameColor(R.color.white)
                startUpType = 0
                // Rewrites the whole string with the current favorite and device entries, so
                // switching options keeps those saved entries.
                SpUtil.getInstance().setStartUpMode("$startUpType&$collectEndName&$deviceEndName")
                SpUtil.getInstance().startupSettingType = startUpType.toString()
            }

            tvPlayCollect.singleClick {
                // type has to be set before the dialog opens, because the item click handler reads
                // it to decide which entry to save.
                type = 1
                showVerificationCodeDialog(getString(R.string.key_config_play_favorite_group))
            }

            tvPlayDevice.singleClick {
                type = 2
                showVerificationCodeDialog(getString(R.string.key_config_play_device))
            }

            tvDisabled.singleClick {
                tvDisabled.setNameColor(R.color.blue_tony)
                tvLastChannel.setNameColor(R.color.white)
                tvPlayCollect.setNameColor(R.color.white)
                tvPlayDevice.setNameColor(R.color.white)
                startUpType = 3
                SpUtil.getInstance().setStartUpMode("$startUpType&$collectEndName&$deviceEndName")
                // Passing nulls sends selectDevice to its else branch, which stores empty preview
                // and audio maps.
                selectDevice(null, null)
                SpUtil.getInstance().startupSettingType = startUpType.toString()
            }
        }
    }

    /**
     * Devices whose deviceBindState is null are the only ones listed; the cid after ':' in mode[2]
     * is checked against each of them.
     */
    private fun filterLocalDevice() {
        sDeviceList.clear()
        val deviceList = DeviceManager.getDeviceList()
        for (device in deviceList) {
            if (device.deviceBindState == null) {
                sDeviceList.add(DeviceInfo(device.deviceName, device.cid, null))
                if (mode[2].contains(":")) {
                    if (device.cid == mode[2].split(":")[1]) {
                        isContainCurrentDevice = true
                    }
                }
            }
        }
    }

    /**
     * Fills each favorite's channel list with only those entries whose uid matches a known device
     * and whose sub channel resolves, then records each group by name.
     */
    private fun getCollectDevice() {
        sCollectMap.clear()
        val allFavoritesChannelByUserId = AppDatabase.getAllFavoritesChannelByUserId()
        val favorites = AppDatabase.getAllFavorites()
        for (f in favorites) {
            val id = f.id
            for (fc in allFavoritesChannelByUserId) {
                // Only channel rows that belong to the current favorite group are considered.
                if (id != fc.favoritesId) continue
                var uid = fc.uid
                val devices = DeviceManager.getDeviceList()
                for (d in devices) {
                    // The first device with a matching cid decides; the loop breaks after adding,
                    // so each row is added at most once.
                    if (!TextUtils.isEmpty(uid) && uid == d?.cid) {
                        val subChannel = DeviceManager.getSubChannel(uid, fc.channelNo)
                            ?: continue
                        fc.channel = subChannel
                        f.favoriteChannelList.add(fc)
                        break
                    }
                }
            }
            // Saved favorite entries keep the group name before ':', so the name is compared with
            // favoritesName.
            if (mode[1].contains(":")) {
                if (f.favoritesName == mode[1].split(":")[0]) {
                    isContainCurrentCollect = true
                }
            }
            sCollectMap[f.favoritesName] = DeviceInfo(f.favoritesName, "", f.favoriteChannelList)
        }
    }

    /**
     * Handles a pick in the shared dialog: it highlights the chosen option, stores "value:cId" in
     * the matching entry, saves the full mode string and the type, then builds the preview maps.
     */
    private val itemClickListener = object : DeviceAdapter.OnItemClickListener {
        override fun onClick(value: String, cId: String) {
            with(binding) {
                if (type == 1) {
                    startUpType = type
                    tvPlayCollect.setNameColor(R.color.blue_tony)
                    tvPlayDevice.setNameColor(R.color.white)
                    tvDisabled.setNameColor(R.color.white)
                    tvLastChannel.setNameColor(R.color.white)
                    collectEndName = "$value:$cId"
                    binding.tvPlayCollect.setNameEnd(value)
                    SpUtil.getInstance().setStartUpMode("$startUpType&$collectEndName&$deviceEndName")
                    SpUtil.getInstance().startupSettingType = startUpType.toString()
                    selectDevice(value, cId)
                    // hide keeps the dialog and its adapter for the next time setData is called.
                    loadingDialog?.hide()
                } else if (type == 2) {
                    startUpType = type
                    tvPlayDevice.setNameColor(R.color.blue_tony)
                    tvDisabled.setNameColor(R.color.white)
                    tvLastChannel.setNameColor(R.color.white)
                    tvPlayCollect.setNameColor(R.color.white)
                    deviceEndName = "$value:$cId"
                    binding.tvPlayDevice.setNameEnd(value)
                    SpUtil.getInstance().setStartUpMode("$startUpType&$collectEndName&$deviceEndName")
                    SpUtil.getInstance().startupSettingType = startUpType.toString()
                    selectDevice(value, cId)
                    loadingDialog?.hide()
                }
            }
        }
    }

    /**
     * Both maps are cleared at the start of every selectDevice call and then handed to SpUtil.
     */
    private val cardMap = HashMap<Int, ChannelCard>()
    private val videoMap = HashMap<Int, Boolean>()

    /**
     * s is the favorite name used in case 1, and s1 is the device cid used in case 2.
     */
    private fun selectDevice(s: String?, s1: String?) {
        cardMap.clear()
        videoMap.clear()
        when (startUpType) {
            0 -> {
                // Last-channel mode reuses the card and audio maps DeviceManager holds from the
                // previous session.
                SpUtil.getInstance().previewChannelMap = DeviceManager.getInstance().lastCardMap
                SpUtil.getInstance().needAudioMap =
                    DeviceManager.getInstance().lastConvertNeedAudioMap
            }

            1 -> {
                // Channels without a resolved channel are dropped, and the rest are numbered from
                // 0; three channels give cards 0, 1 and 2, all with audio off.
                var channelList = sCollectMap[s]?.favoriteList?.toMutableList()
                val subList = mutableListOf<SubChannel>()
                channelList?.forEach { subChannel -> subChannel.channel?.let { subList.add(it) }} //筛选收藏组中的通道
                for (i in subList.indices) {
                    cardMap[i] = ChannelCard(subList[i])
                    videoMap[i] = false
                }
                SpUtil.getInstance().previewChannelMap = cardMap
                SpUtil.getInstance().needAudioMap = videoMap
            }

            2 -> {
                val u = DeviceManager.getDevice(s1)
                val channelList = u?.deviceServiceAttachmentInfo?.channelList
                // For this device kind only the first channel is placed at slot 0, and channelMap
                // is not cleared first, so keys left from earlier stay and also become cards.
                if (u.isVdpDevice){
                    channelList?.get(0)?.apply {
                        this.isStop = false
                    }?.also {
                        DeviceManager.getInstance().channelMap[0] = it
                        // Every key in channelMap gets a card and audio off; a key with a null
                        // value would fail the !! here.
                        DeviceManager.getInstance().channelMap.keys.forEach { i ->
                            cardMap[i] = DeviceManager.getInstance().channelMap[i]?.let { c ->
                                ChannelCard(c)
                            }!!
                            videoMap[i] = false
                        }
                    }
                }else{
                    if (channelList != null) {
                        // Cleared first so channels from a previously chosen device do not remain.
                        DeviceManager.getInstance().channelMap.clear()
                        for (i in channelList.indices) {
                            // Null entries are skipped, so their indices are left empty in
                            // channelMap; for example [a, null, c] fills keys 0 and 2.
                            channelList[i]?.apply {
                                this.isStop = false
                            }?.also {
                                DeviceManager.getInstance().channelMap[i] = it
                            }
                        }
                        DeviceManager.getInstance().channelMap.keys.forEach { i ->
                            cardMap[i] = DeviceManager.getInstance().channelMap[i]?.let { c ->
                                ChannelCard(c)
                            }!!
                            videoMap[i] = false
                        }
                    }
                }
                SpUtil.getInstance().previewChannelMap = cardMap
                SpUtil.getInstance().needAudioMap = videoMap
            }

            else -> {
                // Disabled mode (3), or any other value, stores empty maps so nothing is
                // previewed.
                SpUtil.getInstance().previewChannelMap = HashMap<Int, ChannelCard>()
                SpUtil.getInstance().needAudioMap = HashMap<Int, Boolean>()
            }
        }
        // Runs after every branch: four windows are set and the stop-all flag is cleared.
        SpUtil.getInstance().currentWindowNum = 4
        SpUtil.getInstance().setIsStopAll(false)
    }

    /**
     * Builds the dialog, its list and its adapter on the first call only; later calls reuse them,
     * changing only the title and the adapter data.
     */
    private fun setData(list: List<DeviceInfo>, s: String) {
        if (deviceAdapter == null) {
            deviceViewBinding = PopDeviceViewBinding.inflate(LayoutInflater.from(mContext), null, false)
            deviceViewBinding?.let {
                it.tvTitle.text = s
                it.tvTitle.text = s
                deviceAdapter = DeviceAdapter(list, itemClickListener)
                it.rlView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                val mDividerItemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
                // Dividers use the app's own drawable instead of the default list divider.
                mDividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider_recyclerview))
                it.rlView.addItemDecoration(mDividerItemDecoration)
                it.rlView.adapter = deviceAdapter
                it.rlView.adapter
                //弹窗显示
                loadingDialog = Dialog(context, R.style.NormalDialogStyle).apply {
                    this.setContentView(it.root)
                }
                loadingDialog?.setCancelable(true)
                loadingDialog?.setCanceledOnTouchOutside(true)
                val window: Window? = loadingDialog?.window
                val lp = window!!.attributes
                val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                // The width is three quarters of the screen, for example 1080 px gives 810; the
                // height is a fixed 1000 px.
                lp.width = (dm.widthPixels * 0.75).toInt()
                lp.height = 1000
                lp.gravity = Gravity.CENTER
                window.attributes = lp
                loadingDialog?.show()
            }
        } else {
            // When reused, the dialog keeps its listener and size, and only its title and rows
            // change.
            deviceViewBinding?.tvTitle?.text = s
            deviceAdapter?.notifyData(list)
            loadingDialog?.show()
        }

    }

    /**
     * If the saved entry no longer exists, the entry is reset to empty, so the next saved string
     * drops it.
     */
    private fun setDeviceEndName() {
        collectEndName = if (isContainCurrentCollect) mode[1] else ""
        deviceEndName = if (isContainCurrentDevice) mode[2] else ""
        binding.tvPlayCollect.setNameEnd(setEndName(isContainCurrentCollect, 1))
        binding.tvPlayDevice.setNameEnd(setEndName(isContainCurrentDevice, 2))
    }

    /**
     * slot selects the entry in mode: 1 for the favorite, 2 for the device; stillListed says whether
     * that saved choice still exists.
     */
    private fun setEndName(stillListed: Boolean, slot: Int): String {
        // Stays empty when the entry is not listed or has no ':' in it, so the label shows no
        // name.
        var devName = ""
        if (slot == 1) {
            if (stillListed) {
                if (mode[slot].contains(":")) {
                    // For a favorite, the text before ':' is the group name; for example "Home:"
                    // gives "Home".
                    devName = mode[slot].split(":")[0]
                }
            }
        } else {
            if (stillListed) {
                if (mode[slot].contains(":")) {
                    if (mode[slot].split(":").size > 1) {
                        // stillListed is true only when filterLocalDevice found this cid in the device list;
                        // the name is read fresh from that device instead of the saved text.
                        devName = DeviceManager.getDevice(mode[slot].split(":")[1])!!.deviceName
                    } else {
                        devName = mode[slot].split(":")[0]
                    }
                }
            }
        }

        return devName
    }

    /**
     * type selects the source: 1 shows the favorite groups, and any other value shows the unbound
     * device list.
     */
    private fun showVerificationCodeDialog(s: String) {
        if (type == 1) {
            setData(sCollectMap.values.toList(),s)
        } else {
            setData(sDeviceList,s)
        }

    }
}
