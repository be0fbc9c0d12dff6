/*
 * Holds mutable frame-rate figures; min starts at the largest Double and mean at zero.
 */
package com.galrotro.maps.util

public data class MapStats(
    public var minFps: Double = Double.MAX_VALUE,
    public var maxFps: Double = Double.MIN_VALUE,
    public var meanFps: Double = 0.0,
)
