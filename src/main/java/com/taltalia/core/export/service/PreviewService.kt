package com.taltalia.core.export.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Live preview of a device (VDP family).
 */
interface PreviewService : IProvider {
    fun startPreviewActivity(context: Context, intent: Intent)
}
