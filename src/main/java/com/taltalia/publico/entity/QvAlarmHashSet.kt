/*
 * Holds a set of strings plus a mode string, allOrNone, which is ALL, NONE or empty for an
 * explicit list; contains and toString check the mode first, and add or remove update it.
 */
package com.taltalia.publico.entity

import java.util.HashSet

class QvAlarmHashSet(private var allOrNone: String) : HashSet<String>() {
    companion object {
        const val ALL = "ALL"
        const val NONE = "NONE"
    }

    init {
        // addAll goes through the overridden add, so parsing a list like "a,b" sets the mode to
        // empty.
        if (allOrNone != ALL && allOrNone != NONE) addAll(allOrNone.split(","))
    }

    override fun add(element: String): Boolean {
        allOrNone = ""
        return super.add(element)
    }

    override fun contains(element: String): Boolean {
        if (allOrNone == ALL) return true
        if (allOrNone == NONE) return false
        return !super.contains(element)
    }

    override fun remove(element: String): Boolean {
        val result = super.remove(element)
        allOrNone = if (isEmpty()) ALL else ""
        return result
    }

    override fun toString(): String {
        if (allOrNone == ALL) return ALL
        if (allOrNone == NONE) return NONE
        if (isEmpty()) return ALL
        return joinToString(",") { it }
    }
}
