package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context
import android.content.Intent
import android.net.Uri
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.galrotro.android.dayofevent.api.model.core.Venue
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse

object MapWidgetIntentFactory {
    /**
     * A maps app's view of the venue (the directions' place, labelled with their title); none
     * without a context or an app that shows it.
     */
    fun getMapIntent(context: Context?, data: WidgetsResponse.Widget.Directions.Data): Option<Intent> {
        context ?: return None
        val place = "${data.location.coordinates.lat},${data.location.coordinates.lon}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$place?q=$place(${Uri.encode(data.title.primary.orEmpty())})"))
        return if (intent.resolveActivity(context.packageManager) != null) Some(intent) else None
    }

    /** A maps app's search for the [venue] by its name and place (a helpful link's directions carry no coordinates). */
    fun getMapIntent(context: Context, venue: Venue): Option<Intent> {
        val place = listOfNotNull(venue.name, venue.city, venue.state).joinToString(", ")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(place)}"))
        return if (intent.resolveActivity(context.packageManager) != null) Some(intent) else None
    }
}
