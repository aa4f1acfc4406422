package com.taltalia.eye.play.helper

import com.taltalia.eye.play.R
import com.taltalia.eye.play.common.PlayIconManager
import com.taltalia.eye.play.entity.SecondMenuInfo

/**
 * The icons of the second-level play menu (names of [PlayIconManager.finalMenuFixedOrderList]):
 * which picture a menu item shows in its current state.
 */
object MenuHelper {

    /**
     * The picture of a menu item: changeIconState marks an item that is on (talking, recording,
     * in PTZ mode...), smartLightType picks the light mode (0 off, 1 on, 2 auto) and
     * strategyLiveType the live strategy (real time or fluent).
     */
    fun getImageRes(iconName: String, info: SecondMenuInfo): Int {
        return when (iconName) {
            "TALK" -> if (info.changeIconState) R.drawable.live_btn_talk_pre else R.drawable.selector_playback_btn_talk
            "PHOTO" -> R.drawable.selector_bottom_capture
            "VIDEO" -> if (info.changeIconState) R.drawable.live_btn_record_pre else R.drawable.selector_playback_btn_record
            "LOCK" -> R.drawable.play_selector_lock
            "PTZ" -> if (info.changeIconState) R.drawable.live_btn_zoom_pre else R.drawable.selector_bottom_cloud
            "CLOSE" -> if (info.changeIconState) R.drawable.preview_selector_btn_stop else R.drawable.preview_selector_btn_play
            "SELECT_CHANNEL" -> R.drawable.play_selector_bottom_add_channel
            "VOICE_LIGHT", "ALARM_OUT" -> R.drawable.device_selector_bottom_alarmout
            "STRATEGY_LIVE" -> if (info.strategyLiveType) R.drawable.preview_selector_btn_preview_strategy_actual
            else R.drawable.preview_selector_btn_preview_strategy_fluent
            "SMART_LIGHT" -> when (info.smartLightType) {
                0 -> R.drawable.selector_bottom_light_close
                1 -> R.drawable.selector_bottom_light_manual
                else -> R.drawable.selector_bottom_light_auto
            }
            "HUMAN_TRACK" -> if (info.changeIconState) R.drawable.icon_human_state_on else R.drawable.icon_human_state_off
            "PRIVACY_MODE" -> if (info.privacyMode) R.drawable.btn_unlock_focus else R.drawable.btn_unlock_normal
            "ONE_ONE", "FISHEYE" -> if (info.changeIconState) R.drawable.btn_channel_focus else R.drawable.btn_channel_normal
            else -> R.drawable.btn_channel_normal
        }
    }

    /**
     * The state an item starts with when it is added to the menu: "CLOSE" follows whether the
     * windows play, "STRATEGY_LIVE" the chosen strategy, "ONE_ONE" the one-to-one mode; every
     * other item starts off.
     */
    fun setDefaultIconState(iconName: String): Boolean {
        return when (iconName) {
            "CLOSE" -> PlayIconManager.closeAllStatus
            "STRATEGY_LIVE" -> PlayIconManager.strategyMode
            "ONE_ONE" -> PlayIconManager.oneOneMode
            "TALK" -> PlayIconManager.micOperate
            else -> false
        }
    }
}
