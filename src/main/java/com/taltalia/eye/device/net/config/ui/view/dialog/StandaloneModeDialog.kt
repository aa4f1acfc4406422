/*
 * Shows a dialog that displays the current Wi-Fi name and offers three buttons: open Wi-Fi
 * settings, continue, or cancel. Callers may set their own click listeners through the chained
 * setters, but these only take effect if called before the dialog is created, because onCreate
 * binds each button once and falls back to the defaults. While the dialog is shown, a
 * network-state callback refreshes the displayed name. onStop unregisters that callback.
 */
package com.taltalia.eye.device.net.config.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.taltalia.eye.device.net.config.R
import com.taltalia.eye.device.net.config.databinding.DncDialogStandaloneModeBinding
import com.taltalia.qvlib.util.QvNetUtil

class StandaloneModeDialog : Dialog {

    /**
     * Set only by the Activity constructor. With any other constructor it stays null, so the
     * network callback below never refreshes the name.
     */
    private var mActivity: Activity? = null

    private lateinit var binding: DncDialogStandaloneModeBinding

    /**
     * Optional overrides read once in onCreate; each null entry falls back to the matching default
     * listener.
     */
    private var customToSetOnClickListener: View.OnClickListener? = null
    private var customNextOnClickListener: View.OnClickListener? = null
    private var customCancelOnClickListener: View.OnClickListener? = null

    /**
     * Opens the system Wi-Fi settings screen, leaving the dialog open so the user can come back to
     * it.
     */
    private val defaultToSetOnClickListener = View.OnClickListener {
        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
    private val defaultNextOnClickListener = View.OnClickListener {
        dismiss()
    }
    private val defaultCancelOnClickListener = View.OnClickListener {
        dismiss()
    }

    constructor(context: Context) : super(context, R.style.MyDialog)

    constructor(activity: Activity) : super(activity, R.style.MyDialog) {
        this.mActivity = activity
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Lets the caller choose whether the dialog can be cancelled and which listener runs on
     * cancel; private, so it is reachable only from within this class.
     */
    private constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DncDialogStandaloneModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btSetWifi.setOnClickListener(customToSetOnClickListener ?: defaultToSetOnClickListener)
        binding.btNext.setOnClickListener(customNextOnClickListener ?: defaultNextOnClickListener)
        binding.ivCancel.setOnClickListener(customCancelOnClickListener ?: defaultCancelOnClickListener)
        // Fills in the name once at creation; after that, only the network callback updates it.
        showCurrentWifiName(QvNetUtil.getCurrentWifiName(this.mActivity))
        // The callback gets a Boolean state. When it is true the name is read again; otherwise an
        // empty name is shown, which leaves only the label.
        QvNetUtil.bindNetState(this.mActivity) { netState ->
            mActivity?.let {
                showCurrentWifiName(if (netState) QvNetUtil.getCurrentWifiName() else "")
            }
        }
    }

    override fun onStop() {
        // Unbinds before super.onStop so no callback reaches the views after the dialog stops.
        QvNetUtil.unbindNetState(this.mActivity)
        super.onStop()
    }

    /**
     * Returns this so calls can be chained, and must run before show() to affect the button.
     */
    fun setCustomCancelOnClickListener(listener: View.OnClickListener): StandaloneModeDialog{
        this.customCancelOnClickListener = listener
        return this
    }

    fun setCustomNextOnClickListener(listener: View.OnClickListener): StandaloneModeDialog{
        this.customNextOnClickListener = listener
        return this
    }

    fun setCustomToSetOnClickListener(listener: View.OnClickListener): StandaloneModeDialog{
        this.customToSetOnClickListener = listener
        return this
    }

    /**
     * Builds the text as the label, one space, then the ssid; an empty ssid leaves the label with
     * a trailing space.
     */
    fun showCurrentWifiName(ssid: String?) {
        val wifiName = context.getString(R.string.key_device_add_current_wifi) + " " + ssid
        binding.tvCurrentWifi.text = wifiName
    }

}
