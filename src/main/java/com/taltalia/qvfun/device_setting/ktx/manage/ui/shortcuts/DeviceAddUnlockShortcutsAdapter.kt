/*
 * Shows one row per channel, and inside it a line per lock with the lock's name and a checkbox.
 * The chosen channel and lock live in channelNum and lockNum, with oldPosition holding the list
 * position of the row that owns them; -1 in each means nothing is chosen. Checking a box stores
 * its channel and lock and rebinds the row chosen before so that its box is drawn unchecked.
 * Unchecking clears the fields only when that box is the stored choice.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceAddUnlockQrCodeBinding
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean
import com.taltalia.qvlib.util.ScreenUtil

/**
 * 包括选中模式
 */
class DeviceAddUnlockShortcutsAdapter(
    val context: Context,
    val channelList : List<AddUnlockQrCodeChannelBean>,
    var channelNum : Int = -1,
    var lockNum : Int = -1,
    var oldPosition : Int = -1,
    val callBack : (String) -> Unit = { }
) : RecyclerView.Adapter<DeviceAddUnlockShortcutsAdapter.ViewHolder>() {
    // Builds a full-width horizontal line with a 10dp bottom margin, then runs the caller's block
    // to add its children.
    private fun generateLinearLayoutView(function: LinearLayout.() -> Unit): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = ScreenUtil.dip2px(10f)
            }
            function.invoke(this)
        }
    }

    private fun generateLockView(channelName: String,channelNum : Int,position : Int,lock : AddUnlockQrCodeChannelBean.Lock): LinearLayout {
        return generateLinearLayoutView {
            addView(TextView(context).apply {
                text = lock.lockName
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = ScreenUtil.dip2px(20f)
                    weight = 2f
                }
                setTextColor(Color.WHITE)
            })
            // The channelNum parameter shadows the field, hence the qualifier; lockNum here is the
            // field. A rebound row therefore shows its box checked only if it matches the stored
            // choice.
            val isChecked = channelNum == this@DeviceAddUnlockShortcutsAdapter.channelNum && lock.lockNum == lockNum
            addView(CheckBox(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = ScreenUtil.dip2px(20f)
                    weight = 1f
                }
                buttonDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.selector_devicelist_checkbox, null)
                // Set before the listener is attached, so restoring the state does not change the
                // stored choice.
                this.isChecked = isChecked
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        lockNum = lock.lockNum
                        this@DeviceAddUnlockShortcutsAdapter.channelNum = channelNum
                        // For example, if lock 2 at position 0 is chosen and the user checks a
                        // lock at position 3, the fields take the new lock, position 0 is rebound
                        // with its box cleared, and oldPosition becomes 3. Within the same row,
                        // that row itself is rebound.
                        if (oldPosition != -1) {
                            notifyItemChanged(oldPosition)
                        }
                        oldPosition = position
                    } else {
                        // Only clear the choice when the box being unchecked is the one that is
                        // stored.
                        if (lockNum == lock.lockNum && this@DeviceAddUnlockShortcutsAdapter.channelNum == channelNum){
                            lockNum = -1
                            this@DeviceAddUnlockShortcutsAdapter.channelNum = -1
                            oldPosition = -1
                        }
                    }
                }
            })
        }
    }

    class ViewHolder(val binding: ItemDeviceAddUnlockQrCodeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemDeviceAddUnlockQrCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channelList[position]
        holder.binding.apply {
            // Holders are reused, so lock lines from a previous channel must be removed or they
            // would pile up.
            llChannelLock.removeAllViews()
            val channelName = channel.channelName
            tvChannel.text = channelName
            channel.lockList.forEach {
                // channelName and every lock entry must be non-null here, or the !! throws.
                llChannelLock.addView(generateLockView(channelName!!,channel.channelNum,position, it!!))
            }
        }
    }

    override fun getItemCount() =channelList.size


}
