/*
 * Holds the event tickets screen state as immutable data classes: the top-level model bundles
 * ticket and widget responses, the transfer/sell controller model, and nested map, Spotify and
 * weather state. Because every class is a data class, a change is made by copying with altered
 * fields, nested models included, rather than by mutating.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import arrow.core.None

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellController
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes
import com.galrotro.android.dayofevent.widgets.directions.TransitType
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetView
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause
import com.galrotro.domain.common.model.LatLonLocation

/**
 * Only clientId lacks a default, so the smallest valid instance is EventTicketsViewModel(clientId
 * = ...). Nullable fields default to null and the flags default to false.
 */
data class EventTicketsViewModel(
    val header: EventTicketsHeaderViewModel? = null,
    val eventTicketsData: DayOfEventData<EventTicketsResponse>? = null,
    val widgetData: DayOfEventData<WidgetsResponse>? = null,
    val transferSellModel: EventTicketsTransferSellController.Model = EventTicketsTransferSellController.Model(),
    val mapData: MapData = MapData(),
    val spotifyData: SpotifyData = SpotifyData(),
    val weatherData: WeatherData = WeatherData(),

    val location: LatLonLocation? = null,
    val hasNetwork: Boolean = false,
    val brightnessModeEnabled: Boolean = false,
    val clientId: String
) {

    /**
     * Transit times start as None in all three slots, and CAR is the default selection.
     */
    data class MapData(
        val settling: Boolean = false,
        val hasPermissions: Boolean = false,
        val mapTransitTimes: TransitTimes = TransitTimes(None, None, None),
        val currentSelection: TransitType = TransitType.CAR,
        val lyftData: LyftData = LyftData()
    ) {
        /**
         * Nothing ties loaded to the two nullable fields; each one is set independently.
         */
        data class LyftData(
            val loaded: Boolean = false,
            val costEstimate: LyftCostEstimate? = null,
            val eta: LyftEta? = null
        )
    }

    /**
     * currentTrackIndex starts at 0 and is not range-checked here.
     */
    data class SpotifyData(
        val playPause: PlayPause = InteropSpotifyWidgetView.DEFAULT_PLAY_PAUSE_STATE,
        val currentTrackIndex: Int = 0
    )

    data class WeatherData(
        val showAttribution: Boolean = false
    )
}
