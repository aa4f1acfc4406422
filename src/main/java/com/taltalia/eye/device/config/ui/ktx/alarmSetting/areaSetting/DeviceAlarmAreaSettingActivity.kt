/*
 * Lets the user view and edit up to four regions of four corners each over the preview the view
 * model plays, then saves them to the device. initData reads the device id, channel, type and
 * region list from the intent. The playState observer draws the current region once playback is
 * reported. Add, delete and save act through the polygon view and are ignored until then. On save,
 * corners are scaled from view pixels to a 0 to 8192 grid, written into sublist, copied into the
 * content object chosen by deviceType (3, 4 or 5) and sent through the view model. Rotation
 * switches between a portrait layout with region tabs and a full-screen landscape editor, and
 * leaving the screen reports whether save was pressed.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.taltalia.core.ui.weight.FixedPolygonView
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.ActivityDeviceAlarmAreaSettingBinding
import com.taltalia.eye.device.ktx.base.BaseDeviceVMActivity
import com.taltalia.eye.device.ktx.base.BaseDeviceViewModel
import com.taltalia.eye.publico.listener.impl.OrientationEventListenerImpl
import com.taltalia.eye.publico.util.BarUtils
import com.taltalia.eye.publico.util.SDCardUtils
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.ScreenUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Screen state lives in fields shared by the listeners below: sublist holds the editable regions
 * in server coordinates, points holds the corners of the shown region in view pixels, and
 * currentSub says which region is shown.
 */
class DeviceAlarmAreaSettingActivity : BaseDeviceVMActivity<ActivityDeviceAlarmAreaSettingBinding>() {

    private val viewModel: DeviceAlarmAreaSettingViewModel by viewModel()

    /**
     * Only the one of these three that matches deviceType is read from the intent; the other two
     * stay null, and the save branches for them are not reached.
     */
    var areaIntrusionInfoContent: AlarmSmartAreaIntrusionInfoContent? = null
    var alarmSmartAreaRegionEntranceInfoContent: AlarmSmartAreaRegionEntranceInfoContent? = null
    var alarmSmartAreaRegionExitInfoContent: AlarmSmartAreaRegionExitInfoContent? = null
    private var sublist: SubListBean? = null
    private var orientationEventListener: OrientationEventListenerImpl? = null

    /**
     * uId and channelId together name the thumbnail file in initBgcView; channelId also goes to
     * every view model call and falls back to "1" when the extra is absent.
     */
    private var uId: String? = null
    private var channelId = "1"
    private var deviceType = 1
    /**
     * Index into sublist.pointLists. It starts from the "index" extra (default 1), is clamped to
     * 0..3 in initView, and is then set by the radio group.
     */
    private var currentSub = 0
    /**
     * Read once at construction and used as the start margin of clLeft in landscape.
     */
    private val statusBarHeight = BarUtils.getStatusBarHeight()
    /**
     * Set only by the playState observer: true for state 1 or any unlisted value, false for 0 and
     * 2. Add, delete and save return early while it is false.
     */
    private var isPlaying = false
    /**
     * Becomes true on the first save tap, before any result from the view model, and is returned
     * to the caller under "isSave" whenever the screen finishes.
     */
    private var isSave= false
    private var points: MutableList<PointF> = ArrayList()

    var saveareaIntrusionInfoContent: AlarmSmartAreaIntrusionInfoContent? = null

    override fun getViewBinding(): ActivityDeviceAlarmAreaSettingBinding {
        return ActivityDeviceAlarmAreaSettingBinding.inflate(layoutInflater)
    }

    //APP坐标点转要求的坐标点，最终以这个坐标点为准，0到8192转换
    private fun appToServerPoint(f: PointF): PointF {
        // Divides by the x and y of fpvMain.parentLayout, which act as the drawing width and
        // height, then multiplies by 8192. For example, with 1080 and 608, the point (540, 304)
        // becomes (4096, 4096). The result is not clamped; the save handler truncates it with
        // toInt.
        val backgroundWidth = binding.fpvMain.parentLayout.x
        val backgroundHeight = binding.fpvMain.parentLayout.y
        val x = f.x / backgroundWidth * 8192
        val y = f.y / backgroundHeight * 8192
        return PointF(x, y)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    /**
     * Shows the stored thumbnail for this uId and channel as a backdrop until playback starts.
     * Skipping both Glide caches makes each visit load the file as it is now on disk, and a load
     * error shows the grey color. If there is no file, the image view is just filled with grey.
     */
    private fun initBgcView() {
        val filePath = SDCardUtils.getSdCardThumbnailPath(uId + "_" + channelId)
        val file = File(filePath)
        if (file.exists()) {
            Glide.with(mContext)
                .load(filePath)
                .error(com.taltalia.core.R.color.grey)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.ivImage)
        } else {
            binding.ivImage.setBackgroundColor(Color.GRAY)
            binding.ivImage.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    //设备坐标点转APP坐标点，最终以这个坐标点为准，0到8192转换
    private fun serverToAppPoint(f: PointF): PointF {
        // Inverse of appToServerPoint, and it uses the same parent size. With 1080 by 608, the
        // server point (2048, 6144) maps to (270, 456). Because the result depends on the current
        // size, the same server value yields different pixels after a resize.
        val backgroundWidth = binding.fpvMain.parentLayout.x
        val backgroundHeight = binding.fpvMain.parentLayout.y
        val x = f.x * backgroundWidth / 8192
        val y = f.y * backgroundHeight / 8192
        return PointF(x, y)
    }

    /**
     * Rebuilds points from one region of sublist and hands them to the polygon view. Corners are
     * read in a, b, c, d order, and null or empty corners are skipped, so fewer than four points
     * can be shown.
     */
    private fun showAreaSetting(list: SubListBean.PointList) {
        points.clear()
        // Exactly one of delete and add is enabled: delete while the region exists, add while it
        // does not.
        binding.ivDelete.isEnabled = list.exist == 1
        binding.ivAdd.isEnabled = list.exist != 1
        // 服务器计数是平台规则范围"0"到"8192"
        if (list.exist == 1) {
            // 重设点的坐标
            list.a?.let {
                if (!TextUtils.isEmpty(it)) {
                    // Each corner is an "x,y" string; only the first two comma fields are parsed
                    // as floats, and a string with no comma throws here.
                    val x1 = it.split(",")[0].toFloat()
                    val y1 = it.split(",")[1].toFloat()
                    points.add(serverToAppPoint(PointF(x1 , y1)))
                }
            }
            list.b?.let {
                if (!TextUtils.isEmpty(it)) {
                    val x2 = it.split(",")[0].toFloat()
                    val y2 = it.split(",")[1].toFloat()
                    points.add(serverToAppPoint(PointF(x2 , y2)))
                }
            }
            list.c?.let {
                if (!TextUtils.isEmpty(it)) {
                    val x3 = it.split(",")[0].toFloat()
                    val y3 = it.split(",")[1].toFloat()
                    points.add(serverToAppPoint(PointF(x3 , y3)))
                }
            }
            list.d?.let {
                if (!TextUtils.isEmpty(it)) {
                    val x4 = it.split(",")[0].toFloat()
                    val y4 = it.split(",")[1].toFloat()
                    points.add(serverToAppPoint(PointF(x4 , y4)))
                }
            }
        } else {
            // A missing region is shown as a fresh empty list, so the view draws no polygon.
            points = ArrayList()
        }
        // 读取后重新传值刷新显示
        binding.fpvMain.setExit(list.exist == 1)
        // setExit is called before setPoints so that the view knows whether the region exists when
        // it receives the new points.
        binding.fpvMain.setPoints(points)
    }

    override fun initData() {
        // Reads the screen's inputs from extras. If the "intent_alarm_area_setting" extra is
        // absent, sublist stays null and region drawing and saving are skipped, although isSave is
        // still set.
        uId = intent.getStringExtra("intent_device_uid")
        channelId = intent.getStringExtra("push_channel_id") ?: "1"
        deviceType = intent.getIntExtra("intent_device_type", 1)
        sublist = intent.getSerializableExtra("intent_alarm_area_setting") as SubListBean?
        when(deviceType){
            3 -> {
                areaIntrusionInfoContent = intent.getSerializableExtra("intent_alarm_area_setting_info") as AlarmSmartAreaIntrusionInfoContent?
            }
            4 -> {
                alarmSmartAreaRegionEntranceInfoContent = intent.getSerializableExtra("intent_alarm_area_setting_info") as AlarmSmartAreaRegionEntranceInfoContent?
            }
            5 -> {
                alarmSmartAreaRegionExitInfoContent = intent.getSerializableExtra("intent_alarm_area_setting_info") as AlarmSmartAreaRegionExitInfoContent?
            }
        }
        viewModel.initData(binding.msvMain, channelId)
        // Called after the view model is set up, so the grey or thumbnail backdrop is in place
        // before playback reports state 1 and hides it.
        initBgcView()
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(getString(R.string.K9489_Alarm_AreaSet),
            R.drawable.publico_selector_btn_back) {
            // The title bar back button returns result code 214 with the isSave flag, the same as
            // the back key in portrait.
            val intent = Intent().apply {
                putExtra("isSave", isSave)
            }
            setResult(214, intent)
            finish()
        }
        currentSub = intent.getIntExtra("index",1)
        setRightImageButtonVisible(false)
        //初始化横竖屏切换
        orientationEventListener = OrientationEventListenerImpl(this).apply {
            setAutoRotateEnable(true)
        }
        //设置监听器
        binding.fpvMain.setOnSizeChangedListener(object :FixedPolygonView.OnSizeChangedListener{
            // The polygon view calls this after its size changes; re-running showAreaSetting
            // converts the stored server corners against the new size, so the region keeps its
            // place after rotation.
            override fun refreshView() {
                sublist?.let {
                    showAreaSetting(it.pointLists[currentSub])
                }
            }
        })
        // 选中对应区域的按钮，超出范围时默认选中第一个
        val checkedIndex = when(currentSub){
            // The radio button choice is limited to 0 to 3, and currentSub takes the same value.
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
        // Writing the clamped value back keeps later pointLists lookups in 0..3; for example, an
        // "index" of 7 becomes 0.
        currentSub = checkedIndex
        (binding.rgSublist.getChildAt(checkedIndex) as RadioButton).isChecked = true
        // Play restarts the preview. The edit button forces landscape and the landscape back
        // button forces portrait; onConfigurationChanged then swaps the layout. ivSave is also
        // listed here, but it has no branch in this handler.
        setClickEvent(binding.ivEditH, binding.ivPlay, binding.ivBack, binding.ivSave) {
            when (it.id) {
                R.id.iv_play -> {
                    viewModel.play(true)
                }
                R.id.iv_edit_h -> {
                    orientationEventListener?.setPortrait(false)
                }
                R.id.iv_back -> {
                    orientationEventListener?.setPortrait(true)
                }
            }
        }
        // Each tab sets currentSub to its position and redraws that region from sublist. Unsaved
        // corners of the region being left are dropped, because only save writes them back into
        // sublist.
        binding.rgSublist.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_sub1 -> {
                    currentSub = 0
                    sublist?.let {
                        showAreaSetting(it.pointLists[currentSub])
                    }
                }
                R.id.rb_sub2 -> {
                    currentSub = 1
                    sublist?.let {
                        showAreaSetting(it.pointLists[currentSub])
                    }
                }
                R.id.rb_sub3 -> {
                    currentSub = 2
                    sublist?.let {
                        showAreaSetting(it.pointLists[currentSub])
                    }
                }
                R.id.rb_sub4 -> {
                    currentSub = 3
                    sublist?.let {
                        showAreaSetting(it.pointLists[currentSub])
                    }
                }
            }
        }
        // Places a default rectangle spanning the middle half of the drawing area in each
        // direction. With 1080 by 608, the corners are (270, 152), (810, 152), (810, 456) and
        // (270, 456), listed clockwise from top left to match a, b, c, d.
        binding.ivAdd.setOnClickListener {
            if (!isPlaying) return@setOnClickListener
            binding.fpvMain.setExit(true)
            val backgroundWidth = binding.fpvMain.parentLayout.x
            val backgroundHeight = binding.fpvMain.parentLayout.y
            points.clear()
            points.add(PointF(backgroundWidth / 2 - backgroundWidth / 4, backgroundHeight / 2 - backgroundHeight / 4))
            points.add(PointF(backgroundWidth / 2 + backgroundWidth / 4, backgroundHeight / 2 - backgroundHeight / 4))
            points.add(PointF(backgroundWidth / 2 + backgroundWidth / 4, backgroundHeight / 2 + backgroundHeight / 4))
            points.add(PointF(backgroundWidth / 2 - backgroundWidth / 4, backgroundHeight / 2 + backgroundHeight / 4))
            binding.fpvMain.setPoints(points)
            binding.ivDelete.isEnabled = true
            binding.ivAdd.isEnabled = false
        }

        // Marks the region as absent and shows no points; sublist is unchanged until save.
        binding.ivDelete.setOnClickListener {
            if (!isPlaying) return@setOnClickListener
            binding.fpvMain.setExit(false)
            points.clear()
            points = ArrayList()
            binding.fpvMain.setPoints(points)
            binding.ivDelete.isEnabled = false
            binding.ivAdd.isEnabled = true
        }
        // Writes the shown region back into sublist, then copies all four regions into the content
        // object for deviceType and sends it. Regions not edited this visit are copied as they
        // came from the intent.
        binding.ivSave.setOnClickListener {
            if (!isPlaying) return@setOnClickListener
            isSave = true
            // The view's own point list is read, not points, so corners dragged in the view are
            // the ones saved.
            val pointList = binding.fpvMain.points
            sublist?.let {
                // The view's isExit flag, set by add, delete or showAreaSetting, decides whether
                // the region is stored as existing (1) or not (0).
                sublist?.pointLists?.get(currentSub)?.exist = if (binding.fpvMain.isExit) 1 else 0

                if (sublist?.pointLists?.get(currentSub)?.exist == 0) {
                    //该ABCD重设位置为0,0
                    sublist!!.pointLists[currentSub].a = "0,0"
                    sublist!!.pointLists[currentSub].b = "0,0"
                    sublist!!.pointLists[currentSub].c = "0,0"
                    sublist!!.pointLists[currentSub].d = "0,0"
                } else {
                    // An existing region needs four points from the view; they map to a, b, c, d
                    // in order. For example, (810, 152) on a 1080 by 608 area is saved as
                    // "6144,2048".
                    val point1 = pointList[0]
                    val point2 = pointList[1]
                    val point3 = pointList[2]
                    val point4 = pointList[3]
                    val a2s = appToServerPoint(point1!!)
                    sublist!!.pointLists[currentSub].a = "${a2s.x.toInt()},${a2s.y.toInt()}"

                    val b2s = appToServerPoint(point2!!)
                    sublist!!.pointLists[currentSub].b = "${b2s.x.toInt()},${b2s.y.toInt()}"

                    val c2s = appToServerPoint(point3!!)
                    sublist!!.pointLists[currentSub].c = "${c2s.x.toInt()},${c2s.y.toInt()}"

                    val d2s = appToServerPoint(point4!!)
                    sublist!!.pointLists[currentSub].d = "${d2s.x.toInt()},${d2s.y.toInt()}"
                }

                when(deviceType){
                    3 ->{
                        // Type 3 keeps each corner in its own a to d field of subs[i].area.
                        // Entries 0 to 3 are copied one by one, so pointLists and subs are
                        // expected to hold four entries each.
                        areaIntrusionInfoContent?.sublist?.subs?.get(0)?.exist =
                            sublist?.pointLists?.get(0)?.exist
                        areaIntrusionInfoContent?.sublist?.subs?.get(0)?.area?.a =
                            sublist?.pointLists?.get(0)?.a
                        areaIntrusionInfoContent?.sublist?.subs?.get(0)?.area?.b =
                            sublist?.pointLists?.get(0)?.b
                        areaIntrusionInfoContent?.sublist?.subs?.get(0)?.area?.c =
                            sublist?.pointLists?.get(0)?.c
                        areaIntrusionInfoContent?.sublist?.subs?.get(0)?.area?.d =
                            sublist?.pointLists?.get(0)?.d

                        areaIntrusionInfoContent?.sublist?.subs?.get(1)?.exist =
                            sublist?.pointLists?.get(1)?.exist
                        areaIntrusionInfoContent?.sublist?.subs?.get(1)?.area?.a =
                            sublist?.pointLists?.get(1)?.a
                        areaIntrusionInfoContent?.sublist?.subs?.get(1)?.area?.b =
                            sublist?.pointLists?.get(1)?.b
                        areaIntrusionInfoContent?.sublist?.subs?.get(1)?.area?.c =
                            sublist?.pointLists?.get(1)?.c
                        areaIntrusionInfoContent?.sublist?.subs?.get(1)?.area?.d =
                            sublist?.pointLists?.get(1)?.d

                        areaIntrusionInfoContent?.sublist?.subs?.get(2)?.exist =
                            sublist?.pointLists?.get(2)?.exist
                        areaIntrusionInfoContent?.sublist?.subs?.get(2)?.area?.a =
                            sublist?.pointLists?.get(2)?.a
                        areaIntrusionInfoContent?.sublist?.subs?.get(2)?.area?.b =
                            sublist?.pointLists?.get(2)?.b
                        areaIntrusionInfoContent?.sublist?.subs?.get(2)?.area?.c =
                            sublist?.pointLists?.get(2)?.c
                        areaIntrusionInfoContent?.sublist?.subs?.get(2)?.area?.d =
                            sublist?.pointLists?.get(2)?.d

                        areaIntrusionInfoContent?.sublist?.subs?.get(3)?.exist =
                            sublist?.pointLists?.get(3)?.exist
                        areaIntrusionInfoContent?.sublist?.subs?.get(3)?.area?.a =
                            sublist?.pointLists?.get(3)?.a
                        areaIntrusionInfoContent?.sublist?.subs?.get(3)?.area?.b =
                            sublist?.pointLists?.get(3)?.b
                        areaIntrusionInfoContent?.sublist?.subs?.get(3)?.area?.c =
                            sublist?.pointLists?.get(3)?.c
                        areaIntrusionInfoContent?.sublist?.subs?.get(3)?.area?.d =
                            sublist?.pointLists?.get(3)?.d

                        // The request is sent only when the type 3 content came through the
                        // intent; saveState later reports the outcome.
                        areaIntrusionInfoContent?.let { content ->
                            viewModel.setDeviceSmartAreaIntrusion(channelId, content)
                        }
                    }
                    4 -> {
                        // Types 4 and 5 keep the corners as positions 0 to 3 of
                        // area.pointlist.point, in the order a, b, c, d; set replaces existing
                        // positions, so that list must already hold four items.
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(0)?.exist =
                            sublist?.pointLists?.get(0)?.exist
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(0)?.a)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(0)?.b)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(0)?.c)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(0)?.d)


                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(1)?.exist =
                            sublist?.pointLists?.get(1)?.exist
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(1)?.a)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(1)?.b)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(1)?.c)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(1)?.d)

                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(2)?.exist =
                            sublist?.pointLists?.get(2)?.exist
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(2)?.a)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(2)?.b)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(2)?.c)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(2)?.d)

                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(3)?.exist =
                            sublist?.pointLists?.get(3)?.exist
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(3)?.a)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(3)?.b)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(3)?.c)
                        alarmSmartAreaRegionEntranceInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(3)?.d)

                        // Sent with the same channelId used for the preview.
                        alarmSmartAreaRegionEntranceInfoContent?.let { content ->
                            viewModel.setDeviceSmartAreaRegionEntranceInfo(channelId, content)
                        }
                    }
                    5 -> {
                        // Same copy as type 4, sent through the exit setter instead.
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(0)?.exist =
                            sublist?.pointLists?.get(0)?.exist
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(0)?.a)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(0)?.b)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(0)?.c)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(0)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(0)?.d)


                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(1)?.exist =
                            sublist?.pointLists?.get(1)?.exist
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(1)?.a)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(1)?.b)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(1)?.c)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(1)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(1)?.d)

                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(2)?.exist =
                            sublist?.pointLists?.get(2)?.exist
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(2)?.a)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(2)?.b)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(2)?.c)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(2)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(2)?.d)

                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(3)?.exist =
                            sublist?.pointLists?.get(3)?.exist
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(0,
                            sublist?.pointLists?.get(3)?.a)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(1,
                            sublist?.pointLists?.get(3)?.b)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(2,
                            sublist?.pointLists?.get(3)?.c)
                        alarmSmartAreaRegionExitInfoContent?.sublist?.subs?.get(3)?.area?.pointlist?.point?.set(3,
                            sublist?.pointLists?.get(3)?.d)

                        alarmSmartAreaRegionExitInfoContent?.let { content ->
                            viewModel.setalarmSmartAreaRegionExitInfo(channelId, content)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning true routes system back presses to myOnHandleOnBackPressed below.
     */
    override fun useMyOnHandleOnBackPressed(): Boolean {
        return true
    }

    /**
     * In landscape, back only returns to portrait and stays on the screen. In portrait it finishes
     * with result code 214 and the isSave flag. Either way the press is consumed.
     */
    override fun myOnHandleOnBackPressed(): Boolean {
        if (ScreenUtil.isLandscape()) {
            orientationEventListener?.setPortrait(true)
        } else {
            val intent = Intent().apply {
                putExtra("isSave", isSave)
            }
            setResult(214, intent)
            finish()
        }
        return true
    }

    /**
     * Every orientation change, from the sensor or from the buttons, rebuilds the layout through
     * showOrHideFullScreenView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.i("newConfig:${newConfig.orientation}")
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        showOrHideFullScreenView(isLandscape)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Mirrors myOnHandleOnBackPressed for the key event. The back key is consumed here and
        // does not reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ScreenUtil.isLandscape()) {
                orientationEventListener?.setPortrait(true)
            } else {
                val intent = Intent().apply {
                    putExtra("isSave", isSave)
                }
                setResult(214, intent)
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Preview runs only while the activity is visible: it is started here and stopped in onStop.
     */
    override fun onStart() {
        super.onStart()
        viewModel.play(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.play(false)
    }

    /**
     * Landscape hides the region tabs, title bar and edit button, shows the right-hand panel,
     * enables scrolling in the polygon view and goes full screen. clLeft gets width 0 and weight 1
     * so that it fills the space the right-hand panel leaves. Portrait reverses each of these
     * steps and gives clLeft the full width at a fixed height of 260 dp.
     */
    fun showOrHideFullScreenView(isLandscape: Boolean) {
        val layoutParams = if (isLandscape) {
            binding.llSublist.visibility = View.GONE
            binding.fpvMain.setIsCanScroll(true)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.clRight.visibility = View.VISIBLE
            binding.ivEditH.visibility = View.GONE
            binding.publicoTitlebar.root.visibility = View.GONE
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.weight = 1f
            lp.marginStart = statusBarHeight
            lp
        } else {
            binding.fpvMain.setIsCanScroll(false)
            binding.llSublist.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.clRight.visibility = View.GONE
            binding.ivEditH.visibility = View.VISIBLE
            binding.publicoTitlebar.root.visibility = View.VISIBLE
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext,260f))
            lp.marginStart = 0
            lp
        }
        binding.clLeft.layoutParams = layoutParams

        // A single WRAP_CONTENT params object is shared by msvMain and fpvMain, so both are
        // re-laid out with each switch, which can resize the polygon view and trigger refreshView.
        val layoutParams1 = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        binding.msvMain.layoutParams = layoutParams1
        binding.fpvMain.layoutParams = layoutParams1
    }

    /**
     * Registers three observers and returns the view model to the base class.
     */
    override fun startObserve(): KtxBaseViewModel {
        // State 2 shows the play button and state 0 shows the progress bar; neither counts as
        // playing. State 1 hides the thumbnail and redraws the current region, and any other value
        // only marks playback as on.
        viewModel.playState.observe(this) {
            when (it) {
                2 -> {
                    binding.ivPlay.visibility = View.VISIBLE
                    binding.pbLoad.visibility = View.GONE
                    isPlaying = false
                }
                0 -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.VISIBLE
                    isPlaying = false
                }
                1 -> {
                    binding.ivPlay.visibility = View.GONE
                    binding.pbLoad.visibility = View.GONE
                    isPlaying = true
                    binding.ivImage.visibility = View.GONE
                    sublist?.let {
                        // The drawing is redone each time state 1 arrives, so unsaved edits in the
                        // view are replaced by sublist's stored corners.
                        showAreaSetting(sublist!!.pointLists[currentSub])
                    }
                }
                else-> {
                    isPlaying = true
                }
            }
            // The polygon view is visible only while isPlaying is true.
            binding.fpvMain.visibility = if(isPlaying) { View.VISIBLE }else{
                View.GONE
            }
        }
        viewModel.previewState.observe(this) {
            // The label is made visible first, and the cases that should hide it then set GONE
            // again. Codes 5 and 6 keep the previous text. Any unlisted code shows the
            // connect-failure message.
            binding.tvStatus.visibility = View.VISIBLE
            when (it) {
                -101 -> binding.tvStatus.text = ""
                -100 -> {
                    binding.tvStatus.text = ""
                    binding.tvStatus.visibility = View.GONE
                }
                2 -> binding.tvStatus.setText(R.string.key_connecting)
                3 -> binding.tvStatus.setText(R.string.key_media_connectdevicefail)
                4 -> binding.tvStatus.visibility = View.GONE
                5, 6 -> {}
                19 -> binding.tvStatus.setText(R.string.key_buffering)
                101 -> binding.tvStatus.setText(R.string.key_device_offline)
                102 -> binding.tvStatus.setText(R.string.key_device_offline)
                103 -> binding.tvStatus.setText(R.string.taltalia_key_devicebusy)
                -37 -> binding.tvStatus.setText(R.string.key_preview_status_camera_close)
                104 -> binding.tvStatus.text = getString(R.string.key_connect_timeout)
                else -> binding.tvStatus.text = getString(R.string.key_media_connectdevicefail)
            }
        }
        viewModel.saveState.observe(this) {
            // Only a true value acts: the screen returns to portrait after a save result.
            if (it!!) {
                orientationEventListener?.setPortrait(true)
            }
        }
        return viewModel
    }
}
