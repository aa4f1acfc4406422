/*
 * Lets the user tick channels of devices to associate with a favorite. initData reads the
 * "position" extra and asks the view model for device channels, and each emitted batch is appended
 * to dataList and shown by the adapter. On confirm, the selected channels are collected from the
 * Device entries. With position -1 they go back to the caller as ChannelCard results. With any
 * other position they go to viewModel.refreshFavorites, and the activity closes once refreshState
 * emits true. Clear resets every channel's selection flag and redraws the list.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifyFavorite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityCorrelationDeviceChannelBinding
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Description : 选择通道
 */
class CorrelationDeviceChannelActivity :
    BaseVMActivity<DmActivityCorrelationDeviceChannelBinding>() {
    /**
     * Obtained through Koin and scoped to this activity.
     */
    private val viewModel by viewModel<ModifyFavoriteChannelViewModel>()
    private var deviceSelectChannelAdapter: CorrelationDeviceSelectChannelAdapter? = null

    /**
     * Stays 0 when the intent carries no extras. It becomes -1 when extras exist but hold no
     * "position", which selects the return-by-result mode.
     */
    var position = 0

    /**
     * Mixed item list, of which only Device entries are read on confirm and clear. The observer
     * appends to it and never clears it.
     */
    var dataList: MutableList<IType> = mutableListOf()

    /**
     * Filled again on every confirm, and replaced by a single channel whenever the adapter's item
     * callback fires.
     */
    private val mSelectChannelList: MutableList<SubChannel> = emptyList<SubChannel>().toMutableList()

    override fun getViewBinding(): DmActivityCorrelationDeviceChannelBinding {
        return DmActivityCorrelationDeviceChannelBinding.inflate(layoutInflater)
    }

    override fun initView(state: Bundle?) {

        setTitlebar(
            getString(R.string.key_ov_modify_favorite_correlation_channel),
            R.drawable.publico_selector_btn_back
        ) {
            finish()
        }

        val tvSure = binding.tvSure
        val tvClear = binding.tvClear
        setClickEvent(tvSure, tvClear) {
            when (it) {
                tvSure -> {
                    // Finishing here sets no result, so the caller receives the default cancelled
                    // result.
                    if (dataList.isEmpty()) {
                        showMessage(R.string.key_no_associated_channel)
                        finish()
                        return@setClickEvent
                    }
                    // Cleared first so that repeated confirms do not add the same channel twice.
                    mSelectChannelList.clear()
                    dataList.indices.forEach {
                        if (dataList[it] is Device) {
                            val device = (dataList[it] as Device).apply {
                                isOpenStatus = false
                            }
                            // Plain devices read subChannelList, while fisheye and VDP devices
                            // read showSubChannelList. Fisheye lists are then narrowed to
                            // isFishEyeEnable channels, so a fisheye device with 4 channels of
                            // which 2 are enabled contributes at most those 2.
                            var channelList =
                                if (!device.isFishDevice && !device.isVdpDevice)
                                    device.subChannelList
                                else
                                    device.showSubChannelList
                            if (device.isFishDevice) {
                                channelList = channelList.filter {
                                    it.isFishEyeEnable
                                }.toMutableList()
                            }

                            device.showSubChannel = channelList
                            // On channels, isOpenStatus marks a ticked channel, and only those are
                            // collected.
                            channelList.indices.forEach { i ->
                                if (channelList[i].isOpenStatus) {
                                    mSelectChannelList.add(channelList[i])
                                }
                            }
                        }
                    }
                    // Cards go back under the same "selectedDevices" key that initData reads in
                    // this mode.
                    if (position == -1) {
                        val resultIntent = Intent()
                        val cardList = mSelectChannelList.map { ChannelCard(it) } as ArrayList<ChannelCard>
                        resultIntent.putParcelableArrayListExtra("selectedDevices", cardList)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    } else {
                        // The activity stays open until refreshState emits true.
                        viewModel.refreshFavorites(
                            position,
                            mSelectChannelList
                        )
                    }
                }
                tvClear -> {
                    clearSelectData()
                }
            }
        }
        binding.rlBottom.visibility = View.VISIBLE
    }

    /**
     * Starts from subChannelList for every device, narrowed to fisheye-enabled channels for
     * fisheye devices, and unticks each of them before redrawing.
     */
    internal fun clearSelectData() {
        dataList.indices.forEach {
            if (dataList[it] !is Device) return@forEach
            val device = (dataList[it] as Device).apply {
                isOpenStatus = false
            }
            var channels = device.subChannelList
            if (device.isFishDevice) {
                channels = channels.filter {
                    it.isFishEyeEnable
                }.toMutableList()
            }
            device.showSubChannel = channels
            channels.indices.forEach { i ->
                channels[i].isOpenStatus = false
            }
        }
        deviceSelectChannelAdapter?.setData(dataList)
    }

    private fun showChannelView(list: MutableList<IType>) {
        // The adapter is built once. Its item callback replaces the whole selection with the
        // tapped channel, and later calls only pass the new list to setData.
        if (deviceSelectChannelAdapter == null) {
            deviceSelectChannelAdapter = CorrelationDeviceSelectChannelAdapter(list) { item ->
                mSelectChannelList.clear()
                mSelectChannelList.add(item)
            }
            binding.rvView.layoutManager = LinearLayoutManager(mContext)
            binding.rvView.adapter = deviceSelectChannelAdapter
        } else
            deviceSelectChannelAdapter?.setData(list)
    }


    override fun initData() {
        intent?.apply {
            if (extras != null) {
                position = getIntExtra("position", -1)
                if (position == -1) {
                    // Seeds viewModel.cardList before getDeviceChannel(position) is called below.
                    val deviceList = getParcelableArrayListExtra<ChannelCard>("selectedDevices")
                    viewModel.cardList.value = deviceList
                }
            }
        }
        viewModel.getDeviceChannel(position)
    }

    override fun startObserve() = viewModel.apply {
        deviceChannelList.observe(this@CorrelationDeviceChannelActivity) {
            // Appends rather than replaces, so every emission grows dataList.
            dataList.addAll(it)
            showChannelView(dataList)
        }

        refreshState.observe(this@CorrelationDeviceChannelActivity) {
            // A false value leaves the activity open.
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        }

    }
}
