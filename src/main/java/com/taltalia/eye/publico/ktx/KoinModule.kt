/*
 * Registers the app's dependency graph for Koin: one module declares how each screen ViewModel is
 * built, and another declares the repositories they share. ViewModel definitions pull their
 * repository from the graph with get(), so both modules must be loaded together, which appModule
 * bundles. Resolution happens only when a ViewModel is first created, not at load time.
 */
package com.taltalia.eye.publico.ktx

import com.taltalia.core.ktx.download.ui.list.FileDownloadViewModel
import com.taltalia.eye.debug.ktx.ui.CustomFunctionViewModel
import com.taltalia.eye.device.ktx.configv.model.repository.DeviceConfigVRepository
import com.taltalia.eye.device.ktx.configv.ui.alarm.detail.DeviceAlarmConfigDetailVViewModel
import com.taltalia.eye.device.ktx.configv.ui.alarm.list.DeviceAlarmConfigVViewModel
import com.taltalia.eye.device.ktx.configv.ui.control.DeviceControlVViewModel
import com.taltalia.eye.device.ktx.configv.ui.detail.DeviceDetailVViewModel
import com.taltalia.eye.device.ktx.configv.ui.entry.DeviceConfigVViewModel
import com.taltalia.eye.device.ktx.configv.ui.time.DeviceTimeConfigVViewModel
import com.taltalia.eye.device.ktx.configv.ui.video.config.DeviceVideoPlanConfigVViewModel
import com.taltalia.eye.device.ktx.configv.ui.video.plan.DeviceVideoPlanVViewModel
import com.taltalia.eye.device.manage.ui.ktx.modifyFavorite.ModifyFavoriteChannelViewModel
import com.taltalia.eye.device.manage.ui.ktx.modifychannel.ModifyShareChannelViewModel as DmModifyShareChannelViewModel
import com.taltalia.eye.device.manage.ui.ktx.selectchannel.SelectShareChannelViewModel as DmSelectShareChannelViewModel
import com.taltalia.eye.share.ktx.model.repository.DeviceShareRepository
import com.taltalia.eye.share.ktx.ui.modifychannel.ModifyShareChannelViewModel
import com.taltalia.eye.share.ktx.ui.selectchannel.SelectShareChannelViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel definition builds a new instance when a ViewModel owner first asks for that type;
 * a missing repository definition fails only at that moment, not when the module loads.
 */
val viewModelModule = module {
    viewModel { DeviceConfigVViewModel() }
    // The configv ViewModels from here down to DeviceVideoPlanConfigVViewModel all receive the
    // same DeviceConfigVRepository singleton, so any state it holds is shared across those
    // screens.
    viewModel { DeviceDetailVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { DeviceControlVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { DeviceTimeConfigVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { DeviceAlarmConfigVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { DeviceAlarmConfigDetailVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { DeviceVideoPlanVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { DeviceVideoPlanConfigVViewModel(get<DeviceConfigVRepository>()) }
    viewModel { SelectShareChannelViewModel(get<DeviceShareRepository>()) }
    viewModel { ModifyShareChannelViewModel(get<DeviceShareRepository>()) }
    viewModel { CustomFunctionViewModel() }
    // The download list tabs (FileDownloadListFragment).
    viewModel { FileDownloadViewModel() }
    // The device-list screens' favorites and share-channel editors.
    viewModel { ModifyFavoriteChannelViewModel(get<DeviceShareRepository>()) }
    // The Dm aliases separate these device.manage classes from the same-named share package
    // classes registered above; both sets use the one DeviceShareRepository.
    viewModel { DmSelectShareChannelViewModel(get<DeviceShareRepository>()) }
    viewModel { DmModifyShareChannelViewModel(get<DeviceShareRepository>()) }
}

val repositoryModule = module {
    // Each single is created lazily on first get() and then reused for the container's lifetime.
    single { DeviceConfigVRepository() }
    single { DeviceShareRepository() }
}

/**
 * Loading this list keeps the repository definitions available to every get() in viewModelModule.
 */
val appModule = listOf(viewModelModule, repositoryModule)
