/*
 * Shows and edits the warning-light and siren switches of one device channel's alarm action. Each
 * onResume reads the device uid, channel and alarm type from the intent and asks the view model
 * for the channel's event-handler content, unless offline. The observer in startObserve keeps
 * alarmEventhandlerContentCurrent pointing at the latest content and redraws the switches. A click
 * flips one flag on that object and sends the whole object back through setAlarmEventHandler.
 * Without a channelId extra, nothing is loaded or saved.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.actions

import android.os.Bundle
import android.view.View

import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmActionsSoundLightDetailBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmActionsSoundLightDetailActivity : BaseDeviceVMActivity<DeviceActivityAlarmActionsSoundLightDetailBinding>() ,DeviceAlarmActionsContract.View{

    /**
     * Supplied by Koin and handed to the base class through getBaseViewModel.
     */
    private val viewModel: DeviceAlarmActionsViewModel by viewModel()
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    /**
     * Never changed here, so onResume always posts 0 to the view model.
     */
    private var mPosition = 0
    internal var uId: String? = null
    internal var channelId: String? = null
    private var device: Device? = null
    internal var deviceChannelSize = 1//当前通道真实个数
    internal var alarmType = 1
    override fun getViewBinding() =
        DeviceActivityAlarmActionsSoundLightDetailBinding.inflate(layoutInflater)

    override fun initData() = Unit
    /**
     * Holds the object last emitted by alarmEventhandlerContent. Clicks change it in place, and it
     * is what setAlarmEventHandler sends, so clicks do nothing until the first load fills it.
     */
    var alarmEventhandlerContentCurrent: AlarmEventhandlerContent?=null
    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.K9484_Alarm_SoundlightControl))

        binding.apply {
            setClickEvent(
                arrayOf(llWaringLightEnable,llSoundLightControl,llSirenLight),
                listener = { view ->
                    if (!QvNetUtil.isNetworkConnected(mContext)) {
                        showMessage(R.string.key_network_unavailable)
                    } else when (view) {
                        llWaringLightEnable -> alarmEventhandlerContentCurrent?.let {
                            // Null or false becomes true and true becomes false, so an unset light
                            // is switched on by the first tap.
                            it.warninglight = it.warninglight != true
                            setAlarmEventHandler()
                        }
                        llSirenLight -> alarmEventhandlerContentCurrent?.let {
                            it.whistle = it.whistle != true
                            setAlarmEventHandler()
                        }
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        if (!ScreenUtils.isPortrait(this)) {
            ScreenUtils.setPortrait(this)
        }
        viewModel.mPosition1.postValue(mPosition)

        //Get uid
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id")
        device = DeviceManager.getDevice(uId)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        alarmType=intent.getIntExtra("intent_alarm_type", 1)
        // channelId must parse as an Int or toInt throws; with no channel extra, nothing is
        // requested.
        channelId?.let {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                // Offline, the view model gets the -997 load result plus the channel and type
                // instead of a request.
                viewModel.setLoadRet(-997)
                viewModel.channelNo1=it.toInt()
                viewModel.type=alarmType
                return
            }

            viewModel.getAlarmEventHandler(it.toInt(),alarmType)
        }


    }

    /**
     * Sends the whole current content for channelId and alarmType, and returns without sending
     * when either of those or the content is null.
     */
    fun setAlarmEventHandler(){
        // Offline, nothing is sent.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            return
        }
        channelId?.let { channel ->
            alarmEventhandlerContentCurrent?.let {
                viewModel.setAlarmEventHandler(channel.toInt(),alarmType, it)
            }
        }
    }

    override fun startObserve() = viewModel.apply {
        alarmEventhandlerContent.observe(this@DeviceAlarmActionsSoundLightDetailActivity){
            it?.run {
                alarmEventhandlerContentCurrent=this
                // True turns the light icon on and shows the sound-light card. False only switches
                // the icon off and leaves the card as it was. Null hides the card.
                if (warninglight != null && warninglight!!
                ) {
                    binding.ivWaringLightEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                    binding.cvSoundLightControl.visibility=View.VISIBLE

                } else {
                    if (warninglight==null)
                    {
                        binding.cvSoundLightControl.visibility=View.GONE
                    }
                    binding.ivWaringLightEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                }
                // A null whistle hides both siren cards, while true or false shows them with the
                // matching icon.
                if (whistle!=null){
                    if (whistle == true)
                    {
                        binding.ivSirenLightEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                    }else{
                        binding.ivSirenLightEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }
                    binding.cvSirenLight.visibility=View.VISIBLE
                    binding.cvSirenLightState.visibility=View.VISIBLE
                }else{
                    binding.cvSirenLightState.visibility=View.GONE
                    binding.ivSirenLightEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                    binding.cvSirenLight.visibility=View.GONE
                }
            }

            // A false request state closes the screen.
            requestState.observe(this@DeviceAlarmActionsSoundLightDetailActivity){
                if (!it){
                    finish()
                }
            }
            refreshDate.observe(this@DeviceAlarmActionsSoundLightDetailActivity){
                // When refreshDate emits false, the local copy is re-pointed at the view model's
                // current content, so later toggles change that object.
                if (!it){
                    this@DeviceAlarmActionsSoundLightDetailActivity.alarmEventhandlerContentCurrent=this@DeviceAlarmActionsSoundLightDetailActivity.viewModel.alarmEventhandlerContent.value
                }
            }
        }
    }
    var copyInfoList: MutableList<Pair<String, String>> = emptyList<Pair<String, String>>().toMutableList()

}
