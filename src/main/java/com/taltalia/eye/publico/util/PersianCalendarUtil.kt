package com.taltalia.eye.publico.util

import com.taltalia.eye.publico.common.AppConfig
import io.github.persiancalendar.calendar.CivilDate
import io.github.persiancalendar.calendar.PersianDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates shown in the Persian (solar hijri) calendar when the app is set to it
 * (AppConfig.IS_USE_PERSIAN_CALENDAR), and Gregorian otherwise. Stored and sent dates are always
 * Gregorian ("yyyy-MM-dd[ HH:mm:ss]"); the display form keeps the same layout with the Persian
 * year, month and day.
 */
object PersianCalendarUtil {
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    private fun splitDate(text: String): Triple<Int, Int, Int>? {
        val parts = text.trim().split(" ")[0].split("-", "/")
        if (parts.size < 3) return null
        return try {
            Triple(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        } catch (e: NumberFormatException) {
            null
        }
    }

    private fun timePart(text: String): String {
        val parts = text.trim().split(" ")
        return if (parts.size > 1) " " + parts[1] else ""
    }

    private fun format(year: Int, month: Int, day: Int) = String.format(Locale.US, "%04d-%02d-%02d", year, month, day)

    /**
     * The display form of a Gregorian date (and time) text.
     */
    fun toMatchDateStr(gregorian: String?): String {
        if (gregorian == null) return ""
        if (!AppConfig.IS_USE_PERSIAN_CALENDAR) return gregorian
        val (y, m, d) = splitDate(gregorian) ?: return gregorian
        val persian = PersianDate(CivilDate(y, m, d).toJdn())
        return format(persian.year, persian.month, persian.dayOfMonth) + timePart(gregorian)
    }

    fun toMatchDateStr(date: Date?): String {
        if (date == null) return ""
        return toMatchDateStr(SimpleDateFormat(DATE_TIME, Locale.US).format(date))
    }

    /**
     * The display form of a Gregorian date text (as toMatchDateStr).
     */
    fun toPersiaDateStr(gregorian: String?): String = toMatchDateStr(gregorian)

    /**
     * The Gregorian form of a display date (and time) text.
     */
    fun toGregorianDateStr1(display: String?): String {
        if (display == null) return ""
        if (!AppConfig.IS_USE_PERSIAN_CALENDAR) return display
        val (y, m, d) = splitDate(display) ?: return display
        val civil = CivilDate(PersianDate(y, m, d).toJdn())
        return format(civil.year, civil.month, civil.dayOfMonth) + timePart(display)
    }

    /**
     * The Gregorian "yyyy-MM-dd" of a julian day number.
     */
    fun toGregorianDateStr(jdn: Long): String {
        val civil = CivilDate(jdn)
        return format(civil.year, civil.month, civil.dayOfMonth)
    }

    /**
     * The Gregorian days ("yyyy-MM-dd") of a Persian month.
     */
    fun toGregorianMonthRange(year: Int, month: Int): List<String> {
        val first = PersianDate(year, month, 1).toJdn()
        val next = if (month == 12) PersianDate(year + 1, 1, 1).toJdn() else PersianDate(year, month + 1, 1).toJdn()
        return (first until next).map { toGregorianDateStr(it) }
    }

    /**
     * A time stamp (milliseconds) as "yyyy-MM-dd HH:mm:ss" (Gregorian).
     */
    fun stampToTime(timeMillis: Long): String? = SimpleDateFormat(DATE_TIME, Locale.US).format(Date(timeMillis))
}
