/*
 * Calls the block with the non-null elements when all, or when any, elements are non-null.
 */
@file:JvmName("UtilsKt")

package com.cynetor.vnwebsdk.util

inline fun <T, R> Collection<T?>.whenAllNotNull(block: (List<T>) -> R) {
    if (all { it != null }) block(filterNotNull())
}

inline fun <T, R> Collection<T?>.whenAnyNotNull(block: (List<T>) -> R) {
    if (any { it != null }) block(filterNotNull())
}
