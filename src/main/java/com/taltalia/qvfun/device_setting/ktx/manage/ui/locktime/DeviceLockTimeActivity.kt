/*
 * Shows a device's lock time entries and lets the user change one. initData asks the ViewModel to
 * load the entries, and listState delivers them and refills the list that the adapter displays.
 * Tapping a row opens a picker of allowed values, and the chosen value is sent back through
 * setLockTime. The adapter is lateinit and created in initView, so the listState observer relies
 * on initView having run first.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.publico.widget.MyBottomLoop2Dialog
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceLockTimeBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceLockTimeActivity : BaseDeviceVMActivity<ActivityDeviceLockTimeBinding>() {
    private val viewModel: DeviceLockTimeViewModel by viewModel()

    /**
     * This is the same instance passed to the adapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    private val list = ArrayList<QvDeviceLockInfo>()
    private lateinit var adapter: DeviceLockTimeAdapter

    override fun getViewBinding(): ActivityDeviceLockTimeBinding {
        return ActivityDeviceLockTimeBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        viewModel.getLockInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_unlock_remain_time))

        adapter = DeviceLockTimeAdapter(list) {
            showTimeSelect(it)
        }

        binding.rvList.run {
            adapter = this@DeviceLockTimeActivity.adapter
            layoutManager = LinearLayoutManager(mContext)
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.listState.observe(this) {
            list.clear()
            list.addAll(it)
            adapter.notifyDataSetChanged()
        }
        return viewModel
    }

    private fun showTimeSelect(info: QvDeviceLockInfo) {
        val min = info.time.min
        // curSelect stays 0, the first option, if current never equals a generated step, for
        // example when it lies off the 0.5 grid.
        var curSelect = 0
        var i = 0
        // Options run from min to max in 0.5 s steps
        val timeList = ArrayList<Double>()
        var cur = min
        // For min 1.0, max 2.5 and current 2.0, this gives options 1.0, 1.5, 2.0 and 2.5, with
        // index 2 preselected. The max itself is included.
        while (cur <= info.time.max) {
            timeList.add(cur)
            if (cur == info.time.current) {
                curSelect = i
            }
            cur += 0.5
            i++
        }

        MyBottomLoop2Dialog(mContext).run {
            setData(timeList.map { "${it}s" })
            setCurrent(curSelect)
            setOnClickListener {
                dismiss()
                // The picker's position indexes timeList directly, because the labels were built
                // from it in the same order.
                val selectTime = timeList[it]
                viewModel.setLockTime(info, selectTime)
            }
            show()
        }
    }
}
