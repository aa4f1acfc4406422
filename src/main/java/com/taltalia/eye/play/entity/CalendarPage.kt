/*
 * Groups the Bean cells that make up one calendar page.
 */
package com.taltalia.eye.play.entity

data class CalendarPage(val dateRange: List<Bean>)
