package com.galrotro.kotlin.extensions

import kotlin.math.abs

/**
 * Count of decimal digits of the whole part (0 has one).
 */
val Number.digitCount: Int
    get() = abs(toLong()).toString().length

/**
 * floorMod keeps the rest non-negative: -7 rounded down to a multiple of 5 gives -10, and 7 gives
 * 5.
 */
fun Int.roundDownToNearestMultiple(multiple: Long): Long = this - Math.floorMod(toLong(), multiple)

fun Int.roundUpToNearestMultiple(multiple: Long): Long {
    val rest = Math.floorMod(toLong(), multiple)
    return if (rest == 0L) toLong() else this + multiple - rest
}
