/*
 * Converts the RxJava 1 source and both schedulers to RxJava 2 once, at construction, and converts
 * each stream back to RxJava 1 when it is read, so all request state lives in the wrapped
 * Request2Impl.
 */
package com.galrotro.android.rx

import com.galrotro.android.rx.util.toV1
import com.galrotro.android.rx.util.toV2
import rx.Observable
import rx.Scheduler
import rx.Single

/** [Request] over [Request2Impl]: the same request, its streams handed out as RxJava 1. */
class RequestImpl<T>(source: Single<T>, requestScheduler: Scheduler, publishScheduler: Scheduler) : Request<T> {
    private val request = Request2Impl(source.toV2(), requestScheduler.toV2(), publishScheduler.toV2())

    override fun execute() = request.execute()

    override fun result(): Observable<T> = request.result().toV1()

    override fun errors(): Observable<Throwable> = request.errors().toV1()
}
