package com.galrotro.kotlin.extensions

import kotlin.math.abs

/**
 * Count of decimal digits of the whole part (0 has one).
 */
val Number.digitCount: Int
    get() = abs(toLong()).toString().length

fun Int.roundDownToNearestMultiple(multiple: Int): Int = this - Math.floorMod(this, multiple)

fun Int.roundUpToNearestMultiple(multiple: Int): Int {
    val rest = Math.floorMod(this, multiple)
    return if (rest == 0) this else this + multiple - rest
}
