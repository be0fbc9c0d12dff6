/*
 * Overrides the geocoder library's request step to fetch the geocode URL with OkHttp through a
 * Firebase Performance-traced call and parse the JSON body into a GeocodeResponse using the given
 * Gson.
 */
package com.galrotro.android.location.geocoder

import com.google.code.geocoder.Geocoder
import com.google.code.geocoder.GeocoderLogger
import com.google.code.geocoder.model.GeocodeResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpGeocoder(logger: GeocoderLogger) : Geocoder(logger) {

    /**
     * One client per geocoder instance, reused for every request.
     */
    private val mOkHttpClient: OkHttpClient = OkHttpClient()

    override fun request(gson: Gson, urlString: String): GeocodeResponse {
        val request = Request.Builder()
            .url(urlString)
            .get()
            .build()

        val okResponse = FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request))
        val body = okResponse.body!!
        return gson.fromJson(body.string(), GeocodeResponse::class.java)
    }
}
