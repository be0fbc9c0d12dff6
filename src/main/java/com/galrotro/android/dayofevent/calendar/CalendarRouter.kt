package com.galrotro.android.dayofevent.calendar

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.galrotro.android.dayofevent.calendar.data.CalendarEvent
import com.galrotro.android.dayofevent.calendar.data.CalendarPreferences
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Adds an event to the user's calendar: an insert intent that the calendar app opens, filled with
 * the event, in the calendar the user chose (if any).
 */
class CalendarRouter(private val calendarPreferences: CalendarPreferences) {

    /** The insert intent; none when no app on the device takes it. */
    fun getAddEventToCalendarIntent(context: Context, event: CalendarEvent): Intent? {
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startMillis)
            .putExtra(CalendarContract.Events.DESCRIPTION, context.getString(R.string.sg_add_to_calendar_added_by_galrotro_app))
        // A venue with a name and a city or state gets the combined location string; with only one
        // of them it gets that one alone. With neither it gets an empty string. For example, city
        // "Austin" with no state gives the place "Austin".
        event.location?.let { venue ->
            val place = listOfNotNull(venue.city, venue.state).joinToString(", ")
            intent.putExtra(
                CalendarContract.Events.EVENT_LOCATION,
                if (venue.name != null && place.isNotEmpty()) context.getString(R.string.sg_add_to_calendar_location, venue.name, place) else venue.name ?: place,
            )
        }
        // With no calendar chosen, the extra is left out entirely rather than set to a
        // placeholder.
        calendarPreferences.userCalendarId?.let { intent.putExtra(CalendarContract.Events.CALENDAR_ID, it) }
        // resolveActivity is null when nothing handles the intent, so callers get null instead of
        // an ActivityNotFoundException from starting it.
        return intent.takeIf { it.resolveActivity(context.packageManager) != null }
    }
}

/** Tells the screens which calendar the user picked (by its id), so that they add the event there. */
class CalendarSelectNotifier {
    /**
     * A publish relay keeps nothing: subscribers get only the ids picked after they subscribe, and
     * it never completes or errors.
     */
    private val selected = PublishRelay.create<Long>()

    /**
     * Exposed only as an Observable, so screens can listen but only notifyCalendarSelected can
     * emit.
     */
    val onCalendarSelected: Observable<Long> = selected

    fun notifyCalendarSelected(calendarId: Long) = selected.accept(calendarId)
}
