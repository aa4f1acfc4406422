/*
 * Suspends while passing this activity's windowInfoTracker layout updates to
 * MainActivityWindowLayoutCollector.
 */
package com.taltalia.eye.main.ui.view

suspend fun MainActivity.collectWindowLayoutChanges() {
    windowInfoTracker!!.windowLayoutInfo(this).collect(MainActivityWindowLayoutCollector(this))
}
