/*
 * Supplies the shared base for hand-written row models and the tickets screen's models built on
 * it. A subclass gives a view constructor and an optional hook, and its typed setters feed prop or
 * callback, which fill two name-keyed maps. Epoxy calls buildView to make a view and bind for each
 * model shown; bind replays the stored setters before the hook. Equality and hashing read the
 * props map and Epoxy's own fields.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme

/**
 * The Epoxy models of the tickets screen's rows, written by hand like the feed's: a model builds
 * its view in code (full width), sets the props it was given and then calls the view's
 * after-props hook. Two models are equal when their props are (callbacks aside), so a callback
 * never rebinds a row.
 */
@Suppress("UNCHECKED_CAST")
abstract class EventTicketsRowModel_<V : View, M : EventTicketsRowModel_<V, M>>(
    private val create: (Context) -> V,
    private val afterProps: V.() -> Unit = {},
) : EpoxyModel<V>() {
    // Values of equality props only, by name; setting a name again replaces its value, so the last
    // call wins.
    private val props = linkedMapOf<String, Any?>()
    // Every prop and callback, by name; a repeated name keeps its first place in the order bind
    // runs them but takes the new setter.
    private val setters = linkedMapOf<String, V.() -> Unit>()

    /** A prop that takes part in the model's equality. */
    protected fun <T> prop(name: String, value: T, set: V.(T) -> Unit): M {
        props[name] = value
        return callback(name, value, set)
    }

    /** A callback prop: set on bind, left out of the model's equality. */
    protected fun <T> callback(name: String, value: T, set: V.(T) -> Unit): M {
        // Epoxy's check against changing a model already added to a controller runs before
        // anything is stored.
        onMutation()
        // The value is captured now, so every bind, on any recycled view, sets this same value.
        setters[name] = { set(value) }
        // Holds only while each subclass names itself as M, as every subclass here does.
        return this as M
    }

    override fun buildView(parent: ViewGroup): V = create(parent.context).apply {
        // Full width, height from content, with margin-capable params.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: V) {
        super.bind(view)
        setters.values.forEach { view.it() }
        // Runs last so the hook sees every prop already set; for example, a headline row gets
        // headline and viewTheme, then a single onChanged.
        view.afterProps()
    }

    // The id overloads return M so chained calls such as id(...).data(...) keep the subclass's
    // setters.
    override fun id(id: Long): M = apply { super.id(id) } as M
    override fun id(id1: Long, id2: Long): M = apply { super.id(id1, id2) } as M
    override fun id(vararg ids: Number?): M = apply { super.id(*ids) } as M
    override fun id(key: CharSequence?): M = apply { super.id(key) } as M
    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): M = apply { super.id(key, *otherKeys) } as M
    override fun id(key: CharSequence?, id: Long): M = apply { super.id(key, id) } as M

    // buildView never inflates a layout, so there is no layout id to give.
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // One view type per model class, so only rows of the same class share recycled views.
    override fun getViewType(): Int = javaClass.hashCode()

    // Compares the exact class, then Epoxy's own fields through super, then the props map. Two
    // headline models with the same id, headline and theme are equal even when built apart.
    override fun equals(other: Any?) = other is EventTicketsRowModel_<*, *> && other.javaClass == javaClass && super.equals(other) && props == other.props

    // Mixes the same parts that equals compares, so equal models hash alike.
    override fun hashCode() = 31 * super.hashCode() + props.hashCode()
}

/**
 * No hook is passed, so binding only sets isFullScreen.
 */
class EventTicketsLoadingStateViewModel_ :
    EventTicketsRowModel_<EventTicketsLoadingStateView, EventTicketsLoadingStateViewModel_>(::EventTicketsLoadingStateView) {
    fun fullScreen(fullScreen: Boolean) = prop("fullScreen", fullScreen) { isFullScreen = it }
}

/**
 * Only a callback, so equality rests on the id and Epoxy's own fields.
 */
class EventTicketsErrorStateViewModel_ :
    EventTicketsRowModel_<EventTicketsErrorStateView, EventTicketsErrorStateViewModel_>(::EventTicketsErrorStateView) {
    fun clickListener(clickListener: EventTicketsErrorStateView.Listener?) = callback("clickListener", clickListener) { this.clickListener = it }
}

class EventTicketsHeadlineViewModel_ :
    EventTicketsRowModel_<EventTicketsHeadlineView, EventTicketsHeadlineViewModel_>(::EventTicketsHeadlineView, { onChanged() }) {
    fun headline(headline: String) = prop("headline", headline) { this.headline = it }
    fun viewTheme(viewTheme: ViewTheme) = prop("viewTheme", viewTheme) { this.viewTheme = it }
}

class EventTicketsHelpfulLinksViewModel_ :
    EventTicketsRowModel_<EventTicketsHelpfulLinksView, EventTicketsHelpfulLinksViewModel_>(::EventTicketsHelpfulLinksView, { onChanged() }) {
    fun viewTheme(viewTheme: ViewTheme) = prop("viewTheme", viewTheme) { this.viewTheme = it }
    fun actions(actions: List<EpoxyModel<*>>) = prop("actions", actions) { this.actions = it }
    // passesAction is compared; the passesClick handler beside it is not.
    fun passesAction(passesAction: EventTicketsResponse.Action?) = prop("passesAction", passesAction) { this.passesAction = it }
    fun passesClick(passesClick: ((EventTicketsResponse.Action) -> Unit)?) = callback("passesClick", passesClick) { this.passesClick = it }
}

class EventTicketsListingTransferCarouselViewModel_ :
    EventTicketsRowModel_<EventTicketsListingTransferCarouselView, EventTicketsListingTransferCarouselViewModel_>(::EventTicketsListingTransferCarouselView, { onChanged() }) {
    fun header(header: String?) = prop("header", header) { this.header = it }
    fun viewTheme(viewTheme: ViewTheme) = prop("viewTheme", viewTheme) { this.viewTheme = it }
    fun data(data: List<EpoxyModel<*>>) = prop("data", data) { this.data = it }
}

class EventTicketsCardRecyclerViewModel_ :
    EventTicketsRowModel_<EventTicketsCardRecyclerView, EventTicketsCardRecyclerViewModel_>(::EventTicketsCardRecyclerView, { onChanged() }) {
    fun models(models: List<EpoxyModel<*>>) = prop("models", models) { this.models = it }
    fun text(text: String?) = prop("text", text) { this.text = it }
    fun viewTheme(viewTheme: ViewTheme) = prop("viewTheme", viewTheme) { this.viewTheme = it }
}
