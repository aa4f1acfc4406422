/*
 * Lists the devices and channels that can push alarms to Telegram, in an expandable list where
 * each switch toggles alarm delivery for one chat id, and lets the user unbind that chat. Startup
 * reads chatId from the intent and asks the presenter for the device list. The presenter answers
 * through the two view callbacks at the bottom, which rebuild groupList from DeviceManager in
 * changeData and hand it to the adapter. Every click and check listener looks groups up by
 * position in groupList, so that list must match what the adapter shows. mAdapter is lateinit and
 * is only assigned in setListener, so changeData would throw if it ran before that.
 */
package com.taltalia.eye.setting.ui.telegram.telegramAlarmSetting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.taltalia.common.base.logI
import com.taltalia.core.ui.adapter.DeviceExpandListAdapter
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.widget.XRefreshView.XRefreshView
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.eye.setting.R
import com.taltalia.eye.setting.databinding.TelegramSettingAlarmDeviceChannelBinding
import com.taltalia.qvmvvm.core.base.retSuccess
import com.taltalia.qvtelegram.QvTelegramSDK
import com.taltalia.qvtelegram.entity.request.QvBindAccountInfoReq
import java.util.ArrayList
import kotlinx.coroutines.launch

class TelegramAlarmSettingChannelActivity : TitlebarBaseActivity<TelegramSettingAlarmDeviceChannelBinding, TelegramSelectChannelPresenter>(), TelegramSelectChannelContract.View{

    private lateinit var mAdapter: DeviceExpandListAdapter

    private val groupList: MutableList<Group> = ArrayList()

    /**
     * Time of the last completed pull-to-refresh. setListener gives it back to the refresh view so
     * the view can show when data was last loaded.
     */
    private var alarmInfoLastRefreshTime: Long = 0
    private var mLastExceedLimitTipTime: Long = 0
    /**
     * Replaced from the intent. A missing extra becomes the text "null", because Kotlin's toString
     * on a null String? returns that.
     */
    private var chatId: String = "0"

    override fun createPresenter() = TelegramSelectChannelPresenter(
        TelegramSelectChannelModel(),
        this
    )

    override fun getViewBinding() = TelegramSettingAlarmDeviceChannelBinding.inflate(inflater)

    /**
     * Rebuilds groupList with one Group per device that can send alarms. It skips null, HsCloud,
     * VDP, shared and non-Telegram devices. Each child's check state comes from the channel's
     * isOpenStatus. For example, an ordinary device with 4 sub-channels gives a group with 4
     * children, while a fish device with 4 gives a group with 1 child.
     */
    private fun changeData() {
        val supportAlarmDeviceList = DeviceManager.getSupportAlarmDeviceList(true)
        groupList.clear()
        for (i in 0 until supportAlarmDeviceList.size) {
            val channelList: MutableList<SubChannel>
            val device = supportAlarmDeviceList[i]
            if (device == null) {
                continue
            }
            val group = Group(device)
            channelList = DeviceManager.getSubChannelList(device.cid)
            // A fish device shows only its first sub-channel, renamed to the device name. This
            // relies on the list holding at least one entry.
            if (device.isFishDevice) {
                val allChannel =
                    DeviceManager.getSubChannelList(
                        device.cid,
                    )
                (allChannel[0] as SubChannel).bean.name = device.deviceName
                channelList.clear()
                channelList.add(allChannel[0])
            }
            if (device.isHsCloudDevice || device.isVdpDevice) {
                continue
            }
            if (!device.deviceAbility.isSupportTelegramAlarm) {
                continue
            }
            if (device.isShareDevice) {
                continue
            }
            for (j in 0 until channelList.size) {
                val channel = channelList[j]
                val child = Child(channel)
                child.setChecked(channel.isOpenStatus, false)
                child.addParent(group)
                group.addChildItem(child)
            }
            groupList.add(group)
        }
        // The adapter gets the whole list at once, so the previous groups are replaced rather than
        // merged.
        mAdapter.updateGroups(groupList)
        hideLoading()
    }

    private fun hideSearchView() {
        // Collapses the search view only while it is expanded. isIconified is false when it is
        // open.
        if (binding?.svDevice?.isIconified == false) {
            binding?.svDevice?.isIconified = true
        }
    }

    /**
     * Runs a suspend request that returns a result code, inside lifecycleScope, so the coroutine
     * is cancelled if the activity is destroyed. On success the screen shows the delete message
     * and closes. On failure it stays open and shows the failure text.
     */
    private fun sendSimpleRequest(send: suspend () -> Int) {
        showLoading()
        lifecycleScope.launch {
            val ret = send()
            hideLoading()
            if (ret.retSuccess()) {
                showMessage(R.string.taltalia_key_deletesuccess)
                finish()
            } else {
                showMessage(R.string.key_ret_fail)
            }
        }
    }

    /**
     * The unbind request is sent only from the confirm button. Cancel just closes the dialog.
     */
    private fun showUnbindAccountDialog() {
        val dialog = MyDialog2(mContext)
        dialog.setMessage(R.string.K8742_UnbindTip)
        dialog.setPositiveClickListener(R.string.key_confirm) {
            unBindAccountConfig()
            dialog.dismiss()
        }
        dialog.setNegativeClickListener(R.string.key_cancel) {
            dialog.dismiss()
        }
        dialog.show()
    }


    private fun unBindAccountConfig() {
        showLoading()
        // Unbinds the Telegram account for the current chatId. On success the screen finishes.
        sendSimpleRequest { QvTelegramSDK.unBindAccountConfig(QvBindAccountInfoReq(chatId)) }
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.K8740_TelegramAlarmSetting))
        chatId = intent.getStringExtra("chatId").toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        DeviceHelper.mDeviceFilterObservable?.stop()
    }

    override fun processLogic() {
        chatId = intent.getStringExtra("chatId").toString()
        // The first load passes true as its last argument, while refreshes and failure reloads
        // pass false.
        p.queryDeviceList(true, true, chatId, true)
    }

    /**
     * 设置页面监听
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        mAdapter = DeviceExpandListAdapter(
            this, 20, ChoiceMode.SINGLE, 0, true, false, false, true
        )

        // A group switch updates the whole device for this chat.
        mAdapter.setOnItemCheckListener { groupPosition: Int ->
            val group = groupList[groupPosition]
            p.updateAlarmSwitchStatus(
                group.device,
                chatId
            ) {
                // If the update fails, the list is reloaded. changeData then resets each switch
                // from the stored open status, so the switch does not keep the user's failed
                // toggle.
                if(!it.retSuccess()){
                    p.queryDeviceList(true, true, chatId, false)
                }
            }
        }

        mAdapter.setOnChildItemCheckListener { groupPosition: Int, childPosition: Int ->
            val channel = mAdapter.getChild(groupPosition, childPosition)
            // A child switch updates a single sub-channel, using the same reload-on-failure rule.
            p.updateAlarmSwitchStatus(
                channel.subChannel,
                chatId
            ) {
                if(!it.retSuccess()){
                    p.queryDeviceList(true, true, chatId, false)
                }
            }
        }

        binding?.xrefreshview?.restoreLastRefreshTime(alarmInfoLastRefreshTime)
        binding?.xrefreshview?.setXRefreshViewListener(object :
            XRefreshView.SimpleXRefreshListener() {
            override fun onRefresh() {
                // Without a network the spinner is stopped here. Otherwise it would keep spinning,
                // because no query would ever call stopRefresh.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    showMessage(R.string.key_general_network_unavailable)
                    binding?.xrefreshview?.stopRefresh()
                    return
                }
                p.queryDeviceList(true, true, chatId, false)
            }
            override fun onLoadMore() {}
        })
        binding?.let {
            it.deviceElvChannelList.setAdapter(mAdapter)
            // Returning false leaves child clicks unconsumed. Only the check listeners act on
            // children.
            it.deviceElvChannelList.setOnChildClickListener { _: ExpandableListView?, _: View?, _: Int, _: Int, _: Long ->
                // 不可点击，点击了就是无效的
                return@setOnChildClickListener false
            }
            it.deviceElvChannelList.setOnGroupClickListener(
                ExpandableListView.OnGroupClickListener { _: ExpandableListView?, _: View?, groupPosition: Int, _: Long ->
                    val group = groupList[groupPosition]
                    // Returning true consumes the click, so IPC groups never expand.
                    if (group.device.isIpcDevice) {
                        return@OnGroupClickListener true
                    }
                    false
                },
            )
            it.deviceElvChannelList.setOnGroupExpandListener { groupPosition: Int ->
                val device = groupList[groupPosition].device
                if (device.isIpcDevice) {
                    return@setOnGroupExpandListener
                }
                // Collapses every other group, so at most one group is open at a time.
                for (i in 0 until mAdapter.groupCount) {
                    // 只保持一个group展开，用户点击一个group，就把其他的group给关闭
                    if (groupPosition != i) {
                        it.deviceElvChannelList.collapseGroup(i)
                    }
                }
            }

            // Tapping anywhere on the collapsed search view opens it.
            it.svDevice.setOnClickListener { view: View? ->
                if (it.svDevice.isIconified) {
                    it.svDevice.isIconified = false
                }
            }
            it.svDevice.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    logI("onQueryTextSubmit: $query")
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    logI("onQueryTextChange: $newText")
                    // Filters the adapter on every keystroke. Submit returns false so that
                    // SearchView's default handling still runs.
                    mAdapter.setFilterInfo(newText)
                    return true
                }
            })
            it.btOk.setOnClickListener{
                // Checks the network before showing the dialog, so the user cannot confirm an
                // unbind that cannot be sent.
                if (!NetworkUtils.isNetworkAvailable(mContext)){
                    showMessage(R.string.key_general_network_unavailable)
                    return@setOnClickListener
                }
                showUnbindAccountDialog()
            }
        }
    }

    override fun showAlarmDeviceSuccessView() {
        binding?.xrefreshview?.stopRefresh()
        // Falls back to 0 when the binding is gone.
        alarmInfoLastRefreshTime = binding?.xrefreshview?.lastRefreshTime ?: 0
        changeData()
    }

    override fun showQueryDeviceListSucceedView(deviceList: List<Device>) {
        binding?.xrefreshview?.stopRefresh()
        alarmInfoLastRefreshTime = binding?.xrefreshview?.lastRefreshTime ?: 0
        // Skips the rebuild while the activity is finishing, so views that are being torn down are
        // not touched.
        if (!isFinishing) {
            changeData()
        }
    }
}
