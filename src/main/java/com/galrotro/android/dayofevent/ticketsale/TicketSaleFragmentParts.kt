/*
 * Helpers for the sale screen: seat names read from ticket meta, the marketplace a listing goes
 * on, and an Epoxy model for one payout line. The infoText builder adds an InfoTextModel_ that its
 * lambda has set up to the collector. The model inflates its own layout and fills the label and
 * the coloured price each time Epoxy binds it.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.domain.common.model.tickets.MarketplaceId

/** The seats of [tickets]: each ticket's "seat" meta, where it has one. */
internal fun seats(tickets: List<EventTicket>): List<String> =
    tickets.mapNotNull { ticket -> ticket.meta.firstOrNull { it.label.equals("seat", ignoreCase = true) }?.value }

/**
 * Passes the seat through as given, e.g. "12" stays "12".
 */
internal fun getSeatName(seat: String): String = seat

/**
 * The marketplace a new listing of [ticketGroup] goes on: that of the [listing] being edited,
 * else the group's first marketplace, else GalroTro.
 */
internal fun getPreferredMarketplace(ticketGroup: EventTicketGroup, listing: EventTicketListings.Listing?): MarketplaceId =
    listing?.userMarketPlaceIds?.firstNotNullOfOrNull { id -> MarketplaceId.values().firstOrNull { it.apiName == id } }
        ?: ticketGroup.marketplaces?.firstNotNullOfOrNull { it.id }
        ?: MarketplaceId.GALROTRO

/** A payout line: its label, and its price in the colour of [priceColorAttr]. */
internal fun ModelCollector.infoText(modelInitializer: InfoTextModel_.() -> Unit) {
    // The initializer runs on a fresh model before it is added, so every setter call has to happen
    // inside it.
    add(InfoTextModel_().apply(modelInitializer))
}

internal class InfoTextModel_ : EpoxyModel<View>() {
    /**
     * Label and price stay null until their setters run, and bind then shows empty text.
     */
    private var label: CharSequence? = null
    private var price: CharSequence? = null
    /**
     * Stays 0 when priceColorAttr is never called, and bind still passes it to the colour look-up.
     */
    private var priceColorAttr = 0

    fun label(label: CharSequence) = apply { this.label = label }

    fun price(price: CharSequence) = apply { this.price = price }

    fun priceColorAttr(attr: Int) = apply { priceColorAttr = attr }

    override fun getDefaultLayout(): Int = R.layout.sg_ticket_sale_info_text

    /**
     * Finds both text views on every bind, since the model keeps no view holder.
     */
    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.text_label).text = label
        view.findViewById<TextView>(R.id.text_price).apply {
            text = price
            setTextColor(context.getThemeColorCompat(priceColorAttr))
        }
    }

    /**
     * Inflates without attaching: the parent only supplies the layout params, and Epoxy adds the
     * view itself.
     */
    override fun buildView(parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(defaultLayout, parent, false)

    /**
     * Equality compares only label, price and colour, so two lines with the same text and colour
     * count as unchanged.
     */
    override fun equals(other: Any?) = other is InfoTextModel_ && other.label == label && other.price == price && other.priceColorAttr == priceColorAttr

    /**
     * The hash leaves out the colour and still agrees with equals: same label and price with
     * different colours hash alike but compare unequal.
     */
    override fun hashCode() = (label?.hashCode() ?: 0) * 31 + (price?.hashCode() ?: 0)
}
