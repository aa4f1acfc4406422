/*
 * Dialog that shows the current Wi-Fi name and three buttons: set Wi-Fi, next and cancel. Each
 * button uses a handler passed through the chained setters, or a default that opens the system
 * Wi-Fi settings or dismisses the dialog. onCreate installs the handlers, shows the Wi-Fi name
 * once and binds a network-state callback that refreshes it. onStop unbinds that callback.
 */
package com.taltalia.eye.device.add.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DialogStandaloneModeBinding
import com.taltalia.qvlib.util.QvNetUtil

class StandaloneModeDialog: Dialog {
    private lateinit var binding: DialogStandaloneModeBinding
    /**
     * The custom listeners are read only in onCreate. A setter therefore has to be called before
     * the dialog is first shown, or the buttons keep their defaults.
     */
    private var customToSetOnClickListener: View.OnClickListener? = null
    private var customNextOnClickListener: View.OnClickListener? = null
    private var customCancelOnClickListener: View.OnClickListener? = null

    private val defaultToSetOnClickListener = View.OnClickListener {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private val defaultNextOnClickListener = View.OnClickListener {
        dismiss()
    }

    private val defaultCancelOnClickListener = View.OnClickListener {
        dismiss()
    }

    /**
     * Set only by the Activity constructor and null otherwise. It is handed to every QvNetUtil
     * call here and decides whether network callbacks refresh the text.
     */
    private var mActivity: Activity? = null

    /**
     * The Context and Activity constructors apply the MyDialog style, while the themed constructor
     * uses the caller's style.
     */
    constructor(context: Context): super(context, R.style.MyDialog)

    constructor(activity: Activity): super(activity, R.style.MyDialog) {
        this.mActivity = activity
    }

    constructor(context: Context, themeResId: Int): super(context, themeResId)

    private constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?): super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogStandaloneModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each button gets its custom listener when one was set, otherwise the default.
        binding.btSetWifi.setOnClickListener(customToSetOnClickListener ?: defaultToSetOnClickListener)
        binding.btNext.setOnClickListener(customNextOnClickListener ?: defaultNextOnClickListener)
        binding.ivCancel.setOnClickListener(customCancelOnClickListener ?: defaultCancelOnClickListener)
        showCurrentWifiName(QvNetUtil.getCurrentWifiName(mActivity))
        // When the network is unavailable the name becomes empty, so the text reads the label
        // followed by a single space.
        QvNetUtil.bindNetState(mActivity) { isAvailable ->
            val wifiName = if (isAvailable) QvNetUtil.getCurrentWifiName() else ""
            // Only refresh when the dialog was created with an activity
            if (mActivity != null) {
                showCurrentWifiName(wifiName)
            }
        }
    }

    override fun onStop() {
        // Unbinding happens before super.onStop, so no network callback reaches the dialog once it
        // has stopped.
        QvNetUtil.unbindNetState(mActivity)
        super.onStop()
    }

    fun showCurrentWifiName(wifiName: String?) {
        // A null name comes out as the word null, because of how the string template prints null.
        binding.tvCurrentWifi.text = "${context.getString(R.string.device_current_wifi)} $wifiName"
    }

    fun setCustomToSetOnClickListener(listener: View.OnClickListener): StandaloneModeDialog {
        // Returns this so calls can be chained, for example
        // dialog.setCustomNextOnClickListener(a).setCustomCancelOnClickListener(b).
        this.customToSetOnClickListener = listener
        return this
    }

    fun setCustomNextOnClickListener(listener: View.OnClickListener): StandaloneModeDialog {
        this.customNextOnClickListener = listener
        return this
    }

    fun setCustomCancelOnClickListener(listener: View.OnClickListener): StandaloneModeDialog {
        this.customCancelOnClickListener = listener
        return this
    }

}
