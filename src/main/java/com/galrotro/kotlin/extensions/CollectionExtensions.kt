package com.galrotro.kotlin.extensions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isNotNullOrEmpty(): Boolean {
    // The contract lets the compiler smart-cast the receiver to non-null after a true result.
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}

/**
 * A copy where each item that [predicate] matches is replaced by [newItem]; the rest stay.
 */
fun <T> List<T>.copyWithUpdatedItem(newItem: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate(it)) newItem else it }

/** The same for a set: a set where each item that [predicate] matches is replaced by [newItem]. */
fun <T> Set<T>.copyWithUpdatedItem(newItem: T, predicate: (T) -> Boolean): Set<T> =
    mapTo(LinkedHashSet()) { if (predicate(it)) newItem else it }

/**
 * A copy where each item is replaced by the first of [newItems] that [isSame] pairs with it.
 */
fun <T> List<T>.copyWithUpdatedItems(newItems: List<T>, isSame: (oldItem: T, newItem: T) -> Boolean): List<T> =
    map { old -> newItems.firstOrNull { isSame(old, it) } ?: old }

fun <T, R> List<T>?.mapToListOrEmpty(block: (T) -> R): List<R> = this?.map(block).orEmpty()

/**
 * [subList] with both ends held inside the list, so it never throws.
 */
fun <T> List<T>.safeSubList(fromIndex: Int, toIndex: Int): List<T> {
    // from is clamped to 0..size, then to from..size, so reversed ends give an empty list: on size
    // 5, (3, 1) gives [] and (-2, 9) gives all five.
    val from = fromIndex.coerceIn(0, size)
    return subList(from, toIndex.coerceIn(from, size))
}
