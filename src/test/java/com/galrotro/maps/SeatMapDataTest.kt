package com.galrotro.maps

import android.os.Looper
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.model.event.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The seat map's data for the seed event, through the seat map's graph over the app's SDK: the
 * venue configuration names the map's style, the geometry holds its sections and the listings
 * come with their prices.
 */
@RunWith(RobolectricTestRunner::class)
class SeatMapDataTest {

    @Test
    fun theSeedEventsMapDataComesFromTheApi() {
        // Reset so the seed event 9001 has its seed data.
        GalroTroApiStandIn.start().reset()
        val controller = SeatMapComponent.of(SdkComponentManager.sdkComponent).mapDataController(Event(id = 9001))
        // All three streams are subscribed before refreshAllData, so their values are caught.
        val mapConfig = controller.mapConfig().test()
        val geometry = controller.mapGeometry().test()
        val listings = controller.listings().test()

        controller.refreshAllData()
        // Polls for at most 200 rounds. It sleeps 25 ms only while geometry or listings are still
        // missing, so about 5 s at most.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (geometry.valueCount() == 0 || listings.valueCount() == 0) Thread.sleep(25)
        }

        assertEquals(
            "http://localhost:10031/2/maps/riverside-arena/style",
            mapConfig.values().single().sources?.mapboxgl?.styleUrls?.vector,
        )
        assertEquals(setOf("101", "102", "103", "104"), geometry.values().single().sections.keys)
        // Listings keep their order; section 101 holds two. These are all-in prices.
        assertEquals(
            listOf("101" to "95", "101" to "72", "102" to "175", "103" to "55", "104" to "230"),
            listings.values().single().listings.map { it.mapKey?.section to it.pricing.displayAllInPrice.toPlainString() },
        )
    }
}
