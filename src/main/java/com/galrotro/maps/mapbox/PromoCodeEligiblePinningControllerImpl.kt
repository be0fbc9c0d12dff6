/*
 * Holds the pinned flag in a BehaviorRelay starting at false and exposes it with repeats dropped,
 * so subscribers get the current value at once and then only changes. Each time pinning is set on,
 * it subscribes to auth updates and resets the flag to false on the first empty auth user; the
 * earlier watch is disposed first, so at most one is held.
 */
package com.galrotro.maps.mapbox

import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.contract.AuthController
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Implementation of [PromoCodeEligiblePinningController]
 *
 * Keeps track of the promo code eligible pinning state. Also observes auth status changes and
 * disables pinning on logout
 *
 * @property authController the auth controller
 */
class PromoCodeEligiblePinningControllerImpl @Inject constructor(
    private val authController: AuthController
) : PromoCodeEligiblePinningController {

    private var resetPromoCodePinningOnLogoutSubscription: Disposable? = null
    private val promoCodeEligiblePinned = BehaviorRelay.createDefault(false)
    private val isPromoCodeEligiblePinned: Observable<Boolean> = promoCodeEligiblePinned.distinctUntilChanged()

    override fun isPromoCodeEligiblePinned(): Observable<Boolean> = isPromoCodeEligiblePinned

    override fun setPromoCodeEligiblePinned(promoCodeEligiblePinned: Boolean) {
        this.promoCodeEligiblePinned.accept(promoCodeEligiblePinned)
        if (promoCodeEligiblePinned) {
            resetPromoCodePinningOnLogoutSubscription?.dispose()
            resetPromoCodePinningOnLogoutSubscription = authController.authUserUpdates()
                .filter { it.isEmpty() }
                .take(1)
                .subscribe {
                    // Setting false does not dispose the logout watch, which stays until a logout
                    // or the next true.
                    this.promoCodeEligiblePinned.accept(false)
                }
        }
    }
}
