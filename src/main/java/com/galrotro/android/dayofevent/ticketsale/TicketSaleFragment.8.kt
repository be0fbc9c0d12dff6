package com.galrotro.android.dayofevent.ticketsale

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenData
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.utilities.scrollIntoViewVertically
import com.galrotro.android.ui.utilities.toCardDrawableResId
import com.galrotro.android.ui.utilities.ViewUtils
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategyRequest
import com.galrotro.api.model.sales.PricingStrategyRequestBuilder
import com.galrotro.api.model.sales.SplitOption
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.tickets.MarketplaceId
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

class TicketSaleFragment :
  TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
  DialogInterface.OnDismissListener,
  PhoneVerificationFragment.Bridge {

  private lateinit var binding: SgTicketSaleFragmentBinding

  @Inject
  lateinit var navigator: DayOfEventNavigator

  interface Injector {
    fun inject(fragment: TicketSaleFragment)
  }

  private fun saveListing() {
    // Only an existing listing can have its price changed; without one there is nothing to update.
    if (fragmentState.marketplaceListing == null) {
      return
    }
    // A price change already bound under this state id is still in flight, so a second tap is
    // dropped instead of sending a duplicate request.
    if (rxBinder.boundRequests.containsKey(fragmentState.stateChangePrice.id)) {
      return
    }

    // A null price here means a control let the user submit an unparsable price; this is treated
    // as a programming error rather than a user error.
    val priceFromEditPrice = getPriceFromEditPrice()
      ?: throw RuntimeException("Should disable any controls that allow the user to do this before price is parsable")

    val preListInfo = fragmentState.preListInfo!!
    // The pending request is kept in fragment state so it survives recreation alongside the bound
    // request id.
    fragmentState.requestChangePricePending =
      PricingStrategyRequestBuilder()
        .setPricePerTicket(priceFromEditPrice)
        .setPricePerTicketMode(preListInfo.pricingMode)
        .setMarketplaceIds(fragmentState.marketplaceListing!!.userMarketPlaceIds!!)
        .build()
    marketplaceController.changeListingPricing(fragmentState.marketplaceListing!!.id, fragmentState.requestChangePricePending!!)
      .compose(rxBinder.bind(this, fragmentState.stateChangePrice))
      .subscribe(changePriceObserver)

    analytics.onSellUpdateSubmit(fragmentState.data, fragmentState.marketplaceListing, priceFromEditPrice)
  }

  private fun makeListing(marketplaceId: MarketplaceId) {
    // Guards against a double submit while a create request for this state id is still bound.
    if (rxBinder.boundRequests.containsKey(fragmentState.stateList.id)) {
      return
    }

    val request = buildListingForMarketplace(marketplaceId)
    fragmentState.requestListingPending = request

    analytics.onSellCreateSubmit(
      fragmentState.data,
      fragmentState.marketplaceId,
      request.pricePerTicket,
      fragmentState.quantity!!,
      request.splitType,
      fragmentState.preListInfo,
    )

    // Reads the request back from state rather than the local so the bound request and the saved
    // pending request are the same object.
    marketplaceController.createListing(fragmentState.requestListingPending!!)
      .observeOn(rxSchedulerFactory.main())
      .compose(rxBinder.bind(this, fragmentState.stateList))
      .subscribe(listObserver)
  }

  /**
   * Requires prelist info, a quantity, a parsable price and a payout method with an id; a missing
   * payout method or id throws rather than sending an incomplete listing.
   */
  private fun buildListingForMarketplace(marketplaceId: MarketplaceId): MarketplaceListingRequest {
    val seats = fragmentState.seats.toList()
    val requiredPrice = requirePriceFromEditPrice

    // A split type only applies when more than one ticket is listed.
    var splitType = fragmentState.splitOption?.type
    // For example, a quantity of 1 with a split option selected still sends no split type; a
    // missing quantity also clears it.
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
    // Only the single marketplace passed in is sent, not the listing's full set of marketplace
    // ids.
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

  private fun resetListButton() {
    binding.price.editPrice.isEnabled = true
    stopButtonProgress()
  }

  private fun editPayoutMethod() {
    val activity: FragmentActivity? = activity

    val preListInfo = fragmentState.preListInfo
    if (activity == null || preListInfo == null) {
      return
    }

    // The payout method of an active listing is fixed, so editing is blocked with an error instead
    // of opening the picker.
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
    // Until recoupment methods have loaded successfully, a tap retries the fetch instead of
    // opening a picker that would have nothing to show.
    if (!fragmentState.recoupmentsLoadedSuccess) {
      refreshRecoupmentMethod()
      return
    }

    navigator.navigate(DayOfEventScreen.TicketSale.SelectPaymentMethod(DayOfEventNavigator.Tag.Sale))
  }

  private fun handleRecoupmentMethodResponse(resultCode: Int, data: Intent?) {
    // Any result other than OK, including a cancel, resets the row to the "add method" prompt even
    // if a method was shown before.
    if (resultCode == Activity.RESULT_OK) {
      selectRecoupmentMethod(data)
    } else {
      showNoRecoupment()
    }
  }

  private fun selectRecoupmentMethod(data: Intent?) {
    val context = binding.recoupment.imageRecoupmentMethod.getContext()
    val method: PaymentMethod? = data?.getParcelableExtra("com.galrotro.android.extraKeys.PAYMENT_METHOD")

    // A missing extra leaves the current method and row unchanged.
    if (method != null) {
      setRecoupmentMethod(context, method)
    }
  }

  /**
   * Passing null clears the stored method as well as the row.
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
    // Only the first error is shown; an empty list leaves the row unchanged.
    if (!errors.isNotEmpty()) return

    binding.recoupment.recoupment.showError(errors[0]) {
      scrollIntoView(binding.recoupment.recoupment)
    }
  }

  private fun showRecoupmentFetchError() {
    binding.recoupment.textRecoupmentMethod.setText(R.string.sg_recoupment_could_not_load)
  }

  private fun setRecoupmentsVisibility(visibility: Int) {
    // Animates only on a real change of visibility so repeated calls don't restart the expand or
    // collapse; values other than VISIBLE and GONE are ignored.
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
    marketplaceListing = arguments?.getParcelable("EXTRA_LISTING")
    // Editing mode is derived solely from whether an existing listing was passed in.
    isEditing = marketplaceListing != null
  }

  override fun onNavigationClick() {
    navigator.back()
  }

  override fun onDismiss(dialog: DialogInterface) {
    navigator.back()
  }

  /**
   * Prelist info depends on the payout method, so it is fetched again after every selection.
   */
  fun setSelectedPayoutMethodAndRefetchPrelist(payoutMethod: PayoutMethod) {
    state.payoutMethod = payoutMethod
    fetchPrelist()
  }

  /**
   * Parcelable so the whole screen state, including in-flight request ids, is restored after
   * process death or recreation.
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
}
