package com.taltalia.common.base

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.taltalia.common.R
import com.taltalia.qvlib.util.LogUtil

/**
 * Logging from any object, tagged with the object's class name. A string receiver is itself the
 * logged value: `"started".logI()` logs "started", `status.toString().logI("show status")` logs
 * "show status: <status>".
 */
private fun Any.logTag(): String = if (this is CharSequence) LogUtil.TAG else javaClass.simpleName

private fun Any.logLine(msg: String?): String? = when {
    this !is CharSequence -> msg
    msg == null -> toString()
    else -> "$msg: $this"
}

fun Any.logD(msg: String? = null, tag: String = logTag()) {
    LogUtil.d(tag, logLine(msg))
}

fun Any.logI(msg: String? = null, tag: String = logTag()) {
    LogUtil.i(tag, logLine(msg))
}

fun Any.logE(msg: String? = null, tag: String = logTag()) {
    LogUtil.e(tag, logLine(msg))
}

/** Logs the throwable with its stack trace. */
fun Any.logE(e: Throwable) {
    LogUtil.printStackTrace(e)
}

/** True for the success result code 0. */
@JvmName("codeRetSuccess")
fun Int.retSuccess(): Boolean = this == 0

/** True for the success result code 0. */
fun retSuccess(code: Int): Boolean = code == 0

/**
 * Lets a click through only when more than [time] ms passed since the last accepted click of
 * this view (checkable views are never filtered). The time is kept in the view's
 * R.id.common_record_time tag.
 */
inline fun <T : View> T.singleClick(time: Long = 800L, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val lastTime = getTag(R.id.common_record_time) as? Long ?: 0L
        val currentTime = System.currentTimeMillis()
        val interval = currentTime - lastTime
        if (interval <= time && this !is Checkable) {
            logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $interval")
        } else {
            setTag(R.id.common_record_time, currentTime)
            block(this)
        }
    }
}

/** Sets one filtered click listener (see [singleClick]) on each of the views. */
fun Any.setClickEvent(vararg views: View, time: Long = 800L, listener: (View) -> Unit) {
    views.forEach { view -> view.singleClick(time) { listener(it) } }
}

@JvmName("setClickEventArray")
fun Any.setClickEvent(views: Array<out View>, time: Long = 800L, listener: (View) -> Unit) {
    setClickEvent(*views, time = time, listener = listener)
}

/**
 * Filtered click listeners (see [singleClick]) that run [block] on the clicked view while the
 * owner (activity or fragment) is not destroyed.
 */
fun setClickEvent(owner: LifecycleOwner, vararg views: View, time: Long = 800L, block: View.() -> Unit) {
    views.forEach { view ->
        view.singleClick(time) {
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                it.block()
            }
        }
    }
}
