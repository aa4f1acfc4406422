package com.taltalia.qvfun.publico.shortcut

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.qvlib.util.LogUtil

object AppShortcutManager {

    /**
     *
     * Applications typically create dynamic shortcuts when they are used so that the user can shortcut back
     * to them later. For example, a browser application may want to publish the pages that a user visits the most.
     *
     * @param id
     * @param context
     * @param intent
     * @return
     */
    fun createDynamicShortcut(context: Context, id: String, intent: () -> Intent): Boolean {
        LogUtil.i("createDynamicShortcut")
        val shortcut = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel("Website")
            .setLongLabel("Open the website")
            .setIcon(IconCompat.createWithResource(context, R.drawable.icon))
            .setIntent(intent())
            .build()

        // Pushing adds or replaces the shortcut with this id; when the dynamic limit is reached
        // the system drops the lowest-ranked one instead of failing.
        return ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    /**
     *
     * You can ask the system to pin a shortcut to the launcher, but the application
     * cannot automatically due it by itself.
     *
     * @param id
     * @param context
     * @param shortLabel
     * @param longLabel
     * @param intent
     * @param icon
     * @return
     */
    fun createPinShortcut(
        context: Context,
        id: String,
        shortLabel: String,
        longLabel: String,
        icon: Int,
        intent: () -> Intent
    ): Boolean {
        LogUtil.i("createPinShortcut")
        // Launchers without pin support get no request, and the intent factory is never invoked;
        // callers just see false.
        return if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(IconCompat.createWithResource(context, icon))
                .setIntent(intent())
                .build()
            // True only means the request reached the launcher, not that the user accepted it; the
            // null callback means no notice on acceptance.
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
        } else {
            false
        }
    }


    /**
     * Returns all pinned shortcuts of the application.
     */
    fun getAllPinnedShortcuts(): MutableList<ShortcutInfoCompat> {
        // Only pinned shortcuts are matched, so dynamic shortcuts that were never pinned are left
        // out of the disable and enable helpers below.
        return ShortcutManagerCompat.getShortcuts(App.instances, ShortcutManagerCompat.FLAG_MATCH_PINNED)
    }

    /**
     * Disables the shortcuts with the given identifiers, showing the given message
     * when a disabled shortcut is used.
     */
    fun disableShortcuts(context: Context, idList: MutableList<String>, disableMessage: String) {
        // Disabled pinned shortcuts stay on the launcher but show the message when tapped instead
        // of launching.
        ShortcutManagerCompat.disableShortcuts(context, idList, disableMessage)
    }

    /**
     * 禁用所有快捷方式
     */
    fun disAbleAllShortcuts() {
        val shortcuts = getAllPinnedShortcuts()
        val allId = mutableListOf<String>()
        for (shortcut in shortcuts) {
            allId.add(shortcut.id)
        }
        disableShortcuts(App.instances, allId, "不可用")
    }

    /**
     * 重新启用被禁用的快捷方式。
     */
    fun enableShortcuts(context: Context, shortcutInfoList: List<ShortcutInfoCompat>) {
        ShortcutManagerCompat.enableShortcuts(context, shortcutInfoList)
    }

    fun enableAllShortcuts() {
        val shortcuts = getAllPinnedShortcuts()
        enableShortcuts(App.instances, shortcuts)
    }


    /**
     * Removes all dynamic shortcuts of the application.
     *
     * @param context
     */
    fun removeAllDynamicShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    /**
     *
     * It removes dynamic shortcuts whose identifiers are included in idList.
     *
     * @param context
     * @param idList
     */
    fun removeDynamicShortcuts(context: Context, idList: MutableList<String>) {
        ShortcutManagerCompat.removeDynamicShortcuts(context, idList)
    }

    fun updateShortcuts(context: Context, shortcutInfoList: List<ShortcutInfoCompat>):Boolean {
       // Only shortcuts whose ids already exist are updated; others are ignored. False can mean
       // the call was rate-limited.
       return  ShortcutManagerCompat.updateShortcuts(context, shortcutInfoList)
    }

    fun isSupportPinShortcut(): Boolean {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(App.instances)
    }
}
