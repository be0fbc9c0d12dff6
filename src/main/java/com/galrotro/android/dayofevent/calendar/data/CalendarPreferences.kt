package com.galrotro.android.dayofevent.calendar.data

import android.content.Context

/** The calendar that the user chose for events they add; none until they choose one. */
class CalendarPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("sg_calendar", Context.MODE_PRIVATE)

    val userCalendarId: Long?
        get() = preferences.getLong(KEY_CALENDAR_ID, NONE).takeUnless { it == NONE }

    fun setUserCalendarId(id: Long) {
        // apply writes to disk in the background, but the getter sees the new id at once.
        preferences.edit().putLong(KEY_CALENDAR_ID, id).apply()
    }

    private companion object {
        const val KEY_CALENDAR_ID = "user_calendar_id"
        const val NONE = -1L
    }
}
