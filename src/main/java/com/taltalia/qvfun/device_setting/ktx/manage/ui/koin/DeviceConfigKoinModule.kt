/*
 * Registers with Koin the dependencies for five device settings screens. One
 * DeviceConfigRepository is created through single and shared by every lookup of that type. Each
 * viewModel block is a factory whose constructor argument is resolved by get(). Activities obtain
 * these ViewModels through Koin's viewModel delegate, as DeviceLockTimeActivity does.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.koin

import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockViewModel
import com.taltalia.qvfun.device_setting.manage.search.DeviceBindAsChannelLanSearchViewModel
import com.taltalia.eye.device.config.model.repository.DeviceConfigRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val deviceConfigVdpModule = module {
    single { DeviceConfigRepository() }
    viewModel {
        DeviceLockTimeViewModel(get())
    }
    viewModel {
        DeviceAlarmRegionViewModel(get())
    }
    viewModel {
        DeviceAddUnlockShortcutsViewModel(get())
    }
    viewModel {
        DeviceUnlockViewModel(get())
    }
    viewModel {
        DeviceBindAsChannelLanSearchViewModel(get())
    }
}
