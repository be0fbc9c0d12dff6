/*
 * Builds Firebase App Indexing view actions for events, venues and performers: each public method
 * appends the entity's id as one path segment to a base HTTP URI from Constants, then hands that
 * URL with the entity's title or name to Actions.newView.
 */
package com.galrotro.android.contract

import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.builders.Actions
import com.galrotro.android.constants.Constants
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.performer.Performer
import com.galrotro.domain.common.model.venue.Venue

object ActionHelper {

    @JvmStatic
    public fun fromEvent(event: Event): Action {
        // appendPath adds the id text as a single encoded segment, so id 42 gives the event base
        // URI followed by /42.
        val uri = Constants.HttpUris.EVENT.buildUpon().appendPath(event.id.toString()).build()
        return getAction(event.title, uri.toString())
    }

    @JvmStatic
    public fun fromVenue(venue: Venue): Action {
        val uri = Constants.HttpUris.VENUE.buildUpon().appendPath(venue.id.toString()).build()
        return getAction(venue.name, uri.toString())
    }

    @JvmStatic
    public fun fromPerformer(performer: Performer): Action {
        val uri = Constants.HttpUris.PERFORMER.buildUpon().appendPath(performer.id.toString()).build()
        return getAction(performer.name,uri.toString())
    }

    private fun getAction(name: String, url: String): Action {
        return Actions.newView(name, url)
    }

}
