package com.galrotro.android.contract

import arrow.core.Option
import com.galrotro.api.model.AuthUser
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The signed-in user: the current one, its changes, and signing out.
 */
interface AuthController : AuthLogoutController {
    fun authUser(): Single<Option<AuthUser>>

    /**
     * Emits an Option, so signing out arrives as an update too: None.
     */
    fun authUserUpdates(): Observable<Option<AuthUser>>

    fun sgUserId(): Single<Option<Long>>

    fun setUpdatedUser(authUser: AuthUser)
}
