/*
 * Loads listings for one event and exposes them, together with the request's progress, as Rx
 * streams. Construction caches the event from its source and starts the listing pipeline. From
 * then on, each refresh or access-code change reads the cached event id, query params, access code
 * and client id, then calls the listings API, cancelling any attempt still running. Progress moves
 * through PENDING, IN_FLIGHT, then COMPLETE or ERROR, and errors are logged and swallowed so later
 * refreshes still run.
 */
package com.galrotro.maps.ga

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Tuple4
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.galrotro.android.api.listings.ListingsApi
import com.galrotro.android.api.listings.model.ListingsResponse
import com.galrotro.android.contract.Logger
import com.galrotro.api.model.codes.AppliedCode
import com.galrotro.api.model.request.RequestState
import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.AccessCodeProvider
import com.galrotro.maps.mapbox.hybrid.UnavailableListingsController
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

class GaListingsDataControllerImpl(
    private val listingsApi: ListingsApi,
    private val sevenpackClientId: Observable<String>,
    private val requestScheduler: Scheduler,
    private val publishScheduler: Scheduler,
    private val logger: Logger,
    private val eventSource: Single<Event>,
    private val queryParamsSource: Single<Map<String, String>>,
    private val accessCodeProvider: AccessCodeProvider,
    private val unavailableListingsController: UnavailableListingsController
) : GaListingsDataController {

    /**
     * Caches the event so the pipeline and eventIdIfAvailable can read it after the single-shot
     * source finishes; stays empty if that source fails.
     */
    private val eventResponse = BehaviorRelay.create<Event>()
    /**
     * Each refresh pushes a timestamp here; only the emission matters, since the pipeline drops
     * the value.
     */
    private val listingRequest = PublishRelay.create<Long>()
    /**
     * Written on whichever thread the pipeline is on, then re-emitted through
     * listingsRequestStatePublish on the publish scheduler.
     */
    private val listingsRequestStatePrivate = BehaviorRelay.create<RequestState>()
    private val listingsRequestStatePublish = BehaviorRelay.create<RequestState>()
    /**
     * Holds the last successful response, so new subscribers get it at once.
     */
    private val listingsResponse = BehaviorRelay.create<ListingsResponse>()

    init {
        initStreams()
    }

    private fun initStreams() {
        eventSource.subscribe(
            { event -> eventResponse.accept(event) },
            { throwable -> logger.e(TAG, "Error fetching event: ", throwable) }
        )
        // Subscribing starts the pipeline; results reach callers through listingsResponse, not
        // through this subscription.
        listingStream().subscribe()
        listingsRequestStatePrivate
            .observeOn(publishScheduler)
            .subscribe(listingsRequestStatePublish)
    }

    override fun refreshListings() {
        // A fresh time value makes each call a new emission that triggers a request.
        listingRequest.accept(System.currentTimeMillis())
    }

    override fun listings(): Observable<ListingsResponse> {
        return listingsResponse
    }

    override fun listingRequestState(): Observable<RequestState> {
        return listingsRequestStatePublish
    }

    override fun event(): Single<Event> {
        return eventSource
    }

    override fun refreshAllData() {
        refreshListings()
    }

    override fun eventIdIfAvailable(): String? {
        // Null until the event source has emitted.
        return eventResponse.value?.id?.toString()
    }

    private fun listingStream(): Flowable<ListingsResponse> {
        // Emits nothing until at least one refresh and one access code have arrived; after that, a
        // new refresh or a new access code each starts a new request.
        return Flowable.combineLatest(
            listingRequest.toFlowable(BackpressureStrategy.LATEST),
            accessCodeProvider.accessCode().toFlowable(BackpressureStrategy.LATEST),
            { l: Long, code: Option<AppliedCode> -> Pair(l, code) }
        )
            .doOnNext { listingsRequestStatePrivate.accept(RequestState.PENDING) }
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .map { (_, accessCode) -> accessCode }
            .switchMap { accessCode ->
                Single.zip(
                    eventResponse.map { it.id }.take(1).singleOrError(),
                    queryParamsSource,
                    { eventId, queryMap ->
                        Pair(eventId, queryMap)
                    })
                    .zipWith(
                        Single.just(accessCode),
                        { (eventId, queryMap), code ->
                            Pair(Pair(eventId, queryMap), code)
                        })
                    .zipWith(
                        sevenpackClientId.take(1).singleOrError(),
                        { (stashEventId, code), sevenPackClientId ->
                            Tuple4(stashEventId.first, stashEventId.second, code, sevenPackClientId)
                        }
                    )
                    .toFlowable()
                    .doOnError { throwable ->
                        listingsRequestStatePrivate.accept(RequestState.ERROR)
                        // A failure here, such as a query-params error or a client-id stream that
                        // ends empty, ends only this attempt, because onErrorResumeNext completes
                        // it quietly.
                        logger.e(TAG, "Error preparing listings request: ", throwable)
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .doOnNext { listingsRequestStatePrivate.accept(RequestState.IN_FLIGHT) }
            .switchMap { (eventId, queryMap, accessCode, sevenPackClientId) ->
                val code = when (accessCode) {
                    is None -> null
                    is Some -> accessCode.value.code
                }
                // None becomes a null code. On success the state goes to COMPLETE and unavailable
                // listings are cleared before the response is published.
                listingsApi.getListingsV2(eventId, sevenPackClientId, queryMap, code)
                    .toFlowable()
                    .doOnNext { listingsRequestStatePrivate.accept(RequestState.COMPLETE) }
                    .doOnNext { unavailableListingsController.clearUnavailableListings() }
                    .doOnError { throwable ->
                        listingsRequestStatePrivate.accept(RequestState.ERROR)
                        // Resuming with an empty stream keeps the outer pipeline subscribed for
                        // later refreshes.
                        logger.e(TAG, "Error fetching listings: ", throwable)
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(listingsResponse)
    }

    companion object {
        private const val TAG = "GaListingsDataController"
    }
}
