package com.galrotro.android.dayofevent.ui.view

import android.content.res.Resources
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.domain.common.model.tickets.TicketMeta

/**
 * formatDotSeparated drops nulls and empty strings alike: "Sec 1", "", null, "Row B" give "Sec 1"
 * and "Row B" around the separator.
 */
object DayOfEventUiUtils {
    /** The parts that have text, joined by the padded dot; empty when none has. */
    fun formatDotSeparated(resources: Resources, vararg parts: String?): String =
        parts.filterNot { it.isNullOrEmpty() }.joinToString(resources.getString(R.string.sge_dot_separator_space_padded))
}

/** The first meta of [type] as "label value", or null when the ticket has none of it. */
fun List<TicketMeta>.displayValue(type: TicketMeta.Type): String? =
    firstOrNull { it.type == type }?.toTicketMetaDisplayTextTransform()
