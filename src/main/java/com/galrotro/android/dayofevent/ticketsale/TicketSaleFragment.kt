/*
 * Runs the screen for putting event tickets up for sale, and for changing the price of or closing
 * a listing that already exists. Any change to price, quantity or payout pushes onto
 * `relayPrelist`. After a 500 ms debounce, one prelist request runs, and `prelistObserver` spreads
 * its result through `setPrelistInfo` to the quantity, seat, price, split, header, line-item and
 * payout views. The Compose submit button calls `listTickets`, which validates the form and then
 * calls `makeListing` or `saveListing`; their observers close the screen on success. All shared
 * data lives in the parcelable `fragmentState`, whose `RxBinder` id holders let
 * `onAfterCreateView` reattach in-flight requests to new observers after the fragment is restored.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.TypedEpoxyController
import com.galrotro.android.common.NoopTextWatcher
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenData
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.rx.AnalyticsApiSubscriber
import com.galrotro.android.rx.LoggerSubscriber
import com.galrotro.android.rx.RxUtils
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.rx.binder.RxBinderUtils
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.util.RxponentialBackoffV1
import com.galrotro.android.rx.util.toV1
import com.galrotro.android.sdk.payout.PayoutMethodSuspendedError
import com.galrotro.android.sdk.payout.utilities.findEligiblePayout
import com.galrotro.android.sdk.sale.MarketplaceController
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.adapter.SimpleSpinnerAdapter
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.dialogs.GalroTroAlertDialogBuilder
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.error.TextInputLayoutErrorReceiver
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.InputUtils
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.android.ui.utilities.MarketplaceUtils
import com.galrotro.android.ui.utilities.NoopOnItemSelectedListener
import com.galrotro.android.ui.utilities.PrefixTextWatcher
import com.galrotro.android.ui.utilities.ViewUtils
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.scrollIntoViewVertically
import com.galrotro.android.ui.utilities.stringRes
import com.galrotro.android.ui.utilities.toCardDrawableResId
import com.galrotro.api.model.AuthUser
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.sales.EligiblePayoutMethod
import com.galrotro.api.model.sales.ListingPayoutMethodStatusStatus
import com.galrotro.api.model.sales.MarketplaceLineItem
import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategy
import com.galrotro.api.model.sales.PricingStrategyRequest
import com.galrotro.api.model.sales.PricingStrategyRequestBuilder
import com.galrotro.api.model.sales.SeatSelection
import com.galrotro.api.model.sales.SplitOption
import com.galrotro.contract.navigation.Navigator
import com.galrotro.contract.navigation.destination.PayoutVerifyNavDestination
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.galrotro.domain.common.model.error.ErrorCode
import com.galrotro.domain.common.model.tickets.MarketplaceId
import com.galrotro.domain.common.model.tickets.TicketMeta
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay.PublishRelay
import retrofit2.HttpException
import rx.Observable
import rx.Observer
import rx.Subscription
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.parcelize.Parcelize

/**
 * Also serves as the dismiss listener for dialogs and as the bridge that the child
 * phone-verification fragment calls back into.
 */
public class TicketSaleFragment :
    TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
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

    /**
     * Assigned in `onCreateCustomView`. Every setup method, observer and view helper below reads
     * it, so none of them may run before the view is created.
     */
    private lateinit var binding: SgTicketSaleFragmentBinding
    /**
     * Created in `setUpErrorController` during `onViewCreated`. The prelist, price-change, listing
     * and close observers send API errors through it.
     */
    private lateinit var apiErrorController: ApiErrorController

    /**
     * Each spinner item is one group of seat names. `updateSeatSelections` fills it from the
     * prelist's available selections, and the chosen group becomes `fragmentState.seats`.
     */
    private lateinit var seatsAdapter: SimpleSpinnerAdapter<List<String>>
    private lateinit var quantityAdapter: SimpleSpinnerAdapter<Int>

    /**
     * Makes `updateQuantity` fill the quantity spinner only on the first prelist response. Later
     * responses then leave the user's chosen quantity alone. The flag is a fragment field rather
     * than part of `State`, so it starts as false again whenever the fragment is rebuilt.
     */
    private var quantityAdapterInitialized = false

    /**
     * Holds the fade-out of the "use recommended" link. It is cancelled at the start of every
     * `calculateRecommended` call so that an old end action cannot hide text that was just set.
     */
    private var animatorRecommended: ViewPropertyAnimatorCompat? = null

    /**
     * The prelist request currently running. The debounced relay subscriber unsubscribes it before
     * starting a new one, so only the newest response reaches `prelistObserver`. `onResume` checks
     * it to avoid a duplicate fetch.
     */
    private var subscriptionPrelist: Subscription? = null
    /**
     * Carries only a timestamp. What matters is that something was emitted, because the debounce
     * in `onAfterCreateView` turns a burst of emissions into one prelist request.
     */
    private val relayPrelist = PublishRelay.create<Long>()

    /**
     * Both strings are removed, matched literally, from the price field before it is parsed. The
     * prefix is kept by `PrefixTextWatcher`, and `calculateRecommended` adds or removes the
     * suffix.
     */
    private val pricePrefix by stringRes(R.string.sg_dollar_sign)
    private val priceSuffix by stringRes(R.string.sg_listing_price_suffix_recommended)

    /**
     * Built in `setUpLineItems` and given new data by `updateLineItems` on each prelist response.
     */
    private lateinit var lineItemsController: TypedEpoxyController<List<MarketplaceLineItem>>

    private val splitsAdapter = TicketSaleSplitAdapter()

    /**
     * The parsed price seen by the previous `afterTextChanged`. A prelist is fetched only when the
     * new value is not `equals` to it. `BigDecimal` equality counts scale, so going from 25.0 to
     * 25.00 still counts as a change, while adding the suffix, which leaves the parsed value the
     * same, does not.
     */
    private var lastAnalyzedPrice: BigDecimal? = null

    /**
     * Parses the price field after removing the prefix and suffix and passing the rest through
     * `InputUtils`. It returns null for blank or unparsable input. For example, the prefix
     * followed by "12.5" gives `BigDecimal` 12.5 with scale 1.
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

    /**
     * Parses `data.eventId`. When that fails, it reports the exception to `crashReporter` and then
     * throws that same exception. `buildListingForMarketplace` uses it, so a bad event id stops
     * listing creation.
     */
    @Suppress("RedundantSuppression")
    private val requireEventId: Long
        get() = fragmentState.data.eventId.toLongOrNull() ?: RuntimeException("Failed to parse eventId (${fragmentState.data.eventId}) as Long")
            .also(crashReporter::failsafe)
            .let { throw it }

    /**
     * Same parse and report as `requireEventId`, but it returns 0 instead of throwing. It is used
     * only for analytics in `showListOnGalroTroFlow`.
     */
    @Suppress("RedundantSuppression")
    private val softUnwrapEventId: Long
        get() = fragmentState.data.eventId.toLongOrNull() ?: RuntimeException("Failed to parse eventId (${fragmentState.data.eventId}) as Long")
            .also(crashReporter::failsafe)
            .let { 0L }

    /**
     * Throws after reporting when the field does not parse. `listTickets` has already checked for
     * a positive price before `buildListingForMarketplace` reads this.
     */
    @Suppress("RedundantSuppression")
    private val requirePriceFromEditPrice: BigDecimal
        get() = getPriceFromEditPrice() ?: RuntimeException("priceFromEditPrice should not be null")
            .also(crashReporter::failsafe)
            .let { throw it }

    /**
     * Reports and falls back to `BigDecimal.ZERO`, so the analytics payload after a listing is
     * created can always be built.
     */
    @Suppress("RedundantSuppression")
    private val softUnwrapPriceFromEditPrice: BigDecimal
        get() = getPriceFromEditPrice() ?: RuntimeException("priceFromEditPrice should not be null")
            .also(crashReporter::failsafe)
            .let { BigDecimal.ZERO }

    /**
     * A getter, so each access creates a new subscriber. That lets the same handling be attached
     * both to new requests and to requests rebound on restoration. The triple holds the prelist
     * result together with the quantity and price captured when the request was made.
     */
    private val prelistObserver: Observer<Triple<PrelistInfo, Int?, BigDecimal?>>
        get() = object : AnalyticsApiSubscriber<Triple<PrelistInfo, Int?, BigDecimal?>, ApiErrorsResponseApiError>(ApiErrorsResponseApiError::class.java, logger) {
            // Empty on purpose; the relay chain shows and hides progress with `doOnSubscribe` and
            // `doOnTerminate`.
            public override fun onStart() {
            }

            override fun onNext(next: Triple<PrelistInfo, Int?, BigDecimal?>) {
                // `quantity` and `price` are the values at request time, not the current form
                // values. `setPrelistInfo` stores them as `preListInfoLast*` so that `listTickets`
                // can tell whether the form changed since.
                val (prelistInfo, quantity, price) = next

                // A payout method that hasn't accepted the Stripe terms has to be verified first
                prelistInfo.payoutMethods?.let { payoutMethods ->
                    if (payoutMethods.any { it.acceptedStripeTos == false }) {
                        // Only the first unverified payout method is sent to the verification
                        // destination; any others wait for a later prelist.
                        payoutMethods
                            .first { it.acceptedStripeTos == false }
                            .also { payoutMethod ->
                                fragmentState.closeOnBackPress = true

                                payoutUpdateNavigator.navigate(
                                    destination = PayoutVerifyNavDestination(payoutMethod),
                                )
                            }

                        // Leaves before `setPrelistInfo` and analytics, so this response updates
                        // no views.
                        return
                    }
                }

                setPrelistInfo(
                    prelistInfo = prelistInfo,
                    quantity = quantity,
                    price = price,
                )

                // Analytics here report the current quantity and field price, which can differ
                // from the captured values if the user typed while the request ran.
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
                                // A successful response that has no recommended price is still
                                // recorded as a recommendation error.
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

            // Failures of the prelist call itself are reported through the code-and-message form
            // of the same error event.
            override fun recordAnalyticsError(code: Int, message: String?) {
                analytics.onPriceRecommendationError(
                    code = code,
                    message = message,
                    data = fragmentState.data,
                    marketplaceListingId = fragmentState.marketplaceListing?.id,
                )
            }

            // Sends each error to the field-specific, code-specific or general receivers set up in
            // `setUpErrorController`.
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

            // Re-enables the price field and stops the submit button's progress state after any
            // prelist failure.
            override fun onAnyError(throwable: Throwable?) {
                throwable?.printStackTrace()
                resetListButton()
            }
        }

    /**
     * Compose states read by `TicketSaleProgressButton`. `showProgressState` also makes
     * `listTickets` ignore taps while a submission is running. `submitEnabledState` is false from
     * the start of each prelist request until it ends.
     */
    private val showProgressState = mutableStateOf(false)
    private val textState = mutableStateOf<TicketSaleButtonTextData?>(null)
    private val submitEnabledState = mutableStateOf(false)

    /**
     * A new subscriber on each access. `refreshRecoupmentMethod` emits every eligible payment
     * method one at a time, and `onNext` applies each one, so the last eligible method emitted is
     * the one that stays shown and stored.
     */
    private val recoupmentMethodSubscriber: Observer<PaymentMethod>
        get() = object : AnalyticsApiSubscriber<PaymentMethod, ApiErrorsResponseApiError>(
            ApiErrorsResponseApiError::class.java,
            logger
        ) {
            // Locks the payment-method row and shows its spinner while methods load; `onEnd`
            // undoes both.
            override fun onStart() {
                binding.recoupment.layoutRecoupmentMethod.isEnabled = false
                binding.recoupment.loadingRecoupmentMethod.show()
            }

            override fun onEnd() {
                binding.recoupment.layoutRecoupmentMethod.isEnabled = true
                binding.recoupment.loadingRecoupmentMethod.hide()
            }

            override fun recordAnalyticsError(code: Int, message: String) {}
            override fun onNext(recoupmentMethod: PaymentMethod) {
                setRecoupmentMethod(requireContext(), recoupmentMethod)
            }

            override fun onApiErrors(bodyAs: ApiErrorsResponseApiError, errors: List<ApiError>) {
                showRecoupmentApiError(errors)
            }

            override fun onUnauthorized(e: HttpException, errors: List<ApiError>) {
                handleUnauthorized()
            }

            override fun onHttpError(ex: HttpException, message: String, url: String) {
                showRecoupmentFetchError()
            }

            override fun onUnknownError(e: Throwable) {
                showRecoupmentFetchError()
            }

            // Empty: failures are shown only by the specific handlers above, which either put an
            // error on the recoupment row or change its text.
            override fun onAnyError(throwable: Throwable?) {
            }
        }

    /**
     * Handles the price update that `saveListing` sends for a listing being edited.
     */
    private val changePriceObserver: Observer<PricingStrategy>
        get() = object : AnalyticsApiSubscriber<PricingStrategy, ApiErrorsResponseApiError>(
            ApiErrorsResponseApiError::class.java,
            logger
        ) {
            // The price field stays disabled while the update runs, so the submitted price cannot
            // change under it.
            override fun onStart() {
                binding.price.editPrice.isEnabled = false
            }

            override fun onEnd() {
                binding.price.editPrice.isEnabled = true
            }

            override fun onAnyError(throwable: Throwable?) {
                resetListButton()
            }

            override fun onNext(next: PricingStrategy) {
                // The pending request is cleared only on success. `recordAnalyticsError` below
                // reads it, so on failure it is still there to report.
                fragmentState.requestChangePricePending = null

                // A successful price change closes the screen before the success analytics run.
                onNavigationClick()

                analytics.onPriceEditSuccess(
                    pricingStrategy = next,
                    data = fragmentState.data,
                    listing = fragmentState.marketplaceListing
                )
            }

            override fun recordAnalyticsError(code: Int, message: String) {
                analytics.onPriceEditError(
                    code = code,
                    message = message,
                    data = fragmentState.data,
                    request = fragmentState.requestChangePricePending,
                    listing = fragmentState.marketplaceListing
                )
            }

            override fun onApiErrors(bodyAs: ApiErrorsResponseApiError, errors: List<ApiError>) {
                apiErrorController.showErrors(errors)
            }

            override fun onUnauthorized(e: HttpException, errors: List<ApiError>) {
                handleUnauthorized()
            }

            override fun onHttpError(ex: HttpException, message: String, url: String) {
                showError(R.string.sg_error_network_issue)
            }

            override fun onUnknownError(e: Throwable) {
                showError(R.string.sg_error_network_issue)
            }
        }

    /**
     * Handles the result of `makeListing`.
     */
    private val listObserver: Observer<MarketplaceListing>
        get() = object : AnalyticsApiSubscriber<MarketplaceListing, ApiErrorsResponseApiError>(
            ApiErrorsResponseApiError::class.java,
            logger
        ) {
            override fun onStart() {
                binding.price.editPrice.isEnabled = false
            }

            override fun onEnd() {
                binding.price.editPrice.isEnabled = true
            }

            override fun onAnyError(throwable: Throwable?) {
                resetListButton()
            }

            override fun onNext(marketplaceListing: MarketplaceListing) {
                // The pending request is cleared only here; on failure it stays set for
                // `recordAnalyticsError`.
                fragmentState.requestListingPending = null
                stopButtonProgress()

                analytics.onSellCreateSuccess(
                    fragmentState.data,
                    listing = marketplaceListing,
                    price = if (fragmentState.preListInfo != null) {
                        // Pre-list info without a recommendation yields a null price, as a null preListInfo does.
                        fragmentState.preListInfo!!.priceRecommendation?.price
                    } else {
                        null
                    },
                    marketplaceId = fragmentState.marketplaceId
                )

                // These are the marketplaces the new listing ended up on, and they choose where
                // the user goes next.
                val marketplaceIds = marketplaceListing.marketplaceIds

                // A response without marketplace ids is reported and the screen simply closes.
                if (marketplaceIds == null) {
                    crashReporter.failsafe(
                        RuntimeException("Marketplace listing did not come back with marketplaceIds.")
                    )

                    onNavigationClick()

                    return
                }

                /**
                  * If we sold a NTE listing immediately show the visually interruptive flow to add to SG marketplace.
                  */
                if (marketplaceIds.contains(MarketplaceId.NFL_TICKET_EXCHANGE) && marketplaceIds.size == 1) {
                    // The listing is on exactly that one marketplace, so the follow-up flow opens
                    // instead of the screen just closing.
                    showListOnGalroTroFlow(marketplaceListing = marketplaceListing)
                    return
                }

                // Any other set of marketplaces ends the sale flow by going back.
                onNavigationClick()
            }

            override fun recordAnalyticsError(code: Int, message: String) {
                analytics.onSellCreateError(
                    code = code,
                    message = message,
                    data = fragmentState.data,
                    marketplaceId = fragmentState.marketplaceId,
                    request = fragmentState.requestListingPending,
                    price = if (fragmentState.preListInfo != null) {
                        // Same rule as on success.
                        fragmentState.preListInfo!!.priceRecommendation?.price
                    } else {
                        null
                    }
                )
            }

            override fun onApiErrors(bodyAs: ApiErrorsResponseApiError, errors: List<ApiError>) {
                apiErrorController.showErrors(errors)
            }

            override fun onUnauthorized(e: HttpException, errors: List<ApiError>) {
                handleUnauthorized()
            }

            override fun onHttpError(ex: HttpException, message: String, url: String) {
                showError(R.string.sg_error_network_issue)
            }

            override fun onUnknownError(e: Throwable) {
                // A timeout is reported as a missing payout method.
                if (e is TimeoutException || e.cause is TimeoutException) {
                    showError(R.string.sg_payout_no_active_payout)
                    return
                }

                // Suspended payout methods are matched directly or as the cause, the same way
                // timeouts are.
                if (e is PayoutMethodSuspendedError || e.cause is PayoutMethodSuspendedError) {
                    showError(R.string.sg_error_payout_method_suspended_sale)
                    return
                }

                // Every other unknown failure shows the generic network message.
                showError(R.string.sg_error_network_issue)
            }
        }

    /**
     * Handles the close request from the delist action.
     */
    private val listingCloseObserver: Observer<MarketplaceListing>
        get() = object : AnalyticsApiSubscriber<MarketplaceListing, ApiErrorsResponseApiError>(
            ApiErrorsResponseApiError::class.java,
            logger
        ) {
            // Empty so the button keeps showing progress after success while the screen goes back;
            // `onAnyError` stops it on failure.
            override fun onEnd() {}

            override fun onNext(marketplaceListing: MarketplaceListing) {
                onNavigationClick()

                analytics.onSellCloseSuccess(data = fragmentState.data, listing = marketplaceListing)
            }

            override fun onAnyError(throwable: Throwable?) {
                stopButtonProgress()
            }

            override fun onApiErrors(bodyAs: ApiErrorsResponseApiError, errors: List<ApiError>) {
                apiErrorController.showErrors(errors)
            }

            override fun onUnauthorized(e: HttpException, errors: List<ApiError>) {
                handleUnauthorized()
            }

            override fun onHttpError(ex: HttpException, message: String, url: String) {
                showError(R.string.sg_error_network_issue)
            }

            override fun onUnknownError(e: Throwable) {
                showError(R.string.sg_error_network_issue)
            }

            override fun recordAnalyticsError(code: Int, message: String) {
                analytics.onSellCloseError(
                    code = code,
                    message = message,
                    data = fragmentState.data,
                    listing = fragmentState.marketplaceListing
                )
            }
        }

    /**
     * Wraps every context this fragment hands out in the SDK theme, so themed attributes such as
     * `sgColorTextPrimary` resolve the same way in this fragment's code and views. A new wrapper
     * is made on each call, and null is returned while the fragment is detached.
     */
    override fun getContext(): Context? {
        val contextWrapper = super.getContext()

        return if (contextWrapper != null) {
            ContextThemeWrapper(contextWrapper, SdkTheme.requireTheme())
        } else {
            null
        }
    }

    override fun onCreateCustomView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the themed context so the layout picks up the SDK theme as
        // well.
        val binding = SgTicketSaleFragmentBinding.inflate(
            inflater.cloneInContext(this.requireContext()),
            container,
            false
        )
        // The button reads the three Compose states; a tap goes to `listTickets` through
        // `onCreateCustomViewClick`.
        binding.progressButtonComposable.setContent {
            TicketSaleProgressButton(
                textState = textState,
                showProgressState = showProgressState,
                submitEnabledState = submitEnabledState,
                onClick = ::onCreateCustomViewClick
            )
        }
        // Stored only after the Compose content is set; every later method reads the field.
        this.binding = binding

        return binding.root
    }

    /**
     * The order matters. `setUpEditMode` needs the toolbar menu from `setUpViewChrome`, and it
     * writes the listing's price before the text-changed listener below is attached, so that first
     * price starts no prelist fetch and no price analytics.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewChrome(view)
        setUpEventView()
        setUpSplits()
        setUpPriceEditText()
        if (fragmentState.isEditing) {
            setUpEditMode()
        }
        // The quantity spinner starts empty; `updateQuantity` fills it from the first prelist
        // response.
        setUpQuantitySelector()
        setUpSeatSelector()
        // With no ticket meta, the screen still builds, but `listTickets` later refuses to submit.
        if (fragmentState.data.ticketMeta == null) {
            showError(getString(R.string.sg_error_loading_tickets))
        }

        setUpLineItems()

        // Allocated once and reused on each touch so the listener makes no new objects.
        val layoutEditPriceLocation = IntArray(2)
        val recommendedLocation = IntArray(2)
        val layoutEditPriceBounds = Rect()
        val recommendedBounds = Rect()

        // Drop focus from the price field when the user touches outside it and the recommended-price link
        binding.layoutCoordinator.setDispatchOnTouchListener { touchedView: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Bounds are checked only while the price field has focus, so other touches cost
                // nothing.
                if (binding.price.editPrice.hasFocus()) {
                    binding.price.layoutEditPrice.getLocationOnScreen(layoutEditPriceLocation)
                    binding.price.textUseRecommended.getLocationOnScreen(recommendedLocation)

                    layoutEditPriceBounds.set(
                        layoutEditPriceLocation[0],
                        layoutEditPriceLocation[1],
                        layoutEditPriceLocation[0] + binding.price.layoutEditPrice.width,
                        layoutEditPriceLocation[1] + binding.price.layoutEditPrice.height
                    )

                    recommendedBounds.set(
                        recommendedLocation[0],
                        recommendedLocation[1],
                        recommendedLocation[0] + binding.price.textUseRecommended.width,
                        recommendedLocation[1] + binding.price.textUseRecommended.height
                    )

                    // Raw coordinates are screen-absolute, which matches `getLocationOnScreen`, so
                    // both rectangles and the touch point are in one coordinate space.
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    // Touches on the recommended-price link do not clear focus.
                    // `calculateRecommended` hides that link when the field loses focus, so
                    // clearing focus could hide it before the tap lands.
                    if (!(layoutEditPriceBounds.contains(rawX, rawY) || recommendedBounds.contains(rawX, rawY))) {
                        clearFocus()
                    }
                }
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // Returning false below does not consume the event, so normal dispatch goes on;
                // `performClick` is called on release in addition.
                touchedView.performClick()
            }
            false
        }
        // Needs `binding` to exist, because the receivers point at the price, seat and payout
        // views.
        setUpErrorController()

        binding.price.textUseRecommended.setOnClickListener {
            useRecommendedPrice()
        }
        // "Done" on the keyboard only hides it and consumes the action; other actions are passed
        // on.
        binding.price.editPrice.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(binding.price.editPrice)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.price.editPrice.addTextChangedListener(object : NoopTextWatcher() {
            // Runs on every edit, including the fragment's own `setText` calls from `setPrice` and
            // `calculateRecommended`.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val price = this@TicketSaleFragment.getPriceFromEditPrice()
                // Empty, unparsable, zero or negative prices all land here and hide the line
                // items.
                if (price == null || price.signum() <= 0) {
                    val text = s.toString()
                    val trimmedText = text.trim { it <= ' ' }
                    // A single visible character shows no error. For example, "0" clears the
                    // error, while "0.0" (three characters, value 0) shows the invalid-price
                    // message.
                    if (trimmedText.length > 1) {
                        binding.price.layoutEditPrice.error = getString(R.string.sg_error_invalid_price)
                    } else {
                        binding.price.layoutEditPrice.error = null
                    }
                    setLineItemsVisibility(View.GONE)
                } else if (price.scale() > 2) {
                    setPrice(price.setScale(2, RoundingMode.DOWN))
                } else {
                    // A prelist is fetched and a price change recorded only when the value differs
                    // from the last one seen. That keeps the suffix edits in
                    // `calculateRecommended` from refetching.
                    if (lastAnalyzedPrice != price) {
                        binding.price.layoutEditPrice.error = null
                        fetchPrelist()
                        analytics.onPriceChange()
                    }
                }
                calculateRecommended()

                // Null is stored as well, so moving from an invalid entry back to a valid price
                // always counts as a change.
                lastAnalyzedPrice = price
            }
        })

        // Tapping anywhere on the price block moves focus into the text field.
        binding.price.price.setOnClickListener {
            binding.price.editPrice.requestFocus()
        }

        binding.headerMessage.headerLayout.setOnClickListener {
            onHeaderClick()
        }

        binding.payout.layoutPayoutMethod.setOnClickListener {
            editPayoutMethod()
        }
        binding.recoupment.layoutRecoupmentMethod.setOnClickListener {
            editPaymentMethod()
        }
    }

    /**
     * Links API error parameters and codes to the views that should show them. Anything unmatched
     * goes to the general receiver, which calls the fragment's `showError`.
     */
    private fun setUpErrorController() {
        val serverErrorReceiver: ApiErrorReceiver = object : ApiErrorReceiver {
            override fun resetError() {
                // no-op
            }

            override fun showError(error: ApiError?) {
                this@TicketSaleFragment.showError(error)
            }
        }
        // A missing verified phone number shows an indefinite snackbar; its action opens phone
        // verification in this fragment.
        val verificationErrorReceiver: ApiErrorReceiver = object : ApiErrorReceiver {
            override fun resetError() {
                // no-op
            }

            override fun showError(error: ApiError?) {
                val requireView = requireView()
                val snack =
                    Snackbar.make(requireView,
                        error?.message ?: getString(R.string.sg_must_verify_phone),
                        Snackbar.LENGTH_INDEFINITE)
                snack.setAction(R.string.sg_verify_phone) {
                    openPhoneVerification()
                }.setActionTextColor(requireContext().getThemeColorCompat(R.attr.sgColorTextLink)).show()
            }
        }
        // Pricing and price-per-ticket errors go to the price input, quantity errors to the seat
        // selection, and payout errors to the payout row. The codes on the last line go to
        // `fatalReceiver`.
        apiErrorController = ApiErrorController("TicketSaleFragment", logger).apply {
            setGeneralReceiver(serverErrorReceiver)
            setParameterizedReceiver(null, ApiErrorParameter.PRICING_STRATEGY_TYPE, TextInputLayoutErrorReceiver(binding.price.layoutEditPrice, binding.price.editPrice))
            setParameterizedReceiver(null, ApiErrorParameter.PRICE_PER_TICKET, TextInputLayoutErrorReceiver(binding.price.layoutEditPrice, binding.price.editPrice))
            setParameterizedReceiver(null, ApiErrorParameter.QUANTITY, binding.seatSelection.seatSelection)
            setParameterizedReceiver(null, ApiErrorParameter.PAYOUT_METHOD, binding.payout.payout)
            setCodeReceiver(TextInputLayoutErrorReceiver(binding.price.layoutEditPrice, binding.price.editPrice), ErrorCode.USER_LISTINGS_BAD_PRICING_STRATEGY_TYPE, ErrorCode.USER_LISTINGS_BAD_PRICE_PER_TICKET_ERROR)
            setCodeReceiver(binding.seatSelection.seatSelection, ErrorCode.USER_LISTINGS_BAD_QUANTITY_ERROR)
            setCodeReceiver(binding.payout.payout, ErrorCode.USER_LISTINGS_PAYOUT_METHOD_REQUIRED)
            setCodeReceiver(verificationErrorReceiver, ErrorCode.USER_LISTINGS_VERIFIED_MOBILE_PHONE_NUMBER_REQUIRED)
            setCodeReceiver(fatalReceiver, ErrorCode.USER_LISTINGS_TOO_MANY_OPEN_LISTINGS, ErrorCode.USER_LISTINGS_NO_LISTING_FOUND_ERROR, ErrorCode.USER_LISTINGS_EVENT_PAST_CUTOFF_ERROR, ErrorCode.USER_LISTINGS_LISTING_ALREADY_CLOSED_ERROR)
        }
    }

    /**
     * Makes this fragment the primary navigation fragment so that back presses pop its child back
     * stack, which holds the verification screen.
     */
    private fun openPhoneVerification() {
        parentFragmentManager.beginTransaction()
            .setPrimaryNavigationFragment(this)
            .commit()
        // A second tap on the snackbar action while verification is already open does nothing.
        if (childFragmentManager.findFragmentByTag(PHONE_VERIFICATION_TAG) != null) {
            return
        }

        // Shows verification in `child_fragment_root`. `onClosePhoneVerification` pops the same
        // back-stack name, inclusively.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.sg_animation_appears_from_right,
                R.anim.sg_animation_disappears_to_left,
                R.anim.sg_animation_appears_from_left,
                R.anim.sg_animation_disappears_to_right
            )
            .replace(
                R.id.child_fragment_root, PhoneVerificationFragment.newInstance(
                    addToBackStack = true,
                ), PHONE_VERIFICATION_TAG
            )
            .addToBackStack(PHONE_VERIFICATION_BACKSTACK_STATE)
            .commit()
    }

    /**
     * Each line item becomes one `infoText` row with a signed label and a colored price.
     */
    private fun setUpLineItems() {
        lineItemsController = object : TypedEpoxyController<List<MarketplaceLineItem>>() {
            override fun buildModels(data: List<MarketplaceLineItem>) {
                data.forEach { lineItem ->
                    val formattedPrice = lineItem.localValue?.run { "$currency$value" }

                    val type = lineItem.type
                    val value = lineItem.value
                    // Negative values and items of type FEES both count as fees. For example, a
                    // value of -5 gives the label "- " plus the item label, in the error color; a
                    // value of 10 of another type gives "+ " plus the label.
                    val isFee = value < BigDecimal.ZERO || type == MarketplaceLineItem.FEES

                    infoText {
                        // A new random id is drawn for every row on every build, so rows are not
                        // matched between `setData` calls.
                        id(Random.nextLong())
                        label("${if (isFee) "- " else "+ "}${lineItem.label}")
                        price(formattedPrice!!)
                        priceColorAttr(if (isFee) R.attr.sgColorTextError else R.attr.sgColorTextPrimary)
                    }
                }
            }
        }
        val lineItemsList = binding.lineItems.lineItemsList
        lineItemsList.layoutManager = LinearLayoutManager(lineItemsList.context)
        lineItemsList.adapter = lineItemsController.adapter
    }

    /**
     * `fragmentState.seats` starts from the screen's tickets before any prelist arrives, and
     * changes when the user picks a seat group.
     */
    private fun setUpSeatSelector() {
        fragmentState.seats = seats(fragmentState.data.tickets)

        // The short and long labels both use a plural chosen by the group's size and show its
        // first and last seat names. For example, a group of three seats shows the names of seat
        // one and seat three.
        seatsAdapter = SimpleSpinnerAdapter.Builder<List<String>>(
            { value ->
                return@Builder resources.getQuantityString(
                    R.plurals.sg_tickets_seat_short,
                    value.size,
                    getSeatName(value.first()),
                    getSeatName(value.last())
                )
            },
            { value ->
                return@Builder resources.getQuantityString(
                    R.plurals.sg_tickets_seat_long,
                    value.size,
                    getSeatName(value.first()),
                    getSeatName(value.last())
                )
            }
        )
            .setDropDownColor(ContextCompat.getColor(requireContext(), R.color.sg_palette_gray_midtone))
            .setNormalTextColor(requireContext().getThemeColorCompat(R.attr.sgColorTextPrimary))
            .setDropDownTextColor(requireContext().getThemeColorCompat(R.attr.sgColorTextPrimary))
            .setPaddingRight(ViewUtils.dpToPx(requireContext(), 16.0f).toInt())
            .build()

        binding.seatSelection.seatsSpinner.adapter = seatsAdapter
        binding.seatSelection.seatsSpinner.onItemSelectedListener = object : NoopOnItemSelectedListener() {
            var isNotFirst = false
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                // Stores the chosen seat group, which `buildListingForMarketplace` sends as the
                // listing's seats.
                fragmentState.seats = seatsAdapter.getItem(position)
                analytics.onSellSeatEdit(fragmentState.data, fragmentState.seats, fragmentState.quantity!!)
                isNotFirst = true
            }
        }
    }

    /**
     * Makes the full-screen overlay stop taking touches again and ends the button's progress
     * state.
     */
    private fun stopButtonProgress() {
        binding.viewOverlay.isFocusable = false
        binding.viewOverlay.isClickable = false
        showProgressState.value = false
    }

    /**
     * An overlay that can be focused and clicked swallows touches, which blocks the form while a
     * listing request runs.
     */
    private fun startButtonProgress() {
        binding.viewOverlay.isFocusable = true
        binding.viewOverlay.isClickable = true
        showProgressState.value = true
    }

    private fun setUpQuantitySelector() {
        // Each item is a quantity shown with the ticket-quantity plural, for example 2 as that
        // plural's form for two.
        quantityAdapter = SimpleSpinnerAdapter.Builder<Int>(
            { value ->
                return@Builder resources.getQuantityString(R.plurals.sg_ticket_quantity, value, value)
            }
        )
            .setData(listOf())
            .setDropDownColor(ContextCompat.getColor(requireContext(), R.color.sg_palette_gray_midtone))
            .setNormalTextColor(requireContext().getThemeColorCompat(R.attr.sgColorTextPrimary))
            .setDropDownTextColor(requireContext().getThemeColorCompat(R.attr.sgColorTextPrimary))
            .setPaddingRight(ViewUtils.dpToPx(requireContext(), 16.0f).toInt())
            .build()
        binding.seatSelection.quantitySpinner.adapter = quantityAdapter
        binding.seatSelection.quantitySpinner.onItemSelectedListener = object : NoopOnItemSelectedListener() {
            var isNotFirst = false
            // Every selection, including the first one made when data is set, goes through
            // `setQuantity`; only later selections record the save analytics.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                setQuantity(quantityAdapter.getItem(position))
                if (isNotFirst) {
                    analytics.onQuantitySave()
                }
                isNotFirst = true
            }
        }
    }

    private fun setUpPriceEditText() {
        // Raw input type only: the phone keypad shows digits and symbols, while the text itself
        // stays a plain string.
        binding.price.editPrice.setRawInputType(InputType.TYPE_CLASS_PHONE)

        // Keeps the currency prefix in the field. On focus changes it shows the keyboard on focus,
        // records analytics, and recalculates the recommended link and suffix, which both depend
        // on focus.
        PrefixTextWatcher.attachToEditText(binding.price.editPrice, pricePrefix, true) { _, focused: Boolean ->
            if (focused) {
                KeyboardUtils.showKeyboard(binding.price.editPrice)
                analytics.onPriceSelect()
            }
            calculateRecommended()
            binding.price.editPrice.requestLayout()
        }
    }

    /**
     * Shows the delist action, shows the listing's own split as the only option, locks the split
     * and quantity spinners, and writes the listing's price into the field.
     */
    private fun setUpEditMode() {
        with(binding.layoutAppBar.toolbar) {
            menu.findItem(R.id.menu_delist).isVisible = true
            menu.findItem(R.id.menu_delist).isEnabled = true
        }

        fragmentState.marketplaceListing?.let { listing ->
            listing.splitOption?.let { split ->
                split.type?.let { type ->
                    if (type.isNotEmpty()) {
                        // Only a split with a non-empty type is shown; otherwise the splits block
                        // keeps whatever visibility it had.
                        fragmentState.splitOption = listing.splitOption
                        splitsAdapter.setData(listOf(fragmentState.splitOption))
                        binding.splits.layoutSplits.apply {
                            // The height is set back to wrap content because the splits block is
                            // also expanded and collapsed by height animations.
                            layoutParams = layoutParams.apply {
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // Splits and quantity cannot change while editing; only the price can be changed.
        binding.splits.splitsSpinner.isEnabled = false
        binding.seatSelection.quantitySpinner.isEnabled = false

        fragmentState.marketplaceListing?.let { listing: EventTicketListings.Listing ->
            listing.pricePerTicket?.value?.let { value: BigDecimal ->
                setPrice(value)
            }
        }
    }

    /**
     * The split icon is hidden in edit mode. Choosing a split only updates
     * `fragmentState.splitOption`, which `buildListingForMarketplace` reads.
     */
    private fun setUpSplits() {
        binding.splits.splitsSpinner.adapter = splitsAdapter
        binding.splits.splitsSpinner.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) analytics.onSplitsShown()
        }
        binding.splits.splitsSpinner.onItemSelectedListener = object : NoopOnItemSelectedListener() {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                view?.let {
                    // Moves the drop-down up by one row height per position so it opens with the
                    // chosen item over the spinner. For example, position 2 with 48 px rows gives
                    // an offset of -96 px.
                    binding.splits.splitsSpinner.dropDownVerticalOffset = -1 * it.height * position
                }
                setSplitOption(splitsAdapter.getItem(position))
            }
        }
        binding.splits.imageSplits.visibility = if (fragmentState.isEditing) View.GONE else View.VISIBLE
    }

    private fun setUpEventView() {
        binding.ticketInfo.bindData(fragmentState.data)
    }

    /**
     * The toolbar menu has the delist item, which `setUpEditMode` shows only when editing; picking
     * it asks for confirmation first.
     */
    private fun setUpViewChrome(view: View) {
        setUpNavigationToolbar(
            binding.layoutAppBar.toolbar,
            R.string.sg_tickets_list,
            null,
            R.menu.sg_ticket_sale_fragment
        ) { item ->
            if (item.itemId == R.id.menu_delist) showDelistConfirmation()
            return@setUpNavigationToolbar true
        }

        // Uses a close icon tinted with the theme's icon color as the navigation icon.
        binding.layoutAppBar.toolbar.navigationIcon = DrawableUtil.wrapAndTintDrawable(
            view.context,
            R.drawable.sg_ic_close_24dp,
            requireContext().getThemeColorCompat(R.attr.sgColorIconPrimary)
        )
    }

    /**
     * The activity component must implement `TicketSaleFragmentComponentProvider`; any other type
     * fails the cast with `ClassCastException`.
     */
    override fun generateFragmentComponent(activityComponent: Any?): Injector =
        (activityComponent as TicketSaleFragmentComponentProvider).newTicketSaleFragmentComponent()

    override fun injectSelf(injector: Injector) {
        injector.inject(this)
    }

    /**
     * Called by the Compose submit button.
     */
    private fun onCreateCustomViewClick() {
        listTickets()
    }

    /** Asks before the listing is delisted; yes closes it. */
    private fun showDelistConfirmation() {
        GalroTroAlertDialogBuilder(context)
            .setTitle(R.string.sg_listing_delist_title)
            .setContentText(R.string.sg_listing_delist_description)
            .setPositiveButton(R.string.sg_listing_delist)
            .setOnPositiveClickListener { _, _ -> onDelistMenuItem(binding.layoutAppBar.toolbar.menu.findItem(R.id.menu_delist)) }
            .show()
    }

    /**
     * Starts progress and closes the current listing. The request is bound to `stateClose` so its
     * result can be reattached after restoration. It needs `marketplaceListing` and its id, so it
     * only makes sense in edit mode.
     */
    private fun onDelistMenuItem(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_delist) {
            startButtonProgress()
            marketplaceController
                .closeListing(fragmentState.marketplaceListing?.id!!)
                .compose(rxBinder.bind(this, fragmentState.stateClose))
                .subscribe(listingCloseObserver)

            // Submit analytics are recorded right after subscribing, before any result comes back.
            analytics.onSellCloseSubmit(
                fragmentState.data,
                fragmentState.marketplaceListing!!
            )

            return true
        }
        return false
    }

    /**
     * The debounced relay subscription is made for every creation state. After that, only a fresh
     * or revived fragment resets the payout row and loads payment methods, while a restored one
     * rebinds its five in-flight requests to new observers.
     */
    override fun onAfterCreateView(fragmentCreationState: BaseGalroTroFragment.FragmentCreationState, savedInstanceState: Bundle?) {
        super.onAfterCreateView(fragmentCreationState, savedInstanceState)

        // Emissions closer together than 500 ms merge. For example, three edits within 300 ms
        // cause one request, 500 ms after the last edit.
        relayPrelist.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(rxSchedulerFactory.main())
            .subscribe(object : LoggerSubscriber<Long>("TicketSaleFragment", logger) {
                override fun onNext(aLong: Long?) {
                    super.onNext(aLong)
                    // Cancels the previous prelist request so a late response cannot overwrite
                    // newer data.
                    RxUtils.safeUnsubscribe(subscriptionPrelist)

                    // Captured before the call and paired with its result, so `setPrelistInfo` can
                    // store which inputs this prelist matches.
                    val quantity = fragmentState.quantity
                    val price = getPriceFromEditPrice()

                    subscriptionPrelist = marketplaceController.prelistInfo(
                        fragmentState.data.ticketGroupId,
                        fragmentState.quantity,
                        getPriceFromEditPrice(),
                        fragmentState.marketplaceListing?.id,
                        fragmentState.payoutMethod?.id
                    )
                        .map { info -> Triple(info, quantity, price) }
                        .compose(RxponentialBackoffV1.backoff<Triple<PrelistInfo, Int?, BigDecimal?>>(2, TimeUnit.SECONDS, 5, rxSchedulerFactory.computation()))
                        .observeOn(rxSchedulerFactory.main())
                        .compose(rxBinder.bind(this@TicketSaleFragment, fragmentState.statePrelist))
                        .doOnSubscribe { showProgress() }
                        .doOnTerminate { hideProgress() }
                        .subscribe(prelistObserver)
                }
            })

        when (fragmentCreationState) {
            BaseGalroTroFragment.FragmentCreationState.INITIAL, BaseGalroTroFragment.FragmentCreationState.REVIVAL -> {
                showNoPayout()

                // Load the user's payment methods
                refreshRecoupmentMethod()
            }
            BaseGalroTroFragment.FragmentCreationState.RESTORATION -> {
                // Each rebind replays the state held under that holder to a newly created
                // observer, so results reach this new fragment instance.
                RxBinderUtils.rebind(rxBinder, this, fragmentState.stateList)
                    .observeOn(rxSchedulerFactory.main())
                    .subscribe(listObserver)
                // Stored so that `onResume` and the next relay emission treat the rebound request
                // like a fresh one.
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

    /**
     * When `closeOnBackPress` was set by the payout redirect, the back press is posted so that it
     * runs after resume has finished. Otherwise the prelist is fetched if there is none and none
     * is in flight, or the stored prelist is applied again to the rebuilt views.
     */
    override fun onResume() {
        super.onResume()

        if (fragmentState.closeOnBackPress) {
            Handler(Looper.getMainLooper()).post { requireActivity().onBackPressed() }
        } else {
            when {
                fragmentState.preListInfo == null && (subscriptionPrelist == null || subscriptionPrelist!!.isUnsubscribed) -> fetchPrelist()
                fragmentState.preListInfo != null -> setPrelistInfo(fragmentState.preListInfo!!, fragmentState.preListInfoLastQuantity, fragmentState.preListInfoLastPrice)
            }
        }
    }

    /**
     * Only the payment-method selection result is handled; every other request code is ignored,
     * and the superclass is not called.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when (requestCode) {
            DayOfEventScreen.TicketSale.REQUEST_SELECT_PAYMENT_METHOD -> handleRecoupmentMethodResponse(resultCode, data)
        }
    }

    /**
     * A newly verified phone can change what the prelist returns, so it is fetched again.
     */
    override fun onPhoneVerified(authUser: AuthUser) {
        fetchPrelist()
    }

    /**
     * Removes the verification screen and everything above it on the child back stack.
     */
    override fun onClosePhoneVerification() {
        childFragmentManager.popBackStack("PhoneVerificationBackstack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * `recoupmentsLoadedSuccess` is set only on completion, while `recoupmentsLoaded` is set on
     * any end. So `trackSellLoad` can fire after a failed load, while `editPaymentMethod` retries
     * the load instead of opening the picker.
     */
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

    /**
     * Hides the payout image and shows the "add payout method" prompt.
     */
    private fun showNoPayout() {
        binding.payout.imagePayoutMethod.visibility = View.GONE
        binding.payout.textPayoutMethod.setText(R.string.sg_listing_add_payout_method)
    }

    private fun showPayout(eligiblePayoutMethod: EligiblePayoutMethod) {
        // The image is made visible only after it loads, so a missing or failed image leaves just
        // the display name.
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
     * Each required value (listing id, marketplace ids, ticket group id) is checked in turn. If
     * one is missing it is reported and the screen closes. Otherwise the follow-up flow opens,
     * with analytics built from the soft-unwrapped event id and field price.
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

    /**
     * Does nothing when there is no recommendation. Otherwise, once the link's ripple finishes, it
     * writes the recommended price, fetches a new prelist and hides the keyboard.
     */
    private fun useRecommendedPrice() {
        val recommendedPrice = fragmentState.priceRecommended ?: return

        AnimationUtils.waitForRipple(binding.price.textUseRecommended) {
            setPrice(recommendedPrice)
            fetchPrelist()
            clearFocus()
        }
    }

    /**
     * Shows the "use recommended" link only while the field has focus and its price differs from
     * the recommendation. While the field is not focused, it adds the suffix to a price equal to
     * the recommendation.
     */
    private fun calculateRecommended() {
        val priceRecommendedView = binding.price.textUseRecommended

        val priceFromEdit = getPriceFromEditPrice()

        val priceRecommended = fragmentState.priceRecommended

        // `compareTo` ignores scale. For example, a recommendation of 25.00 and a typed 25 count
        // as used, which hides the link and lets the suffix be shown.
        val isRecommendUsed =
            priceRecommended != null && priceFromEdit != null &&
                priceFromEdit.compareTo(fragmentState.priceRecommended) == 0

        val useRecommendedText = fragmentState.priceRecommended?.let {
            if (isRecommendUsed) {
                null
            } else {
                getString(R.string.sg_listing_price_recommended, it)
            }
        }

        AnimationUtils.cancel(animatorRecommended)

        priceRecommendedView.visibility = View.VISIBLE

        // The link hides when there is no recommendation, when the recommendation is already used,
        // or when the field is not focused.
        if (useRecommendedText == null || useRecommendedText.isEmpty() || !binding.price.editPrice.hasFocus()) {
            // It fades out only if it shows text or is partly visible; otherwise it is cleared and
            // hidden at once, with no animation.
            if (priceRecommendedView.length() > 0 || priceRecommendedView.alpha > 0) {
                animatorRecommended = ViewCompat.animate(priceRecommendedView).alpha(0f)
                    .withLayer()
                    .withEndAction {
                        priceRecommendedView.visibility = View.GONE
                        priceRecommendedView.text = null
                    }
            } else {
                priceRecommendedView.alpha = 0f
                priceRecommendedView.text = null
                priceRecommendedView.visibility = View.GONE
            }
        } else {
            // An empty link starts fully transparent, so new text fades in instead of appearing at
            // once.
            if (priceRecommendedView.length() == 0) {
                priceRecommendedView.alpha = 0f
            }
            priceRecommendedView.text = useRecommendedText
            ViewCompat.animate(priceRecommendedView).alpha(1f)
                .withLayer()
        }

        val editPriceText = binding.price.editPrice.text.toString()

        // The price suffix is only shown while the field is not being edited
        if (binding.price.editPrice.hasFocus()) {
            if (editPriceText.contains(priceSuffix)) {
                // The resulting `setText` runs the text watcher again, but the parsed price is the
                // same, so no prelist is fetched.
                binding.price.editPrice.setText(editPriceText.replace(Pattern.quote(priceSuffix).toRegex(), ""))
            }
        } else {
            if (isRecommendUsed && !editPriceText.contains(priceSuffix)) {
                // `getPriceFromEditPrice` removes this suffix before parsing, so adding it does
                // not change the price or cause a refetch.
                binding.price.editPrice.setText(
                    SpannableStringBuilder(editPriceText)
                        .append(priceSuffix)
                )
            }
        }
    }

    /** Equal prices by value, whatever their scale (25.0 and 25.00); two missing prices are equal too. */
    private fun samePrice(a: BigDecimal?, b: BigDecimal?) = if (a == null || b == null) a == b else a.compareTo(b) == 0

    private fun onHeaderClick() {
        // The current height of the description decides the direction: expanded collapses and
        // turns the arrow back to 0°, collapsed expands and turns it to 180°.
        if (binding.headerMessage.descriptionLayout.height > 0) {
            AnimationUtils.animateCollapseHeight(binding.headerMessage.descriptionLayout, null)
            binding.headerMessage.headerArrow.animate()
                .rotation(0f)
                .start()
        } else {
            AnimationUtils.animateExpandHeight(binding.headerMessage.descriptionLayout, binding.layoutCoordinator.width, null)
            binding.headerMessage.headerArrow.animate()
                .rotation(180f)
                .start()
        }
    }

    private fun fetchPrelist() {
        // Every caller goes through the relay, so calls that come close together merge into one
        // request.
        relayPrelist.call(System.currentTimeMillis())
    }

    private fun showProgress() {
        binding.lineItems.layoutProgress.show()
        submitEnabledState.value = false
    }

    /**
     * Also hides the quantity and seat spinner that `setQuantity` shows, because the refetch it
     * started has now ended.
     */
    private fun hideProgress() {
        binding.seatSelection.loadingQuantitySeatSelection.hide()
        binding.lineItems.layoutProgress.hide()
        submitEnabledState.value = true
    }

    /**
     * Applies one prelist response. The recommendation replaces the field only when the field is
     * empty or still holds the previous recommendation. For example, with a previous
     * recommendation of 30, a field of 30 and a new recommendation of 32, the field becomes 32; a
     * field of 28 stays 28.
     */
    private fun setPrelistInfo(prelistInfo: PrelistInfo, quantity: Int?, price: BigDecimal?) {
        val priceRecommendation = prelistInfo.priceRecommendation
        if (priceRecommendation != null) {
            if (binding.price.editPrice.length() == 0 || samePrice(fragmentState.priceRecommended, getPriceFromEditPrice())) {
                fragmentState.priceRecommended = priceRecommendation.price
                // `setPrice` runs the text watcher, which queues another prelist fetch when the
                // new price differs from the last one seen.
                setPrice(priceRecommendation.price ?: BigDecimal.ZERO)
            }
        }

        // Stored so that `onResume` can apply it again and `listTickets` can tell whether quantity
        // or price changed since this response.
        fragmentState.preListInfo = prelistInfo
        fragmentState.preListInfoLastQuantity = quantity
        fragmentState.preListInfoLastPrice = price

        // The order matters: quantity comes first because `updateListingPrice` and `updateSplits`
        // read `fragmentState.quantity`, and `calculateRecommended` runs after
        // `updateListingPrice` has set `priceRecommended`.
        updateQuantity(prelistInfo)
        updateSeatSelections(prelistInfo.seatSelection!!)
        updateListingPrice(prelistInfo)
        updateSplits(prelistInfo)
        updateHeader(prelistInfo)
        updateLineItems(prelistInfo)
        updatePayout(prelistInfo)
        calculateRecommended()

        // Runs on every applied prelist; it only reports once payout and payment methods have also
        // loaded.
        trackSellLoad()
    }

    /**
     * Stores the payout method found in the prelist, even a null one, and marks payout as loaded.
     * The row then shows it only when a method was found and its status is OK; NEEDS_UPDATE shows
     * the message on the row.
     */
    private fun updatePayout(prelistInfo: PrelistInfo) {
        val (eligiblePayoutMethod, payoutMethod) = prelistInfo.findEligiblePayout()
        fragmentState.payoutMethod = payoutMethod
        fragmentState.payoutMethodLoaded = true

        val listingPayoutMethodStatus = prelistInfo.payoutMethodStatus
        if (listingPayoutMethodStatus == null) {
            showNoPayout()
            return
        }

        if (eligiblePayoutMethod == null || payoutMethod == null) {
            showNoPayout()
            return
        }

        // Any status not matched here leaves the payout row as it is.
        when (listingPayoutMethodStatus.status) {
            ListingPayoutMethodStatusStatus.OK -> {
                showPayout(eligiblePayoutMethod)
                binding.payout.payout.resetError()
            }
            ListingPayoutMethodStatusStatus.NEEDS_UPDATE -> {
                showNoPayout()
                binding.payout.payout.showErrorString(listingPayoutMethodStatus.statusMessage) {
                    scrollIntoView(binding.payout.payout)
                }
            }
            ListingPayoutMethodStatusStatus.NO_PAYOUT -> showNoPayout()
            else -> {}
        }
    }

    /**
     * Always gives the list new data; the block collapses when there are no items and expands
     * otherwise.
     */
    private fun updateLineItems(prelistInfo: PrelistInfo) {
        val lineItems = prelistInfo.lineItems.orEmpty()
        lineItemsController.setData(lineItems)
        if (lineItems.isEmpty()) {
            setLineItemsVisibility(View.GONE)
        } else {
            setLineItemsVisibility(View.VISIBLE)
        }
    }

    /**
     * Without header text both the header and its description are hidden. Otherwise the texts are
     * set and the header expands, while the description keeps its own collapsed or expanded state.
     */
    private fun updateHeader(prelistInfo: PrelistInfo) {
        if (prelistInfo.headerText.isNullOrEmpty()) {
            binding.headerMessage.headerLayout.visibility = View.GONE
            binding.headerMessage.descriptionLayout.visibility = View.GONE
            return
        }

        binding.headerMessage.headerTitle.text = prelistInfo.headerText
        binding.headerMessage.headerDescription.text = prelistInfo.detailText

        AnimationUtils.animateExpandHeight(binding.headerMessage.headerLayout, binding.layoutCoordinator.width, null)
    }

    /**
     * Runs once per fragment instance. In edit mode the only choice is the listing's own quantity.
     * Otherwise the choices run from min (1 if missing) to max. For example, min null and max 4
     * gives [1, 2, 3, 4], and with no default quantity 4 is chosen.
     */
    private fun updateQuantity(prelistInfo: PrelistInfo) {
        if (quantityAdapterInitialized) {
            return
        }

        if (fragmentState.isEditing) {
            binding.seatSelection.quantitySpinner.isEnabled = false
            quantityAdapter.setData(listOf(fragmentState.marketplaceListing!!.quantity))
            quantityAdapterInitialized = true
            return
        }

        val minQuantity = prelistInfo.minQuantity ?: 1
        val maxQuantity = prelistInfo.maxQuantity
        val quantities = (minQuantity..maxQuantity).toList()
        quantityAdapter.setData(quantities)
        // With only one possible quantity the spinner is disabled and no selection is made.
        binding.seatSelection.quantitySpinner.isEnabled = quantityAdapter.count > 1

        val defaultQuantity = prelistInfo.defaultQuantity ?: maxQuantity
        // Stored before `setSelection`, so the spinner's selection callback finds `setQuantity`
        // unchanged and does not fetch again.
        fragmentState.quantity = defaultQuantity
        if (binding.seatSelection.quantitySpinner.isEnabled) {
            val index = quantityAdapter.indexOf(defaultQuantity)
            binding.seatSelection.quantitySpinner.setSelection(index)
        }

        quantityAdapterInitialized = true
    }

    /**
     * Split choices are refreshed only outside edit mode. The earlier choice is kept if its type,
     * ignoring case, is still offered; otherwise the default replaces it and a dialog tells the
     * user.
     */
    private fun updateSplits(prelistInfo: PrelistInfo) {
        if (prelistInfo.splitOptions.isNotNullOrEmpty() && !fragmentState.isEditing) {
            splitsAdapter.setData(prelistInfo.splitOptions)

            val prevSplitOption = fragmentState.splitOption
            val splitOptionChanged: Boolean
            if (prevSplitOption != null && !fragmentState.isEditing) {
                // A previously chosen split option may be missing from the new options.
                splitOptionChanged = !prelistInfo.splitOptions!!.any {
                    it.type.equals(
                        fragmentState.splitOption?.type,
                        ignoreCase = true
                    )
                }
            } else {
                splitOptionChanged = false
            }

            if (prevSplitOption == null || splitOptionChanged) {
                fragmentState.splitOption = MarketplaceUtils.getDefaultSplit(prelistInfo.splitOptions)
            }

            if (splitOptionChanged) {
                GalroTroAlertDialogBuilder(context)
                    .setTitle(R.string.sg_listing_option_changed_title)
                    .setContentText(R.string.sg_listing_option_changed_description)
                    .setCancelable(false)
                    .setPositiveButton(R.string.sg_ok)
                    .setOnPositiveClickListener { dialog, _ -> dialog.dismiss() }
                    .show()
            }

            // The split option kept or picked above is applied.
            setSplitOption(fragmentState.splitOption)
        }

        // Splits show when more than one ticket is listed and options exist, or when the listing
        // being edited has a split type of its own.
        val multiTicket = when (fragmentState.quantity) {
            null -> false
            else -> fragmentState.quantity!! > 1 && prelistInfo.splitOptions.isNotNullOrEmpty()
        }
        val hasExistingSplitOptions = when (fragmentState.isEditing) {
            true -> {
                val listing = fragmentState.marketplaceListing
                listing != null && listing.splitOption?.type?.isNotEmpty() == true
            }
            else -> false
        }
        if (multiTicket || hasExistingSplitOptions) {
            setSplitsVisibility(View.VISIBLE)
        } else {
            setSplitsVisibility(View.GONE)
        }

        // The payment-method row appears only when the prelist says recoupment is required.
        // `listTickets` checks the same flag before submitting.
        if (prelistInfo.recoupmentRequired) {
            setRecoupmentsVisibility(View.VISIBLE)
        } else {
            setRecoupmentsVisibility(View.GONE)
        }
    }

    private fun updateListingPrice(prelistInfo: PrelistInfo) {
        // Replaced on every response, and cleared when the response has no recommendation.
        fragmentState.priceRecommended = prelistInfo.priceRecommendation?.price
        // The field's hint says "price per ticket" only for quantities above one.
        if (fragmentState.quantity != null && fragmentState.quantity!! > 1) {
            binding.price.layoutEditPrice.hint = getString(R.string.sg_listing_label_price_per_ticket)
        } else {
            binding.price.layoutEditPrice.hint = getString(R.string.sg_listing_label_price)
        }
        if (prelistInfo.priceAdvisory.isNotNullOrEmpty()) {
            binding.priceExplain.priceExplain.text = prelistInfo.priceAdvisory
            AnimationUtils.animateExpandHeight(binding.priceExplain.priceExplain, binding.layoutCoordinator.width, null)
        } else {
            binding.priceExplain.priceExplain.visibility = View.GONE
        }
    }

    /**
     * A null list of available selections counts as empty. The spinner can be used only with more
     * than one seat group, and the whole block is hidden when selection is turned off.
     */
    private fun updateSeatSelections(seatSelection: SeatSelection) {
        if (seatSelection.selectionEnabled) {
            binding.seatSelection.seatsLayout.visibility = View.VISIBLE
            val selections = seatSelection.availableSelections ?: emptyList<List<String>>()
            seatsAdapter.setData(selections)
            binding.seatSelection.seatsSpinner.isEnabled = selections.size > 1
        } else {
            binding.seatSelection.seatsLayout.visibility = View.GONE
        }
    }

    private fun trackSellLoad() {
        // Sends initiate analytics for a new listing, or edit analytics for an existing one, once
        // prelist, payout and payment methods have all loaded.
        if (fragmentState.preListInfo != null && fragmentState.payoutMethodLoaded && fragmentState.recoupmentsLoaded) {
            if (fragmentState.marketplaceListing == null) {
                analytics.onInitiateListing(
                    fragmentState.data,
                    fragmentState.marketplaceId,
                    fragmentState.payoutMethod,
                    fragmentState.recoupmentMethod
                )
            } else {
                analytics.onEditListing(
                    fragmentState.data,
                    fragmentState.marketplaceListing,
                    fragmentState.payoutMethod,
                    fragmentState.recoupmentMethod
                )
            }
        }
    }

    /**
     * GONE and VISIBLE animate the height; any other value is set directly without animation.
     */
    private fun setLineItemsVisibility(visibility: Int) {
        when (visibility) {
            View.GONE -> AnimationUtils.animateCollapseHeight(binding.lineItems.lineItems, null)
            View.VISIBLE ->
                AnimationUtils.animateExpandHeight(
                    binding.lineItems.lineItems,
                    binding.layoutCoordinator.width,
                    null
                )
            else -> binding.lineItems.lineItems.visibility = visibility
        }
    }

    private fun setSplitsVisibility(visibility: Int) {
        when (visibility) {
            View.GONE -> AnimationUtils.animateCollapseHeight(binding.splits.layoutSplits, null)
            View.VISIBLE ->
                AnimationUtils.animateExpandHeight(
                    binding.splits.layoutSplits,
                    binding.layoutCoordinator.width,
                    null
                )
            else -> binding.splits.layoutSplits.visibility = visibility
        }
    }

    /**
     * `toString` keeps the scale, so 25.00 shows as "25.00". The cursor moves to the end, and
     * `setText` runs the text watcher before `calculateRecommended` runs again here.
     */
    private fun setPrice(price: BigDecimal) {
        val priceString = price.toString()
        binding.price.editPrice.setText(priceString)
        binding.price.editPrice.setSelection(binding.price.editPrice.length())
        calculateRecommended()
    }

    /**
     * Only hides the keyboard, and only while the price field has focus.
     */
    fun clearFocus() {
        if (binding.price.editPrice.hasFocus()) {
            KeyboardUtils.hideKeyboard(binding.price.editPrice)
        }
    }

    private fun setQuantity(quantity: Int) {
        // The button label is updated on every call. In edit mode it uses the save string;
        // otherwise it uses the list-tickets plural for this quantity.
        textState.value = TicketSaleButtonTextData(quantity, if(fragmentState.isEditing) R.string.sg_listing_save else R.plurals.sg_listing_list_ticket, fragmentState.isEditing)
        // A new quantity collapses the splits when it is one or less, shows the quantity spinner's
        // loading state, and fetches a new prelist that `hideProgress` ends.
        if (fragmentState.quantity != quantity) {
            fragmentState.quantity = quantity
            if (fragmentState.quantity == null || fragmentState.quantity!! <= 1) {
                setSplitsVisibility(View.GONE)
            }
            binding.seatSelection.loadingQuantitySeatSelection.show()
            fetchPrelist()
        }
    }

    private fun setSplitOption(option: SplitOption?) {
        fragmentState.splitOption = option
    }

    /**
     * Checks in order: no submission running, ticket meta present, price entered, price above
     * zero, payout method chosen, prelist still matching the form, and recoupment method present
     * when required. Only then does it hide the keyboard, start progress, and save or create the
     * listing.
     */
    internal fun listTickets() {
        if (showProgressState.value) {
            return
        }
        val ticketMeta = fragmentState.data.ticketMeta
        if (ticketMeta.isNullOrEmpty()) {
            showError(getString(R.string.sg_error_ticket_group_not_found))
            return
        }
        if (binding.price.editPrice.length() == 0) {
            binding.price.layoutEditPrice.error = getString(R.string.sg_error_missing_listing_price)
            scrollIntoView(binding.price.price)
            return
        }
        val price = getPriceFromEditPrice()
        if (price != null && price.signum() > 0) {
            if (fragmentState.payoutMethod == null) {
                binding.payout.payout.showError(R.string.sg_error_payout_method_required) {
                    scrollIntoView(binding.payout.payout)
                }
                fetchPrelist()
            } else {
                // A prelist made for another quantity or price causes a refetch instead of a
                // submit, so the user taps again. For example, a last prelist price of 25 with 26
                // in the field refetches.
                if (fragmentState.preListInfoLastQuantity != fragmentState.quantity || fragmentState.preListInfoLastPrice == null || fragmentState.preListInfoLastPrice!!.compareTo(getPriceFromEditPrice()) != 0) {
                    fetchPrelist()
                } else {
                    val preListInfo = fragmentState.preListInfo
                    if (preListInfo != null && preListInfo.recoupmentRequired && fragmentState.recoupmentMethod == null) {
                        binding.recoupment.recoupment.showError(R.string.sg_error_recoupment_method_required) {
                            scrollIntoView(binding.recoupment.recoupment)
                        }
                    } else {
                        KeyboardUtils.hideKeyboard(binding.price.editPrice)
                        startButtonProgress()
                        if (fragmentState.isEditing) {
                            saveListing()
                        } else {
                            makeListing(fragmentState.marketplaceId)
                        }
                    }
                }
            }
        } else {
            binding.price.layoutEditPrice.error = getString(R.string.sg_error_invalid_price)
            scrollIntoView(binding.price.price)
        }
    }

    /**
     * Does nothing without a listing, or while a price change bound under `stateChangePrice` is
     * still held by `rxBinder`. The request is built from the field price, the prelist's pricing
     * mode and the listing's marketplace ids.
     */
    private fun saveListing() {
        if (fragmentState.marketplaceListing == null) {
            return
        }
        if (rxBinder.boundRequests.containsKey(fragmentState.stateChangePrice.id)) {
            return
        }

        val priceFromEditPrice = getPriceFromEditPrice()
            ?: throw RuntimeException("Should disable any controls that allow the user to do this before price is parsable")

        val preListInfo = fragmentState.preListInfo!!
        fragmentState.requestChangePricePending =
            PricingStrategyRequestBuilder()
                .setPricePerTicket(priceFromEditPrice)
                .setPricePerTicketMode(preListInfo.pricingMode)
                .setMarketplaceIds(fragmentState.marketplaceListing!!.userMarketPlaceIds!!)
                .build()
        // The request is stored in `fragmentState` before subscribing so that error analytics can
        // report it.
        marketplaceController.changeListingPricing(fragmentState.marketplaceListing!!.id, fragmentState.requestChangePricePending!!)
            .compose(rxBinder.bind(this, fragmentState.stateChangePrice))
            .subscribe(changePriceObserver)

        analytics.onSellUpdateSubmit(fragmentState.data, fragmentState.marketplaceListing, priceFromEditPrice)
    }

    /**
     * Returns at once while a listing request is bound under `stateList`, so repeated taps do not
     * create two listings.
     */
    private fun makeListing(marketplaceId: MarketplaceId) {
        if (rxBinder.boundRequests.containsKey(fragmentState.stateList.id)) {
            return
        }

        val request = buildListingForMarketplace(marketplaceId)
        // Stored before the call so `recordAnalyticsError` in `listObserver` can include it.
        fragmentState.requestListingPending = request

        analytics.onSellCreateSubmit(
            fragmentState.data,
            fragmentState.marketplaceId,
            request.pricePerTicket,
            fragmentState.quantity!!,
            request.splitType,
            fragmentState.preListInfo,
        )

        // Bound to `stateList`, so the result can reach a restored fragment through the rebind in
        // `onAfterCreateView`.
        marketplaceController.createListing(fragmentState.requestListingPending!!)
            .observeOn(rxSchedulerFactory.main())
            .compose(rxBinder.bind(this, fragmentState.stateList))
            .subscribe(listObserver)
    }

    /**
     * Builds the create request from form and prelist state. It throws when the event id does not
     * parse, when the price does not parse, or when there is no payout method or payout id.
     */
    private fun buildListingForMarketplace(marketplaceId: MarketplaceId): MarketplaceListingRequest {
        val seats = fragmentState.seats.toList()
        val requiredPrice = requirePriceFromEditPrice

        // A split type only applies when more than one ticket is listed.
        var splitType = fragmentState.splitOption?.type
        if (splitType != null) {
            val quantity = fragmentState.quantity
            if (quantity == null || quantity <= 1) {
                splitType = null
            }
        }

        val ticketGroupId = fragmentState.data.ticketGroupId
        val pricingMode = fragmentState.preListInfo!!.pricingMode.serializedName
        val eventId = requireEventId
        val listingQuantity = fragmentState.quantity!!
        // Only the marketplace this screen was opened for is requested.
        val marketplaceIds = listOf(marketplaceId.apiName)

        if (fragmentState.payoutMethod == null || fragmentState.payoutMethod!!.id == null) {
            throw RuntimeException("Payout method cannot be null")
        }
        val payoutMethodId = fragmentState.payoutMethod!!.id!!

        return MarketplaceListingRequest(
            ticketGroupId,
            eventId,
            listingQuantity,
            requiredPrice,
            pricingMode,
            seats,
            splitType,
            marketplaceIds,
            payoutMethodId,
        )
    }

    /**
     * Re-enables the price field and the form after a failed request.
     */
    private fun resetListButton() {
        binding.price.editPrice.isEnabled = true
        stopButtonProgress()
    }

    /**
     * Nothing happens before the first prelist arrives or while detached. Payout cannot be changed
     * for an existing listing. The picker gets the prelist's payout data and the current payout
     * id.
     */
    private fun editPayoutMethod() {
        val activity: FragmentActivity? = activity

        val preListInfo = fragmentState.preListInfo
        if (activity == null || preListInfo == null) {
            return
        }

        if (state.isEditing) {
            showError(R.string.sg_payout_cannot_be_edited_active_listing)
            return
        }

        analytics.onPayoutMethodTap()

        navigator.navigate(
            DayOfEventScreen.TicketSale.SelectPayoutMethod(
                DayOfEventNavigator.Tag.Sale,
                preListInfo.verifiedPhoneRequired,
                preListInfo.payoutMethodStatus,
                preListInfo.payoutMethods,
                preListInfo.eligiblePayoutMethods,
                fragmentState.payoutMethod?.id,
            ),
        )
    }

    private fun editPaymentMethod() {
        // While the last load has not completed, a tap reloads the payment methods instead of
        // opening the picker.
        if (!fragmentState.recoupmentsLoadedSuccess) {
            refreshRecoupmentMethod()
            return
        }

        navigator.navigate(DayOfEventScreen.TicketSale.SelectPaymentMethod(DayOfEventNavigator.Tag.Sale))
    }

    /**
     * Any result other than OK resets only the row to the add prompt;
     * `fragmentState.recoupmentMethod` keeps its value.
     */
    private fun handleRecoupmentMethodResponse(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            selectRecoupmentMethod(data)
        } else {
            showNoRecoupment()
        }
    }

    private fun selectRecoupmentMethod(data: Intent?) {
        val context = binding.recoupment.imageRecoupmentMethod.getContext()
        // The picked method comes back as a parcelable extra; if it is missing, nothing changes.
        val method: PaymentMethod? = data?.getParcelableExtra("com.galrotro.android.extraKeys.PAYMENT_METHOD")

        if (method != null) {
            setRecoupmentMethod(context, method)
        }
    }

    /**
     * Stores the method and shows its card icon and last four digits; null shows the add prompt.
     */
    private fun setRecoupmentMethod(context: Context, recoupmentMethod: PaymentMethod?) {
        fragmentState.recoupmentMethod = recoupmentMethod
        if (recoupmentMethod == null) {
            showNoRecoupment()
        } else {
            binding.recoupment.imageRecoupmentMethod.setImageDrawable(
                AppCompatResources.getDrawable(context, recoupmentMethod.cardType.toCardDrawableResId()),
            )
            binding.recoupment.imageRecoupmentMethod.setVisibility(View.VISIBLE)
            binding.recoupment.textRecoupmentMethod.text = recoupmentMethod.lastFourDigits
        }
    }

    private fun showNoRecoupment() {
        binding.recoupment.imageRecoupmentMethod.setVisibility(View.GONE)
        binding.recoupment.textRecoupmentMethod.setText(R.string.sg_listing_add_recoupment_method)
    }

    private fun showRecoupmentApiError(errors: List<ApiError>) {
        // An empty list shows nothing; otherwise only the first error is shown on the recoupment
        // row.
        if (!errors.isNotEmpty()) return

        binding.recoupment.recoupment.showError(errors[0]) {
            scrollIntoView(binding.recoupment.recoupment)
        }
    }

    private fun showRecoupmentFetchError() {
        binding.recoupment.textRecoupmentMethod.setText(R.string.sg_recoupment_could_not_load)
    }

    private fun setRecoupmentsVisibility(visibility: Int) {
        // Animates only when the row's visibility really changes, so repeated prelists do not
        // replay the animation.
        if (visibility == View.VISIBLE && !ViewUtils.isVisible(binding.recoupment.recoupment)) {
            AnimationUtils.animateExpandHeight(binding.recoupment.recoupment, binding.layoutCoordinator.width, null)
        } else if (visibility == View.GONE && ViewUtils.isVisible(binding.recoupment.recoupment)) {
            AnimationUtils.animateCollapseHeight(binding.recoupment.recoupment, null)
        }
    }

    private fun scrollIntoView(view: View) {
        binding.scrollContent.scrollIntoViewVertically(view)
    }

    /**
      * The marketplace comes from its enum ordinal in the arguments, defaulting to GALROTRO; an
      * ordinal outside the enum range throws.
      */
    override fun createInitialState() = State(
        marketplaceId = MarketplaceId.values()[requireArguments().getInt("EXTRA_MARKETPLACE_ID", MarketplaceId.GALROTRO.ordinal)],
    ).also { initState(it) }.apply {
        // Runs after `initState`. A listing passed in the arguments switches the screen to edit
        // mode.
        marketplaceListing = arguments?.getParcelable("EXTRA_LISTING")
        isEditing = marketplaceListing != null
    }

    /**
     * Every successful request and every abandoned path above closes the screen through this call.
     */
    override fun onNavigationClick() {
        navigator.back()
    }

    override fun onDismiss(dialog: DialogInterface) {
        navigator.back()
    }

    /**
     * Entry point for the payout picker's result. The new payout id is sent with the next prelist
     * request.
     */
    fun setSelectedPayoutMethodAndRefetchPrelist(payoutMethod: PayoutMethod) {
        state.payoutMethod = payoutMethod
        fetchPrelist()
    }

    /**
     * Saved with the fragment, so it outlives view recreation. It holds the form values, the last
     * prelist with the inputs it matches, the pending requests used for analytics, the load flags
     * read by `trackSellLoad`, and the `RxBinder` holders that let requests be rebound.
     */
    @Parcelize
    class State(
        var marketplaceListing: EventTicketListings.Listing? = null,
        var quantity: Int? = null,
        var priceRecommended: BigDecimal? = null,
        var statePrelist: RxBinder.StateCallbackIdHolder = RxBinder.StateCallbackIdHolder(),
        var stateList: RxBinder.StateCallbackIdHolder = RxBinder.StateCallbackIdHolder(),
        var stateChangePrice: RxBinder.StateCallbackIdHolder = RxBinder.StateCallbackIdHolder(),
        var stateClose: RxBinder.StateCallbackIdHolder = RxBinder.StateCallbackIdHolder(),
        var requestListingPending: MarketplaceListingRequest? = null,
        var requestChangePricePending: PricingStrategyRequest? = null,
        var preListInfo: PrelistInfo? = null,
        var preListInfoLastQuantity: Int? = null,
        var preListInfoLastPrice: BigDecimal? = null,
        var splitOption: SplitOption? = null,
        var isEditing: Boolean = false,
        var recoupmentMethodIdHolder: RxBinder.StateCallbackIdHolder = RxBinder.StateCallbackIdHolder(),
        var payoutMethod: PayoutMethod? = null,
        var recoupmentMethod: PaymentMethod? = null,
        var recoupmentsLoadedSuccess: Boolean = false,
        var payoutMethodLoaded: Boolean = false,
        var recoupmentsLoaded: Boolean = false,
        var seats: List<String> = emptyList(),
        val marketplaceId: MarketplaceId,
        override var closeOnBackPress: Boolean = false,
        override var data: TicketScreenData = TicketScreenData(),
    ) : TicketScreenFragment.State(), Parcelable

    public companion object {

        public const val TAG: String = "TicketSaleFragment"

        /**
         * The same key strings are also written as literals in `createInitialState`, `newInstance`
         * and `onClosePhoneVerification`.
         */
        private const val EXTRA_MARKETPLACE_ID = "EXTRA_MARKETPLACE_ID"
        private const val EXTRA_LISTING = "EXTRA_LISTING"

        private const val PHONE_VERIFICATION_BACKSTACK_STATE = "PhoneVerificationBackstack"
        private const val PHONE_VERIFICATION_TAG = "PhoneVerificationFragment"

        @JvmStatic
        fun newInstance(
            parent: EventTicketsResponse,
            ticketGroup: EventTicketGroup? = null,
            ticketGroupId: String? = null,
            tickets: List<EventTicket>? = null,
            ticketMeta: List<TicketMeta>? = null,
            listing: EventTicketListings.Listing? = null
        ): TicketSaleFragment {
            // The preferred marketplace is looked up only when a ticket group is given; without
            // one, `createInitialState` uses its default.
            val fragment = TicketSaleFragment()
            val marketplaceId: MarketplaceId? = ticketGroup?.let {
                getPreferredMarketplace(it, listing)
            }
            val args = getArguments(
                parent = parent,
                ticketGroupId = ticketGroupId ?: ticketGroup?.id ?: "",
                tickets = tickets ?: emptyList(),
                ticketMeta = ticketMeta ?: ticketGroup?.ticketMeta ?: emptyList()
            )
            // The listing is always put, even as null; only a non-null listing turns on edit mode.
            args.putParcelable("EXTRA_LISTING", listing)
            marketplaceId?.let {
                args.putInt("EXTRA_MARKETPLACE_ID", it.ordinal)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
