package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewPropertyAnimatorCompat
import com.airbnb.epoxy.TypedEpoxyController
import com.jakewharton.rxrelay.PublishRelay
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.rx.AnalyticsApiSubscriber
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.android.ui.adapter.SimpleSpinnerAdapter
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.utilities.InputUtils
import com.galrotro.android.ui.utilities.stringRes
import com.galrotro.api.model.sales.MarketplaceLineItem
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.contract.navigation.Navigator
import com.galrotro.contract.navigation.destination.PayoutVerifyNavDestination
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import retrofit2.HttpException
import rx.Observer
import rx.Subscription
import java.math.BigDecimal
import java.util.regex.Pattern
import javax.inject.Inject

public class TicketSaleFragment :
    TicketScreenFragment<State, Injector>(),
    DialogInterface.OnDismissListener,
    PhoneVerificationFragment.Bridge {

    public interface Injector {

        public fun inject(fragment: TicketSaleFragment)
    }

    @Inject
    public lateinit var crashReporter: CrashReporter

    @Inject
    public lateinit var rxSchedulerFactory: RxSchedulerFactory

    @Inject
    public lateinit var analytics: TicketSaleAnalytics

    @Inject
    public lateinit var rxBinder: RxBinder

    @Inject
    public lateinit var marketplaceController: MarketplaceController

    @Inject
    public lateinit var navigator: DayOfEventNavigator

    @Inject
    public lateinit var payoutUpdateNavigator: Navigator

    @Inject
    public lateinit var rxPaymentMethodsStore: RxPaymentMethodsStore

    @Inject
    public lateinit var imageLoader: SgImageLoader

    private lateinit var binding: SgTicketSaleFragmentBinding
    private lateinit var apiErrorController: ApiErrorController

    private lateinit var seatsAdapter: SimpleSpinnerAdapter<List<String>>
    private lateinit var quantityAdapter: SimpleSpinnerAdapter<Int>

    private var quantityAdapterInitialized = false

    private var animatorRecommended: ViewPropertyAnimatorCompat? = null

    private var subscriptionPrelist: Subscription? = null
    private val relayPrelist = PublishRelay.create<Long>()

    private val pricePrefix by stringRes(R.string.sg_dollar_sign)
    private val priceSuffix by stringRes(R.string.sg_listing_price_suffix_recommended)

    private lateinit var lineItemsController: TypedEpoxyController<List<MarketplaceLineItem>>

    private val splitsAdapter = TicketSaleSplitAdapter()

    private var lastAnalyzedPrice: BigDecimal? = null

    /**
     * Reads the price field as a BigDecimal with the prefix and suffix text removed. Returns null
     * when the field is blank, reduces to nothing after sanitizing, or does not parse, so callers
     * must handle a missing price.
     */
    private fun getPriceFromEditPrice(): BigDecimal? {
        val priceFromEditPrice = try {
            val sanitizedInputValue = InputUtils.getSanitizedInputValue(
                input = binding.price.editPrice
                    .text
                    ?.toString()
                    ?.replace(Pattern.quote(pricePrefix).toRegex(), "")
                    ?.replace(Pattern.quote(priceSuffix).toRegex(), ""),
            )

            if (sanitizedInputValue.isNotNullOrEmpty()) {
                BigDecimal(sanitizedInputValue)
            } else {
                null
            }
        } catch (e: NumberFormatException) {
            null
        }

        return priceFromEditPrice
    }

    @Suppress("RedundantSuppression")
    private val requireEventId: Long
        get() = fragmentState.data.eventId.toLongOrNull() ?: RuntimeException("Failed to parse eventId (${fragmentState.data.eventId}) as Long")
            .also(crashReporter::failsafe)
            .let { throw it }

    @Suppress("RedundantSuppression")
    private val softUnwrapEventId: Long
        get() = fragmentState.data.eventId.toLongOrNull() ?: RuntimeException("Failed to parse eventId (${fragmentState.data.eventId}) as Long")
            .also(crashReporter::failsafe)
            .let { 0L }

    @Suppress("RedundantSuppression")
    private val requirePriceFromEditPrice: BigDecimal
        get() = getPriceFromEditPrice() ?: RuntimeException("priceFromEditPrice should not be null")
            .also(crashReporter::failsafe)
            .let { throw it }

    @Suppress("RedundantSuppression")
    private val softUnwrapPriceFromEditPrice: BigDecimal
        get() = getPriceFromEditPrice() ?: RuntimeException("priceFromEditPrice should not be null")
            .also(crashReporter::failsafe)
            .let { BigDecimal.ZERO }

    /**
     * This is a getter, so each access builds a new subscriber. A fresh Observer is needed per
     * subscription, because a subscriber cannot be reused once it has terminated.
     */
    private val prelistObserver: Observer<Triple<PrelistInfo, Int, BigDecimal>>
        get() = object : AnalyticsApiSubscriber<Triple<PrelistInfo, Int, BigDecimal>>(ApiErrorsResponseApiError::class.java, logger) {
            // Overridden with an empty body so nothing runs when the subscription starts.
            public override fun onStart() {
            }

            override fun onNext(next: Triple<PrelistInfo, Int, BigDecimal>) {
                val (prelistInfo, quantity, price) = next

                // A payout method that hasn't accepted the Stripe terms has to be verified first
                prelistInfo.payoutMethods?.let { payoutMethods ->
                    if (payoutMethods.any { it.acceptedStripeTos == false }) {
                        // Only the first payout method with acceptedStripeTos == false is sent to
                        // verification. A null value does not count as unaccepted here.
                        payoutMethods
                            .first { it.acceptedStripeTos == false }
                            .also { payoutMethod ->
                                fragmentState.closeOnBackPress = true

                                payoutUpdateNavigator.navigate(
                                    destination = PayoutVerifyNavDestination(payoutMethod),
                                )
                            }

                        // Returns before setPrelistInfo and before any analytics, so nothing from
                        // this prelist response is applied while verification is pending.
                        return
                    }
                }

                setPrelistInfo(
                    prelistInfo = prelistInfo,
                    quantity = quantity,
                    price = price,
                )

                // The marketplace id is null when there is no existing listing, and analytics
                // receives it as null.
                fragmentState
                    .marketplaceListing
                    ?.id
                    .let { marketplaceId ->
                        Triple(
                            prelistInfo,
                            fragmentState.quantity,
                            getPriceFromEditPrice(), // the price in the edit text field, not the price from prelist
                        ).let { prelistInfoInput ->
                            if (prelistInfo.priceRecommendation?.price == null) {
                                analytics.onPriceRecommendationError(
                                    next = prelistInfoInput,
                                    data = fragmentState.data,
                                    marketplaceListingId = marketplaceId,
                                )
                            } else {
                                analytics.onPriceRecommendationSuccess(
                                    next = prelistInfoInput,
                                    data = fragmentState.data,
                                    marketplaceListingId = marketplaceId,
                                )
                            }
                        }
                    }
            }

            // Reports request failures such as HTTP and API errors separately from the "no
            // recommendation" case handled in onNext.
            override fun recordAnalyticsError(code: Int, message: String?) {
                analytics.onPriceRecommendationError(
                    code = code,
                    message = message,
                    data = fragmentState.data,
                    marketplaceListingId = fragmentState.marketplaceListing?.id,
                )
            }

            override fun onApiErrors(bodyAs: ApiErrorsResponseApiError, errors: List<ApiError>) {
                this@TicketSaleFragment.apiErrorController.showErrors(errors = errors)
            }

            override fun onUnauthorized(e: HttpException, errors: List<ApiError?>?) {
                handleUnauthorized()
            }

            override fun onHttpError(ex: HttpException, message: String, url: String) {
                showError(R.string.sg_error_network_issue)
            }

            override fun onUnknownError(e: Throwable) {
                showError(R.string.sg_error_network_issue)
            }

            override fun onAnyError(throwable: Throwable?) {
                // Each specific error handler shows its own message; the list button is reset on
                // every error path so the user can submit again.
                throwable?.printStackTrace()
                resetListButton()
            }
        }

    /**
     * These Compose states drive the submit button: the progress indicator, the label text, and
     * whether submitting is enabled.
     */
    private val showProgressState = mutableStateOf(false)
    private val textState = mutableStateOf<TicketSaleButtonTextData?>(null)
    private val submitEnabledState = mutableStateOf(false)

    public companion object {

        public const val TAG: String = "TicketSaleFragment"

        private const val EXTRA_MARKETPLACE_ID = "EXTRA_MARKETPLACE_ID"
        private const val EXTRA_LISTING = "EXTRA_LISTING"

        private const val PHONE_VERIFICATION_BACKSTACK_STATE = "PhoneVerificationBackstack"
    }
}
