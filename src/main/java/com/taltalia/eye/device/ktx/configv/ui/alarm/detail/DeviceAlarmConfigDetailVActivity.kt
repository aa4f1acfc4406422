/*
 * Screen that shows and edits motion-detection alarm settings for one channel of a device.
 * initData selects the first entry of the view model's channel list, shows its name and queries
 * its settings. The channelNameState and motionDetectionInfoState observers then redraw the
 * channel row, the enable switch and the sensitivity bar. User actions are passed straight to the
 * view model: seek-bar touches, enable-switch taps, and picks from a bottom channel popup, which
 * start a new query.
 */
package com.taltalia.eye.device.ktx.configv.ui.alarm.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.eye.R
import com.taltalia.eye.databinding.DeviceActivityAlarmConfigDetailVBinding
import com.taltalia.eye.databinding.PopupSelectChannelViewBinding
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.configv.ui.base.BaseDeviceViewModel
import com.taltalia.eye.publico.adapter.SelectChannelAdapter
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow
import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.widget.MotionDetectionSensitivitySeekbar
import com.taltalia.eye.publico.widget.SensitivitySeekBarListener
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAlarmConfigDetailVActivity :
    BaseDeviceVMActivity<DeviceActivityAlarmConfigDetailVBinding>(),
    DeviceAlarmConfigDetailVContract.View {

    /**
     * Koin supplies this view model lazily. getBaseViewModel and startObserve also hand the same
     * instance to the base class.
     */
    private val viewModel: DeviceAlarmConfigDetailVViewModel by viewModel()
    /**
     * Built on the first popup request and reused afterwards, so it keeps the channel list it was
     * given the first time.
     */
    private var selectChannelPopWindow: BaseBottomPopupWindow? = null

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
    override fun getViewBinding(): DeviceActivityAlarmConfigDetailVBinding = DeviceActivityAlarmConfigDetailVBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_motion_detection))
        binding.run {
            ovAlarmEnable.setName(R.string.key_motion_detection)
            // Six labels give seek-bar progress values 0 to 5. These match device sensitivities 1
            // to 6, as converted in showMotionDetectionView.
            val sensitivityList = arrayListOf("1", "2", "3", "4", "5", "6")
            seekSensitivity.initData(sensitivityList)
            // The touch callback forwards the raw 0-based progress and the seek bar's listener
            // unchanged.
            seekSensitivity.setResponseOnTouch(object : MotionDetectionSensitivitySeekbar.ResponseOnTouch {
                override fun onTouchResponse(progress: Int, listener: SensitivitySeekBarListener) =
                    viewModel.setMotionDetectionSensitivity(progress, listener)
            })

            setClickEvent(ovChannel, ovAlarmEnable, ovAlarmPlan) {
                // Only the channel row and the enable row have a branch here.
                when(it) {
                    ovChannel -> showSelectChannelPopWindow(viewModel.channelList)
                    ovAlarmEnable -> viewModel.switchMotionDetectionEnable()
                }
            }
        }
    }

    override fun initData() {
        // Indexing [0] throws if the channel list is empty, so at least one channel must exist
        // before the screen opens.
        viewModel.channelList[0].let {
            showChannelNameView(it.chanName)
            viewModel.queryMotionDetectionInfo(it.channelNo, it.chanName)
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.channelNameState.observe(this) { showChannelNameView(it) }
        viewModel.motionDetectionInfoState.observe(this) { showMotionDetectionView(it) }
        return viewModel
    }

    override fun showChannelNameView(channelName: String) {
        binding.ovChannel.setNameEnd(channelName)
    }

    override fun showMotionDetectionView(info: QvAlarmMotionDetectionVInfo?) {
        // A null info leaves every view as it was, including the sensitivity card's visibility.
        info?.let {
            binding.run {
                cvSensitivity.visibility = View.VISIBLE
                ovAlarmEnable.setSwitchStatus(it.isEnabled)
                // Device sensitivity starts at 1, seek bar progress starts at 0
                val value = if (it.sensitivity >= 1) it.sensitivity - 1 else 0
                // For example, device sensitivity 4 gives progress 3. Values of 0 or below clamp
                // to progress 0 instead of going negative.
                seekSensitivity.progress = value
            }
        }
    }

    override fun showSelectChannelPopWindow(channelList: List<Channel>) {
        // The anonymous popup is created only once. Its content view captures channelList at that
        // point.
        if (selectChannelPopWindow == null) {
            object : BaseBottomPopupWindow(mContext) {
                override fun onCreateContentView() = createSelectChannelView(channelList)
            }.also { selectChannelPopWindow = it }
        }
        selectChannelPopWindow?.show()
    }

    private fun createSelectChannelView(channelList: List<Channel>): View {
        // It inflates with no parent and no attach, because the popup window hosts the returned
        // root view.
        val binding = PopupSelectChannelViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Picking a channel queries that channel's settings and then closes the popup.
        SelectChannelAdapter(channelList) {
            viewModel.queryMotionDetectionInfo(it.channelNo, it.chanName)
            selectChannelPopWindow?.dismiss()
        }.also { adapter ->
            binding.rvMain.layoutManager = layoutManager
            binding.rvMain.adapter = adapter
        }
        return binding.root
    }
}
