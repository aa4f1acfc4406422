/*
 * Shows the favorites list shared through DeviceManager as cards, reading each row straight from
 * DeviceManager.getFavoriteList(). Each card shows an empty icon, one thumbnail, or a four-tile
 * grid, using thumbnail files whose path comes from a SHA-256 of uid and channel number. One
 * PopupWindow, built in the Activity constructor, serves every row's more button. mPos records
 * which row opened it, and the popup's edit, top and delete actions all read that field. Deleting
 * asks for confirmation in a MyDialog2, then removes the entry from the database, the favorite map
 * and the list before notifying RecyclerView.
 */
package com.taltalia.eye.device.manage.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmFavoriteItemViewBinding
import com.taltalia.eye.device.manage.databinding.PopScannerFavoriteBinding
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.entity.Favorites
import com.taltalia.eye.publico.entity.FavoritesChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ImageLoaderUtils
import com.taltalia.eye.publico.util.SDCardUtils
import com.taltalia.eye.publico.widget.dialog.MyDialog2
import com.taltalia.publico.utils.QvEncrypt
import java.io.File

class CollectAdapter : RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {
    /**
     * Set only by the Activity constructor; image loading, initPopWindow and showPopup all read
     * it.
     */
    private lateinit var mContext: Activity
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Created at field initialisation, but gets its size, behaviour and content only in
     * initPopWindow.
     */
    private val popupWindow = PopupWindow()
    /**
     * Adapter position of the row whose more button last opened the popup; the popup handlers and
     * the delete dialog read it when they run instead of capturing a position.
     */
    private var mPos: Int = 0
    /**
     * Held in a field so dismissPopup can close a delete dialog that is still showing.
     */
    private var myDialog2: MyDialog2? = null

    /**
     * Skips initPopWindow, so the popup is left without a content view.
     */
    constructor()

    constructor(context: Activity) {
        mContext = context
        initPopWindow()
    }

    class CollectViewHolder(itemView: DmFavoriteItemViewBinding) : RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
    }

    /**
     * The item is looked up by position in the shared list, so that list must stay in step with
     * getItemCount and the notify calls.
     */
    override fun onBindViewHolder(holder: CollectViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val favorites = DeviceManager.getFavoriteList()[position]
        holder.binding.tvFavoriteName.text = favorites.favoritesName
        // A favorite with no channels gets the empty icon, one channel gets a single large image,
        // and two or more get the four-tile grid.
        if (favorites.favoriteChannelList.size == 0) {
            holder.binding.ivPicEmpty.visibility = View.VISIBLE
            holder.binding.ivPicOnly.visibility = View.GONE
            holder.binding.ivPicOne.visibility = View.GONE
            holder.binding.ivPicTwo.visibility = View.GONE
            holder.binding.ivPicThree.visibility = View.GONE
            holder.binding.ivPicFour.visibility = View.GONE
        } else if (favorites.favoriteChannelList.size == 1) {
            holder.binding.ivPicOnly.visibility = View.VISIBLE
            holder.binding.ivPicEmpty.visibility = View.GONE
            holder.binding.ivPicOne.visibility = View.GONE
            holder.binding.ivPicTwo.visibility = View.GONE
            holder.binding.ivPicThree.visibility = View.GONE
            holder.binding.ivPicFour.visibility = View.GONE
            // The placeholder is set first so a recycled view never keeps another row's picture;
            // it is replaced, stretched with FIT_XY, only when the thumbnail file exists.
            holder.binding.ivPicOnly.scaleType = ImageView.ScaleType.CENTER
            holder.binding.ivPicOnly.setImageResource(R.drawable.icon_login_no)
            val favoritesChannel = favorites.favoriteChannelList[0]
            val sdFile = getFilePath(favoritesChannel)
            val file = File(sdFile)
            if (file.exists()) {
                holder.binding.ivPicOnly.scaleType = ImageView.ScaleType.FIT_XY
                ImageLoaderUtils.loadImage(mContext, sdFile, holder.binding.ivPicOnly)
            }
        } else {
            holder.binding.ivPicOnly.visibility = View.GONE
            holder.binding.ivPicEmpty.visibility = View.GONE
            holder.binding.ivPicOne.visibility = View.VISIBLE
            holder.binding.ivPicTwo.visibility = View.VISIBLE
            holder.binding.ivPicThree.visibility = View.VISIBLE
            holder.binding.ivPicFour.visibility = View.VISIBLE
            // All four tiles are reset to the placeholder because loadPic changes only tiles whose
            // file exists; with two channels, tiles three and four keep the placeholder.
            holder.binding.ivPicOne.scaleType = ImageView.ScaleType.CENTER
            holder.binding.ivPicOne.setImageResource(R.drawable.alarm_small_picture)
            holder.binding.ivPicTwo.scaleType = ImageView.ScaleType.CENTER
            holder.binding.ivPicTwo.setImageResource(R.drawable.alarm_small_picture)
            holder.binding.ivPicThree.scaleType = ImageView.ScaleType.CENTER
            holder.binding.ivPicThree.setImageResource(R.drawable.alarm_small_picture)
            holder.binding.ivPicFour.scaleType = ImageView.ScaleType.CENTER
            holder.binding.ivPicFour.setImageResource(R.drawable.alarm_small_picture)
            loadPic(favorites.favoriteChannelList, holder)
        }
        holder.binding.clView.setOnClickListener {
            // The position is read at click time rather than at bind time, because rows shift
            // after a delete or a move to the top; NO_POSITION during layout changes is ignored.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // The check uses the favorite captured when the row was bound.
            if (favorites.favoriteChannelList.isEmpty()) {
                onItemClickListener?.edit(pos)
            } else {
                onItemClickListener?.toPreview(pos)
            }
        }
        holder.binding.ivMore.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            this.mPos = pos
            showPopup(holder.binding.ivMore)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectViewHolder {
        val binding = DmFavoriteItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CollectViewHolder(binding)
    }

    /**
     * For example, uid "A" and channel 3 hash the string "A_3", and SDCardUtils turns that hash
     * into the thumbnail file path.
     */
    private fun getFilePath(favoritesChannel: FavoritesChannel): String {
        val uid = favoritesChannel.uid
        val channelNo = favoritesChannel.channelNo
        return SDCardUtils.getSdCardThumbnailPath(QvEncrypt.sha256(uid + "_" + channelNo))
    }

    private fun initPopWindow() {
        val binding = PopScannerFavoriteBinding.inflate(LayoutInflater.from(mContext))
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // Gives the popup a transparent background, together with outside touch, so a tap outside
        // it dismisses it.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.contentView = binding.root
        binding.tvEdit.setOnClickListener {
            onItemClickListener?.edit(mPos)
            popupWindow.dismiss()
        }
        binding.ivCollectTopping.setOnClickListener {
            // The row at position 0 is already first, so topping it is skipped, but the popup is
            // still closed.
            if (mPos != 0) {
                onItemClickListener?.toTop(mPos)
            }
            popupWindow.dismiss()
        }
        binding.tvDelete.setOnClickListener {
            // Dismissing first runs the dismiss listener set in showPopup, which restores full
            // window alpha before the dialog appears.
            popupWindow.dismiss()
            myDialog2 = MyDialog2(mContext)
            myDialog2?.setMessage(R.string.key_delete_hint)
            myDialog2?.setPositiveClickListener(R.string.key_confirm) {
                // The name is read for the map removal before removeAt, because removeAt shifts
                // later items into mPos; notifyItemRemoved comes after the list shrinks so the
                // item count matches.
                AppDatabase.deleteFavoriteData(DeviceManager.getFavoriteList()[mPos] as Favorites)
                DeviceManager.getFavoriteMap().remove(DeviceManager.getFavoriteList()[mPos].favoritesName)
                DeviceManager.getFavoriteList().removeAt(mPos)
                notifyItemRemoved(mPos)
                onItemClickListener?.delete()
                myDialog2?.dismiss()
            }
            myDialog2?.setNegativeClickListener(R.string.key_cancel) {
                myDialog2?.dismiss()
            }
            myDialog2?.setCanceledOnTouchOutside(false)
            myDialog2?.show()
        }
    }

    /**
     * Only indices 0 to 3 have a tile, so the when ignores any channel after the fourth.
     */
    private fun loadPic(favoriteChannelLis: List<FavoritesChannel>, holder: CollectViewHolder) {
        for (i in favoriteChannelLis.indices) {
            val path = getFilePath(favoriteChannelLis[i])
            val file = File(path)
            if (file.exists()) {
                when (i) {
                    0 -> {
                        holder.binding.ivPicOne.scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoaderUtils.loadImageSmall(mContext, path, holder.binding.ivPicOne)
                    }
                    1 -> {
                        holder.binding.ivPicTwo.scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoaderUtils.loadImageSmall(mContext, path, holder.binding.ivPicTwo)
                    }
                    2 -> {
                        holder.binding.ivPicThree.scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoaderUtils.loadImageSmall(mContext, path, holder.binding.ivPicThree)
                    }
                    3 -> {
                        holder.binding.ivPicFour.scaleType = ImageView.ScaleType.FIT_XY
                        ImageLoaderUtils.loadImageSmall(mContext, path, holder.binding.ivPicFour)
                    }
                }
            }
        }
    }


    private fun showPopup(anchor: ImageView) {
        // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the content's natural
        // size before the popup is shown.
        popupWindow.contentView.measure(0, 0)
        // For example, a 48 px anchor and a 300 px popup give 48 - 300 - 90 = -342, which places
        // the popup's right edge 90 px left of the anchor's right edge.
        val xOffset = anchor.width - popupWindow.contentView.measuredWidth - 90
        val window: Window? = mContext.window
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
            // Dims the whole activity to half alpha while the popup is open; the dismiss listener
            // below restores 1.0 and is replaced on every show.
            params?.alpha = 0.5f
            window.attributes = params
        }
        val finalParams = params
        popupWindow.setOnDismissListener {
            finalParams?.alpha = 1.0f
            window?.attributes = finalParams
        }
        val dm = DisplayMetrics()
        mContext.windowManager.defaultDisplay.getMetrics(dm)
        //获取当前屏幕的高（px）
        val screenHeight = dm.heightPixels
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // If the popup would run past the screen bottom, it is lifted above the anchor. For
        // example, anchor top 1800, height 60 and popup 400 give 2260 > 2000, so the y offset is
        // -460.
        if (location[1] + anchor.height + popupWindow.contentView.measuredHeight > screenHeight) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, -anchor.height - popupWindow.contentView.measuredHeight, Gravity.START)
        } else {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, 0, Gravity.START)
        }
    }

    /**
     * Lets the host close both the popup and any open delete dialog at once.
     */
    fun dismissPopup() {
        popupWindow.dismiss()
        myDialog2?.dismiss()
    }

    /**
     * The count is read live from the shared list, so it changes as soon as that list changes.
     */
    override fun getItemCount(): Int {
        return DeviceManager.getFavoriteList().size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Callbacks to the host; delete carries no position and fires only after the item has been
     * removed and notified.
     */
    interface OnItemClickListener {
        fun delete()
        fun toPreview(position: Int)
        fun edit(position: Int)
        fun toTop(position: Int)
    }
}
