/*
 * Helpers that decide whether the game player may pop a game automatically, plus small helpers for
 * location, form factor and a cellular-only dialog. checkPopCellData reads the current game's
 * cellDataOnly value from GamePlayerViewModel and the connection type. It passes allowed cases to
 * checkPopCoolDown, which needs an expired cooldown and both location permissions. The cooldown
 * state is one shared preference key that holds a millisecond timestamp, and isOnCoolDown reads
 * it. A stored 0 counts as no cooldown.
 */
package com.vallavel.alliance.sdks.gameplayer.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.vallavel.alliance.constants.DeviceType
import com.vallavel.alliance.sdks.gameplayer.R
import com.vallavel.alliance.sdks.gameplayer.data.GamePlayerViewModel
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.FRConnectivityManager
import com.vallavel.alliance.sys.util.GeocodeUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PermissionUtil
import com.vallavel.alliance.ui.util.ScreenMetricsUtil

object GamePlayerUtils {
    private fun askLocation(context: Context) {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        PermissionUtil.requestPermissionsWithDialog(
            context, context as Activity, permissions, 42069,
            context.getString(R.string.enable_location_services),
            context.getString(R.string.live_game_location),
            true
        )
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so it closes only through OK,
     * which runs the given listener.
     */
    fun showCellDataOnlyDialog(context: Context? = CoreModule.appContext, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle("Non-cellular Network")
            .setMessage(context?.getString(R.string.must_connect_cellular))
            .setPositiveButton("OK", listener)
            .show()
    }

    fun getLocation(context: Context, handler: (Location?) -> Unit) {
        GeocodeUtil.getLocation(context, handler)
    }

    fun getFormFactor(context: Context = CoreModule.appContext) : String {
        val displayMetrics = context.resources.displayMetrics
        // UNKNOWN maps to "mobile phone", not "unknown". Only device types outside the three
        // listed reach the else branch.
        return when(ScreenMetricsUtil.getDeviceType(displayMetrics, false)){
            DeviceType.PHONE, DeviceType.UNKNOWN -> "mobile phone"
            DeviceType.TABLET -> "tablet"
            else -> "unknown"
        }
    }

    fun isOnCoolDown(frequenceCap: Int): Boolean {
        val isPopCoolDown =
            PreferenceUtil.getLong("gameplayer_auto_pop_cooldown")


        // For example, a timestamp stored one hour ago gives diff = 3,600,000 ms. That is below
        // 28,800,000, so the method returns true.
        val diff = System.currentTimeMillis() - isPopCoolDown
        // Cooldown window is 8 hours
        if (isPopCoolDown != 0L && diff < 28800000L) {
            return true
        }
        // Reached both when no timestamp is stored (0) and when the window has passed.
        PreferenceUtil.put("gameplayer_auto_pop_cooldown", null, true)
        return false
    }


    fun checkPopCellData(context: Context?, cap: Int): Boolean {
        // Stays false for any cellDataOnly value other than 0 or 1. It also stays false for a
        // cell-only game that is not on a mobile-only connection. In those cases the cooldown
        // preference is never read or written.
        var hasData = false
        // A game for any network (cellDataOnly 0) pops on any connection; a cell-only game (1) only
        // on a mobile-only connection. A null game or gameData fails both checks.
        if (GamePlayerViewModel.game?.gameData?.cellDataOnly == 0) {
            hasData = checkPopCoolDown(context, cap)
        } else if (GamePlayerViewModel.game?.gameData?.cellDataOnly == 1 && FRConnectivityManager.get().isOnMobileConnectionOnly) {
            hasData = checkPopCoolDown(context, cap)
        }
        return hasData
    }

    private fun checkPopCoolDown(context: Context?, cap: Int): Boolean {
        // The && short-circuits, so permissions are checked only when no cooldown is active. A
        // null context falls back to the app context.
        return !isOnCoolDown(cap) && hasLocation(context ?: CoreModule.appContext)
    }

    fun hasLocation(context: Context): Boolean {
        // The infix and is not short-circuit, so both permission checks always run. The result is
        // true only when fine and coarse are both granted; coarse alone gives false.
        return (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
            .and(
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            )
    }
}
