package com.galrotro.android.rx

import rx.Observable

/**
 * [Request2] for RxJava 1 callers: each [execute] runs the request again; its results and errors
 * are streams.
 */
interface Request<T> {
    /**
     * Each call runs the request again; the outcome arrives on result() or errors(), never as a
     * return value.
     */
    fun execute()

    fun result(): Observable<T>

    fun errors(): Observable<Throwable>
}
