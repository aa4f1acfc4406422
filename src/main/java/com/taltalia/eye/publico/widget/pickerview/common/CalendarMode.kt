/*
 * Lists the three calendar systems a picker can use: Gregorian, lunar and Persian.
 */
package com.taltalia.eye.publico.widget.pickerview.common

enum class CalendarMode {
    GREGORIAN,
    LUNAR,
    PERSIAN;
}
