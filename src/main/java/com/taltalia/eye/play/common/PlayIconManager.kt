/*
 * Keeps shared play-screen menu state in a singleton. It holds feature flags, a lazily created
 * editable order of fixed menu names, a name-to-position map derived from that order, a position
 * map for second-layer menu icons, and constant live and playback orders. Callers fill the list
 * from getMenuFixedList and then call updateMenuFixedMap. That update writes only if
 * getMenuFixedMap has already created the map.
 */
package com.taltalia.eye.play.common

import com.taltalia.eye.play.entity.SecondMenuInfo
import java.util.LinkedList

object PlayIconManager {

    var isSupportUnlock: Boolean = false

    var micOperate: Boolean = false

    var oneOneMode: Boolean = false

    var closeAllStatus: Boolean = true

    var strategyMode: Boolean = true

    private var menuFixedOrderList: MutableList<String>? = null

    private var menuFixedOrderMap: HashMap<String, Int>? = null

    private val variableMenuMap: HashMap<String, Int> = HashMap()

    val finalMenuFixedOrderList = listOf(
            "TALK",
            "PHOTO",
            "VIDEO",
            "LOCK",
            "PTZ",
            "CLOSE",
            "SELECT_CHANNEL",
            "VOICE_LIGHT",
            "FISHEYE",
            "ONE_ONE",
            "STRATEGY_LIVE",
            "ALARM_OUT",
            "SMART_LIGHT",
            "PRIVACY_MODE",
            "HUMAN_TRACK",
    )

    /**
     * Each value must equal the name's index in finalMenuFixedOrderList, so change both together.
     */
    val finalMenuFixedOrderMap: Map<String, Int> = mapOf(
        "TALK" to 0,
        "PHOTO" to 1,
        "VIDEO" to 2,
        "LOCK" to 3,
        "PTZ" to 4,
        "CLOSE" to 5,
        "SELECT_CHANNEL" to 6,
        "VOICE_LIGHT" to 7,
        "FISHEYE" to 8,
        "ONE_ONE" to 9,
        "STRATEGY_LIVE" to 10,
        "ALARM_OUT" to 11,
        "SMART_LIGHT" to 12,
        "PRIVACY_MODE" to 13,
        "HUMAN_TRACK" to 14,
    )

    fun getMenuFixedList(): MutableList<String> {
        return menuFixedOrderList ?: mutableListOf<String>().also {
            menuFixedOrderList = it
        }
    }

    fun getMenuFixedMap(): HashMap<String, Int> {
        return menuFixedOrderMap ?: HashMap<String, Int>().also {
            menuFixedOrderMap = it
        }
    }

    /**
     * Maps each name to its list index, so [PHOTO, TALK] gives PHOTO→0 and TALK→1. A repeated name
     * keeps its last index.
     */
    fun updateMenuFixedMap() {
        menuFixedOrderList?.let {
            menuFixedOrderMap?.clear()
            it.forEachIndexed { index, value ->
                menuFixedOrderMap?.put(value, index)
            }
        }
    }

    fun getVariableMenuMap(): HashMap<String, Int> {
        return variableMenuMap
    }

    /**
     * Null icon names are skipped but still use up an index, so [A, null, B] gives A→0 and B→2.
     */
    fun updateVariableMenuMap(variateList: LinkedList<SecondMenuInfo>) {
        variableMenuMap.clear()
        variateList.forEachIndexed { index, secondMenuInfo ->
            secondMenuInfo.iconName?.let {
                variableMenuMap.put(it, index)
            }
        }
    }

    val finalMenuPlaybackList = listOf(
            "FAST_REWIND",
            "FAST_FORWARD",
            "PHOTO",
            "VIDEO",
            "CLOSE",
    )

    /**
     * Values mirror the positions in finalMenuPlaybackList.
     */
    val finalMenuPlaybackMap: Map<String, Int> = mapOf(
            "FAST_REWIND" to 0,
            "FAST_FORWARD" to 1,
            "PHOTO" to 2,
            "VIDEO" to 3,
            "CLOSE" to 4,
    )

}
