package com.taltalia.eye.file.service

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.core.export.service.LocalFileManageService
import com.taltalia.eye.file.ui.view.PlayLocalVideoActivityQv

/**
 * The album's services for other modules (the download list plays its finished videos here).
 */
@Route(path = "/lfm/manage")
class LocalFileManageServiceImpl : LocalFileManageService {

    private var appContext: Context? = null

    override fun init(context: Context?) {
        appContext = context?.applicationContext
    }

    /**
     * Opens the album's video player on the file; info (the download's description) is its title.
     */
    override fun playVideo(context: Context?, filePath: String, info: String) {
        val starter = context ?: appContext ?: return
        val intent = Intent(starter, PlayLocalVideoActivityQv::class.java)
            .putExtra("filePath", filePath)
            .putExtra("title", info)
        if (context == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        starter.startActivity(intent)
    }
}
