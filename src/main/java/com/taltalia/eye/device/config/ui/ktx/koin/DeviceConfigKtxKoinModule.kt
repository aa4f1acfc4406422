/*
 * Registers with Koin the three repositories as singles and one factory per settings screen view
 * model. Each get() is resolved by Koin from the type of the constructor parameter it fills, from
 * the singles here or from another loaded module. A type that no loaded module provides fails only
 * when that view model is first requested, not when this module loads. A viewModel definition
 * gives one instance per ViewModelStore owner that survives configuration changes, while a single
 * gives one instance for the whole Koin container.
 */
package com.taltalia.eye.device.config.ui.ktx.koin

import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.model.DeviceAlarmGuardConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.device.model.DeviceConfigVRepository
import com.taltalia.eye.device.config.ui.ktx.videoConfiguration.model.DeviceVideoRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the recorder settings screens (eye.device.config.ui.ktx) and the
 * repositories they share; DeviceConfigRepository comes from the IoT settings module.
 * Several screens have namesakes in the older configv tree, hence the full names.
 */
val deviceConfigKtxModule = module {
    // Each single is built lazily on its first get(), and that same instance then goes to every
    // view model asking for its type, so any state it holds is shared between screens.
    single { DeviceConfigVRepository() }
    single { DeviceAlarmGuardConfigVRepository() }
    single { DeviceVideoRepository() }

    // Each factory runs again for every owner that has no stored instance yet, and its get() calls
    // are resolved at that moment.
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.actions.DeviceAlarmActionsViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.areaIntrusion.DeviceAlarmAreaIntrusionViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing.DeviceAlarmAreaLineCrossingViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionEntrance.DeviceAlarmAreaRegionEntranceViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.areaRegionExiting.DeviceAlarmAreaRegionExitViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.areaLineCrossing.DeviceAlarmAreaSettingLinecrossingViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting.DeviceAlarmAreaSettingViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmDetail.DeviceAlarmConfigDetailVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmSetting.DeviceAlarmConfigVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmDisarm.DeviceAlarmDisarmVViewModel(get()) }
    // This is the only factory here with two injected arguments, and each get() is resolved
    // separately by its parameter's type.
    viewModel { com.taltalia.eye.device.config.ui.ktx.ala.DeviceAlarmGuardPlanVViewModel(get(), get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmOut.DeviceAlarmOutVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmSetting.regionSetting.DeviceAlarmRegionViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.aiConfig.smd.DeviceAlarmSmartMotionDetectionViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmVoice.DeviceAlarmVoiceControlViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.audioCodeConfiguration.DeviceAudioViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.control.DeviceControlVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.device.DeviceDetailVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.lightSetting.DeviceLightSettingViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmVoice.nvr.DeviceManualAlarmVoiceNvrViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.modifyChannel.DeviceModifyChannelNameViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.networkservice.DeviceNetworkServiceViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.networksetting.DeviceNetworkSettingViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.soundLight.DeviceSoundLightControlViewModel(get()) }
    // This one is built with no arguments, so no repository reaches it through Koin.
    viewModel { com.taltalia.eye.device.config.ui.ktx.alarmVoice.detail.DeviceSoundMessageConfigViewModel() }
    viewModel { com.taltalia.eye.device.config.ui.ktx.storage.detail.DeviceStorageDetailViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.storage.list.DeviceStorageListViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.time.DeviceTimeConfigVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.videoProgram.plan.DeviceVideoPlanVViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.videoConfiguration.DeviceVideoViewModel(get()) }
    viewModel { com.taltalia.eye.device.config.ui.ktx.userManager.UserManagementViewModel(get()) }
}
