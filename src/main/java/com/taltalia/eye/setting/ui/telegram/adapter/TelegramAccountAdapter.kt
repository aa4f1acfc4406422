/*
 * Shows bound Telegram users in a RecyclerView, one row per entry with the first name and a device
 * count. Tapping a row redraws every row and passes that entry's chatId, as a string, to the
 * listener set through setOnItemClickListener. A new list replaces the old one through
 * notifyDataChange, which also refreshes all rows.
 */
package com.taltalia.eye.setting.ui.telegram.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.setting.databinding.ItemTelegramUserViewBinding
import com.taltalia.qvtelegram.entity.reponse.QvTelegramUserBindInfoResp

/**
 * Telegram适配器
 */
class TelegramAccountAdapter(private var smsConfigList: List<QvTelegramUserBindInfoResp>) : RecyclerView.Adapter<TelegramAccountAdapter.TelegramUserViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and the safe call on click means taps
     * before then only trigger the redraw.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: TelegramUserViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val resp = smsConfigList[position]
        // A null deviceCount is shown as "0" rather than leaving the text view empty or showing
        // "null".
        if (resp.deviceCount != null) {
            holder.binding.tvTelegramDeviceNum.text = resp.deviceCount.toString()
        } else {
            holder.binding.tvTelegramDeviceNum.text = "0"
        }
        holder.binding.tvTelegramUsername.text = resp.firstName
        // The lambda keeps the resp and position from this bind, so a tap reports the chatId of
        // the entry the row showed when it was last bound.
        holder.binding.llBackground.setOnClickListener{
            notifyItemData(position)
            onItemClickListener?.onItemClick(resp.chatId.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelegramUserViewHolder {
        val view = ItemTelegramUserViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TelegramUserViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun notifyItemData(position: Int){
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return smsConfigList.size
    }

    /**
     * The given list reference is kept as is, so the adapter reads later changes made to that same
     * list.
     */
    fun notifyDataChange(smsConfigList: List<QvTelegramUserBindInfoResp>) {
        this.smsConfigList = smsConfigList
        notifyDataSetChanged()
    }

    class TelegramUserViewHolder(val binding: ItemTelegramUserViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
    interface OnItemClickListener {
        fun onItemClick(chatId: String)
    }
}
