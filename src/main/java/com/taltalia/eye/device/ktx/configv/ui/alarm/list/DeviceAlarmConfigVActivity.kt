/*
 * Shows the alarm events the device supports. initData starts the query, startObserve subscribes
 * to alarmEventListState, and each list it emits goes to showAlarmEventListView. The first list
 * builds the adapter and attaches it to the RecyclerView, and later lists only replace the
 * adapter's data. Tapping an event opens the detail screen.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.list

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.taltalia.eye.R
import com.taltalia.eye.alarm.entity.AlarmEvent
import com.taltalia.eye.databinding.DeviceActivityAlarmConfigVBinding
import com.taltalia.eye.device.ktx.configv.ui.alarm.detail.DeviceAlarmConfigDetailVActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import android.content.Intent

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmConfigVActivity : BaseDeviceVMActivity<DeviceActivityAlarmConfigVBinding>(), DeviceAlarmConfigVContract.View {

    private val viewModel: DeviceAlarmConfigVViewModel by viewModel()
    /**
     * Stays null until the first list arrives, and showAlarmEventListView uses that to choose
     * between creating and updating the adapter.
     */
    private var mAdapter: DeviceAlarmEventAdapter? = null

    /**
     * The base activity works through this view model.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() = DeviceActivityAlarmConfigVBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.alarm_settings))
    }

    override fun initData() {
        viewModel.queryDeviceSupportAlarmEventList()
    }

    override fun startObserve(): KtxBaseViewModel? {
        return viewModel.apply {
            alarmEventListState.observe(this@DeviceAlarmConfigVActivity, Observer { list -> showAlarmEventListView(list) })
        }
    }

    override fun showAlarmEventListView(list: List<AlarmEvent>?) {
        if (mAdapter == null) {
            initAlarmEventAdapter(list)
        } else {
            mAdapter?.setData(list)
        }
    }

    private fun initAlarmEventAdapter(list: List<AlarmEvent>?) {
        // The tapped AlarmEvent is not added to the intent here, and the intent is filled only by
        // initIntent.
        mAdapter = DeviceAlarmEventAdapter(list) {
            val intent = Intent(this, DeviceAlarmConfigDetailVActivity::class.java)
            initIntent(intent)
            // If the detail screen fails to start, the error is logged and shown as a short toast
            // with the exception text instead of crashing.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                QvToastUtil.showS(e.toString())
            }
        }
        // The layout manager and adapter are set once, when the adapter is first created.
        binding.rvList.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
    }
}
