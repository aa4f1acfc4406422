package com.taltalia.core.export.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The local file manager, at "/lfm/manage".
 */
interface LocalFileManageService : IProvider {
    /** Plays a downloaded video file; info is the download task's description. */
    fun playVideo(context: Context?, filePath: String, info: String)
}
