package com.galrotro.maps.mapbox.hybrid

import arrow.core.Option
import com.galrotro.android.rx.util.filterSome
import io.reactivex.Observable

/**
 * Maps each item with [mapper] and drops the items for which it returns null.
 */
private fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> {
    // Wrapping in Option lets filterSome drop nulls, which RxJava streams cannot carry.
    return this.map { Option.fromNullable(mapper(it)) }.filterSome()
}
