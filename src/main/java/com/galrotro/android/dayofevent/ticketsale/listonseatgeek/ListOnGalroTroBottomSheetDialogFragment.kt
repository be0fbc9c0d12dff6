/*
 * Shows a bottom sheet whose positive button asks the view model to add the listing to a
 * marketplace and whose negative button marks the sheet as dismissed. The fragment only forwards
 * clicks. invalidate reads the view model's State and then closes the sheet, shows the loading
 * look, or restores the buttons and shows an error snackbar. The binding is set in onCreateView,
 * and the lazy snackbar and animator read it, so neither may be touched before the view exists.
 * When the sheet closes, the target fragment is told if it listens for dismissals.
 */
package com.galrotro.android.dayofevent.ticketsale.listonseatgeek

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest
import com.galrotro.android.dayofevent.ticketsale.R
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleListOnGalrotroBottomSheetBinding
import com.galrotro.android.mvrx.SgMvRxBottomSheetDialogFragment
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog
import com.galrotro.android.ui.utilities.ViewUtils

/**
 * Bottom sheet that asks to add the listing to the GalroTro marketplace; it closes once the user
 * dismisses it or the listing update succeeds.
 */
class ListOnGalroTroBottomSheetDialogFragment : SgMvRxBottomSheetDialogFragment() {
    private val viewModel: ListOnGalroTroViewModel by fragmentViewModel()

    /**
     * Built on the first failure and reused afterwards, so the isShownOrQueued check in invalidate
     * can stop repeated renders of the same Fail from stacking snackbars.
     */
    private val errorSnackbar: Snackbar by lazy {
        ViewUtils.makeErrorSnackbar(
            binding.listOnGalrotroBottomSheet,
            R.string.sg_listing_error_unknown,
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Fades the negative button from full alpha to 0.36 over 500 ms when loading starts; reverse()
     * runs the same animation back to 1 when loading ends.
     */
    private val negativeButtonAlphaAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.buttonNegative, "alpha", 1f, 0.36f).apply {
            duration = 500L
        }
    }

    private lateinit var binding: SgTicketSaleListOnGalrotroBottomSheetBinding

    /**
     * dismissed is checked first, and a Success status also closes the sheet, so a finished
     * listing needs no further tap from the user.
     */
    override fun invalidate() = withState(viewModel) { state ->
        if (state.dismissed) {
            dismiss()
        }
        when (state.listedOnGalroTro) {
            // No request has been made yet, so the initial layout is left as inflated.
            Uninitialized -> Unit
            is Loading -> updateViewForLoading()
            is Success -> dismiss()
            is Fail -> {
                // Undoes the loading state so the user can tap the positive button again and
                // retry.
                updateViewForLoadingFinished()
                if (errorSnackbar.isShownOrQueued.not()) {
                    errorSnackbar.show()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = GalroTroBottomSheetDialog(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SgTicketSaleListOnGalrotroBottomSheetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached in onStart, after onCreateView has set binding.
        binding.buttonPositive.setOnClickListener {
            viewModel.onListIntent()
        }
        binding.buttonNegative.setOnClickListener {
            viewModel.onDismissIntent()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (targetFragment as? DialogInterface.OnDismissListener)?.onDismiss(dialog)
    }

    private fun updateViewForLoadingFinished() {
        binding.buttonPositive.apply {
            stopProgress()
            isClickable = true
            isFocusable = true
        }
        binding.buttonNegative.apply {
            isEnabled = true
            isClickable = true
            isFocusable = true
        }

        animateNegativeButtonAlpha(isLoading = false)
    }

    private fun updateViewForLoading() {
        binding.buttonPositive.apply {
            // The positive button shows progress and stops taking clicks or focus, and the
            // negative button is disabled, until invalidate sees Success or Fail.
            startProgress()
            isClickable = false
            isFocusable = false
        }
        binding.buttonNegative.apply {
            isEnabled = false
            isClickable = false
            isFocusable = false
        }

        animateNegativeButtonAlpha(isLoading = true)
    }

    /**
     * Loading plays the fade forward; any other case plays it in reverse from wherever it
     * currently is.
     */
    private fun animateNegativeButtonAlpha(isLoading: Boolean) = when {
        isLoading -> negativeButtonAlphaAnimator.start()
        else -> negativeButtonAlphaAnimator.reverse()
    }

    companion object {
        /**
         * The request is stored under MvRx.KEY_ARG so fragmentViewModel can build the initial
         * State through State's single-request constructor.
         */
        fun create(request: ListOnGalroTroRequest): ListOnGalroTroBottomSheetDialogFragment = ListOnGalroTroBottomSheetDialogFragment().apply {
            arguments = bundleOf(MvRx.KEY_ARG to request)
        }

        const val TAG: String = "ListOnGalroTroBottomSheetDialogFragment"
    }
}
