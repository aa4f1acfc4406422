/*
 * Shows a device's system details and firmware-upgrade state, and opens the upgrade screen when
 * the firmware version row is tapped. Each resume asks the view model for system info if the
 * network is up. The systemInfoState observer fills the rows and then either re-queries upgrade
 * status or reuses a same-day entry kept per uid in DeviceUpgradeStatusManager. Upgrade results go
 * through showUpgradeStatus, which sets the version row's label and icon. When the query came from
 * a tap, it also opens the upgrade screen or shows a message. The two boolean fields carry state
 * between the tap handler and those results.
 */
package com.taltalia.eye.device.config.ui.ktx.device

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DcActivityDeviceDetailVBinding
import com.taltalia.eye.device.config.ui.view.DeviceUpgradeActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.common.AppConfig
import com.taltalia.eye.publico.manager.DeviceUpgradeStatusManager
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvnet.device.entity.QvSystemInfo
import com.taltalia.qvplayer.publico.entity.QvDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DeviceDetailVActivity : BaseDeviceVMActivity<DcActivityDeviceDetailVBinding>() {
    companion object {
        const val TYPE_MODEL = 0
        const val TYPE_VIDEO_CHANNEL = 1
        const val TYPE_ANALOG_CHANNEL = 2
        const val TYPE_DIGITAL_CHANNEL = 3
    }

    private val viewModel: DeviceDetailVViewModel by viewModel()
    /**
     * Set only by the version-row tap. The next upgrade result uses it to navigate or show
     * "already latest" and then clears it, so queries made automatically from the system-info
     * observer never open screens or show that message.
     */
    private var isCheckUpgradeStatus = false
    /**
     * Recomputed on every upgrade result as true for status 2, 4 or 7; while true a tap opens the
     * upgrade screen directly instead of querying again.
     */
    private var isUpgrade = false
    private lateinit var manager: DeviceUpgradeStatusManager
    /**
     * Parses the date half of the cached "status,date" entry and today's date, so both sides
     * compare as LocalDate values.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    override fun getViewBinding(): DcActivityDeviceDetailVBinding {
        return DcActivityDeviceDetailVBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.device_device_detail))
        binding.ovVersion.setOnClickListener {
            // With no known upgrade yet, a tap starts a fresh status query whose result is handled
            // in showUpgradeStatus.
            if (!isUpgrade) {
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@setOnClickListener
                }
                isCheckUpgradeStatus = true
                viewModel.getUpgradeStatusInfo(0)
            } else {
                val intent = Intent(this, DeviceUpgradeActivity::class.java)
                initIntent(intent)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            }
        }
        // Must be assigned before systemInfoState delivers a value, because that observer reads
        // manager without a check.
        manager = DeviceUpgradeStatusManager()
    }

    override fun onResume() {
        super.onResume()
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            // Without a network the system-info request is skipped entirely and only the load
            // result is set.
            viewModel.setLoadRet(-997)
            return
        }
        viewModel.getSystemInfo()
    }

    /**
     * Any type other than the four constants changes nothing.
     */
    private fun showOrHideView(type: Int, isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        when(type) {
            TYPE_MODEL -> binding.ovDeviceModel.visibility = visibility
            TYPE_VIDEO_CHANNEL -> binding.ovVideoChannel.visibility = visibility
            TYPE_ANALOG_CHANNEL -> binding.ovAnalogChannel.visibility = visibility
            TYPE_DIGITAL_CHANNEL -> binding.ovDigitalChannel.visibility = visibility
        }
    }

    private fun showSystemInfo(info: QvSystemInfo) {
        // 型号
        val isNoModel = TextUtils.isEmpty(info.model)
        // An empty or null model hides the model row instead of showing a blank value.
        showOrHideView(TYPE_MODEL, !isNoModel)
        if (!isNoModel) {
            binding.ovDeviceModel.subName = info.model
        }
        // UVR
        showOrHideView(TYPE_VIDEO_CHANNEL, !info.isUVR)
        // Exactly one layout is visible: UVR devices show the analog and digital rows and hide the
        // single video-channel row, while others show only the video-channel row.
        showOrHideView(TYPE_ANALOG_CHANNEL, info.isUVR)
        showOrHideView(TYPE_DIGITAL_CHANNEL, info.isUVR)
        if (info.isUVR) {
            binding.ovAnalogChannel.subName = info.analogNum.toString()
            binding.ovDigitalChannel.subName = info.digitalNum.toString()
        } else {
            // 视频通道数
            binding.ovVideoChannel.subName = info.channelNum.toString()
        }
        // 音频端口
        binding.ovAudioPort.subName = info.audioInPortNum.toString() + "/" + info.audioOutPortNum.toString()
        // 告警端口
        binding.ovAlarmPort.subName = info.alarmInPortNum.toString() + "/" + info.alarmOutPortNum.toString()
        //固件版本
        binding.ovVersion.subName = info.version
        //固件发布日期
        var releaseDate = QvDateTime(info.releaseDate).toStandardFormat()
        // The Persian conversion takes the already formatted standard string rather than the raw
        // release date.
        if (AppConfig.IS_USE_PERSIAN_CALENDAR)releaseDate = PersianCalendarUtil.toPersiaDateStr(QvDateTime(info.releaseDate).toStandardFormat())
        binding.ovReleaseDate.subName = releaseDate
        //MAC
        binding.ovMac.subName = info.mac

    }

    private fun showUpgradeStatus(upgradeStatus: Int) {
        isUpgrade = upgradeStatus == 4 || upgradeStatus == 2 || upgradeStatus == 7
        // Only upgrade-related states make the row clickable here, though the else branch sets it
        // clickable again.
        binding.ovVersion.isClickable = isUpgrade
        var strRes: Int? = null
        var icon: Int? = null
        when {
            // Status 4 shows the new-version icon and clears any label; status 2 or 7 shows the
            // Upgrading label and clears the icon.
            upgradeStatus == 4 -> {
                icon = R.drawable.publico_icon_new_version
                binding.ovVersion.setNameEnd(null)
                if (isCheckUpgradeStatus) {
                    val intent = Intent(this, DeviceUpgradeActivity::class.java)
                    initIntent(intent)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                    isCheckUpgradeStatus = false
                }
            }
            upgradeStatus == 2 || upgradeStatus == 7 -> {
                strRes = R.string.K8709_Upgrading
                binding.ovVersion.setEndIcon(null)
                if (isCheckUpgradeStatus) {
                    val intent = Intent(this, DeviceUpgradeActivity::class.java)
                    initIntent(intent)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                        QvToastUtil.showS(e.toString())
                    }
                    isCheckUpgradeStatus = false
                }
            }
            else -> {
                // Any other status keeps the row tappable so a tap can still start a check, and
                // clears both the label and the icon.
                binding.ovVersion.isClickable = true
                binding.ovVersion.setEndIcon(null)
                binding.ovVersion.setNameEnd(null)
                strRes = null
                if (isCheckUpgradeStatus) {
                    showMessage(R.string.taltalia_key_already_latest_version)
                    isCheckUpgradeStatus = false
                }
            }
        }

        // Label and icon are applied after the when so each branch only chooses them; a null
        // leaves what the branch already cleared.
        strRes?.let {
            binding.ovVersion.setNameEnd(it)
        }
        icon?.let {
            binding.ovVersion.setEndIcon(it)
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.run {
            systemInfoState.observe(this@DeviceDetailVActivity) { info ->
                showSystemInfo(info)
                // Cached entry is "status,yyyy-MM-dd"; query again when missing or not from today
                if (manager.deviceNewVersionStatus != null) {
                    // No cached entry for this uid means the status must be fetched; returning
                    // skips parsing a missing value.
                    if (manager.deviceNewVersionStatus.get(uid) == null) {
                        viewModel.getUpgradeStatusInfo(0)
                        return@observe
                    }
                    val upgradeStatus: String? = manager.deviceNewVersionStatus.get(uid)
                    val list = upgradeStatus?.split(",")
                    if (list != null) {
                        // A cached entry whose date is not today is treated as stale and queried
                        // again.
                        if (LocalDate.parse(list[1],formatter) != LocalDate.parse(LocalDate.now().format(formatter),formatter)) {
                            viewModel.getUpgradeStatusInfo(0)
                        }else {
                            // With a same-day entry no query is made: status 4 is re-shown from
                            // the cache, and any other cached status leaves the row unchanged.
                            if (list[0].toInt() == 4) {
                                showUpgradeStatus(4)
                            }
                        }
                    }
                } else {
                    viewModel.getUpgradeStatusInfo(0)
                }
            }
            // Fires for every upgrade query, whether it was started by a tap or by the system-info
            // observer; isCheckUpgradeStatus tells the two apart.
            upgradeStatusInfoState.observe(this@DeviceDetailVActivity) {
                showUpgradeStatus(it.status)
            }
            // The view model can close this screen by posting to finishActivityState.
            finishActivityState.observe(this@DeviceDetailVActivity) {
                finish()
            }
        }

        return viewModel
    }
}
