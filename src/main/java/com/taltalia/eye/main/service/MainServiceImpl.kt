/*
 * Opens MainActivity or AppNoticeActivity for callers of the routed MainService, and forwards UI
 * commands to the running MainActivity. The start methods either retarget the caller's Intent or
 * fill a new Intent through a lambda before setting the target class. Command methods read the
 * shared MainVariate.mainActivity reference, and when it is null they do nothing, log a line, or
 * return false. The fragment-switch methods get a fragment from RouterCenter by route path, attach
 * an argument Bundle, then pass it to MainActivity.
 */
package com.taltalia.eye.main.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.logI
import com.taltalia.common.helper.RouterCenter
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.manage.entity.card.ChannelCard
import com.taltalia.eye.main.common.MainVariate
import com.taltalia.eye.main.ui.view.AppNoticeActivity
import com.taltalia.eye.main.ui.view.MainActivity
import com.taltalia.eye.publico.entity.SearchParam

/**
 * Registered under this ARouter path, so callers get the service by route rather than by class.
 */
@Route(path = "/main/Function")
class MainServiceImpl : MainService {
    override fun init(context: Context?) {}

    /**
     * Reuses the caller's Intent, so any extras already on it reach MainActivity; only its
     * component is replaced.
     */
    override fun backMain(activity: Activity, intent: Intent) {
        intent.setClass(activity, MainActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * The lambda fills an empty Intent before setClass runs, so any component the lambda sets is
     * overwritten with MainActivity.
     */
    override fun backMain(activity: Activity, intent: (Intent) -> Unit) {
        val myIntent = Intent()
        intent.invoke(myIntent)
        myIntent.setClass(activity, MainActivity::class.java)
        activity.startActivity(myIntent)
    }

    override fun startAppNoticeActivity(activity: Context, intent: Intent) {
        intent.setClass(activity, AppNoticeActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startAppNoticeActivity(activity: Activity, intent: (Intent) -> Unit) {
        val myIntent = Intent()
        intent.invoke(myIntent)
        myIntent.setClass(activity, AppNoticeActivity::class.java)
        activity.startActivity(myIntent)
    }

    private fun runMain(function: (MainActivity) -> Unit) {
        MainVariate.run {
            if (mainActivity != null) {
                function(mainActivity!!)
            } else {
                "not found main activity instance".logI()
            }
        }
    }

    override fun checkUpdate(tag: String) {
        MainVariate.mainActivity?.checkUpdateForce(tag)
    }

    override fun getMainClassIntent(activity: Activity): Intent {
        return Intent(activity, MainActivity::class.java)
    }

    /**
     * Push handling just redirects the given Intent to MainActivity, so the push extras travel
     * with it.
     */
    override fun handlePush(activity: Activity, intent: Intent) {
        intent.setClass(activity, MainActivity::class.java)
        activity.startActivity(intent)
    }

    override fun hideNavigationBar() {
        MainVariate.mainActivity?.hideNavigationBar()
    }

    /**
     * Reports false rather than failing when no MainActivity instance is registered.
     */
    override fun isDrawerOpen(): Boolean {
        MainVariate.run {
            return if (mainActivity == null) false else mainActivity!!.isDrawerOpen()
        }
    }

    override fun setDrawerGestureSwipeEnable(enable: Boolean) {
        MainVariate.mainActivity?.setDrawerGestureSwipeEnable(enable)
    }

    override fun showNavigationBar() {
        MainVariate.mainActivity?.showNavigationBar()
    }

    /**
     * The dialog is shown through a call on the MainActivity class, using the registered instance
     * as its context; nothing happens when none is registered.
     */
    override fun showNetworkChangeDialog() {
        MainVariate.mainActivity?.let { MainActivity.showNetworkChangeDialog(it) }
    }

    override fun switchDeviceAlarmMessageFragment(
        hs: Boolean,
        eventType: Int,
        deviceName: String,
        deviceCid: String,
        channelNo: Int,
        filterEvent: String?
    ): Boolean {
        // Returns false only when the route yields no fragment; once a fragment exists the result
        // is true, even if no MainActivity is registered and nothing is shown.
        val fragment =
            RouterCenter.navigationFragment("/alarm/deviceAlarmMessage")
                ?: return false
        fragment.arguments = Bundle().apply {
            putBoolean("alarm_request_device_hs", hs)
            putInt("alarm_request_device_event_type", eventType)
            putString("alarm_request_device_name", deviceName)
            putString("alarm_request_device_cid", deviceCid)
            putInt("alarm_request_device_chanelNo", channelNo)
            // filterEvent may be null and is stored as it is.
            putString("alarm_request_filter_event", filterEvent)
        }
        MainVariate.run {
            if (mainActivity != null) {
                mainActivity!!.switchDeviceAlarmMessageFragment(fragment)
            } else {
                "not found main activity instance".logI()
            }
        }
        return true
    }

    /**
     * The tag goes unchanged to MainActivity.switchFragment; with no registered instance, only a
     * log line is written.
     */
    override fun switchFunction(tag: String) {
        MainVariate.run {
            if (mainActivity != null) {
                mainActivity!!.switchFragment(tag)
            } else {
                "not found main activity instance".logI()
            }
        }
    }

    override fun switchFunctionAlarm(enable: Boolean) {
        MainVariate.run {
            if (mainActivity != null) {
                mainActivity!!.switchFunctionAlarm(enable)
            } else {
                "not found main activity instance".logI()
            }
        }
    }

    override fun switchPlaybackFragment(
        channelList: List<ChannelCard?>,
        param: SearchParam?,
        alarmTime: String
    ): Boolean {
        val fragment = RouterCenter.navigationFragment("/play/remotePlayBack")
            ?: return false
        fragment.arguments = Bundle().apply {
            // The safe cast stores null under devicelist whenever channelList is not an ArrayList.
            putParcelableArrayList("devicelist", channelList as? ArrayList<ChannelCard?>)
            putSerializable("searchParam", param)
            // Both extras are added only for a non-blank alarmTime; otherwise the fragment gets
            // only the list and the search parameter.
            if (!alarmTime.isNullOrBlank()) {
                putString("alarmTime", alarmTime)
                putLong("endMillis", 60000L) //当只存在开始时间，则结束时间默认增加1分钟
            }
        }
        MainVariate.run {
            if (mainActivity != null) {
                mainActivity!!.switchPlaybackFragment(fragment)
            } else {
                "not found main activity instance".logI()
            }
        }
        return true
    }

    override fun switchPreviewFragment(list: List<ChannelCard?>?): Boolean {
        val fragment = RouterCenter.navigationFragment("/play/preview")
            ?: return false
        // A null list, or one that is not an ArrayList, leaves devicelist null in the arguments.
        fragment.arguments = Bundle().apply { putParcelableArrayList("devicelist", list as? ArrayList<ChannelCard?>) }
        MainVariate.run {
            if (mainActivity != null) {
                mainActivity!!.switchPreviewFragment(fragment)
            } else {
                "not found main activity instance".logI()
            }
        }
        return true
    }

    override fun toggleDrawer() {
        MainVariate.run {
            if (mainActivity != null) {
                mainActivity!!.toggleDrawer()
            } else {
                "not found main activity instance".logI()
            }
        }
    }
}
