package com.galrotro.android.dayofevent.api.model.core

/** The items from [from] until [until] as "label value", joined by a dot. */
fun List<MetaItem>.dotSeparated(from: Int = 0, until: Int = size): String =
    subList(from.coerceIn(0, size), until.coerceIn(from.coerceIn(0, size), size)).joinToString(DOT_SEPARATOR, transform = MetaItem::toDisplayTextTransform)

private const val DOT_SEPARATOR = " · "
