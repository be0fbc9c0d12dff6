/*
 * Folds a list of at most two condition responses into one LocalNotification condition in a single
 * pass. The pass keeps two pieces of state: the geofence seen so far and the condition built so
 * far. A time response creates a plain or geofenced time condition, depending on whether a
 * geofence was already stored. A geofence that arrives after a time condition rewraps it as the
 * geofenced variant, which is why input order does not change the result. After the loop, a lone
 * geofence is rejected and an empty list falls back to an ExactTime taken from the date factory.
 */
package com.galrotro.android.dayofevent.notifications.mapper

import com.galrotro.android.dayofevent.notifications.api.ConditionResponse
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException.IncompatibleConditionsException
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException.RepeatedConditionException
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException.UnknownConditionException
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.utilities.DateFactory

import javax.inject.Inject

/**
 * Maps event ticket conditions to local notification conditions.
 *
 * Multiple conditions are supported (see below) but, order does not matter
 * E.g.
 * [TimeWindowResponse, GeofenceResponse] === [GeofenceResponse, TimeWindowResponse]
 *
 * Supported combinations:
 *   TimeWindow / ExactTime
 *   TimeWindow / ExactTime + Geofence
 *
 * Unsupported (will throw exception):
 *   More than two conditions
 *   Time + Time (TimeWindow + ExactTime, TimeWindow + TimeWindow, ExactTime + ExactTime)
 *   Geofence
 *   Geofence + Geofence
 *
 * Other considerations:
 *   - When no conditions are provided, set a condition with [LocalNotification.Condition.ExactTime] to be delivered
 *     immediately.
 *
 */
class DayOfEventConditionMapperImpl
@Inject constructor(
    private val dateFactory: DateFactory
) : DayOfEventConditionMapper {

    // Throws on the first offending element, so the exception type depends on order. For example,
    // [ExactTime, Unknown] throws UnknownConditionException, while any three-element list throws
    // IncompatibleConditionsException before any element is read.
    override fun mapToCondition(conditions: List<ConditionResponse>): LocalNotification.Condition {
        if (conditions.size > 2) {
            throw IncompatibleConditionsException()
        }

        // Stores a geofence seen before any time condition, so a later time response can be built
        // directly as its geofenced variant.
        var geofenceResponse: ConditionResponse.GeofenceResponse? = null
        // Stays null until a time condition is read, then holds the plain or geofenced result.
        var notificationCondition: LocalNotification.Condition? = null
        conditions.forEach { conditionResponse ->
            when (conditionResponse) {
                is ConditionResponse.ExactTimeResponse -> {
                    // Copying the var into a local val lets the branches smart cast it. Any
                    // existing condition means this is a second time condition: it is rejected as
                    // repeated when it is the same kind and as incompatible otherwise.
                    notificationCondition = when (val condition = notificationCondition) {
                        null -> {
                            // Uses the local time and falls back to the plain time only when the
                            // local one is null.
                            val time = conditionResponse.localTime ?: conditionResponse.time
                            geofenceResponse?.let {
                                LocalNotification.Condition.GeofencedExactTime(
                                    radius = it.radius,
                                    latitude = it.coordinates.latitude,
                                    longitude = it.coordinates.longitude,
                                    scheduleAt = time
                                )
                            } ?: LocalNotification.Condition.ExactTime(
                                scheduleAt = time
                            )
                        }
                        is LocalNotification.Condition.GeofencedTimeWindow,
                        is LocalNotification.Condition.GeofencedExactTime,
                        is LocalNotification.Condition.TimeWindow -> throw IncompatibleConditionsException()
                        is LocalNotification.Condition.ExactTime -> throw RepeatedConditionException()
                    }
                }
                is ConditionResponse.TimeWindowResponse -> {
                    notificationCondition = when (val condition = notificationCondition) {
                        null -> {
                            // Start and end fall back independently, so a window may combine a
                            // local start with a plain end.
                            val startTime = conditionResponse.localStartTime ?: conditionResponse.startTime
                            val endTime = conditionResponse.localEndTime ?: conditionResponse.endTime
                            geofenceResponse?.let {
                                LocalNotification.Condition.GeofencedTimeWindow(
                                    radius = it.radius,
                                    latitude = it.coordinates.latitude,
                                    longitude = it.coordinates.longitude,
                                    scheduleAt = startTime,
                                    deliverBy = endTime
                                )
                            } ?: LocalNotification.Condition.TimeWindow(
                                scheduleAt = startTime,
                                deliverBy = endTime
                            )
                        }
                        is LocalNotification.Condition.GeofencedTimeWindow,
                        is LocalNotification.Condition.GeofencedExactTime,
                        is LocalNotification.Condition.ExactTime -> throw IncompatibleConditionsException()
                        is LocalNotification.Condition.TimeWindow -> throw RepeatedConditionException()
                    }
                }
                is ConditionResponse.GeofenceResponse -> {
                    // A second geofence is rejected whichever element came first, e.g. [Geofence,
                    // Geofence].
                    if (geofenceResponse != null) throw RepeatedConditionException()
                    geofenceResponse = conditionResponse
                    // we have to set the type here otherwise smart cast fails
                    notificationCondition = when (val condition = notificationCondition) {
                        // No time condition yet, so this keeps null. The stored geofence is then
                        // applied when a time response arrives, or rejected after the loop.
                        null -> null
                        is LocalNotification.Condition.GeofencedTimeWindow,
                        is LocalNotification.Condition.GeofencedExactTime -> throw RepeatedConditionException()
                        is LocalNotification.Condition.ExactTime -> {
                            // Trace [ExactTime(t), Geofence]: the first element produced
                            // ExactTime(t), and this branch rebuilds it as GeofencedExactTime with
                            // the geofence's radius and coordinates and the same t.
                            LocalNotification.Condition.GeofencedExactTime(
                                radius = conditionResponse.radius,
                                latitude = conditionResponse.coordinates.latitude,
                                longitude = conditionResponse.coordinates.longitude,
                                scheduleAt = condition.scheduleAt
                            )
                        }
                        is LocalNotification.Condition.TimeWindow -> {
                            // Keeps both ends of the existing window and adds the geofence's
                            // radius and coordinates.
                            LocalNotification.Condition.GeofencedTimeWindow(
                                radius = conditionResponse.radius,
                                latitude = conditionResponse.coordinates.latitude,
                                longitude = conditionResponse.coordinates.longitude,
                                scheduleAt = condition.scheduleAt,
                                deliverBy = condition.deliverBy
                            )
                        }
                    }
                }
                // EventTicketNotificationSource drops a notification that hits this exception
                // without reporting it.
                ConditionResponse.Unknown -> throw UnknownConditionException()
            }
        }
        // A geofence alone, e.g. [Geofence], leaves nothing to schedule and is rejected here.
        if (notificationCondition == null && geofenceResponse != null) {
            throw IncompatibleConditionsException()
        }
        // Only an empty list reaches this point, because every non-empty list either built a
        // condition or threw above. The result is a condition scheduled at the date factory's
        // current time.
        if (notificationCondition == null) {
            notificationCondition =
                LocalNotification.Condition.ExactTime(
                    scheduleAt = dateFactory.getNow()
                )
        }

        // The var is captured and reassigned inside the forEach lambda, so the compiler cannot
        // smart cast it. The fallback above guarantees it is non-null here.
        return notificationCondition!!
    }
}
