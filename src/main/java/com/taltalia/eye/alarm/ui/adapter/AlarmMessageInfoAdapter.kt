/*
 * Renders a list of alarm messages in three row layouts, keyed by the item's view type: 2 for
 * alarm events, 3 for device groups and 4 for door-ring calls. The single convert method branches
 * on that type, fills the row from the AlarmInfo, and for event and call rows loads a thumbnail
 * and a large picture from the same URL through Glide, retrying each once. Whether a row is
 * expanded is held on the item's isOpenGroup flag, while the edit and show-time modes are
 * adapter-wide flags. Changing either mode through its setter rebinds every row. Taps are turned
 * into numeric action codes and passed to one registered listener, together with the item and its
 * position among the data items.
 */
package com.taltalia.eye.alarm.ui.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.entity.AlarmInfo
import com.taltalia.eye.publico.helper.AlarmHelper
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ImageLoaderUtils
import com.taltalia.eye.publico.util.PersianCalendarUtil
import com.taltalia.eye.publico.util.SpUtil

/**
 * Multi-type adapter over AlarmInfo. The data list may be null, which the base adapter accepts.
 * Row behaviour comes only from each item's fields and the two mode flags below.
 */
class AlarmMessageInfoAdapter(data: List<AlarmInfo>?) : BaseMultiItemQuickAdapter<AlarmInfo, BaseViewHolder>(data) {

    /**
     * Callback for row actions. The codes passed in type are 1 preview, 2 playback, 3 download, 4
     * checkbox and 5 large picture, as wired in convert. curPos counts data items only, excluding
     * headers. onItemControlClickAlarmSearch is raised from the nested channel list of a device
     * row, and its curPos is the position inside that nested list.
     */
    interface OnItemControlClickViewListener {
        fun onItemControlClick(type: Int, info: AlarmInfo, curPos: Int)
        fun onItemControlClickAlarmSearch(info: AlarmInfo, curPos: Int)
    }

    /**
     * When true, every row shows its checkbox, and event and call rows are drawn collapsed even if
     * their isOpenGroup is set, because expansion requires isOpenGroup && !isEditMode.
     */
    private var isEditMode = false
    /**
     * Adapter-wide switch for the date header. A row shows tv_time only when both this flag and
     * the item's own isShowTime are true.
     */
    private var isShowTime = false
    private var mItemClickListener: OnItemControlClickViewListener? = null

    /**
     * Maps each item type to its layout, and the base adapter inflates the layout registered for
     * the item's type. The numbers here must match the cases in convert's when, or a row would be
     * inflated and left unfilled.
     */
    init {
        addItemType(2, R.layout.alarm_item_info_event_layout)
        addItemType(3, R.layout.alarm_item_info_device_layout)
        addItemType(4, R.layout.alarm_item_info_ring_layout)
    }

    override fun convert(helper: BaseViewHolder, info: AlarmInfo) {
        // Data index of the row, taken from the layout position minus the header count. For
        // example, layoutPosition 3 with one header gives 2. The click lambdas below capture this
        // value as it was at bind time.
        val curPos = helper.layoutPosition - headerLayoutCount

        when (helper.itemViewType) {
            2 -> {
                val cbSelect = helper.getView<ImageView>(R.id.iv_check)
                val tvTime = helper.getView<TextView>(R.id.tv_alarm_time)
                val tvType = helper.getView<TextView>(R.id.tv_alarm_type)
                val tvName = helper.getView<TextView>(R.id.tv_alarm_name)
                val tvTimeAll = helper.getView<TextView>(R.id.tv_alarm_time_all)
                val ivPic = helper.getView<ImageView>(R.id.iv_pic)
                val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
                val ivBigPic = helper.getView<ImageView>(R.id.iv_big_pic)
                val tvDate = helper.getView<TextView>(R.id.tv_time)
                val llControlLayout = helper.getView<LinearLayout>(R.id.ll_control_layout)
                val ivPreviewIcon = helper.getView<ImageView>(R.id.iv_preview)
                val ivPlayBackIcon = helper.getView<ImageView>(R.id.iv_playback)
                val ivDownloadIcon = helper.getView<ImageView>(R.id.iv_download)
                val ivReadState = helper.getView<ImageView>(R.id.iv_read_state)

                // Playback and download icons are hidden only for shared devices that are not
                // HS-cloud, or for VDP devices, and only when the device lacks playback permission
                // or playback ability. Every other case shows both icons, including a devId that
                // DeviceManager cannot resolve.
                val device = DeviceManager.getDevice(info.devId)
                if (null != device) {
                    if ((device.isShareDevice && !device.isHsCloudDevice) || device.isVdpDevice) {
                        val devingySupport = device.deviceAbility
                        if (device.devicePermissionInfo.allowPlayback() && devingySupport.isSupportPlayback) {
                            ivPlayBackIcon.visibility = View.VISIBLE
                            ivDownloadIcon.visibility = View.VISIBLE
                        } else {
                            ivPlayBackIcon.visibility = View.GONE
                            ivDownloadIcon.visibility = View.GONE
                        }
                    } else {
                        ivPlayBackIcon.visibility = View.VISIBLE
                        ivDownloadIcon.visibility = View.VISIBLE
                    }
                } else {
                    ivPlayBackIcon.visibility = View.VISIBLE
                    ivDownloadIcon.visibility = View.VISIBLE
                }

                // info.time is expected as "date time" separated by a space. For example, "a b"
                // splits into ["a","b"], so the time goes to tv_alarm_time and the date is
                // formatted into the header. Trailing empty pieces are dropped, and a value with
                // no space leaves one element, so time[1] throws.
                val time = info.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                tvTime.text = time[1]
                tvDate.text = PersianCalendarUtil.toMatchDateStr(time[0])
                // The header appears only if the adapter mode and this item's flag are both on.
                // Because visibility is set in both branches, a recycled view never keeps a stale
                // header.
                if (isShowTime && info.isShowTime)
                    tvDate.visibility = View.VISIBLE
                else
                    tvDate.visibility = View.GONE
                // The generic event name is set first. Events 69 and 70 replace it with a name
                // built from alarmInfo, but only when alarmInfo is non-empty; otherwise the
                // generic name stays.
                tvType.text = AlarmHelper.getInstance().getAlarmEventName(mContext, info.event)
                if (info.event == 69 && !TextUtils.isEmpty(info.alarmInfo))
                    tvType.text =
                        AlarmHelper.getInstance().getAlarmEventLineCrossCountName(mContext, info.alarmInfo)//过线计数
                else if (info.event == 70 && !TextUtils.isEmpty(info.alarmInfo))
                    tvType.text =
                        AlarmHelper.getInstance().getAlarmEventAreaCrowdEx(mContext, info.alarmInfo)
                tvName.text = info.chName
                tvTimeAll.text = PersianCalendarUtil.toMatchDateStr(info.time)
                if (info.isSelect)
                    cbSelect.setImageResource(R.drawable.btn_checkbox_pre)
                else
                    cbSelect.setImageResource(R.drawable.btn_checkbox_n)
                // With a picture URL, both image views load the same URL. The thumbnail is fixed
                // at 50×40 dp and both views are stretched with FIT_XY. Without a URL, the else
                // branch shows the error drawable instead.
                if (!TextUtils.isEmpty(info.subResUrl)) {
                    ivBigPic.scaleType = ImageView.ScaleType.FIT_XY
                    ivPic.scaleType = ImageView.ScaleType.FIT_XY
                    ivPic.layoutParams.width = ImageLoaderUtils.dip2px(mContext, 50f)
                    ivPic.layoutParams.height = ImageLoaderUtils.dip2px(mContext, 40f)

                    //截图
                    val bigPicLoaded = intArrayOf(0)
                    // One-element arrays serve as mutable counters that the anonymous listeners
                    // can change. They are created afresh on each bind, so every bind allows at
                    // most one retry per image.
                    val picLoaded = intArrayOf(0)
                    // Thumbnail request options. The placeholder and the error image are the same
                    // drawable. The decoded size is forced to the 50×40 dp thumbnail in pixels,
                    // and DiskCacheStrategy.ALL keeps both the source and the resized result on
                    // disk.
                    val myOptions = RequestOptions()
                        .placeholder(R.drawable.alarm_error_pic)
                        .error(R.drawable.alarm_error_pic)
                        .override(ImageLoaderUtils.dip2px(mContext, 50f), ImageLoaderUtils.dip2px(mContext, 40f))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                    Glide.with(mContext)
                        .load(info.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(myOptions)
                        .listener(object : RequestListener<Drawable> {
                            // On the first failure the counter goes from 0 to 1 and a new load of
                            // the same URL is posted to the view's queue, so it starts after this
                            // callback returns. The retried request has no listener, so a second
                            // failure is not retried. Returning false lets Glide show the error
                            // drawable meanwhile.
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                            ): Boolean {
                                // retry the download once after a failure
                                if (picLoaded[0] == 0) {
                                    picLoaded[0]++
                                    ivPic.post {
                                        Glide.with(mContext).load(info.subResUrl).apply(myOptions).into(ivPic)
                                    }
                                }
                                return false
                            }

                            // Returning false hands the drawable back to Glide, so it is set on
                            // the view with the cross-fade.
                            override fun onResourceReady(
                                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(ivPic)

                    //大图加载
                    val bigOptions = RequestOptions()
                        .placeholder(R.drawable.alarm_error_pic)
                        .error(R.drawable.alarm_error_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                    // Large-picture load. It has no size override, unlike the thumbnail, so Glide
                    // sizes it to the ImageView. Its retry logic mirrors the thumbnail's but uses
                    // its own counter.
                    Glide.with(mContext)
                        .load(info.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(bigOptions)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                            ): Boolean {
                                // retry the download once after a failure
                                if (bigPicLoaded[0] == 0) {
                                    bigPicLoaded[0]++
                                    ivBigPic.post {
                                        Glide.with(mContext).load(info.subResUrl).apply(bigOptions).into(ivBigPic)
                                    }
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(ivBigPic)
                } else {
                    // No URL: the thumbnail wraps its content, and both views show the error
                    // drawable at its original size. The large view is centred rather than
                    // stretched, and its scale type is reset here so a recycled view does not keep
                    // FIT_XY.
                    ivPic.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    ivPic.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    //截图
                    Glide.with(mContext).load(R.drawable.alarm_error_pic)
                        .override(Target.SIZE_ORIGINAL).fitCenter().into(ivPic)
                    //大图
                    ivBigPic.scaleType = ImageView.ScaleType.CENTER
                    Glide.with(mContext).load(R.drawable.alarm_error_pic)
                        .override(Target.SIZE_ORIGINAL).fitCenter().into(ivBigPic)
                }

                // The unread marker shows only for msgState 0; any other state hides it.
                ivReadState.visibility = if (info.msgState == 0) View.VISIBLE else View.GONE

                // Expanded form: the control bar and the full timestamp are shown. The short time
                // becomes INVISIBLE, so it keeps its space. When isOpenFil is set, the download
                // icon is switched to alarm_download_item.
                if (info.isOpenGroup && !isEditMode) {
                    if (info.isOpenFil) {
                        ivDownloadIcon.setImageResource(R.drawable.alarm_download_item)
                    }
                    ivArrow.visibility = View.VISIBLE
                    llControlLayout.visibility = View.VISIBLE
                    tvTime.visibility = View.INVISIBLE
                    tvTimeAll.visibility = View.VISIBLE

                    // The stored isSupportAlarmPic setting decides whether any picture appears.
                    // Expanded rows show only the large picture and collapsed rows only the
                    // thumbnail; with the setting off, both stay hidden.
                    if (SpUtil.getInstance().isSupportAlarmPic) {
                        ivPic.visibility = View.GONE
                        ivBigPic.visibility = View.VISIBLE
                    } else {
                        ivPic.visibility = View.GONE
                        ivBigPic.visibility = View.GONE
                    }
                } else {
                    ivArrow.visibility = View.GONE
                    llControlLayout.visibility = View.GONE
                    tvTime.visibility = View.VISIBLE
                    tvTimeAll.visibility = View.GONE

                    if (SpUtil.getInstance().isSupportAlarmPic) {
                        ivPic.visibility = View.VISIBLE
                        ivBigPic.visibility = View.GONE
                    } else {
                        ivPic.visibility = View.GONE
                        ivBigPic.visibility = View.GONE
                    }
                }

                // Checkboxes follow edit mode alone, independent of expansion.
                cbSelect.visibility = if (isEditMode) View.VISIBLE else View.GONE

                // The arrow collapses the row by clearing isOpenGroup and rebinding that row.
                // adapterPosition is read when tapped and includes headers, as notifyItemChanged
                // expects. No code in this adapter sets isOpenGroup to true.
                ivArrow.setOnClickListener {
                    info.isOpenGroup = false
                    notifyItemChanged(helper.adapterPosition)
                }

                // Action codes: 5 large picture, 4 checkbox, 1 preview, 2 playback, 3 download.
                // Each passes the item and the curPos captured at bind time.
                ivBigPic.setOnClickListener { mItemClickListener?.onItemControlClick(5, info, curPos) }
                cbSelect.setOnClickListener { mItemClickListener?.onItemControlClick(4, info, curPos) }
                ivPreviewIcon.setOnClickListener { mItemClickListener?.onItemControlClick(1, info, curPos) }
                ivPlayBackIcon.setOnClickListener { mItemClickListener?.onItemControlClick(2, info, curPos) }
                ivDownloadIcon.setOnClickListener { mItemClickListener?.onItemControlClick(3, info, curPos) }
            }

            3 -> {
                val statusIcon = helper.getView<ImageView>(R.id.iv_check)
                val categoryIcon = helper.getView<ImageView>(R.id.iv_icon)
                val devName = helper.getView<TextView>(R.id.tv_alarm_name)
                val alarmTime = helper.getView<TextView>(R.id.tv_alarm_time)
                val messageUnread = helper.getView<TextView>(R.id.tv_message_unread)
                val arrowIcon = helper.getView<ImageView>(R.id.iv_arrow)
                val channelList = helper.getView<RecyclerView>(R.id.rv_channel_list)
                val cutLineView = helper.getView<View>(R.id.v_cut_line)

                // HS-cloud devices get a nested list of sub-channels, built with a new layout
                // manager and adapter on every bind from info.device.subChannelList. A tap in that
                // list calls onItemControlClickAlarmSearch with the sub-list position. Other
                // devices hide the list, the divider and the arrow, and show the unread badge.
                if (info.device.isHsCloudDevice) {
                    messageUnread.visibility = View.INVISIBLE
                    cutLineView.visibility = View.INVISIBLE
                    channelList.visibility = View.VISIBLE
                    arrowIcon.visibility = if (!info.isOpenGroup) View.VISIBLE else View.VISIBLE
                    channelList.layoutManager = LinearLayoutManager(mContext)
                    val adapter = AlarmDeviceItemInfoAdapter()
                    channelList.adapter = adapter
                    adapter.setNewData(info.device.subChannelList)
                    adapter.setOnItemClickListener { _, _, position ->
                        mItemClickListener?.onItemControlClickAlarmSearch(info, position)
                    }
                } else {
                    channelList.visibility = View.GONE
                    cutLineView.visibility = View.GONE
                    arrowIcon.visibility = View.GONE
                    messageUnread.visibility = View.VISIBLE
                }

                // This runs after the device branch and overrides the channel list's visibility
                // from isOpenGroup for every device row. It sets the down or right arrow image
                // even when the arrow itself is hidden.
                if (info.isOpenGroup) {
                    arrowIcon.setImageResource(R.drawable.icon_arrowlistdown)
                    channelList.visibility = View.VISIBLE
                } else {
                    arrowIcon.setImageResource(R.drawable.icon_arrowlistright)
                    channelList.visibility = View.GONE
                }

                devName.text = info.chName
                alarmTime.text = PersianCalendarUtil.toMatchDateStr(info.time)
                // A zero count hides the badge. Otherwise the badge is made visible, even on
                // HS-cloud rows where the branch above hid it. unreadMax == 1 shows "99+",
                // otherwise the raw count: unreadcnt 5 with unreadMax 0 shows "5".
                if (info.unreadcnt == 0)
                    messageUnread.visibility = View.INVISIBLE
                else {
                    if (info.unreadMax == 1)
                        messageUnread.text = "99+"
                    else {
                        messageUnread.text = info.unreadcnt.toString()
                    }
                    messageUnread.visibility = View.VISIBLE
                }
                // The category icon is chosen by DeviceHelper from the device together with its
                // online and shared flags.
                val imageRes =
                    DeviceHelper.getInstance().getCategoryImageRes(info.device, info.device.isShowOnline, info.device.isShareDevice)
                categoryIcon.setImageResource(imageRes)

                if (info.isSelect)
                    statusIcon.setImageResource(R.drawable.btn_checkbox_pre)
                else
                    statusIcon.setImageResource(R.drawable.btn_checkbox_n)

                statusIcon.visibility = if (isEditMode) View.VISIBLE else View.GONE

                // Device rows wire only the checkbox, with action code 4. Expansion of the nested
                // list is driven by isOpenGroup, which is changed outside this adapter.
                statusIcon.setOnClickListener { mItemClickListener?.onItemControlClick(4, info, curPos) }
            }

            // Call rows share the event row's time, picture and expansion handling, with these
            // differences. The name may come from the device, playback and download visibility is
            // not adjusted, the arrow appears only when pictures are supported, and the type text
            // is replaced by the call outcome.
            4 -> {
                val cbSelect = helper.getView<ImageView>(R.id.iv_check)
                val ivCall = helper.getView<ImageView>(R.id.iv_icon)
                val tvTime = helper.getView<TextView>(R.id.tv_alarm_time)
                val ivReadState = helper.getView<ImageView>(R.id.iv_read_state)
                val ivPic = helper.getView<ImageView>(R.id.iv_pic)
                val ivArrow = helper.getView<ImageView>(R.id.iv_arrow)
                val ivBigPic = helper.getView<ImageView>(R.id.iv_big_pic)
                val tvType = helper.getView<TextView>(R.id.tv_alarm_type)
                val tvName = helper.getView<TextView>(R.id.tv_alarm_name)
                val tvTimeAll = helper.getView<TextView>(R.id.tv_alarm_time_all)
                val llControlLayout = helper.getView<LinearLayout>(R.id.ll_control_layout)
                val tvDate = helper.getView<TextView>(R.id.tv_time)

                val time = info.time.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                tvTime.text = time[1]
                tvDate.text = PersianCalendarUtil.toMatchDateStr(time[0])
                if (isShowTime && info.isShowTime)
                    tvDate.visibility = View.VISIBLE
                else
                    tvDate.visibility = View.GONE
                // This generic event name is overwritten further down by the answered or missed
                // text, so it has no visible effect on call rows.
                tvType.text = AlarmHelper.getInstance().getAlarmEventName(mContext, info.event)
                // Devices flagged isMultiIotForCategory show the device's own name; otherwise,
                // including when devId does not resolve, the channel name is used.
                val device = DeviceManager.getDevice(info.devId)
                if (device != null && device.isMultiIotForCategory) {
                    tvName.text = device.deviceName
                } else {
                    tvName.text = info.chName
                }
                tvTimeAll.text = PersianCalendarUtil.toMatchDateStr(info.time)

                val ivPreviewIcon = helper.getView<ImageView>(R.id.iv_preview)
                val ivPlayBackIcon = helper.getView<ImageView>(R.id.iv_playback)
                val ivDownloadIcon = helper.getView<ImageView>(R.id.iv_download)

                // Same picture loading as the event branch: two Glide requests for one URL, each
                // with its own one-shot retry counter, or the error drawable when there is no URL.
                if (!TextUtils.isEmpty(info.subResUrl)) {
                    ivBigPic.scaleType = ImageView.ScaleType.FIT_XY
                    ivPic.scaleType = ImageView.ScaleType.FIT_XY
                    ivPic.layoutParams.width = ImageLoaderUtils.dip2px(mContext, 50f)
                    ivPic.layoutParams.height = ImageLoaderUtils.dip2px(mContext, 40f)

                    //截图
                    val bigPicLoaded = intArrayOf(0)
                    val picLoaded = intArrayOf(0)
                    val myOptions = RequestOptions()
                        .placeholder(R.drawable.alarm_error_pic)
                        .error(R.drawable.alarm_error_pic)
                        .override(ImageLoaderUtils.dip2px(mContext, 50f), ImageLoaderUtils.dip2px(mContext, 40f))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                    Glide.with(mContext)
                        .load(info.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(myOptions)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                            ): Boolean {
                                // retry the download once after a failure
                                if (picLoaded[0] == 0) {
                                    picLoaded[0]++
                                    ivPic.post {
                                        Glide.with(mContext).load(info.subResUrl).apply(myOptions).into(ivPic)
                                    }
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(ivPic)

                    //大图加载
                    val bigOptions = RequestOptions()
                        .placeholder(R.drawable.alarm_error_pic)
                        .error(R.drawable.alarm_error_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)

                    Glide.with(mContext)
                        .load(info.subResUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(bigOptions)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                            ): Boolean {
                                // retry the download once after a failure
                                if (bigPicLoaded[0] == 0) {
                                    bigPicLoaded[0]++
                                    ivBigPic.post {
                                        Glide.with(mContext).load(info.subResUrl).apply(bigOptions).into(ivBigPic)
                                    }
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean = false
                        })
                        .into(ivBigPic)
                } else {
                    ivPic.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    ivPic.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    //截图
                    Glide.with(mContext).load(R.drawable.alarm_error_pic)
                        .override(Target.SIZE_ORIGINAL).fitCenter().into(ivPic)
                    //大图
                    ivBigPic.scaleType = ImageView.ScaleType.CENTER
                    Glide.with(mContext).load(R.drawable.alarm_error_pic)
                        .override(Target.SIZE_ORIGINAL).fitCenter().into(ivBigPic)
                }

                ivReadState.visibility = if (info.msgState == 0) View.VISIBLE else View.GONE

                // Expanded call rows show the arrow only together with the large picture. With
                // isSupportAlarmPic off, the arrow is hidden too.
                if (info.isOpenGroup && !isEditMode) {
                    if (info.isOpenFil) {
                        ivDownloadIcon.setImageResource(R.drawable.alarm_download_item)
                    }
                    ivPic.visibility = View.GONE
                    llControlLayout.visibility = View.VISIBLE
                    tvTime.visibility = View.INVISIBLE
                    tvTimeAll.visibility = View.VISIBLE

                    if (SpUtil.getInstance().isSupportAlarmPic) {
                        ivPic.visibility = View.GONE
                        ivBigPic.visibility = View.VISIBLE
                        ivArrow.visibility = View.VISIBLE
                    } else {
                        ivPic.visibility = View.GONE
                        ivBigPic.visibility = View.GONE
                        ivArrow.visibility = View.GONE
                    }
                } else {
                    // ivPic is set visible here, then the setting check below decides its final
                    // state. Both assignments happen in the same bind, so only the last one takes
                    // effect.
                    ivArrow.visibility = View.GONE
                    ivPic.visibility = View.VISIBLE
                    ivBigPic.visibility = View.GONE
                    llControlLayout.visibility = View.GONE
                    tvTime.visibility = View.VISIBLE
                    tvTimeAll.visibility = View.GONE

                    if (SpUtil.getInstance().isSupportAlarmPic) {
                        ivPic.visibility = View.VISIBLE
                        ivBigPic.visibility = View.GONE
                    } else {
                        ivPic.visibility = View.GONE
                        ivBigPic.visibility = View.GONE
                    }
                }

                // Collapses the call row in the same way as event rows: isOpenGroup is cleared and
                // that row is rebound.
                ivArrow.setOnClickListener {
                    info.isOpenGroup = false
                    notifyItemChanged(helper.adapterPosition)
                }

                if (info.isSelect)
                    cbSelect.setImageResource(R.drawable.btn_checkbox_pre)
                else
                    cbSelect.setImageResource(R.drawable.btn_checkbox_n)

                ivReadState.visibility = if (info.msgState == 0) View.VISIBLE else View.GONE

                // The call outcome picks the icon and the label. If answered is present, 1 means
                // answered and any other value means missed. If it is null, msgState 10 or 11
                // means answered. For example, answered null with msgState 11 gives
                // alarm_icon_call_answer and key_call_answered, while msgState 0 gives a missed
                // call.
                var imgId: Int
                var stringId: Int
                if (null != info.answered) {
                    if (info.answered == 1) {
                        imgId = R.drawable.alarm_icon_call_answer
                        stringId = R.string.key_call_answered
                    } else {
                        imgId = R.drawable.alarm_icon_call
                        stringId = R.string.key_missedcall
                    }

                    tvType.text = mContext.getText(stringId)
                    ivCall.setImageResource(imgId)
                } else {
                    imgId =
                        if (info.msgState == 10 || info.msgState == 11) {
                            stringId = R.string.key_call_answered
                            R.drawable.alarm_icon_call_answer
                        } else {
                            stringId = R.string.key_missedcall
                            R.drawable.alarm_icon_call
                        }
                    tvType.text = mContext.getText(stringId)
                    ivCall.setImageResource(imgId)
                }

                // The checkbox follows edit mode. The listeners below send the same action codes
                // as event rows.
                cbSelect.visibility = if (isEditMode) View.VISIBLE else View.GONE
                cbSelect.setOnClickListener { mItemClickListener?.onItemControlClick(4, info, curPos) }
                ivBigPic.setOnClickListener { mItemClickListener?.onItemControlClick(5, info, curPos) }

                ivPreviewIcon.setOnClickListener { mItemClickListener?.onItemControlClick(1, info, curPos) }
                ivPlayBackIcon.setOnClickListener { mItemClickListener?.onItemControlClick(2, info, curPos) }
                ivDownloadIcon.setOnClickListener { mItemClickListener?.onItemControlClick(3, info, curPos) }
            }
        }
    }

    /**
     * Stores the mode and rebinds every visible row, since the flag changes checkbox visibility
     * and blocks expansion on all rows at once.
     */
    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        notifyDataSetChanged()
    }

    /**
     * Keeps a single listener, and a new one replaces the old. Until one is set, taps are dropped
     * by the safe calls in convert.
     */
    fun setOnItemControlClickListener(listener: OnItemControlClickViewListener) {
        mItemClickListener = listener
    }

    /**
     * Stores the date-header mode and rebinds all rows. Headers still appear only for items whose
     * own isShowTime is true.
     */
    fun setShowTimeMode(isShowTime: Boolean) {
        this.isShowTime = isShowTime
        notifyDataSetChanged()
    }
}
