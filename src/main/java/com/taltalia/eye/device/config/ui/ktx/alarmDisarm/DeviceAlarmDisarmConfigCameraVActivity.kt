/*
 * Lets the user choose a subset of a device's channels and returns the chosen ids to the caller as
 * a comma-separated "channel" result extra. initData reads the intent extras and asks the view
 * model to query channels. The supportChannel observer in startObserve then builds channellist,
 * pre-checks the channels named in the incoming "channel" extra and hands the list to the adapter.
 * currentState tracks the header checkbox and is recomputed by checkData after every row click.
 * The header click and the OK button both read the adapter's subchannel flags.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmDisarm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcDeviceActivityAlarmDisarmConfigCameraVBinding
import com.taltalia.eye.device.config.ui.ktx.alarmDisarm.adapter.AlarmDisarmSettingChannelAdapter
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmDisarmConfigCameraVActivity : BaseDeviceVMActivity<DcDeviceActivityAlarmDisarmConfigCameraVBinding>() {

    override fun getViewBinding(): DcDeviceActivityAlarmDisarmConfigCameraVBinding {
        return DcDeviceActivityAlarmDisarmConfigCameraVBinding.inflate(layoutInflater)
    }

    private var deviceUid: String? = null
    private var channel: String? = null
    private var linearManager: LinearLayoutManager? = null
    private var alarmDisarmChannelAdapter: AlarmDisarmSettingChannelAdapter? = null
    private var handlermask: Int = 0
    private var device: Device? = null
    /**
     * Header checkbox states: no channel checked, every channel checked, or only some checked.
     */
    private val STATE_NORMAL = 1
    private val STATE_ALL = 2
    private val STATE_CHECK = 3
    private val viewModel: DeviceAlarmDisarmVViewModel by viewModel()
    /**
     * Holds only the subchannels whose channel number appeared in the queried result. The adapter
     * shows this list and the OK button reads it.
     */
    val channellist = ArrayList<SubChannel>()
    private var currentState = STATE_NORMAL

    // Set when a stale value was cleared, so the next emission is ignored
    private var isReturnControl = false
    /**
     * Counts the open subchannels and also stores the resulting state in currentState. For
     * example, 3 of 5 open gives STATE_CHECK, 5 of 5 gives STATE_ALL and 0 of 5 gives
     * STATE_NORMAL. An empty list also gives STATE_NORMAL, because no channel is open.
     */
    fun checkData(data: List<SubChannel>): Int {
        val dataCount = ArrayList<SubChannel>()
        for (subChannel in data) {
            if (subChannel.isOpenStatus) {
                dataCount.add(subChannel)
            }
        }
        currentState = if (dataCount.isEmpty()) {
            STATE_NORMAL
        } else {
            if (dataCount.size == data.size) {
                STATE_ALL
            } else {
                STATE_CHECK
            }
        }
        return currentState
    }

    /**
     * Maps the recomputed state to a header checkbox drawable, so the header always follows the
     * row flags.
     */
    private fun refreshCheckBoxUi(data: List<SubChannel>) {
        currentState = checkData(data)
        if (currentState == STATE_NORMAL) {
            binding.ivCheck.setImageResource(R.drawable.btn_checkbox_n)
        } else if (currentState == STATE_ALL) {
            binding.ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
        } else if (currentState == STATE_CHECK) {
            binding.ivCheck.setImageResource(R.drawable.btn_singlebox_all)
        }
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // Without a network the list is hidden and no query is issued, so the observer never fills
        // the list.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            binding.rvList.visibility = View.GONE
        } else {
            deviceUid = intent.getStringExtra("intent_device_uid")
            channel = intent.getStringExtra("channel")
            handlermask = intent.getIntExtra("handlermask", 1)
            device = DeviceManager.getDevice(deviceUid)
            // A non-null value left over from earlier is cleared, and the flag makes the observer
            // skip one emission instead of treating it as fresh data.
            if (viewModel.supportChannel.value != null) {
                viewModel.supportChannel.value = null
                isReturnControl = true
            }
            if (device != null) {
                if (device!!.isShareDevice) {
                    binding.ivDeviceType.setImageResource(R.drawable.devicelist_icon_devicdvr_share_on)
                } else {
                    binding.ivDeviceType.setImageResource(R.drawable.devicelist_icon_devicdvr_on)
                }
            }
            viewModel.queryDeviceAlarmDisarmChannel()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8855_SyncDisarmingTitle))
        setRightImageButtonVisible(false)
        linearManager = LinearLayoutManager(this)
        linearManager!!.orientation = LinearLayoutManager.VERTICAL
        with(binding) {
            rvList.layoutManager = linearManager
        }
        if (alarmDisarmChannelAdapter == null) {
            alarmDisarmChannelAdapter = AlarmDisarmSettingChannelAdapter()
        }
        with(binding) {
            rvList.adapter = alarmDisarmChannelAdapter
        }
        // A row toggle changes a single subchannel, so the header state is recomputed from the
        // whole adapter list.
        alarmDisarmChannelAdapter?.clickListener = (object : AlarmDisarmSettingChannelAdapter.OnTimeClickListener {
            override fun onClick() {
                refreshCheckBoxUi(alarmDisarmChannelAdapter!!.data)
            }
        })
        // Both none-checked and partly-checked move to all-checked, and only all-checked moves to
        // none-checked. notifyDataSetChanged then redraws every row with its new flag.
        binding.ivCheck.setOnClickListener {
            if (currentState == STATE_NORMAL) {
                binding.ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                currentState = STATE_ALL
                val channels = alarmDisarmChannelAdapter?.data
                if (channels != null) {
                    for (subChannels in channels) {
                        subChannels.isOpenStatus = true
                    }
                }
            } else if (currentState == STATE_ALL) {
                binding.ivCheck.setImageResource(R.drawable.btn_checkbox_n)
                currentState = STATE_NORMAL
                val channels = alarmDisarmChannelAdapter?.data
                if (channels != null) {
                    for (subChannels in channels) {
                        subChannels.isOpenStatus = false
                    }
                }
            } else if (currentState == STATE_CHECK) {
                binding.ivCheck.setImageResource(R.drawable.btn_checkbox_pre)
                currentState = STATE_ALL
                val channels = alarmDisarmChannelAdapter?.data
                if (channels != null) {
                    for (subChannels in channels) {
                        subChannels.isOpenStatus = true
                    }
                }
            }
            alarmDisarmChannelAdapter?.notifyDataSetChanged()
        }

        // Local flag captured by the click lambda. The list starts expanded, so the first click
        // collapses it.
        var isopen = true
        binding.ivRightArrow.setOnClickListener {
            isopen = !isopen
            binding.rvList.visibility = if (isopen) View.VISIBLE else View.GONE
            binding.viewLine.visibility = if (isopen) View.VISIBLE else View.GONE
            binding.ivRightArrow.setImageResource(if (isopen) R.drawable.icon_arrowlistdown else R.drawable.icon_arrowlistright)
        }
        // Builds the result from bean.id of each open subchannel. With ids 1 (open), 3 (closed)
        // and 4 (open), the string becomes "1,4," and is trimmed to "1,4". If nothing is open, an
        // empty string is returned.
        binding.btOk.setOnClickListener {
            var chooseList = ""
            for (channel in channellist) {
                if (channel.isOpenStatus) {
                    chooseList = chooseList + channel.bean.id + ","
                }
            }
            val intent = Intent()
            if (TextUtils.isEmpty(chooseList)) {
                intent.putExtra("channel", "")
            } else {
                chooseList = chooseList.substring(0, chooseList.length - 1)
                intent.putExtra("channel", chooseList)
            }

            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.supportChannel.observe(this, Observer { result: String? ->
            if (isReturnControl) {
                isReturnControl = false
                return@Observer
            }
            // A null result ends the screen without setting a result.
            if (result == null) {
                finish()
                return@Observer
            }
            var checkChannels: List<String>? = null
            // The result is a comma-separated list of channel numbers. The incoming "channel"
            // extra has the same format and decides which rows start checked.
            val channelArr = result.split(",")
            if (channel != null) {
                checkChannels = channel!!.split(",")
            }
            val currentDevice = DeviceManager.getDevice(deviceUid)
            val channels = viewModel.effectiveUserChannel
            val viewList = viewModel.effectiveUserSubChannel
            // The two view model lists are paired by index, so each subchannel is matched only
            // when both lists have the same size. If the sizes differ, nothing is added and the
            // empty state is shown.
            if (viewList.size == channels.size) {
                for (index in channels.indices) {
                    val userChannel = channels[index]
                    val view = viewList[index]
                    // With the extra "2,5", the subchannels for channel numbers 2 and 5 start
                    // checked and all others start unchecked. If there is no extra, every
                    // subchannel starts unchecked.
                    view.isOpenStatus = if (checkChannels == null) {
                        false
                    } else checkChannels.contains(userChannel.channelNo.toString())
                    // A subchannel is listed only if its channel number appears in the result. A
                    // number repeated in the result adds the same subchannel again.
                    for (s in channelArr) {
                        if (TextUtils.equals(s, userChannel.channelNo.toString())) {
                            channellist.add(view)
                        }
                    }
                }
            }
            currentDevice?.let { binding.tvDeviceName.text = it.deviceName }
            alarmDisarmChannelAdapter?.setNewData(channellist)
            // Sets the header checkbox from the pre-checked flags before the user interacts.
            refreshCheckBoxUi(channellist)
            // With no matching channels, the data area and OK button are replaced by a no-data
            // tip, so an empty selection cannot be confirmed.
            if (channellist.isEmpty()) {
                binding.noData.tvTip.text = getString(R.string.key_no_available_device)
                binding.noData.root.visibility = View.VISIBLE
                binding.llData.visibility = View.GONE
                binding.btOk.visibility = View.GONE
            }
        })
        return viewModel
    }
}
