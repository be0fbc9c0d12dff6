/*
 * Emits the request's first result, or fails with its first error, whichever arrives first.
 */
@file:JvmName("Request2Kt")

package com.galrotro.android.rx

import io.reactivex.Observable

fun <T> Request2<T>.asObservable(): Observable<T> {
    return result().take(1).ambWith(
            errors().take(1).flatMap { Observable.error<T>(it) }
    )
}
