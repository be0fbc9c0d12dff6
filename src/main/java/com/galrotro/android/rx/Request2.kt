package com.galrotro.android.rx

import com.galrotro.api.model.request.RequestState
import io.reactivex.Observable

/**
 * A repeatable request: each [execute] runs it again; its results, errors and state are streams.
 */
interface Request2<T> {
    /**
     * Each call runs the request again; the outcome arrives on the streams below.
     */
    fun execute()

    fun result(): Observable<T>

    fun errors(): Observable<Throwable>

    fun requestState(): Observable<RequestState>

    /**
     * Whether a result is held, without subscribing to result().
     */
    fun hasResult(): Boolean
}
