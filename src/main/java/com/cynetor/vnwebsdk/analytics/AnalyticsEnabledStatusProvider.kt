package com.cynetor.vnwebsdk.analytics

import android.content.Context

/**
 * Keeps the user's analytics consent for the SDK; analytics stay on until they are turned off.
 */
class AnalyticsEnabledStatusProvider {

  fun checkAnalyticsEnabledStatus(context: Context): Boolean =
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true)

  fun setAnalyticsEnabledStatus(context: Context, enabled: Boolean) {
    // apply writes to disk later, but a read right after already sees the new value.
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply()
  }

  companion object {
    private const val PREFERENCES = "com.cynetor.vnwebsdk.analytics"
    private const val KEY_ENABLED = "analytics_enabled"
  }
}
