/*
 * Builds one page per album item for a ViewPager. Each page is an image that zooms only for
 * pictures and, for videos, shows a sign that opens the local video player. Pages are inflated on
 * demand and removed when the pager drops them.
 */
package com.taltalia.eye.file.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.taltalia.eye.file.R
import com.taltalia.eye.file.entity.MediaGridItem
import com.taltalia.eye.file.ui.view.PhotoPagerActivity
import com.taltalia.eye.file.ui.view.PlayLocalVideoActivityQv
import com.taltalia.eye.publico.util.ImageLoaderUtils
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher

/**
 * Pages over the album files: a picture zooms, a video shows a sign that opens the player.
 */
class PhotoPagerAdapter(private val context: Context, private val list: List<MediaGridItem>) : PagerAdapter() {

    override fun getCount(): Int = list.size

    /**
     * instantiateItem returns the page view itself as its key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.file_pager_item_photo, container, false)
        val ivPhoto = view.findViewById<ImageView>(R.id.iv_file_photo)
        val ivVideoSign = view.findViewById<ImageView>(R.id.iv_file_video_sign)
        val item = list[position]
        // Type 0 marks a picture; any other value is treated as a video.
        val isPicture = item.type == 0
        ivVideoSign.visibility = if (isPicture) View.GONE else View.VISIBLE
        ivVideoSign.setOnClickListener {
            val intent = Intent(context, PlayLocalVideoActivityQv::class.java)
            intent.putExtra("filePath", item.path)
            // The shown image's height, read when the sign is tapped, not when the page is built.
            intent.putExtra("imageHeight", ivPhoto.height)
            // The title extra is only added when the pager is hosted by PhotoPagerActivity.
            if (context is PhotoPagerActivity) intent.putExtra("title", context.getTitleName())
            context.startActivity(intent)
        }
        ImageLoaderUtils.loadImage(context, item.path, ivPhoto) { resource ->
            ivPhoto.setImageDrawable(resource)
            PhotoViewAttacher(ivPhoto).apply {
                // Zoom is enabled for pictures only; videos stay at their fitted size.
                setZoomable(isPicture)
                setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
            true
        }
        // The page must be in the container before it is returned, matching destroyItem's removal.
        container.addView(view)
        return view
    }
}
