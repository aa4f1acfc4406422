package com.taltalia.eye.publico.widget.persiancalendar.utils

import android.content.Context
import java.util.Locale

/** The application context the Persian calendar widgets draw with (set by [initUtils]). */
internal var calendarContext: Context? = null
    private set

/** Week day initials, Saturday first (the Persian week). */
internal val persianWeekDayInitials = listOf("ش", "ی", "د", "س", "چ", "پ", "ج")

/**
 * Prepares the Persian calendar widgets; call once before showing a
 * [com.taltalia.eye.publico.widget.persiancalendar.CalendarPager].
 */
fun initUtils(context: Context) {
    calendarContext = context.applicationContext
}

/** A day number in the digits of the current language (Persian digits for Persian). */
internal fun formatNumber(number: Int): String {
    val text = number.toString()
    if (Locale.getDefault().language != "fa") return text
    return text.map { if (it in '0'..'9') ('۰' + (it - '0')) else it }.joinToString("")
}
