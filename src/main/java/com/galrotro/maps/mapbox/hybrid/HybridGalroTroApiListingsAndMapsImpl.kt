/*
 * Implements GalroTroApiMaps by calling GalroTroApiServiceMaps and converting each returned call
 * into an rx Single of MapGeometryResponse through CallMapper.fromCallCompat, looking maps up by
 * id or by URL.
 */
package com.galrotro.maps.mapbox.hybrid

import com.galrotro.android.rx.CallMapper
import com.galrotro.maps.GalroTroApiMaps
import com.galrotro.maps.contract.GalroTroApiServiceMaps
import com.galrotro.maps.model.response.MapGeometryResponse
import rx.Single

class HybridGalroTroApiListingsAndMapsImpl(
    private val galroTroApiServiceMaps: GalroTroApiServiceMaps,
) : GalroTroApiMaps {

    override fun map(mapId: String): Single<MapGeometryResponse> {
        // Both methods pass the same constant 1 as the service call's second argument.
        return CallMapper.fromCallCompat(galroTroApiServiceMaps.map(mapId, 1))
    }

    override fun mapByUrl(mapUrl: String): Single<MapGeometryResponse> {
        return CallMapper.fromCallCompat(galroTroApiServiceMaps.mapByUrl(mapUrl, 1))
    }
}
