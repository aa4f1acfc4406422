/*
 * RecyclerView adapter that shows each child of a Group as a row with its name, a permission
 * summary and a checkbox. A checkbox tap toggles the child and compares the group's selectState
 * before and after, and calls selectStateListener only on a change. The config button passes the
 * row position and its SubChannel to modifyConfigListener. setData replaces the group and redraws
 * all rows.
 */
package com.taltalia.eye.device.manage.ui.ktx.selectchannel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmShareItemSelectShareChannelBinding
import com.taltalia.eye.publico.entity.Child
import com.taltalia.eye.publico.entity.DevicePermissionInfo
import com.taltalia.eye.publico.entity.Group
import com.taltalia.eye.publico.entity.subDevices.SubChannel

class SelectShareChannelAdapter(
    private var data: Group,
    private val selectStateListener: (Int) -> Unit,
    private val modifyConfigListener: (Int, SubChannel) -> Unit
) : RecyclerView.Adapter<SelectShareChannelAdapter.ViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder. Before that it is null, and getPermissionsText
     * then returns null.
     */
    private var mContext: Context? = null

    data class ViewHolder(val binding: DmShareItemSelectShareChannelBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val binding = DmShareItemSelectShareChannelBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Builds a comma-separated list and adds a label only when its flag is true. For example, if
     * labels A and C are allowed and B is not, the result is "A,C".
     */
    private fun appendInfo(sb: StringBuilder, info: String, isToBeAppend: Boolean) {
        if (!isToBeAppend) {
            return
        }
        if (sb.isEmpty()) {
            sb.append(info)
        } else {
            sb.append(",").append(info)
        }
    }

    /**
     * Decodes the powers string with DevicePermissionInfo and returns the permission label, a
     * space and the allowed items. If no item is allowed, the text ends after the space.
     */
    private fun getPermissionsText(context: Context?, permissionStr: String): String? {
        val permissionInfo = DevicePermissionInfo(permissionStr)
        return context?.let { c ->
            val sb = StringBuilder()
            appendInfo(sb, c.getString(R.string.key_preview), permissionInfo.allowPreview())
            appendInfo(sb, c.getString(R.string.taltalia_key_menu_remoteplayback), permissionInfo.allowPlayback())
            appendInfo(sb, c.getString(R.string.key_alarm), permissionInfo.allowAlarm())
            c.getString(R.string.device_permission) + " " + sb
        }
    }

    private fun setCheckStateView(holder: ViewHolder, isChecked: Boolean) {
        val res = if (isChecked) {
            R.drawable.btn_checkbox_pre
        } else {
            R.drawable.btn_checkbox_n
        }
        holder.binding.ivCheckState.setImageResource(res)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val channel: Child = data.getChildItem(position)
        binding.tvName.text = channel.subChannel.name
        binding.tvSubName.text = getPermissionsText(mContext, channel.subChannel.powers)
        setCheckStateView(holder, channel.isChecked)
        // A new listener is set on every bind and captures this row's child, so a recycled holder
        // always acts on the child it currently shows.
        binding.ivCheckState.setOnClickListener {
            val prevSelectState = data.selectState
            val isSelected = !channel.isChecked
            channel.setChecked(isSelected, true)
            setCheckStateView(holder, channel.isChecked)
            val selectState = data.selectState
            // Notifies only on a change of state. Ticking the last unticked row moves the state
            // from 1 to 2 and notifies, but ticking a row while the state stays at 1 does not.
            if (selectState != prevSelectState) {
                selectStateListener(selectState)
            }
        }
        // The position from bind time is stored by the activity, and the returned config is
        // applied to that same child.
        binding.ivModifyConfig.setOnClickListener { modifyConfigListener(position, channel.subChannel) }
    }

    override fun getItemCount(): Int {
        return data.childCount
    }

    fun setData(data: Group) {
        this.data = data
        notifyDataSetChanged()
    }
}
