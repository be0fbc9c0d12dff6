package com.galrotro.android.dayofevent.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.widgets.databinding.SgeWidgetsGenericViewBinding
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetView
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.layoutInflater

/** A widget of generic content: the rows built from its items, in a list of its own. */
class GenericWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WidgetView(context, attrs, defStyleAttr) {
    override var shouldSetBottomMargin: Boolean = false
    override lateinit var widgetData: WidgetData
    var models: List<EpoxyModel<*>> = emptyList()

    private val epoxyController = NoDuplicateSimpleEpoxyController()
    private val binding = SgeWidgetsGenericViewBinding.inflate(layoutInflater(), this)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = epoxyController.adapter
    }

    fun onChanged() {
        epoxyController.setModels(models)
    }
}

/** The generic widget row's Epoxy model, written by hand like the list's (see [EventTicketsRowModel_]). */
class GenericWidgetViewModel_ :
    EventTicketsRowModel_<GenericWidgetView, GenericWidgetViewModel_>(::GenericWidgetView, { onChanged() }) {
    fun models(models: List<EpoxyModel<*>>) = prop("models", models) { this.models = it }
    fun widgetData(widgetData: WidgetData) = prop("widgetData", widgetData) { this.widgetData = it }
    fun shouldSetBottomMargin(shouldSetBottomMargin: Boolean) = prop("shouldSetBottomMargin", shouldSetBottomMargin) { this.shouldSetBottomMargin = it }
}
