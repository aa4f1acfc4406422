package com.taltalia.qvmvvm.core.base

/** True for the success result code 0. */
fun Int.retSuccess(): Boolean = this == 0
