package com.taltalia.core.ui.ktx.appnotice

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The notice screen's view model (AppNoticeActivity gets it `by viewModel()`).
 */
val appNoticeModule = module {
    viewModel { AppNoticeViewModel(AppRepository()) }
}
