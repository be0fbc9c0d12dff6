package com.galrotro.android.dayofevent.repository

import android.content.Context

/** What the day-of-event screens remember on the device: the events whose tickets the user has seen. */
class DayOfEventRepositoryPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("sg_day_of_event", Context.MODE_PRIVATE)

    /**
     * No stored set reads as empty. The setter replaces the whole set, and apply writes it
     * asynchronously.
     */
    var viewedTickets: Set<String>
        get() = preferences.getStringSet(KEY_VIEWED_TICKETS, null).orEmpty()
        set(value) = preferences.edit().putStringSet(KEY_VIEWED_TICKETS, value).apply()

    private companion object {
        const val KEY_VIEWED_TICKETS = "viewed_tickets"
    }
}
