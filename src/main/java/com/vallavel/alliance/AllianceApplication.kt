package com.vallavel.alliance

import android.app.Application
import com.vallavel.alliance.data.models.configuration.Configuration
import com.vallavel.alliance.sys.bootstrap.AppParameters
import com.vallavel.alliance.components.audioplayer.controllers.AudioDetailController
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sdks.adobe.analytics.AdobeProvider
import com.vallavel.alliance.sdks.cynetor.providers.CyneTorProvider
import com.vallavel.alliance.sdks.firebaseauth.FirebaseAuthProvider
import com.vallavel.alliance.sdks.galrotro.provider.GalroTroProvider
import com.vallavel.alliance.sdks.gameplayer.providers.GamePlayerProvider
import com.vallavel.alliance.sdks.onetrust.providers.OneTrustProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.bootstrap.Environment
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.redux.actions.UserLoggedIn
import com.vallavel.alliance.sys.redux.actions.UserLoggedOut
import com.vallavel.alliance.sys.redux.reducers.appReducer
import com.vallavel.alliance.sys.redux.state.AppState
import org.rekotlin.Middleware
import org.rekotlin.Store

/**
 * The app's start: the core module first, then each provider's init in a fixed order, then the
 * providers' post-startup calls.
 */
class AllianceApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The app context is set before anything below that may read it.
        CoreModule.appContext = this
        // The store and its middleware exist before any provider's init runs.
        CoreModule.mainStore = Store(::appReducer, AppState(), listOf(ssoMiddleware, FirebaseAuthProvider.createFirestoreMiddleware()))
        // The configuration must be loaded before the environment reads its authProvider.
        CoreModule.configuration = Configuration.load(this)
        CoreModule.env = Environment(AppParameters(CoreModule.configuration.authProvider))

        // Providers, in this order (each joined here when its files are built):
        // OneTrustProvider.init(this), AdobeProvider.init(this), FirebaseAuthProvider.init(this)
        // (its createFirestoreMiddleware() joins the store's middleware), GalroTroProvider.init(this),
        // CyneTorProvider.init(this), GamePlayerProvider.init(this); then AudioDetailController.init;
        // then GalroTroProvider.onPostStartup(this), OneTrustProvider.onPostStartup(this).
        OneTrustProvider.init(this)
        AdobeProvider.init(this)
        FirebaseAuthProvider.init(this)
        GalroTroProvider.init(this)
        CyneTorProvider.init(this)
        GamePlayerProvider.init(this)
        RoverProvider.init(this)
        AudioDetailController.init(this)
        // The post-startup calls run only after every provider's init.
        GalroTroProvider.onPostStartup(this)
        OneTrustProvider.onPostStartup(this)
    }

    companion object {
        /** Tells the SSO listeners of the app user's sign-in and sign-out. */
        private val ssoMiddleware: Middleware<AppState> = { _, _ ->
            { next ->
                { action ->
                    next(action)
                    // next runs first, so the SSO listeners hear of a sign-in or sign-out only
                    // after the reducer has applied it.
                    when (action) {
                        is UserLoggedIn -> ProviderManager.getSSOListeners().forEach { it.onLogin() }
                        is UserLoggedOut -> ProviderManager.getSSOListeners().forEach { it.onLogout() }
                    }
                }
            }
        }
    }
}
