/*
 * Wraps the GalroTro SDK so the app can launch its screen, answer its deep links and keep the
 * app's user and ticketing state in step with GalroTro's sign-in state. Building the provider
 * reads resource strings and optional component config into a single GalroTro instance, and
 * records whether GalroTro is the app's SSO provider. The companion's init must run before
 * onPostStartup, because onPostStartup finds the provider through ProviderManager under the
 * "galrotro" key and only then registers the auth callback. Each later GalroTro user change goes
 * through that callback into either the SSO or the non-SSO update path.
 */
package com.vallavel.alliance.sdks.galrotro.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.constants.TicketingProvider
import com.vallavel.alliance.sdks.galrotro.R
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOAuthProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.GalroTroHelper
import com.vallavel.alliance.sys.util.ProviderHelper
import com.galrotro.android.sdk.GalroTro
import com.galrotro.android.sdk.api.GalroTroBuilder
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.domain.common.model.user.AuthUser
import com.galrotro.domain.common.model.user.SgUser
import kotlin.jvm.JvmStatic
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber

class GalroTroProvider(context: Context) : DeepLinkable, LaunchableSdkProvider {

    private var galroTroInstance: GalroTro? = null
    private var isInitDone = false
    /**
     * Set only in configure(); it picks the update path in the auth callback and whether init
     * installs mSSOProvider.
     */
    private var mIsSSOProvider = false

    /**
     * The provider keeps only the application context, so it does not hold on to whatever context
     * was passed in.
     */
    val mAppContext: Context = context.applicationContext

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mAppContext is
     * already set when configure() uses it; moving this block above that property would hand the
     * builder an uninitialized context.
     */
    init {
        configure()
    }

    private fun configure() {
        // The comparison ignores case, so "GalroTro" or "GALROTRO" also makes this the SSO
        // provider.
        if (CoreModule.env.appParameters.authProvider.equals("galrotro", true)) mIsSSOProvider = true
        val instanceName = ResourceProvider.getString(R.string.GALROTRO_INSTANCE_NAME)
        val clientId = ResourceProvider.getString(R.string.GALROTRO_CLIENT_ID)
        // fall back to scheme + auth if no redirect URI is found
        val redirectUri = try {
            Uri.parse(ResourceProvider.getString(R.string.GALROTRO_REDIRECT_URI))
        } catch (e: Exception) {
            Uri.parse(ResourceProvider.getString(R.string.GALROTRO_OAUTH_SCHEME) + "://oauth")
        }

        galroTroInstance = GalroTroBuilder(mAppContext)
            .setClientId(clientId)
            .setInstanceName(instanceName)
            .setRedirectUri(redirectUri)
            .additionalScopes(arrayOf("read-user-first-name", "read-user-last-name"))
            .apply { ComponentProvider.component("galrotro_config")?.getStringConfigurationOrNull("api_base_url")?.let { setBaseUrl(it.toHttpUrl()) } }
            .build()

        isInitDone = true
    }

    fun isLoggedIn(): Boolean {
        // Comparing with true turns a missing instance or OAuth client into false instead of null.
        return galroTroInstance?.oAuthClient?.isAuthenticated == true
    }

    fun logout() {
        galroTroInstance?.oAuthClient?.logOut()
    }

    /**
     * The URI is not read; every deep link simply opens the GalroTro screen with the given extras,
     * and a null context does nothing.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        if (context != null) {
            launch(context, args)
        }
    }

    override fun launch(context: Context?, args: Bundle?) {
        if (context != null) {
            val intent = Intent(context, GalroTroActivity::class.java)
            if (args != null) {
                intent.putExtras(args)
            }
            context.startActivity(intent)
        }
    }

    override fun getSdkInformation(): List<SdkInformation> = listOf(
        SdkInformation("SeakGeek", "2024.07.301428", "com.galrotro.android.sdk")
    )

    private val mSSOProvider = object : SSOAuthProvider {
        override var ssoEnabled: Boolean = true
        // Nothing happens unless args carry "force_initial_deeplink"; that link is then opened as
        // a VIEW intent with all of args attached.
        override fun launchLogin(activityContext: Context?, args: Bundle?) {
            args?.getString("force_initial_deeplink")?.let {
                Intent(Intent.ACTION_VIEW, UriProvider.parseUri(it)).apply {
                    this.putExtras(args)
                    // Assigning flags replaces any others; NEW_TASK lets startActivity work when
                    // the context is not an Activity.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    activityContext?.startActivity(it)
                }
            }
        }

        override fun isLoggedIn() = galroTroInstance?.oAuthClient?.isAuthenticated == true

    }

    private val mUserStatusChangeListener = object : OAuthClient.AuthStatusChangeCallback {
        override fun onSgUserStatusChange(newUser: SgUser?) {
            Timber.i("onUserStatusChange with state ${UserProvider.isLoggedIn()} and user $newUser")
            // SSO mode keys off the app's login state; non-SSO mode keys off whether the helper
            // already holds a GalroTro login.
            if (mIsSSOProvider) updateUserDataForSSO(newUser) else updateUserDataForNonSSO(newUser)
        }

        override fun onAuthStatusChange(newUser: AuthUser?) {
            // Only the SgUser callback drives state; this older callback is logged and otherwise
            // ignored.
            Timber.v("legacy deprecated onAuthStatusChange call")
        }
    }

    private fun updateUserDataForSSO(newUser: com.galrotro.domain.common.model.user.SgUser?) {

        Timber.i("GalroTro - updateUserDateForSSO()")

        // Takes the first non-null crmId across the accounts, so accounts whose crmIds are null
        // and "123" give "123"; no user, no accounts or no crmId give null.
        val crmId =
            newUser?.sgUserAccounts?.accounts?.mapNotNull { it?.crmId }?.firstOrNull()

        // With the app user logged in, a null GalroTro user means GalroTro signed out, so both the
        // helper and ticketing are logged out.
        if (UserProvider.isLoggedIn()) {
            if (newUser != null) {
                GalroTroHelper.updateGalroTroUserInformation(
                    crmId,
                    galroTroInstance?.oAuthClient?.galroTroAccessToken?.value?.value,
                    newUser.authUser.firstName,
                    newUser.authUser.lastName,
                    newUser.authUser.email
                )
                // Ticketing login needs a CRM id, so a user without one updates the helper but
                // stays out of ticketing.
                crmId?.let { ProviderHelper.ticketingLoginWithCredentials(TicketingProvider.GALROTRO, it) }
            } else {
                GalroTroHelper.apply {
                    logoutFromGalroTro()
                }
                ProviderHelper.ticketingLogout(TicketingProvider.GALROTRO)
            }
        } else {
            // A logged-out app user with no GalroTro user needs no action.
            if (newUser != null) {
                GalroTroHelper.apply {
                    loginWithGalroTro(
                        crmId,
                        galroTroInstance?.oAuthClient?.galroTroAccessToken?.value?.value,
                        newUser.authUser.firstName,
                        newUser.authUser.lastName,
                        newUser.authUser.email,
                        null,
                    )
                }
                crmId?.let { ProviderHelper.ticketingLoginWithCredentials(TicketingProvider.GALROTRO, it) }
            }
        }
    }

    private fun updateUserDataForNonSSO(newUser: com.galrotro.domain.common.model.user.SgUser?) {
        Timber.i("GalroTro - updateUserDateForNonSSO()")
        val crmId =
            newUser?.sgUserAccounts?.accounts?.mapNotNull { it?.crmId }?.firstOrNull()

        // This path never calls ProviderHelper, so ticketing state is left alone in non-SSO mode.
        if (GalroTroHelper.isUserLoggedIntoGalroTro()) {
            if (newUser != null) {
                GalroTroHelper.apply {
                    updateGalroTroUserInformation(
                        crmId,
                        galroTroInstance?.oAuthClient?.galroTroAccessToken?.value?.value,
                        newUser.authUser.firstName,
                        newUser.authUser.lastName,
                        newUser.authUser.email,
                    )
                }
            } else {
                // A null user logs the helper out only when the OAuth client also reports itself
                // unauthenticated.
                if (!isLoggedIn()) GalroTroHelper.logoutFromGalroTro()
            }
        } else {
            if (newUser != null) {
                GalroTroHelper.apply {
                    loginWithGalroTro(
                        crmId,
                        galroTroInstance?.oAuthClient?.galroTroAccessToken?.value?.value,
                        newUser.authUser.firstName,
                        newUser.authUser.lastName,
                        newUser.authUser.email,
                        null,
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
            // The constructor applies applicationContext again, so passing an Activity here is
            // harmless.
            GalroTroProvider(context.applicationContext).let {
                ProviderManager.addSdkProvider("galrotro", it)
                // The same instance serves both as the launchable SDK under "galrotro" and as the
                // deep-link target under "galrotro_launcher".
                ProviderManager.registerDeepLinkable("galrotro_launcher", it)
                // SSO login is routed here only when the configured auth provider is "galrotro";
                // configure() sets that flag during construction.
                if (it.mIsSSOProvider) SSOProvider.ssoAuthProvider = it.mSSOProvider
            }
        }

        @JvmStatic
        fun onPostStartup(context: Context) {
            // The safe cast gives null if init never ran or the key holds another type, and then
            // no callback is registered.
            val provider = ProviderManager.getSdkProvider("galrotro") as? GalroTroProvider
            provider?.galroTroInstance?.oAuthClient?.registerAuthStatusChangeCallback(provider.mUserStatusChangeListener)
        }
    }
}
