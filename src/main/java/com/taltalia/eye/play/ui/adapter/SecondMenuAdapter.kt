/*
 * Shows menu icons in a RecyclerView, limited to the first line of five unless showAll is passed,
 * and reports icon taps to a single listener. The list handed to notifyData is kept and edited in
 * place by onViewInsert and onViewRemove. New icons are placed by the shared fixed order map, and
 * icons are skipped when the shared variable menu map already has them (insert) or lacks them
 * (remove). Every change to the list's contents is followed by
 * PlayIconManager.updateVariableMenuMap, so those presence checks stay in step with what is shown.
 */
package com.taltalia.eye.play.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.eye.play.common.PlayIconManager
import com.taltalia.eye.play.databinding.ItemMenulistViewBinding
import com.taltalia.eye.play.entity.SecondMenuInfo
import com.taltalia.eye.play.helper.MenuHelper

import java.util.HashMap
import java.util.LinkedList

class SecondMenuAdapter(
    private var menuList: LinkedList<SecondMenuInfo>,
) : RecyclerView.Adapter<SecondMenuAdapter.MyViewHolder>() {
    /**
     * Count of items exposed to the RecyclerView. firstLineCount has only a getter and no backing
     * field, so reading it here during construction already yields 5.
     */
    private var maxCount = firstLineCount
    private var onItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val info = menuList[position]
        setMenuIcon(info, holder.binding.ivIcon)
        holder.binding.ivIcon.setOnClickListener {
            onItemClickListener?.onViewClick(info, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(ItemMenulistViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private val firstLineCount: Int
        get() {
            return 5
        }

    // Fills the fixed menu order map on first use
    private fun menuFixedMap(): HashMap<String, Int> {
        if (PlayIconManager.getMenuFixedMap().isEmpty() == true) {
            PlayIconManager.getMenuFixedMap().putAll(PlayIconManager.finalMenuFixedOrderMap)
        }
        return PlayIconManager.getMenuFixedMap()
    }

    data class MyViewHolder(val binding: ItemMenulistViewBinding) : RecyclerView.ViewHolder(binding.root)

    private fun setMenuIcon(info: SecondMenuInfo, view: ImageView) {
        info.iconName?.let { view.setImageResource(MenuHelper.getImageRes(it, info)) }
    }

    /**
     * Collapsed, eight icons show as five and three icons show as three; expanded, maxCount equals
     * the list size, so every icon shows.
     */
    override fun getItemCount(): Int = minOf(maxCount, menuList.size)

    @SuppressLint("NotifyDataSetChanged")
    fun notifyData(menuList: LinkedList<SecondMenuInfo>, showAll: Boolean) {
        // The caller's list itself is kept, so later inserts and removals change that same list.
        this.menuList = menuList
        maxCount = if (showAll) menuList.size else firstLineCount
        notifyDataSetChanged()
        PlayIconManager.updateVariableMenuMap(menuList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onViewHide(showAll: Boolean) {
        maxCount = if (showAll) menuList.size else firstLineCount
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onViewInsert(iconName: String, showAll: Boolean, groupID: Int, isHostFishEyeDevice: Boolean) {
        // An icon the variable map already lists is not added a second time.
        if (PlayIconManager.getVariableMenuMap()[iconName] != null) {
            return
        }
        // Icons with no fixed position are ignored. A position past the end appends instead, so
        // the notified index is clamped: with three icons and position 7 the icon lands at index
        // 3, and minOf(7, 3) gives 3.
        menuFixedMap()[iconName]?.let { pos ->
            if (pos < menuList.size) {
                menuList.add(pos, SecondMenuInfo(iconName, MenuHelper.setDefaultIconState(iconName), groupID, isHostFishEyeDevice))
            } else {
                menuList.add(SecondMenuInfo(iconName, MenuHelper.setDefaultIconState(iconName), groupID, isHostFishEyeDevice))
            }
            maxCount = if (showAll) menuList.size else firstLineCount
            // Collapsed, an icon inserted into the first line pushes another out of it, so the
            // line is redrawn whole.
            if (showAll) notifyItemInserted(minOf(pos, menuList.size - 1)) else notifyDataSetChanged()
            PlayIconManager.updateVariableMenuMap(menuList)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onViewRemove(iconName: String, showAll: Boolean) {
        // Only icons the variable map lists are searched for.
        if (PlayIconManager.getVariableMenuMap()[iconName] == null) {
            return
        }
        for (i in 0 until menuList.size) {
            if (menuList[i].iconName == iconName) {
                menuList.removeAt(i)
                maxCount = menuList.size
                maxCount = if (showAll) menuList.size else firstLineCount
                // Collapsed, an icon from past the first line may move up into it, so the line is
                // redrawn whole.
                if (showAll) notifyItemRemoved(i) else notifyDataSetChanged()
                PlayIconManager.updateVariableMenuMap(menuList)
                // Stops after the first match. The loop bound was fixed before the removal, so
                // going on could index past the shrunken list.
                break
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onViewClick(menu: SecondMenuInfo, position: Int)
    }
}
