/*
 * Records a custom alarm sound and then passes the device uid on to the voice control screen. A
 * long press on the record button starts recording and the Lottie animation. Lifting the finger
 * pauses the recording. The flag recordSuccess is set only when the recorder reports that the full
 * duration has ended. Both the play and confirm buttons stay inert until that flag is set.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.detail

import android.content.Intent
import android.os.Bundle
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityCustomAlarmRingtoneBinding
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlActivity
import com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.AudioRecordUtil
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmRecordActivity : BaseDeviceVMActivity<DeviceActivityCustomAlarmRingtoneBinding>() {

    /**
     * Filled in initData; if the extra is missing, Kotlin's toString on null stores the text
     * "null".
     */
    private var uId = ""

    /**
     * Lazy, so the recorder is created on first use; onDestroy also creates it if recording was
     * never started.
     */
    private val audioRecordUtil by lazy { AudioRecordUtil(this) }

    private val viewModel: DeviceAlarmVoiceControlViewModel by viewModel()

    /**
     * Stays false after a device error or an early release, so play and confirm do nothing.
     */
    var recordSuccess = false

    override fun getViewBinding(): DeviceActivityCustomAlarmRingtoneBinding =
        DeviceActivityCustomAlarmRingtoneBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid").toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_custom_ingtone))
        with(binding) {
            lvVoice.setAnimation(R.raw.lottie_custom_voice)
            ivPressRecord.setOnLongClickListener {
                // Play and confirm are blocked while recording and freed on release or on error.
                ivPause.isClickable = false
                ivEnter.isClickable = false
                lvVoice.playAnimation()
                audioRecordUtil.startRecord(object : AudioRecordUtil.RecordCallback{
                    override fun recDeviceError() {
                        // The error callback may arrive off the main thread, so the view changes
                        // are posted to it.
                        runOnUiThread {
                            lvVoice.cancelAnimation()
                            ivPause.isClickable = true
                            ivEnter.isClickable = true
                            ToastUtils.showL(getString(R.string.play_record_fail_valid))
                        }
                    }
                    override fun recDurationEnd() {
                        recordSuccess = true
                        lvVoice.cancelAnimation()
                    }
                })

                // Returning false leaves the long press unconsumed, so Android also runs the click
                // listener when the finger lifts, which pauses the recording.
                false
            }
            ivPressRecord.setOnClickListener {
                ivPause.isClickable = true
                ivEnter.isClickable = true
                lvVoice.pauseAnimation()
                audioRecordUtil.pauseRecord()
            }
            ivPause.setOnClickListener {
                if (recordSuccess) {
                    audioRecordUtil.playRecord()
                }
            }
            ivEnter.setOnClickListener {
                if (recordSuccess) {
                    lvVoice.cancelAnimation()
                    // The recorder and the playback track are both stopped before leaving, so
                    // neither keeps running behind the next screen.
                    audioRecordUtil.stopRecord()
                    audioRecordUtil.stopTrack()
                    Intent(mContext, DeviceAlarmVoiceControlActivity::class.java).also {
                        it.putExtra("intent_device_uid", uId)
                        startActivity(it)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        audioRecordUtil.destory()
    }

    override fun startObserve(): KtxBaseViewModel = viewModel

}
