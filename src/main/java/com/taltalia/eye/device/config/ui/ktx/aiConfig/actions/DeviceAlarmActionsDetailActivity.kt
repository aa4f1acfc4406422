/*
 * Shows and edits the alarm actions of one device channel for one alarm type: recording, email,
 * alarm output and their delays, plus a link to a sound and light screen. Each onResume reads the
 * uid, channel id, channel count and alarm type from the intent and asks the view model for the
 * channel's handler content. The observer in startObserve stores that content and sets every card
 * and toggle from it. A toggle click flips one flag on the stored content and sends the whole
 * object back through the view model, while each seek bar sends its delay when released. After a
 * load or a toggle, both content fields point at the same object, so a delay change also carries
 * the latest flags.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.actions

import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import androidx.core.view.isVisible
import com.taltalia.common.base.App
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmActionsDetailBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The base activity gets its layout and view model from the two overrides below; the screen state
 * lives in the fields that follow.
 */
class DeviceAlarmActionsDetailActivity : BaseDeviceVMActivity<DeviceActivityAlarmActionsDetailBinding>(), DeviceAlarmActionsContract.View{
    override fun getViewBinding(): DeviceActivityAlarmActionsDetailBinding {
        return DeviceActivityAlarmActionsDetailBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }
    /**
     * Koin supplies this instance, and getBaseViewModel and startObserve return it, so the base
     * class and this activity share one view model.
     */
    val viewModel: DeviceAlarmActionsViewModel by viewModel()
    /**
     * The object the toggles edit and send, set by the observer and re-read when refreshDate turns
     * false. It stays null until the first load, and the toggles dereference it with !!, so they
     * rely on a load having arrived.
     */
    var alarmEventhandlerContentCurrent: AlarmEventhandlerContent? = null
    //用来恢复进度条
    var alarmEventhandlerContentCurrentProgress: AlarmEventhandlerContent? = null

    var copyInfoList: List<Pair<String, String>> = emptyList<Pair<String, String>>().toMutableList()
    private var uId: String? = null
    private var channelId: String? = null
    /**
     * Posted to the view model on every resume.
     */
    private var mPosition = 0
    private var device: Device? = null
    /**
     * Default of 1 matches the intent default in onResume; both values are forwarded to the sound
     * and light screen.
     */
    private var deviceChannelSize = 1
    private var alarmType:Int = 1

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9481_Actions))
        // Both bars run from 10 to 300 seconds; a delay from the content outside this range is
        // clamped by SeekBar when assigned to progress.
        binding.alarmDelaySeekSensitivity.min=10
        binding.alarmDelaySeekSensitivity.max=300
        binding.recordDelaySeekSensitivity.min=10
        binding.recordDelaySeekSensitivity.max=300
        setClickEvent(
            arrayOf(
                binding.llSoundLightControl,
                binding.llEnable,
                binding.llSendEmail,
                binding.llAlarmoutEnable,
                binding.llEnable,
                binding.alarmDelaySeekSensitivity,
                binding.recordDelaySeekSensitivity,
            ),
        ) {
            // Each toggle writes the negation of its icon's selected state, which the observer set
            // from the content; e.g. a selected record icon gives record = false, which is then
            // sent. Re-pointing the progress field keeps the seek bar guards in step with the new
            // flag.
            when (it?.id) {
                //触发录像
                R.id.llEnable->{
                    alarmEventhandlerContentCurrent!!.record = !binding.ivRecordEnableState.isSelected

                    alarmEventhandlerContentCurrentProgress = alarmEventhandlerContentCurrent

                    setAlarmEventHandler()
                }
                //触发email
                R.id.llSendEmail->{
                    alarmEventhandlerContentCurrent!!.email = !binding.ivSendEmailEnableState.isSelected
                    alarmEventhandlerContentCurrentProgress = alarmEventhandlerContentCurrent

                    setAlarmEventHandler()
                }
                //触发alarm_out
                R.id.llAlarmoutEnable->{
                    alarmEventhandlerContentCurrent!!.alarmout = !binding.ivAlarmoutEnableState.isSelected
                    alarmEventhandlerContentCurrentProgress = alarmEventhandlerContentCurrent
                    binding.cvAlarmout.isVisible = true
                    setAlarmEventHandler()
                }
                R.id.alarm_delay_seek_sensitivity->{
                }
                R.id.record_delay_seek_sensitivity->{
                }
            }
        }
        binding.alarmDelaySeekSensitivity.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only an explicit false stops the label; null, as before any load, lets it
                // update, e.g. progress 45 shows "45s".
                if (alarmEventhandlerContentCurrentProgress?.alarmout == false) return
                //取实际位置
                binding.tvAlarmDelay.text = "${binding.alarmDelaySeekSensitivity.progress}s"


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Release is the only point where the delay is sent; the object edited here is the
            // same one the toggles use, so the request carries every flag too.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (alarmEventhandlerContentCurrentProgress?.alarmout == false) return

                alarmEventhandlerContentCurrentProgress?.let {
                    it.alarmdelay = binding.alarmDelaySeekSensitivity.progress
                    setAlarmEventHandlerProgress(it)
                }

            }

        })

        binding.recordDelaySeekSensitivity.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Same rule as the alarm delay bar, keyed on the record flag instead.
                if (alarmEventhandlerContentCurrentProgress?.record == false) return
                //取实际位置
                binding.tvRecordDelay.text = "${binding.recordDelaySeekSensitivity.progress}s"


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (alarmEventhandlerContentCurrentProgress?.record == false) return
                alarmEventhandlerContentCurrentProgress?.let {
                    it.recorddelay = binding.recordDelaySeekSensitivity.progress
                    setAlarmEventHandlerProgress(it)
                }

            }

        })
        // Needs the network, then forwards the intent values under the same keys onResume reads.
        binding.llSoundLightControl.setOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(App.instances)) {
                showMessage(R.string.key_general_network_unavailable)
                return@setOnClickListener
            }
            val intent = Intent(this, DeviceAlarmActionsSoundLightDetailActivity::class.java)
            intent.putExtra("intent_device_uid", uId)
            intent.putExtra("push_channel_id", channelId)
            intent.putExtra("intent_alarm_type", alarmType)
            intent.putExtra("device_channel_list", deviceChannelSize)
            startActivity(intent)
        }
    }

    /**
     * Intent values are re-read and the content reloaded on every resume, so returning from the
     * sound and light screen refreshes this screen.
     */
    override fun onResume() {
        super.onResume()
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }

        viewModel.mPosition1.postValue(mPosition)
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list",1)
        alarmType = intent.getIntExtra("intent_alarm_type",1)

        // Without a channel id nothing loads, and nothing can be sent later either. Offline, the
        // view model only receives loadRet -997 with the channel and type, and no request is made.
        // toInt throws on a non-numeric id.
        channelId?.let {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                viewModel.loadRet = -997
                viewModel.channelNo1 = it.toInt()
                viewModel.type = alarmType
                return
            }
            viewModel.getAlarmEventHandler(it.toInt(), alarmType)
        }
    }

    override fun startObserve(): KtxBaseViewModel? {
        val vm = viewModel
        // Runs for each new content value and rebuilds the cards from it.
        vm.alarmEventhandlerContent.observe(this){

            it?.let {
                alarmEventhandlerContentCurrent = it
                alarmEventhandlerContentCurrentProgress = it
                // Each flag has three cases: null hides its card and delay card, true shows the on
                // icon and the delay row, false shows the off icon and hides the delay row.
                it.alarmout?.let {
                    binding.cvAlarmout.isVisible = true
                    binding.ivAlarmoutEnableState.isSelected = it
                    if (it){
                        binding.ivAlarmoutEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                        binding.cvAlarmDelay.isVisible = true
                        if (alarmEventhandlerContentCurrent!!.alarmdelay!=null){
                            binding.alarmDelaySeekSensitivity.progress = alarmEventhandlerContentCurrent!!.alarmdelay!!
                            binding.tvAlarmDelay.text = "${alarmEventhandlerContentCurrent!!.alarmdelay}s"
                            binding.cvAlarmDelay.isVisible = true
                        }
                    }else{
                        binding.ivAlarmoutEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                        binding.cvAlarmDelay.isVisible = false
                    }
                }?: kotlin.run {
                    binding.cvAlarmDelay.isVisible = false
                    binding.cvAlarmout.isVisible = false
                }

                it.email?.let {
                    binding.cvEmail.isVisible = true
                    binding.ivSendEmailEnableState.isSelected = it
                    if (it){
                        binding.ivSendEmailEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                    }else{
                        binding.ivSendEmailEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }
                }?: kotlin.run {
                    binding.cvEmail.isVisible = false
                }

                it.record?.let {
                    binding.cvRecord.isVisible = true
                    binding.ivRecordEnableState.isSelected = it
                    if (it){
                        // Unlike alarm out, the record delay card is only made visible when
                        // recorddelay is present; otherwise its visibility is left unchanged.
                        if (alarmEventhandlerContentCurrent!!.recorddelay!=null){
                            binding.recordDelaySeekSensitivity.progress = alarmEventhandlerContentCurrent!!.recorddelay!!
                            binding.tvRecordDelay.text = "${alarmEventhandlerContentCurrent!!.recorddelay}s"
                            binding.cvRecordDelay.isVisible = true
                        }
                        binding.ivRecordEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                    }else{
                        binding.cvRecordDelay.isVisible = false
                        binding.ivRecordEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }

                }?: kotlin.run {
                    binding.cvRecordDelay.isVisible = false
                    binding.cvRecord.isVisible = false
                }



            }
            // The sound and light card is shown when either field is present and is never hidden
            // here.
            if(it?.warninglight!=null || it?.whistle!=null){
                binding.cvSoundLight.isVisible = true
            }

            // Registered each time new content arrives
            vm.requestState.observe(this){
                // A false request state closes the screen.
                if (!it){
                    finish()
                }
            }
            vm.refreshDate.observe(this){
                if (!it){
                    // Only the toggle target is re-read; the seek bar target keeps its old object
                    // until the next toggle or load.
                    alarmEventhandlerContentCurrent = viewModel.alarmEventhandlerContent.value
                }
            }
        }
        return vm
    }
    /**
     * Sends the toggle target; offline it shows a message, and it does nothing when the channel id
     * or content is null.
     */
    fun setAlarmEventHandler(){
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        channelId?.let {
            alarmEventhandlerContentCurrent?.let { handler ->
                viewModel.setAlarmEventHandler(it.toInt(),
                    alarmType,
                    handler
                )
            }
        }


    }
    /**
     * Same checks as setAlarmEventHandler, but sends the object passed in, which the seek bars use
     * for their delays.
     */
    fun setAlarmEventHandlerProgress(info: AlarmEventhandlerContent){
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        channelId?.let {
            viewModel.setAlarmEventHandler(it.toInt(),
                alarmType,
                info
            )
        }
    }
}
