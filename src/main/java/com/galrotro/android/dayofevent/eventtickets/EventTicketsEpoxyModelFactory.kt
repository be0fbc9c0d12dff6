/*
 * Turns the event tickets view model's state into the ordered list of Epoxy models for the tickets
 * screen. build() picks a branch from the ticket data state (loading, content or error) and, for
 * content and error, from the widget data state, then calls the private builders in a fixed order.
 * Each builder returns a list, possibly empty, that build() appends through appendItems, which
 * sets the shared hasTopPositionBeenSet flag once the list holds more than one model. Builders
 * called afterwards read that flag to choose a light or dark theme and whether to fade keylines,
 * so the order of the calls decides how each section looks.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.analytics.WidgetClickType
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsOutgoingTransfers
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsHeaderViewModel
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsViewModel
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellController
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeRectangleGateViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeRectangleViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeSquareViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCardRecyclerViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCollapsedPassesViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCollapsedTicketGroupCellModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCollapsedTicketGroupPassesContainerViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsErrorStateView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsErrorStateViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsHeadlineViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsHelpfulLinksCellModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsHelpfulLinksViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsListingTransferCarouselViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsListingTransferViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsLoadingStateViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsSingleTicketGroupViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.Position
import com.galrotro.android.dayofevent.eventtickets.view.RectangleTicketCardEpoxyController
import com.galrotro.android.dayofevent.eventtickets.view.SquareTicketCardEpoxyController
import com.galrotro.android.dayofevent.eventtickets.view.viewStateFor
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.orderstatus.view.OrderStatusHeaderCardViewModel_
import com.galrotro.android.dayofevent.orderstatus.view.OrderStatusHeaderViewModel_
import com.galrotro.android.dayofevent.orderstatus.view.OrderStatusMultipleParentViewModel_
import com.galrotro.android.dayofevent.rally.RallyOrderStatusCarouselViewModel_
import com.galrotro.android.dayofevent.rally.RallyOrderStatusViewModel_
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.transfer.ui.TransferManagerViewModel_
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderHeadlineViewModel_
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.dayofevent.widgets.GenericWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetLyftView
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.genericlist.GenericListContentEpoxyTransformer
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListView
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListGutterViewModel_
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListSpacerViewModel_
import com.galrotro.android.dayofevent.widgets.genericlist.view.GenericListViewModel_
import com.galrotro.android.dayofevent.widgets.imagecard.GenericImageCardView
import com.galrotro.android.dayofevent.widgets.imagecard.GenericImageCardViewModel_
import com.galrotro.android.dayofevent.widgets.snapchat.InteropSnapchatWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.spotify.InteropSpotifyWidgetViewModel_
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.weather.WeatherAttributionViewModel_
import com.galrotro.android.dayofevent.widgets.weather.WeatherWidgetViewModel_
import com.galrotro.android.epoxy.SafeEpoxyModel
import com.galrotro.android.epoxy.component.MarginsEpoxyComponent
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.widgets.KeylineViewModel_
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.domain.common.model.content.GenericContent.Item.ItemAction.Action
import com.galrotro.kotlin.extensions.mapToListOrEmpty
import com.galrotro.kotlin.extensions.safeSubList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Builds the epoxy models shown on the event tickets screen
 */
class EventTicketsEpoxyModelFactory(
    private val viewModel: EventTicketsViewModel,
    private val listener: EventTicketsEpoxyTransformer.Listener,
    private val colors: Colors,
    private val context: Context,
) {
    /**
     * Shared by all builders during a build: it becomes true once the list being filled holds two
     * or more models. It selects the LIGHT theme in toViewTheme and changes keyline fading in
     * buildKeyline. It is cleared at the start of buildContent.
     */
    private var hasTopPositionBeenSet = AtomicBoolean(false)
    /**
     * These four values are read from the view model once, when the factory is constructed. Data
     * that builders read later through viewModel (map, Spotify, weather, brightness, location) is
     * read each time a builder runs.
     */
    private val header: EventTicketsHeaderViewModel? = viewModel.header
    private val eventData: DayOfEventData<EventTicketsResponse>? = viewModel.eventTicketsData
    private val widgetData: DayOfEventData<WidgetsResponse>? = viewModel.widgetData
    private val transferSellModel: EventTicketsTransferSellController.Model = viewModel.transferSellModel

    /**
     * Returns LIGHT once something sits below the first model and DARK while only the top item has
     * been added. The same builder can therefore theme itself differently depending on what was
     * appended before it.
     */
    private fun toViewTheme(hasTopPositionBeenSet: AtomicBoolean) = when {
        hasTopPositionBeenSet.get() -> ViewTheme.LIGHT
        else -> ViewTheme.DARK
    }

    fun build(): List<EpoxyModel<*>> {
        // Appends first, then checks the whole list, not only the new items: safeSubList(1, size)
        // has entries exactly when the list holds at least two models. Example: appending the
        // one-item header to an empty list leaves size 1 and the flag unchanged; appending the
        // headline brings the size to 2 and sets it.
        fun <T> MutableList<T>.appendItems(items: List<T>): MutableList<T> {
            addAll(items)

            // check if we added more than just the first (header) item
            if (safeSubList(1, size).isNotEmpty()) {
                hasTopPositionBeenSet.set(true)
            }

            // Returning the receiver lets buildContent chain the appends. Each later builder's
            // argument is then evaluated only after the previous append has updated the flag.
            return this
        }

        fun <T> MutableList<T>.appendItem(item: T): MutableList<T> {
            // Single models go through the same flag check as lists.
            return appendItems(listOf(item))
        }

        // Builds the content section in a fixed order. Kotlin evaluates each builder call only
        // when its appendItems call is reached. The header and headline each yield one model, so
        // the list reaches two entries before buildCyneTorOrders runs, and every later builder in
        // this chain sees the flag set.
        fun buildContent(
            content: DayOfEventData.Content<EventTicketsResponse>,
        ): MutableList<EpoxyModel<*>> {
            // reset on every content build
            hasTopPositionBeenSet.set(false)

            val models = mutableListOf<EpoxyModel<*>>()

            val ticketContent = content.response

            // Only the first SUPPORT action is handed to the header; the value is null when there
            // is none.
            val helpfulLinkAction = ticketContent.actions
                .firstOrNull { it.type == EventTicketsResponse.Action.Type.SUPPORT }

            models
                .appendItems(buildHeader(ticketContent, helpfulLinkAction))
                .appendItems(buildHeadline(ticketContent, content.response))
                .appendItems(buildCyneTorOrders(ticketContent))
                .appendItems(buildOrderStatusDetails(ticketContent.orderStatuses))
                .appendItems(buildOrderStatusPickupDetails(ticketContent.orderStatuses))
                .appendItems(buildListings(ticketContent.listings))
                .appendItems(buildOutgoingTransfers(ticketContent.outgoingTransfers))
                .appendItems(buildTicketGroups(ticketContent.ticketGroups))
                .appendItems(buildPasses(ticketContent.passes))
                .appendItems(buildTransferManager(ticketContent.transferInitiationTransfers))

            return models
        }

        // These add the screen header and headline from viewModel.header. Both add nothing when
        // there is no header, so the loading and error states can appear without them.
        fun addHeaderModel(models: MutableList<EpoxyModel<*>>) {
            buildHeader()?.let {
                models.appendItem(it)
            }
        }

        fun addHeaderHeadlineModel(models: MutableList<EpoxyModel<*>>) {
            buildHeaderHeadline()?.let {
                models.appendItem(it)
            }
        }

        // When there is no ticket data state at all, the screen gets an empty list rather than a
        // loading model.
        val models = mutableListOf<EpoxyModel<*>>()
        val eventData = eventData ?: return models
        when (eventData) {
            is DayOfEventData.Loading -> {
                // Loading: the header and headline are added when a header exists, then the
                // loading model. The loading model fills the screen only when there is no header
                // to show above it.
                addHeaderModel(models)
                addHeaderHeadlineModel(models)

                models.appendItem(buildLoading(fullScreen = header == null))
            }
            is DayOfEventData.Content -> {
                // Content: widgets are appended only once their data has arrived. If widget
                // loading failed or never started, the helpful links from the ticket actions are
                // added instead.
                models.addAll(buildContent(eventData))

                val widgetData = widgetData
                when (widgetData) {
                    is DayOfEventData.Loading -> {
                        // nothing is added while the widgets are still loading
                    }
                    is DayOfEventData.Content -> {
                        models.appendItems(buildWidgets(widgetData))
                    }
                    is DayOfEventData.Error, null -> {
                        // forceLightTheme false leaves the choice to toViewTheme. By this point
                        // buildContent has set the flag, so the theme resolves to LIGHT.
                        models.appendItems(buildHelpfulLinks(actions = eventData.response.actions, forceLightTheme = false))
                    }
                }
            }
            is DayOfEventData.Error -> {
                // Error: the header is shown, but not the headline that the loading state adds.
                addHeaderModel(models)

                val widgetData = widgetData
                when (widgetData) {
                    is DayOfEventData.Loading -> {
                        // While widgets are still loading, the error model comes first, with a
                        // non-full-screen loading model below it for the pending widgets.
                        models.appendItem(buildError())
                        models.appendItem(buildLoading(fullScreen = false))
                    }
                    is DayOfEventData.Content -> {
                        // When the widgets did load, they replace the error model entirely, and no
                        // retry model is added in this case.
                        models.appendItems(buildWidgets(widgetData))
                    }
                    is DayOfEventData.Error, null -> {
                        models.appendItem(buildError())
                    }
                }
            }
        }
        return models
    }

    /**
     * Converts the view model's header through EventTicketsEpoxyTransformer.convertHeader without
     * a support action. Returns null when there is no header.
     */
    private fun buildHeader(): EpoxyModel<*>? = header?.let { EventTicketsEpoxyTransformer.convertHeader(it, listener) }

    /**
     * Headline for the loading state. No ticket response is attached yet, but it shares its id and
     * model type with the content-state headline from buildHeadline. Epoxy's id-based diffing can
     * therefore treat the two as the same row when content arrives.
     */
    private fun buildHeaderHeadline(): EpoxyModel<*>? = header?.let {
        EventTicketsHeaderHeadlineViewModel_()
            .id("event_tickets_header_headline")
            .listener(listener)
            .eventTicketsResponse(null)
            .viewed(it.isViewed)
    }

    /**
     * The constant id keeps a single loading row. fullScreen defaults to false, which is the value
     * the error branch passes.
     */
    private fun buildLoading(fullScreen: Boolean = false): EpoxyModel<*> = EventTicketsLoadingStateViewModel_()
        .fullScreen(fullScreen)
        .id("event_tickets_loading")

    /**
     * Retry taps are forwarded to listener.onErrorRetryClick; the factory itself reloads nothing.
     */
    private fun buildError(): EpoxyModel<*> = EventTicketsErrorStateViewModel_()
        .clickListener(object : EventTicketsErrorStateView.Listener {
            override fun onClick() {
                listener.onErrorRetryClick()
            }
        })
        .id("event_tickets_error_state")

    /**
     * Headline for the content state. The response is attached, and the viewed flag comes from a
     * fresh EventTicketsHeaderViewModel built on the same response, not from viewModel.header.
     */
    private fun buildHeadline(eventTicketsResponse: EventTicketsResponse, ticketsData: EventTicketsResponse? = null): List<EpoxyModel<*>> = listOf(
        EventTicketsHeaderHeadlineViewModel_()
            .id("event_tickets_header_headline")
            .listener(listener)
            .eventTicketsResponse(ticketsData)
            .viewed(
                EventTicketsHeaderViewModel(eventTicketsResponse).isViewed
            )
    )

    /**
     * Content-state header built from the loaded response, not from viewModel.header. The optional
     * support action is passed to convertHeader along with it.
     */
    private fun buildHeader(
        eventTicketsResponse: EventTicketsResponse,
        helpfulLinkAction: EventTicketsResponse.Action? = null,
    ): List<EpoxyModel<*>> = listOf(
        EventTicketsEpoxyTransformer.convertHeader(
            EventTicketsHeaderViewModel(eventTicketsResponse),
            listener,
            helpfulLinkAction
        )
    )

    /**
     * Flattens every order's entries into one list of order status models. Each model is marked as
     * the only item when its own order has exactly one entry. Example: orders with 1 and 3 entries
     * give 4 models, the first flagged onlyItem and the other three not. All of them go into a
     * single carousel.
     */
    private fun buildCyneTorOrders(
        eventTicketsResponse: EventTicketsResponse,
    ): List<EpoxyModel<*>> {
        val models = eventTicketsResponse.cyneTorOrders.orEmpty()
        val rallyModels = models.flatMap { item ->
            // an order with a single entry is rendered differently
            val onlyItem = item.data.orEmpty().size == 1
            item.data.orEmpty().map { p ->
                RallyOrderStatusViewModel_()
                    .id(p.id)
                    .eventId(eventTicketsResponse.eventId.toLong())
                    .onlyItem(onlyItem)
                    .order(p)
                    .itemsListener(listener)
            }
        }

        // nothing is rendered when the orders contain no entries
        if (rallyModels.isEmpty()) {
            return emptyList()
        }

        // The carousel's id is a layout resource int, so it stays the same on every build.
        return listOf(
            RallyOrderStatusCarouselViewModel_().id(R.layout.sg_rally_order_status_carousel_view).orderModels(rallyModels)
        )
    }

    /**
     * Nothing is shown when either the listings or their data list is null. Each listing's view
     * state comes from viewStateFor, looked up with the shared transfer/sell model and the
     * listing's id.
     */
    private fun buildListings(
        listings: EventTicketListings?,
    ): List<EpoxyModel<*>> {
        listings ?: return emptyList()

        val data = listings.data ?: return emptyList()

        return listOf(
            EventTicketsListingTransferCarouselViewModel_()
                .id("listing_carousel")
                .header(listings.header)
                .viewTheme(toViewTheme(hasTopPositionBeenSet))
                .data(
                    data.mapToListOrEmpty { eventTicketListing ->
                        val state = viewStateFor(
                            transferSellModel,
                            eventTicketListing.id,
                        )

                        // onlyItem is true for the row only when the listing list has exactly one
                        // entry.
                        EventTicketsListingTransferViewModel_()
                            .id(eventTicketListing.id)
                            .data(eventTicketListing)
                            .listener(listener)
                            .state(state)
                            .onlyItem(data.size == 1)
                    }
                )
        )
    }

    /**
     * With more than one order, each status becomes a compact header inside one multiple-parent
     * model: no detail items, title shown as the message. A keyline goes before it when the flag
     * is set. With one order, that order becomes a header card showing only the details whose
     * important flag is true; null and false are both dropped. A null or empty list adds nothing.
     */
    private fun buildOrderStatusDetails(orderStatuses: List<OrderStatus>?): List<EpoxyModel<*>> {
        orderStatuses ?: return emptyList()
        val list = ArrayList<EpoxyModel<*>>()
        if (orderStatuses.size > 1) {
            if (hasTopPositionBeenSet.get()) {
                list.addAll(buildKeyline("order_status_header"))
            }
            val data = orderStatuses.map { status ->
                OrderStatusHeaderViewModel_()
                    .id("orderStatusHeader", status.orderId)
                    .data(status)
                    .itemsToShow(emptyList())
                    .headerListener(listener)
                    .detailsListener(listener)
                    .itemsListener(listener)
                    .showDetails(false)
                    .showTitleAsMessage(true)
            }

            list.add(
                OrderStatusMultipleParentViewModel_()
                    .id("orderStatusMultipleHeader")
                    .data(data)
            )
        } else {
            list.addAll(
                orderStatuses.firstOrNull()?.let { status ->
                    val details: List<GenericContent.Item> = status.orderDetails
                        .filter { it.important == true }

                    listOf<EpoxyModel<*>>(
                        OrderStatusHeaderCardViewModel_()
                            .id("orderStatusHeader", status.orderId)
                            .data(status)
                            .itemsToShow(details)
                            .headerListener(listener)
                            .detailsListener(listener)
                            .itemsListener(listener)
                            .showDetails(true)
                            .showTitleAsMessage(false)
                    )
                } ?: emptyList())
        }

        return list
    }

    /**
     * Only the first order's pickup details are used. A null list or missing details give the
     * converter an empty input, and whenever it returns no models, nothing is added.
     */
    private fun buildOrderStatusPickupDetails(orderStatuses: List<OrderStatus>?): List<EpoxyModel<*>> {
        val pickupDetails = orderStatuses?.getOrNull(0)?.pickupDetails ?: emptyList()
        val models = GenericContentEpoxyTransformer
            .convert(
                GenericContentContext.PickupDetails(),
                pickupDetails,
                listener
            )

        if (models.isEmpty()) {
            return emptyList()
        } else {
            // The details are wrapped in one card with the pickup headline string. A keyline goes
            // above the card only when the flag shows something precedes it.
            val cardRecyclerViewModel = EventTicketsCardRecyclerViewModel_()
                .models(models)
                .text(context.getString(R.string.sg_pickup_details_headline))
                .viewTheme(toViewTheme(hasTopPositionBeenSet))
                .id("pick_up_details")

            return if (hasTopPositionBeenSet.get()) {
                buildKeyline("pick_up_details") + cardRecyclerViewModel
            } else {
                listOf(cardRecyclerViewModel)
            }
        }
    }

    /**
     * Follows the same structure as buildListings, for outgoing transfers. Null transfers or null
     * data give nothing, and each row's state comes from viewStateFor by transfer id.
     */
    private fun buildOutgoingTransfers(
        outgoingTransfers: EventTicketsOutgoingTransfers?,
    ): List<EpoxyModel<*>> {
        outgoingTransfers ?: return emptyList()

        val data = outgoingTransfers.data ?: return emptyList()

        val outgoingTransferModels = listOf(
            EventTicketsListingTransferCarouselViewModel_()
                .id("outgoing_carousel")
                .viewTheme(toViewTheme(hasTopPositionBeenSet))
                .header(outgoingTransfers.header)
                .data(
                    data.mapToListOrEmpty { outgoingTransfer ->
                        val state = viewStateFor(
                            transferSellModel,
                            outgoingTransfer.id,
                        )

                        EventTicketsListingTransferViewModel_()
                            .id(outgoingTransfer.id)
                            .data(outgoingTransfer)
                            .listener(listener)
                            .state(state)
                            .onlyItem(data.size == 1)
                    }
                )
        )

        if (!hasTopPositionBeenSet.get()) {
            return buildKeyline("outgoing_transfers") + outgoingTransferModels
        }

        return outgoingTransferModels
    }

    /**
     * A null passes object returns an empty list, with no keyline or headline. When passes exist
     * but their display mode is not PASSES, the keyline (if the flag is set) and the headline are
     * still returned, without any pass cells.
     */
    private fun buildPasses(
        passes: EventTicketGroups?,
    ): List<EpoxyModel<*>> {
        val topKeyLine =
            if (hasTopPositionBeenSet.get()) {
                buildKeyline("passes")
            } else {
                emptyList()
            }

        val header = passes?.let { buildHeader(it.header, "additional_passes_header") } ?: emptyList()

        val additionalPasses: List<EpoxyModel<*>> = passes?.let {
            if (passes.displayMode == EventTicketGroups.DisplayMode.PASSES) {
                buildAdditionalPasses(passes)
            } else {
                emptyList()
            }
        } ?: return emptyList()

        return topKeyLine + header + additionalPasses
    }

    /**
     * Groups passes with groupDefault false, so every pass without a groupingKey gets its own
     * container. Each container holds collapsed pass cells.
     */
    private fun buildAdditionalPasses(
        ticketGroups: EventTicketGroups,
    ): List<EpoxyModel<*>> = buildGroupedTicketGroupModels(
        groups = ticketGroups.groupByKey(),
        cellCreator = { ticketGroup: EventTicketGroup, position: Position ->
            EventTicketsCollapsedPassesViewModel_()
                .ticketGroup(ticketGroup)
                .listener(listener)
                .position(position)
                .id("pass_${ticketGroup.id}")
        },
        containerCreator = { banner: EventTicketGroup.Banner?, models: List<EpoxyModel<*>>, key: String ->
            EventTicketsCollapsedTicketGroupPassesContainerViewModel_()
                .viewTheme(toViewTheme(hasTopPositionBeenSet))
                .id("passes_$key")
                .banner(banner)
                .models(models)
        }
    )

    /**
     * Only the SINGLE and COLLAPSED modes are drawn here. PASSES mode is handled by buildPasses,
     * and a null mode or null groups add nothing.
     */
    private fun buildTicketGroups(
        ticketGroups: EventTicketGroups?,
    ): List<EpoxyModel<*>> = ticketGroups?.let { groups ->
        when (groups.displayMode) {
            EventTicketGroups.DisplayMode.SINGLE -> buildSingleTicketGroup(groups)
            EventTicketGroups.DisplayMode.COLLAPSED -> buildCollapsedTicketGroup(groups)
            EventTicketGroups.DisplayMode.PASSES, null -> emptyList()
        }
    } ?: emptyList()

    /**
     * Without transfer manager data there is no row. The view-all action and each item tap go
     * straight to the listener, using the event and groups captured here.
     */
    private fun buildTransferManager(
        transferManager: EventTicketsResponse.TransferInitiationTransfers?,
    ): List<EpoxyModel<*>> {
        transferManager ?: return emptyList()

        return listOf(
            TransferManagerViewModel_()
                .id("transfer_manager")
                .event(transferManager.event)
                .ticketGroups(transferManager.ticketGroups)
                .viewAllClickListener {
                    listener.openTransferManager(
                        transferManager.event,
                        transferManager.ticketGroups,
                    )
                }
                .itemClickListener { event, ticket ->
                    listener.openTransferDetails(
                        event,
                        ticket,
                    )
                }
        )
    }

    /**
     * Builds one single-group model per ticket group. Its ticket cards are rectangle barcodes for
     * BARCODE_RECTANGLE groups and square barcodes for any other mode.
     */
    private fun buildSingleTicketGroup(
        ticketGroups: EventTicketGroups,
    ): List<EpoxyModel<*>> = ticketGroups.data
        .mapToListOrEmpty { ticketGroup ->
            val ticketModels = when (ticketGroup.displayMode) {
                EventTicketGroup.DisplayMode.BARCODE_RECTANGLE -> buildBarcodeRectangleTickets(ticketGroup)
                else -> buildBarcodeSquareTickets(ticketGroup)
            }

            // Sell passes all of the group's tickets, while send passes a one-element list holding
            // the ticket at the given index.
            EventTicketsSingleTicketGroupViewModel_()
                .eventTicketsResponse((eventData as DayOfEventData.Content).response)
                .ticketGroups(ticketGroups)
                .ticketGroup(ticketGroup)
                .tickets(ticketModels)
                .colors(colors)
                .viewTheme(toViewTheme(hasTopPositionBeenSet))
                .onClickSell { response, group -> listener.openSell(response, group, group.tickets) }
                .onClickSend { group, idx -> listener.openSend(group, listOf(group.tickets[idx])) }
                .onClickInfo { group -> listener.openAdditionalInfo(group) }
                .onClickAvailableOffline { listener.openAvailableOffline() }
                .onTicketShown { group, ticket -> listener.onTicketShown(group, ticket) }
                .id(ticketGroup.id)
        }

    /**
     * A new SquareTicketCardEpoxyController is created for each ticket and used only to convert
     * that ticket into the card's data. Icon taps open the ticket; card taps go to onItemTapped
     * and info taps to openAdditionalInfo. onlyItem is set when the group holds exactly one
     * ticket.
     */
    private fun buildBarcodeSquareTickets(
        ticketGroup: EventTicketGroup,
    ): List<EpoxyModel<*>> {
        return ticketGroup.tickets
            .mapToListOrEmpty { ticket ->
                val controller = SquareTicketCardEpoxyController(colors, context)
                val data = controller.convert(ticket)
                EventTicketsBarcodeSquareViewModel_()
                    .data(data)
                    .displayMode(ticketGroup.displayMode)
                    .ticket(ticket)
                    .ticketGroup(ticketGroup)
                    .id(ticket.id)
                    .ticketIconClickListener { clickedTicket, group -> listener.openTicket(clickedTicket, group) }
                    .ticketCardClickListener { clickedTicket, group -> listener.onItemTapped(group, clickedTicket) }
                    .colors(colors)
                    .onlyItem(ticketGroup.tickets.size == 1)
                    .onClickInfo { listener.openAdditionalInfo(ticketGroup) }
            }
    }

    /**
     * A ticket whose meta reports onlySectionRowSeat gets the plain rectangle card, with no
     * converted data. Any other ticket gets the gate variant, with data from a
     * RectangleTicketCardEpoxyController. Both carry the view model's brightnessModeEnabled value,
     * read at build time.
     */
    private fun buildBarcodeRectangleTickets(
        ticketGroup: EventTicketGroup,
    ): List<EpoxyModel<*>> {
        return ticketGroup.tickets
            .mapToListOrEmpty { ticket ->
                val onQuickView = ticket.meta.onlySectionRowSeat()
                if (onQuickView) {
                    EventTicketsBarcodeRectangleViewModel_()
                        .displayMode(ticketGroup.displayMode)
                        .ticket(ticket)
                        .ticketGroup(ticketGroup)
                        .id(ticket.id)
                        .colors(colors)
                        .ticketCardClickListener { clickedTicket, group -> listener.onItemTapped(group, clickedTicket) }
                        .brightnessModeEnabled(viewModel.brightnessModeEnabled)
                        .onlyItem(ticketGroup.tickets.size == 1)
                } else {
                    val controller = RectangleTicketCardEpoxyController(colors)
                    val data = controller.convert(ticket)
                    EventTicketsBarcodeRectangleGateViewModel_()
                        .data(data)
                        .displayMode(ticketGroup.displayMode)
                        .ticket(ticket)
                        .ticketGroup(ticketGroup)
                        .id(ticket.id)
                        .colors(colors)
                        .brightnessModeEnabled(viewModel.brightnessModeEnabled)
                        .ticketCardClickListener { clickedTicket, group -> listener.onItemTapped(group, clickedTicket) }
                        .onlyItem(ticketGroup.tickets.size == 1)
                }
            }
    }

    /**
     * fun to Build Collapsed Ticket Groups
     */
    private fun buildCollapsedTicketGroup(ticketGroups: EventTicketGroups): List<EpoxyModel<*>> {
        // groupDefault true puts every banner-less group without a groupingKey into one shared
        // default container. Passes differ: each such pass stands alone. A tap on a cell reports
        // only the group to onItemTapped.
        return buildGroupedTicketGroupModels(
            groups = ticketGroups.groupByKey(groupDefault = true),
            cellCreator = { ticketGroup: EventTicketGroup, position: Position ->
                EventTicketsCollapsedTicketGroupCellModel_()
                    .ticketGroup(ticketGroup)
                    .colors(colors)
                    .position(position)
                    .id("ticket_group_cell_${ticketGroup.id}")
                    .listener { group -> listener.onItemTapped(group) }
            },
            containerCreator = { banner: EventTicketGroup.Banner?, models: List<EpoxyModel<*>>, key: String ->
                EventTicketsCollapsedTicketGroupPassesContainerViewModel_()
                    .viewTheme(toViewTheme(hasTopPositionBeenSet))
                    .id("ticket_groups_$key")
                    .banner(banner)
                    .models(models)
            }
        )
    }

    /**
     * An explicit groupingKey always wins. Otherwise a banner-less group maps to "default" when
     * groupDefault is set, and any other group maps to "default_" plus its id. Example with
     * groupDefault true: A (no banner), B (banner, id 2) and C (groupingKey x) give the keys
     * default, default_2 and x. groupBy keeps keys in first-appearance order, which sets the
     * container order. Null data gives an empty map.
     */
    private fun EventTicketGroups.groupByKey(groupDefault: Boolean = false): Map<String, List<EventTicketGroup>> {
        return (data ?: return emptyMap())
            .groupBy {
                val hasBanner = it.banner != null

                // with groupDefault, all groups without a banner share one key
                val key = if (groupDefault && !hasBanner) {
                    "default"
                } else {
                    // one group per item
                    "default_${it.id}"
                }

                it.groupingKey ?: key
            }
    }

    /**
     * Builds one container per key, in map order. Inside a group, each cell is followed by a thin
     * keyline with 16dp side margins and no vertical margins, except after a cell whose position
     * is BOTTOM or ONLY. A full-width keyline goes between containers.
     */
    private fun buildGroupedTicketGroupModels(
        groups: Map<String, List<EventTicketGroup>>,
        cellCreator: (ticketGroup: EventTicketGroup, position: Position) -> EpoxyModel<*>,
        containerCreator: (banner: EventTicketGroup.Banner?, models: List<EpoxyModel<*>>, id: String) -> EpoxyModel<*>,
    ): List<EpoxyModel<*>> {
        val models = mutableListOf<EpoxyModel<*>>()

        groups.keys.forEachIndexed { index, key ->
            val groupModels = mutableListOf<EpoxyModel<*>>()
            // The key comes from this map's own key set, so the lookup finds a list.
            val ticketGroups = groups[key]!!

            ticketGroups.forEachIndexed { ticketGroupIndex, ticketGroup ->
                val position = ticketGroups.getPosition(ticketGroupIndex)
                groupModels += cellCreator(ticketGroup, position)

                if (position != Position.BOTTOM && position != Position.ONLY) {
                    groupModels += buildKeyline(
                        id = "tg_pass_divider_${ticketGroup.id}",
                        marginSides = 16.dpToPx(context),
                        marginTopBottom = 0
                    )
                }
            }

            // The container shows the first non-null banner among its groups. When groups were
            // merged by groupingKey, any later banners are ignored.
            val banner = ticketGroups.firstNotNullOfOrNull { it.banner }
            models += containerCreator(banner, groupModels, key)

            // Don't add keyline if this is the last group
            val isLastGroup =
                index == groups.keys.size - 1
            // Example: in a group with two cells, the models are cell, divider and cell (size 3),
            // so a keyline follows that container unless it is the last. A one-cell group whose
            // cell adds no divider has size 1 and gets no keyline after it.
            if (!isLastGroup && groupModels.size > 1) {
                models += buildKeyline("tg_pass_keyline_$key")
            }
        }

        return models
    }

    /**
     * A null or empty action list adds nothing, not even the gutter. The GOOGLE_PAY_PASSES action,
     * if present, is passed separately as passesAction, and buildActions drops it from the cell
     * list. forceLightTheme overrides toViewTheme; buildWidgets sets it whenever widget models
     * exist.
     */
    private fun buildHelpfulLinks(
        actions: List<EventTicketsResponse.Action>?,
        forceLightTheme: Boolean = false,
    ): List<EpoxyModel<*>> {
        val links = actions?.toMutableList() ?: mutableListOf()

        if (links.isEmpty()) return emptyList()

        val passesAction = links.firstOrNull { it.type == EventTicketsResponse.Action.Type.GOOGLE_PAY_PASSES }

        return buildList {
            add(buildGutter("above_helpful_links"))

            add(
                EventTicketsHelpfulLinksViewModel_()
                    .id("helpful_links")
                    .viewTheme(if (forceLightTheme) ViewTheme.LIGHT else toViewTheme(hasTopPositionBeenSet))
                    .actions(
                        buildActions(links)
                    )
                    .passesAction(passesAction)
                    .passesClick(listener::onGooglePayPassesClick)
            )
        }
    }

    /**
     * Plain headline model, themed by the flag at the moment it is called; used for the passes
     * section.
     */
    private fun buildHeader(headerText: String, id: String): List<EpoxyModel<*>> = listOf(
        EventTicketsHeadlineViewModel_()
            .headline(headerText)
            .viewTheme(toViewTheme(hasTopPositionBeenSet))
            .id(id)
    )

    /**
     * Drops actions with a null type, as well as the passes action. Each remaining action gets a
     * position from its index in the filtered list, not the original one.
     */
    private fun buildActions(
        actions: List<EventTicketsResponse.Action>,
    ): List<EpoxyModel<*>> {
        val filteredActions = actions
            .filter {
                val type = it.type
                // GOOGLE_PAY_PASSES is shown through the separate passes action
                type != null && type != EventTicketsResponse.Action.Type.GOOGLE_PAY_PASSES
            }

        return filteredActions
            .mapIndexed { index, action ->
                val position = filteredActions.getPosition(index)

                // After the filter every type is non-null, so the type name used in the id is
                // always available.
                EventTicketsHelpfulLinksCellModel_()
                    .position(position)
                    .colors(colors)
                    .action(action)
                    .listener {
                        listener.onClickHelpfulLink(action)
                    }
                    .id("action_type_${action.type!!.name}")
            }
    }

    /**
     * Returns the keyline wrapped in a list so it can be concatenated with other models.
     * forceNoFade wins and turns fading off. Otherwise a keyline built before the flag is set is
     * always faded, and one built after uses the faded argument. Margins default to 16dp at the
     * sides and the sg_doe_keyline_top_bottom_margin dimension above and below.
     */
    private fun buildKeyline(
        id: String,
        faded: Boolean = false,
        forceNoFade: Boolean = false,
        marginSides: Int = 16.dpToPx(context),
        marginTopBottom: Int = context.resources.getDimensionPixelSize(R.dimen.sg_doe_keyline_top_bottom_margin),
    ): List<EpoxyModel<*>> {
        // The prefixed id is set both as the Epoxy id and as idName. The prefix keeps it apart
        // from other models that use the same suffix: for example, the pickup card is
        // pick_up_details and its keyline is keyline_pick_up_details.
        val stableId = "keyline_$id"

        return listOf(
            KeylineViewModel_()
                .id(stableId)
                .idName(stableId)
                .faded(
                    when {
                        forceNoFade -> false
                        !hasTopPositionBeenSet.get() -> true
                        else -> faded
                    }
                )
                .apply {
                    includeComponent(
                        MarginsEpoxyComponent(
                            MarginsEpoxyComponent.Configuration().apply {
                                marginStartEnd(marginSides)
                                marginTopBottom(marginTopBottom)
                            }
                        )
                    )
                }
        )
    }

    /**
     * The gutter_ prefix works the same way. buildWidgets passes above_widgets to both the spacer
     * and the gutter, and the prefixes turn these into spacer_above_widgets and
     * gutter_above_widgets.
     */
    private fun buildGutter(id: String): EpoxyModel<*> {
        val stableId = "gutter_$id"

        return GenericListGutterViewModel_()
            .id(stableId)
            .idName(stableId)
    }

    /**
     * Don't use this method, please find literally anything else (e.g. margins or spacing) if possible.
     * This only exists for compatibility and the majority of new implementations should be able to own
     * padding within their own widget
     */
    @Deprecated(
        "Don't use this method, please find literally anything else (e.g. margins or spacing) if possible. This only exists for compatibility and the majority of new implementations should be able to own padding within their own widget"
    )
    /**
     * Its one call site in this class is the top of the widget list in buildWidgets.
     */
    private fun buildSpacer(id: String): EpoxyModel<*> {
        val stableId = "spacer_$id"

        return GenericListSpacerViewModel_()
            .id(stableId)
            .idName(stableId)
    }

    /**
     * Wraps each widget in a SafeEpoxyModel and skips NotImplemented widgets, as well as Snapchat
     * widgets unless Snapchat is initialized. It then keeps only the wrappers whose build()
     * returns a model. The resulting models are framed with spacing, followed by the helpful links
     * and, when needed, the weather attribution.
     */
    private fun buildWidgets(
        widgetData: DayOfEventData<WidgetsResponse>,
    ): List<EpoxyModel<*>> {
        // The widgets and the event id both come from widgetData's invoke() result. When that
        // result is null there are no widgets and no event id.
        val widgets = widgetData.invoke()?.widgets.orEmpty()
        val eventId = widgetData.invoke()?.eventId

        // This check runs on the raw widget list, before any widget is built or dropped.
        val containsWeatherWidget = widgets.any { it is WidgetsResponse.Widget.Weather }

        val widgetModels = widgets
            .mapNotNull { widget ->
                val genericContentContext = GenericContentContext.Widgets(
                    widget,
                    eventId,
                )

                // Every widget gets its own GenericContentContext.Widgets holding the widget and
                // the event id; its click callbacks pass this context back to the listener. Ids
                // combine a per-type prefix with the widget's hashCode.
                when (widget) {
                    is WidgetsResponse.Widget.Generic -> object : SafeEpoxyModel(widget) {
                        override fun buildModel(): EpoxyModel<*> = GenericWidgetViewModel_()
                            .id("generic_widget_${widget.hashCode()}")
                            .models(GenericContentEpoxyTransformer.convert(genericContentContext, widget.items, listener))
                            .widgetData(WidgetData(widget, eventId))
                    }
                    is WidgetsResponse.Widget.Directions -> {
                        // Map, Lyft and transit data are read from the view model when this model
                        // is built, not from the widget response. Each transit time is passed
                        // through orNull() before it reaches the view.
                        val mapData = viewModel.mapData
                        val lyftData = mapData.lyftData
                        val transitTimes = mapData.mapTransitTimes
                        object : SafeEpoxyModel(widget) {
                            override fun buildModel(): EpoxyModel<*> = MapWidgetViewModel_()
                                .id("map_widget_${widget.hashCode()}")
                                .data(widget.data)
                                .colors(colors)
                                .mapClickListener(listener)
                                .settling(mapData.settling)
                                .hasNetwork(viewModel.hasNetwork)
                                .hasPermission(mapData.hasPermissions)
                                .carTransitTime(transitTimes.car.orNull())
                                .transitTransitTime(transitTimes.publicTrans.orNull())
                                .walkingTransitTime(transitTimes.walking.orNull())
                                .currentSelection(mapData.currentSelection)
                                .lyftWidget(widget.data.lyft)
                                .loadedLyftData(lyftData.loaded)
                                .lyftCostEstimate(lyftData.costEstimate)
                                .lyftEta(lyftData.eta)
                                .widgetData(WidgetData(widget, eventId))
                                .lyftClickListener(
                                    object : MapWidgetLyftView.Listener {
                                        // Lyft results loaded by the view are reported back to the
                                        // listener. A Lyft tap is reported as a widget click of
                                        // type LYFT, with this widget's context.
                                        override fun onLyftDataLoaded(costEstimate: LyftCostEstimate?, eta: LyftEta?) =
                                            listener.onLyftDataLoaded(costEstimate = costEstimate, eta = eta)

                                        override fun onClickLyft() = listener.onClickWidget(genericContentContext, WidgetClickType.LYFT)
                                    }
                                )
                                .location(viewModel.location)
                        }
                    }
                    is WidgetsResponse.Widget.GenericImageCard -> {
                        // The card takes at most two buttons, as a pair. getOrNull fills a missing
                        // side with null, so a card with one button yields (first, null).
                        val data = widget.data
                        val buttons = data.buttons
                        object : SafeEpoxyModel(widget) {
                            override fun buildModel(): EpoxyModel<*> = GenericImageCardViewModel_()
                                .id("image_card_widget_${widget.hashCode()}")
                                .background(data.background)
                                .headerText(data.header)
                                .descriptionText(data.description)
                                .buttons(buttons.getOrNull(0) to buttons.getOrNull(1))
                                .logo(data.logo)
                                .listener(GenericImageCardListener(listener, genericContentContext))
                                .widgetData(WidgetData(widget, eventId))
                        }
                    }
                    is WidgetsResponse.Widget.Weather -> object : SafeEpoxyModel(widget) {
                        override fun buildModel(): EpoxyModel<*> = WeatherWidgetViewModel_()
                            .id("weather_widget_${widget.hashCode()}")
                            .weather(widget)
                            .widgetData(WidgetData(widget, eventId))
                    }
                    is WidgetsResponse.Widget.GenericList -> object : SafeEpoxyModel(widget) {
                        // Shows only the first NUM_EVENTS_TO_SHOW items, and offers view-more only
                        // when the widget has more than that. View-more hands the full item list
                        // to the listener. Example: with N as the limit, N + 2 items give N rows
                        // with showViewMore true, and exactly N items give N rows without it.
                        override fun buildModel(): EpoxyModel<*> = GenericListViewModel_()
                            .id("generic_list_widget_${widget.hashCode()}")
                            .bannerData(widget.banner.value)
                            .viewModel(
                                GenericListView.Companion.GenericListViewModel(
                                    GenericListContentEpoxyTransformer.convertToEpoxyModels(
                                        widget.items.take(GenericListView.NUM_EVENTS_TO_SHOW),
                                        listener,
                                        genericContentContext,
                                    ).orEmpty(),
                                    showViewMore = widget.items.size > GenericListView.NUM_EVENTS_TO_SHOW,
                                )
                            )
                            .viewMoreListener { listener.onGenericListViewMoreClick(genericContentContext, widget.banner.value, widget.items) }
                            .widgetData(WidgetData(widget, eventId))
                    }
                    is WidgetsResponse.Widget.Snapchat -> {
                        // Snapchat widgets are dropped entirely when isSnapchatInitialized() on
                        // the context returns false.
                        if (context.isSnapchatInitialized()) {
                            object : SafeEpoxyModel(widget) {
                                override fun buildModel(): EpoxyModel<*> = InteropSnapchatWidgetViewModel_()
                                    .id("snapchat_widget_${widget.hashCode()}")
                                    .snapchatInfo(widget)
                                    .snapchatClickListener(listener)
                                    .widgetData(WidgetData(widget, eventId))
                            }
                        } else {
                            null
                        }
                    }
                    is WidgetsResponse.Widget.Spotify -> object : SafeEpoxyModel(widget) {
                        // The play/pause state and the current track come from the view model's
                        // Spotify data at build time.
                        override fun buildModel(): EpoxyModel<*> = InteropSpotifyWidgetViewModel_()
                            .id("spotify_widget_${widget.hashCode()}")
                            .spotifyInfo(widget)
                            .spotifyListener(listener)
                            .playPauseData(viewModel.spotifyData.playPause)
                            .currentTrackNum(viewModel.spotifyData.currentTrackIndex)
                            .widgetData(WidgetData(widget, eventId))
                    }
                    is WidgetsResponse.Widget.NotImplemented -> {
                        // Unimplemented widgets are skipped
                        null
                    }
                }
            }
            .mapNotNull { safeEpoxyModel ->
                safeEpoxyModel.build()
            }

        // The links come from the ticket response's actions. They are forced to the light theme
        // whenever at least one widget model was built.
        val helpfulLinks = buildHelpfulLinks(actions = eventData?.invoke()?.actions, forceLightTheme = widgetModels.isNotEmpty())

        return buildList {

            // A spacer and a gutter go above the first widget, and a gutter between
            // each pair of widgets, to keep the spacing around widgets consistent.
            if (widgetModels.isNotEmpty()) {
                // Example: three widgets give spacer, gutter, w0, widget_gutter_0, w1,
                // widget_gutter_1, w2. A single widget gives spacer, gutter and that widget, with
                // no trailing gutter.
                add(buildSpacer("above_widgets"))
                add(buildGutter("above_widgets"))

                widgetModels.forEachIndexed { index, model ->
                    val shouldSetBottomMargin = index != widgetModels.lastIndex

                    // Only these five model types have their bottom margin set here; Snapchat and
                    // Spotify models are added unchanged. The last widget gets false and every
                    // other widget gets true.
                    when (model) {
                        is GenericWidgetViewModel_ -> model.shouldSetBottomMargin(shouldSetBottomMargin)
                        is MapWidgetViewModel_ -> model.shouldSetBottomMargin(shouldSetBottomMargin)
                        is GenericImageCardViewModel_ -> model.shouldSetBottomMargin(shouldSetBottomMargin)
                        is WeatherWidgetViewModel_ -> model.shouldSetBottomMargin(shouldSetBottomMargin)
                        is GenericListViewModel_ -> model.shouldSetBottomMargin(shouldSetBottomMargin)
                    }

                    add(model)

                    if (shouldSetBottomMargin) {
                        add(GenericListGutterViewModel_().id("widget_gutter_$index"))
                    }
                }
            }

            if (helpfulLinks.isNotEmpty()) {
                addAll(helpfulLinks)
            }

            // The attribution comes last, below the helpful links. It is added only when the raw
            // list had a weather widget and the view model's weather data asks for attribution.
            if (containsWeatherWidget && viewModel.weatherData.showAttribution) {
                add(
                    WeatherAttributionViewModel_()
                        .listener(listener)
                        .id("weather_attribution")
                )
            }
        }
    }

    companion object {
        const val SNAPCHAT_PACKAGE_NAME = "com.snapchat.android"

        const val SNAPCHAT_CLIENT_ID = "com.snap.kit.clientId"
    }
}

/** Hands the image card's button taps to the content listener, with the card's widget context. */
internal class GenericImageCardListener(
    private val listener: GenericContentActionView.Listener,
    private val widgetContext: GenericContentContext.Widgets,
) : GenericImageCardView.Listener {
    /**
     * The action may be null; it is forwarded unchanged together with the widget context.
     */
    override fun onClick(action: Action?) = listener.onClick(widgetContext, action)
}
