/*
 * Points the Mapbox directions and a Retrofit client for Google directions at the SDK API's base
 * URL, then asks the map widget's interactor for three routes between two fixed points. The test
 * then checks the routes' durations against one another. Each route is an Rx stream, drained by
 * idling the Robolectric main looper between short sleeps.
 */
package com.galrotro.android.dayofevent.widgets

import android.os.Looper
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetInteractor.Source
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetModule
import com.galrotro.android.dayofevent.widgets.directions.TransitType
import com.galrotro.android.dayofevent.widgets.directions.google.GoogleMapsDirectionsApi
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The map widget's travel times to the venue: car and walking routes through Mapbox's directions,
 * transit through Google's, each worked out by the directions stand-ins from the two points.
 */
@RunWith(RobolectricTestRunner::class)
class MapWidgetDirectionsTest {

    @Test
    fun carWalkAndTransitTimesComeFromTheDirectionsServices() {
        // Started and reset before the SDK's base URL is read, so the directions requests below
        // have a server at that URL.
        GalroTroApiStandIn.start().reset()
        val sdk = SdkComponentManager.sdkComponent
        val baseUrl = sdk.sdkApi().baseUrl
        // The base URL reaches the Mapbox side through a system property. It is set before
        // Mapbox.getInstance and before any route is requested.
        System.setProperty("mapbox.directions.base_url", baseUrl.toString())
        Mapbox.getInstance(sdk.context(), "pk.test")
        // Gson reads the JSON bodies, and the RxJava2 adapter lets GoogleMapsDirectionsApi methods
        // return Rx types that getRoute can chain.
        val google = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(GoogleMapsDirectionsApi::class.java)
        // The interactor is handed the client built above, so Source.GOOGLE routes go to the same
        // base URL as the Mapbox ones.
        val interactor = MapWidgetModule().provideMapWidgetInteractor(google)
        // Point.fromLngLat takes longitude first, then latitude.
        val user = Point.fromLngLat(-117.40, 33.98)
        val venue = Point.fromLngLat(-117.3962, 33.9533)

        // Subscribes a TestObserver to one route and runs up to 200 rounds, each idling the main
        // looper. Until a value or error arrives, each round also sleeps 25 ms, which bounds the
        // wait near 5 s. single() fails if the stream gave no value or more than one, and !! fails
        // on a null duration.
        fun seconds(source: Source, type: TransitType): Long {
            val route = interactor.getRoute(source, sdk.context(), type, user, venue).test()
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (route.valueCount() == 0 && route.errorCount() == 0) Thread.sleep(25)
            }
            return route.values().single().durationSeconds!!
        }

        val car = seconds(Source.MAPBOX, TransitType.CAR)
        val walking = seconds(Source.MAPBOX, TransitType.WALKING)
        val transit = seconds(Source.GOOGLE, TransitType.PUBLIC_TRANS)
        // Car must fall in 200..400 s. Walking must be about eight times car (within 8 s), and
        // transit about 300 plus twice car (within 4 s). For a car time of 300, walking is near
        // 2400 and transit near 900.
        assertTrue(car in 200..400)
        assertEquals(car * 8.0, walking.toDouble(), 8.0)
        assertEquals(300 + car * 2.0, transit.toDouble(), 4.0)
    }
}
