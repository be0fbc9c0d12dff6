/*
 * Checks the condition mapper against API-shaped JSON. Each case wraps JSON fragments in an array
 * and parses them with the standard Gson into a condition list, then compares the mapper's result
 * or the exception it throws. The mapper gets a date factory pinned to one instant, so the
 * empty-list case can be compared exactly. The three fragments below are reused in different
 * orders and counts to cover ordering, repetition and mixes.
 */
package com.galrotro.android.dayofevent.notifications

import com.galrotro.android.dayofevent.notifications.api.ConditionResponse
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapperImpl
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.localnotifications.core.model.LocalNotification.Condition
import com.galrotro.android.utilities.DateFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/**
 * The rules that map an event notification's conditions (as the API's JSON names them) to one
 * local notification condition: one time condition, optionally with one geofence, in any order.
 */
class DayOfEventConditionMapperRulesTest {
    /**
     * A fixed instant, so the no-condition case yields a Date equal to this one.
     */
    private val now = Date(1_000)
    /**
     * Overrides getNow so the mapper never reads the real clock.
     */
    private val mapper = DayOfEventConditionMapperImpl(object : DateFactory() {
        override fun getNow() = now
    })

    /**
     * Wraps comma-separated JSON objects in brackets, so "$window, $geofence" parses as a
     * two-element list in that order. A type Gson does not match comes back as
     * ConditionResponse.Unknown, as the last assertion checks.
     */
    private fun conditions(json: String): List<ConditionResponse> =
        GalroTroGson.standardGson.fromJson("[$json]", Array<ConditionResponse>::class.java).toList()

    /**
     * Carries both time and local_time; the tests expect the mapped ExactTime to take local_time,
     * read back as localTime.
     */
    private val exact = """{"type": "exact_time", "time": "2027-01-17T02:00:00", "local_time": "2027-01-16T18:00:00"}"""
    private val window = """{"type": "time_window", "start_time": "2027-01-17T01:30:00", "end_time": "2027-01-17T06:00:00"}"""
    private val geofence = """{"type": "geofence", "radius": 300, "coordinates": {"lat": 33.95, "lon": -117.39}}"""

    @Test
    fun aTimeConditionMapsAloneOrWithAGeofenceInEitherOrder() {
        // The expected Date comes from parsing the same fragment the mapper sees, not from one
        // built by hand.
        val local = conditions(exact).single() as ConditionResponse.ExactTimeResponse
        assertEquals(Condition.ExactTime(local.localTime!!), mapper.mapToCondition(listOf(local)))

        // Start and end likewise come from the parsed window, so the expectation follows the
        // parser's date handling.
        val (start, end) = (conditions(window).single() as ConditionResponse.TimeWindowResponse).let { it.startTime to it.endTime }
        // Radius, latitude and longitude are the geofence fragment's values; radius 300 is
        // compared as 300.0.
        val fenced = Condition.GeofencedTimeWindow(300.0, 33.95, -117.39, start, end)
        assertEquals(fenced, mapper.mapToCondition(conditions("$window, $geofence")))
        // The same pair reversed must give an equal condition.
        assertEquals(fenced, mapper.mapToCondition(conditions("$geofence, $window")))
        // A geofence with an exact time gives the geofenced exact-time variant, again with the
        // local time.
        assertEquals(Condition.GeofencedExactTime(300.0, 33.95, -117.39, local.localTime!!), mapper.mapToCondition(conditions("$geofence, $exact")))
    }

    @Test
    fun noConditionMeansNow() {
        // An empty list maps to an exact time of the factory's now, here Date(1_000).
        assertEquals(Condition.ExactTime(now), mapper.mapToCondition(emptyList()))
    }

    @Test
    fun unsupportedCombinationsAreRefused() {
        // Returns the thrown exception so each case can check its subtype.
        fun refused(json: String) = assertThrows(UnmappableConditionException::class.java) { mapper.mapToCondition(conditions(json)) }

        // A geofence alone has no time to pair with.
        assertTrue(refused(geofence) is UnmappableConditionException.IncompatibleConditionsException)
        assertTrue(refused("$exact, $window") is UnmappableConditionException.IncompatibleConditionsException)
        // Three conditions are refused as incompatible even though a valid pair is among them.
        assertTrue(refused("$window, $geofence, $exact") is UnmappableConditionException.IncompatibleConditionsException)
        // The same type twice is reported as repeated, not incompatible.
        assertTrue(refused("$exact, $exact") is UnmappableConditionException.RepeatedConditionException)
        assertTrue(refused("$geofence, $geofence") is UnmappableConditionException.RepeatedConditionException)
        // One unknown type refuses the whole list, even next to a valid exact time.
        assertTrue(refused("""$exact, {"type": "beacon"}""") is UnmappableConditionException.UnknownConditionException)
        assertTrue(conditions("""{"type": "beacon"}""").single() == ConditionResponse.Unknown)
    }
}
