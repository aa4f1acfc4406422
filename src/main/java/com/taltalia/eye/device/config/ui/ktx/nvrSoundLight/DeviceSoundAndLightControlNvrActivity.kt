/*
 * Lists the channels of one NVR device that support one-key sound and light control, and opens the
 * per-channel control screen when a row is tapped. initData posts -2 to mPosition, then either
 * reports -997 when offline or starts the query. The query result arrives through
 * soundLightControlState. There startObserve drops unsupported channels and, for shared devices,
 * channels missing from the viewmodel's effective user channels. It then builds Channel rows and
 * binds a fresh NvrSelectChannelAdapter. Any emission of finishActivityState closes the screen.
 */
package com.taltalia.eye.device.config.ui.ktx.nvrSoundLight

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceNvrSoundLightControlVBinding
import com.taltalia.eye.device.config.databinding.ItemNvrSelectChannelBinding
import com.taltalia.eye.device.config.ui.ktx.soundLight.DeviceSoundAndLightControlActivity
import com.taltalia.eye.device.config.ui.ktx.soundLight.DeviceSoundLightControlViewModel
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSoundAndLightControlNvrActivity
    : BaseDeviceVMActivity<ActivityDeviceNvrSoundLightControlVBinding>() {

    private val viewModel by viewModel<DeviceSoundLightControlViewModel>()
    // Set in initView with toString(), so a missing extra becomes the text "null", and that is
    // then the key for the device lookup in startObserve.
    private var uId: String? = null
    private lateinit var selectChannelAdapter: NvrSelectChannelAdapter

    // Built once in initView and reattached each time the list is rebound.
    private var linearManager: LinearLayoutManager? = null

    override fun getViewBinding(): ActivityDeviceNvrSoundLightControlVBinding {
        return ActivityDeviceNvrSoundLightControlVBinding.inflate(layoutInflater)
    }

    // Linear scan: true as soon as any effective user channel has this channelNo. An empty list
    // gives false for every channel, so a shared device then shows no rows.
    private fun checkShareDeviceChannel(chanNo: Int): Boolean {
        val chanList = viewModel.getEffectiveUserChannel()
        for (channel in chanList) {
            if (channel.channelNo == chanNo) {
                return true
            }
        }
        return false
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // Posted before the connectivity check, so it is set even when offline.
        viewModel.mPosition.postValue(-2)
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }

        viewModel.showQuerySoundLightResult(-2)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_sound_light_control))
        uId = intent.getStringExtra("intent_device_uid").toString()
        setRightBackBtn()
        linearManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
    }

    // Binds a fixed list, and each row starts DeviceSoundAndLightControlActivity on its own click
    // listener.
    class NvrSelectChannelAdapter(
        private val myData: List<Channel>,
        private val listener: (channel :Channel) -> Unit
    ) : RecyclerView.Adapter<NvrSelectChannelAdapter.ViewHolder>() {
        data class ViewHolder(val binding: ItemNvrSelectChannelBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            with(holder.binding) {
                // Row label is name, colon, channel number, e.g. "Hall:3".
                tvItemDevice.text = myData[position].chanName + ":" + myData[position].channelNo
                llMain.setOnClickListener{
                    it.context.startActivity(
                        Intent(it.context,DeviceSoundAndLightControlActivity::class.java).apply {
                            // The channel's cid is passed under the uid key, so the child screen
                            // looks up the device by it.
                            putExtra("intent_device_uid", myData[position].cid)
                            // Zero-based index next to the one-based number: channelNo 3 gives
                            // index 2 and DevChNo 3.
                            putExtra("index",myData[position].channelNo - 1)
                            putExtra("DevChNo",myData[position].channelNo)
                            putExtra("type","NVR")
                            putExtra("title", myData[position].chanName + ":" + myData[position].channelNo)
                        }
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ViewHolder {
            return ViewHolder(
                ItemNvrSelectChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
        }

        override fun getItemCount(): Int = myData.size
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {
            soundLightControlState.observe(this@DeviceSoundAndLightControlNvrActivity) {
                // Looked up on every emission. With no device, or an empty channel list, nothing
                // is bound.
                val device: Device? = DeviceManager.getDeviceMap()[uId]
                it ?: return@observe
                if (it.channelList == null) return@observe
                val channelList: MutableList<Channel> = ArrayList()
                //当前设备存在
                if (device != null && it.channelList!!.size > 0) {
                    //遍历所有通道
                    for (i in it.channelList!!.indices) {
                        // A channel whose soundAndLightOneKeyCtrl is null also counts as -1 and is
                        // skipped.
                        if ((it.channelList!![i].soundAndLightOneKeyCtrl?.ctrlState ?: -1) == -1) continue // ctrlState 为 -1 的通道不显示
                        // 如果是分享设备
                        if (device.isShareDevice) {
                            //过滤没有权限的通道
                            if (!checkShareDeviceChannel(it.channelList!![i].id.toInt())) continue
                        }
                        //获取通道
                        val channel = Channel().apply {
                            // The channel id string is parsed to the channel number. Every row
                            // takes the device's name and cid, so rows differ only by number.
                            channelNo = it.channelList!![i].id.toInt()
                            chanName = device.deviceName
                            cid = device.cid
                        }
                        channelList.add(channel)
                    }
                    // A new adapter on each emission replaces the previous list.
                    selectChannelAdapter = NvrSelectChannelAdapter(channelList) { }
                    // finish() does not leave this block, so the empty adapter is still attached
                    // below before the screen closes.
                    if (channelList.size == 0) {
                        showMessage(R.string.key_have_no_channel)
                        finish()
                    }
                    binding.deviceElvChannelList.run {
                        layoutManager = linearManager
                        adapter = selectChannelAdapter
                    }
                }
            }

            // The emitted value is ignored; any emission ends the screen.
            finishActivityState.observe(this@DeviceSoundAndLightControlNvrActivity) {
                finish()

            }
        }
        // Returned as the viewmodel the base class observes.
        return viewModel
    }
}
