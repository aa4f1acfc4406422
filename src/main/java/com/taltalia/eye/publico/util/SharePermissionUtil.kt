/*
 * Decides which channels of a shared device the user may use right now. It reads comma-separated
 * permission codes, weekday lists and time ranges stored on the device or on its sub-channels. A
 * code matches when it equals the requested type or "9999", which grants every type. The weekday
 * checks and the period checks each build a list of channel ids that are open now, and
 * device-level settings override per-channel ones when non-empty. The public checks intersect
 * these lists with retainAll, and the first-channel finders pick the first permitted channel that
 * is open at this moment, falling back to the first entry.
 */
package com.taltalia.eye.publico.util

import com.taltalia.eye.publico.entity.Channel
import com.taltalia.eye.publico.entity.Device
import com.taltalia.eye.publico.entity.subDevices.SubChannel
import com.taltalia.eye.publico.manager.DeviceManager
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo
import java.text.SimpleDateFormat
import java.util.Date

object SharePermissionUtil {


    /**
     * Sets a no-permission flag on each Channel for the given type. A channel is allowed when some
     * sub-channel whose id equals its channelNo lists the type or "9999" in its powers. Example:
     * with type "5", powers "3,5" allow that id and powers "3,4" flag it. The same list is
     * returned, changed in place.
     */
    fun checkChannelPermission(
        channelList: List<Channel>,
        subChannelList: List<SubChannel>,
        permissionType: String
    ): List<Channel> {
        val channels = mutableListOf<Int>()    //有权限的通道列表

        subChannelList.forEach { channel ->
            val powerList = channel.powers.split(",")
            powerList.forEach { power ->
                if (power == permissionType || power == "9999") {
                    channels.add(channel.id)
                }
            }
        }
        channelList.forEach { channel ->
            channel.setShowNoPermission(permissionType, !haveChannel(channels, channel.channelNo))
        }
        return channelList
    }

    /**
     * Linear scan giving the same answer as list.contains(channel); it keeps going after the first
     * match.
     */
    private fun haveChannel(list: List<Int>, channel: Int): Boolean {
        var have = false
        list.forEach {
            if (it == channel) {
                have = true
            }
        }
        return have
    }

    //检查拥有权限的通道列表
    fun checkHavePermissionChannelList(device: Device): List<Int> {
        // Channels open on today's weekday, intersected with channels open at the current clock
        // time; the permission type plays no part here.
        val channels = checkChannelWeek(device) //校验时间后的通道列表
        val channelPeriods = checkChannelPeriods(device)  //校验时间段后有权限的通道列表
        return checkChannelAndPeriods(channels, channelPeriods)
    }

    //检查设备有无某模块权限
    fun checkPermissionType(device: Device, permissionType: String): Boolean {
        // Splitting an empty string gives one empty entry, so the list starts as [""] when the
        // device has no codes; sub-channel powers are then merged in without duplicates.
        val permissions = device.permission.split(",").toMutableList()
        //设备权限为空时，遍历通道，检查通道上的权限
        if (device.permission.isEmpty()) {
            device.subChannelList.forEach { channel ->
                channel.powers.split(",").forEach {
                    if (!permissions.contains(it)) {
                        permissions.add(it)
                    }
                }
            }
        }
        return permissions.contains(permissionType) || permissions.contains("9999")
    }

    /**
     * Same merge as checkPermissionType but returns the list itself; when device.permission is
     * empty it still begins with the empty string.
     */
    fun getPermissionList(device: Device): List<String> {
        val permissions = device.permission.split(",").toMutableList()
        //设备权限为空时，遍历通道，检查通道上的权限
        if (device.permission.isEmpty()) {
            device.subChannelList.forEach { channel ->
                channel.powers.split(",").forEach {
                    if (!permissions.contains(it)) {
                        permissions.add(it)
                    }
                }
            }
        }
        return permissions
    }

    /**
     * Unlike the list overload, this returns the sub-channel ids that hold the type or "9999",
     * each id once, and changes no Channel.
     */
    private fun checkChannelPermission(device: Device, permissionType: String): MutableList<Int> {
        val channels = mutableListOf<Int>()    //有权限的通道列表

        device.subChannelList.forEach { channel ->
            val powerList = channel.powers.split(",")
            powerList.forEach { power ->
                if ((power == permissionType || power == "9999") && !channels.contains(
                        channel.id
                    )
                ) {
                    channels.add(channel.id)
                }
            }
        }

        return channels
    }

    //检查当前星期有权限的通道
    private fun checkChannelWeek(device: Device): MutableList<Int> {
        // Device-level weekdays win. When they are set and today matches, one id is added by
        // device kind: 1 for fisheye, the first sub-channel id for non-IoT VDP, otherwise
        // channelNum. Days are compared as the string form of DateUtil.getCurrentWeek(), e.g. "3"
        // against "1,3,5".
        val channels = mutableListOf<Int>()
        val currentWeek = DateUtil.getCurrentWeek()
        if (device.weekdays.isNotEmpty()) {
            device.weekdays.split(",").forEach { week ->
                if (currentWeek.toString() == week) { //该通道是有权限的
                    if (device.isFishDevice) {//鱼眼设备通道号为1
                        channels.add(1)
                    } else if (device.isVdpDevice && !device.isIotDevice) { // 非IoT的VDP设备取第一个子通道号
                        // Requires at least one sub-channel; an empty list throws here.
                        channels.add(device.subChannelList[0].id)
                    } else {
                        channels.add(device.channelNum)
                    }
                }
            }
        } else {
            // With no device weekdays, each sub-channel whose own list contains today adds its id.
            device.subChannelList.forEach { channel ->
                channel.weekdays.split(",").forEach { week ->
                    if (currentWeek.toString() == week) { //该通道是有权限的
                        channels.add(channel.id)
                    }
                }
            }
        }
        return channels
    }

    private fun checkChannelWeek(
        device: Device,
        channel: SubChannel
    ): MutableList<Int> {
        // Single-channel variant: device weekdays still win, but VDP devices get no special case.
        // Otherwise only the given channel's weekdays count.
        val channels = mutableListOf<Int>()
        val currentWeek = DateUtil.getCurrentWeek()
        if (device.weekdays.isNotEmpty()) {
            device.weekdays.split(",").forEach { week ->
                if (currentWeek.toString() == week) { //该通道是有权限的
                    if (device.isFishDevice) {//鱼眼设备通道号为1
                        channels.add(1)
                    } else {
                        channels.add(device.channelNum)
                    }
                }
            }
        } else {
            channel.weekdays.split(",").forEach { week ->
                if (currentWeek.toString() == week) { //该通道是有权限的
                    channels.add(channel.id)
                }
            }
        }
        return channels
    }

    private fun checkChannelWeek(channel: SubChannel): MutableList<Int> {
        // Uses only the channel's own weekdays and ignores any device-level setting.
        val channels = mutableListOf<Int>()
        val currentWeek = DateUtil.getCurrentWeek()
        channel.weekdays.split(",").forEach { week ->
            if (currentWeek.toString() == week) { //该通道是有权限的
                channels.add(channel.id)
            }
        }

        return channels
    }

    //检查时间段
    private fun checkChannelPeriods(device: Device): MutableList<Int> {
        val channels = mutableListOf<Int>()
        // Current time as HH:mm:ss text. Each period is "start-end", and DateUtil.isEffectiveDate
        // gets the time with both ends. Example: at 09:30:00,
        // "08:00:00-12:00:00,20:00:00-22:00:00" is checked as two ranges.
        val timeSdf = SimpleDateFormat("HH:mm:ss")
        val currentTime = timeSdf.format(Date())
        if (device.periods.isNotEmpty()) {
            device.periods.split(",").forEach { period ->
                val time = period.split("-")
                // Entries without "-" split into one part and are skipped.
                if (time.size > 1 && DateUtil.isEffectiveDate(
                        currentTime,
                        time[0],
                        time[1]
                    ) && !channels.contains(device.channelNum)
                ) {
                    // 鱼眼设备
                    if (device.isFishDevice) {
                        channels.add(1)
                        // 非IoT的VDP设备取第一个子通道号
                    } else if (device.isVdpDevice && !device.isIotDevice) {
                        channels.add(device.subChannelList[0].id)
                    } else {
                        channels.add(device.channelNum)
                    }
                }
            }
        } else {
            // With no device periods, each sub-channel's own ranges are checked, adding its id at
            // most once.
            device.subChannelList.forEach { channel ->
                channel.periods.split(",").forEach { period ->
                    val time = period.split("-")
                    if (time.size > 1 && DateUtil.isEffectiveDate(
                            currentTime,
                            time[0],
                            time[1]
                        ) && !channels.contains(
                            channel.id
                        )
                    ) {
                        channels.add(channel.id)
                    }
                }
            }
        }
        return channels
    }

    private fun checkChannelPeriods(device: Device, channel: SubChannel): MutableList<Int> {
        // Same device-first rule for one channel as the matching weekday overload, with no VDP
        // case.
        val channels = mutableListOf<Int>()
        val timeSdf = SimpleDateFormat("HH:mm:ss")
        val currentTime = timeSdf.format(Date())
        if (device.periods.isNotEmpty()) {
            device.periods.split(",").forEach { period ->
                val time = period.split("-")
                if (time.size > 1 && DateUtil.isEffectiveDate(
                        currentTime,
                        time[0],
                        time[1]
                    ) && !channels.contains(device.channelNum)
                ) {
                    // 鱼眼设备
                    if (device.isFishDevice) {
                        channels.add(1)
                    } else {
                        channels.add(device.channelNum)
                    }
                }
            }
        } else {
            channel.periods.split(",").forEach { period ->
                val time = period.split("-")
                if (time.size > 1 && DateUtil.isEffectiveDate(
                        currentTime,
                        time[0],
                        time[1]
                    ) && !channels.contains(channel.id)
                ) {
                    channels.add(channel.id)
                }
            }
        }
        return channels
    }

    private fun checkChannelPeriods(channel: SubChannel): MutableList<Int> {
        // Only the channel's own periods are considered.
        val channels = mutableListOf<Int>()
        val timeSdf = SimpleDateFormat("HH:mm:ss")
        val currentTime = timeSdf.format(Date())
        channel.periods.split(",").forEach { period ->
            val time = period.split("-")
            if (time.size > 1 && DateUtil.isEffectiveDate(
                    currentTime,
                    time[0],
                    time[1]
                ) && !channels.contains(
                    channel.id
                )
            ) {
                channels.add(channel.id)
            }
        }
        return channels
    }

    //检查有权限的通道和时间段
    private fun checkChannelAndPeriods(
        channels: MutableList<Int>,
        channelPeriods: MutableList<Int>
    ): MutableList<Int> {
        // retainAll changes the weekday list in place and returns it, keeping only ids also
        // present in the period list.
        channels.retainAll(channelPeriods)
        return channels
    }

    //检查有权限的通道和时间段、权限
    private fun checkNvrChannelAndPeriods(
        channelPermission: MutableList<Int>,
        channels: MutableList<Int>,
        channelPeriods: MutableList<Int>
    ): MutableList<Int> {
        // Intersects the permission ids with the weekday ids and then with the period ids, e.g.
        // [1,2,3], [2,3] and [3] leave [3].
        channelPermission.retainAll(channels)
        channelPermission.retainAll(channelPeriods)
        return channelPermission
    }

    //当前没有任何有权限的通道时返回true
    fun checkHavePermissionChannel(device: Device, permissionType: String): Boolean {
        // IPC, IoT and fisheye devices without attachments ignore permissionType and use only the
        // time rules; other devices also need the type on a sub-channel. Returns true when no id
        // survives.
        if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
            return checkChannelAndPeriods(checkChannelWeek(device), checkChannelPeriods(device)).size == 0
        } else {
            return checkNvrChannelAndPeriods(
                checkChannelPermission(device, permissionType),
                checkChannelWeek(device),
                checkChannelPeriods(device)
            ).size == 0
        }
    }

    //当前没有任何有权限的通道时返回true
    fun checkHavePermissionChannel(
        device: Device,
        channel: SubChannel,
        permissionType: String
    ): Boolean {
        if (device.isIpcOrIotOrFishEyeNoAttachDevice) {
            // Single-channel device kinds still use device-wide time checks; for other kinds the
            // given channel narrows the weekday and period lists.
            return checkChannelAndPeriods(checkChannelWeek(device), checkChannelPeriods(device)).size == 0
        } else {
            return checkNvrChannelAndPeriods(
                checkChannelPermission(device, permissionType),
                checkChannelWeek(device, channel),
                checkChannelPeriods(device, channel)
            ).size == 0
        }
    }


    //检查指定通道是否有该权限
    fun checkChannelPermission(device: Device, permissionType: String, channelId: Int): Boolean {
        // Copies the permitted sub-channel ids and tests whether channelId is among them.
        val channels = mutableListOf<Int>()
        channels.addAll(checkChannelPermission(device, permissionType))
        return channels.contains(channelId)
    }

    //查找第一个当前有权限的通道
    fun checkFirstChannel(
        device: Device,
        channelList: List<Channel>,
        permissionType: String
    ): Channel {
        // Skips channels flagged as lacking the type, then checks the sub-channel's own weekday
        // and period rules; the first channel whose channelNo is open now is returned.
        channelList.forEach { channelItem ->
            if (!channelItem.getShowNoPermissionValue(permissionType)) {
                // The !! below throws when DeviceManager returns no sub-channel for this cid and
                // channelNo.
                val channel = DeviceManager.getSubChannel(device.cid, channelItem.channelNo)
                val channels = checkChannelAndPeriods(checkChannelWeek(channel!!), checkChannelPeriods(channel))
                channels.forEach { channelId ->
                    if (channelId == channelItem.channelNo) {
                        return channelItem
                    }
                }
            }
        }
        // When none is open now, the first channel is returned whatever its flags; an empty
        // channelList throws.
        return channelList[0]
    }

    //查找第一个当前有权限的子通道
    fun checkFirstSubChannel(device: Device, permissionType: String): SubChannel {
        val channelList = device.channelList
        val subChannelList = device.subChannelList
        // Flags the device's channels for the type, picks the first usable Channel, then maps it
        // back to the sub-channel with the same id.
        val list =
            checkFirstChannel(device, checkChannelPermission(channelList, subChannelList, permissionType), permissionType)
        device.subChannelList.forEach { channelI ->
            if (channelI.id == list.channelNo) {
                return channelI
            }
        }

        // Fallback when no sub-channel id matches; throws when the sub-channel list is empty.
        return device.subChannelList[0]
    }

    fun checkFirstVideoChannel(
        channelList: List<QvVideoConfigInfo.Channel>,
        channelNo: String
    ): QvVideoConfigInfo.Channel? {
        // Returns the entry whose string id equals channelNo, or null when there is none.
        channelList.forEach { channelItem ->
            if (channelItem.id == channelNo) {
                return channelItem
            }
        }
        return null
    }

    // 判断是否具有加入配置权限
    fun checkJoinConfig(permission: List<String>): Boolean {
        // True for "9999" or for any of the codes 7, 8 and 10 to 14; any other list, including an
        // empty one, gives false.
        return if (permission.contains("9999")) {
            true
        } else {
            for (item in permission) {
                when (item) {
                    "7",
                    "8",
                    "10",
                    "11",
                    "12",
                    "13",
                    "14" -> return true
                }
            }
            false
        }
    }


}
