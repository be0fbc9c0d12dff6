/*
 * Keeps the current credentials in a BehaviorRelay seeded from the store and exposes them as token
 * getters and user streams. Every change goes through update, which writes the store first and
 * then emits, so the two stay in step. The user streams derive from the relay and drop repeats
 * with distinctUntilChanged, so setting an unchanged user emits nothing.
 */
package com.galrotro.android.sdk.auth

import arrow.core.Option
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.model.user.SgUser
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the signed-in state in memory and writes each change through to the store.
 */
@Singleton
class SdkAuthControllerImpl @Inject constructor(
    private val store: SdkAuthCredentialsStore,
) : SdkAuthController {

    /**
     * Option wraps the nullable credentials because a relay cannot carry null. An empty Option
     * means signed out.
     */
    private val credentials = BehaviorRelay.createDefault(Option.fromNullable(store.credentials))

    override val accessToken: GalroTroAccessToken?
        get() = credentials.value?.getOrNull()?.accessToken

    override fun accessToken(): String? = accessToken?.value?.value

    override fun signIn(accessToken: GalroTroAccessToken, user: SgUser) =
        update(SdkAuthCredentialsStore.Credentials(accessToken, user))

    override fun sgUserUpdates(): Observable<Option<SgUser>> =
        credentials.map { current -> current.map { it.user } }.distinctUntilChanged()

    /**
     * firstOrError takes the current value at once, because a relay created with a default always
     * has one.
     */
    override fun authUser(): Single<Option<AuthUser>> = authUserUpdates().firstOrError()

    override fun authUserUpdates(): Observable<Option<AuthUser>> =
        sgUserUpdates().map { user -> user.map { it.authUser } }.distinctUntilChanged()

    override fun sgUserId(): Single<Option<Long>> = authUser().map { user -> user.map { it.id } }

    override fun setUpdatedUser(authUser: AuthUser) {
        // Only while signed in: replaces the auth user inside the stored SgUser and keeps the
        // token. When signed out it does nothing.
        credentials.value?.getOrNull()?.let { update(it.copy(user = it.user.copy(authUser = authUser))) }
    }

    override fun logOut(userTriggered: Boolean) = update(null)

    private fun update(newCredentials: SdkAuthCredentialsStore.Credentials?) {
        store.credentials = newCredentials
        credentials.accept(Option.fromNullable(newCredentials))
    }
}
