/*
 * Collects Koin modules and starts Koin with the application context and every collected module.
 * Modules added after init are not included.
 */
package com.taltalia.eye.publico.ktx

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

object VmHelper {

    private val modules = arrayListOf<Module>()

    fun addModule(vararg module: Module) {
        modules.addAll(module)
    }

    fun addModule(module: List<Module>) {
        modules.addAll(module)
    }

    fun init(application: Application) {
        startKoin {
            androidContext(application)
            modules(modules)
        }
    }
}
