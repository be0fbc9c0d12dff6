package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import com.airbnb.epoxy.TypedEpoxyController
import com.jakewharton.rxrelay.PublishRelay
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.sdk.payout.utilities.findEligiblePayout
import com.galrotro.android.ui.adapter.SimpleSpinnerAdapter
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.api.model.sales.ListingPayoutMethodStatusStatus
import com.galrotro.api.model.sales.MarketplaceLineItem
import com.galrotro.api.model.sales.PrelistInfo
import java.math.BigDecimal
import java.util.regex.Pattern

class TicketSaleFragment :
    TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
    DialogInterface.OnDismissListener,
    PhoneVerificationFragment.Bridge {
    private lateinit var binding: SgTicketSaleFragmentBinding

    private var animatorRecommended: ViewPropertyAnimatorCompat? = null

    private lateinit var quantityAdapter: SimpleSpinnerAdapter<Int>
    private lateinit var lineItemsController: TypedEpoxyController<List<MarketplaceLineItem>>
    private val relayPrelist = PublishRelay.create<Long>()

    private var quantityAdapterInitialized = false

    private val submitEnabledState = mutableStateOf(false)

    interface Injector {
        fun inject(fragment: TicketSaleFragment)
    }

    private fun calculateRecommended() {
        val priceRecommendedView = binding.price.textUseRecommended

        val priceFromEdit = getPriceFromEditPrice()

        val priceRecommended = fragmentState.priceRecommended

        // compareTo ignores scale, so 25.0 and 25.00 count as the recommended price, where equals
        // would treat them as different.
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

        // Any running fade is cancelled first so its end action cannot clear the text or hide the
        // view after a later call has set it.
        AnimationUtils.cancel(animatorRecommended)

        priceRecommendedView.visibility = View.VISIBLE

        // Hide the hint when no recommendation exists, when the entered price already equals it,
        // or when the price field lacks focus; it is shown only while the user is typing a
        // different price.
        if (useRecommendedText == null || useRecommendedText.isEmpty() || !binding.price.editPrice.hasFocus()) {
            // Fade out only if something is visible or still mid-fade; otherwise reset directly so
            // no animation runs on an already empty hint.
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
            // An empty hint starts from alpha 0 so the new text fades in instead of appearing at
            // full opacity.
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
                // The suffix is quoted so any regex metacharacters in it are matched literally.
                binding.price.editPrice.setText(editPriceText.replace(Pattern.quote(priceSuffix).toRegex(), ""))
            }
        } else {
            if (isRecommendUsed && !editPriceText.contains(priceSuffix)) {
                binding.price.editPrice.setText(
                    SpannableStringBuilder(editPriceText)
                        .append(priceSuffix)
                )
            }
        }
    }

    private fun onHeaderClick() {
        // A description with positive height is treated as expanded and collapses; otherwise it
        // expands to the coordinator's width and the arrow turns 180 degrees.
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
        // Each request emits the current time, so repeated requests are distinct values on the
        // relay.
        relayPrelist.call(System.currentTimeMillis())
    }

    private fun showProgress() {
        binding.lineItems.layoutProgress.show()
        // Submit stays disabled while a request is in progress and is re-enabled when progress
        // hides.
        submitEnabledState.value = false
    }

    private fun hideProgress() {
        binding.seatSelection.loadingQuantitySeatSelection.hide()
        binding.lineItems.layoutProgress.hide()
        submitEnabledState.value = true
    }

    private fun setPrelistInfo(prelistInfo: PrelistInfo, quantity: Int?, price: BigDecimal?) {
        val priceRecommendation = prelistInfo.priceRecommendation
        if (priceRecommendation != null) {
            // The recommendation overwrites the price only when the field is empty or still holds
            // the previous recommendation, so a price the user typed is never replaced.
            if (binding.price.editPrice.length() == 0 || fragmentState.priceRecommended == getPriceFromEditPrice()) {
                fragmentState.priceRecommended = priceRecommendation.price
                // A recommendation object with a null price sets the field to zero while the
                // stored recommended price becomes null.
                setPrice(priceRecommendation.price ?: BigDecimal.ZERO)
            }
        }

        fragmentState.preListInfo = prelistInfo
        fragmentState.preListInfoLastQuantity = quantity
        fragmentState.preListInfoLastPrice = price

        // calculateRecommended runs last because it reads the price set above and the stored
        // recommendation.
        updateQuantity(prelistInfo)
        // seatSelection must be non-null here; a null value throws before the remaining sections
        // update.
        updateSeatSelections(prelistInfo.seatSelection!!)
        updateListingPrice(prelistInfo)
        updateSplits(prelistInfo)
        updateHeader(prelistInfo)
        updateLineItems(prelistInfo)
        updatePayout(prelistInfo)
        calculateRecommended()

        trackSellLoad()
    }

    private fun updatePayout(prelistInfo: PrelistInfo) {
        val (eligiblePayoutMethod, payoutMethod) = prelistInfo.findEligiblePayout()
        // The payout method is stored before the status checks, so it is kept even when the
        // section shows no payout.
        fragmentState.payoutMethod = payoutMethod

        val listingPayoutMethodStatus = prelistInfo.payoutMethodStatus
        // A missing status or a missing eligible method both leave the payout section empty,
        // whatever findEligiblePayout returned.
        if (listingPayoutMethodStatus == null) {
            showNoPayout()
            return
        }

        if (eligiblePayoutMethod == null || payoutMethod == null) {
            showNoPayout()
            return
        }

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

    private fun updateLineItems(prelistInfo: PrelistInfo) {
        val lineItems = prelistInfo.lineItems.orEmpty()
        lineItemsController.setData(lineItems)
        if (lineItems.isEmpty()) {
            setLineItemsVisibility(View.GONE)
        } else {
            setLineItemsVisibility(View.VISIBLE)
        }
    }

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

    private fun updateQuantity(prelistInfo: PrelistInfo) {
        // The quantity list is built once per fragment; later prelist refreshes never reset the
        // user's chosen quantity.
        if (quantityAdapterInitialized) {
            return
        }

        // When editing, the quantity is fixed to the listing's own quantity and the spinner is
        // disabled.
        if (fragmentState.isEditing) {
            binding.seatSelection.quantitySpinner.isEnabled = false
            quantityAdapter.setData(listOf(fragmentState.marketplaceListing!!.quantity))
            quantityAdapterInitialized = true
            return
        }

        val minQuantity = prelistInfo.minQuantity ?: 1
        val maxQuantity = prelistInfo.maxQuantity
        // For example, min 2 and max 4 give 2, 3, 4; a min above the max gives an empty list.
        val quantities = (minQuantity..maxQuantity).toList()
        quantityAdapter.setData(quantities)
        // A single option leaves the spinner disabled, since there is nothing to choose.
        binding.seatSelection.quantitySpinner.isEnabled = quantityAdapter.count > 1

        // Without a default quantity the maximum is preselected.
        val defaultQuantity = prelistInfo.defaultQuantity ?: maxQuantity
        fragmentState.quantity = defaultQuantity
        // Selection is set only when enabled; with one option that option is already the shown
        // item.
        if (binding.seatSelection.quantitySpinner.isEnabled) {
            val index = quantityAdapter.indexOf(defaultQuantity)
            binding.seatSelection.quantitySpinner.setSelection(index)
        }

        quantityAdapterInitialized = true
    }
}
