/*
 * Checks the rules the SDK graph rests on. The builder must have its instance name and client id,
 * and sign-in must remain visible through a newly built graph until logout. An OAuth redirect
 * whose state is "forged" is refused, and three OkHttp interceptors each change a request in a set
 * way. send() puts the given interceptors ahead of a final one that records the request and
 * answers it itself, so no request leaves the process.
 */
package com.galrotro.android.sdk

import android.net.Uri
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.common.ClientIdAndAppVersionInterceptor
import com.galrotro.android.contract.GalroTroApiTwoPrefixNetworkInterceptor
import com.galrotro.android.sdk.api.GalroTroBuilder
import com.galrotro.android.sdk.api.NoClientIdProvidedException
import com.galrotro.android.sdk.api.NoInstanceNameProvidedException
import com.galrotro.android.sdk.auth.GalroTroAccessToken
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.user.SgUser
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The rules the SDK's graph rests on: the builder's required settings, the sign-in's state, the API calls' interceptors. */
@RunWith(RobolectricTestRunner::class)
class SdkGraphRulesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds with both required settings. Each test calls it before reading
     * SdkComponentManager.sdkComponent.
     */
    private fun build() = GalroTroBuilder(context).setInstanceName("partner").setClientId("client-1").build()

    @Test(expected = NoInstanceNameProvidedException::class)
    fun buildWithoutInstanceNameFails() {
        GalroTroBuilder(context).setClientId("client-1").build()
    }

    @Test(expected = NoClientIdProvidedException::class)
    fun buildWithoutClientIdFails() {
        GalroTroBuilder(context).setInstanceName("partner").build()
    }

    @Test
    fun signInSurvivesANewGraphUntilLogOut() {
        build()
        val token = GalroTroAccessToken(ProtectedString("token-1"))
        // Signs in on the first graph. The assertions after the second build show that the token
        // and the authenticated state are seen through the new graph.
        SdkComponentManager.sdkComponent.sdkAuthController().signIn(token, SgUser(AuthUser(id = 7, firstName = "Ann")))
        val again = build()
        assertTrue(again.oAuthClient.isAuthenticated)
        assertEquals("token-1", SdkComponentManager.sdkComponent.accessTokenProvider().accessToken())
        // After logout, a freshly built graph is no longer authenticated.
        again.oAuthClient.logOut()
        assertFalse(build().oAuthClient.isAuthenticated)
    }

    @Test
    fun redirectOfAnotherSignInIsRefused() {
        build()
        // The redirect must end in IllegalStateException and leave no access token behind.
        SdkComponentManager.sdkComponent.oAuthClientPrivate()
            .onOAuthRedirect(Uri.parse("alliance-galrotro://oauth?code=c&state=forged")).test().assertError(IllegalStateException::class.java)
        assertNull(SdkComponentManager.sdkComponent.galroTro().oAuthClient.galroTroAccessToken)
    }

    @Test
    fun interceptorsAddTheTokenClientIdAndApiPrefix() {
        // Applied in order, the interceptors add the Bearer header, add the client_id query
        // parameter and prefix the path with /2.
        val signedIn = send("http://localhost/me", AccessTokenInterceptor { "t1" }, ClientIdAndAppVersionInterceptor("1.0", "client-1", UUID(0, 1)), GalroTroApiTwoPrefixNetworkInterceptor())
        assertEquals("Bearer t1", signedIn.header("Authorization"))
        assertEquals("client-1", signedIn.url.queryParameter("client_id"))
        assertEquals("/2/me", signedIn.url.encodedPath)

        // A request that already has an Authorization header and the /2 prefix keeps its own
        // header, and its prefix is not doubled.
        val ownToken = send("http://localhost/2/me", AccessTokenInterceptor { "t1" }, GalroTroApiTwoPrefixNetworkInterceptor()) {
            header("Authorization", "Bearer own")
        }
        assertEquals("Bearer own", ownToken.header("Authorization"))
        assertEquals("/2/me", ownToken.url.encodedPath)

        // When the token provider returns null, no Authorization header is added.
        assertNull(send("http://localhost/me", AccessTokenInterceptor { null }).header("Authorization"))
    }

    /** The request as the interceptors pass it on (answered here, not sent). */
    private fun send(url: String, vararg interceptors: Interceptor, request: Request.Builder.() -> Unit = {}): Request {
        var sent: Request? = null
        val client = OkHttpClient.Builder().apply {
            interceptors.forEach { addInterceptor(it) }
            // This last interceptor never calls proceed and builds its own 200 response. The !!
            // below fails if the chain never reached it.
            addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }
        }.build()
        // close() releases the answered response's body.
        client.newCall(Request.Builder().url(url).apply(request).build()).execute().close()
        return sent!!
    }
}
