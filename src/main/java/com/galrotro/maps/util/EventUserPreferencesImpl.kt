package com.galrotro.maps.util

import android.content.SharedPreferences
import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.PricingOption

/**
 * The user's listing sort and pricing option, kept in [preferences]; deal score and base prices
 * until the user picks others.
 */
class EventUserPreferencesImpl(private val preferences: SharedPreferences) : EventUserPreferences {

    /**
     * valueOf throws IllegalArgumentException when the stored name is no longer an enum constant.
     */
    override var listingSortMethod: ListingSortMethod
        get() = preferences.getString(SORT, null)?.let { ListingSortMethod.valueOf(it) } ?: ListingSortMethod.SORT_BY_DEAL_SCORE
        set(value) = preferences.edit().putString(SORT, value.name).apply()

    override var pricingOption: PricingOption
        get() = PricingOption.fromSerializedName(preferences.getString(PRICING, null))
        set(value) = preferences.edit().putString(PRICING, value.serializedName).apply()

    /**
     * The stored keys. Renaming one loses the user's saved choice.
     */
    private companion object {
        const val SORT = "listing_sort_method"
        const val PRICING = "pricing_option"
    }
}
