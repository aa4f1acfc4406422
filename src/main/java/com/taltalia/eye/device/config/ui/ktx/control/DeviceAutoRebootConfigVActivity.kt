/*
 * Shows and changes a device's automatic reboot schedule: a day and an hour range, each picked
 * from a bottom popup list. When the network is up, initData builds the localized day and hour
 * lists, draws the rows and asks the view model for the current config. The observer in
 * startObserve turns each SetAutoRebootContent into the robotDay and robotHour strings and
 * redraws. A pick in either popup sends a new pair through setAutoRebootConfig, using the other
 * field's current value, so these two strings are the state both dialogs share.
 */
package com.taltalia.eye.device.config.ui.ktx.control

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceAutoRebootConfigVBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.util.ConversionDataUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.ScreenUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.json.respond.SetAutoRebootContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAutoRebootConfigVActivity : BaseDeviceVMActivity<ActivityDeviceAutoRebootConfigVBinding>() {
    private val viewModel: DeviceControlVViewModel by viewModel()
    private var robotDayWindow: BaseBottomPopupWindow? = null
    private var robotHourWindow: BaseBottomPopupWindow? = null
    var dayListAdapter: DeviceAutoRebootDayListAdapter? = null
    var hourListAdapter: DeviceAutoRebootHourListAdapter? = null
    /**
     * Localized display strings of the current choice; only the config observer writes them, while
     * refreshUi, the adapters' check mark and each setAutoRebootConfig call read them.
     */
    var robotDay = ""
    var robotHour = ""

    val displayedMinuteValues = arrayOfNulls<String>(1)
    val displayedHourValues = arrayOfNulls<String>(24)

    /**
     * Filled by initRebootDayData and handed to the adapters as their data; their entries are
     * compared by exact text against robotDay and robotHour.
     */
    var dayList: MutableList<String> = ArrayList()
    var hourList: MutableList<String> = ArrayList()

    override fun getViewBinding(): ActivityDeviceAutoRebootConfigVBinding {
        return ActivityDeviceAutoRebootConfigVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun startObserve(): KtxBaseViewModel {
        with(viewModel) {
            // Each emitted config replaces both local fields and redraws, so the rows show what
            // the view model reports rather than what was tapped.
            setAutoRebootContentLiveData.observe(this@DeviceAutoRebootConfigVActivity) { content: SetAutoRebootContent ->
                robotDay = ConversionDataUtil.serverDayDataToLocal(
                    this@DeviceAutoRebootConfigVActivity,
                    content.rebootday.toString()
                )
                robotHour = ConversionDataUtil.serverHourDataToLocal(content.reboothour)
                refreshUi()
            }
            finishActivityLiveData.observe(this@DeviceAutoRebootConfigVActivity) { finish() }
        }
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8913_AutoRebootOption))
        // Returning true consumes every touch on the network-unavailable overlay, so the views
        // beneath it get none.
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ -> true }
        with(binding) {
            setClickEvent(
                arrayOf<View>(
                    ovAutoRebootOption, ovRobotTime
                )
            ) {
                // Identity comparison tells which of the two option rows fired the shared click
                // handler.
                if (it === ovAutoRebootOption) {
                    showRobotDayDialog()
                } else if (it === ovRobotTime) {
                    showRobotHourDialog()
                }
            }
        }
    }

    override fun initData() {
        // Offline, the load result is set and the method returns before the lists are built or the
        // config is requested.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            viewModel.setLoadRet(-997)
            return
        }
        initRebootDayData()
        // This first draw runs while both fields are still empty, so the time row starts visible
        // with no value.
        refreshUi()
        viewModel.getAutoRebootConfig()
    }

    fun refreshUi() {
        binding.ovAutoRebootOption.setNameEnd(robotDay)
        // The time row is hidden only while the day text equals the localized Never string.
        binding.ovRobotTime.visibility =
            if (robotDay == getString(R.string.K8915_Never)) View.GONE else View.VISIBLE
        binding.ovRobotTime.setNameEnd(robotHour)
    }

    private fun initRebootDayData() {
        // Nine day entries in this fixed order: Never, Everyday, then Sunday through Saturday.
        dayList.add(getString(R.string.K8915_Never))
        dayList.add(getString(R.string.K8713_Everyday))
        dayList.add(getString(R.string.taltalia_key_sunday_new))
        dayList.add(getString(R.string.taltalia_key_monday_new))
        dayList.add(getString(R.string.taltalia_key_tuesday_new))
        dayList.add(getString(R.string.taltalia_key_wednesday_new))
        dayList.add(getString(R.string.taltalia_key_thursday_new))
        dayList.add(getString(R.string.taltalia_key_friday_new))
        dayList.add(getString(R.string.taltalia_key_saturday_new))

        val minutes = 0
        // Builds 24 labels with minutes 00 and 59 and an end hour one past the start, e.g. i = 5
        // gives 05:00-06:59 and i = 23 gives 23:00-00:59.
        for (i in 0..23) {
            var endHour = i + 1 // 加1
            if (endHour == 24) { // 23:59的下一分钟变成00:00
                endHour = 0
            }
            val hourStr = String.format("%02d", i)
            val minutesStr = String.format("%02d", minutes)
            val endhourStr = String.format("%02d", endHour)
            val endminutesStr = String.format("%02d", 59)
            hourList.add("$hourStr:$minutesStr-$endhourStr:$endminutesStr")
        }

        // Puts 00 in the single minute slot and 00 through 23 in the 24 hour slots.
        displayedMinuteValues[0] = String.format("%02d", minutes)
        for (i in 0..23) {
            displayedHourValues[i] = String.format("%02d", i)
        }
    }

    /**
     * show dialog
     */
    private fun showRobotDayDialog() {
        // A new popup is built on each tap, while the adapter inside it is kept and reused; its
        // height is half the screen height.
        robotDayWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createRobotDayWindow()
            }
        }
        robotDayWindow!!.setHeight(ScreenUtil.getScreenHeight(this) / 2)
        robotDayWindow!!.show()
    }

    private fun createRobotDayWindow(): View {
        val contentView: View = layoutInflater.inflate(R.layout.dc_device_popwindow_reboot, null)
        val rvList = contentView.findViewById<RecyclerView>(R.id.lv_data)!!
        rvList.layoutManager = LinearLayoutManager(this)
        if (dayListAdapter == null) {
            dayListAdapter = DeviceAutoRebootDayListAdapter()
        }
        // The selection is set from robotDay before the data, so each opening marks the day last
        // reported by the observer.
        dayListAdapter?.setSelectDay(robotDay)
        dayListAdapter?.setNewData(dayList)
        dayListAdapter?.clickListener = (object :
            DeviceAutoRebootDayListAdapter.OnTimeClickListener {
            override fun onClick(item: String) {
                // The popup closes before the network check, so an offline tap dismisses it and
                // only shows a message.
                robotDayWindow?.dismiss()
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return
                }
                // Sends the picked day with the current hour; robotDay itself changes only when
                // the observer receives a new config.
                viewModel.setAutoRebootConfig(
                    item, robotHour
                )
            }
        })
        rvList.adapter = dayListAdapter
        return contentView
    }

    private fun showRobotHourDialog() {
        robotHourWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View {
                return createRobotHourWindow()
            }
        }
        robotHourWindow!!.setHeight(ScreenUtil.getScreenHeight(this) / 2)
        robotHourWindow!!.show()
    }

    private fun createRobotHourWindow(): View {
        val contentView: View = layoutInflater.inflate(R.layout.dc_device_popwindow_reboot, null)
        // The !! means a layout without lv_data fails here with a NullPointerException.
        val rvList = contentView.findViewById<RecyclerView>(R.id.lv_data)!!
        rvList.layoutManager = LinearLayoutManager(this)
        if (hourListAdapter == null) {
            hourListAdapter = DeviceAutoRebootHourListAdapter()
        }
        hourListAdapter?.setSelectHour(robotHour)
        hourListAdapter?.setNewData(hourList)
        hourListAdapter?.clickListener = (object :
            DeviceAutoRebootHourListAdapter.OnTimeClickListener {
            override fun onClick(item: String) {
                robotHourWindow?.dismiss()
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return
                }
                // Same as the day path: the picked hour is sent with the current day, and
                // robotHour waits for the observer.
                viewModel.setAutoRebootConfig(
                    robotDay, item
                )
            }
        })
        rvList.adapter = hourListAdapter
        return contentView
    }
}
