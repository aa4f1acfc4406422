package com.taltalia.common.language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app language chosen by the user, kept in shared preferences. Activities wrap their base
 * context with [attach] so that resources use it; without a choice the system language is used.
 * A change takes effect for contexts attached afterwards (the app restarts after a change).
 */
object MultiLanguages {
    private const val PREFS = "multi_languages"
    private const val KEY_LANGUAGE = "app_language"

    fun setAppLanguage(context: Context, locale: Locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
    }

    fun clearAppLanguage(context: Context) {
        prefs(context).edit().remove(KEY_LANGUAGE).apply()
    }

    /**
     * The context to attach: the given one when no language was chosen, else one whose
     * configuration uses the chosen locale.
     */
    fun attach(newBase: Context?): Context? {
        if (newBase == null) return null
        val tag = prefs(newBase).getString(KEY_LANGUAGE, null) ?: return newBase
        val locale = Locale.forLanguageTag(tag)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return newBase.createConfigurationContext(config)
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
