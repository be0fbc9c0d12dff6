package com.galrotro.android.dayofevent.repository.widgets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * An event's widgets from the API, over the widgets disk cache: the stored copy first (else the
 * loading state, unless the caller already shows the widgets), then the API's answer, which the
 * cache keeps; an error tells whether a stored copy was shown.
 */
class WidgetsRepositoryImpl(
    private val service: Service,
    private val diskCache: WidgetsDiskCache,
    private val scheduler: Scheduler,
) : WidgetsRepository {

    /**
     * The path is relative to the Retrofit base URL, e.g. event "7" asks for events/7/widgets.
     */
    interface Service {
        @GET("events/{event_id}/widgets")
        fun getWidgets(@Path("event_id") eventId: String): Single<WidgetsResponse>
    }

    /**
     * firstOrError reads one snapshot of the cache; later cache writes do not emit again on this
     * stream.
     */
    override fun observeData(eventId: String, hasEmitted: Boolean): Observable<DayOfEventData<WidgetsResponse>> =
        diskCache.updates.firstOrError().flatMapObservable { stored ->
            val cached = stored[eventId]
            // A fetch error becomes a last Error item instead of ending the stream with onError.
            val fetched = service.getWidgets(eventId)
                .flatMap(diskCache::storeIfCacheable)
                .map<DayOfEventData<WidgetsResponse>> { DayOfEventData.Content(it) }
                .onErrorReturn { DayOfEventData.Error(it, cacheEmitted = cached != null) }
                .toObservable()
            // A stored copy is shown even when hasEmitted is true; hasEmitted only drops Loading.
            when {
                cached != null -> fetched.startWith(DayOfEventData.Content(cached))
                hasEmitted -> fetched
                else -> fetched.startWith(DayOfEventData.Loading<WidgetsResponse>())
            }
        }.subscribeOn(scheduler)
}
