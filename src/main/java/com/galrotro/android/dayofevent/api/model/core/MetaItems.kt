package com.galrotro.android.dayofevent.api.model.core

import com.galrotro.domain.common.model.tickets.TicketMeta

/** The items from [from] until [until] as "label value", joined by a dot. */
fun List<MetaItem>.dotSeparated(from: Int = 0, until: Int = size): String =
    subList(from.coerceIn(0, size), until.coerceIn(from.coerceIn(0, size), size)).joinToString(DOT_SEPARATOR, transform = MetaItem::toDisplayTextTransform)

/** A ticket's meta items as "label value", joined by a dot. */
@JvmName("ticketMetaDotSeparated")
fun List<TicketMeta>.dotSeparated(excludeFirst: Boolean = false): String = drop(if (excludeFirst) 1 else 0).joinToString(DOT_SEPARATOR, transform = TicketMeta::toTicketMetaDisplayTextTransform)

/**
 * A middle dot with a space on each side, as in "Sec 101 · Row B".
 */
private const val DOT_SEPARATOR = " · "
