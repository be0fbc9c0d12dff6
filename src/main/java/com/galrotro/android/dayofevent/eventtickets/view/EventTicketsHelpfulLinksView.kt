/*
 * Shows an Epoxy-driven vertical list of helpful-link models, with an optional pass card and a
 * themed headline above it. The init block connects the inner RecyclerView to a private controller
 * once. After Epoxy sets the props, onChanged pushes the action models into that controller and
 * refreshes the pass card and headline. passesAction and viewTheme are plain fields, not model
 * props, so they must be assigned before onChanged runs, or reading viewTheme throws.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsHelpfulLinksBinding
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.dayofevent.ui.view.shared.toDefaultTextColors
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat

@ModelView
class EventTicketsHelpfulLinksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Owns the inner list's models; onChanged replaces them on every bind.
     */
    private val epoxyController = NoDuplicateSimpleEpoxyController()
    private val binding = SgeTicketsEventTicketsHelpfulLinksBinding.inflate(layoutInflater(), this)
    var passesAction: EventTicketsResponse.Action? = null
    lateinit var viewTheme: ViewTheme

    @ModelProp
    lateinit var actions: List<EpoxyModel<*>>

    @CallbackProp
    var passesClick: ((EventTicketsResponse.Action) -> Unit)? = null

    interface Listener {
        fun onClickHelpfulLink(action: EventTicketsResponse.Action)
    }

    init {
        run {
            val recyclerView = binding.recyclerView
            // Stops the inner list from taking part in nested scrolling with an outer scrolling
            // parent.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false)
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter is attached once here, and later updates go through setModels.
            recyclerView.adapter = epoxyController.adapter
        }

        setTransitionGroupCompat(true)
    }

    @AfterPropsSet
    fun onChanged() {
        epoxyController.setModels(actions)
        // A null passesAction hides the passes section, and any action shows it.
        binding.passes.isVisible = passesAction != null
        // The listener is reset on each bind, so it reads the current passesAction and
        // passesClick.
        binding.passCard.setOnClickListener {
            passesClick?.invoke(passesAction!!)
        }
        binding.passCard.foreground = DrawableUtil.getDefaultRipple(context = context, rounded = true)
        // Headline colours are recomputed from viewTheme on every bind.
        binding.headlineText.setTextColor(viewTheme.toDefaultTextColors(context = context))
    }
}
