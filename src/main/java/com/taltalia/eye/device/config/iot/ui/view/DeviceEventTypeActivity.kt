/*
 * Shows each event type the device supports as a row with an on/off flag, and sends changes
 * through the push presenter. initView reads the device uid, the supported and enabled event code
 * lists and the JSON push info from the intent. processLogic needs those lists already set,
 * because it builds the row pairs from them before creating the adapter. A row tap edits the
 * eventtype list of the parsed push info and passes it to updatePushMessage with the row index.
 * notifyAdapter flips the stored flag for one row.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceEventTypeConfigBinding
import com.taltalia.eye.device.config.iot.ui.adapter.DeviceEventTypeAdapter
import com.taltalia.eye.device.config.iot.ui.contract.DevicePushContract
import com.taltalia.eye.device.config.iot.ui.model.DevicePushModel
import com.taltalia.eye.device.config.iot.ui.presenter.DevicePushPresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

class DeviceEventTypeActivity : BaseDeviceActivity<DciActivityDeviceEventTypeConfigBinding, DevicePushContract.Presenter>(),
    DevicePushContract.View {

    /**
     * Created in processLogic; the click callback also uses it to refresh a single row.
     */
    private lateinit var eventTypeAdapter: DeviceEventTypeAdapter
    /**
     * Supported event codes; their order sets the row order.
     */
    private lateinit var supportEventArr: ArrayList<Int>
    private var uId: String? = null
    /**
     * Codes that are currently enabled, used only to set each row's starting flag.
     */
    private lateinit var eventTypeArr: ArrayList<Int>
    private var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null
    /**
     * One pair per supported code, in the same order, with second set to true when the code is
     * enabled; the adapter reads it and notifyAdapter changes it.
     */
    private lateinit var eventTypePairList: ArrayList<Pair<Int, Boolean>>

    override fun getViewBinding(): DciActivityDeviceEventTypeConfigBinding {
        return DciActivityDeviceEventTypeConfigBinding.inflate(inflater)
    }

    override fun createPresenter(): DevicePushContract.Presenter {
        return DevicePushPresenter(DevicePushModel(), this)
    }

    override fun showView() {

    }

    override fun hideView() {

    }

    /**
     * Linear search per code, for example supported [1, 2, 3] and enabled [3] give (1,false),
     * (2,false), (3,true); a repeated supported code gives a repeated row.
     */
    private fun initAdapterData() {
        eventTypePairList = ArrayList()
        for (i in supportEventArr.indices) {
            var event = Pair(supportEventArr[i], false)
            for (j in eventTypeArr.indices) {
                if (eventTypeArr[j] == supportEventArr[i]) {
                    event = Pair(supportEventArr[i], true)
                    break
                }
            }
            eventTypePairList.add(event)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_event_type))
        // Without a network both lists become empty so the lateinit reads in processLogic succeed
        // and the list is built empty; the other extras are not read.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            supportEventArr = ArrayList()
            eventTypeArr = ArrayList()
            return
        }
        //获取传过来的数据
        uId = intent.getStringExtra("intent_device_uid")
        // The !! throws if the extra is absent.
        supportEventArr = intent.getIntegerArrayListExtra("intent_device_support_event_type")!!
        eventTypeArr = intent.getIntegerArrayListExtra("intent_device_event_type")!!
        val qvAlarmQueryThirdPushInfoStr = intent.getStringExtra("intent_device_event_push_info")
        qvAlarmQueryThirdPushInfo = QvGsonUtil.getInstance().fromJson(qvAlarmQueryThirdPushInfoStr, QvAlarmQueryThirdPushInfo::class.java)
        val eventType = qvAlarmQueryThirdPushInfo?.eventtype
    }

    /**
     * position must be a valid row index; the pair is replaced because Pair is immutable.
     */
    override fun notifyAdapter(position: Int) {
        val oldItem = eventTypePairList[position]
        eventTypePairList[position] = Pair(oldItem.first, !oldItem.second)
        eventTypeAdapter.notifyItemSetChangedData(position, true)
    }

    override fun processLogic() {
        initAdapterData()

        eventTypeAdapter =
            this.eventTypePairList.let {
                // clickPos is treated as an event code and added to or removed from eventtype,
                // while realPos is the row index given to the adapter and presenter.
                DeviceEventTypeAdapter(it) { isOn, clickPos, realPos ->
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        // With no network, the row is redrawn with false and nothing is sent.
                        eventTypeAdapter.notifyItemSetChangedData(realPos, false)
                        showMessage(R.string.key_network_unavailable)
                        return@DeviceEventTypeAdapter
                    }
                    qvAlarmQueryThirdPushInfo?.apply {
                        // An off row adds its code and an on row removes it, and the contains
                        // check keeps the code from being added twice.
                        if (!isOn) {
                            if (eventtype?.contains(clickPos) == false) {
                                eventtype?.add(clickPos)
                            }
                        } else {
                            if (eventtype?.contains(clickPos) == true) {
                                eventtype?.remove(clickPos)
                            }
                        }
                    }
                    // Sends the info even if parsing left it null.
                    p.updatePushMessage(uId!!, qvAlarmQueryThirdPushInfo, realPos)
                }
            }

        //给列表添加间隔线
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.divider_recyclerview)
        // The divider drawable is set only when the resource resolves.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        binding.rvEventList.addItemDecoration(itemDecoration)

        //给recyclerView设置LayoutManager和Adapter
        binding.rvEventList.layoutManager = LinearLayoutManager(context)
        binding.rvEventList.adapter = eventTypeAdapter
    }

    override fun refreshPushData(cfg: QvAlarmQueryThirdPushInfo?) {

    }


}
