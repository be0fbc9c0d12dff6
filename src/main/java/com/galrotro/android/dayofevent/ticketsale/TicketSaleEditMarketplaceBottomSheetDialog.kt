package com.galrotro.android.dayofevent.ticketsale

import android.content.Context
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleEditListingBottomSheetBinding
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.domain.common.model.tickets.Marketplace
import com.galrotro.domain.common.model.tickets.MarketplaceId

/**
 * The sheet that puts a listing on one more marketplace (the next one it can go on, kept on those
 * it is on), or opens its partner codes. The event tickets screen opens it from a listing's list
 * action and tells it how the update goes ([setState]).
 */
class TicketSaleEditMarketplaceBottomSheetDialog(context: Context) : GalroTroBottomSheetDialog(context) {

    private val binding = SgTicketSaleEditListingBottomSheetBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    fun setData(data: EditMarketplaceData, presenter: EditMarketPlacePresenter, analytics: TicketSaleAnalytics) {
        val name = data.nextMarketplace?.shortName
        binding.title.text = context.getString(R.string.sg_listing_edit_marketplace_title, name)
        binding.subtitle.setText(R.string.sg_listing_edit_marketplace_subtitle)
        binding.listTickets.text = context.getString(R.string.sg_listing_edit_marketplace_list, name)
        binding.listTickets.setDebounceOnClickListener {
            // With no next marketplace, the tap does nothing.
            val next = data.nextMarketplace?.id ?: return@setDebounceOnClickListener
            // Loading disables both buttons until the screen calls setState again.
            setState(State.LOADING)
            analytics.onEditMarketplaceSubmit(data.listing, next)
            // The request lists every current marketplace plus the new one, e.g. [A] + B gives [A,
            // B]. The current ones follow MarketplaceId's declaration order.
            presenter.updateListingMarketplaces(data.listing.id, MarketplacesUpdateRequest(data.currentMarketplaces() + next))
        }
        binding.otherPartners.setDebounceOnClickListener {
            // Dismissed first, so the sheet is gone before the partner codes open.
            dismiss()
            presenter.openPartnerCodes(data.listing)
        }
        setState(State.EDITING)
    }

    /**
     * Only LOADING changes anything: EDITING, ERROR and DONE all hide the spinner and enable both
     * buttons.
     */
    fun setState(state: State) {
        val loading = state == State.LOADING
        if (loading) binding.progressListing.show() else binding.progressListing.hide()
        binding.listTickets.isEnabled = !loading
        binding.otherPartners.isEnabled = !loading
    }

    /** Where the sheet sends the listing's new marketplaces, or opens its partner codes. */
    interface EditMarketPlacePresenter {
        fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest)

        fun openPartnerCodes(listing: EventTicketListings.Listing)
    }

    /** The listing and the marketplace that it can go on next, if any. */
    data class EditMarketplaceData(val listing: EventTicketListings.Listing, val nextMarketplace: Marketplace?) {

        /** The marketplaces that the listing is on now. */
        fun currentMarketplaces(): List<MarketplaceId> =
            MarketplaceId.values().filter { it.apiName in listing.userMarketPlaceIds.orEmpty() }

        companion object {
            /**
             * The first available marketplace that has an id and is not already on the listing. It
             * is null when every one is taken or none are listed.
             */
            fun from(listing: EventTicketListings.Listing) = EditMarketplaceData(
                listing,
                listing.availableUserMarketplaces?.firstOrNull { it.id != null && it.id.apiName !in listing.userMarketPlaceIds.orEmpty() },
            )
        }
    }

    enum class State { EDITING, LOADING, ERROR, DONE }
}
