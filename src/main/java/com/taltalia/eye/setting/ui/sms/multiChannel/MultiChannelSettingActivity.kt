/*
 * Lets the user enable or disable each channel of an SMS alarm device and open a per-channel
 * reminder time screen. The channel list is first built locally from the device's sub-channels,
 * with every channel enabled and no record id. The refresh view's onRefresh then queries the
 * stored records, and each record with a matching channelNo overwrites the id, enable flag and
 * time type. Enable changes are queued in multiSelectMap by list index and sent together when save
 * is pressed, while a changed time type returned from the time screen is sent at once. mPosition
 * holds the last row touched, and a returned record id is written to that row.
 */
package com.taltalia.eye.setting.ui.sms.multiChannel

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.event.MessageDeviceChangeEvent
import com.taltalia.eye.publico.helper.ServiceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.SettingActivityMultiChannelBinding
import com.taltalia.eye.setting.ui.sms.adapter.MultiChannelAdapter
import com.taltalia.eye.setting.ui.sms.timeSetting.ReminderTimeSettingActivity
import com.taltalia.eye.setting.ui.sms.timeSetting.ReminderTimeViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.smsalarm.sms.entity.request.QvUpdateMultiChannelReq
import com.taltalia.smsalarm.sms.entity.response.QvSMSAlarmMultiChannelResp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiChannelSettingActivity :
    BaseDeviceVMActivity<SettingActivityMultiChannelBinding>() {
    /**
     * Device uid from the launching intent, or an empty string when the extra is absent. It keys
     * DeviceManager's device map and is passed to the query and the time screen.
     */
    private lateinit var smsUid: String
    private lateinit var alarmPushDeviceId: String
    private val viewModel: ReminderTimeViewModel by viewModel()
    private var multiChannelAdapter: MultiChannelAdapter? = null
    private lateinit var channelList: MutableList<QvSMSAlarmMultiChannelResp>
    private var alarmInfoLastRefreshTime: Long = 0
    private var mPosition = 0
    private var selectIndex = 0
    private var unSelectIndex = 0
    private var selectAll: Boolean = false
    /**
     * Pending updates keyed by list index. A later click on the same row, or select-all, replaces
     * the earlier entry, so save sends at most one request per row.
     */
    private val multiSelectMap: MutableMap<Int, QvUpdateMultiChannelReq> = mutableMapOf()
    /**
     * Buffer that is cleared and refilled from multiSelectMap on each save.
     */
    private val multiList: MutableList<QvUpdateMultiChannelReq> = mutableListOf()
    private val multiActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val multiData = result.data
        // Defaults to 1 when the extra is missing. It is null only when the result carries no
        // intent, and then nothing changes.
        val isFollowDevice =
            multiData?.getIntExtra("intent_sms_follow_device", 1)
        if (result.resultCode == RESULT_OK && isFollowDevice != null) {
            // Only a changed time type refreshes the adapter and sends a one-element update right
            // away with the false flag. This does not go through multiSelectMap or the save
            // button.
            if (channelList[mPosition].timeConfigType != isFollowDevice) {
                channelList[mPosition].timeConfigType = isFollowDevice
                initAdapter()
                val multiReqList = mutableListOf<QvUpdateMultiChannelReq>().apply {
                    add(
                        QvUpdateMultiChannelReq(
                            channelList[mPosition].id,
                            channelList[mPosition].deviceId,
                            channelList[mPosition].channelNo,
                            alarmPushDeviceId,
                            channelList[mPosition].channelEnable,
                            channelList[mPosition].timeConfigType
                        )
                    )
                }
                viewModel.upadteMultiChannelRecord(multiReqList, false)
            }
        }
    }

    override fun getViewBinding(): SettingActivityMultiChannelBinding {
        return SettingActivityMultiChannelBinding.inflate(layoutInflater)
    }

    override fun initData() {
        smsUid = intent.getStringExtra("intent_device_uid") ?: ""
        alarmPushDeviceId = intent.getStringExtra("intent_sms_push_device_id") ?: ""
        // The channel list must exist before the refresh view starts a query whose results are
        // merged into it.
        initChannelInfo()
        initRefreshView()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setRightBtn(R.drawable.publico_selector_save) {
            multiList.clear()
            multiSelectMap.entries.forEach {
                multiList.add(it.value)
            }
            // With no pending rows, nothing is sent and the message ServiceHelper returns for code
            // 0 is shown. The map is cleared only after a non-empty send.
            if (multiList.isNotEmpty()){
                viewModel.upadteMultiChannelRecord(multiList, true)
                multiSelectMap.clear()
            }else{
                val errorRet =  ServiceHelper.getInstance().showErrorRet(0)
                showMessage(errorRet)
            }
        }
        mTitleBar.centerTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
        binding.ivSelectAll.setOnClickListener {
            //获取可用通道索引，动态更新选择所有状态
            for (i in channelList.indices){
                if (channelList[i].channelEnable == 1){
                    selectIndex ++
                }else{
                    unSelectIndex ++
                }
            }
            if (selectIndex == channelList.size){
                selectAll = false
            }else{
                if (unSelectIndex == channelList.size){
                    selectAll = true
                }
            }
            // The counters are fields, so they must be reset here or the next tap would count past
            // the list size.
            selectIndex = 0
            unSelectIndex = 0
            notifySelectAll()
        }
    }

    private fun initAdapter() {
        // The adapter and layout manager are created once. Later calls hand the current
        // channelList to setData, which matters after initChannelInfo replaces the list object.
        if (multiChannelAdapter == null) {
            binding.rvView.layoutManager = LinearLayoutManager(this)
            // A row click stores a snapshot of that row in multiSelectMap. A time-config click
            // opens the time screen and passes the time type as a boolean, true when it is 1.
            binding.rvView.adapter = MultiChannelAdapter(
                channelList,
                clickItemListener = {
                    mPosition = it
                    multiSelectMap[it] = QvUpdateMultiChannelReq(
                        channelList[it].id,
                        channelList[it].deviceId,
                        channelList[it].channelNo,
                        alarmPushDeviceId,
                        channelList[it].channelEnable,
                        channelList[it].timeConfigType
                    )
                },
                clickTimeConfigListener = { posit, channelName ->
                    mPosition = posit
                    multiActivityLauncher.launch(Intent(this, ReminderTimeSettingActivity::class.java).apply {
                        putExtra("intent_device_uid", smsUid)
                        putExtra("intent_sms_push_device_id", alarmPushDeviceId)
                        putExtra("intent_device_channel_num", channelList[posit].channelNo)
                        putExtra("channelMsg", channelName)
                        putExtra(
                            "intent_sms_follow_device",
                            channelList[posit].timeConfigType == 1
                        )
                    })
                }).also { multiChannelAdapter = it }
        } else {
            multiChannelAdapter?.setData(channelList)
        }
    }

    private fun initChannelInfo() {
        // Replaces the list instead of clearing it, so the adapter keeps the old list until
        // initAdapter passes this one. If the uid is not in the device map, the list stays empty
        // and the title is left unset.
        channelList = mutableListOf()
        DeviceManager.getDeviceMap()[smsUid]?.run {
            setTitlebar(deviceName ?: getString(R.string.key_alarm_sms_channel_setup))
            subChannelList.forEach {
                this@MultiChannelSettingActivity.channelList.add(
                    QvSMSAlarmMultiChannelResp(
                        id = null,
                        deviceId = it.cid,
                        channelNo = it.bean.id,
                        channelEnable = 1
                    )
                )
            }
        }
    }

    private fun initRefreshView() {
        // alarmInfoLastRefreshTime is only ever 0 here.
        binding.xrefreshview.restoreLastRefreshTime(alarmInfoLastRefreshTime)
        binding.xrefreshview.setXRefreshViewListener(object : XRefreshView.SimpleXRefreshListener() {
            override fun onLoadMore() {
                //不做操作
            }

            override fun onRefresh() {
                viewModel.queryMultiChannelRecord(alarmPushDeviceId, smsUid)
            }
        })
        // Requests an automatic refresh, which is meant to run the onRefresh query below without a
        // user pull.
        binding.xrefreshview.setAutoRefresh(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceInfoUpdateEvent(event: MessageDeviceChangeEvent) {
        // Rebuilds the list from the changed device, then re-queries so that stored settings are
        // merged back in. multiSelectMap keeps its entries.
        showOrHideLoading(true)
        initChannelInfo()
        viewModel.queryMultiChannelRecord(alarmPushDeviceId, smsUid)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel.apply {
        // Merges records into the local list by channelNo. Records without a matching channel are
        // ignored, and channels without a record keep their defaults. The list is then redrawn and
        // the pull-to-refresh ends.
        multiChannelList.observe(this@MultiChannelSettingActivity) { list ->
            list.forEach { multiChannelInfo ->
                channelList.forEach { channelInfo ->
                    if (multiChannelInfo.channelNo == channelInfo.channelNo) {
                        channelInfo.id = multiChannelInfo.id
                        channelInfo.channelEnable = multiChannelInfo.channelEnable
                        channelInfo.timeConfigType = multiChannelInfo.timeConfigType
                    }
                }
            }
            initAdapter()
            binding.xrefreshview.stopRefresh()
        }
        // Writes the returned id into the row at mPosition, the last row clicked or opened.
        mId.observe(this@MultiChannelSettingActivity) {
            channelList[mPosition].id = it
        }
    }

    //更新所有通道选择状态
    private fun notifySelectAll() {
        // Sets every channel to the chosen state and queues a request for every index, overwriting
        // earlier entries for those indices.
        for (i in channelList.indices){
            channelList[i].channelEnable = if (selectAll) 1 else 0
            multiSelectMap[i] = QvUpdateMultiChannelReq(
                channelList[i].id,
                channelList[i].deviceId,
                channelList[i].channelNo,
                alarmPushDeviceId,
                channelList[i].channelEnable,
                channelList[i].timeConfigType
            )
        }
        initAdapter()
    }

    override fun startObserve(): KtxBaseViewModel = viewModel

    override fun useEventBus() = true
}
