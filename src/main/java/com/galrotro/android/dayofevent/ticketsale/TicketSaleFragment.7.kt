package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import android.view.View
import androidx.compose.runtime.MutableState
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.ui.adapter.SimpleSpinnerAdapter
import com.galrotro.android.ui.animation.AnimationUtils
import com.galrotro.android.ui.dialogs.GalroTroAlertDialogBuilder
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.android.ui.utilities.MarketplaceUtils
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.SeatSelection
import com.galrotro.api.model.sales.SplitOption
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import java.math.BigDecimal

class TicketSaleFragment : TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(), DialogInterface.OnDismissListener, PhoneVerificationFragment.Bridge {

    private lateinit var binding: SgTicketSaleFragmentBinding
    private lateinit var seatsAdapter: SimpleSpinnerAdapter<List<String>>
    private val splitsAdapter: TicketSaleSplitAdapter
    private val textState: MutableState<TicketSaleButtonTextData>
    private val submitEnabledState: MutableState<Boolean>
    private val showProgressState: MutableState<Boolean>

    interface Injector {
        fun inject(fragment: TicketSaleFragment)
    }

    private fun updateSplits(prelistInfo: PrelistInfo) {
        // Split options are replaced only when the server sends some and an existing listing is
        // not being edited.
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
                // A default split is picked when nothing was chosen or the previous choice
                // vanished.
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

            // The split option captured before any reset above is restored here, so a default
            // chosen a few lines earlier is overwritten by the previous value, including null.
            setSplitOption(prevSplitOption)
        }

        // Splits matter only for more than one ticket, and only if the prelist offers split
        // options.
        val multiTicket = when (fragmentState.quantity) {
            null -> false
            else -> fragmentState.quantity!! > 1 && prelistInfo.splitOptions.isNotNullOrEmpty()
        }
        // When editing, splits stay visible if the listing already carries a non-empty split type.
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

        if (prelistInfo.recoupmentRequired) {
            setRecoupmentsVisibility(View.VISIBLE)
        } else {
            setRecoupmentsVisibility(View.GONE)
        }
    }

    private fun updateListingPrice(prelistInfo: PrelistInfo) {
        fragmentState.priceRecommended = prelistInfo.priceRecommendation?.price
        // The hint reads per ticket for quantities above one; null quantity gets the plain price
        // label.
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

    private fun updateSeatSelections(seatSelection: SeatSelection) {
        if (seatSelection.selectionEnabled) {
            binding.seatSelection.seatsLayout.visibility = View.VISIBLE
            // Missing selections become an empty list, and the spinner is disabled unless there is
            // more than one choice.
            val selections = seatSelection.availableSelections ?: emptyList<List<String>>()
            seatsAdapter.setData(selections)
            binding.seatSelection.seatsSpinner.isEnabled = selections.size > 1
        } else {
            binding.seatSelection.seatsLayout.visibility = View.GONE
        }
    }

    private fun trackSellLoad() {
        // Analytics fire only after prelist, payout and recoupment have all loaded; a new listing
        // and an edited one are tracked by different events.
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

    private fun setLineItemsVisibility(visibility: Int) {
        // GONE and VISIBLE animate height; any other value, such as INVISIBLE, is set directly.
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

    private fun setPrice(price: BigDecimal) {
        val priceString = price.toString()
        binding.price.editPrice.setText(priceString)
        // The cursor is placed at the end of the newly set text.
        binding.price.editPrice.setSelection(binding.price.editPrice.length())
        calculateRecommended()
    }

    fun clearFocus() {
        if (binding.price.editPrice.hasFocus()) {
            KeyboardUtils.hideKeyboard(binding.price.editPrice)
        }
    }

    private fun setQuantity(quantity: Int) {
        // The button text updates on every call, even when the quantity is unchanged.
        textState.value = TicketSaleButtonTextData(quantity, if(fragmentState.isEditing) R.string.sg_listing_save else R.plurals.sg_listing_list_ticket, fragmentState.isEditing)
        // Prelist is refetched only on a real quantity change; dropping to one or fewer hides
        // splits at once.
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

    internal fun listTickets() {
        // A listing or save request is already in flight, so a second tap does nothing.
        if (showProgressState.value) {
            return
        }
        // Submit is disabled before validation, so each early return below leaves the button
        // disabled.
        submitEnabledState.value = false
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
        // Null or non-positive input such as 0 or -5 falls through to the invalid-price error.
        if (price != null && price.signum() > 0) {
            if (fragmentState.payoutMethod == null) {
                binding.payout.payout.showError(R.string.sg_error_payout_method_required) {
                    scrollIntoView(binding.payout.payout)
                }
                // Prelist is fetched again after the payout error, so the form reloads with the
                // current quantity and price.
                fetchPrelist()
            } else {
                // The cached prelist is reused only when it was fetched for the current quantity
                // and a price equal by compareTo, so 10.0 and 10.00 count as the same; otherwise
                // prelist is fetched again instead of submitting.
                if (fragmentState.preListInfoLastQuantity != fragmentState.quantity || fragmentState.preListInfoLastPrice == null || fragmentState.preListInfoLastPrice!!.compareTo(getPriceFromEditPrice()) != 0) {
                    fetchPrelist()
                } else {
                    val preListInfo = fragmentState.preListInfo
                    // A recoupment method is required only when the latest prelist asks for it.
                    if (preListInfo != null && preListInfo.recoupmentRequired && fragmentState.recoupmentMethod == null) {
                        binding.recoupment.recoupment.showError(R.string.sg_error_recoupment_method_required) {
                            scrollIntoView(binding.recoupment.recoupment)
                        }
                    } else {
                        // The keyboard is hidden and progress started before the request, which
                        // makes the guard at the top effective.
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

}
