package com.vallavel.alliance.sys.providers

import android.content.Context
import android.graphics.Color

/** Colours set in the configuration, named "<component>.<setting>" (e.g. style_config.toolbar_background_color). */
object ColorProvider {
    @JvmStatic
    fun getColor(context: Context?, name: String): Int {
        // Only the first dot splits, so "a.b.c" gives setting "b.c"; a name without a dot throws
        // on destructuring.
        val (component, setting) = name.split('.', limit = 2)
        // A missing setting gives black; a value that does not parse throws
        // IllegalArgumentException.
        return Color.parseColor(ComponentProvider.component(component)?.getStringConfigurationOrNull(setting) ?: "#000000")
    }

    /** The colour at 80% of its brightness, for the system bars under a bar of that colour. */
    @JvmStatic
    fun getDarkenedColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // For example, a brightness of 0.5 becomes 0.4; hue, saturation and alpha are kept.
        hsv[2] *= 0.8f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }
}
