/*
 * Lets other modules open cloud storage management for a result, passing the intent and request
 * code through.
 */
package com.taltalia.core.export.service

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Cloud storage screens, at "/cloud/Function".
 */
interface CloudService : IProvider {
    fun startCloudStorageManageActivityForResult(activity: Activity, intent: Intent, requestCode: Int)
}
