package com.vallavel.alliance.components.preference

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.vallavel.alliance.sys.providers.ProviderManager

/** Builds preferences for showing data. */
object PreferenceHelper {
    /** One plain preference a value: the key as title, the value as summary, in the map's order. */
    @JvmStatic
    fun generatePreferenceDataListFromMap(context: Context?, data: Map<String, Any?>): List<Preference> {
        // With no context there are no preferences, whatever the map holds.
        context ?: return emptyList()
        return data.map { (key, value) ->
            Preference(context).apply {
                this.key = key
                title = key
                // A null value leaves the summary empty, not "null".
                summary = value?.toString()
                isIconSpaceReserved = false
            }
        }
    }

    /**
     * One preference an SDK of the registered providers: its name as title, its version as summary;
     * a row with a deep link opens it when pressed.
     */
    @JvmStatic
    fun generateSDKVersions(context: Context?): List<Preference> {
        context ?: return emptyList()
        // Per provider: its SDK rows first, then one row for its own version, which has no deep
        // link. A provider with no version information adds no such row.
        return ProviderManager.getVersionableProviders().flatMap { provider ->
            provider.getSdkInformation().map { Triple(it.name, it.majorVersion, it.deepLinkUrl) } +
                listOfNotNull(provider.getVersionInformation()?.let { Triple(it.first, it.second, null) })
        }.map { (name, version, deepLink) ->
            Preference(context).apply {
                title = name
                summary = version
                isIconSpaceReserved = false
                // Without a deep link no intent is set, so pressing the row does nothing.
                deepLink?.let { intent = Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            }
        }
    }
}
