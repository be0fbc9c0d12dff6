/*
 * Epoxy models that create each feed view in code and push the model's values into it. The generic
 * base stores data and a listener, builds the view through the given factory with full-width
 * params, and on bind copies both into the view before calling onChanged. On unbind it clears the
 * listener. The transfer model adds the card's State, which it sets on the view before the base
 * bind. The banner model stands apart and holds data only.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentEventTicketsPointer
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentNotice
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsCard

/**
 * The Epoxy models of the feed's views, written by hand as one base over [MyTicketsBuzzfeedView]:
 * a model builds its view in code (full width), sets data and listener and calls onChanged. Two
 * models are equal when their data are, so the listener never rebinds a row.
 */
abstract class MyTicketsBuzzfeedViewModel_<T : Any, V>(private val create: (Context) -> V) : EpoxyModel<V>()
    where V : View, V : MyTicketsBuzzfeedView<T> {
    /**
     * Null until data() is called. bind then fails with IllegalStateException naming the model
     * class.
     */
    private var data: T? = null
    private var listener: MyTicketsEpoxyTransformer.Listener? = null

    fun data(data: T) = apply {
        // onMutation is Epoxy's check against changing a model after it has been added to a build.
        onMutation()
        this.data = data
    }

    fun listener(listener: MyTicketsEpoxyTransformer.Listener?) = apply {
        onMutation()
        this.listener = listener
    }

    /**
     * Built from the parent's context with MarginLayoutParams: match-parent width and wrap-content
     * height.
     */
    override fun buildView(parent: ViewGroup): V = create(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: V) {
        super.bind(view)
        // Data goes in before onChanged because the views read their lateinit data there.
        view.data = data ?: throw IllegalStateException("data is required for ${javaClass.simpleName}")
        view.listener = listener
        view.onChanged()
    }

    override fun unbind(view: V) {
        super.unbind(view)
        // Cleared so a recycled view's taps reach no listener until its next bind.
        view.listener = null
    }

    /**
     * These models have no layout resource, since their views come only from buildView.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    /**
     * Requires the same runtime class, Epoxy's own equality and equal data. A different listener
     * alone does not make two models differ.
     */
    override fun equals(other: Any?) = other is MyTicketsBuzzfeedViewModel_<*, *> && other.javaClass == javaClass && super.equals(other) && data == other.data

    /**
     * Mixes data into the base hash, in step with equals.
     */
    override fun hashCode() = 31 * super.hashCode() + (data?.hashCode() ?: 0)
}

class MyTicketsBuzzfeedEventTicketsPointerCompactViewModel_ :
    MyTicketsBuzzfeedViewModel_<MyTicketsBuzzfeedContentEventTicketsPointer, MyTicketsBuzzfeedEventTicketsPointerCompactView>(::MyTicketsBuzzfeedEventTicketsPointerCompactView)

class MyTicketsBuzzfeedCardViewModel_ :
    MyTicketsBuzzfeedViewModel_<MyTicketsCard, MyTicketsBuzzfeedCardView>(::MyTicketsBuzzfeedCardView)

class MyTicketsBuzzfeedPromptNormalViewModel_ :
    MyTicketsBuzzfeedViewModel_<MyTicketsBuzzfeedContentPrompt, MyTicketsBuzzfeedPromptNormalView>(::MyTicketsBuzzfeedPromptNormalView)

class MyTicketsBuzzfeedIngestionViewModel_ :
    MyTicketsBuzzfeedViewModel_<MyTicketsBuzzfeedContentIngestion, MyTicketsBuzzfeedIngestionView>(::MyTicketsBuzzfeedIngestionView)

/**
 * An incoming transfer's model also carries the transfer's [MyTicketsBuzzfeedTransferIncomingNormalView.State].
 */
class MyTicketsBuzzfeedTransferIncomingNormalViewModel_ :
    MyTicketsBuzzfeedViewModel_<MyTicketsBuzzfeedContentTransferIncoming, MyTicketsBuzzfeedTransferIncomingNormalView>(::MyTicketsBuzzfeedTransferIncomingNormalView) {
    /**
     * Defaults to nothing pending, no boxes set and accept open until state() is called.
     */
    private var state = MyTicketsBuzzfeedTransferIncomingNormalView.State()

    fun state(state: MyTicketsBuzzfeedTransferIncomingNormalView.State) = apply {
        onMutation()
        this.state = state
    }

    override fun bind(view: MyTicketsBuzzfeedTransferIncomingNormalView) {
        // Set before super.bind, because the base bind calls onChanged and the card draws from
        // this state.
        view.state = state
        super.bind(view)
    }

    /**
     * The cast cannot fail: super.equals has already required the same class, and && stops before
     * the cast otherwise.
     */
    override fun equals(other: Any?) = super.equals(other) && state == (other as MyTicketsBuzzfeedTransferIncomingNormalViewModel_).state

    /**
     * Adds state to the hash, matching the extra state check in equals.
     */
    override fun hashCode() = 31 * super.hashCode() + state.hashCode()
}

/**
 * A notice banner's model; the banner takes its notice's data.
 */
class MyTicketsBuzzfeedBannerViewModel_ : EpoxyModel<MyTicketsBuzzfeedBannerView>() {
    /**
     * Null until data() is called, and binding before that throws.
     */
    private var data: MyTicketsBuzzfeedContentNotice.Data? = null

    fun data(data: MyTicketsBuzzfeedContentNotice.Data) = apply {
        onMutation()
        this.data = data
    }

    override fun buildView(parent: ViewGroup) = MyTicketsBuzzfeedBannerView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MyTicketsBuzzfeedBannerView) {
        super.bind(view)
        // The non-null assertion throws NullPointerException when data() was never called.
        view.setData(data!!)
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    /**
     * Equal when Epoxy's own fields and the notice data match.
     */
    override fun equals(other: Any?) = other is MyTicketsBuzzfeedBannerViewModel_ && super.equals(other) && data == other.data

    override fun hashCode() = 31 * super.hashCode() + (data?.hashCode() ?: 0)
}
