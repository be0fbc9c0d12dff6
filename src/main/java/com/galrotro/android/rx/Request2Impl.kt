/*
 * Turns a Single into a request that can be re-run, with its results, errors and state held in
 * replaying BehaviorRelays. execute() pushes a timestamp into trigger, and initStream starts a
 * fresh run of source on requestScheduler. Each state change, error and value goes into a
 * publisher relay. initPublishers pipes each publisher onto publishScheduler and into the relay
 * that callers observe.
 */
package com.galrotro.android.rx

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.galrotro.api.model.request.RequestState
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

@Deprecated("Prefer using the Repository pattern instead of wrapping a Call with this")
class Request2Impl<T>(
        private val source : Single<T>,
        private val requestScheduler : Scheduler,
        private val publishScheduler : Scheduler
) : Request2<T> {

    private val trigger = PublishRelay.create<Long>()
    private val result = BehaviorRelay.create<T>()
    private val resultPublisher = BehaviorRelay.create<T>()
    private val errors = BehaviorRelay.create<Throwable>()
    private val errorsPublisher = BehaviorRelay.create<Throwable>()
    /**
     * Starts at NONE so that requestState() replays a value to subscribers even before the first
     * execute().
     */
    private val requestState = BehaviorRelay.createDefault(RequestState.NONE)
    private val requestStatePublisher = BehaviorRelay.create<RequestState>()

    init {
        initPublishers()
        initStream()
    }

    private fun initPublishers() {
        requestStatePublisher
                .observeOn(publishScheduler)
                .subscribe(requestState)

        errorsPublisher
                .observeOn(publishScheduler)
                .subscribe(errors)

        resultPublisher
                .observeOn(publishScheduler)
                .subscribe(result)
    }

    override fun execute() {
        trigger.accept(System.currentTimeMillis())
    }

    override fun result() : Observable<T> {
        return result
    }

    override fun errors(): Observable<Throwable> {
        return errors
    }

    override fun requestState(): Observable<RequestState> {
        return requestState
    }

    /**
     * Becomes true once any run has succeeded and stays true even if a later run fails.
     */
    override fun hasResult(): Boolean {
        return result.hasValue()
    }

    private fun initStream() {
        // switchMap drops a run still in progress when execute() is called again, so only the
        // latest call's value reaches result. PENDING is published on the caller's thread, and
        // IN_FLIGHT and later states on requestScheduler.
        trigger.switchMap {
            Observable.just(it)
                    .doOnNext { requestStatePublisher.accept(RequestState.PENDING) }
                    .observeOn(requestScheduler)
                    .doOnNext { requestStatePublisher.accept(RequestState.IN_FLIGHT) }
                    .flatMap {
                        // flatMap the call so errors dont cause the result of the stream to be bound to the outer stream
                        source
                                .toObservable()
                                .doOnNext { requestStatePublisher.accept(RequestState.COMPLETE) }
                                .doOnError { e ->
                                    requestStatePublisher.accept(RequestState.ERROR)
                                    // After this the error is replaced with an empty stream, so
                                    // the trigger subscription stays alive for later execute()
                                    // calls and result keeps its previous value.
                                    errorsPublisher.accept(e)
                                }
                                .onErrorResumeNext(Observable.empty())
                    }
        }
        .doOnNext(resultPublisher)
        .subscribe()
    }
}
