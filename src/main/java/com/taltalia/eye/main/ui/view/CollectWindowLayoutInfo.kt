/*
 * Suspends while passing each windowLayoutInfoFlow value to MainActivityFoldCollector.
 */
package com.taltalia.eye.main.ui.view

suspend fun MainActivity.collectWindowLayoutInfo() {
    windowLayoutInfoFlow!!.collect(MainActivityFoldCollector(this))
}
