/*
 * Small numeric helpers used for map coordinates.
 */
package com.galrotro.maps.util

public object MapsMathUtil {

    @JvmStatic
    public fun clamp(min: Double, value: Double, max: Double): Double {
        // Raises value to at least min, then caps it at max: clamp(-90.0, 120.0, 90.0) is 90.0.
        return min.coerceAtLeast(value).coerceAtMost(max)
    }

    @JvmStatic
    public fun avg(l: Double, r: Double): Double {
        return (l + r) / 2
    }
}
