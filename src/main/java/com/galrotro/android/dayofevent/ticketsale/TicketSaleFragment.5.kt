package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxrelay.PublishRelay
import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.rx.LoggerSubscriber
import com.galrotro.android.rx.RxUtils
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.rx.binder.RxBinderUtils
import com.galrotro.android.rx.util.RxponentialBackoffV1
import com.galrotro.android.rx.util.toV1
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.api.model.AuthUser
import com.galrotro.api.model.sales.EligiblePayoutMethod
import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import rx.Observable
import rx.Subscription
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TicketSaleFragment : TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(), PhoneVerificationFragment.Bridge, DialogInterface.OnDismissListener {

    interface Injector {
        fun inject(fragment: TicketSaleFragment)
    }

    @Inject lateinit var analytics: TicketSaleAnalytics
    @Inject lateinit var navigator: DayOfEventNavigator
    @Inject lateinit var rxBinder: RxBinder
    @Inject lateinit var marketplaceController: MarketplaceController

    private lateinit var binding: SgTicketSaleFragmentBinding

    override fun injectSelf(injector: Injector) {
        injector.inject(this)
    }

    private var subscriptionPrelist: Subscription? = null

    private val relayPrelist = PublishRelay.create<Long>()

    private fun onDelistMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_delist) {
            startButtonProgress()
            marketplaceController
                .closeListing(fragmentState.marketplaceListing?.id!!)
                .compose(rxBinder.bind(this, fragmentState.stateClose))
                .subscribe(listingCloseObserver)

            analytics.onSellCloseSubmit(
                fragmentState.data,
                fragmentState.marketplaceListing!!
            )

            return true
        }
        return false
    }

    override fun onAfterCreateView(fragmentCreationState: BaseGalroTroFragment.FragmentCreationState, savedInstanceState: Bundle?) {
        super.onAfterCreateView(fragmentCreationState, savedInstanceState)

        // Waits for 500 ms of quiet in relayPrelist before fetching, so a burst of quantity or
        // price edits sends one prelist request, built from the values current when the quiet
        // period ends.
        relayPrelist.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(rxSchedulerFactory.main())
            .subscribe(object : LoggerSubscriber<Long>("TicketSaleFragment", logger) {
                override fun onNext(aLong: Long?) {
                    super.onNext(aLong)
                    // Cancels any prelist request still running, so a slow earlier response cannot
                    // arrive after a newer one and overwrite it.
                    RxUtils.safeUnsubscribe(subscriptionPrelist)

                    // Quantity and price are read once here and carried with the result in the
                    // Triple, so the observer knows which inputs the returned info was computed
                    // for.
                    val quantity = fragmentState.quantity
                    val price = priceFromEditPrice

                    subscriptionPrelist = marketplaceController.prelistInfo(
                        fragmentState.data.ticketGroupId,
                        fragmentState.quantity,
                        priceFromEditPrice,
                        fragmentState.marketplaceListing?.id,
                        fragmentState.payoutMethod?.id
                    )
                        .map { info -> Triple(info, quantity, price) }
                        .compose(RxponentialBackoffV1.backoff<Triple<PrelistInfo, Int?, BigDecimal>>(2, TimeUnit.SECONDS, 5, rxSchedulerFactory.computation()))
                        .observeOn(rxSchedulerFactory.main())
                        .compose(rxBinder.bind(this@TicketSaleFragment, fragmentState.statePrelist))
                        .doOnSubscribe { showProgress() }
                        .doOnTerminate { hideProgress() }
                        .subscribe(prelistObserver)
                }
            })

        // INITIAL and REVIVAL start fresh loads; RESTORATION only reattaches observers to requests
        // bound before the fragment was recreated, so no call is repeated.
        when (fragmentCreationState) {
            BaseGalroTroFragment.FragmentCreationState.INITIAL, BaseGalroTroFragment.FragmentCreationState.REVIVAL -> {
                showNoPayout()

                // Load the user's payment methods
                refreshRecoupmentMethod()
            }
            BaseGalroTroFragment.FragmentCreationState.RESTORATION -> {
                RxBinderUtils.rebind(rxBinder, this, fragmentState.stateList)
                    .observeOn(rxSchedulerFactory.main())
                    .subscribe(listObserver)
                // The rebound prelist subscription is stored so onResume can see that a request is
                // already running and skip fetchPrelist.
                subscriptionPrelist = RxBinderUtils.rebind(rxBinder, this, fragmentState.statePrelist)
                    .observeOn(rxSchedulerFactory.main())
                    .doOnSubscribe { showProgress() }
                    .doOnTerminate { hideProgress() }
                    .subscribe(prelistObserver)
                RxBinderUtils.rebind(rxBinder, this, fragmentState.stateChangePrice)
                    .observeOn(rxSchedulerFactory.main())
                    .subscribe(changePriceObserver)
                RxBinderUtils.rebind(rxBinder, this, fragmentState.stateClose)
                    .observeOn(rxSchedulerFactory.main())
                    .subscribe(listingCloseObserver)
                RxBinderUtils.rebind(rxBinder, this, fragmentState.recoupmentMethodIdHolder)
                    .observeOn(rxSchedulerFactory.main())
                    .subscribe(recoupmentMethodSubscriber)
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Once the screen is marked to close, leaving is posted to the main looper rather than
        // done inside onResume, so the back press runs after the resume has finished.
        if (fragmentState.closeOnBackPress) {
            Handler(Looper.getMainLooper()).post { requireActivity().onBackPressed() }
        } else {
            when {
                // Fetches only when there is no cached prelist info and no live request; otherwise
                // the cached info is shown again with the quantity and price it was computed for.
                fragmentState.preListInfo == null && (subscriptionPrelist == null || subscriptionPrelist!!.isUnsubscribed) -> fetchPrelist()
                fragmentState.preListInfo != null -> setPrelistInfo(fragmentState.preListInfo!!, fragmentState.preListInfoLastQuantity, fragmentState.preListInfoLastPrice)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Request codes other than payment method selection are ignored here.
        when (requestCode) {
            DayOfEventScreen.TicketSale.REQUEST_SELECT_PAYMENT_METHOD -> handleRecoupmentMethodResponse(resultCode, data)
        }
    }

    /**
     * Prelist info is fetched again after phone verification, since the earlier call may have been
     * made before the user was verified.
     */
    override fun onPhoneVerified(authUser: AuthUser) {
        fetchPrelist()
    }

    override fun onClosePhoneVerification() {
        // Pops everything down to and including the "PhoneVerificationBackstack" entry, removing
        // the whole verification flow at once.
        childFragmentManager.popBackStack("PhoneVerificationBackstack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun refreshRecoupmentMethod() {
        /**
         * Loads the user's payment methods from the [rxPaymentMethodsStore] and passes
         * those eligible for recoupment to the recoupment method subscriber.
         */
        rxPaymentMethodsStore.list().toV1().subscribeOn(rxSchedulerFactory.api())
            .flatMapObservable { Observable.from(it) }
            .filter { it.eligibleForRecoupment }
            .observeOn(rxSchedulerFactory.main())

            .compose(rxBinder.bind(this, fragmentState.recoupmentMethodIdHolder))
            .doOnCompleted { fragmentState.recoupmentsLoadedSuccess = true }
            .doOnTerminate { fragmentState.recoupmentsLoaded = true }
            .subscribe(recoupmentMethodSubscriber)
    }

    private fun showNoPayout() {
        // The image stays hidden until an image load succeeds; a payout method with no image URL,
        // or whose image fails to load, shows only its name.
        binding.payout.imagePayoutMethod.visibility = View.GONE
        binding.payout.textPayoutMethod.setText(R.string.sg_listing_add_payout_method)
    }

    private fun showPayout(eligiblePayoutMethod: EligiblePayoutMethod) {
        if (eligiblePayoutMethod.imageUrl.isNotNullOrEmpty()) {
            imageLoader
                .load(eligiblePayoutMethod.imageUrl)
                .listener(SgImageLoader.Listener.create<Drawable>(
                    success = { binding.payout.imagePayoutMethod.visibility = View.VISIBLE }
                ))
                .into(binding.payout.imagePayoutMethod)
        }
        binding.payout.textPayoutMethod.text = eligiblePayoutMethod.displayName
    }

    /**
     * Each missing field is reported through crashReporter and the screen is left through
     * onNavigationClick, instead of navigating with an incomplete request.
     */
    private fun showListOnGalroTroFlow(marketplaceListing: MarketplaceListing) {
        val marketplaceListingId = marketplaceListing.id
        if (marketplaceListingId == null) {
            crashReporter.failsafe(RuntimeException("Marketplace listing did not have an id."))
            onNavigationClick()
            return
        }

        val marketplaceIds = marketplaceListing.marketplaceIds
        if (marketplaceIds == null) {
            crashReporter.failsafe(RuntimeException("Marketplace listing did not have marketplaceIds."))
            onNavigationClick()
            return
        }

        val ticketGroupId = marketplaceListing.ticketGroup?.id
        if (ticketGroupId == null) {
            crashReporter.failsafe(RuntimeException("Marketplace listing did not have a ticket group id."))
            onNavigationClick()
            return
        }
        navigator.navigate(
            DayOfEventScreen.EnhancedNFLFlow(
                ListOnGalroTroRequest(
                    marketplaceListingId,
                    marketplaceIds,
                    ListOnGalroTroRequest.Analytics(
                        ListOnGalroTroRequest.AnalyticsOrigin.NFL_UPSELL,
                        softUnwrapEventId,
                        softUnwrapPriceFromEditPrice,
                        marketplaceListing.quantity,
                        fragmentState.priceRecommended,
                        marketplaceListing.splitOption?.type,
                        ticketGroupId
                    )
                ),
                fragmentState.quantity!!
            )
        )
    }

    private fun useRecommendedPrice() {
        // Does nothing when no recommended price is known.
        val recommendedPrice = fragmentState.priceRecommended ?: return

        // Applying the price waits for the button's ripple to finish, so the touch feedback is
        // still visible before the price changes and focus is cleared.
        AnimationUtils.waitForRipple(binding.price.textUseRecommended) {
            setPrice(recommendedPrice)
            fetchPrelist()
            clearFocus()
        }
    }
}
