package com.vallavel.alliance.sys.bootstrap

import android.content.Context
import com.vallavel.alliance.sys.redux.state.AppState
import org.rekotlin.Store

/**
 * The app's shared core: the application context, the main redux store and the environment.
 * The Application sets all three at start, before any provider is initialised.
 */
object CoreModule {
    lateinit var appContext: Context

    lateinit var mainStore: Store<AppState>

    var env: Environment = Environment()

    @JvmStatic
    @JvmName("requireAppContext")
    fun getAppContext(): Context = appContext
}

/** The app's environment as the providers read it. */
class Environment(val appParameters: AppParameters = AppParameters())

/** authProvider names the SDK that signs the user in (for example "galrotro"); empty for none. */
class AppParameters(val authProvider: String = "")
