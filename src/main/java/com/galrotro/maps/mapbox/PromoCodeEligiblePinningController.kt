package com.galrotro.maps.mapbox

import io.reactivex.Observable

/**
 * A controller for accessing and modifying the "promo code eligible" pinning state
 */
interface PromoCodeEligiblePinningController {
    /**
     * @return hot observable emitting the current promo code eligible pinning state
     */
    fun isPromoCodeEligiblePinned(): Observable<Boolean>

    /**
     * Set the promo code eligible pinning state
     *
     * @param promoCodeEligiblePinned true if promo code eligible listings are pinned, false otherwise
     */
    fun setPromoCodeEligiblePinned(promoCodeEligiblePinned: Boolean)
}
