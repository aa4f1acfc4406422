/*
 * Lets the user view and change the fill-light setting of one device channel: a light mode such as
 * ir, led or smart, plus a type within that mode. initData asks the view model for the channel's
 * state, and the deviceFillLightModeResp observer turns the reply into the mode list, a per-mode
 * type map and remembered wheel positions, then shows the current choice on the setting row.
 * Tapping the row opens a bottom popup with two linked wheels, and confirming sends a
 * DeviceFillLightModeRequest through the view model. Later emissions redraw the row or, on error,
 * close the activity.
 */
package com.taltalia.eye.device.config.ui.ktx.lightSetting

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceLightSettingControlBinding
import com.taltalia.eye.device.config.databinding.PopupSelectLightTypeViewBinding
import com.taltalia.eye.device.config.ui.ktx.lightSetting.util.DeviceLightSettingDataUtil
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.pickerView.adapter.ArrayWheelAdapter
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceLightSettingControlActivity :
    BaseDeviceVMActivity<ActivityDeviceLightSettingControlBinding>() {

    private lateinit var uId: String  // 当前设备的uid
    private var channelNo: Int = 1  // 当前NVR的通道Id

    private val viewModel: DeviceLightSettingViewModel by viewModel()

    /**
     * Maps each raw mode string to the raw type strings it supports. The observer fills it, and
     * the mode wheel reads it with !!, so a mode missing here throws when selected.
     */
    private var typeMap: MutableMap<String, List<String>> = mutableMapOf()

    private var currentChannelNo = 1
    /**
     * Mode the device last reported. On confirm it tells whether the user is switching into smart
     * from another mode.
     */
    var lightModeValue: String = ""

    /**
     * Display texts kept parallel to modeList and typeList, so one index selects both the raw
     * value and its label.
     */
    private var showModeList: List<String> = mutableListOf()
    private var showTypeList: List<String> = mutableListOf()

    private val modeList: MutableList<String> = mutableListOf()  //mode的集合
    private var typeList: List<String> = mutableListOf()  //当前mode下type的集合

    /**
     * Built once and reused. createLightView therefore runs only on the first show, and later
     * shows keep the wheels as the user left them.
     */
    private var lightPopWindow: BaseBottomPopupWindow? = null
    private var currentModeIndex: Int = 0
    private var currentTypeIndex: Int = 0

    /**
     * Raw mode and type strings that the confirm button copies into the request.
     */
    private var currentLightmode: String = ""
    private var mode: String = ""
    private var modeAdapter: ArrayWheelAdapter<String>? = null
    private var typeAdapter: ArrayWheelAdapter<String>? = null

    /**
     * Stays true until the first response arrives, so the popup cannot open before modeList and
     * typeList, which createLightView indexes, are filled.
     */
    private var isLoad = true
    /**
     * Per-mode type positions taken from the device's reply. The wheels only change
     * currentTypeIndex, so switching back to a mode restores the device's type, not the user's
     * last pick.
     */
    var irModeIndex = 0  //记录红外模式下当前类型的位置
    var ledModeIndex = 0   //记录led模式下当前类型的位置
    var smartModeIndex = 0

    /**
     * 创建灯光选择界面
     */
    private fun createLightView(): View {
        val binding = PopupSelectLightTypeViewBinding.inflate(layoutInflater)

        binding.ivClose.setOnClickListener { lightPopWindow?.dismiss() } //取消
        binding.ivConfig.setOnClickListener { //确定
            val deviceFillLightModeRequest = DeviceFillLightModeRequest().apply {
                channel = DeviceFillLightModeRequest.Channel().apply {
                    id = currentChannelNo
                    ill = DeviceFillLightModeRequest.Channel.Ill()
                    ill.lightmode = DeviceFillLightModeRequest.Channel.Ill.LightMode()
                    ill.lightmode.mode = currentLightmode

                    // Only the selected mode's sub-object is created. For any other mode string,
                    // only lightmode.mode is set.
                    when (currentLightmode) {
                        "ir" -> {
                            ill.ir = DeviceFillLightModeRequest.Channel.Ill.Ir()
                            ill.ir.mode = mode
                        }

                        "led" -> {
                            ill.led = DeviceFillLightModeRequest.Channel.Ill.Led()
                            ill.led.mode = mode
                        }

                        "smart" -> {
                            ill.smart = DeviceFillLightModeRequest.Channel.Ill.Smart()
                            ill.smart.mode = mode
                        }
                    }
                }
            }

            // Example: the device is in led, the user picks smart, and ledModeIndex is 0, so the
            // tip dialog appears. The request below is still sent and the popup dismissed either
            // way.
            if (TextUtils.equals(currentLightmode, "smart") && !TextUtils.equals(
                    lightModeValue,
                    "smart"
                )
            ) {
                if (ledModeIndex == 0 || irModeIndex == 0) {
                    showDialog()
                }
            }
            viewModel.setDeviceFillLightModeState(deviceFillLightModeRequest)
            lightPopWindow?.dismiss()
        }

        binding.wvMode.adapter = modeAdapter
        binding.wvMode.currentItem = currentModeIndex
        // Synced from the observer's currentModeIndex so that confirming without touching the mode
        // wheel sends the shown mode.
        currentLightmode = modeList[currentModeIndex]
        binding.wvMode.setGravity(Gravity.CENTER)
        binding.wvMode.setTextColorCenter(getColor(R.color.white))
        binding.wvMode.setCyclic(false)
        binding.wvMode.setLineSpacingMultiplier(2.5f)
        // A mode change clears the type wheel first, rebuilds it from that mode's list, then
        // restores the remembered index for that mode.
        binding.wvMode.setOnItemSelectedListener { index ->
            binding.wvType.adapter = null
            currentLightmode = modeList[index]
            currentModeIndex = index

            typeList = typeMap[currentLightmode]!!
            showTypeList = DeviceLightSettingDataUtil.modeGetTypeList(mContext, currentLightmode)  //将模式转换为显示文本
            typeAdapter = ArrayWheelAdapter(showTypeList)
            binding.wvType.adapter = typeAdapter

            when (currentLightmode) {
                "ir" -> {
                    currentTypeIndex = irModeIndex
                }

                "led" -> {
                    currentTypeIndex = ledModeIndex
                }

                "smart" -> {
                    currentTypeIndex = smartModeIndex
                }
            }

            binding.wvType.currentItem = currentTypeIndex
            mode = typeList[binding.wvType.currentItem]
        }

        binding.wvType.adapter = typeAdapter
        binding.wvType.currentItem = currentTypeIndex
        // At first build, typeList and currentTypeIndex both come from the observer for the
        // device's current mode, so the index is in range.
        mode = typeList[binding.wvType.currentItem]
        binding.wvType.setGravity(Gravity.CENTER)
        binding.wvType.setTextColorCenter(getColor(R.color.white))
        binding.wvType.setLineSpacingMultiplier(2.5f)
        binding.wvType.setCyclic(false)
        // Type changes update only mode and currentTypeIndex, not the per-mode remembered indices.
        binding.wvType.setOnItemSelectedListener { index ->
            mode = typeList[index]
            currentTypeIndex = index
        }
        return binding.root
    }

    /**
     * Informational only, with a single confirm button and no dismissal by outside touch. It does
     * not hold back the request.
     */
    private fun showDialog() {
        val dialog = MyDialog2(mContext)
        dialog.setMessage(R.string.key_light_setting_mode_tip)
        dialog.setPositiveClickListener(R.string.key_confirm) {
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun showPopWindow() {
        if (lightPopWindow != null) {
            lightPopWindow?.show()
        } else {
            lightPopWindow =object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView(): View {
                    return createLightView()
                }
            }
            lightPopWindow?.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            lightPopWindow?.show()
        }
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        // type is dereferenced with !!, so a missing extra throws. IPC types get a fixed title,
        // NVR types use the passed title, and any other type leaves the title as it is.
        val type = intent.getStringExtra("type")
        val intTitle = intent.getStringExtra("title")

        if (type!!.contains("IPC")) {
            setTitlebar(getString(R.string.key_video_light_setting))
        } else if (type.contains("NVR")) {
            setTitlebar(intTitle)
        }

        binding.ovSettingLight.setOnClickListener {
            // Ignored until the first load finishes.
            if (isLoad) return@setOnClickListener
            showPopWindow()
        }
        // Multi-line is needed because the row's end text is "mode\ntype".
        binding.ovSettingLight.tvEnd.setSingleLine(false)
    }

    override fun initData() {
        // A missing extra becomes the string "null" through toString(), so the empty check below
        // stops only an explicitly empty uid.
        uId = intent.getStringExtra("intent_device_uid").toString()
        channelNo = intent.getIntExtra("DevChNo", 1)
        if (TextUtils.isEmpty(uId)) return
        // The channel is stored on the view model before the network check, so it is set even when
        // no request follows.
        viewModel.deviceFillLightChannel.value = channelNo
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // With no network, a load result is set and no request is made.
            viewModel.setLoadRet(-997)
            return
        }
        viewModel.getDeviceFillLightModeState(channelNo)
    }

    override fun getViewBinding(): ActivityDeviceLightSettingControlBinding {
        return ActivityDeviceLightSettingControlBinding.inflate(layoutInflater)
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.deviceFillLightModeResp.observe(this) { channel ->
            isLoad = false
            currentChannelNo = channel.id
            lightModeValue = channel.ill.lightmode.mode
            modeList.clear()
            // The support field is comma-separated. For example, "ir,led,smart" gives modeList
            // [ir, led, smart] with the labels in showModeList in the same order.
            modeList.addAll(channel.ill.lightmode.support.split(","))
            showModeList = DeviceLightSettingDataUtil.toList(mContext, channel.ill.lightmode.support.split(","))  //模式换成显示文本
            modeAdapter = ArrayWheelAdapter(showModeList)
            // Example: ir support "auto,on,off" with ir mode "on" stores that list and sets
            // irModeIndex to 1.
            for (string in modeList) {
                when (string) {
                    "ir" -> {
                        val split = channel.ill.ir.support.split(",")
                        typeMap[string] = split
                        // indexOf gives -1 when the device's current IR mode is not in its support
                        // list; the first type is used then.
                        irModeIndex = split.indexOf(channel.ill.ir.mode).coerceAtLeast(0)
                    }

                    "led" -> {
                        val split = channel.ill.led.support.split(",")
                        typeMap[string] = split
                        ledModeIndex = split.indexOf(channel.ill.led.mode).coerceAtLeast(0)
                    }

                    "smart" -> {
                        // Smart has a single fixed type, so its index is always 0.
                        typeMap[string] = mutableListOf("auto")
                        smartModeIndex = 0
                    }
                }
            }
            // The starting type position follows the device's current mode. An unknown mode leaves
            // the previous value.
            when (lightModeValue) {
                "ir" -> currentTypeIndex = irModeIndex
                "led" -> currentTypeIndex = ledModeIndex
                "smart" -> currentTypeIndex = smartModeIndex
            }
            // If the device's mode has no entry in typeMap, a message is shown and the adapters
            // and row text stay unchanged.
            try {
                typeList = typeMap[lightModeValue]!!
            } catch (e: Exception) {
                viewModel.showMessage(getString(R.string.general_param_error))
                return@observe
            }
            showTypeList = DeviceLightSettingDataUtil.modeGetTypeList(mContext, lightModeValue)  //将模式换成显示文本
            typeAdapter = ArrayWheelAdapter(showTypeList)
            // The mode wheel starts on this position when the popup is first built.
            currentModeIndex = modeList.indexOf(lightModeValue)
            // The row shows the labels of the mode and the type, one per line.
            binding.ovSettingLight.setNameEnd(showModeList[currentModeIndex] + "\n" + showTypeList[currentTypeIndex])
        }

        viewModel.deviceFillLightModeRequest.observe(this) {
            // Redrawn from the indices that the wheels held at confirm time, not from a fresh
            // device reply.
            binding.ovSettingLight.setNameEnd(showModeList[currentModeIndex] + "\n" + showTypeList[currentTypeIndex])
        }

        viewModel.deviceFillLightModeRequestError.observe(this) {
            // Any request error closes the screen.
            finish()
        }
        // Handed to the base activity as its view model.
        return viewModel
    }
}
