/*
 * A web view fragment that adds a tappable game player banner and may auto-open the game player.
 * On creation it reads the "game_player" component configuration. Once the view exists, it fetches
 * the user's location, stores it in GamePlayerViewModel, loads the game, and shows or hides the
 * banner by the game's banner state. Taps read the game back from GamePlayerViewModel and, by that
 * state, open a pre-game URL, an external link, or the live player. The live player may first be
 * reloaded when the game is cell-data-only and the network has changed.
 */
package com.vallavel.alliance.sdks.gameplayer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.gameplayer.R
import com.vallavel.alliance.sdks.gameplayer.data.GamePlayerViewModel
import com.vallavel.alliance.sdks.gameplayer.data.models.BannerData
import com.vallavel.alliance.sdks.gameplayer.data.models.GamePlayerGame
import com.vallavel.alliance.sdks.gameplayer.providers.GamePlayerProvider
import com.vallavel.alliance.sdks.gameplayer.util.GamePlayerUtils
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.FRConnectivityManager
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import com.squareup.picasso.Picasso

import timber.log.Timber

class BannerAllianceWebViewFragment: AllianceWebViewFragment() {

    private var bannerImageView: ImageView? = null
    /**
     * Stays null when the app store release has no "game_player" component, so both override
     * lookups return null.
     */
    private var bannerComponent: Component? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview_gameplayer_banner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.i("Created BannerAllianceWebviewFragment")
        loadComponentForBanner()
    }

    private fun loadComponentForBanner() {
        // Assigns only on a non-null result, so a missing component never overwrites an earlier
        // value.
        AppPersonaProvider.getAppStoreRelease().component("game_player")?.let {
            bannerComponent = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bannerImageView = view.findViewById(R.id.webview_gameplayer_banner)
        // The container, not the image, takes the click, so taps land even before Picasso fills
        // the image.
        val bannerContainer = view.findViewById<FrameLayout>(R.id.webview_gameplayer_banner_container);

        bannerContainer?.setOnClickListener {
            handleBannerClick()
        }

        loadBannerData()
    }

    private fun loadBannerData() {
        // Falls back to CoreModule.appContext when the fragment is detached, so the load can still
        // run.
        var localContext: Context? = context?.applicationContext
        if (localContext == null) {
            localContext = CoreModule.appContext
        }
        val innerContext = localContext

        GamePlayerUtils.getLocation(innerContext) { location ->
            GamePlayerViewModel.setUserLocation(location)
            GamePlayerProvider.instance().loadGame(innerContext) { gpGame ->
                updateBanner(gpGame)
                // The callback may arrive after the fragment has paused, so auto-launch is
                // attempted only while it is resumed.
                if(isResumed){
                    checkGamePlayerAutoPop()
                }
            }
        }
    }

    private fun updateBanner(gpGame: GamePlayerGame?) {
        gpGame?.let {
            // Banner state 0 means there is nothing to show
            if (it.bannerData.bannerState == 0) {
                hideBanner()
            } else {
                showBanner()
                // Posting to the image view's queue runs the load on the UI thread. It does
                // nothing if the view was never created.
                bannerImageView?.post {
                    Picasso.get().load(it.bannerData.bannerImageUrl).into(bannerImageView)
                }
            }
        }
    }

    private fun hideBanner() {
        bannerImageView?.post {
            // Looks the container up again each time, because the fragment keeps no field for it.
            val bannerContainer = view?.findViewById<FrameLayout>(R.id.webview_gameplayer_banner_container);
            bannerContainer?.visibility = View.GONE
        }
    }

    private fun showBanner() {
        bannerImageView?.post {
            val bannerContainer = view?.findViewById<FrameLayout>(R.id.webview_gameplayer_banner_container);
            bannerContainer?.visibility = View.VISIBLE
        }
    }


    private fun handleBannerClick() {
        if (GamePlayerViewModel.getGame() == null) {
            return
        }
        val game = GamePlayerViewModel.getGame()
        // State 1 opens the pre-game URL, 2 opens the game's link field, and 3 opens the live
        // player. Any other value does nothing.
        when ((game ?: GamePlayerGame(BannerData(0))).bannerData.bannerState) {
            1 -> {
                PackageUtils.safeLaunchUrl(context, GamePlayerViewModel.getGame()?.preGameUrl, false)
            }
            2 -> {
                GamePlayerViewModel.getGame()?.yahooLink?.let{
                    PackageUtils.loadWebUrlOrApplication(context, it);
                }
            }
            3 -> {
                // The game's own override wins over the component's override checked in
                // handleGamePlayerLiveClick.
                val overrideUrl = GamePlayerViewModel.getGame()?.liveGamePlayerUrlOverride
                if (overrideUrl != null) {
                    PackageUtils.safeLaunchUrl(context, overrideUrl, false)
                } else {
                    handleGamePlayerLiveClick()
                }
            }
        }
    }

    private fun handleGamePlayerLiveClick(){
        bannerComponent?.getStringConfigurationOrNull("live_game_player_url_override")?.let { url ->
            PackageUtils.safeLaunchUrl(context, url, false)
        } ?: run {
            reloadGameIfNeededAndLaunchGamePlayer()
        }
    }

    private fun checkGamePlayerAutoPop() {
        if (GamePlayerProvider.instance()
                .shouldPopGamePlayer(context)
        ) {
            // The cooldown is saved before the override check, so an external override still
            // starts the cooldown but launches nothing.
            GamePlayerProvider.instance().saveCooldownStart()
            if (bannerComponent?.getStringConfigurationOrNull("live_game_player_url_override") != null) {
                Timber.v("Game player should auto pop, but is external url")
            }
            else {
                reloadGameIfNeededAndLaunchGamePlayer()
            }

        }
    }

    private fun reloadGameIfNeededAndLaunchGamePlayer(){
        // Reloads only when cellDataOnly is 1 and the stored networkType string differs from the
        // current one. Otherwise the deeplink opens at once.
        if (
            GamePlayerViewModel.getGame()?.gameData?.cellDataOnly == 1 &&
            GamePlayerViewModel.getGame()?.networkType != FRConnectivityManager.get().currentNetworkString
        ) {
            context?.let { reloadGame(it) } ?: run {
                reloadGame(CoreModule.appContext)
            }
        } else {
            // When the fragment has no context, nothing is launched on this path.
            context?.startActivity(Intent(Intent.ACTION_VIEW, UriProvider.generateInternalDeeplink("game_player")))
        }
    }

    private fun reloadGame(context: Context) {
        GamePlayerProvider.instance().reloadLocationAndGame(context) { gpGame ->
            Handler(Looper.getMainLooper()).post {
                context.startActivity(Intent(Intent.ACTION_VIEW, UriProvider.generateInternalDeeplink("game_player")))
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()) = BannerAllianceWebViewFragment().apply {
            arguments = args
        }
    }
}
