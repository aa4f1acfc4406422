/*
 * Shows each child of a Group as a row with the channel name, a permission summary, a checkbox and
 * a modify-config button. A checkbox change goes to the child through setChecked. The group's
 * selectState is read before and after that call, so selectStateListener fires only when the
 * group-level state changes. A button click hands the bound position and sub-channel to
 * modifyConfigListener. The Context used to build the permission text is captured in
 * onCreateViewHolder, so binding depends on a holder having been created first.
 */
package com.taltalia.eye.share.ktx.ui.selectchannel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ShareItemSelectShareChannelBinding
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.DevicePermissionInfo
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel

class SelectShareChannelAdapter (
    private var data: Group,
    private val selectStateListener: ((Int)-> Unit),
    private val modifyConfigListener: ((Int, SubChannel) -> Unit)
) : RecyclerView.Adapter<SelectShareChannelAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; while it is still null, getPermissionsText returns null and the
     * sub-name is left empty.
     */
    private var mContext: Context? = null

    /**
     * Replaces the whole group and rebinds every row, since no per-item diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: Group) {
        this.data = data
        notifyDataSetChanged()
    }

    data class ViewHolder(val binding: ShareItemSelectShareChannelBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShareItemSelectShareChannelBinding.inflate(LayoutInflater.from(parent.context.also { mContext = it }), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val child = data.getChildItem(position)
        binding.tvName.text = child.subChannel.name
        binding.tvSubName.text = getPermissionsText(mContext, child.subChannel.powers)
        binding.cbItemDevice.visibility = View.VISIBLE
        // The listener is removed first so that restoring isChecked on a recycled holder does not
        // fire the previous child's listener.
        binding.cbItemDevice.setOnCheckedChangeListener(null)
        binding.cbItemDevice.isChecked = child.isChecked
        binding.cbItemDevice.setOnCheckedChangeListener { _, isChecked ->
            val oldState = data.selectState
            child.setChecked(isChecked, true)
            // Comparing with the state read before the change means toggling one channel that
            // leaves the group state unchanged does not notify the listener.
            if (data.selectState != oldState) {
                selectStateListener.invoke(data.selectState)
            }
        }
        binding.ivModifyConfig.setOnClickListener {
            // The position is passed along with the channel so the caller can write an edited
            // config back by index through setChannelShareConfigParam.
            modifyConfigListener.invoke(position, child.subChannel)
        }
    }

    /**
     * Builds the device_permission label, a space, then the enabled titles joined by commas. With
     * preview and alarm allowed the result is the label, a space, then the preview title, a comma
     * and the alarm title. With nothing allowed it is the label followed by a single space.
     */
    private fun getPermissionsText(mContext: Context?, powers: String): String? {
        var text: String? = null
        val deviceChannelPermissionInfo = DevicePermissionInfo(powers)
        if (mContext != null) {
            val permissions = StringBuilder()
            this.appendInfo(
                permissions,
                mContext.getString(R.string.real_preview_menu),
                deviceChannelPermissionInfo.allowPreview()
            )
            this.appendInfo(
                permissions, mContext.getString(R.string.playback_menu), deviceChannelPermissionInfo.allowPlayback()
            )
            this.appendInfo(
                permissions,
                mContext.getString(R.string.alarmmanager_menu),
                deviceChannelPermissionInfo.allowAlarm()
            )
            text = mContext.getString(R.string.device_permission) + " " + permissions
        }
        return text
    }

    /**
     * Skips disabled titles and puts a comma, with no space, before every title except the first.
     */
    private fun appendInfo(info: StringBuilder, title: String, enable: Boolean) {
        if (!enable) return
        if (info.isEmpty()) {
            info.append(title)
        } else {
            info.append(",").append(title)
        }
    }

    override fun getItemCount(): Int {
        return data.childCount
    }
}
