/*
 * Turns event schedule and ticket metadata models into display text and maps banner icon types to
 * drawable ids. The schedule formatter picks one of four string forms from the date and time TBD
 * flags. The two list helpers join per-item text with the same padded dot separator taken from
 * resources.
 */
package com.galrotro.android.dayofevent.ui.view

import android.content.Context
import android.content.res.Resources
import com.galrotro.android.dayofevent.api.model.core.MetaItem
import com.galrotro.android.dayofevent.api.model.core.Schedule
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.utilities.DateHelper
import com.galrotro.domain.common.model.tickets.TicketMeta

/**
 * Returns null when there is no local start. With both flags set it returns a fixed string. With
 * only the date TBD, just the time goes into the template. With only the time TBD, just the day
 * and date go in. Otherwise the full day, date and time are formatted.
 */
internal fun Schedule.getFormattedLocalDatetime(context: Context): String? {
    val eventStartLocal = eventStartLocal ?: return null
    val calendar = DateHelper.getCalendarInstance(eventStartLocal)
    return if (eventDateTbd && eventTimeTbd) {
        context.getString(R.string.sg_date_time_tbd)
    } else if (eventDateTbd) {
        val time = DateHelper.getTime(context, calendar.timeInMillis, true)
        context.getString(R.string.sg_date_tbd_time_set, time)
    } else if (eventTimeTbd) {
        val date = DateHelper.getDayDate(context, calendar.timeInMillis, true)
        context.getString(R.string.sg_date_set_time_tbd, date)
    } else {
        DateHelper.getDayDateTime(context, calendar.timeInMillis, true)
    }
}

/**
 * Each item's text comes from toDisplayTextTransform. For example, three items give
 * "a<sep>b<sep>c". An empty list gives an empty string.
 */
internal fun List<MetaItem>.toDisplayText(resources: Resources) = joinToString(
    separator = resources.getString(R.string.sge_dot_separator_space_padded),
    transform = MetaItem::toDisplayTextTransform
)

/**
 * Works like toDisplayText but for ticket metadata, using toTicketMetaDisplayTextTransform for
 * each item.
 */
internal fun List<TicketMeta>.toTicketMetaDisplayText(resources: Resources) = joinToString(
    separator = resources.getString(R.string.sge_dot_separator_space_padded),
    transform = TicketMeta::toTicketMetaDisplayTextTransform
)

/** The banner icon's drawable; 0 (none) for [EventTicketGroup.Banner.IconType.NONE]. */
fun EventTicketGroup.Banner.IconType.toResource(): Int = when (this) {
    EventTicketGroup.Banner.IconType.WARNING -> R.drawable.sg_critical_icon
    EventTicketGroup.Banner.IconType.INFO -> R.drawable.sg_info_icon
    EventTicketGroup.Banner.IconType.NONE -> 0
}
