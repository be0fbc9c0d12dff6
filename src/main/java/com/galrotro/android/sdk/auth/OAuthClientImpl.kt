/*
 * Runs an OAuth authorization-code sign-in and passes sign-in state on to registered callbacks.
 * authenticate builds the authorize URI with a fresh random state, keeps that state in
 * pendingState and hands the URI to the flow delegate. onOAuthRedirect must come after it: it
 * checks the returned code and state against pendingState, trades the code for a token, fetches
 * the user and accounts with that token and stores them through the auth controller. The
 * controller's user stream, minus its first replayed value, drives notifyCallbacks on the main
 * scheduler, so callbacks hear of each change to the stored user.
 */
package com.galrotro.android.sdk.auth

import android.app.Activity
import android.net.Uri
import com.galrotro.android.contract.Logger
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.sdk.network.SdkApi
import com.galrotro.domain.common.model.user.SgUser
import io.reactivex.Completable
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Signs in with the authorization-code flow: the authorize page (client id, redirect URI, scopes
 * and a one-time state), then the token endpoint for the redirect's code, then the user.
 */
@Singleton
class OAuthClientImpl @Inject constructor(
    private val authFlowDelegate: OAuthFlowDelegate,
    private val authController: SdkAuthController,
    rxSchedulerFactory: RxSchedulerFactory2,
    private val sdkApi: SdkApi,
    private val logger: Logger,
    @Named("sge_client_id") private val clientId: String,
    @Named("sge_oauth_redirect_uri") private val redirectUri: Uri?,
    @Named("sge_instance_name") private val instanceName: String?,
    @Named("sge_oauth_scopes") private val scopes: List<String>,
) : OAuthClient, OAuthClientPrivate {

    /**
     * A copy-on-write set keeps one entry when the same callback is registered twice, and
     * notifyCallbacks can iterate while another thread registers without a
     * ConcurrentModificationException.
     */
    private val callbacks = CopyOnWriteArraySet<OAuthClient.AuthStatusChangeCallback>()
    /**
     * Holds the state of the latest authenticate call. Each new call replaces it, so only the
     * redirect of the most recent flow matches, and it is cleared once accepted, so replaying the
     * same redirect is refused.
     */
    private var pendingState: String? = null

    init {
        // SdkAuthControllerImpl backs this stream with a BehaviorRelay that replays its current
        // value on subscribe, and skip(1) drops that value so callbacks hear only later changes.
        // The subscription lives as long as this singleton.
        authController.sgUserUpdates()
            .skip(1)
            .observeOn(rxSchedulerFactory.main())
            .subscribe { user -> notifyCallbacks(user.getOrNull()) }
    }

    /**
     * Reads the controller on each access, so the answer changes as soon as signIn or logOut runs.
     */
    override val isAuthenticated: Boolean
        get() = authController.accessToken != null

    override val galroTroAccessToken: GalroTroAccessToken?
        get() = authController.accessToken

    override fun authenticate(activity: Activity) {
        // A random UUID per call ties the redirect to this request.
        val state = UUID.randomUUID().toString()
        pendingState = state
        // The path is resolved against the SDK base URL, so "oauth2/authorize" is relative to it.
        // Scopes are joined with spaces, so ["read", "write"] becomes "read write", and crm_label
        // is added only when instanceName is set.
        val authorizeUri = Uri.parse(sdkApi.baseUrl.resolve("oauth2/authorize").toString()).buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", redirectUri?.toString())
            .appendQueryParameter("scope", scopes.joinToString(" "))
            .appendQueryParameter("state", state)
            .apply { instanceName?.let { appendQueryParameter("crm_label", it) } }
            .build()
        // The delegate opens the page. The result comes back later through onOAuthRedirect.
        authFlowDelegate.startOAuthFlow(activity, authorizeUri)
    }

    override fun onOAuthRedirect(redirect: Uri): Completable {
        val code = redirect.getQueryParameter("code")
        // A missing code or a state that differs from pendingState fails the Completable with no
        // network call. The message carries the redirect's error parameter, which prints as "null"
        // when absent.
        if (code == null || redirect.getQueryParameter("state") != pendingState) {
            return Completable.error(IllegalStateException("OAuth redirect refused: ${redirect.getQueryParameter("error")}"))
        }
        // Cleared before the exchange starts, so a second delivery of the same redirect is refused
        // even while the first is still in flight.
        pendingState = null
        // Nothing is sent until the returned Completable is subscribed, and the token request runs
        // first because the next two requests need its value.
        return sdkApi.accessToken("authorization_code", code, clientId, redirectUri?.toString())
            .flatMapCompletable { token ->
                val authorization = "Bearer ${token.value.value}"
                // zipWith waits for both the user and accounts requests, so signIn runs only if
                // both succeed. A failure of either leaves the stored credentials unchanged and
                // reaches doOnError.
                sdkApi.user(authorization).zipWith(sdkApi.userAccounts(authorization)) { user, accounts ->
                    authController.signIn(token, SgUser(user, accounts))
                }.ignoreElement()
            }
            .doOnError { logger.e(TAG, "sign-in failed", it) }
    }

    /**
     * Clearing the controller's credentials makes the user stream emit an empty value, which
     * reaches each callback as null.
     */
    override fun logOut() = authController.logOut(true)

    override fun registerAuthStatusChangeCallback(callback: OAuthClient.AuthStatusChangeCallback) {
        callbacks.add(callback)
    }

    @Suppress("DEPRECATION")
    private fun notifyCallbacks(user: SgUser?) = callbacks.forEach {
        it.onSgUserStatusChange(user)
        it.onAuthStatusChange(user?.authUser)
    }

    private companion object {
        const val TAG = "OAuthClient"
    }
}
