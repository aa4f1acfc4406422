/*
 * Shows devices as expandable rows with their channels as child rows in one flat list, and lets
 * the user tick channels while keeping no more than 256 channels open across all devices.
 * Expanding a device inserts its channel list into dataList right after it, and collapsing removes
 * those entries. The channel list is showSubChannelList for fish-eye or VDP devices and
 * subChannelList for all others. Ticking a device row copies its flag to all its channels, while
 * ticking a channel walks back to its parent row to update the parent flag. Each device checkbox
 * shows one of three states computed from its channels, cached with its bound view by cid.
 */
package com.taltalia.eye.device.manage.ui.ktx.modifyFavorite

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.taltalia.common.base.App
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmDeviceSubchannelViewBinding
import com.taltalia.eye.device.manage.databinding.DmItemDeviceSelectChannelViewBinding
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.entity.TypeEnum
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ToastUtils

/**
 * dataList must be a mutable list at runtime, because closeItem and openItem cast it to
 * MutableList and edit it in place.
 */
class CorrelationDeviceSelectChannelAdapter(
    private var dataList: List<IType>,
    private val subBlock: (SubChannel) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * View type codes returned by getItemViewType; any other item type yields the default type
     * from super, which onCreateViewHolder builds as a child row.
     */
    val TYPE_PARENT = 1
    val TYPE_CHILD = 2
    /**
     * Result of the latest childToUpdateParentSwitch call, kept as a field so recursive calls
     * share it.
     */
    private var notifyParentSwitch = false
    /**
     * Row of the parent device found by the latest childToUpdateParentSwitch call that marked the
     * parent.
     */
    private var currentParentPosition = 0
    /**
     * Checkbox states from checkData: no channel open, every channel open, or only some open.
     */
    private val STATE_NORMAL = 1
    private val STATE_ALL = 2
    private val STATE_CHECK = 3
    /**
     * Holds the parent row of the latest expand or collapse.
     */
    var position1 = 0

    /**
     * Maps a device cid to the parent checkbox view it was last bound to; the view's tag holds the
     * cid it currently shows.
     */
    private var imageViewMap = mutableMapOf<String, ImageView>()
    /**
     * Maps a device cid to its last computed checkbox state; a missing entry counts as
     * STATE_NORMAL.
     */
    private var currentStateMap = mutableMapOf<String, Int>()

    override fun getItemCount() = dataList.count()

    override fun getItemViewType(position: Int): Int =
        when(dataList[position].itemType)  {
            TypeEnum.TYPE_PARENT -> TYPE_PARENT
            TypeEnum.TYPE_CHILD -> TYPE_CHILD
            else -> super.getItemViewType(position)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_PARENT -> loadDeviceSelectParentViewHolder(parent)
            else -> loadDeviceChildViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is DeviceSelectParentViewHolder -> {
                // 解析设备数据
                val device = dataList[position] as Device
                holder.binding.run {
                    // 设置设备图片
                    ivDeviceType.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device))
                    // 设置设备名称
                    tvDeviceName.text = device.getDeviceName()
                    // 设置勾选框
                    ivItemDevice.tag = device.cid
                    // Stored so a child click can redraw this checkbox without rebinding the
                    // parent row.
                    imageViewMap[device.cid] = ivItemDevice
                    refreshCheckBoxUi(device, ivItemDevice)
                    //设置展开状态
                    if (device.isExpand) ivRightArrow.setImageResource(R.drawable.icon_arrowlistdown)
                    else ivRightArrow.setImageResource(R.drawable.icon_arrowlistright)

                    // 设置点击事件
                    holder.itemView.setOnClickListener {
                        // Both helpers read the list before isExpand flips, and the arrow is
                        // redrawn from the new flag when notifyDataSetChanged rebinds every row.
                        if (device.isExpand) closeItem(position)
                        else openItem(position)
                        device.isExpand = !device.isExpand
                    }
                    ivItemDevice.setOnClickListener {
                        // All four checks below run only when the device is not fully selected, so
                        // clearing a fully selected device is never refused.
                        val currentState = currentStateMap[device.cid]?:STATE_NORMAL//1普通状态 2全选状态 3选择了几个的状态
                        if(currentState != STATE_ALL){//从普通状态到全选
                            val subChoiceSize = getSubChoiceSize(position)//获取设备子通道大小
                            val choiceSize = getChoiceSize()//获取选中的个数
                            val temp = dataList[position] as Device
                            //检查设备是否有鱼眼模式的通道，有则，不能全选做出提醒
                            val isDap = getSubChannelEnable(temp)
                            // Channels of this device that are already open; they count in
                            // choiceSize and must not be counted twice when the device is
                            // selected.
                            val ownChoiceSize = (if (temp.isFishDevice || temp.isVdpDevice) temp.showSubChannelList else temp.subChannelList).count { it.isOpenStatus }
                            if(isDap){
                                ToastUtils.showS(App.context.resources.getText(R.string.key_channel_enabled_no_all_select))
                                return@setOnClickListener
                            }
                            //自身设备可选超过256就提醒
                            if(subChoiceSize > 256){
                                val fmt = App.context.resources.getString(R.string.key_preview_max_channel)
                                val msg = String.format(fmt, 256)
                                ToastUtils.showS(msg)
                                return@setOnClickListener
                            }
                            //防止全选后已经选择好的数量加自身的通道超过256也做出提醒
                            if(subChoiceSize + choiceSize - ownChoiceSize > 256){
                                val fmt = App.context.resources.getString(R.string.key_preview_max_channel)
                                val msg = String.format(fmt, 256)
                                ToastUtils.showS(msg)
                                return@setOnClickListener
                            }
                            //数量够了，但新的通道不是原先已经选择了的，也做出提醒
                            if(choiceSize >= 256 && !device.isOpenStatus){
                                val fmt = App.context.resources.getString(R.string.key_preview_max_channel)
                                val msg = String.format(fmt, 256)
                                ToastUtils.showS(msg)
                                return@setOnClickListener
                            }
                        }
                        // The flipped flag is then copied to every channel of this device by
                        // openParentSwitch.
                        device.isOpenStatus = !device.isOpenStatus
                        openParentSwitch(position)
                    }
                }
            }
            is DeviceChildViewHolder -> {
                //子item的处理
                //点击后做出数据改变，以及少量的ui改变（点击后checkbox 图片切换）
                val channel = dataList[position] as SubChannel
                // The checkbox and online icons come from the device that DeviceManager returns
                // for the channel uid, not from the parent row in dataList.
                val device = DeviceManager.getDevice(channel.bean.uid)
                holder.binding.run {
                    // 设置通道名称
                    tvChannelName.text = channel.bean.name
                    //设置子item对应的checkbox 图片
                    if (channel.isOpenStatus) ivChannel.setImageResource(R.drawable.btn_checkbox_pre)
                    else ivChannel.setImageResource(R.drawable.btn_checkbox_n)
                    //设置子item在线状态的图片
                    if (device.isShowOnline) ivDeviceType.setImageResource(R.drawable.devicelist_icon_channelonline)
                    else ivDeviceType.setImageResource(R.drawable.devicelist_icon_channel)

                    holder.itemView.setOnClickListener {
                        val temp =  getChoiceSize()
                        // Only opening is blocked at the cap; an open channel can still be closed.
                        if (temp >= 256 && !channel.isOpenStatus){
                            val fmt = App.context.resources.getString(R.string.key_preview_max_channel)
                            val msg = String.format(fmt, 256)
                            ToastUtils.showS(msg)
                            // The row is redrawn so its checkbox shows closed.
                            channel.isOpenStatus = false
                            notifyItemChanged(position)
                        } else {
                            val item = dataList[position]
                            val clickedData = item as SubChannel
                            // Channels with isFishEyeEnable false cannot be toggled at all.
                            if (!clickedData.isFishEyeEnable) {
                                ToastUtils.showS(App.context.resources.getText(R.string.key_channel_enabled))
                                return@setOnClickListener
                            }
                            channel.isOpenStatus = !channel.isOpenStatus
                            notifyItemChanged(position)
                            // The row just above may be another channel; childToUpdateParentSwitch
                            // steps up through channel rows until it reaches the device row.
                            if (childToUpdateParentSwitch(position - 1, channel.isOpenStatus)) notifyItemChanged(currentParentPosition)
                            if(imageViewMap[device.cid] != null){
                                val imageView = imageViewMap[device.cid]
                                if (imageView != null) {
                                    // The stored view may since have been recycled for another
                                    // device, so it is redrawn only while its tag still matches
                                    // this cid.
                                    if(imageView.tag != null && imageView.tag == device.cid){
                                        val imageViewa = imageViewMap[device.cid]
                                        if (imageViewa != null) {
                                            refreshCheckBoxUi(device, imageViewa)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 这是typed_parent_view item
     * 主要实现 checkbox 的刷新，展开、折叠的开启，以及展开对应item的数量改变。
     * */
    private fun loadDeviceSelectParentViewHolder(group: ViewGroup) =
        DeviceSelectParentViewHolder(
            DmItemDeviceSelectChannelViewBinding.inflate(
                LayoutInflater.from(group.context), group, false
            )
        ).apply {
            // Makes the device checkbox visible on every new parent row.
            binding.ivItemDevice.visibility = View.VISIBLE
        }
    /**
     * 这是typed_child_view item
     * */
    private fun loadDeviceChildViewHolder(group: ViewGroup) =
        DeviceChildViewHolder(
            DmDeviceSubchannelViewBinding.inflate(
                LayoutInflater.from(group.context), group, false
            )
        ).apply {
            // Makes the channel checkbox visible on every new child row.
            binding.ivChannel.visibility = View.VISIBLE
        }
    /**
     * 将子通道列表全部设置为指定的开启状态
     * */
    private fun notifyChildSwitch(subChannelList: List<SubChannel>, isOpenStatus: Boolean) {
        for (i in subChannelList.indices) {
            subChannelList[i].isOpenStatus = isOpenStatus
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun closeItem(position: Int) {
        // The channel rows are removed by value, so every entry equal to one of this device's
        // channels leaves dataList.
        position1 = position
        val temp = dataList[position] as Device
        val closeChannelList = if (temp.isFishDevice || temp.isVdpDevice) temp.showSubChannelList else temp.subChannelList
        val rows = dataList as MutableList<IType>
        rows.removeAll(closeChannelList)
        // A full rebind is needed because every row after the device moves, and each click
        // listener keeps the position it was bound with.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun openItem(position: Int) {
        position1 = position
        val temp = dataList[position] as Device
        val openChannelList = if (temp.isFishDevice || temp.isVdpDevice) temp.showSubChannelList else temp.subChannelList
        val rows = dataList as MutableList<IType>
        // Channels are placed directly after the device row, in list order.
        rows.addAll(position + 1, openChannelList)
        notifyDataSetChanged()
    }

    private fun openParentSwitch(position: Int) {
        val device = dataList[position] as Device
        val openOrCloseChildChannelList = if (device.isFishDevice || device.isVdpDevice) device.showSubChannelList else device.subChannelList
        notifyChildSwitch(openOrCloseChildChannelList, device.isOpenStatus)
        // The parent row is redrawn, which runs refreshCheckBoxUi; the range refresh covers the
        // rows that follow the device.
        notifyItemChanged(position)
        notifyItemRangeChanged(position + 1, openOrCloseChildChannelList.size)
    }

    /**
     * 方法作用是，检查数据状态
     * 如果都是未选中 return STATE_NORMAL //都不选中
     * 如果有未选中也有选中 return STATE_CHECK  // 选中不为0 且不与总数相等
     * 如果都是选中的 return STATE_ALL // 选中个数等于总数
     * */
    private fun checkData(device: Device): Int {
        var currentState: Int// 选择状态
        var subChannelList = if (device.isFishDevice || device.isVdpDevice) device.showSubChannelList else device.subChannelList
        val filterList  = subChannelList.filter {
            it.isOpenStatus
        }
        // An empty channel list also gives STATE_NORMAL, e.g. 0 of 0 open; 2 of 4 open gives
        // STATE_CHECK and 4 of 4 gives STATE_ALL.
        currentState = if(filterList.isEmpty()) STATE_NORMAL // 都不选中
        else {
            if(filterList.size == subChannelList.size) STATE_ALL
            else STATE_CHECK
        }
        return currentState
    }

    /**
     * 作用，刷新父item的checkbox的图片
     * */
    private fun refreshCheckBoxUi(device: Device, imageView: ImageView) {
        var currentState = checkData(device) //获取当前的状态
        // Cached so the device checkbox click can tell a full selection from the other states
        // without recounting.
        currentStateMap[device.cid] = currentState //存入集合
        if(currentState == STATE_NORMAL) imageView.setImageResource(R.drawable.btn_checkbox_n)
        else if(currentState == STATE_ALL) imageView.setImageResource(R.drawable.btn_checkbox_pre)
        else if(currentState == STATE_CHECK) imageView.setImageResource(R.drawable.btn_singlebox_all)
    }

    /**
     *作用，判断是否存在isFishEyeEnable为false的通道，存在则返回true
     * */
    private fun getSubChannelEnable(temp : Device): Boolean {
        var channelList = if (temp.isFishDevice || temp.isVdpDevice) temp.showSubChannelList else temp.subChannelList
        var flags = false
        for(i in channelList.indices){
            // Stops at the first channel that cannot be toggled; this blocks select-all in the
            // device click.
            if(!channelList[i].isFishEyeEnable){
                flags = true
                break
            }
        }
        return flags
    }
    /**
     *作用，获取设备子通道的数量
     * */
    private fun getSubChoiceSize(position: Int): Int {
        // Counts all channels of the device at position, open or not; any other row gives 0.
        var size = 0
        val temp = dataList[position]
        if(temp is Device){
            size = if (temp.isFishDevice || temp.isVdpDevice) {
                temp.showSubChannelList.size
            } else {
                temp.subChannelList.size
            }
        }
        return size
    }

    /**
     *作用，统计所有设备中已打开的子通道数量
     * */
    private fun getChoiceSize(): Int {
        var size = 0
        // Only device rows are counted, and device rows stay in dataList when collapsed, so all
        // channels of all listed devices count whether expanded or not.
        for (i in dataList.indices) {
            val temp = dataList[i]
            if (temp is Device) {
                val channelList = if (temp.isFishDevice || temp.isVdpDevice) {
                    temp.showSubChannelList
                } else {
                    temp.subChannelList
                }
                for (j in channelList.indices) {
                    if (channelList[j].isOpenStatus) size ++
                }
            }
        }
        return size
    }

    /**
     * Selecting marks the parent open only when every channel is open. Clearing marks the parent
     * closed when the device has one channel, any channel is still open or no channel is left
     * open. With an empty list the value from the previous call is returned.
     */
    private fun childToUpdateParentSwitch(currentParentPosition: Int, isOpenStatus: Boolean): Boolean {
        // For list [D, c1, c2, c3], clicking c3 passes 2, recurses to 1 and then to 0, where the
        // device is found; each inner call leaves its result in the notifyParentSwitch field,
        // which the outer calls return.
        if(dataList[currentParentPosition] is Device){
            val temp = dataList[currentParentPosition] as Device
            if (temp.isFishDevice || temp.isVdpDevice) {
                val channelList = temp.showSubChannelList
                for (i in channelList.indices) {
                    // Selecting keeps true only while each channel is open, so for [open, open,
                    // closed] the third channel sets false and stops.
                    if (isOpenStatus) {
                        if (temp.showSubChannelList[i].isOpenStatus == isOpenStatus) {
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                        } else {
                            notifyParentSwitch = false
                            break
                        }
                    } else {
                        // For a non-empty list clearing always ends true: either some channel is
                        // still open and is reached in the loop, or none is open.
                        if (temp.showSubChannelList.size == 1
                            || temp.showSubChannelList[i].isOpenStatus != isOpenStatus
                            || temp.showSubChannelList.none { it.isOpenStatus }) {
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                            break
                        } else notifyParentSwitch = false
                    }
                }
            } else {
                val channelList = temp.subChannelList
                for (i in channelList.indices) {
                    if (isOpenStatus) {
                        if (temp.subChannelList[i].isOpenStatus == isOpenStatus) {
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                        } else {
                            notifyParentSwitch = false
                            break
                        }
                    } else {
                        if (temp.subChannelList.size == 1
                            || temp.subChannelList[i].isOpenStatus != isOpenStatus
                            || temp.subChannelList.none { it.isOpenStatus }) {
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                            break
                        } else notifyParentSwitch = false
                    }
                }
            }
            // The parent flag changes only when this call set the field to true.
            if (notifyParentSwitch) temp.isOpenStatus = isOpenStatus
        } else if(dataList[currentParentPosition] is SubChannel){
            childToUpdateParentSwitch(currentParentPosition-1, isOpenStatus)
        }
        return notifyParentSwitch
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(deviceList: List<IType>) {
        // The cid maps are not cleared, so entries for devices from the old list remain.
        dataList = deviceList
        notifyDataSetChanged()
    }

    /**
     * Row holder for a channel, built from the subchannel layout binding.
     */
    data class DeviceChildViewHolder(val binding: DmDeviceSubchannelViewBinding) : ViewHolder(binding.root)

    /**
     * Row holder for a device, built from the device select layout binding.
     */
    data class DeviceSelectParentViewHolder(val binding: DmItemDeviceSelectChannelViewBinding) : ViewHolder(binding.root)
}
