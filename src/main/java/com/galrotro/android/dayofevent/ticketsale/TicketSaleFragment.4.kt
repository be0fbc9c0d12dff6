package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.TypedEpoxyController
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.ui.adapter.SimpleSpinnerAdapter
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.android.ui.utilities.NoopOnItemSelectedListener
import com.galrotro.android.ui.utilities.PrefixTextWatcher
import com.galrotro.android.ui.utilities.ViewUtils
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.api.model.sales.MarketplaceLineItem
import com.galrotro.api.model.sales.SplitOption
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.random.Random

class TicketSaleFragment : TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
    PhoneVerificationFragment.Bridge,
    DialogInterface.OnDismissListener {

    interface Injector {
        fun inject(fragment: TicketSaleFragment)
    }

    @Inject
    lateinit var analytics: TicketSaleAnalytics

    private lateinit var binding: SgTicketSaleFragmentBinding

    private lateinit var lineItemsController: TypedEpoxyController<List<MarketplaceLineItem>>

    private fun setUpLineItems() {
        // buildModels runs again each time setData is called on this controller. The list shows
        // exactly the items in the latest call, in the same order.
        lineItemsController = object : TypedEpoxyController<List<MarketplaceLineItem>>() {
            override fun buildModels(data: List<MarketplaceLineItem>) {
                data.forEach { lineItem ->
                    val formattedPrice = lineItem.localValue?.run { "$currency$value" }

                    val type = lineItem.type
                    val value = lineItem.value
                    // Any negative amount counts as a fee whatever its type, so it gets the "- "
                    // prefix and the error colour. FEES items are treated the same even when their
                    // value is positive.
                    val isFee = value < BigDecimal.ZERO || type == MarketplaceLineItem.FEES

                    infoText {
                        // Each item gets a random id, so Epoxy cannot match models between builds.
                        // Every rebuild replaces all the rows instead of updating the rows that
                        // changed.
                        id(Random.nextLong())
                        label("${if (isFee) "- " else "+ "}${lineItem.label}")
                        // This throws if an item has no localValue. Every item passed to setData
                        // must carry a local value.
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

    private val splitsAdapter = TicketSaleSplitAdapter()

    private lateinit var quantityAdapter: SimpleSpinnerAdapter<Int>
    private lateinit var seatsAdapter: SimpleSpinnerAdapter<List<String>>

    private fun setUpSeatSelector() {
        // The seats must be set from the tickets before the spinner gets its adapter, because
        // selecting a row reads them back through fragmentState.seats.
        fragmentState.seats = seats(fragmentState.data.tickets)

        // Both labels read first() and last() of each seat group, so every entry must be a
        // non-empty list. A group with one seat gives the same name for both.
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
                // The spinner calls this once when it first attaches, not only when the user picks
                // a seat. That call also replaces fragmentState.seats.
                fragmentState.seats = seatsAdapter.getItem(position)
                // This throws if the quantity has not been set yet. Unlike the quantity listener,
                // it is sent on the first selection as well.
                analytics.onSellSeatEdit(fragmentState.data, fragmentState.seats, fragmentState.quantity!!)
                isNotFirst = true
            }
        }
    }

    /**
     * The overlay stops taking focus and clicks, so the screen underneath is interactive again
     * while the progress state is cleared.
     */
    private fun stopButtonProgress() {
        binding.viewOverlay.isFocusable = false
        binding.viewOverlay.isClickable = false
        showProgressState.value = false
    }

    private fun startButtonProgress() {
        // While progress is shown, the overlay takes focus and clicks so the screen underneath
        // cannot be used.
        binding.viewOverlay.isFocusable = true
        binding.viewOverlay.isClickable = true
        showProgressState.value = true
    }

    private val showProgressState: MutableState<Boolean> = mutableStateOf(false)

    private fun setUpQuantitySelector() {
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
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                // The quantity is applied on every selection, including the first automatic one.
                // Only later selections count as a user save for analytics.
                setQuantity(quantityAdapter.getItem(position))
                if (isNotFirst) {
                    analytics.onQuantitySave()
                }
                isNotFirst = true
            }
        }
    }

    private fun setUpPriceEditText() {
        // A phone keypad is used for the raw input type, which gives a numeric keyboard that still
        // allows separators.
        binding.price.editPrice.setRawInputType(InputType.TYPE_CLASS_PHONE)

        // The prefix is kept at the front of the field. The callback runs on focus changes and
        // recalculates the recommendation both when focus is gained and when it is lost.
        PrefixTextWatcher.attachToEditText(binding.price.editPrice, getPricePrefix(), true) { _, focused: Boolean ->
            if (focused) {
                KeyboardUtils.showKeyboard(binding.price.editPrice)
                analytics.onPriceSelect()
            }
            calculateRecommended()
            binding.price.editPrice.requestLayout()
        }
    }

    private fun setUpEditMode() {
        with(binding.layoutAppBar.toolbar) {
            menu.findItem(R.id.menu_delist).isVisible = true
            menu.findItem(R.id.menu_delist).isEnabled = true
        }

        // A split is shown only when the listing has a non-empty split type. Otherwise the split
        // section keeps whatever visibility and height it already had.
        fragmentState.marketplaceListing?.let { listing ->
            listing.splitOption?.let { split ->
                split.type?.let { type ->
                    if (type.isNotEmpty()) {
                        fragmentState.splitOption = listing.splitOption
                        splitsAdapter.setData(listOf(fragmentState.splitOption))
                        binding.splits.layoutSplits.apply {
                            layoutParams = layoutParams.apply {
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // In edit mode the split and quantity cannot be changed; only the price can be edited.
        binding.splits.splitsSpinner.isEnabled = false
        binding.seatSelection.quantitySpinner.isEnabled = false

        // A stored price per ticket fills the price field. Without one, the field stays as it is.
        fragmentState.marketplaceListing?.let { listing: EventTicketListings.Listing ->
            listing.pricePerTicket?.value?.let { value: BigDecimal ->
                setPrice(value)
            }
        }
    }

    private fun setUpSplits() {
        binding.splits.splitsSpinner.adapter = splitsAdapter
        binding.splits.splitsSpinner.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) analytics.onSplitsShown()
        }
        binding.splits.splitsSpinner.onItemSelectedListener = object : NoopOnItemSelectedListener() {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
                view?.let {
                    // Moving the drop-down up by one row height per position places the list so
                    // the selected row appears over the spinner. For example, with 48px rows and
                    // position 2, the offset is -96.
                    binding.splits.splitsSpinner.dropDownVerticalOffset = -1 * it.height * position
                }
                setSplitOption(splitsAdapter.getItem(position))
            }
        }
        // The splits icon is hidden while editing, which matches the splits spinner being disabled
        // in edit mode.
        binding.splits.imageSplits.visibility = if (fragmentState.isEditing) View.GONE else View.VISIBLE
    }

    private fun setUpEventView() {
        binding.ticketInfo.bindData(fragmentState.data)
    }

    private fun setUpViewChrome(view: View) {
        setUpNavigationToolbar(
            binding.layoutAppBar.toolbar,
            R.string.sg_tickets_list,
            null,
            R.menu.sg_ticket_sale_fragment
        ) { item ->
            if (item.itemId == R.id.menu_delist) showDelistConfirmation()
            // Every menu item is reported as handled, including items other than delist.
            return@setUpNavigationToolbar true
        }

        binding.layoutAppBar.toolbar.navigationIcon = DrawableUtil.wrapAndTintDrawable(
            view.context,
            R.drawable.sg_ic_close_24dp,
            requireContext().getThemeColorCompat(R.attr.sgColorIconPrimary)
        )
    }
}
