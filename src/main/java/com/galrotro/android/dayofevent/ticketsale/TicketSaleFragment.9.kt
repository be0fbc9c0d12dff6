package com.galrotro.android.dayofevent.ticketsale

import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenData
import com.galrotro.android.dayofevent.ui.fragment.TicketScreenFragment
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.rx.binder.RxBinder
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategyRequest
import com.galrotro.api.model.sales.SplitOption
import com.galrotro.domain.common.model.tickets.MarketplaceId
import com.galrotro.domain.common.model.tickets.TicketMeta
import java.math.BigDecimal

class TicketSaleFragment :
    TicketScreenFragment<TicketSaleFragment.State, TicketSaleFragment.Injector>(),
    DialogInterface.OnDismissListener,
    PhoneVerificationFragment.Bridge {

    class State(
        var marketplaceListing: EventTicketListings.Listing?,

        var quantity: Int?,
        var priceRecommended: BigDecimal?,

        var statePrelist: RxBinder.StateCallbackIdHolder,
        var stateList: RxBinder.StateCallbackIdHolder,
        var stateChangePrice: RxBinder.StateCallbackIdHolder,
        var stateClose: RxBinder.StateCallbackIdHolder,

        var requestListingPending: MarketplaceListingRequest?,
        var requestChangePricePending: PricingStrategyRequest?,

        var preListInfo: PrelistInfo?,
        var preListInfoLastQuantity: Int?,
        var preListInfoLastPrice: BigDecimal?,

        var splitOption: SplitOption?,

        var isEditing: Boolean,

        var recoupmentMethodIdHolder: RxBinder.StateCallbackIdHolder,
        var payoutMethod: PayoutMethod?,
        var recoupmentMethod: PaymentMethod?,
        var recoupmentsLoadedSuccess: Boolean,
        var payoutMethodLoaded: Boolean,
        var recoupmentsLoaded: Boolean,

        var seats: List<String>,

        var marketplaceId: MarketplaceId,

        var closeOnBackPress: Boolean,

        override var data: TicketScreenData

    ) : TicketScreenFragment.State(), Parcelable {

        /**
         * Returns 0 because no field carries a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(marketplaceListing, flags)

            // A nullable Int is written as a presence flag, 0 for null and 1 for present, followed
            // by the value only when present. For example, quantity 3 writes 1 then 3, and null
            // writes a single 0. The reader consumes the flag first and reads a second int only
            // when the flag is non-zero.
            if (quantity == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(quantity!!)
            }

            // BigDecimal goes through writeSerializable, which also accepts null, so no presence
            // flag is needed here, unlike the Int fields.
            dest.writeSerializable(priceRecommended)

            // The four callback holders, recoupmentMethodIdHolder and data are non-null and are
            // read back with !!, so a null written here makes restoring throw.
            dest.writeParcelable(statePrelist, flags)
            dest.writeParcelable(stateList, flags)
            dest.writeParcelable(stateChangePrice, flags)
            dest.writeParcelable(stateClose, flags)

            dest.writeParcelable(requestListingPending, flags)
            dest.writeParcelable(requestChangePricePending, flags)

            dest.writeParcelable(preListInfo, flags)

            // The branch order is the reverse of quantity's, but the wire format is the same: flag
            // 1 then the value, or a lone 0. This must match the matching read in
            // createFromParcel.
            if (preListInfoLastQuantity != null) {
                dest.writeInt(1)
                dest.writeInt(preListInfoLastQuantity!!)
            } else {
                dest.writeInt(0)
            }

            dest.writeSerializable(preListInfoLastPrice)

            dest.writeParcelable(splitOption, flags)

            dest.writeInt(if (isEditing) 1 else 0)

            dest.writeParcelable(recoupmentMethodIdHolder, flags)

            dest.writeParcelable(payoutMethod, flags)
            dest.writeParcelable(recoupmentMethod, flags)
            dest.writeInt(if (recoupmentsLoadedSuccess) 1 else 0)
            dest.writeInt(if (payoutMethodLoaded) 1 else 0)
            dest.writeInt(if (recoupmentsLoaded) 1 else 0)

            // An empty seat list round-trips as an empty list.
            dest.writeStringList(seats)

            // marketplaceId is written as its enum name and restored with valueOf, so renaming an
            // enum constant breaks restoring a State saved under the old name. The fragment
            // arguments use the ordinal instead, so reordering the constants changes which
            // marketplace an existing argument bundle means.
            dest.writeString(marketplaceId.name)
            dest.writeInt(if (closeOnBackPress) 1 else 0)

            dest.writeParcelable(data, flags)
        }

        class Creator : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                // Fields are read back in exactly the order writeToParcel writes them, one read
                // per write; adding, removing or reordering a field on only one side shifts every
                // later read onto the wrong value.
                return State(
                    marketplaceListing = source.readParcelable(State::class.java.classLoader),

                    quantity = if (source.readInt() == 0) null else source.readInt(),
                    priceRecommended = source.readSerializable() as BigDecimal?,

                    statePrelist = source.readParcelable(State::class.java.classLoader)!!,
                    stateList = source.readParcelable(State::class.java.classLoader)!!,
                    stateChangePrice = source.readParcelable(State::class.java.classLoader)!!,
                    stateClose = source.readParcelable(State::class.java.classLoader)!!,

                    requestListingPending = source.readParcelable(State::class.java.classLoader),
                    requestChangePricePending = source.readParcelable(State::class.java.classLoader),

                    preListInfo = source.readParcelable(State::class.java.classLoader),
                    preListInfoLastQuantity = if (source.readInt() == 0) null else source.readInt(),
                    preListInfoLastPrice = source.readSerializable() as BigDecimal?,

                    splitOption = source.readParcelable(State::class.java.classLoader),

                    isEditing = source.readInt() != 0,

                    recoupmentMethodIdHolder = source.readParcelable(State::class.java.classLoader)!!,

                    payoutMethod = source.readParcelable(State::class.java.classLoader),
                    recoupmentMethod = source.readParcelable(State::class.java.classLoader),
                    recoupmentsLoadedSuccess = source.readInt() != 0,
                    payoutMethodLoaded = source.readInt() != 0,
                    recoupmentsLoaded = source.readInt() != 0,

                    seats = source.createStringArrayList(),

                    marketplaceId = MarketplaceId.valueOf(source.readString()!!),
                    closeOnBackPress = source.readInt() != 0,

                    data = source.readParcelable(State::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    interface Injector {
        fun inject(target: TicketSaleFragment)
    }

    companion object {

        @JvmStatic
        fun newInstance(
            parent: EventTicketsResponse,
            ticketGroup: EventTicketGroup? = null,
            ticketGroupId: String? = null,
            tickets: List<EventTicket>? = null,
            ticketMeta: List<TicketMeta>? = null,
            listing: EventTicketListings.Listing? = null
        ): TicketSaleFragment {
            val fragment = TicketSaleFragment()
            // A preferred marketplace is picked only when a ticket group is given. With no group,
            // EXTRA_MARKETPLACE_ID is left out of the arguments entirely rather than being set to
            // a default.
            val marketplaceId: MarketplaceId? = ticketGroup?.let {
                getPreferredMarketplace(it, listing)
            }
            val args = getArguments(
                parent = parent,
                ticketGroupId = ticketGroupId ?: ticketGroup?.id ?: "",
                tickets = tickets ?: emptyList(),
                ticketMeta = ticketMeta ?: ticketGroup?.ticketMeta ?: emptyList()
            )
            // The listing is stored even when it is null, so the EXTRA_LISTING key is always
            // present in the arguments.
            args.putParcelable("EXTRA_LISTING", listing)
            marketplaceId?.let {
                args.putInt("EXTRA_MARKETPLACE_ID", it.ordinal)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
