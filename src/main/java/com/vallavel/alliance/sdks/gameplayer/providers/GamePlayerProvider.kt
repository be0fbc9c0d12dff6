/*
 * Provides the game player SDK: it swaps the "open_alliance_webview" fragment for a banner
 * variant, fetches a user location and a game object into the shared GamePlayerViewModel, and
 * decides whether the game player should pop up. The companion keeps one instance; init builds it,
 * registers it for deep links and as an SDK provider, and starts configure. loadGame reads
 * whatever location is stored, so reloadLocationAndGame loads the game only inside the location
 * callback. Launch and deep-link handling do nothing.
 */
package com.vallavel.alliance.sdks.gameplayer.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vallavel.alliance.sdks.gameplayer.data.GamePlayerDataApi
import com.vallavel.alliance.sdks.gameplayer.data.GamePlayerViewModel
import com.vallavel.alliance.sdks.gameplayer.data.models.GamePlayerGame
import com.vallavel.alliance.sdks.gameplayer.ui.BannerAllianceWebViewFragment
import com.vallavel.alliance.sdks.gameplayer.ui.debug.GamePlayerDebugScreenActivity
import com.vallavel.alliance.sdks.gameplayer.util.GamePlayerUtils
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class GamePlayerProvider(context: Context) : LaunchableSdkProvider, DeepLinkable, IDebugLauncher {
    val appContext: Context = context.applicationContext
    /**
     * Only this class can set it, and nothing shown here does, so it keeps its false default.
     */
    var staging: Boolean = false
        private set

    /**
     * Passed to checkPopCellData; it starts at 1 and each non-null game from loadGame replaces it.
     */
    private var mFrequencyCap: Int = 1

    init {
        //
        // Fragment setup
        //
        FragmentProvider.get(appContext).registerOverrideFragmentProvider(
            "open_alliance_webview",
            object : IFragmentProvider {
                override fun create(args: Bundle): AllianceFragment {
                    // The flag arrives as a string, so only exactly "true" picks the banner
                    // fragment; a missing key falls back to "false" and the plain webview.
                    return if (args.getString("show_game_player", "false") == "true") {
                        BannerAllianceWebViewFragment.create(args)
                    } else {
                        AllianceWebViewFragment.create(args)
                    }
                }
            }
        )
        // Runs in the constructor so the data API host comes from the component config before any
        // game is loaded.
        updateGamePlayerSetup()
    }

    fun configure(context: Context) {
        GlobalScope.launch {
            // This stays in the launching coroutine's own context, so there is no thread switch;
            // the callback stores the location whenever it arrives.
            withContext(coroutineContext) {
                // Get the user location and store it
                GamePlayerUtils.getLocation(context) {
                    GamePlayerViewModel.userLocation = it
                }
            }
        }
    }

    fun loadGame(context: Context, handler :(GamePlayerGame?) -> Unit) {
        // Uses the location as it is at call time; if configure's lookup has not finished, this
        // may be an earlier value.
        GamePlayerDataApi.getGameObject(context, GamePlayerViewModel.userLocation) {
            // A null result is stored too, clearing the old game, so shouldPopGamePlayer then
            // returns false while mFrequencyCap keeps its previous value.
            GamePlayerViewModel.game = it
            it?.apply {
                mFrequencyCap = frequencyCap
                try {
                    Timber.v("STUB - Got game object from server, but gameplayer is not in this build.")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The handler is called whether or not a game came back.
            handler.invoke(it)
        }
    }

    fun reloadLocationAndGame(context: Context, handler: (GamePlayerGame?) -> Unit) {
        GlobalScope.launch {
            withContext(coroutineContext) {
                GamePlayerUtils.getLocation(context) { location ->
                    GamePlayerViewModel.userLocation = location
                    loadGame(context) {
                        handler.invoke(it)
                    }
                }
            }
        }
    }

    fun shouldPopGamePlayer(context: Context?): Boolean {
        val bannerState = GamePlayerViewModel.game?.bannerData?.bannerState

        // Only banner state 3 considers popping; a state of 2, or no game at all, returns false
        // without checking cell data.
        return if (bannerState == 3) {
            // Check cell data
            GamePlayerUtils.checkPopCellData(context, mFrequencyCap)
        } else {
            false
        }
    }

    fun saveCooldownStart() {
        PreferenceUtil.put(COOLDOWN_KEY, System.currentTimeMillis(), true)
    }

    //
    // DeepLinkable
    //

    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        launch(context, args)
    }

    /**
     * Re-reads the host and refreshes the location, but does not reload the game.
     */
    fun updateSetupAndReload() {
        updateGamePlayerSetup()
        configure(CoreModule.appContext)
    }

    override fun getVersionInformation(): Pair<String, String> {
        return Pair("Game Player - Anvato", "NaN - Anvato Is Not In This Build!")
    }

    fun updateGamePlayerSetup() {
        // With no component or no "host" string, the previously set host stays in place.
        ComponentProvider.component("game_player")?.apply {
            getStringConfigurationOrNull("host")?.let {
                GamePlayerDataApi.setDataApiHost(it)
            }
        }
    }

    //
    // IDebugLauncher
    //
    override fun loadDebugScreen(context: Context?) {
        // A null context skips opening the debug screen.
        context?.apply {
            startActivity(Intent(context, GamePlayerDebugScreenActivity::class.java))
        }
    }

    override fun launch(c: Context?, args: Bundle?) {}

    companion object {
        const val COOLDOWN_KEY = "gameplayer_auto_pop_cooldown"
        const val COOLDOWN_COUNT_KEY = "gameplayer_auto_pop_count"

        private lateinit var provider: GamePlayerProvider

        @JvmStatic
        fun instance(): GamePlayerProvider {
            // Falls back to the app context if init was never called; a later init call still
            // replaces this instance.
            if (!::provider.isInitialized) {
                init(CoreModule.appContext)
            }
            return provider
        }

        @JvmStatic
        fun init(context: Context) {
            // The constructor has already registered the fragment override and set the host before
            // this registration runs.
            provider = GamePlayerProvider(context)
            ProviderManager.registerDeepLinkable("game_player", provider)
            ProviderManager.addSdkProvider("gameplayer", provider)
            provider.configure(context)
        }
    }
}
