package com.taltalia.eye.alarm.ui.view.fragment

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.entity.AlarmInfo

/**
 * The big picture of an alarm in AlarmDeviceMsgInfoFragment's popup: a failed load is tried once
 * more (loadState[0] counts the tries); when that fails too, the error picture is shown.
 */
class ShowBigPicListener(
    private val loadState: IntArray,
    private val fragment: AlarmDeviceMsgInfoFragment,
    private val info: AlarmInfo,
    private val options: RequestOptions,
    private val ivPic: ImageView,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        if (loadState[0] == 0) {
            loadState[0]++
            ivPic.post {
                Glide.with(fragment).load(info.subResUrl).apply(options).listener(this).into(ivPic)
            }
        } else {
            ivPic.scaleType = ImageView.ScaleType.CENTER
            ivPic.setImageResource(R.drawable.alarm_error_pic)
        }
        // Handled here, so Glide does not replace what is shown.
        return true
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean = false
}
