/*
 * Opens SeatMapActivity for event 9001 against a freshly reset GalroTroApiStandIn server. It
 * checks what the rendered map and mapView's listing streams show. Markers are read back from the
 * Mapbox map's rendered features, so every check waits for rendering to catch up. Filters are set
 * through filtersController, and taps are sent as touch events at the marker's projected screen
 * position.
 */
package com.galrotro.maps

import android.content.Intent
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.maps.model.listing.CurrentMinMaxPrice
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType
import com.galrotro.maps.util.HybridMapViewUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * The seat map of the seed event in its host: its sections' markers with the stand-in API's
 * listings and prices; a quantity or price filter leaves only the listings and markers that pass;
 * a tap on a section's marker selects that section's listings and shows its price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp")
class SeatMapTest {

    @Test
    fun theSeedEventsSectionsShowWithTheirListingsPrices() {
        val host = open()
        // Subscribing before the wait records every emission after opening, so the last value is
        // the current list.
        val shown = host.mapView.listings().test()
        waitFor { shown.values().lastOrNull()?.listings?.size == 5 && host.markers().size == 4 }

        assertEquals(setOf("101", "102", "103", "104"), host.markers().toSet())
        assertEquals(
            setOf("L1" to "80", "L2" to "60", "L3" to "150", "L4" to "45", "L5" to "200"),
            shown.values().last().listings.map { it.id to it.pricing.displayBasePrice.toPlainString() }.toSet(),
        )
    }

    @Test
    fun aQuantityOrPriceFilterLeavesTheListingsAndMarkersThatPass() {
        val host = open()
        val shown = host.mapView.listings().test()
        waitFor { host.markers().size == 4 }

        // Four tickets leaves L2 and L5, and with them only markers 101 and 104.
        host.filtersController.setNumTickets(4)
        waitFor { shown.values().lastOrNull()?.listings?.map { it.id }?.toSet() == setOf("L2", "L5") && host.markers().toSet() == setOf("101", "104") }

        // The ticket count is cleared with 0 first, so that only the price cap applies: L1, L2 and
        // L4 (80, 60, 45) stay, while L3 at 150 and L5 at 200 go.
        host.filtersController.setNumTickets(0)
        host.filtersController.setPrices(CurrentMinMaxPrice(_max = BigDecimal(100)))
        waitFor { shown.values().lastOrNull()?.listings?.map { it.id }?.toSet() == setOf("L1", "L2", "L4") && host.markers().toSet() == setOf("101", "103") }
    }

    @Test
    fun aTapOnASectionMarkerSelectsItsListingsAndShowsItsPriceInTheTooltip() {
        val host = open()
        val selected = host.mapView.selectedMarkerListings().test()
        waitFor { host.markers().size == 4 }

        // The marker's geographic point is projected to screen pixels, so the tap lands where the
        // map drew it.
        val point = host.markerFeatures().first { it.getStringProperty("mk") == "102" }.geometry() as Point
        val marker = host.map().projection.toScreenLocation(LatLng(point.latitude(), point.longitude()))
        val down = SystemClock.uptimeMillis()
        // A down and an up 50 ms later at the same spot make one tap.
        host.mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, marker.x, marker.y, 0))
        host.mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, marker.x, marker.y, 0))
        waitFor { selected.valueCount() > 0 }

        // Section 102 holds only L3, whose base price 150 shows in the tooltip as $150.
        assertEquals(listOf("L3"), selected.values().last().listings?.map { it.id })
        waitFor { host.mapView.texts().isNotEmpty() }
        assertEquals(listOf("$150"), host.mapView.texts())
    }

    /** The texts shown in the view's tree (the map draws its markers and labels itself; the tooltip is a view). */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOfNotNull(text.toString().ifEmpty { null })
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Each open resets the server first, so every test starts from the same listings.
     */
    private fun open(): SeatMapActivity {
        GalroTroApiStandIn.start().reset()
        val intent = Intent().putExtra(SeatMapActivity.EXTRA_EVENT_ID, "9001")
        return Robolectric.buildActivity(SeatMapActivity::class.java, intent).setup().get()
    }

    /**
     * Throws if the map is not ready; it is called only after markers have appeared.
     */
    private fun SeatMapActivity.map(): MapboxMap = mapView.mapboxMap.value!!.map

    /** The keys of the section markers (points; the section shapes are polygons) that the map shows over its whole view. */
    private fun SeatMapActivity.markers(): List<String> = markerFeatures().map { it.getStringProperty("mk") }

    private fun SeatMapActivity.markerFeatures(): List<Feature> {
        // Before the map is ready there are no markers, so waits on markers().size just keep
        // going.
        val map = mapView.mapboxMap.value?.map ?: return emptyList()
        val layers = HybridMapViewUtils.getActiveMarkerLayersClick(map, HybridSeatingChartType.SECTION_ROW)
        // Queries the whole view's bounds within the active section-and-row marker layers.
        return map.queryRenderedFeatures(RectF(0f, 0f, mapView.width.toFloat(), mapView.height.toFloat()), *layers).filter { it.geometry() is Point }
    }
}
