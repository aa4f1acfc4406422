package com.taltalia.eye.setting.language.common

import java.util.Locale

/**
 * A language the user can pick: name is the untranslated key stored as the choice, text the
 * label shown, locale null for "follow the system".
 */
data class LanguageBean(
    val name: String,
    val text: String,
    val locale: Locale?,
)
