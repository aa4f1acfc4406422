/*
 * Lets the user edit a motion-detection region grid drawn over a live camera preview, then save it
 * back to one of two shared config holders. initView reads the intent extras and shows a stored
 * thumbnail. initData takes the grid size and row strings from DeviceManageVariates.alarmConfig
 * when a device type was passed, otherwise from DeviceAlarmMotionDetection, and gives rsvMain a
 * digit matrix. Playback starts in onStart and stops in onStop, and observers of playState,
 * previewState and saveState drive the overlay, the status text and the success message.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.regionSetting

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceAlarmRegionBinding
import com.taltalia.eye.device.config.model.DeviceAlarmMotionDetection
import com.taltalia.eye.device.config.model.DeviceManageVariates
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.listener.impl.OrientationEventListenerImpl
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.SDCardUtils
import com.taltalia.qvlib.util.ScreenUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

@Route(path = "/deviceConfig/AlarmRegionSetting")
class DeviceAlarmRegionSettingActivity : BaseDeviceVMActivity<ActivityDeviceAlarmRegionBinding>() {
    private val viewModel: DeviceAlarmRegionViewModel by viewModel()
    private var orientationEventListener: OrientationEventListenerImpl? = null
    /**
     * Default grid size of 18 rows by 22 columns, replaced in initData by the size stored in
     * whichever config holder is used.
     */
    private var rowNum = 18
    private var colNum = 22
    private var deviceType = ""
    private var uId: String? = null
    /**
     * Falls back to "1" when the intent has no channel, and forms part of the thumbnail key as
     * well as the preview channel.
     */
    private var channelId = "1"
    private val statusBarHeight = BarUtils.getStatusBarHeight()

    override fun getViewBinding(): ActivityDeviceAlarmRegionBinding =
        ActivityDeviceAlarmRegionBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    private fun initBgcView() {
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id") ?: "1"
        deviceType = intent.getStringExtra("intent_device_type").orEmpty()
        // The thumbnail key joins uid and channel, so uid "A1" on channel "1" gives "A1_1".
        val thumbnailPath = SDCardUtils.getSdCardThumbnailPath("${uId}_$channelId")
        val file = File(thumbnailPath)
        if (file.exists()) {
            // Skipping both caches makes Glide read the file each time instead of reusing a cached
            // copy of an earlier thumbnail.
            Glide.with(mContext).load(thumbnailPath).error(com.taltalia.core.R.color.grey).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.ivImage)
        } else {
            // With no stored thumbnail the image area is stretched and filled plain grey.
            binding.ivImage.setBackgroundColor(Color.GRAY)
            binding.ivImage.scaleType = ImageView.ScaleType.FIT_XY
        }
        orientationEventListener?.setPortrait(false)
    }

    /**
     * Joins each row with no separator, so row [1,0,1] becomes "101"; each cell must be one digit
     * for string positions to match grid columns.
     */
    fun convert(array: Array<IntArray>): List<String> {
        return array.map { perArr ->
            perArr.joinToString("")
        }
    }

    /**
     * deviceType is filled in by initBgcView, so it is only non-empty here if initView has already
     * run; it picks which holder supplies the grid.
     */
    override fun initData() {
        val dataList: List<String>
        if (deviceType.isNotEmpty()) {
            // The !! operators throw if the alarm config or its region has not been loaded.
            rowNum = DeviceManageVariates.alarmConfig?.region?.rowNum!!
            colNum = DeviceManageVariates.alarmConfig?.region?.colNum!!
            dataList = convert(DeviceManageVariates.alarmConfig?.region?.data!!)
        } else {
            // Throws if the motion detection info has not been loaded.
            val info = DeviceAlarmMotionDetection.qvAlarmMotionDetectionVInfo!!
            rowNum = info.regionRowNum
            colNum = info.regionColNum
            dataList = info.regionDataList
        }

        viewModel.initData(binding.msvMain, channelId)

        val rowStrings = dataList.toTypedArray()
        val regionData = Array(rowNum) { IntArray(colNum) }
        // Each row string must hold at least colNum digit characters and the list at least rowNum
        // rows; for example "0110" with colNum 4 gives [0,1,1,0]. Fewer entries throw an index
        // error and a non-digit throws from digitToInt.
        for (i in 0 until rowNum) {
            for (j in 0 until colNum) {
                regionData[i][j] = rowStrings[i][j].digitToInt()
            }
        }
        binding.rsvMain.data = regionData
    }

    override fun initView(bundle: Bundle?) {
        orientationEventListener = OrientationEventListenerImpl(this).apply {
            setAutoRotateEnable(true)
        }
        initBgcView()
        binding.ivPlay.setOnClickListener { viewModel.play(true) }
        binding.ivBack.setOnClickListener { finish() }
        // Rebuilds one string per grid row from the edited matrix, reusing a single builder that
        // is cleared per row; row [1,0,0] becomes "100".
        binding.ivSave.setOnClickListener {
            val stringBuilder = StringBuilder()
            val dataList = mutableListOf<String>()
            binding.rsvMain.data.forEach {
                stringBuilder.clear()
                it.forEach { perChar ->
                    stringBuilder.append(perChar)
                }
                dataList.add(stringBuilder.toString())
            }
            if (deviceType.isNotEmpty()) {
                // The device-type path stores the grid back as integer rows, parsing each
                // character as one digit, and saves it through the view model.
                DeviceManageVariates.alarmConfig?.region?.data =
                    dataList.map { perStr ->
                        perStr.map { perChar ->
                            perChar.toString().toInt()
                        }.toIntArray()
                    }.toTypedArray()
                // save is only called when the region exists, so a missing config means nothing is
                // sent.
                DeviceManageVariates.alarmConfig?.region?.data?.let {
                    viewModel.save(it)
                }
            }else {
                // The other path keeps the row strings as they are and saves the whole motion
                // detection info.
                DeviceAlarmMotionDetection.qvAlarmMotionDetectionVInfo?.regionDataList = dataList
                DeviceAlarmMotionDetection.qvAlarmMotionDetectionVInfo?.let {
                    viewModel.saveAlarmMotionDetectionContentSupportMutex(it)
                }
            }
        }
        // Switches rsvMain between its select and unselect editing modes; any other checked id is
        // ignored.
        binding.rgGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_select) {
                binding.rsvMain.setAdjustSelect(true)
            } else if (checkedId == R.id.rb_unselect) {
                binding.rsvMain.setAdjustSelect(false)
            }
        }
    }

    /**
     * Only landscape turns full screen on; every other orientation turns it off.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        showOrHideFullScreenView(orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops orientation callbacks once the activity is gone.
        orientationEventListener?.disable()
    }

    override fun onStart() {
        super.onStart()
        // Playback is tied to visibility: started in onStart and stopped in onStop.
        viewModel.play(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.play(false)
    }

    /**
     * Full screen hides the status bar, gives the left panel a weight of 9 with zero width and
     * shifts it by the status bar height. Otherwise the panel fills the width at 260dp tall. The
     * media view and the region view share a single wrap-content params object.
     */
    fun showOrHideFullScreenView(isFullScreen: Boolean) {
        val leftLayoutParams: LinearLayout.LayoutParams
        val mediaParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        if (isFullScreen) {
            binding.rsvMain.onTouch(true)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)// 隐藏状态栏
            leftLayoutParams =
                LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    marginStart = statusBarHeight
                    weight = 9F
                }
        } else {
            binding.rsvMain.onTouch(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)// 显示状态栏
            leftLayoutParams =
                LinearLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(mContext, 260F)
                ).apply {
                    marginStart = 0
                }
        }

        binding.clLeft.layoutParams = leftLayoutParams
        binding.msvMain.layoutParams = mediaParams
        binding.rsvMain.layoutParams = mediaParams
    }

    @SuppressLint("SetTextI18n")
    override fun startObserve() = viewModel.apply {
        // Value 1 hides the play button, loader and thumbnail, 0 shows the loader, and 2 shows the
        // play button.
        playState.observe(this@DeviceAlarmRegionSettingActivity) {
            when (it) {
                1 -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.GONE
                    binding.ivImage.visibility = View.GONE
                }
                0 -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.VISIBLE
                }
                2 -> {
                    binding.ivPlay.visibility = View.VISIBLE
                    binding.pbLoad.visibility = View.GONE
                }
            }
            // The region grid is hidden while the value is 0 or 2 and shown for any other value.
            binding.rsvMain.visibility = if (it == 0 || it == 2) View.GONE else View.VISIBLE
        }

        // The status text is made visible first, and only some codes hide it again.
        previewState.observe(this@DeviceAlarmRegionSettingActivity) { it ->
            binding.tvStatus.visibility = View.VISIBLE
            when (it) {
                -101 -> {
                    binding.tvStatus.text = ""
                }
                -100 -> {
                    binding.tvStatus.text = ""
                    binding.tvStatus.visibility = View.GONE
                }
                2 -> {
                    binding.tvStatus.setText(R.string.key_connecting)
                }
                3 -> {
                    binding.tvStatus.setText(R.string.key_media_connectdevicefail)
                }
                4 -> {
                    binding.tvStatus.visibility = View.GONE
                }
                // Codes 5 and 6 keep whatever text is already shown.
                5, 6 -> {
                }
                19 -> {
                    binding.tvStatus.setText(R.string.key_buffering)
                }
                101 -> {
                    binding.tvStatus.setText(R.string.key_device_offline)
                }
                102 -> {
                    binding.tvStatus.setText(R.string.key_device_offline)
                }
                103 -> {
                    binding.tvStatus.setText(R.string.taltalia_key_devicebusy)
                }
                -37 -> {
                    binding.tvStatus.setText(R.string.key_preview_status_camera_close)
                }
                104 -> {
                    binding.tvStatus.text = getString(R.string.key_connect_timeout)
                }
                -996 -> binding.tvStatus.setText(R.string.key_privacy_liveviewon)
                else -> {
                    // Any unlisted code shows the connect-failure text with the code appended, so
                    // code 7 reads as that text followed by ": 7".
                    binding.tvStatus.text = "${getString(R.string.key_media_connectdevicefail)}: $it"
                }
            }
        }

        saveState.observe(this@DeviceAlarmRegionSettingActivity) {
            // A null value throws here, and only true shows the success message.
            if (it!!) showMessage(R.string.taltalia_key_savesuccessfully)
        }
    }
}
