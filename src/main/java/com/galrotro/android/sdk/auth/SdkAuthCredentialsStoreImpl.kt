/*
 * Keeps no cache: the getter parses the stored JSON on each read, and the setter serializes on
 * each write, with null standing for signed out.
 */
package com.galrotro.android.sdk.auth

import android.content.Context
import com.galrotro.android.gson.GalroTroGson
import javax.inject.Inject
import javax.inject.Named

/**
 * The credentials as JSON in the SDK's own shared preferences.
 */
class SdkAuthCredentialsStoreImpl @Inject constructor(
    @Named("application_context") context: Context,
) : SdkAuthCredentialsStore {

    private val preferences = context.getSharedPreferences("galrotro_sdk_auth", Context.MODE_PRIVATE)

    override var credentials: SdkAuthCredentialsStore.Credentials?
        get() = preferences.getString(KEY, null)?.let {
            // A stored value that Gson cannot parse throws here, not at write time.
            GalroTroGson.standardGson.fromJson(it, SdkAuthCredentialsStore.Credentials::class.java)
        }
        set(value) {
            // putString with null removes the key, so the getter then returns null. apply writes
            // to disk asynchronously.
            preferences.edit().putString(KEY, value?.let(GalroTroGson.standardGson::toJson)).apply()
        }

    private companion object {
        const val KEY = "credentials"
    }
}
