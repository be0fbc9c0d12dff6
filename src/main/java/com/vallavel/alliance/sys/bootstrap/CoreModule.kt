package com.vallavel.alliance.sys.bootstrap

import android.content.Context
import com.vallavel.alliance.data.models.configuration.Configuration
import com.vallavel.alliance.sys.redux.state.AppState
import org.rekotlin.Store

/**
 * The app's shared core: the application context, the main redux store, the configuration and
 * the environment. The Application sets them at start, before any provider is initialised.
 */
object CoreModule {
    /**
     * Reading any of these lateinit fields before the Application sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    lateinit var mainStore: Store<AppState>

    lateinit var configuration: Configuration

    /**
     * Unlike the other fields, env has a default, so it can be read before start: no auth
     * provider.
     */
    var env: Environment = Environment()

    @JvmStatic
    @JvmName("requireAppContext")
    fun getAppContext(): Context = appContext
}

/** The app's environment as the providers read it. */
class Environment(val appParameters: AppParameters = AppParameters())

/** authProvider names the SDK that signs the user in (for example "galrotro"); empty for none. */
class AppParameters(val authProvider: String = "")
