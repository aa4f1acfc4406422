package com.taltalia.eye.account.common

/**
 * One choice of how long an authenticator check is remembered on this phone: its [type]
 * (1 day, 2 week, 3 month, 4 three months), the [title] shown in the list and whether it is the
 * [select]ed default.
 */
data class GoogleTime(val type: Int, val title: String, var select: Boolean)
