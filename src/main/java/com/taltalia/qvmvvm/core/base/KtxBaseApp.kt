/*
 * Stores the application context for global use once onCreate has run.
 */
package com.taltalia.qvmvvm.core.base

import android.app.Application
import android.content.Context
import kotlin.properties.Delegates

open class KtxBaseApp : Application() {

    companion object {
        // 全局APP Context，如果需要传入一个Context参数，但是担心内存泄漏，就传它吧
         var context: Context by Delegates.notNull()

    }

    override fun onCreate() {
        super.onCreate()

        // Reading context before this line throws IllegalStateException, since Delegates.notNull
        // starts unset.
        context = applicationContext
    }
}
