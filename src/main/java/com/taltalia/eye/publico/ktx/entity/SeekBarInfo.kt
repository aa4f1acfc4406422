/*
 * Mutable holder for a seek bar's min, max and current value, plus a flag for showing the value.
 */
package com.taltalia.eye.publico.ktx.entity

data class SeekBarInfo(
	var min: Int,
	var max: Int,
	var current: Int,
	var isShowValue: Boolean = false
)
