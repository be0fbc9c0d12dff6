package com.galrotro.maps.mapbox.hybrid

import arrow.core.Some

// Reference to the value held by a Some.
internal object HybridMapViewViewportBuckets22 : (Some<*>) -> Any? {
    /**
     * Unwraps the value held by the Some.
     */
    override fun invoke(some: Some<*>): Any? {
        return some.t
    }
}
