/*
 * Wraps a Kotlin function as a LiveData Observer, passing each value to it; equality and hash come
 * from the wrapped function.
 */
package com.taltalia.eye.device.config.ui.ktx.alarmSetting.areaSetting

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) = function.invoke(value)
    /**
     * Both Observer and FunctionAdapter are required; then only the wrapped functions are
     * compared.
     */
    override fun equals(other: Any?) = when {
        other !is Observer<*> -> false
        other !is FunctionAdapter -> false
        else -> getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode() = getFunctionDelegate().hashCode()
}
