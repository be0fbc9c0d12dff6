package com.vallavel.alliance.ui.util

import android.util.DisplayMetrics
import com.vallavel.alliance.constants.DeviceType

object ScreenMetricsUtil {
    /**
     * A tablet when the screen's shorter side is at least 600dp (with useLongSide, its longer side
     * at least 960dp); UNKNOWN with no density.
     */
    @JvmStatic
    fun getDeviceType(metrics: DisplayMetrics, useLongSide: Boolean): DeviceType {
        if (metrics.density <= 0f) return DeviceType.UNKNOWN
        val width = metrics.widthPixels / metrics.density
        val height = metrics.heightPixels / metrics.density
        val tablet = if (useLongSide) maxOf(width, height) >= 960 else minOf(width, height) >= 600
        return if (tablet) DeviceType.TABLET else DeviceType.PHONE
    }
}
