/*
 * Keeps the unavailable listing ids as a single string set in SharedPreferences under one key.
 * Each add reads the stored set, extends a copy and writes it back, and clear removes the key.
 */
package com.galrotro.maps.mapbox.hybrid

import android.content.SharedPreferences
import javax.inject.Inject

class UnavailableListingsControllerImpl
@Inject
constructor(val sharedPreferences: SharedPreferences) : UnavailableListingsController {

    override fun getUnavailableListingIds(): Set<String> =
            sharedPreferences.getStringSet(PREF_KEY, emptySet()) ?: emptySet()

    override fun addUnavailableListingId(id: String) {
        // The set that getStringSet returns must not be changed in place, so the id goes into a
        // copy. Adding an id that is already stored leaves the set as it was.
        val prevSet = getUnavailableListingIds().toMutableSet()
        prevSet.add(id)
        sharedPreferences.edit()
                .putStringSet(PREF_KEY, prevSet)
                .apply()
    }

    override fun clearUnavailableListings() {
        // With the key gone, getUnavailableListingIds falls back to an empty set.
        sharedPreferences.edit()
                .remove(PREF_KEY)
                .apply()
    }

    companion object {
        const val PREF_KEY = "unavailable_listing_ids"
    }
}
