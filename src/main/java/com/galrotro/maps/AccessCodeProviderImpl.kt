/*
 * Keeps three relays: the applied code, the state of the validation request and its last error,
 * each starting empty. validateAccessCode moves the state through IN_FLIGHT to COMPLETE or ERROR,
 * and clearAccessCode resets all three.
 */
package com.galrotro.maps

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.galrotro.android.api.listings.ListingsApi
import com.galrotro.api.model.codes.AppliedCode
import com.galrotro.api.model.request.RequestState
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * The access code applied to an event's listings. A code is validated by asking the listings API
 * for the event's listings with it: the API refuses a code that the event does not take.
 */
class AccessCodeProviderImpl(
    private val listingsApi: ListingsApi,
    private val sevenpackClientId: String,
    private val requestScheduler: Scheduler,
) : AccessCodeProvider {

    private val accessCode = BehaviorRelay.createDefault<Option<AppliedCode>>(None)
    private val requestState = BehaviorRelay.createDefault(RequestState.NONE)
    private val errors = BehaviorRelay.createDefault<Option<AccessCodeError>>(None)

    override fun accessCode(): Observable<Option<AppliedCode>> = accessCode

    /**
     * Null while no code is applied.
     */
    override fun currentAccessCode(): AppliedCode? = accessCode.value?.orNull()

    override fun validateAccessCodeRequestState(): Observable<RequestState> = requestState

    override fun validateAccessCodeErrors(): Observable<Option<AccessCodeError>> = errors

    override fun validateAccessCode(accessCode: String?, eventId: Long?) {
        // Without a code or an event, nothing is sent and no relay changes.
        if (accessCode == null || eventId == null) return
        requestState.accept(RequestState.IN_FLIGHT)
        // The returned listings are dropped; only whether the call succeeds decides the code.
        listingsApi.getListingsV2(eventId, sevenpackClientId, emptyMap(), accessCode)
            .subscribeOn(requestScheduler)
            .subscribe({
                // The error and the code are set before COMPLETE, so an observer reacting to
                // COMPLETE already finds the new code.
                errors.accept(None)
                this.accessCode.accept(Some(AppliedCode(accessCode)))
                requestState.accept(RequestState.COMPLETE)
            }, { error ->
                errors.accept(Some(AccessCodeError(None, Some(error))))
                requestState.accept(RequestState.ERROR)
            })
    }

    override fun clearAccessCode() {
        accessCode.accept(None)
        errors.accept(None)
        requestState.accept(RequestState.NONE)
    }
}
