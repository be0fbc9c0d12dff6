/*
 * Supplies the Dagger bindings for the analytics interfaces that the SDK's UI screens inject, and
 * each binding is an anonymous object built in place. The event tickets and payout objects
 * override their methods with empty bodies, so those calls return at once and nothing is recorded.
 * The other objects override nothing and so run whatever bodies their interfaces declare. The
 * GenericContentAnalytics binding takes the EventTicketsAnalytics binding as its input, so within
 * one SdkUiScope component both types resolve to the same object. Providers marked SdkUiScope are
 * built once per scoped component, while the public ones at the end build a new object on each
 * injection.
 */
package com.galrotro.android.sdk.ui.component.dagger

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.authorized_redirector.AuthenticatedRedirectorFragment.AuthenticatedRedirectAnalytics
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics
import com.galrotro.android.dayofevent.eventtickets.analytics.HelpAnalyticsData
import com.galrotro.android.dayofevent.eventtickets.analytics.WidgetClickType
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.transfersell.TransferCancelAnalytics
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.membershipcards.MembershipCardAnalytics
import com.galrotro.android.dayofevent.mytickets.TransferAcceptDeclineAnalytics
import com.galrotro.android.dayofevent.mytickets.analytics.MyTicketsAnalytics
import com.galrotro.android.dayofevent.mytickets.prompts.MyTicketsPromptControllerAnalytics
import com.galrotro.android.dayofevent.orderstatus.OrderStatusAnalytics
import com.galrotro.android.dayofevent.rally.RallyOrderStatusView.RallyOrderStatusViewAnalytics
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.ticketsale.TicketSaleAnalytics
import com.galrotro.android.dayofevent.ticketscarousel.TicketsCarouselAnalytics
import com.galrotro.android.dayofevent.transfer.TransferAnalytics
import com.galrotro.android.dayofevent.transfer.accept.TransferAcceptAnalytics
import com.galrotro.android.dayofevent.widgets.genericlist.GenericContentAnalytics
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.payoutmethods.PayoutMethodUiAnalytics
import com.galrotro.android.sdk.payout.PayoutMethodRequestBuilder
import com.galrotro.android.sdk.ui.component.SdkUiScope
import com.galrotro.android.support.platform.SupportOrigin
import com.galrotro.android.support.ui.SupportSelectContactMethodAnalytics
import com.galrotro.android.transfers.details.TransferDetailsViewModel.TransferDetailsAnalytics
import com.galrotro.android.transfers.initiation.TransferInitiationViewModel.TransferInitiationAnalytics
import com.galrotro.android.transfers.manager.TransferManagerViewModel.TransferManagerAnalytics
import com.galrotro.android.transfers.summary.TransferSummaryViewModel.TransferSummaryAnalytics
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.domain.common.model.content.GenericContent
import dagger.Module
import dagger.Provides

/**
 * The module holds no fields, so the objects it returns share no state with one another, apart
 * from the GenericContentAnalytics binding, which hands out the event tickets object again.
 */
@Module
public class SdkDummyAnalyticsModule {

    /**
     * SdkUiScope ties the returned object to the scoped component: Dagger calls this provider once
     * per component instance and gives that same object to each injection site inside it.
     */
    @Provides
    @SdkUiScope
    internal fun provideTransferAcceptDeclineAnalytics(): TransferAcceptDeclineAnalytics {
        // The empty object body compiles only while TransferAcceptDeclineAnalytics leaves no
        // member abstract; if a member without a body is added to that interface, this line needs
        // an override for it.
        return object : TransferAcceptDeclineAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideMyTicketsPromptControllerAnalytics(): MyTicketsPromptControllerAnalytics {
        return object : MyTicketsPromptControllerAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideTransferAcceptAnalytics(): TransferAcceptAnalytics {
        return object : TransferAcceptAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideTransferAnalytics(): TransferAnalytics {
        return object : TransferAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideTicketSaleAnalytics(): TicketSaleAnalytics {
        return object : TicketSaleAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideTransferDeclineAnalytics(): TransferCancelAnalytics {
        return object : TransferCancelAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideMyTicketsAnalytics(): MyTicketsAnalytics {
        return object : MyTicketsAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideEventTicketAnalytics(): EventTicketsAnalytics {
        // Unlike the bindings above, this object lists its methods explicitly, each with an empty
        // body, so each listed call returns at once and no ticket, widget or partner code event is
        // tracked.
        return object : EventTicketsAnalytics {

            override fun onMorePartnerCodesClicked() {
            }

            /**
             * Nullable parameters such as eventId and eventTicketsResponse are never read, so null
             * arguments cause no failure here.
             */
            override fun trackScreenView(eventId: String?, eventTicketsResponse: EventTicketsResponse?) {
            }

            override fun onScreenShown(eventId: String, ticketGroup: EventTicketGroup) {
            }

            override fun onOpenTicket(eventId: String?, eventTicket: EventTicket, ticketGroup: EventTicketGroup) {
            }

            override fun onTicketShown(eventId: String, ticketGroup: EventTicketGroup, ticket: EventTicket, hasGooglePayPasses: Boolean) {
            }

            override fun trackWidgetLoad(widgetData: DayOfEventData.Content<WidgetsResponse>) {
            }

            override fun onListingTransferActionClick(data: ListingTransferData, action: ListingTransferData.Action) {
            }

            override fun onPartnerCodeShow() {
            }

            override fun onPartnerCodeCopy() {}

            override fun trackWidgetClick(widgetData: WidgetData) {
            }

            override fun onHelpfulLinkClick(action: EventTicketsResponse.Action, data: HelpAnalyticsData?, origin: SupportOrigin) {
            }

            override fun onShown(it: EpoxyModel<*>, eventId: String?) {
            }

            override fun onClickWidget(widgetContext: GenericContentContext.Widgets, type: WidgetClickType) {
            }

            override fun onClickSell(ticketGroup: EventTicketGroup) {
            }

            override fun onGooglePayPassesClicked(eventId: String, ticketGroup: EventTicketGroup?) {
            }

            override fun onClickSend(ticketGroup: EventTicketGroup) {
            }

            override fun onGenericListBottomSheetDismiss(contentContext: GenericContentContext) {
            }

            override fun onClickGenericContent(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?) {
            }

            override fun onClickGenericListViewMore(contentContext: GenericContentContext) {
            }

            override fun onClickTrackingHeart(contentContext: GenericContentContext, isTracking: Boolean) {
            }
        }
    }

    /**
     * Returning the injected EventTicketsAnalytics works because that type is a subtype of
     * GenericContentAnalytics. Both bindings are SdkUiScope, so screens asking for either type get
     * the one object built by provideEventTicketAnalytics, and any change to that object affects
     * both.
     */
    @Provides
    @SdkUiScope
    internal fun provideGenericContentAnalytics(eventTicketsAnalytics: EventTicketsAnalytics): GenericContentAnalytics {
        return eventTicketsAnalytics
    }

    @Provides
    @SdkUiScope
    internal fun provideContactSupportAnalytics(): SupportSelectContactMethodAnalytics {
        return object : SupportSelectContactMethodAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideOrderStatusAnalytics(): OrderStatusAnalytics {
        return object : OrderStatusAnalytics {}
    }

    @Provides
    @SdkUiScope
    internal fun provideTicketsCarouselAnalytics(): TicketsCarouselAnalytics {
        return object : TicketsCarouselAnalytics {}
    }

    /**
     * As with the event tickets binding, each method of PayoutMethodUiAnalytics is overridden with
     * an empty body, except the focus listener getter, which must return a value.
     */
    @Provides
    @SdkUiScope
    internal fun providePayoutMethodAnalyticsTwo(): PayoutMethodUiAnalytics {
        return object : PayoutMethodUiAnalytics {
            override fun getPublicSalesFocusListener(
                context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
                fieldName: String,
            ): View.OnFocusChangeListener {
                // A new listener is created on each call, and it ignores both the view and the
                // focus flag; if a caller installs it with setOnFocusChangeListener, it replaces
                // whatever focus listener that view had with one that does nothing.
                return View.OnFocusChangeListener { _, _ ->
                }
            }

            override fun onPayoutBankSave(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {
            }

            override fun onPayoutMethodChangeAlert(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {
            }

            override fun trackInfoEditError(
                context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
                requestType: PayoutMethodUiAnalytics.PayoutMethodRequestType?,
                code: Int,
                message: String?,
                initialMethod: PayoutMethod?,
            ) {
            }

            override fun trackPayoutEditSuccess(
                analyticsContext: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
                pendingRequestType: PayoutMethodUiAnalytics.PayoutMethodRequestType?,
                newMethod: PayoutMethod?,
            ) {
            }

            /**
             * None of the nullable arguments here are read, so null request types, builders or
             * payout methods need no handling in this object.
             */
            override fun trackEditError(
                analyticsContext: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
                pendingRequestType: PayoutMethodUiAnalytics.PayoutMethodRequestType?,
                request: PayoutMethodRequestBuilder?,
                code: Int,
                message: String?,
                initialMethod: PayoutMethod?,
            ) {
            }

            override fun trackPayoutLoad(
                payoutMethodsAnalyticsContext: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
                method: PayoutMethod?,
            ) {
            }

            override fun trackInfoEditSuccess(
                analyticsContext: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext,
                pendingRequestType: PayoutMethodUiAnalytics.PayoutMethodRequestType?,
                newMethod: PayoutMethod?,
            ) {
            }

            override fun onPayoutInfoShow(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {
            }

            override fun onPayoutSelectShow(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {
            }

            override fun onPayoutSelectScreen(context: PayoutMethodUiAnalytics.PayoutMethodsAnalyticsContext) {
            }
        }
    }

    /**
     * From here on the providers carry no scope annotation, so Dagger calls them for each
     * injection and each caller receives its own object; they are also public, unlike the internal
     * scoped providers above.
     */
    @Provides
    public fun provideRallyOrderStatusViewAnalytics(): RallyOrderStatusViewAnalytics {
        return object : RallyOrderStatusViewAnalytics {}
    }

    @Provides
    public fun provideTransferDetailsAnalytics(): TransferDetailsAnalytics {
        return object : TransferDetailsAnalytics {}
    }

    @Provides
    public fun provideTransferInitiationAnalytics(): TransferInitiationAnalytics {
        return object : TransferInitiationAnalytics {}
    }

    @Provides
    public fun provideTransferManagerAnalytics(): TransferManagerAnalytics {
        return object : TransferManagerAnalytics {}
    }

    @Provides
    public fun provideTransferSummaryAnalytics(): TransferSummaryAnalytics {
        return object : TransferSummaryAnalytics {}
    }

    @Provides
    public fun provideMembershipCardAnalytics(): MembershipCardAnalytics {
        return object : MembershipCardAnalytics {}
    }

    @Provides
    public fun provideAuthenticatedRedirectAnalytics(): AuthenticatedRedirectAnalytics {
        // As with the other empty objects, this compiles only while AuthenticatedRedirectAnalytics
        // has no abstract members, and it runs that interface's own method bodies.
        return object : AuthenticatedRedirectAnalytics {}
    }
}
