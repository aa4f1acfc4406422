/*
 * Shows a flat RecyclerView list that mixes Device parent rows and SubChannel child rows for alarm
 * filtering, with a checkbox on each row. A parent can be expanded: its channel list is spliced
 * into dataList right after the parent index and removed again on collapse, so every later row
 * moves and each such change ends in notifyDataSetChanged. Checked state lives on the model
 * objects in isOpenStatus. openParentSwitch copies a parent's state down to its channels, while
 * childToUpdateParentSwitch walks up from a channel and may copy its state to the parent.
 * imageViewMap lets a channel click repaint its parent's three-state icon, and onRefresh is fired
 * after these checked-state changes.
 */
package com.taltalia.eye.alarm.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.taltalia.eye.alarm.R
import com.taltalia.eye.alarm.databinding.AlarmItemDeviceSelectChannelViewBinding
import com.taltalia.eye.alarm.databinding.AlarmItemDeviceSubchannelViewBinding
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.entity.TypeEnum
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager

/**
 * 报警筛选设备adapter
 */
class AlarmFilterDeviceAdapter(private var dataList: MutableList<IType>) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Set to the parent row index by openItem and closeItem.
     */
    var position1: Int = 0
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any code other than
     * TYPE_PARENT as a child row.
     */
    val TYPE_PARENT: Int = 1
    val TYPE_CHILD: Int = 2

    private var onRefreshCheckListener: OnRefreshCheckListener? = null

    /**
     * Keyed by device cid, it holds the parent checkbox view last bound for that device. Because
     * views are recycled, the stored view may since have been bound to another device, which is
     * why the child click compares its tag with the cid first.
     */
    private var imageViewMap: MutableMap<String, ImageView> = mutableMapOf()
    /**
     * Written by refreshCheckBoxUi with the latest state code for each cid.
     */
    private var currentStateMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * The three codes returned by checkData, which refreshCheckBoxUi maps to checkbox icons.
     */
    private val STATE_NORMAL = 1 // 没勾
    private val STATE_ALL = 2 // 全勾
    private val STATE_CHECK = 3 // 半勾

    /**
     * Index of the parent row found by the last childToUpdateParentSwitch pass that decided true;
     * the child click handler redraws this row.
     */
    private var currentParentPosition = 0 // 当前的父布局
    /**
     * A field rather than a local, so its value carries over between childToUpdateParentSwitch
     * calls.
     */
    private var notifyParentSwitch = false


    @SuppressLint("NotifyDataSetChanged")
    public fun setData(deviceList: MutableList<IType>) {
        // Keeps the caller's list object, so later expand and collapse splices change that same
        // list.
        dataList = deviceList
        notifyDataSetChanged()
    }

    public fun getData(): MutableList<IType> {
        return dataList
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val type: TypeEnum = dataList[position].itemType
        return when {
            TypeEnum.TYPE_PARENT == type -> {
                TYPE_PARENT
            }

            TypeEnum.TYPE_CHILD == type -> {
                TYPE_CHILD
            }

            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is DeviceSelectParentViewHolder) {
            val holder = holder
            // Parent rows must hold Device instances; any other object makes this cast throw.
            val device = dataList[position] as Device
            holder.binding.apply {
                ivDeviceType.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device))
                tvDeviceName.text = device.deviceName
                // 为每一个设备配置该单选按钮的Tag
                ivItemDevice.tag = device.cid
                imageViewMap[device.cid] = ivItemDevice
                // Picks the empty, full or half icon from checkData for this device.
                refreshCheckBoxUi(device, ivItemDevice)
                // Only isHsCloudDevice devices show the arrow, and only they expand or collapse on
                // a row click.
                if (device.isHsCloudDevice) {
                    ivRightArrow.visibility = View.VISIBLE
                } else {
                    ivRightArrow.visibility = View.INVISIBLE
                }
                if (device.isExpand) {
                    ivRightArrow.setImageResource(R.drawable.icon_arrowlistdown)
                } else {
                    ivRightArrow.setImageResource(R.drawable.icon_arrowlistright)
                }
            }
            // A row click on an isHsCloudDevice device expands or collapses it and flips isExpand
            // afterwards; for other devices it toggles the checkbox, as the checkbox click does.
            holder.itemView.setOnClickListener {
                if (device.isHsCloudDevice) {
                    if (device.isExpand) {
                        // The captured position stays valid because each splice ends in
                        // notifyDataSetChanged, which rebinds every row with its new index.
                        closeItem(position)
                    } else {
                        openItem(position)
                    }
                    device.isExpand = !device.isExpand
                } else {
                    device.isOpenStatus = !device.isOpenStatus
                    openParentSwitch(position)
                    onRefreshCheckListener?.onRefresh()
                }
            }
            holder.binding.ivItemDevice.setOnClickListener {
                device.isOpenStatus = !device.isOpenStatus
                openParentSwitch(position)
                onRefreshCheckListener?.onRefresh()
            }
        } else if (holder is DeviceChildViewHolder) {
            val holder = holder
            // Child rows must hold SubChannel instances.
            val channel = dataList[position] as SubChannel
            holder.binding.apply {
                ivChannel.tag = "${channel.cid}_${channel.id}"
                // 混合云设备下的通道信息
                if (channel.isHsCloudDevice) {
                    tvChannelName.text = channel.channelName
                    if (channel.isHsCloudDeviceOnline) {
                        ivDeviceType.setImageResource(R.drawable.devicelist_icon_hs_on)
                    } else {
                        ivDeviceType.setImageResource(R.drawable.devicelist_icon_hs)
                    }
                    // 隐藏勾选按钮
                    ivChannel.visibility = View.GONE
                } else {
                    ivChannel.visibility = View.VISIBLE
                    // Finds the owning Device by channel.bean.uid; its cid is the key used for
                    // imageViewMap below.
                    val device = DeviceManager.getDevice(channel.bean.uid)
                    tvChannelName.text = channel.bean.name
                    if (channel.isOpenStatus) {
                        ivChannel.setImageResource(R.drawable.btn_checkbox_pre)
                    } else {
                        ivChannel.setImageResource(R.drawable.btn_checkbox_n)
                    }
                    when {
                        device.isShowOnline -> {
                            ivDeviceType.setImageResource(R.drawable.devicelist_icon_channelonline)
                        }

                        else -> {
                            ivDeviceType.setImageResource(R.drawable.devicelist_icon_channel)
                        }
                    }
                    holder.itemView.setOnClickListener {
                        channel.isOpenStatus = !channel.isOpenStatus
                        notifyItemChanged(position)
                        // Starts at the row just above the channel and climbs until it reaches the
                        // Device. For example, with a parent at 4 and the clicked channel at 7,
                        // the call starts at 6, recurses to 5, then stops at 4.
                        if (childToUpdateParentSwitch(position - 1, channel.isOpenStatus)) {
                            // Redraws the parent row only when its isOpenStatus was just set to
                            // follow the channel.
                            notifyItemChanged(currentParentPosition)
                        }
                        // Repaints the parent icon only while the stored view's tag still equals
                        // this device's cid, meaning it has not been rebound to another device.
                        if (imageViewMap[device.cid] != null) {
                            val imageView: ImageView? = imageViewMap[device.cid]
                            if (imageView != null) {
                                if (imageView.tag != null && imageView.tag == device.cid) {
                                    val checkBoxView = imageViewMap[device.cid]
                                    if (checkBoxView != null) {
                                        refreshCheckBoxUi(device, checkBoxView)
                                        onRefreshCheckListener?.onRefresh()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_PARENT) {
            loadDeviceSelectParentViewHolder(parent)
        } else {
            loadDeviceChildViewHolder(parent)
        }
    }

    private fun loadDeviceSelectParentViewHolder(viewGroup: ViewGroup): DeviceSelectParentViewHolder {
        val viewBinding: AlarmItemDeviceSelectChannelViewBinding =
            AlarmItemDeviceSelectChannelViewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val viewHolder = DeviceSelectParentViewHolder(viewBinding)
        viewHolder.binding.run {
            ivItemDevice.visibility = View.VISIBLE
        }
        return viewHolder
    }

    private fun loadDeviceChildViewHolder(viewGroup: ViewGroup): DeviceChildViewHolder {
        val viewBinding: AlarmItemDeviceSubchannelViewBinding =
            AlarmItemDeviceSubchannelViewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val viewHolder = DeviceChildViewHolder(viewBinding)
        viewHolder.binding.run {
            // Starts visible; onBindViewHolder sets GONE or VISIBLE for each channel on every
            // bind.
            ivChannel.visibility = View.VISIBLE
        }
        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun closeItem(position: Int) {
        position1 = position
        val device = dataList[position] as Device

        // Must pick the same list as openItem, subChannelList or showSubChannelList, so that the
        // rows removed are the ones that were inserted.
        if (!device.isHsCloudDevice && !device.isFishDevice) {
            val subChannelList = device.subChannelList
            dataList.removeAll(subChannelList)
            notifyDataSetChanged()
        } else {
            val showSubChannelList = device.showSubChannelList
            dataList.removeAll(showSubChannelList)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun openItem(position: Int) {
        position1 = position
        val device = dataList[position] as Device

        if (!device.isHsCloudDevice && !device.isFishDevice) {
            val subChannelList = device.subChannelList
            // The channels take rows position+1 to position+size, the range that openParentSwitch
            // refreshes.
            dataList.addAll(position + 1, subChannelList)
        } else {
            val showSubChannelList = device.showSubChannelList
            dataList.addAll(position + 1, showSubChannelList)
        }
        // The whole list is refreshed because every row after the insertion point changes index.
        notifyDataSetChanged()
    }

    // 通知子布局开关
    private fun notifyChildSwitch(allChildList: MutableList<SubChannel>, isOpenState: Boolean) {
        // Only updates the models; the caller issues the notify calls that redraw the rows.
        for (i in allChildList.indices) {
            val childBean = allChildList[i]
            // 和父布局保持一致的状态值
            childBean.isOpenStatus = isOpenState
        }
    }

    private fun openParentSwitch(position: Int) {
        val device = dataList[position] as Device
        if (!device.isHsCloudDevice && !device.isFishDevice) {
            // When isIpcOrIotOrFishEyeOrVdpDevice is true, the channels are left unchanged and
            // only the parent row is redrawn.
            if (!device.isIpcOrIotOrFishEyeOrVdpDevice){
                val allChildList = device.subChannelList
                notifyChildSwitch(allChildList, device.isOpenStatus)

                // The range refresh is needed only while the channels are spliced in below the
                // parent.
                if (device.isExpand) {
                    notifyItemRangeChanged(position + 1, allChildList.size)
                }
            }
        } else {
            val allChildList = device.showSubChannelList
            notifyChildSwitch(allChildList, device.isOpenStatus)

            if (device.isExpand) {
                notifyItemRangeChanged(position + 1, allChildList.size)
            }
        }

        // Rebinding the parent reruns refreshCheckBoxUi, which redraws its icon.
        notifyItemChanged(position)
    }

    /**
     * Walks upward from a channel row to its parent Device; it needs a Device somewhere above,
     * otherwise the index drops below zero. Each loop pass overwrites notifyParentSwitch, so when
     * opening the last child decides and the result is true if that child is open. When closing, it
     * is true only if every child is closed. On an empty list the field
     * keeps the previous call's value.
     */
    private fun childToUpdateParentSwitch(position: Int, isOpenState: Boolean): Boolean {
        if (dataList[position] is Device) {
            val device = dataList[position] as Device
            if (device.isFishDevice || device.isHsCloudDevice) {
                val allChildList = device.showSubChannelList
                for (i in allChildList.indices) {
                    val childBean = device.showSubChannelList[i]
                    if (isOpenState) {
                        // 孩子开启,家长也开启
                        if (childBean.isOpenStatus == isOpenState) {
                            notifyParentSwitch = true
                            currentParentPosition = position
                        } else {
                            notifyParentSwitch = false
                        }
                    } else {
                        // 要判断孩子是否都为默认状态
                        if (allChildList.none { it.isOpenStatus }) {
                            notifyParentSwitch = true
                            currentParentPosition = position
                        } else {
                            notifyParentSwitch = false
                        }
                    }
                }
            } else {
                val allChildList = device.subChannelList
                for (i in allChildList.indices) {
                    val childBean = device.subChannelList[i]
                    if (isOpenState) {
                        // 孩子开启,家长也开启
                        if (childBean.isOpenStatus == isOpenState) {
                            notifyParentSwitch = true
                            currentParentPosition = position
                        } else {
                            notifyParentSwitch = false
                        }
                    } else {
                        // 要判断孩子是否都为默认状态
                        if (allChildList.none { it.isOpenStatus }) {
                            notifyParentSwitch = true
                            currentParentPosition = position
                        } else {
                            notifyParentSwitch = false
                        }
                    }
                }
            }
            // The parent adopts the channel's state only on a true decision. For example, closing
            // one of three channels while another stays open leaves the parent's status unchanged.
            if (notifyParentSwitch) {
                device.isOpenStatus = isOpenState
            }
        } else if (dataList[position] is SubChannel) {
            // The row above is a sibling channel, so the walk steps up one more row.
            val realPosition = position - 1
            childToUpdateParentSwitch(realPosition, isOpenState)
        }
        return notifyParentSwitch
    }

    private fun refreshCheckBoxUi(device: Device, imageView: ImageView) {
        // The state is also stored in currentStateMap under the device cid.
        val statues: Int = checkData(device)
        currentStateMap[device.cid] = statues
        if (statues == STATE_NORMAL) {
            imageView.setImageResource(R.drawable.btn_checkbox_n)
        } else if (statues == STATE_ALL) {
            imageView.setImageResource(R.drawable.btn_checkbox_pre)
        } else if (statues == STATE_CHECK) {
            imageView.setImageResource(R.drawable.btn_singlebox_all)
        }
    }

    private fun checkData(device: Device): Int {
        val allList: List<SubChannel>
        val condition: MutableList<SubChannel>
        val openIncludeList: MutableList<SubChannel>
        // For isHsCloudDevice or isFishDevice devices, the state comes from showSubChannelList
        // counts. For example, 0 of 4 open gives STATE_NORMAL, 4 of 4 gives STATE_ALL and 2 of 4
        // gives STATE_CHECK. An empty list gives STATE_NORMAL because the empty test runs first.
        if (device.isHsCloudDevice || device.isFishDevice) {
            allList = device.showSubChannelList
            condition = allList.toMutableList()
            openIncludeList = condition.filter { it.isOpenStatus }.toMutableList()

            return when {
                openIncludeList.isEmpty() -> {
                    STATE_NORMAL
                }
                openIncludeList.size == allList.size -> {
                    STATE_ALL
                }
                else -> {
                    STATE_CHECK
                }
            }
        } else {
            // Other devices ignore their channels and mirror isOpenStatus, so they never show the
            // half state.
            if (device.isOpenStatus) {
                return STATE_ALL
            } else {
                return STATE_NORMAL
            }
        }
    }

    fun setOnRefreshCheckListener(onRefreshCheckListener: OnRefreshCheckListener) {
        this.onRefreshCheckListener = onRefreshCheckListener
    }

    interface OnRefreshCheckListener {

        fun onRefresh()
    }

    data class DeviceSelectParentViewHolder(val binding: AlarmItemDeviceSelectChannelViewBinding) :
        ViewHolder(binding.root)

    data class DeviceChildViewHolder(val binding: AlarmItemDeviceSubchannelViewBinding) : ViewHolder(binding.root)
}
