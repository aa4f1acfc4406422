/*
 * Shows a device's system details and upgrade state, and opens the upgrade screen from the version
 * row. initData asks the view model for system info and upgrade status, and startObserve
 * subscribes to the two resulting live states, whose values showSystemInfo and showUpgradeStatus
 * render. The version row's click listener is set once in initView, but whether taps reach it is
 * toggled later from the upgrade status. Rows are shown or hidden through one helper keyed by the
 * TYPE_ constants.
 */
package com.taltalia.eye.device.ktx.configv.ui.detail

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ActivityDeviceDetailVBinding
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.device.manage.view.DeviceUpgradeActivity
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvplayer.publico.entity.QvDateTime
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DeviceDetailVActivity : BaseDeviceVMActivity<ActivityDeviceDetailVBinding>() {

    /**
     * Keys for showOrHideView, where each selects one row and any other value changes nothing.
     */
    companion object {
        const val TYPE_MODEL = 0
        const val TYPE_VIDEO_CHANNEL = 1
        const val TYPE_ANALOG_CHANNEL = 2
        const val TYPE_DIGITAL_CHANNEL = 3
    }

    /**
     * Created lazily on first use, so getBaseViewModel, initData and startObserve all share one
     * instance.
     */
    private val viewModel by lazy { getViewModel<DeviceDetailVViewModel>() }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() = ActivityDeviceDetailVBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_device_detail))
        binding.ovVersion.setOnClickListener {
            val intent = Intent(this, DeviceUpgradeActivity::class.java)
            // Lets the base activity fill the intent before it is launched.
            initIntent(intent)
            // A failed launch is logged and its message shown as a toast instead of ending the
            // page.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                QvToastUtil.showS(e.toString())
            }
        }
    }

    override fun initData() {
        viewModel.getSystemInfo()
        viewModel.getUpgradeStatusInfo()
    }

    /**
     * apply returns the same view model, which is handed back to the base class after both
     * observers are attached.
     */
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        systemInfoState.observe(this@DeviceDetailVActivity) { info ->
            showSystemInfo(info)
        }
        upgradeStatusInfoState.observe(this@DeviceDetailVActivity) { info ->
            showUpgradeStatus(info.status)
        }
    }

    private fun showSystemInfo(info: QvSystemInfo) {
        (!TextUtils.isEmpty(info.model)).let {
            showOrHideView(TYPE_MODEL, it)
            if (it) {
                binding.ovDeviceModel.setSubName(info.model)
            }
        }
        // Exactly one layout is visible: with isUVR true the video channel row is hidden and the
        // analog and digital rows are shown, otherwise the reverse.
        showOrHideView(TYPE_VIDEO_CHANNEL, !info.isUVR)
        showOrHideView(TYPE_ANALOG_CHANNEL, info.isUVR)
        showOrHideView(TYPE_DIGITAL_CHANNEL, info.isUVR)
        if (info.isUVR) {
            binding.ovAnalogChannel.setSubName(info.analogNum.toString())
            binding.ovDigitalChannel.setSubName(info.digitalNum.toString())
        } else {
            binding.ovVideoChannel.setSubName(info.channelNum.toString())
        }
        // Counts are shown as input/output, so 2 inputs and 1 output give "2/1".
        binding.ovAudioPort.setSubName("${info.audioInPortNum}/${info.audioOutPortNum}")
        binding.ovAlarmPort.setSubName("${info.alarmInPortNum}/${info.alarmOutPortNum}")
        binding.ovVersion.setSubName(info.version)
        // QvDateTime turns releaseDate into its standard text form.
        binding.ovReleaseDate.setSubName(QvDateTime(info.releaseDate).toStandardFormat())
        binding.ovMac.setSubName(info.mac)
    }

    /**
     * GONE, unlike INVISIBLE, also removes the row from layout.
     */
    private fun showOrHideView(type: Int, isShow: Boolean) {
        val show = if (isShow) View.VISIBLE else View.GONE
        when (type) {
            TYPE_MODEL -> binding.ovDeviceModel.visibility = show
            TYPE_VIDEO_CHANNEL -> binding.ovVideoChannel.visibility = show
            TYPE_ANALOG_CHANNEL -> binding.ovAnalogChannel.visibility = show
            TYPE_DIGITAL_CHANNEL -> binding.ovDigitalChannel.visibility = show
        }
    }

    private fun showUpgradeStatus(upgradeStatus: Int) {
        // Version entry opens the upgrade page only for statuses 4, 2 and 7
        val isClickable =
            upgradeStatus == 4
                    || upgradeStatus == 2
                    || upgradeStatus == 7
        // With any other status, the row ignores taps.
        binding.ovVersion.setClickable(isClickable)
        when (upgradeStatus) {
            2,
            7 ->
                binding.ovVersion.setNameEnd(R.string.key_upgrading)

            4 ->
                binding.ovVersion.setEndIcon(R.drawable.publico_icon_new_version)
        }
    }

}
