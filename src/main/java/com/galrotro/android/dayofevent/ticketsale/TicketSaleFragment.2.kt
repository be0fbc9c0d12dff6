package com.galrotro.android.dayofevent.ticketsale

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.rx.AnalyticsApiSubscriber
import com.galrotro.android.sdk.payout.PayoutMethodSuspendedError
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.PricingStrategy
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.galrotro.domain.common.model.tickets.MarketplaceId
import java.util.concurrent.TimeoutException
import retrofit2.HttpException
import rx.Observer

class TicketSaleFragment :
  TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
  DialogInterface.OnDismissListener,
  PhoneVerificationFragment.Bridge {

  interface Injector {
    fun inject(fragment: TicketSaleFragment)
  }

  /**
   * Compose state read by the progress button; writing these values recomposes the button.
   */
  private val showProgressState: MutableState<Boolean> = mutableStateOf(false)
  private val textState: MutableState<TicketSaleButtonTextData> = mutableStateOf(
    TicketSaleButtonTextData(cta = listString, priceAndCurrencySymbol = null)
  )
  private val submitEnabledState: MutableState<Boolean> = mutableStateOf(false)

  private lateinit var apiErrorController: ApiErrorController

  private lateinit var binding: SgTicketSaleFragmentBinding

  /**
   * Observer for loading the recoupment method: the method picker is disabled and a spinner shown
   * for the duration of the request.
   */
  private fun getRecoupmentMethodSubscriber(): Observer<PaymentMethod> {
    return object : AnalyticsApiSubscriber<PaymentMethod, ApiErrorsResponseApiError>(
      errorBodyApiErrorsClass = ApiErrorsResponseApiError::class.java,
      logger = logger
    ) {
      override fun onStart() {
        binding.recoupment.layoutRecoupmentMethod.isEnabled = false
        binding.recoupment.loadingRecoupmentMethod.show()
      }

      override fun onEnd() {
        binding.recoupment.layoutRecoupmentMethod.isEnabled = true
        binding.recoupment.loadingRecoupmentMethod.hide()
      }

      /**
       * Recoupment fetch failures are not sent to analytics.
       */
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

      /**
       * Errors are routed to the specific handlers below; nothing extra is needed for every error
       * here.
       */
      override fun onAnyError(throwable: Throwable) {
      }
    }
  }

  /**
   * Observer for a price change. The price field is locked while the request runs and the list
   * button is reset on any error.
   */
  private fun getChangePriceObserver(): Observer<PricingStrategy> {
    return object : AnalyticsApiSubscriber<PricingStrategy, ApiErrorsResponseApiError>(
      errorBodyApiErrorsClass = ApiErrorsResponseApiError::class.java,
      logger = logger
    ) {
      override fun onStart() {
        binding.price.editPrice.isEnabled = false
      }

      override fun onEnd() {
        binding.price.editPrice.isEnabled = true
      }

      override fun onAnyError(throwable: Throwable) {
        resetListButton()
      }

      override fun onNext(next: PricingStrategy) {
        // Clearing the pending request first keeps it from being reported again;
        // recordAnalyticsError below reads it, so it must stay set until success.
        fragmentState.requestChangePricePending = null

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
  }

  /**
   * Observer for creating a listing; the price field is locked while the request runs.
   */
  private fun getListObserver(): Observer<MarketplaceListing> {
    return object : AnalyticsApiSubscriber<MarketplaceListing, ApiErrorsResponseApiError>(
      errorBodyApiErrorsClass = ApiErrorsResponseApiError::class.java,
      logger = logger
    ) {
      override fun onStart() {
        binding.price.editPrice.isEnabled = false
      }

      override fun onEnd() {
        binding.price.editPrice.isEnabled = true
      }

      override fun onAnyError(throwable: Throwable) {
        resetListButton()
      }

      override fun onNext(marketplaceListing: MarketplaceListing) {
        // The pending request is cleared before analytics run, so success events never see it;
        // error analytics read it while it is still set.
        fragmentState.requestListingPending = null
        stopButtonProgress()

        analytics.onSellCreateSuccess(
          fragmentState.data,
          listing = marketplaceListing,
          price = if (fragmentState.preListInfo != null) {
            // The non-null assertion on priceRecommendation throws if pre-list info exists without
            // a recommendation; only a null preListInfo yields a null price.
            fragmentState.preListInfo!!.priceRecommendation!!.price
          } else {
            null
          },
          marketplaceId = fragmentState.marketplaceId
        )

        val marketplaceIds = marketplaceListing.marketplaceIds

        // A listing without marketplaceIds is reported through the crash reporter but not treated
        // as a failure: the screen still navigates away, since the sale itself succeeded.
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
          showListOnGalroTroFlow(marketplaceListing = marketplaceListing)
          return
        }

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
            // Same rule as on success: a present preListInfo must carry a priceRecommendation, or
            // this line throws.
            fragmentState.preListInfo!!.priceRecommendation!!.price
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

      /**
       * Both a bare TimeoutException and one wrapped as the cause are matched, and it is checked
       * before the suspended-payout case, so a timeout always shows the no-payout message.
       */
      override fun onUnknownError(e: Throwable) {
        // A timeout is reported as a missing payout method.
        if (e is TimeoutException || e.cause is TimeoutException) {
          showError(R.string.sg_payout_no_active_payout)
          return
        }

        // A suspended payout method is matched directly or as the cause; anything else falls
        // through to the generic network message.
        if (e is PayoutMethodSuspendedError || e.cause is PayoutMethodSuspendedError) {
          showError(R.string.sg_error_payout_method_suspended_sale)
          return
        }

        showError(R.string.sg_error_network_issue)
      }
    }
  }

  /**
   * Observer for closing a listing. onEnd is empty on purpose, so button progress stops only on
   * error; success leaves the screen.
   */
  private fun getListingCloseObserver(): Observer<MarketplaceListing> {
    return object : AnalyticsApiSubscriber<MarketplaceListing, ApiErrorsResponseApiError>(
      errorBodyApiErrorsClass = ApiErrorsResponseApiError::class.java,
      logger = logger
    ) {
      override fun onEnd() {}

      override fun onNext(marketplaceListing: MarketplaceListing) {
        onNavigationClick()

        analytics.onSellCloseSuccess(data = fragmentState.data, listing = marketplaceListing)
      }

      override fun onAnyError(throwable: Throwable) {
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
  }

  /**
   * Every context handed out is wrapped in the SDK theme, so views inflated through it pick up
   * SdkTheme styling; a detached fragment still returns null.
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
    // The inflater is cloned with the themed context so the layout resolves SDK theme attributes
    // instead of the host activity's.
    val binding = SgTicketSaleFragmentBinding.inflate(
      inflater.cloneInContext(this.requireContext()),
      container,
      false
    )
    binding.progressButtonComposable.setContent {
      TicketSaleProgressButton(
        textState = textState,
        showProgressState = showProgressState,
        submitEnabledState = submitEnabledState,
        onClick = ::onCreateCustomViewClick
      )
    }
    // The field is assigned only after setup so the observers, which touch binding, never see a
    // half-built view.
    this.binding = binding

    return binding.root
  }
}
