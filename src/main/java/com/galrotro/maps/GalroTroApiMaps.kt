/*
 * Fetches map geometry through Rx Single calls, either by map id or by URL.
 */
package com.galrotro.maps

import com.galrotro.maps.model.response.MapGeometryResponse
import rx.Single

@JvmSuppressWildcards
interface GalroTroApiMaps {
    fun map(mapId: String): Single<MapGeometryResponse>
    fun mapByUrl(mapUrl: String): Single<MapGeometryResponse>
}
