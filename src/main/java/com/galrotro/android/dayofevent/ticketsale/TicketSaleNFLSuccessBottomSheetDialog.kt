/*
 * Bottom sheet whose title is a plural string built from a ticket quantity, with a continue button
 * that only dismisses it. newInstance sets the quantity and onCreate reads it for the title.
 * Saving and restoring instance state carry the quantity across recreation, and the restore must
 * read it before the superclass runs.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.content.Context
import android.os.Bundle
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleNflListingSuccessBottomSheetBinding
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog

class TicketSaleNFLSuccessBottomSheetDialog(
    context: Context,
) : GalroTroBottomSheetDialog(context) {

    /**
     * Stays zero until newInstance or a restore sets it; onCreate reads it, so it must be set
     * before the dialog is created.
     */
    private var quantity: Int = 0
    /**
     * Adds the quantity to the superclass state.
     */
    override fun onSaveInstanceState(): Bundle {
        return super.onSaveInstanceState().apply {
            putInt(QUANTITY_KEY, quantity)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The superclass restore runs onCreate, so the quantity is read first for the title.
        quantity = savedInstanceState.getInt(QUANTITY_KEY)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = SgTicketSaleNflListingSuccessBottomSheetBinding.inflate(layoutInflater)

        // The quantity both picks the plural form and fills the format argument; in English, 1
        // picks the singular form and 3 the plural one.
        binding.title.text = context.resources.getQuantityString(
            R.plurals.sg_ticket_sale_nfl_listing_success_title,
            quantity,
            quantity,
        )

        binding.continueButton.setOnClickListener {
            dismiss()
        }
        setContentView(binding.root)
    }

    companion object {
        fun newInstance(
            context: Context,
            quantity: Int,
        ): TicketSaleNFLSuccessBottomSheetDialog {
            // Set on the new instance before it is shown, so onCreate sees the caller's value.
            return TicketSaleNFLSuccessBottomSheetDialog(context).apply {
                this.quantity = quantity
            }
        }

        /**
         * Bundle key shared by the save and restore methods, so both must use this same constant.
         */
        const val QUANTITY_KEY = "SUCCESS_QUANTITY"
    }
}
