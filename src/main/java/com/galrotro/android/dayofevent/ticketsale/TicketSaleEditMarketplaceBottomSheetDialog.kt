package com.galrotro.android.dayofevent.ticketsale

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.domain.common.model.tickets.Marketplace

/**
 * The sheet that puts a listing on one more marketplace. Only what the event tickets screen's
 * presenter reads is here yet (its presenter, data and states); the sheet comes with the sale
 * screen.
 */
class TicketSaleEditMarketplaceBottomSheetDialog {

    /** Where the sheet sends the listing's new marketplaces, or opens its partner codes. */
    interface EditMarketPlacePresenter {
        fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest)

        fun openPartnerCodes(listing: EventTicketListings.Listing)
    }

    /** The listing and the marketplace that it can go on next, if any. */
    data class EditMarketplaceData(val listing: EventTicketListings.Listing, val nextMarketplace: Marketplace?) {
        companion object {
            fun from(listing: EventTicketListings.Listing) = EditMarketplaceData(listing, listing.availableUserMarketplaces?.firstOrNull())
        }
    }

    enum class State { EDITING, LOADING, ERROR, DONE }
}
