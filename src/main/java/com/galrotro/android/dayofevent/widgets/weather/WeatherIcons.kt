package com.galrotro.android.dayofevent.widgets.weather

import androidx.annotation.DrawableRes

/** The picture of a weather icon name (as the API names them) at the widget's main size; null if unknown. */
@DrawableRes
fun getLargeIcon(icon: String): Int? = weatherIcon(icon)

/** The picture of a weather icon name for an hour's column; null if unknown. */
@DrawableRes
fun getSmallIcon(icon: String): Int? = weatherIcon(icon)

/**
 * Only the text before the first '-' matters, so "partly-cloudy" maps to the cloudy icon; a name
 * with no '-' is matched whole. Both sizes use the same drawables.
 */
private fun weatherIcon(icon: String): Int? = when (icon.substringBefore('-')) {
    "clear" -> R.drawable.sg_ic_weather_clear
    "partly", "cloudy", "fog", "wind" -> R.drawable.sg_ic_weather_cloudy
    "rain", "sleet", "thunderstorm" -> R.drawable.sg_ic_weather_rain
    "snow" -> R.drawable.sg_ic_weather_snow
    else -> null
}
