package com.taltalia.eye.publico.util

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo

/**
 * How a foldable phone is held: a normal (folded) phone, half opened (table-top or book), or
 * fully opened.
 */
enum class FoldState {
    NORMAL_PHONE,
    HALF_OPENED,
    FLAT_OPENED
}

/**
 * The fold state a window layout reports: no folding feature means a normal phone.
 */
fun getCurrentFoldState(windowLayoutInfo: WindowLayoutInfo): FoldState {
    val feature = windowLayoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        ?: return FoldState.NORMAL_PHONE
    return if (feature.state == FoldingFeature.State.HALF_OPENED) FoldState.HALF_OPENED else FoldState.FLAT_OPENED
}
