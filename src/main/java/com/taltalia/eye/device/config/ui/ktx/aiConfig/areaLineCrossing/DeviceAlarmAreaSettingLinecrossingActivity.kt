/*
 * Lets the user draw one directional crossing line for each of four sub-rules over a live device
 * preview, then sends the rule set to the device through the view model. Intent extras supply the
 * device id, channel, starting sub index and the current rule content. That content object is the
 * single working copy that the radio group, the direction button and the save button read and
 * change. Line ends are stored as "x,y" strings on a 0..8192 grid and converted to and from
 * preview pixels on each draw and save. Add, delete and save do nothing until playState sets
 * isPlaying, and each finish path returns result code 214 with an isSave flag.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taltalia.core.ui.weight.ArrowLineView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceAlarmAreaLinecrossingSettingBinding
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting.SubListBean
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.listener.impl.OrientationEventListenerImpl
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.SDCardUtils
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.ScreenUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class DeviceAlarmAreaSettingLinecrossingActivity: BaseDeviceVMActivity<ActivityDeviceAlarmAreaLinecrossingSettingBinding>() {
    private val viewModel: DeviceAlarmAreaSettingLinecrossingViewModel by viewModel()
    /**
     * Set by the playState observer; add, delete and save return early while it is false, so the
     * line cannot be edited before the preview is showing.
     */
    private var isPlaying = false
    /**
     * Device id from the intent; together with channelId it forms the thumbnail file name
     * "<uId>_<channelId>".
     */
    private var uId: String? = null
    private var channelId = "1"
    private var deviceType: Int = 1
    /**
     * Read once when the activity is constructed; used as the start margin of the preview
     * container in landscape.
     */
    private val statusBarHeight = BarUtils.getStatusBarHeight()
    /**
     * Becomes true on the first save tap, before any device reply, and is returned to the caller
     * under "isSave" on each exit.
     */
    private var isSave: Boolean = false
    private val points = mutableListOf<PointF>()
    /**
     * Index 0..3 into sublist.subs of the working content; chosen by the radio group and used by
     * redraw, save and the direction button.
     */
    private var currentSub: Int = 0
    private var orientationEventListener: OrientationEventListenerImpl? = null
    private var sublist: SubListBean? = null
    /**
     * Working copy of the rules received through the intent; save and the direction button change
     * its subs in place before it is sent.
     */
    var areaLineCrossingInfoContent: AlarmSmartAreaLineCrossingContent? = null

    override fun getViewBinding(): ActivityDeviceAlarmAreaLinecrossingSettingBinding {
        return ActivityDeviceAlarmAreaLinecrossingSettingBinding.inflate(layoutInflater)
    }

    /**
     * Maps a preview pixel to the device's 0..8192 grid by dividing by the preview size, with
     * getParentLayout().x as width and .y as height. Example: in an 800x400 preview, (400, 300)
     * becomes (4096, 6144). A zero size gives Infinity or NaN rather than an exception, since the
     * division is in floats.
     */
    private fun appToServerPoint(point: PointF): PointF {
        return PointF(
            (point.x / binding.fpvMain.getParentLayout().x) * 8192f,
            (point.y / binding.fpvMain.getParentLayout().y) * 8192f
        )
    }


    /**
     * Inverse of appToServerPoint: (4096, 2048) in an 800x400 preview becomes (400, 100). (0,0)
     * always maps to (0,0), which is how absent lines are drawn.
     */
    private fun serverToAppPoint(point: PointF): PointF {
        return PointF(
            (point.x * binding.fpvMain.getParentLayout().x) / 8192f,
            (point.y * binding.fpvMain.getParentLayout().y) / 8192f
        )
    }

    /**
     * Shows the channel's saved snapshot behind the preview until playback starts, when playState
     * 1 hides ivImage.
     */
    private fun initBgcView() {
        // Set background image snapshot of device channel
        val picPath = SDCardUtils.getSdCardThumbnailPath("${uId}_$channelId")
        if (File(picPath).exists()) {
            // Memory and disk caches are both skipped, so a snapshot rewritten at the same path is
            // read fresh; a failed load falls back to the grey color.
            Glide.with(mContext).load(picPath).error(com.taltalia.core.R.color.grey).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.ivImage)
        } else {
            binding.ivImage.setBackgroundColor(Color.GRAY)
            binding.ivImage.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        uId = intent.getStringExtra("intent_device_uid")
        // A missing channel falls back to "1", the same default as the field.
        channelId = intent.getStringExtra("push_channel_id") ?: "1"
        deviceType = intent.getIntExtra("intent_device_type", 1)

        // A missing extra casts to null; with null content every redraw and save below is skipped
        // by its ?.let or ?. guard.
        sublist = intent.getSerializableExtra("intent_alarm_area_setting") as SubListBean?
        areaLineCrossingInfoContent = intent.getSerializableExtra("intent_alarm_area_setting_info") as AlarmSmartAreaLineCrossingContent?

        viewModel.initData(binding.msvMain, channelId)
        initBgcView()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Like the other exit paths, the title bar back button reports isSave with result code 214
        // before finishing.
        setTitlebar(getString(R.string.K9489_Alarm_AreaSet), R.drawable.publico_selector_btn_back) {
            // 点击导航栏时 退出该界面
            Intent().also {
                it.putExtra("isSave", isSave)
                setResult(214, it)
            }
            finish()
        }
        // Defaults to 1 when the extra is missing, so the second sub is selected unless an index
        // is passed.
        currentSub = intent.getIntExtra("index", 1)
        setRightImageButtonVisible(false)
        orientationEventListener = OrientationEventListenerImpl(this).also {
            it.setAutoRotateEnable(true)
        }
        // A size change alters the pixel scale used by serverToAppPoint, so the stored ends are
        // converted again for the new size.
        binding.fpvMain.setOnSizeChangedListener(object : ArrowLineView.OnSizeChangedListener {
            override fun refreshView() {
                // 预览窗口尺寸变化后需要重新绘制其中的导航条
                areaLineCrossingInfoContent?.let {
                    showAreaSetting(it.sublist.subs[currentSub])
                }
            }
        })
        // Only 1, 2 and 3 select their own button; any other index checks the first button while
        // currentSub keeps the raw value.
        val childAt = when (currentSub) {
            1 -> binding.rgSublist.getChildAt(1)
            2 -> binding.rgSublist.getChildAt(2)
            3 -> binding.rgSublist.getChildAt(3)
            else -> binding.rgSublist.getChildAt(0)
        }
        (childAt as RadioButton).isChecked = true
        binding.apply {
            // ivSave is also given its own listener further down; this when has no branch for it.
            setClickEvent(arrayOf(ivEditH, ivPlay, ivBack, ivSave)) {
                when (it.id) {
                    R.id.iv_edit_h -> {
                        // 调整成全屏模式
                        if (!ScreenUtil.isLandscape()) {
                            orientationEventListener?.setPortrait(false)
                        }
                    }

                    R.id.iv_play -> {
                        viewModel.play(true)
                    }

                    R.id.iv_back -> { // 返回按钮
                        // 点击返回按钮时 退出该界面
                        Intent().also {
                            it.putExtra("isSave", isSave)
                            setResult(214, it)
                        }
                        finish()
                    }
                }
            }
        }
        binding.rgSublist.setOnCheckedChangeListener { _, checkedId ->
            val areaLineCrossingInfoContent = areaLineCrossingInfoContent
            // Button ids map to sub indexes 0..3; the index is stored before drawing so that save
            // and the direction button act on the same sub.
            when (checkedId) {
                R.id.rb_sub1 -> {
                    currentSub = 0
                    areaLineCrossingInfoContent?.let {
                        showAreaSetting(it.sublist.subs[0])
                    }
                }
                R.id.rb_sub2 -> {
                    currentSub = 1
                    areaLineCrossingInfoContent?.let {
                        showAreaSetting(it.sublist.subs[1])
                    }
                }
                R.id.rb_sub3 -> {
                    currentSub = 2
                    areaLineCrossingInfoContent?.let {
                        showAreaSetting(it.sublist.subs[2])
                    }
                }
                R.id.rb_sub4 -> {
                    currentSub = 3
                    areaLineCrossingInfoContent?.let {
                        showAreaSetting(it.sublist.subs[3])
                    }
                }

            }
        }
        // Places a default vertical line through the centre, spanning half the height: in an
        // 800x400 preview the start is (400, 300) and the end (400, 100). Add is then disabled and
        // delete enabled, so only one line is drawn per sub.
        binding.ivAdd.setOnClickListener {
            if (!isPlaying) return@setOnClickListener
            // 点击的是添加按钮
            val width: Float = binding.fpvMain.getParentLayout().x
            val height: Float = binding.fpvMain.getParentLayout().y
            binding.fpvMain.setExit(true)
            binding.fpvMain.setEndPoint(width / 2, height / 2 - height / 4)
            binding.fpvMain.setStartPoint(width / 2, height / 2 + height / 4)
            binding.ivDelete.isEnabled = true
            binding.ivAdd.isEnabled = false
        }
        // Marks the line absent and collapses both ends to pixel (0,0); nothing is sent until
        // save.
        binding.ivDelete.setOnClickListener {
            if (!isPlaying) return@setOnClickListener
            // 点击的是删除按钮
            binding.fpvMain.setExit(false)
            // 界面上看到的坐标，需要在这里进行转换
            val serStart = serverToAppPoint(PointF(0f,0f))
            val serEnd = serverToAppPoint(PointF(0f,0f))
            binding.fpvMain.setStartPoint(serStart.x, serStart.y)
            binding.fpvMain.setEndPoint(serEnd.x, serEnd.y)
            binding.ivDelete.isEnabled = false
            binding.ivAdd.isEnabled = true
        }
        // Writes the drawn line into the current sub of the working content and sends the whole
        // content, all four subs included, to the device.
        binding.ivSave.setOnClickListener {
            if (!isPlaying) return@setOnClickListener
            // 点击的是保存按钮
            isSave = true
            // The first two points are taken as start and end; with fewer than two points the
            // index access throws.
            val pointList = binding.fpvMain.getPointList()
            val start = pointList[0]
            val end = pointList[1]
            // 保存到设备上的点Point数据
            val serStart = appToServerPoint(start)
            val serEnd = appToServerPoint(end)
            // Coordinates are truncated toward zero by toInt, so 4096.7 is stored as 4096.
            areaLineCrossingInfoContent?.sublist?.subs?.get(currentSub)?.apply {
                exist = if (binding.fpvMain.isExit()) 1 else 0
                if (exist == 1) {
                    head = "${serStart.x.toInt()},${serStart.y.toInt()}"
                    tail = "${serEnd.x.toInt()},${serEnd.y.toInt()}"
                } else {
                    // An absent line is stored with "0,0" ends, wherever the view last drew it.
                    head = "0,0"
                    tail = "0,0"
                }
                // The view's mode number is mapped back to a direction string; unknown modes
                // become "a-b".
                direction = appConvertServerDirectionStrings(binding.fpvMain.getType())
            }
            areaLineCrossingInfoContent?.let { info ->
                viewModel.setDeviceSmartAreaLineCrossing(channelId, info)
            }
        }
        // Cycles the current sub's direction a-b, a2b, b2a, back to a-b, setting the icon and view
        // mode for the new value (modes 1, 2, 3 as in showAppDirectionStrings). Unlike add, delete
        // and save it is not gated on isPlaying, and it changes only the working copy.
        binding.ivMode.setOnClickListener {
            // 点击方向按钮
            val arrow = areaLineCrossingInfoContent?.sublist?.subs?.get(currentSub)
            // let is called without ?., so a missing sub reaches the else branch as null; unknown
            // strings also land there and only reset the icon, leaving direction and mode
            // unchanged.
            arrow?.direction.let {
                when (it) {
                    "a-b" -> {
                        binding.ivMode.setImageResource(R.drawable.select_area_setting_a_to_b)
                        binding.fpvMain.setMode(1)
                        arrow?.direction = "a2b"
                    }

                    "a2b" -> {
                        binding.ivMode.setImageResource(R.drawable.select_area_setting_b_to_a)
                        binding.fpvMain.setMode(2)
                        arrow?.direction = "b2a"
                    }
                    "b2a" -> {
                        binding.ivMode.setImageResource(R.drawable.select_area_setting_a_and_b)
                        binding.fpvMain.setMode(3)
                        arrow?.direction = "a-b"
                    }
                    else -> binding.ivMode.setImageResource(R.drawable.select_area_setting_a_and_b)
                }
            }
        }

    }


    /**
     * Redraws one sub: the icon by direction, add and delete enabled by exist, then the stored
     * ends converted to pixels. A sub whose exist is not 1 is drawn as an absent line at (0,0).
     * The fallback icon here is a-to-b, while the direction button falls back to the both-ways
     * icon.
     */
    private fun showAreaSetting(content: AlarmSmartAreaLineCrossingContent.Sub) {
        // 绘制导航条
        val smartDirection = content.direction

        if (smartDirection == "a-b") {
            binding.ivMode.setImageResource(R.drawable.select_area_setting_a_and_b)
        } else if (smartDirection == "b2a") {
            binding.ivMode.setImageResource(R.drawable.select_area_setting_b_to_a)
        } else {
            binding.ivMode.setImageResource(R.drawable.select_area_setting_a_to_b)
        }
        binding.ivDelete.isEnabled = content.exist == 1
        binding.ivAdd.isEnabled = content.exist != 1
        points.clear()
        1.also {
            binding.ivDelete.isEnabled = content.exist == 1
            binding.ivAdd.isEnabled = content.exist != 1
            var head = "0,0"
            var tail = "0,0"
            if (content.exist == 1) {
                head = content.head
                tail = content.tail
                // 服务器坐标范围为：0，8192
                // 客户端坐标范围为：0，binding.fpvMain.getParentLayout().x 或 0，binding.fpvMain.getParentLayout().y
            }
            binding.fpvMain.setExit(content.exist == 1)
            // Head and tail must be "x,y" with numeric parts; a value without a comma throws
            // IndexOutOfBoundsException and a non-number throws NumberFormatException. Example:
            // head "4096,2048" in an 800x400 preview is drawn at (400, 100).
            val serStart = serverToAppPoint(PointF(head.split(",")[0].toFloat(), head.split(",")[1].toFloat()))
            val serEnd = serverToAppPoint(PointF(tail.split(",")[0].toFloat(), tail.split(",")[1].toFloat()))
            binding.fpvMain.setStartPoint(serStart.x, serStart.y)
            binding.fpvMain.setEndPoint(serEnd.x, serEnd.y)
            // An unknown direction string gives mode 0.
            binding.fpvMain.setMode(showAppDirectionStrings(smartDirection))
        }
    }



    /**
     * Maps the device direction string to the view's mode number: "a-b" 3, "a2b" 1, "b2a" 2,
     * anything else 0.
     */
    fun showAppDirectionStrings(serverDirection: String): Int {
        when (serverDirection) {
            "a-b" -> {
                return 3
            }
            "a2b" -> {
                return 1
            }
            "b2a" -> {
                return 2
            }
            else -> return 0
        }
    }

    /**
     * Reverse of showAppDirectionStrings for modes 1 to 3; mode 0 or any other value becomes
     * "a-b", so an unknown stored direction is saved back as "a-b".
     */
    fun appConvertServerDirectionStrings(serverDirection: Int): String {
        when (serverDirection) {
            3 -> {
                return "a-b"
            }
            1 -> {
                return "a2b"
            }
            2 -> {
                return "b2a"
            }
            else -> return "a-b"
        }
    }


    @SuppressLint("SetTextI18n")
    override fun startObserve(): KtxBaseViewModel {
        // 0 shows the spinner, 1 hides both controls and the snapshot, 2 shows the play button;
        // any other value also sets isPlaying. The line overlay is hidden only for 0 and 2.
        viewModel.playState.observe(this) {
            when (it) {
                2 -> {
                    binding.ivPlay.visibility = View.VISIBLE
                    binding.pbLoad.visibility = View.GONE
                    isPlaying = false
                }
                1 -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.GONE
                    isPlaying = true
                    binding.ivImage.visibility = View.GONE
                    // The overlay becomes visible here, so the current sub is redrawn on each
                    // change to 1; a currentSub outside the subs list throws.
                    areaLineCrossingInfoContent?.let {
                        showAreaSetting(it.sublist.subs[currentSub])
                    }
                }
                0 -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.VISIBLE
                    isPlaying = false
                }
                else -> isPlaying = true
            }
            binding.fpvMain.visibility = if (it == 2 || it == 0) View.GONE else View.VISIBLE
        }
        // Status codes pick the message under the preview; -100 and 4 hide the text, 5 and 6 make
        // it visible but keep its previous text, and unlisted codes show the connect-failure
        // message.
        viewModel.previewState.observe(this) {
            binding.tvStatus.run {
                visibility = View.VISIBLE
                when (it) {
                    -101 -> text = ""
                    -100 -> {
                        text = ""
                        visibility = View.GONE
                    }
                    2 -> text = getString(R.string.key_connecting)
                    3 -> text = getString(R.string.key_media_connectdevicefail)
                    4 -> visibility = View.GONE
                    5, 6 -> {}
                    19 -> text = getString(R.string.key_buffering)
                    101 -> text = getString(R.string.key_device_offline)
                    102 -> text = getString(R.string.key_device_offline)
                    103 -> text = getString(R.string.taltalia_key_devicebusy)
                    -37 -> text = getString(R.string.key_preview_status_camera_close)
                    104 -> text = getString(R.string.key_connect_timeout)
                    else -> text = getString(R.string.key_media_connectdevicefail)
                }
            }
        }
        // A true save result returns the screen to portrait; false is ignored here.
        viewModel.saveState.observe(this) {
            if (it) {
                orientationEventListener?.setPortrait(true)
            }
        }
        return viewModel
    }

    override fun useMyOnHandleOnBackPressed(): Boolean = true

    /**
     * In landscape, back only rotates to portrait; in portrait it finishes with the 214 result.
     * Both branches return true.
     */
    override fun myOnHandleOnBackPressed(): Boolean {
        // 横屏时先切回竖屏，否则关闭该界面
        if (ScreenUtil.isLandscape()) {
            orientationEventListener?.setPortrait(true)
        } else {
            Intent().also {
                it.putExtra("isSave", isSave)
                setResult(214, it)
            }
            finish()
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.i("newConfig:${newConfig.orientation}")
        // Applies the full-screen or portrait layout for the new orientation.
        showOrHideFullScreenView(Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation)
    }

    /**
     * Handles back the same way as myOnHandleOnBackPressed, then still passes the event on to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ScreenUtil.isLandscape()) {
                orientationEventListener?.setPortrait(true)
            } else {
                // 点击返回按钮时，关闭该界面
                Intent().also {
                    it.putExtra("isSave", isSave)
                    setResult(214, it)
                }
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun showOrHideFullScreenView(isLandSpace: Boolean) {
        var params: LinearLayout.LayoutParams
        if (isLandSpace) {
            binding.llSublist.visibility = View.GONE
            binding.fpvMain.setIsCanScroll(true)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.clRight.visibility = View.VISIBLE
            binding.ivEditH.visibility = View.GONE
            binding.publicoTitlebar.root.visibility = View.GONE
            params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            params.marginStart = statusBarHeight
        } else {
            binding.fpvMain.setIsCanScroll(false)
            binding.llSublist.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.clRight.visibility = View.GONE
            binding.ivEditH.visibility = View.VISIBLE
            binding.publicoTitlebar.root.visibility = View.VISIBLE
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 260F))
            params.marginStart = 0
        }
        binding.clLeft.layoutParams = params
        // One wrap-content params object is assigned to both the player and the overlay in either
        // orientation.
        val layoutParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        binding.msvMain.layoutParams = layoutParams
        binding.fpvMain.layoutParams = layoutParams
    }

    override fun onStart() {
        super.onStart()
        // The preview plays while the screen is visible and is stopped again in onStop.
        viewModel.play(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.play(false)
    }
}
