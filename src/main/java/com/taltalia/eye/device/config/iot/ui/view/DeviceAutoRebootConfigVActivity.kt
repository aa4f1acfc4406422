/*
 * Lets the user set a device's automatic reboot schedule as a day option and an hour slot. The
 * device uid and the current day and hour arrive as intent extras. Each value is picked from a
 * bottom popup holding a list. Picking an item closes the popup, checks the network, and sends the
 * picked value with the other current value through the presenter. The presenter answers through
 * showRebootInfo, which stores both values and redraws the two option rows.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceAutoRebootConfigBinding
import com.taltalia.eye.device.config.iot.ui.adapter.DeviceAutoRebootDayListAdapter
import com.taltalia.eye.device.config.iot.ui.adapter.DeviceAutoRebootHourListAdapter
import com.taltalia.eye.device.config.iot.ui.contract.DeviceAutoRebootContract
import com.taltalia.eye.device.config.iot.ui.model.DeviceAutoRebootModel
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceAutoRebootPresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.ScreenUtil

class DeviceAutoRebootConfigVActivity :
    BaseDeviceActivity<DciActivityDeviceAutoRebootConfigBinding, DeviceAutoRebootContract.Presenter>(),
    DeviceAutoRebootContract.View {

    /**
     * Kept as fields so the item click handlers can dismiss them. A new window is built every time
     * a row is tapped.
     */
    private var robotDayWindow: BaseBottomPopupWindow? = null
    private var robotHourWindow: BaseBottomPopupWindow? = null

    /**
     * Current selections as display strings. The day is compared against the localized "never"
     * text, so it must use the same wording as the day list.
     */
    private var robotDay = ""
    private var robotHour = ""

    /**
     * Filled by initRebootDayData and handed to the adapters through setNewData each time a popup
     * is built.
     */
    var dayList: MutableList<String> = ArrayList()
    var hourList: MutableList<String> = ArrayList()

    /**
     * Created on first use and then reused. Every popup build resets the selected value and click
     * listener on the same adapter instance.
     */
    var dayListAdapter: DeviceAutoRebootDayListAdapter? = null
    var hourListAdapter: DeviceAutoRebootHourListAdapter? = null

    val displayedMinuteValues = arrayOfNulls<String>(1)
    val displayedHourValues = arrayOfNulls<String>(24)

    override fun createPresenter(): DeviceAutoRebootContract.Presenter {
        return DeviceAutoRebootPresenter(DeviceAutoRebootModel(), this)
    }

    override fun getViewBinding(): DciActivityDeviceAutoRebootConfigBinding {
        return DciActivityDeviceAutoRebootConfigBinding.inflate(inflater)
    }

    /**
     * A tapped day is sent with the current robotHour. robotDay itself changes only when
     * showRebootInfo reports back.
     */
    private fun createRobotDayWindow(): View {
        val view = layoutInflater.inflate(R.layout.dci_device_popwindow_reboot, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.lv_data)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        if (dayListAdapter == null) {
            dayListAdapter = DeviceAutoRebootDayListAdapter()
        }
        dayListAdapter?.setSelectDay(robotDay)
        dayListAdapter?.setNewData(dayList)
        dayListAdapter?.setClickListener(object : DeviceAutoRebootDayListAdapter.OnTimeClickListener {
            override fun onClick(item: String) {
                robotDayWindow?.dismiss()

                // The popup is already dismissed here, so with no network it closes without
                // sending anything.
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return
                }
                p.setAutoRebootConfig(uid, robotHour, item)
            }
        })
        recyclerView.adapter = dayListAdapter

        return view
    }

    /**
     * Builds the hour popup, like the day popup but with the hour list. A tapped hour slot is sent
     * with the current robotDay.
     */
    private fun createRobotHourWindow(): View {
        val view = layoutInflater.inflate(R.layout.dci_device_popwindow_reboot, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.lv_data)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        if (hourListAdapter == null) {
            hourListAdapter = DeviceAutoRebootHourListAdapter()
        }
        hourListAdapter?.setSelectHour(robotHour)
        hourListAdapter?.setNewData(hourList)
        hourListAdapter?.setClickListener(object : DeviceAutoRebootHourListAdapter.OnTimeClickListener {
            override fun onClick(item: String) {
                robotHourWindow?.dismiss()

                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return
                }

                p.setAutoRebootConfig(uid, item, robotDay)
            }
        })
        recyclerView.adapter = hourListAdapter

        return view
    }

    /**
     * The day list has nine entries: never, every day, then Sunday through Saturday.
     */
    private fun initRebootDayData() {
        dayList.add(getString(R.string.K8915_Never))
        dayList.add(getString(R.string.K8713_Everyday))
        dayList.add(getString(R.string.taltalia_key_sunday_new))
        dayList.add(getString(R.string.taltalia_key_monday_new))
        dayList.add(getString(R.string.taltalia_key_tuesday_new))
        dayList.add(getString(R.string.taltalia_key_wednesday_new))
        dayList.add(getString(R.string.taltalia_key_thursday_new))
        dayList.add(getString(R.string.taltalia_key_friday_new))
        dayList.add(getString(R.string.taltalia_key_saturday_new))

        // Builds 24 slot labels. For i = 0 the label is "00:00-01:59". For i = 23, endHour wraps
        // to 0, giving "23:00-00:59".
        for (i in 0..23) {
            val startHour = i
            val startMinute = 0
            val endHour = if ((i + 1) == 24) 0 else i + 1
            val endMinute = 59
            hourList.add(String.format("%02d", startHour) + ":" + String.format("%02d", startMinute) +
                    "-" + String.format("%02d", endHour) + ":" + String.format("%02d", endMinute))
        }
        // Fills the minute array with "00" and the hour array with "00" through "23".
        displayedMinuteValues[0] = String.format("%02d", 0)
        for (i in 0..23) {
            displayedHourValues[i] = String.format("%02d", i)
        }
    }

    /**
     * When the day is "never", the time row is hidden, though its text is still set.
     */
    private fun refreshUi() {
        binding.ovAutoRebootOption.setNameEnd(robotDay)
        binding.ovRobotTime.visibility = if (robotDay == getString(R.string.K8915_Never)) View.GONE else View.VISIBLE
        binding.ovRobotTime.setNameEnd(robotHour)
    }

    /**
     * Opens the hour list popup. It is reached from the time row and takes half the screen height.
     */
    private fun showRobotDayDialog() {
        robotHourWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View? {
                return createRobotHourWindow()
            }
        }
        robotHourWindow!!.setHeight(ScreenUtil.getScreenHeight(this) / 2)
        robotHourWindow!!.show()
    }

    /**
     * Opens the day list popup. It is reached from the auto-reboot option row and takes half the
     * screen height.
     */
    private fun showRobotHourDialog() {
        robotDayWindow = object : BaseBottomPopupWindow(mContext) {
            override fun onCreateContentView(): View? {
                return createRobotDayWindow()
            }
        }
        robotDayWindow!!.setHeight(ScreenUtil.getScreenHeight(this) / 2)
        robotDayWindow!!.show()
    }

    /**
     * uid, robotDay and robotHour must be set here before any popup can send a config, since every
     * send reuses them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K8913_AutoRebootOption))

        uid = intent.getStringExtra("intent_device_uid").toString()
        robotDay = (intent.getStringExtra("intent_device_robot_day") as String?).toString()
        robotHour = (intent.getStringExtra("intent_device_robot_hour") as String?).toString()
    }

    /**
     * Besides wiring clicks, this fills the lists and draws the initial values read in initView.
     */
    override fun setListener() {
        // Consume touches on the network-unavailable overlay
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { _, _ -> true }

        // The option row opens the day popup through showRobotHourDialog.
        binding.ovAutoRebootOption.setOnClickListener {
            showRobotHourDialog()
        }
        binding.ovRobotTime.setOnClickListener {
            showRobotDayDialog()
        }

        initRebootDayData()
        refreshUi()
    }

    /**
     * Called by the presenter with the confirmed values. Storing them makes the next popup
     * highlight the new selection.
     */
    override fun showRebootInfo(hour: String, day: String) {
        robotDay = day
        robotHour = hour
        refreshUi()
    }

}
