/*
 * Lists a device's channels so the user can pick one to rename. initData asks the view model for
 * channel data. The observer in startObserve turns the reply into rows with a name and a thumbnail
 * path, and setData shows them, creating the adapter once and reusing it afterwards. A tapped row
 * opens the edit-name screen through an activity-result launcher, and a qualifying result requests
 * the channels again, so the same observer rebuilds the whole list. Any value on the status stream
 * ends the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.modifyChannel

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmConfigVBinding
import com.taltalia.eye.device.config.ui.ktx.modifyChannel.info.ModifyDataInfo
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.common.AppConst
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvlib.util.QvEncrypt
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/deviceConfig/ModifyChannelName")
class DeviceModifyChannelNameControlActivity : BaseDeviceVMActivity<DeviceActivityAlarmConfigVBinding>() {
    private val viewModel: DeviceModifyChannelNameViewModel by viewModel()
    private lateinit var uId: String
    private var modifyAdapter: DeviceModifyAdapter? = null
    /**
     * The adapter receives this same list instance, which the observer clears and refills in place
     * instead of replacing it.
     */
    private var deviceChannelList = mutableListOf<ModifyDataInfo>()
    /**
     * Keyed by channel number, so a repeated number keeps only the last name seen; the map's
     * insertion order sets the row order.
     */
    private val channelNameMap: MutableMap<Int, String> = mutableMapOf()

    public override fun getViewBinding(): DeviceActivityAlarmConfigVBinding {
        return DeviceActivityAlarmConfigVBinding.inflate(layoutInflater)
    }

    private val modifyChannelNameForActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A reload happens only for result code 207 with postback_result true; any other
            // result leaves the list unchanged.
            if (it.resultCode == 207) {
                if (it.data?.getBooleanExtra("postback_result", false) == true) {
                    viewModel.requestAlarmChannel()
                }
            }
        }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()
        val deviceMap = DeviceManager.getDeviceMap()
        val device = deviceMap[uId]
        // With no network, the view model gets load result -997 and no request is sent. The
        // request is also skipped when the uid is not in DeviceManager's device map.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        if (device != null) {
            viewModel.requestAlarmChannel()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9501_LinkedCamera))
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        qvDeviceCopyChannelInfo.observe(this@DeviceModifyChannelNameControlActivity) {
            // Both collections are cleared first, so a reply with no info or no channel list
            // leaves an empty list on screen.
            channelNameMap.clear()
            deviceChannelList.clear()
            val alarmChannelInfo = it
            if (alarmChannelInfo != null && alarmChannelInfo.channelList != null) {
                val device = DeviceManager.getDevice(uId)
                val cameraChannelList = deleteFisheyeChannel(
                    device,
                    alarmChannelInfo.channelList
                )
                for (channel in cameraChannelList) {
                    channelNameMap[channel.id] =
                        if (channel.name == null) "" else channel.name
                }
            }
            for ((channelNo, value) in channelNameMap) {
                val deviceId = "${uId}_$channelNo"
                // The path is the SDK thumbnail directory, then the SHA-256 of "uid_channelNo",
                // then ".jpg"; for uid "abc" and channel 2 the hashed text is "abc_2".
                val channelPicPath = "${QvOpenSDK.getInstance().addressThumbnailDir}${QvEncrypt.sha256(deviceId)}"+".jpg"
                deviceChannelList.add(ModifyDataInfo(value,channelNo.toString(),channelPicPath))
            }
            setData()
        }

        // Every emission, whatever its value, shows the unsupported-command message and closes the
        // activity.
        status.observe(this@DeviceModifyChannelNameControlActivity){
            showMessage(R.string.taltalia_key_sdk_command_unsupport)
            finish()
        }
    }

    /**
     * removeIf changes the passed list in place, and that same list object is returned.
     */
    private fun deleteFisheyeChannel(
        device: Device,
        channelList: MutableList<QvAlarmChannelInfo.Channel>
    ): MutableList<QvAlarmChannelInfo.Channel> {
        val saveChannelList = device.channelList
        val deleteList = arrayListOf<QvAlarmChannelInfo.Channel>()
        // Collects each alarm channel whose id equals the number of a saved channel with fisheye
        // enabled; the break stops any alarm channel from being added twice.
        for (alarmChannel in channelList) {
            for (channel in saveChannelList) {
                if (channel.isFishEyeEnable && channel.channelNo == alarmChannel.id) {
                    deleteList.add(alarmChannel)
                    break
                }
            }
        }
        channelList.removeIf { alarmChannel: QvAlarmChannelInfo.Channel ->
            !deleteList.contains(
                alarmChannel
            )
        }
        return channelList
    }

    private fun setData() {
        // The first call builds the adapter, layout manager, divider and click handler. Later
        // calls only hand the refilled list to the adapter, so dividers and listeners are not
        // added again.
        if (modifyAdapter == null) {
            modifyAdapter = DeviceModifyAdapter(deviceChannelList)
            binding.let {
                it.rvList.layoutManager = LinearLayoutManager(mContext)
                val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
                val drawable: Drawable? = ContextCompat.getDrawable(mContext,R.drawable.divider_recyclerview)
                // If the divider drawable cannot be loaded, the decoration keeps its default
                // divider.
                if (drawable != null) {
                    itemDecoration.setDrawable(drawable)
                }
                it.rvList.addItemDecoration(itemDecoration)
                it.rvList.adapter = modifyAdapter
                modifyAdapter?.setOnItemClickListener(object : DeviceModifyAdapter.OnItemClickListener {
                    override fun onItemClick(channelName: String, channelId: String) {
                        // The network is checked again at tap time; without it the view model gets
                        // the same -997 result and no screen opens.
                        if (!QvNetUtil.isNetworkConnected(mContext)){
                            viewModel.setLoadRet(-997)
                            return
                        }
                        val intent = Intent(this@DeviceModifyChannelNameControlActivity,
                            DeviceModifyEditNameActivity::class.java)
                        intent.putExtra(AppConfig.DEFAULT_DEVICE_NAME,channelName)
                        // The channel number arrives from the adapter as a string and is passed on
                        // unchanged.
                        intent.putExtra(AppConst.DEFAULT_DEVICE_NO,channelId)
                        intent.putExtra("intent_device_uid",uId)
                        modifyChannelNameForActivityResult.launch(intent)

                    }
                })
            }
        }else{
            modifyAdapter?.notifySetData(deviceChannelList)
        }
    }
}
