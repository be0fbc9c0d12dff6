package com.galrotro.android.dayofevent.orderstatus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.authorized_redirector.AuthenticatedRedirector
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.generic.content.GenericContentClickHandler
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.navigation.ClickHandlerNavigatorImpl
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.utilities.chrome.CustomTabsController
import com.galrotro.domain.common.model.content.GenericContent

/**
 * A dialog of details about an event's tickets (an order's status, a ticket group's additional
 * info): an optional header ([onCreateHeader]) over the list that [epoxyController] fills. The
 * event, ticket group and order it is about come in its arguments ([applyArguments]).
 */
abstract class BaseOrderStatusDetailsDialogFragment : AppCompatDialogFragment() {

    /** The SDK's analytics are dummies, as `SdkDummyAnalyticsModule` provides them. */
    protected val analytics: OrderStatusAnalytics = object : OrderStatusAnalytics {}

    /**
     * Subclasses set its models; its adapter is the one the list built in onCreateView shows.
     */
    protected val epoxyController = NoDuplicateSimpleEpoxyController()

    /** Taps on the generic content rows: a link opens in a custom tab, as in the generic list. */
    protected val itemsListener = object : GenericContentActionView.Listener {
        // requireContext() runs on each tap rather than when this object is built, because the
        // fragment has no context while its properties are being initialized.
        override fun onClick(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?) =
            GenericContentClickHandler.handleClick(
                this@BaseOrderStatusDetailsDialogFragment,
                ClickHandlerNavigatorImpl(CustomTabsController(), AuthenticatedRedirector(requireContext())),
                action,
            )
    }

    /**
     * Read from the arguments on each access. Null when the fragment got no arguments or a null
     * value was stored under the key.
     */
    val eventId: String? get() = arguments?.getString(EXTRA_EVENT_ID)
    val ticketGroupId: String? get() = arguments?.getString(EXTRA_TICKET_GROUP_ID)
    val orderId: String? get() = arguments?.getString(EXTRA_ORDER_ID)

    /**
     * The typed getParcelable overload needs API 33, so the older untyped one is used.
     */
    @Suppress("DEPRECATION")
    val orderStatus: OrderStatus? get() = arguments?.getParcelable(EXTRA_ORDER_STATUS)

    /** The view above the list; none by default. */
    protected open fun onCreateHeader(): View? = null

    /** Views made through the fragment's context take the SDK's theme. */
    override fun getContext(): Context? = super.getContext()?.let { ContextThemeWrapper(it, SdkTheme.requireTheme()) }

    /**
     * The layout is built in code: the header, when a subclass gives one, sits over a vertical
     * list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // onCreateHeader runs on every view creation, so a recreated view gets a fresh header.
            onCreateHeader()?.let(::addView)
            // This context is the LinearLayout's, which came from requireContext() and so carries
            // the SDK theme.
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = epoxyController.adapter
            })
        }

    /** [extras] with the event, ticket group, order and order status that the dialog is about. */
    fun applyArguments(extras: Bundle, eventId: String?, ticketGroupId: String?, orderId: String?, orderStatus: OrderStatus?): Bundle =
        extras.apply {
            // putAll keeps whatever [extras] already holds. A null value is still stored under its
            // key, and the getters read it back as null.
            putAll(
                bundleOf(
                    EXTRA_EVENT_ID to eventId,
                    EXTRA_TICKET_GROUP_ID to ticketGroupId,
                    EXTRA_ORDER_ID to orderId,
                    EXTRA_ORDER_STATUS to orderStatus,
                )
            )
        }

    /**
     * Private, so only [applyArguments] writes these keys.
     */
    private companion object {
        const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        const val EXTRA_TICKET_GROUP_ID = "EXTRA_TICKET_GROUP_ID"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_ORDER_STATUS = "EXTRA_ORDER_STATUS"
    }
}
