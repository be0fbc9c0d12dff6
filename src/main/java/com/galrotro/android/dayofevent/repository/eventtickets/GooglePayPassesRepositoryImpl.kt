/*
 * Keeps at most one pending pass request in a BehaviorRelay. Asking for a pass replaces the
 * request and starts it. Observers receive the current request, and consuming clears it.
 */
package com.galrotro.android.dayofevent.repository.eventtickets

import android.net.Uri
import com.galrotro.android.dayofevent.eventtickets.api.GooglePayPassesApi
import com.galrotro.android.rx.Request2
import com.galrotro.android.rx.Request2Impl
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/** Asks the API for a pass's save link; the last asked pass is handed on until it is consumed. */
class GooglePayPassesRepositoryImpl(
    private val api: GooglePayPassesApi,
    private val rxSchedulerFactory: RxSchedulerFactory2,
) : GooglePayPassesRepository {
    /**
     * A list rather than a nullable value, so an empty list means no pass and flatMapIterable
     * emits nothing.
     */
    private val pass = BehaviorRelay.createDefault(emptyList<Request2<Uri>>())

    override fun getGooglePayPassUri(url: String) {
        val request = Request2Impl(api.getPassLink(url).map { Uri.parse(it.saveUrl) }, rxSchedulerFactory.api(), rxSchedulerFactory.main())
        pass.accept(listOf(request))
        // The request is published before execute, so subscribers see it even while it runs.
        request.execute()
    }

    override fun passesUri(): Observable<Request2<Uri>> = pass.flatMapIterable { it }

    override fun consumeCachedPass() = pass.accept(emptyList())
}
