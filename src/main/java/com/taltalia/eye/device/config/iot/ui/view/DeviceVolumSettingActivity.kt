/*
 * Shows a device's volume on a slider and sends changes through the presenter built in
 * createPresenter. processLogic checks the network first. Without a network, the content is hidden
 * behind the network-unavailable overlay. Otherwise the presenter is asked for the volume, and the
 * answer comes back through refreshVolumData. Releasing the slider sends its final value, and the
 * overlay's retry button repeats the request once the network is back.
 */
package com.taltalia.eye.device.config.iot.ui.view

import android.os.Bundle
import android.view.View
import android.widget.SeekBar

import com.taltalia.eye.device.config.iot.R
import com.taltalia.eye.device.config.iot.databinding.DciActivityDeviceVolumeControlBinding
import com.taltalia.eye.device.config.iot.ui.contract.DeviceVolumSettingContract
import com.taltalia.eye.device.config.iot.ui.model.DeviceVolumSettingModel
import com.taltalia.eye.device.config.iot.ui.presenter.DeviceVolumSettingPresenter
import com.taltalia.eye.device.manage.common.BaseDeviceActivity
import com.taltalia.qvlib.util.QvNetUtil

class DeviceVolumSettingActivity: BaseDeviceActivity<DciActivityDeviceVolumeControlBinding, DeviceVolumSettingContract.Presenter>(),
    DeviceVolumSettingContract.View {
    override fun createPresenter(): DeviceVolumSettingContract.Presenter {
        return DeviceVolumSettingPresenter(DeviceVolumSettingModel(),this)
    }

    override fun getViewBinding(): DciActivityDeviceVolumeControlBinding {
        return DciActivityDeviceVolumeControlBinding.inflate(inflater)
    }

    /**
     * Swaps the content for the network-unavailable overlay; showView does the reverse.
     */
    override fun hideView() {
        binding.clView.visibility = View.GONE
        binding.clNetworkUnavailable.root.visibility = View.VISIBLE
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_voice_setting))
    }

    override fun processLogic() {
        if (!QvNetUtil.isNetworkConnected(mContext)){
            hideView()
            showMessage(R.string.key_network_unavailable)
            return
        }
        p.requestVolumeData()
    }

    /**
     * Callback for the presenter's volume reply. Only max and cur go into the slider, and min is
     * shown only as a label. With min 0, cur 5 and max 10, the thumb sits halfway and the labels
     * read 0, 5 and 10.
     */
    override fun refreshVolumData(min: Int, cur: Int, max: Int) {
        binding.clView.visibility = View.VISIBLE
        binding.seekBar.max = max
        binding.seekBar.progress = cur
        binding.tvVoiceSize.text = cur.toString()
        binding.tvVoiceMin.text = min.toString()
        binding.tvVoiceMax1.text = max.toString()
    }

    override fun setListener() {
        super.setListener()
        // Consume touches so the views under the network-unavailable overlay stay inactive
        binding.clNetworkUnavailable.clNetworkUnavailable.setOnTouchListener { v, event ->
            true
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Runs for user drags and also for the progress set in refreshVolumData, so the size
            // label always follows the thumb; nothing is sent from here.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvVoiceSize.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Sends one request per drag, on release, rather than one for every step the thumb
            // passes.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.progress?.let { p.setVolumData(it) }
            }

        })
        // The retry button sits inside the overlay, so the overlay is already visible when this
        // runs. A failed check therefore only repeats the message instead of calling hideView.
        binding.clNetworkUnavailable.btRetry1.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)){
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }
            p.requestVolumeData()
        }
    }

    override fun showView() {
        binding.clView.visibility = View.VISIBLE
        binding.clNetworkUnavailable.root.visibility = View.GONE
    }
}
