/*
 * Wraps a function as a LiveData Observer that passes each emitted value to it.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunction(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    /**
     * Equality compares the wrapped functions, so a new wrapper of the same function equals an
     * earlier one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * The hash comes from the wrapped function, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }

}
