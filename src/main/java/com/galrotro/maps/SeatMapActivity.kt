/*
 * Builds the seat map in onCreate from the seat map graph that is shared per SDK component. It
 * then forwards each lifecycle callback to the map view: after super while starting and resuming,
 * and before super while pausing, stopping and destroying.
 */
package com.galrotro.maps

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import arrow.core.toOption
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.Disposable
import com.galrotro.android.mapbox.MapboxInitializer
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.helper.PricingHelperImpl
import com.galrotro.maps.hybrid.HybridListingFiltersController
import com.galrotro.maps.mapbox.hybrid.HybridMapView
import com.galrotro.maps.mapbox.hybrid.HybridModelConverterCache

/**
 * The seat map's host, the shortest that [HybridMapView]'s contract asks for: Mapbox set up, the
 * map of the event named by [EXTRA_EVENT_ID] with its data and filtered listings from
 * [SeatMapComponent], and the activity's lifecycle forwarded to the view. A tapped marker's first
 * listing is highlighted, so its price shows in the view's tooltip.
 */
class SeatMapActivity : FragmentActivity() {

    /**
     * Readable from outside once onCreate has run; reading it earlier throws.
     */
    lateinit var mapView: HybridMapView
        private set

    lateinit var filtersController: HybridListingFiltersController
        private set

    private lateinit var selection: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapboxInitializer.init(this)
        val sdk = SdkComponentManager.sdkComponent
        val graph = SeatMapComponent.of(sdk)
        // The launching intent must carry the event id as a decimal string, or onCreate throws.
        // The event holds only this id; its title and taxonomy keep their defaults.
        val event = Event(id = intent.getStringExtra(EXTRA_EVENT_ID)!!.toLong())
        val mapData = graph.mapDataController(event)
        // No pricing option is set, so listings are priced without fees. The same helper goes to
        // the filters, the bucket mapper and the view, so all of them show the same prices.
        val pricingHelper = PricingHelperImpl()
        filtersController = graph.filtersController(mapData, pricingHelper)

        mapView = HybridMapView(this).also { it.logger = sdk.logger() }
        setContentView(mapView)
        mapView.onCreate(savedInstanceState)
        mapView.setMapDataController(
            mapData,
            graph.bucketMapper(filtersController, mapData, pricingHelper),
            pricingHelper,
            HybridModelConverterCache(),
            BehaviorRelay.createDefault(event),
        )
        // When the tapped marker has no listings, nothing is highlighted.
        selection = mapView.selectedMarkerListings().subscribe { selected ->
            selected.listings?.firstOrNull()?.let { mapView.highlightListing(it.toOption()) }
        }
        // Data is requested only after the view and the bucket mapper are wired to the controller.
        mapData.refreshAllData()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        // The selection subscription is ended before the view is destroyed.
        selection.dispose()
        mapView.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_EVENT_ID = "event_id"
    }
}
