/*
 * Bottom sheet that lists a ticket listing's partner codes, where tapping a row copies that code
 * to the clipboard. The content view is set at construction. setData then titles the sheet from
 * the listing's matching marketplace and builds the codes from the tickets of the first LIST
 * action. It then installs a recycler adapter over those codes. setOnCopy registers a callback
 * that runs after each copy.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSalePartnerCodesBottomSheetBinding
import com.galrotro.android.ui.adapter.recycler.BaseRecyclerAdapter
import com.galrotro.android.ui.adapter.viewholders.ViewHolderData
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog
import com.galrotro.android.ui.utilities.DebouncingOnClickListener
import com.galrotro.api.model.tickets.PartnerCode
import com.galrotro.domain.common.model.tickets.MarketplaceId

class TicketSalePartnerCodesBottomSheetDialog(
    context: Context,
) : GalroTroBottomSheetDialog(context) {

    /**
     * Defaults to a no-op, so a tap before setOnCopy still copies without failing.
     */
    private var onCopy: () -> Unit = {}

    /**
     * The callback is read at tap time, so it can be set before or after setData.
     */
    fun setOnCopy(onCopy: () -> Unit) {
        this.onCopy = onCopy
    }

    /**
     * Property initializers run in declaration order before the init block, so binding already
     * exists when init calls setContentView.
     */
    private val binding = SgTicketSalePartnerCodesBottomSheetBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    fun setData(listing: EventTicketListings.Listing) {
        // If the marketplace list is null or has no NFL_TICKET_EXCHANGE entry, the result is null
        // and the title falls back to the version without a name.
        val marketplace =
            listing.availableUserMarketplaces?.find { it.id == MarketplaceId.NFL_TICKET_EXCHANGE }
        if (marketplace != null) {
            binding.title.text = context.getString(
                R.string.sg_listing_partner_sheet_title,
                marketplace.shortName,
            )
        } else {
            binding.title.text = context.getString(R.string.sg_listing_partner_sheet_title_no_nfl)
        }

        binding.subtitle.text = context.getString(R.string.sg_listing_partner_sheet_subtitle)

        // firstOrNull yields null when actions is null or holds no LIST action;
        // either case falls through to null.
        val tickets = listing.actions?.firstOrNull { it.type == ListingTransferData.Action.Type.LIST }
            ?.meta?.tickets

        // When no tickets are found, no adapter or layout manager is set and the list stays empty;
        // each later call with tickets replaces the adapter.
        if (tickets != null) {
            // Tickets missing a label or value are dropped, so the list can be shorter than the
            // ticket count, and value is non-null when asserted. A ticket's value is its code, its
            // label the seat.
            val data = tickets
                .asSequence()
                .filter { it.label != null && it.value != null }
                .mapTo(ArrayList(tickets.size)) { PartnerCode(it.value!!, it.label) }

            // The adapter is created fresh on every setData call over the filtered code list, with
            // the view holder's bindData filling the row.
            binding.partnerCodesList.adapter = object :
                BaseRecyclerAdapter<PartnerCode, ListingCodeViewHolder>(data) {
                override fun onBindViewHolder(viewHolder: ListingCodeViewHolder, item: PartnerCode) {
                    viewHolder.bindData(item)
                    // The listener is set on every bind because view holders are recycled; this
                    // replaces the previous listener so a tap copies the item now shown.
                    viewHolder.view.setOnClickListener(
                        DebouncingOnClickListener {
                            val clipboard = viewHolder.view.context
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The clip carries only the code with a null label; the seat is not
                            // copied.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, item.code))
                            // Qualified with the dialog so the call reaches the dialog's callback
                            // from inside the adapter object.
                            this@TicketSalePartnerCodesBottomSheetDialog.onCopy()
                        },
                    )
                }

                override fun onCreateViewHolder(
                    viewGroup: ViewGroup,
                    viewType: Int,
                ): ListingCodeViewHolder {
                    // Inflated with attachToRoot false because the RecyclerView adds the row view
                    // itself.
                    val itemView = LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.sg_view_listing_partner_code, viewGroup, false)

                    return ListingCodeViewHolder(itemView)
                }
            }

            binding.partnerCodesList.layoutManager = LinearLayoutManager(context)
        }
    }

    class ListingCodeViewHolder(val view: View) : ViewHolderData<PartnerCode>(view) {
        internal val textCode: TextView = view.findViewById(R.id.text_code)
        internal val textSeat: TextView = view.findViewById(R.id.text_seat)

        override fun onBindData(data: PartnerCode) {
            textCode.text = data.code
            // Null or empty seats hide the seat view. The else branch sets VISIBLE again, because
            // a recycled holder may still have GONE from an earlier item.
            if (data.seatNumber.isNullOrEmpty()) {
                textSeat.visibility = View.GONE
            } else {
                textSeat.visibility = View.VISIBLE
                textSeat.text = data.seatNumber
            }
        }
    }
}
