/*
 * Closed set of map display states; only Error carries data, a retry action.
 */
package com.galrotro.maps.hybrid

sealed class HybridMapState {

    object Loading : HybridMapState()

    object Loaded : HybridMapState()

    object NoMapWithSectionOrRowImages : HybridMapState()

    object NoMap : HybridMapState()

    data class Error(val retry: () -> Unit) : HybridMapState()
}
