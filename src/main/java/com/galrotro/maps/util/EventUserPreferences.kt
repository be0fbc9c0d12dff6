package com.galrotro.maps.util

import com.galrotro.domain.common.model.event.ListingSortMethod
import com.galrotro.maps.helper.PricingOption

/**
 * Interface used for storing your own user preferences when interacting with the data in each map or list view.
 */
public interface EventUserPreferences {

    /**
     * The sort order applied to listings in the map and list views.
     */
    public var listingSortMethod: ListingSortMethod

    public var pricingOption: PricingOption
}
