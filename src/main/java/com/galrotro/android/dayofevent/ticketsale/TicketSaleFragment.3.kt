package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.galrotro.android.common.NoopTextWatcher
import com.galrotro.android.contract.error.ApiErrorReceiver
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.ui.error.ApiErrorController
import com.galrotro.android.ui.error.TextInputLayoutErrorReceiver
import com.galrotro.android.ui.utilities.KeyboardUtils
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorParameter
import com.galrotro.domain.common.model.error.ErrorCode
import java.math.BigDecimal
import java.math.RoundingMode

class TicketSaleFragment : TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
    PhoneVerificationFragment.Bridge, DialogInterface.OnDismissListener {

    private lateinit var apiErrorController: ApiErrorController
    private lateinit var binding: SgTicketSaleFragmentBinding
    private var lastAnalyzedPrice: BigDecimal? = null

    interface Injector {
        fun inject(fragment: TicketSaleFragment?)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewChrome(view)
        setUpEventView()
        setUpSplits()
        setUpPriceEditText()
        // Edit mode is set up after the price field and before the quantity and seat selectors.
        if (fragmentState.isEditing()) {
            setUpEditMode()
        }
        setUpQuantitySelector()
        setUpSeatSelector()
        // A missing ticketMeta shows a loading error, but setup continues so the rest of the
        // screen still binds.
        if (fragmentState.data.ticketMeta == null) {
            showError(getString(R.string.sg_error_loading_tickets))
        }

        setUpLineItems()

        // Allocated once and reused by every ACTION_DOWN, so touch handling makes no new arrays or
        // rects per event.
        val layoutEditPriceLocation = IntArray(2)
        val recommendedLocation = IntArray(2)
        val layoutEditPriceBounds = Rect()
        val recommendedBounds = Rect()

        // Drop focus from the price field when the user touches outside it and the recommended-price link
        binding.layoutCoordinator.setDispatchOnTouchListener { touchedView: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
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

                    // rawX/rawY are screen coordinates, matching the getLocationOnScreen bounds
                    // above; view-relative event.x/y would be measured against the coordinator and
                    // miss the price field.
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    // A touch inside either the price field or the recommended-price link keeps
                    // focus, so tapping the link can fill the field without the keyboard closing
                    // first.
                    if (!(layoutEditPriceBounds.contains(rawX, rawY) || recommendedBounds.contains(rawX, rawY))) {
                        clearFocus()
                    }
                }
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // Called on ACTION_UP so accessibility services see a click for this touch
                // listener.
                touchedView.performClick()
            }
            // Returning false never consumes the touch, so the touched child still receives the
            // full gesture.
            false
        }
        setUpErrorController()

        binding.price.textUseRecommended.setOnClickListener {
            useRecommendedPrice()
        }
        binding.price.editPrice.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(binding.price.editPrice)
                return@setOnEditorActionListener true
            }
            false
        }
        binding.price.editPrice.addTextChangedListener(object : NoopTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val price = this@TicketSaleFragment.getPriceFromEditPrice()
                // Null, zero and negative prices all land here; a single trimmed character shows
                // no error, so the field does not turn red while the user is starting to type.
                if (price == null || price.signum() <= 0) {
                    val text = s.toString()
                    val trimmedText = text.trim { it <= ' ' }
                    if (trimmedText.length > 1) {
                        binding.price.layoutEditPrice.error = getString(R.string.sg_error_invalid_price)
                    } else {
                        binding.price.layoutEditPrice.error = null
                    }
                    // Line items stay hidden while there is no positive price to compute them
                    // from.
                    setLineItemsVisibility(View.GONE)
                } else if (price.scale() > 2) {
                    setPrice(price.setScale(2, RoundingMode.DOWN))
                } else {
                    // BigDecimal equality compares scale, so 10.0 and 10.00 differ and each
                    // triggers a prelist fetch and an analytics event; the same value typed again
                    // does not.
                    if (lastAnalyzedPrice != price) {
                        binding.price.layoutEditPrice.error = null
                        fetchPrelist()
                        analytics.onPriceChange()
                    }
                }
                calculateRecommended()

                // Updated on every pass, including invalid ones, so returning to an earlier valid
                // price after an invalid entry fetches again.
                lastAnalyzedPrice = price
            }
        })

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

    private fun setUpErrorController() {
        val serverErrorReceiver: ApiErrorReceiver = object : ApiErrorReceiver {
            override fun resetError() {
                // no-op
            }

            override fun showError(error: ApiError?) {
                this@TicketSaleFragment.showError(error)
            }
        }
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
        apiErrorController = ApiErrorController("TicketSaleFragment", logger).apply {
            setGeneralReceiver(serverErrorReceiver)
            // PRICING_STRATEGY_TYPE and PRICE_PER_TICKET both route to the price field, which
            // shows the error under the input.
            setParameterizedReceiver(null, ApiErrorParameter.PRICING_STRATEGY_TYPE, TextInputLayoutErrorReceiver(binding.price.layoutEditPrice, binding.price.editPrice))
            setParameterizedReceiver(null, ApiErrorParameter.PRICE_PER_TICKET, TextInputLayoutErrorReceiver(binding.price.layoutEditPrice, binding.price.editPrice))
            setParameterizedReceiver(null, ApiErrorParameter.QUANTITY, binding.seatSelection.seatSelection)
            setParameterizedReceiver(null, ApiErrorParameter.PAYOUT_METHOD, binding.payout.payout)
            setCodeReceiver(TextInputLayoutErrorReceiver(binding.price.layoutEditPrice, binding.price.editPrice), ErrorCode.USER_LISTINGS_BAD_PRICING_STRATEGY_TYPE, ErrorCode.USER_LISTINGS_BAD_PRICE_PER_TICKET_ERROR)
            setCodeReceiver(binding.seatSelection.seatSelection, ErrorCode.USER_LISTINGS_BAD_QUANTITY_ERROR)
            setCodeReceiver(binding.payout.payout, ErrorCode.USER_LISTINGS_PAYOUT_METHOD_REQUIRED)
            // A missing verified phone number shows an indefinite snackbar whose action opens
            // phone verification; the server's message is used when present.
            setCodeReceiver(verificationErrorReceiver, ErrorCode.USER_LISTINGS_VERIFIED_MOBILE_PHONE_NUMBER_REQUIRED)
            // These codes go to fatalReceiver rather than to a field, since no input on this
            // screen can resolve them.
            setCodeReceiver(fatalReceiver, ErrorCode.USER_LISTINGS_TOO_MANY_OPEN_LISTINGS, ErrorCode.USER_LISTINGS_NO_LISTING_FOUND_ERROR, ErrorCode.USER_LISTINGS_EVENT_PAST_CUTOFF_ERROR, ErrorCode.USER_LISTINGS_LISTING_ALREADY_CLOSED_ERROR)
        }
    }

    private fun openPhoneVerification() {
        // Making this fragment the primary navigation fragment lets its child back stack take back
        // presses, so back closes verification before leaving the sale screen.
        parentFragmentManager.beginTransaction()
            .setPrimaryNavigationFragment(this)
            .commit()
        // Returns when verification is already showing, so repeated snackbar taps do not stack
        // extra copies.
        if (childFragmentManager.findFragmentByTag(PHONE_VERIFICATION_TAG) != null) {
            return
        }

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
            .addToBackStack(PHONE_VERIFICATION_BACKSTACK)
            .commit()
    }

    companion object {
        private const val PHONE_VERIFICATION_TAG = "PhoneVerificationFragment"
        private const val PHONE_VERIFICATION_BACKSTACK = "PhoneVerificationBackstack"
    }
}
