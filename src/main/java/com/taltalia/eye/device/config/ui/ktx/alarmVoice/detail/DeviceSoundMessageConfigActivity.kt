/*
 * Drives a hold-to-record screen for a custom alarm voice. Pressing the function button starts a
 * recording capped by a timer, releasing it stops the recording, and a finished clip can be played
 * or paused. The view model reports a numeric status (0 initial, 1 recording, 2 recorded, 3
 * playing), which showStatus turns into listener and progress-ring setup. It also reports a time
 * string that fills the fractional display. Saving opens a naming screen when the file fits in the
 * free space, and that screen's OK result closes this one with OK.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmVoice.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.annotation.RequiresApi
import com.taltalia.common.base.logI
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceSoundMessageConfigBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.util.ToastUtils
import com.taltalia.publico.entity.QvObservable
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.publico.utils.RxJavaUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSoundMessageConfigActivity :
    BaseDeviceVMActivity<ActivityDeviceSoundMessageConfigBinding>() {

    private val viewModel: DeviceSoundMessageConfigViewModel by viewModel()

    /**
     * uId, channelNo and maxSize are read from the intent only to be forwarded to the naming
     * screen on save.
     */
    private var uId: String? = null
    /**
     * Compared directly against the recorded file's length() when saving.
     */
    private var freespace: Long = 0
    private var channelNo: Int = 0
    private var maxSize: Int = 0
    private var recordTime: Int = 0
    /**
     * Mirrors the last status pushed by the view model, so listeners can ignore input during
     * playback (3) or allow play (2).
     */
    private var statusRecord: Int = 0
    /**
     * Timer handle armed at record start; it is stopped on release so the timer cannot end the
     * recording again later.
     */
    private var qvObservable: QvObservable? = null

    /**
     * Passed to WaitEx as the limit after which recording is forced to stop.
     */
    private val maxDownTime = 10
    private var defaultTime = "00"
    var defaultTimeMill = ":00"

    override fun getViewBinding() = ActivityDeviceSoundMessageConfigBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // These extra keys must match the ones the opening screen puts into the intent.
        uId = intent.getStringExtra("intent_device_uid").toString()
        freespace = intent.getLongExtra("alarm_sound_max_capacity", 0L)
        channelNo = intent.getIntExtra("DevChNo", 0)
        maxSize = intent.getIntExtra("maxNameSize", 0)
        viewModel.init()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_custom_ingtone))
        binding.apply {
            btSave.setOnClickListener {
                val record = viewModel.recordFile
                if (record != null) {
                    // Nothing happens if no file has been recorded yet.
                    if (record.exists() && record.length() < freespace) {
                        val intent = Intent(
                            this@DeviceSoundMessageConfigActivity,
                            DeviceCustomRingNameConfigActivity::class.java
                        )
                        intent.putExtra("intent_device_uid", uId)
                        intent.putExtra("DevChNo", channelNo)
                        intent.putExtra("maxNameSize", maxSize)
                        // Request code 0 is the one onActivityResult checks before closing this
                        // screen.
                        startActivityForResult(intent, 0)
                        // Stops the animation and playback before the naming screen covers this
                        // one.
                        lvVoice.cancelAnimation()
                        lvVoice.clearAnimation()
                        viewModel.recordPause()
                        lvVoice.pauseAnimation()
                    } else if (record.exists() && record.length() > freespace) {
                        ToastUtils.showL(getString(R.string.key_record_message_file_no_space))
                    }
                }
            }

            // Pads single digits, so 7 shows "07". From 10 on, the fraction is reset to ":00"
            // because 10 is the cap.
            cpvTime.setProgressListener {
                // 播放状态下不更新显示时间
                if (statusRecord == 3) return@setProgressListener
                if (it < 10) {
                    tvTime.text = "0$it"
                } else {
                    tvTime.text = "$it"
                    tvTimeMill.text = defaultTimeMill
                }
            }

            ivPause.setOnClickListener {
                // Status 2 (recorded) starts playback; status 3 (playing) pauses it. Other states
                // ignore the tap.
                if (statusRecord == 2) {
                    ivPause.setImageResource(R.drawable.selector_custom_ringtone_pause)
                    lvVoice.playAnimation()
                    viewModel.recordPlay()
                } else if (statusRecord == 3) {
                    viewModel.recordPause()
                    lvVoice.pauseAnimation()
                    ivPause.setImageResource(R.drawable.selector_custom_ringtone_play)
                }
            }
            lvVoice.setAnimation(R.raw.lottie_custom_voice)
        }
    }

    /**
     * On start it arms the timer and resets the text. On stop it takes the ring's progress as the
     * recorded length and lets the view model decide whether to keep the file.
     */
    private fun recordSwitch(start: Boolean) {
        if (start) {
            setCountDown()
            binding.tvTime.text = "00"
            binding.tvTimeMill.text = defaultTimeMill
            viewModel.recordStart()
        } else {
            val cpvTime = binding.cpvTime
            recordTime = cpvTime.progress
            if (viewModel.recordStop(recordTime)) {
                cpvTime.progress = recordTime
                // At "10" the full length was reached, so any leftover fraction is cleared.
                if (binding.tvTime.text == "10")
                    binding.tvTimeMill.text =
                        defaultTimeMill
            } else {//录音未保存, 重置
                binding.lvVoice.pauseAnimation()
                qvObservable?.stop()
                binding.tvTime.text = defaultTime
                binding.tvTimeMill.text = defaultTimeMill
                cpvTime.setProgress(0, 0L)
                viewModel.reset()
                if (recordTime != 0)
                    showMessage(R.string.key_record_too_short)
            }
        }
    }

    private fun setCountDown() {
        // Ends the recording if the button is still held when the limit elapses.
        qvObservable = RxJavaUtils.WaitEx(maxDownTime) {
            //定时器回调
            recordSwitch(false)  //达到最大时长,停止录音
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showStatus(status: Int) {
        logI("showStatus: $status")
        statusRecord = status
        when (status) {
            0 -> { //初始状态
                binding.ivFunction.setOnClickListener(null)
                // Returning false during playback leaves the touch unhandled. Otherwise down
                // resets and starts recording, while up or cancel stops the timer and the
                // recording.
                binding.ivFunction.setOnTouchListener { _, event ->
                    if (statusRecord == 3) return@setOnTouchListener false
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            binding.lvVoice.playAnimation()
                            viewModel.reset()
                            recordSwitch(true)
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            qvObservable?.stop()
                            recordSwitch(false) //停止录音
                        }
                    }
                    true
                }

                recordTime = 0
                // The ring finishing its fill also stops the recording, as a second guard beside
                // the timer.
                binding.cpvTime.setCompleteListener {
                    recordSwitch(false) //停止录音
                }
            }

            1 -> {
                //录制状态
                binding.cpvTime.setMax(1023f)
                binding.cpvTime.progress = 0
                binding.cpvTime.setProgress(1023, 10000L)
            }

            2 -> { //录制完成状态
                binding.lvVoice.pauseAnimation()
                // Animates the ring to the kept length over 800 ms and drops the complete listener
                // so replays cannot trigger a stop.
                binding.cpvTime.setProgress(recordTime, 800L)
                binding.cpvTime.setCompleteListener(null)
                binding.ivPause.setImageResource(R.drawable.selector_custom_ringtone_play)
                binding.tvTapHold.text = getString(R.string.key_record_sound_again)
            }

            3 -> { //播放状态
                binding.ivFunction.setOnClickListener { viewModel.recordPause() }
                // The ring drains over recordTime × 10 ms; a progress of 512 drains in 5120 ms.
                binding.cpvTime.setProgress(0, recordTime * 10L)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen closes only when the naming screen reports success; otherwise the user stays
        // here to record again.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Frees the view model's recording resources whenever the screen leaves the foreground.
        viewModel.release()
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        statusState.observe(this@DeviceSoundMessageConfigActivity) {
            showStatus(it)
        }
        notifyTimeState.observe(this@DeviceSoundMessageConfigActivity) {
            // The fractional time is shown only while the view model's isTimerLoop flag is set.
            if (this.isTimerLoop) {
                binding.tvTimeMill.text = it
                if (binding.tvTime.text == "10")
                    binding.tvTimeMill.text =
                        defaultTimeMill
            }
        }
    }
}
