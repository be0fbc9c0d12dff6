package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.widgets.directions.MapWidgetController
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes

/** Shows the map's loading on its hover view and hands its travel times and permission state to the presenter. */
internal class MapControllerListener(private val fragment: EventTicketsFragment) : MapWidgetController.Listener {
    /**
     * mapHoverView may be null, before the view exists or after it is gone; these calls then do
     * nothing.
     */
    override fun onLoadingStart() {
        fragment.mapHoverView?.onLoadingStart()
    }

    override fun onLoadingFinish() {
        fragment.mapHoverView?.onLoadingFinish()
    }

    override fun onTravelTimesUpdated(transitTimes: TransitTimes) {
        fragment.updateMapData(transitTimes)
    }

    /**
     * The hover view is disabled first, then the presenter is updated with no travel times.
     */
    override fun onRequiredPermissionsNotGranted() {
        fragment.mapHoverView?.setDisabledState()
        fragment.updateMapData()
    }
}
