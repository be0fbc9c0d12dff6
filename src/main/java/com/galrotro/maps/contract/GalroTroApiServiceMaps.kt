/*
 * Declares Retrofit calls that fetch map geometry with a requested points count, addressed either
 * by map id or by full URL.
 */
package com.galrotro.maps.contract

import com.galrotro.maps.model.response.MapGeometryResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface GalroTroApiServiceMaps {

    @GET("maps/{id}.json")
    fun map(
        @Path("id") mapId: String,
        @Query("points") points: Int
    ): Call<MapGeometryResponse>

    @GET
    fun mapByUrl(
        @Url mapUrl: String,
        @Query("points") points: Int
    ): Call<MapGeometryResponse>
}
