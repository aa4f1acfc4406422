package com.taltalia.common.language

import java.util.Locale

/**
 * The locales of the languages the app offers.
 */
object LocaleContract {
    fun getChineseLocale(): Locale = Locale.SIMPLIFIED_CHINESE

    fun getEnglishLocale(): Locale = Locale.ENGLISH

    fun getEspanaLocale(): Locale = Locale("es", "ES")

    fun getFrenchLocale(): Locale = Locale.FRENCH

    fun getFarsiLocale(): Locale = Locale("fa", "IR")
}
