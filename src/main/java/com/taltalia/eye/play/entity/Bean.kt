/*
 * Holds one calendar cell's index, time text, and check and point flags.
 */
package com.taltalia.eye.play.entity

class Bean {

    var check: Boolean = false

    var index: Int = 0

    var time: String = ""

    var point: Boolean = false
}
