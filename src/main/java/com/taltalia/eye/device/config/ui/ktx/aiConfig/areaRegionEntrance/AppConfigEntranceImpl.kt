package com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance

/** The extras the area screen (DeviceAlarmAreaSettingActivity) reads for a region entrance. */
object AppConfigEntranceImpl {
    /** The region-entrance configuration whose areas are drawn. */
    const val INTENT_ALARM_REGION_ENTRANCE_INFO_SEARCH_CONTENT = "intent_alarm_area_setting_info"

    /** The rule (0-based) shown first. */
    const val INTENT_ALARM_AREA_INTRUSION_CURRENT_RULE = "index"
}
