package com.galrotro.android.rx.util

import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * Emits [t] as the relay's first value; once it holds a value, emits [update] of that value
 * instead (RxJava 2's relay, like the RxJava 1 one in KotlinRxUtils).
 */
fun <T : Any> BehaviorRelay<T>.setOrUpdateValue(t: T, update: (previous: T) -> T) {
    // Example: an empty relay emits t; a relay holding 3, with update { it + 1 }, emits 4.
    accept(value?.let(update) ?: t)
}
