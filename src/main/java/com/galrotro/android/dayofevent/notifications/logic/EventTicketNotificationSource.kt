/*
 * Turns each ticket response emitted by the event tickets API into a NotificationGroup of local
 * notifications. Every response gets a work group name built from its event id. Each of its
 * notifications is copied into a LocalNotification with the injected icon, channel group and
 * source identifier, high importance and auto-cancel. Conditions are converted through the
 * condition mapper. A notification whose conditions cannot be mapped is dropped from the group
 * instead of failing the stream, and incompatible or repeated combinations are reported to the
 * crash reporter.
 */
package com.galrotro.android.dayofevent.notifications.logic

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApi
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException.IncompatibleConditionsException
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException.RepeatedConditionException
import com.galrotro.android.dayofevent.notifications.mapper.DayOfEventConditionMapper.UnmappableConditionException.UnknownConditionException
import com.galrotro.android.localnotifications.core.logic.NotificationSource
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.localnotifications.core.model.NotificationGroup
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Named

/**
 * This is an implementation for NotificationSource.
 */
class EventTicketNotificationSource
@Inject constructor(
    private val eventTicketsApi: EventTicketsApi,
    private val rxSchedulerFactory: RxSchedulerFactory2,
    private val conditionMapper: DayOfEventConditionMapper,
    private val crashReporter: CrashReporter,
    @Named(EVENT_TICKET_NOTIFICATION_SOURCE_ICON_KEY) private val icon: Int,
    @Named(EVENT_TICKET_NOTIFICATION_CHANNEL_GROUP_ID_KEY) private val groupId: String,
    @Named(EVENT_TICKET_NOTIFICATION_SOURCE_UNIQUE_IDENTIFIER_KEY) private val uniqueSourceIdentifier: String
) : NotificationSource {

    override fun getNotificationsObservable(): Observable<NotificationGroup> {
        // Subscription and the mapping below both run on the api scheduler, so the conversion work
        // runs there and not on the subscriber's thread.
        return eventTicketsApi.onNextResponse()
            .subscribeOn(rxSchedulerFactory.api())
            .observeOn(rxSchedulerFactory.api())
            .map { response ->
                val groupName = "event_ticket_${response.eventId}"
                // mapNotNull discards every entry whose lambda returns null. For example, a
                // response with three notifications, one with an unknown condition, yields a group
                // of two, and an empty list yields an empty group.
                val notifications = response.notifications.mapNotNull {
                    return@mapNotNull try {
                        LocalNotification(
                            id = it.id,
                            sourceIdentifier = uniqueSourceIdentifier,
                            channelGroupId = groupId,
                            channelId = it.channel.id,
                            channelName = it.channel.name,
                            channelDesc = it.channel.description,
                            workGroupId = groupName,
                            importance = LocalNotification.Importance.High,
                            body = it.content.text,
                            url = it.content.link,
                            icon = icon,
                            autoCancel = true,
                            style = LocalNotification.PresentationStyle.Standard(
                                largeImagePath = it.content.thumbnail
                            ),
                            condition = conditionMapper.mapToCondition(it.conditions)
                        )
                    } catch (e: UnmappableConditionException) {
                        // Only the mapper's condition exceptions are caught here. Incompatible and
                        // repeated combinations go to failsafe, while unknown conditions are
                        // skipped silently. Any other exception escapes the map and ends the
                        // observable with an error.
                        when (e) {
                            is IncompatibleConditionsException,
                            is RepeatedConditionException -> crashReporter.failsafe(e)
                            is UnknownConditionException -> {
                                // noop
                            }
                        }
                        null
                    }
                }
                // The group and every notification in it share one work group id, e.g. event id 42
                // gives event_ticket_42.
                NotificationGroup(
                    workGroupId = groupName,
                    notifications = notifications
                )
            }
    }

    // Qualifier strings for the constructor's @Named parameters; changing one requires changing
    // the matching binding.
    companion object {
        const val EVENT_TICKET_NOTIFICATION_SOURCE_ICON_KEY = "event_ticket_notification_source_icon"
        const val EVENT_TICKET_NOTIFICATION_CHANNEL_GROUP_ID_KEY = "event_ticket_notification_channel_group_id"
        const val EVENT_TICKET_NOTIFICATION_SOURCE_UNIQUE_IDENTIFIER_KEY = "event_ticket_notification_source_unique_identifier_key"
    }
}
