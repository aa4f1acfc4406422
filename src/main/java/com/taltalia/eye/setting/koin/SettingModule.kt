package com.taltalia.eye.setting.koin

import com.taltalia.eye.setting.ui.sms.alarm.DeviceSmsViewModel
import com.taltalia.eye.setting.ui.sms.record.RecordViewModel
import com.taltalia.eye.setting.ui.sms.timeSetting.ReminderTimeViewModel
import com.taltalia.eye.setting.ui.telegram.telegramBot.DeviceTelegramBotViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * View models of the SMS alarm and Telegram alarm screens (got `by viewModel()`).
 */
val settingModule = module {
    viewModel { DeviceSmsViewModel() }
    viewModel { RecordViewModel() }
    viewModel { ReminderTimeViewModel() }
    viewModel { DeviceTelegramBotViewModel() }
}
