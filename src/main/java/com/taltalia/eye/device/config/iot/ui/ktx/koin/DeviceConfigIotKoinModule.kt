package com.taltalia.eye.device.config.iot.ui.ktx.koin

import com.taltalia.eye.device.config.iot.ui.ktx.alarm.detail.DeviceAlarmDetailViewModel
import com.taltalia.eye.device.config.iot.ui.ktx.alarm.schedule.config.DeviceAlarmScheduleConfigViewModel
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the IoT camera's alarm screens (resolved with `by viewModel()`).
 */
val deviceConfigIotModule = module {
    single { DeviceConfigRepository() }
    viewModel { DeviceAlarmDetailViewModel(get()) }
    viewModel { DeviceAlarmScheduleConfigViewModel(get()) }
}
