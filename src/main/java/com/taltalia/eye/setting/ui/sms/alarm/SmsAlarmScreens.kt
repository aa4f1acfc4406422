package com.taltalia.eye.setting.ui.sms.alarm

import com.taltalia.eye.setting.ui.sms.multiChannel.MultiChannelSettingActivity
import com.taltalia.eye.setting.ui.sms.record.MessageReminderRecordActivity
import com.taltalia.eye.setting.ui.sms.remind.SmsTurnOnReminderActivity
import com.taltalia.eye.setting.ui.sms.timeSetting.ReminderTimeSettingActivity

// The screens the SMS alarm screen opens, by the names it uses for them.

/** The channels of the device that send SMS alarms (extras SMS_UID, SMS_ID). */
typealias ChannelSetupActivity = MultiChannelSettingActivity

/** The device's SMS reminder switch, daily limit and interval (extra SMS_UID). */
typealias SMSRemindActivity = SmsTurnOnReminderActivity

/** The periods in which SMS alarms go out (extras SMS_UID, SMS_ID). */
typealias TimeSettingActivity = ReminderTimeSettingActivity

/** The SMS alarms sent so far. */
typealias ReminderRecordActivity = MessageReminderRecordActivity
