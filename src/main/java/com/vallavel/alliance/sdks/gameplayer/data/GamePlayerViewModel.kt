package com.vallavel.alliance.sdks.gameplayer.data

import android.location.Location
import com.vallavel.alliance.sdks.gameplayer.data.models.GamePlayerGame

/** The game player's shared state: the last game loaded and the user's last known location. */
object GamePlayerViewModel {
    var game: GamePlayerGame? = null
        /**
         * Renamed for Java so the static getGame() below does not clash with the property getter.
         */
        @JvmName("currentGame") get

    var userLocation: Location? = null
        /**
         * Renamed for Java so the static setUserLocation below does not clash with the property
         * setter.
         */
        @JvmName("updateUserLocation") set

    @JvmStatic
    fun getGame(): GamePlayerGame? = game

    @JvmStatic
    fun setUserLocation(location: Location?) {
        userLocation = location
    }
}
