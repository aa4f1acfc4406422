package com.taltalia.qvfun.device_setting.ktx.manage.ui.koin

import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockViewModel
import com.taltalia.qvfun.device_setting.manage.search.DeviceBindAsChannelLanSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each block builds a new no-argument instance. An activity resolving one of these through `by
 * viewModel()` needs this module loaded.
 */
val deviceConfigVdpModule = module {
    viewModel {
        DeviceLockTimeViewModel()
    }
    viewModel {
        DeviceAlarmRegionViewModel()
    }
    viewModel {
        DeviceAddUnlockShortcutsViewModel()
    }
    viewModel {
        DeviceUnlockViewModel()
    }
    viewModel {
        DeviceBindAsChannelLanSearchViewModel()
    }
}
