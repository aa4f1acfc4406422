/*
 * Drives a two-level pick list of devices and their sub channels inside a RecyclerView. Both
 * levels are kept in one flat list, where a Device row is followed by its channel rows only while
 * it is expanded. Tapping a device row splices its channels into or out of that list. Tapping its
 * checkbox selects or clears all of its channels, and tapping a channel toggles that channel
 * alone, after which the parent's open flag and tri-state checkbox are recomputed. Selection lives
 * in the isOpenStatus flags of the entity objects rather than in the adapter, and multi-select
 * counts are capped at 4 for playback and 256 for preview.
 */
package com.taltalia.eye.play.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.eye.play.R
import com.taltalia.eye.play.databinding.DeviceSubchannelViewBinding
import com.taltalia.eye.play.databinding.PlayDeviceSelectChannelViewBinding
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.IType
import com.taltalia.eye.publico.entity.TypeEnum
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.enumerate.ChoiceMode
import com.taltalia.eye.publico.helper.DeviceHelper
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.eye.publico.util.ToastUtils

/**
 * dataList must support add and remove at runtime, because openItem and closeItem cast it to
 * MutableList and edit the caller's list in place. Throughout the class, fish or VDP devices use
 * showSubChannelList as their channels and every other device uses subChannelList.
 */
class DeviceSelectChannelAdapter(
    private var dataList: List<IType>,
    private val choiceMode: ChoiceMode,
    private val isPlayBack: Boolean,
    private val subBlock: (SubChannel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType. onCreateViewHolder builds a parent holder only
     * for TYPE_PARENT and a child holder for any other code.
     */
    val TYPE_PARENT = 1
    val TYPE_CHILD = 2

    /**
     * Tri-state of a device checkbox as computed by checkData: none, all, or only some of its
     * channels are open.
     */
    private val STATE_NORMAL = 1
    private val STATE_ALL = 2
    private val STATE_CHECK = 3

    /**
     * Result of childToUpdateParentSwitch, kept in a field so that when the method recurses, the
     * outer call still returns what the inner call decided.
     */
    private var notifyParentSwitch = false
    /**
     * Checkbox view of each bound device row, keyed by cid, so that a channel tap can redraw its
     * parent's checkbox without a rebind. The view's tag holds the cid it was last bound for,
     * because recycling can hand the view to another device.
     */
    private val imageViewMap: MutableMap<String, ImageView> = mutableMapOf()
    /**
     * Last tri-state drawn for each device cid. The parent checkbox click reads it to decide
     * between selecting all, where limits are checked, and clearing all.
     */
    private val currentStateMap: MutableMap<String, Int> = mutableMapOf()

    /**
     * Row of the device whose open flag was last updated by childToUpdateParentSwitch. The channel
     * click refreshes that row.
     */
    private var currentParentPosition = 0
    /**
     * Position of the parent row most recently expanded or collapsed. Child binding finds the last
     * child row from the row's own parent instead.
     */
    var position1 = 0

    /**
     * Walks back to the nearest Device row at or before the position. If none is found before
     * index 0, it returns 0. Example: parent at 3 with children at 4 to 6, so a query for 6
     * returns 3.
     */
    private fun findParentPosition(position: Int): Int {
        var p = position
        while (p > 0 && dataList[p] !is Device) p--
        return p
    }

    /**
     * Counts the open channels and maps the count to a tri-state. An empty channel list gives
     * STATE_NORMAL because the empty test comes first. Example: 3 channels with 1 open gives
     * STATE_CHECK, and with 3 open it gives STATE_ALL.
     */
    private fun checkData(device: Device): Int {
        val list = if (device.isFishDevice || device.isVdpDevice) device.showSubChannelList else device.subChannelList
        val listOpen = ArrayList<SubChannel>()
        for(subChannel in list){
            if (subChannel.isOpenStatus) listOpen.add(subChannel)
        }
        return when {
            listOpen.isEmpty() -> STATE_NORMAL
            listOpen.size == list.size -> STATE_ALL
            else -> STATE_CHECK
        }
    }

    /**
     * Returns true, after showing a no-permission toast, as soon as any channel of the device
     * lacks playback permission. A non-device row or a fully permitted device returns false, so
     * true means the caller must stop.
     */
    private fun checkSubChoicePermission(position: Int): Boolean {
        if(dataList[position] is Device){
            val device = dataList[position] as Device
            if (device.isFishDevice || device.isVdpDevice) {
                device.showSubChannelList.forEach {
                    if (!it.subDevicePermissionInfo.allowPlayback()) {
                        ToastUtils.showS(R.string.key_download_nopermission)
                        return true
                    }
                }
            } else {
                device.subChannelList.forEach {
                    if (!it.subDevicePermissionInfo.allowPlayback()) {
                        ToastUtils.showS(R.string.key_download_nopermission)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Decides whether the parent's open flag must change after a child was set to open, and if so
     * writes it and records the parent row. The method must be given the device row or a channel
     * row below it.
     */
    private fun childToUpdateParentSwitch(currentParentPosition: Int, open: Boolean) : Boolean {
        if (dataList[currentParentPosition] is Device) {
            val device = dataList[currentParentPosition] as Device
            if (device.isFishDevice || device.isVdpDevice) {
                for (i in device.showSubChannelList.indices) {
                    // When opening, the flag ends true only if every channel is open. The loop
                    // breaks at the first closed channel with the flag false.
                    if(open) {
                        if(device.showSubChannelList[i].isOpenStatus == open){
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                        } else {
                            notifyParentSwitch = false
                            break
                        }
                    } else {
                        // When closing, a single-channel device always updates. Otherwise the flag
                        // becomes true at the first channel still open. Example: [closed, open,
                        // closed] stops at index 1 with true, so the parent is set to not open.
                        if (device.showSubChannelList.size == 1) {
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                        } else {
                            if (device.showSubChannelList[i].isOpenStatus == open) {
                                notifyParentSwitch = false
                            } else {
                                this.currentParentPosition = currentParentPosition
                                notifyParentSwitch = true
                                break
                            }
                        }
                    }
                }
            }else{
                // The same rules applied to subChannelList.
                for (i in device.subChannelList.indices) {
                    if(open) {
                        if(device.subChannelList[i].isOpenStatus == open){
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                        } else {
                            notifyParentSwitch = false
                            break
                        }
                    } else {
                        if (device.subChannelList.size == 1) {
                            this.currentParentPosition = currentParentPosition
                            notifyParentSwitch = true
                        } else {
                            if (device.subChannelList[i].isOpenStatus == open) {
                                notifyParentSwitch = false
                            } else {
                                this.currentParentPosition = currentParentPosition
                                notifyParentSwitch = true
                                break
                            }
                        }
                    }

                }
            }
            // The parent's isOpenStatus is written only when the scan decided so. Otherwise it
            // keeps its value.
            if (this.notifyParentSwitch) device.isOpenStatus = open

        } else if (dataList[currentParentPosition] is SubChannel) {
            // A channel row sends the call one row up, so repeated recursion reaches the owning
            // Device row however deep the child sits.
            childToUpdateParentSwitch(currentParentPosition - 1, open)
        }
        return notifyParentSwitch
    }

    /**
     * removeAll matches by equality, so it drops the device's channel objects wherever they appear
     * in the list. A full refresh is used because every later position shifts.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun closeItem(position: Int) {
        position1 = position
        val device = dataList[position] as Device
        if (device.isFishDevice || device.isVdpDevice)
            (dataList as MutableList<IType>).removeAll(device.showSubChannelList)
        else
            (dataList as MutableList<IType>).removeAll(device.subChannelList)

        notifyDataSetChanged()
    }

    /**
     * Counts open channels over the device objects rather than the visible rows, so selections
     * under collapsed devices still count toward the limit. Each device row appears once, so no
     * device is counted twice.
     */
    private fun getChoiceSize(): Int {
        var num = 0
        for (i in 0 until dataList.size) {
            if (dataList[i] is Device) {
                val device = dataList[i] as Device
                val channelList = if (device.isFishDevice || device.isVdpDevice) {
                    device.showSubChannelList
                } else {
                    device.subChannelList
                }
                for (index in channelList.indices) {
                    if (channelList[index].isOpenStatus) {
                        ++num
                    }
                }
            }
        }
        return num
    }

    /**
     * Returns true when some channel has isFishEyeEnable false. return@forEach only skips to the
     * next element, which leaves the result unchanged.
     */
    private fun getSubChannelEnable(device: Device): Boolean {
        var isNotEnable = false
        if (device.isFishDevice || device.isVdpDevice)
            device.showSubChannelList.forEach {
                if (!it.isFishEyeEnable) {
                    isNotEnable = true
                    return@forEach
                }
            }
        else
            device.subChannelList.forEach {
                if (!it.isFishEyeEnable) {
                    isNotEnable = true
                    return@forEach
                }
            }

        return isNotEnable
    }

    /**
     * Number of channels that a select-all would add. For fish or VDP devices it is the whole list
     * size. For others it counts only the closed channels, for example 5 channels with 2 open
     * gives 3. A non-device row gives 0.
     */
    private fun getSubChoiceSize(position: Int): Int {
        var num = 0
        if(dataList[position] is Device){
            val device = dataList[position] as Device
            if(device.isFishDevice || device.isVdpDevice) {
                num = device.showSubChannelList.size
            } else {
                num = device.subChannelList.size - device.subChannelList.count {
                    it.isOpenStatus
                }
            }
        }
        return num
    }

    /**
     * In single mode the channel checkbox is hidden, since a tap picks the channel through
     * subBlock instead of toggling it.
     */
    private fun loadDeviceChildViewHolder(parent: ViewGroup): DeviceChildViewHolder {
        val vb = DeviceSubchannelViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceChildViewHolder(vb).apply {
            binding.apply {
                if (choiceMode === ChoiceMode.SINGLE) {
                    ivChannel.visibility = View.GONE
                } else {
                    ivChannel.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The device checkbox is hidden in single mode as well.
     */
    private fun loadDeviceSelectParentViewHolder(parent: ViewGroup): DeviceSelectParentViewHolder {
        val vb = PlayDeviceSelectChannelViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceSelectParentViewHolder(vb).apply {
            binding.apply {
                if (choiceMode === ChoiceMode.SINGLE) {
                    ivItemDevice.visibility = View.GONE
                } else {
                    ivItemDevice.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only sets the flags. The caller is responsible for notifying the rows.
     */
    private fun notifyChildSwitch(list: List<SubChannel>, open: Boolean) {
        for (element in list.indices) {
            list[element].isOpenStatus = open
        }
    }

    /**
     * Inserts the channels directly after the device row. The full refresh rebinds every row, so
     * click listeners pick up their shifted positions.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun openItem(position: Int) {
        position1 = position
        val device = dataList[position] as Device
        val subChannelList = if (device.isFishDevice || device.isVdpDevice)
            device.showSubChannelList
        else device.subChannelList
        (dataList as MutableList<IType>).addAll(position + 1, subChannelList)
        notifyDataSetChanged()
    }

    /**
     * Copies the device's new open flag to every channel, then redraws the device row and the
     * channel rows that follow it.
     */
    private fun openParentSwitch(position: Int) {
        val device = dataList[position] as Device
        val channelList = if (device.isFishDevice || device.isVdpDevice)
            device.showSubChannelList
        else
            device.subChannelList

        notifyChildSwitch(channelList, device.isOpenStatus)
        notifyItemChanged(position)
        // This range covers the device's channels only when it is expanded. When collapsed, it
        // simply redraws the next rows.
        notifyItemRangeChanged(position+1, channelList.size)
    }

    /**
     * Draws the tri-state icon and also records it in currentStateMap, which the checkbox click
     * depends on.
     */
    private fun refreshCheckBoxUi(
        it: Device,
        view: ImageView
    ) {
        val state: Int = checkData(it)
        currentStateMap[it.cid] = state
        if (state == STATE_NORMAL) {
            view.setImageResource(R.drawable.btn_checkbox_n)
        } else if (state == STATE_ALL) {
            view.setImageResource(R.drawable.btn_checkbox_pre)
        } else if (state == STATE_CHECK) {
            view.setImageResource(R.drawable.btn_checkbox_dots)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Any type other than parent or child falls back to the default code, which onCreateViewHolder
     * treats as a child.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position].getItemType()) {
            TypeEnum.TYPE_PARENT -> {
                TYPE_PARENT
            }
            TypeEnum.TYPE_CHILD -> {
                TYPE_CHILD
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * parentPosition is the row being bound, and the click listeners capture it. They stay correct
     * only because expand and collapse refresh the whole list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, parentPosition: Int) {
        when (holder) {
            is DeviceSelectParentViewHolder -> {
                val it = dataList[parentPosition] as Device
                holder.binding.apply {
                    ivDeviceType.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(it))
                    tvDeviceName.text = it.deviceName
                    // The tag lets a later channel tap confirm that this view still belongs to the
                    // same device before redrawing it.
                    ivItemDevice.tag = it.cid
                    imageViewMap[it.cid] = ivItemDevice

                    refreshCheckBoxUi(it, ivItemDevice)

                    if (it.isExpand) {
                        ivRightArrow.setImageResource(R.drawable.icon_arrowlistdown)
                        deviceParent.setBackgroundResource(R.drawable.corner_white_top_right_d10)
                    } else {
                        ivRightArrow.setImageResource(R.drawable.icon_arrowlistright)
                        deviceParent.setBackgroundResource(R.drawable.corner_white_d10)
                    }
                }
                // Expand or collapse by splicing rows. notifyDataSetChanged only schedules the
                // rebind, so the arrow and background drawn next already reflect the flag flipped
                // below.
                holder.itemView.setOnClickListener { _ ->
                    if (it.isExpand) {
                        closeItem(parentPosition)
                    } else {
                        openItem(parentPosition)
                    }
                    it.isExpand = !it.isExpand
                }
                // Clearing an all-selected device skips every check. Selecting from none or some
                // goes through the permission and limit checks first.
                holder.binding.ivItemDevice.setOnClickListener { _ ->
                    if (null == currentStateMap[it.cid] || currentStateMap[it.cid] != STATE_ALL) {
                        // In playback, a permission failure on any channel blocks the whole
                        // selection, and the total is capped at 4.
                        if (isPlayBack) {
                            val subChoiceSize = getSubChoiceSize(parentPosition)
                            val choiceSize = getChoiceSize()
                            if (checkSubChoicePermission(parentPosition))
                                return@setOnClickListener
                            if (subChoiceSize > 4) {
                                val tips = App.context.resources.getString(R.string.key_max_channel)
                                ToastUtils.showS(String.format(tips, 4))
                                return@setOnClickListener
                            }
                            // Example: 2 channels already open elsewhere and 3 closed here gives 3
                            // + 2 = 5, which is over 4 and rejected.
                            if ((subChoiceSize + choiceSize) > 4) {
                                val tips = App.context.resources.getString(R.string.key_max_channel)
                                ToastUtils.showS(String.format(tips, 4))
                                return@setOnClickListener
                            }
                            if (choiceSize >= 4 && !it.isOpenStatus) {
                                val tips = App.context.resources.getString(R.string.key_max_channel)
                                ToastUtils.showS(String.format(tips, 4))
                                return@setOnClickListener
                            }
                        } else {
                            // In preview, one channel with isFishEyeEnable false blocks
                            // select-all, and the total is capped at 256.
                            val subChoiceSize = getSubChoiceSize(parentPosition)
                            val choiceSize = getChoiceSize()
                            val device = dataList[parentPosition] as Device
                            val subChannelEnable = getSubChannelEnable(device)
                            if (subChannelEnable) {
                                ToastUtils.showS(App.context.resources.getText(R.string.key_channel_enabled_no_all_select))
                                return@setOnClickListener
                            }
                            if (subChoiceSize > 256) {
                                val tips =
                                    App.context.resources.getString(R.string.key_preview_max_channel)
                                ToastUtils.showS(String.format(tips, 256))
                                return@setOnClickListener
                            }

                            if ((subChoiceSize + choiceSize) > 256) {
                                val tips =
                                    App.context.resources.getString(R.string.key_preview_max_channel)
                                ToastUtils.showS(String.format(tips, 256))
                                return@setOnClickListener
                            }

                            if (choiceSize >= 256 && !it.isOpenStatus) {
                                val tips =
                                    App.context.resources.getString(R.string.key_preview_max_channel)
                                ToastUtils.showS(String.format(tips, 256))
                                return@setOnClickListener
                            }

                        }
                    }
                    // Toggling the device flag and then copying it to the channels is what
                    // actually selects or clears them.
                    it.isOpenStatus = !it.isOpenStatus
                    openParentSwitch(parentPosition)
                }
            }
            is DeviceChildViewHolder -> {
                // The owning device is looked up through the channel's uid. If it is null, the row
                // keeps the plain background and the offline icon.
                val subChannel = dataList[parentPosition] as SubChannel
                val device = DeviceManager.getDevice(subChannel.bean.uid)
                holder.binding.apply {
                    if (device != null && device.isVdpDevice && !device.isIotDevice) {
                        // The last child row gets rounded bottom corners. Example: a device at row
                        // 3 with 4 channels has children at 4 to 7, and row 7 matches 3 + 4. VDP
                        // non-IoT devices count subChannelList, while the others use channelNum.
                        if (parentPosition == findParentPosition(parentPosition) + device.subChannelList!!.size) {
                            clDataView.setBackgroundResource(R.drawable.corner_white_bottom_right_d10)
                        } else {
                            clDataView.setBackgroundResource(R.color.public_titlebar_bg)
                        }
                    } else {
                        if (device != null && parentPosition == findParentPosition(parentPosition) + device.channelNum) {
                            clDataView.setBackgroundResource(R.drawable.corner_white_bottom_right_d10)
                        } else {
                            clDataView.setBackgroundResource(R.color.public_titlebar_bg)
                        }
                    }

                    tvChannelName.text = subChannel.bean.name
                    if (subChannel.isOpenStatus) {
                        ivChannel.setImageResource(R.drawable.btn_checkbox_pre)
                    } else {
                        ivChannel.setImageResource(R.drawable.btn_checkbox_n)
                    }

                    // The online icon depends on the owning device, not on the channel.
                    if (device != null && device.isShowOnline) {
                        ivDeviceType.setImageResource(com.taltalia.core.R.drawable.devicelist_icon_channelonline)
                    } else {
                        ivDeviceType.setImageResource(com.taltalia.core.R.drawable.devicelist_icon_channel)
                    }
                }
                holder.itemView.setOnClickListener {
                    // Single mode never changes selection. After the enable and permission checks
                    // it hands the channel to subBlock.
                    if (choiceMode === ChoiceMode.SINGLE) {
                        val it =  dataList[parentPosition] as SubChannel
                        if (!it.isFishEyeEnable){
                            ToastUtils.showS(App.context.resources.getText(R.string.key_channel_enabled))
                            return@setOnClickListener
                        }
                        if(!it.subDevicePermissionInfo.allowPlayback()) {
                            ToastUtils.showS(R.string.key_download_nopermission)
                            return@setOnClickListener
                        }
                        subBlock(it)
                    } else {
                        if (isPlayBack) {
                            val it =  dataList[parentPosition] as SubChannel
                            if(!it.subDevicePermissionInfo.allowPlayback()) {
                                ToastUtils.showS(R.string.key_download_nopermission)
                                return@setOnClickListener
                            }
                            val choiceSize = getChoiceSize()
                            // The cap applies only when adding. Unselecting an open channel is
                            // always allowed.
                            if (choiceSize >= 4 && !subChannel.isOpenStatus) {
                                val tips =
                                    App.context.resources.getString(R.string.key_max_channel)
                                ToastUtils.showS(String.format(tips, 4))
                                return@setOnClickListener
                            }
                        } else {
                            val choiceSize = getChoiceSize()
                            if (choiceSize >= 256 && !subChannel.isOpenStatus) {
                                val tips =
                                    App.context.resources.getString(R.string.key_preview_max_channel)
                                ToastUtils.showS(String.format(tips, 256))
                                return@setOnClickListener
                            }
                        }

                        // The fish-eye enable check runs after the limits, so a disabled channel
                        // shows the enable message only once the limits pass.
                        val it =  dataList[parentPosition] as SubChannel
                        if (!it.isFishEyeEnable){
                            ToastUtils.showS(App.context.resources.getText(R.string.key_channel_enabled))
                            return@setOnClickListener
                        }

                        subChannel.isOpenStatus = !subChannel.isOpenStatus

                        notifyItemChanged(parentPosition)
                        // Starting one row up lets childToUpdateParentSwitch walk back to the
                        // device. When the parent flag changed, that device row is redrawn.
                        if (childToUpdateParentSwitch(parentPosition - 1, subChannel.isOpenStatus)) {
                            notifyItemChanged(currentParentPosition)
                        }
                        // The stored view may have been recycled for another device. It is redrawn
                        // only when its tag still equals this device's cid.
                        if (device != null && null != imageViewMap[device.cid] && imageViewMap[device.cid]?.tag != null && imageViewMap[device.cid]?.tag == device.cid) {
                            imageViewMap[device.cid]?.let { checkBoxView -> refreshCheckBoxUi(device, checkBoxView) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the parent code gets a parent holder. Every other view type is inflated as a channel
     * row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_PARENT) {
            loadDeviceSelectParentViewHolder(parent)
        } else {
            loadDeviceChildViewHolder(parent)
        }
    }

    /**
     * Replaces the list reference with the given list. That list must also support add and remove,
     * because expand and collapse edit it in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(deviceList: List<IType>) {
        dataList = deviceList
        notifyDataSetChanged()
    }

    /**
     * The holders only carry their view bindings. All data and click wiring happen in
     * onBindViewHolder.
     */
    data class DeviceChildViewHolder(val binding: DeviceSubchannelViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    data class DeviceSelectParentViewHolder(val binding: PlayDeviceSelectChannelViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
