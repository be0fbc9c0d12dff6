/*
 * Contract for validating an access code for an event. The applied code, request state and errors
 * are exposed as streams. It also offers a synchronous current code and a clear.
 */
package com.galrotro.maps

import arrow.core.Option
import com.galrotro.api.model.codes.AppliedCode
import com.galrotro.api.model.request.RequestState
import io.reactivex.Observable

interface AccessCodeProvider {
    fun accessCode(): Observable<Option<AppliedCode>>
    fun currentAccessCode(): AppliedCode?
    fun validateAccessCodeRequestState(): Observable<RequestState>
    fun validateAccessCodeErrors(): Observable<Option<AccessCodeError>>
    fun validateAccessCode(accessCode: String?, eventId: Long?)
    fun clearAccessCode()
}
