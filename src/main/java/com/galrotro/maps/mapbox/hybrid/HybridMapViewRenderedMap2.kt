package com.galrotro.maps.mapbox.hybrid

// Reference to the first element of a pair.
internal object HybridMapViewRenderedMap2 : (Pair<*, *>) -> Any? {
    /**
     * Extracts the first value of a pair, discarding the second.
     */
    override fun invoke(pair: Pair<*, *>): Any? {
        return pair.first
    }
}
