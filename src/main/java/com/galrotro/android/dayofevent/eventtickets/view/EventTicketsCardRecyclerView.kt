/*
 * A vertical list of Epoxy models under a headline. The caller sets models and viewTheme, and
 * optionally text, then calls onChanged to refresh both the list and the headline. Calling
 * onChanged before models or viewTheme is set throws.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsCardRecyclerViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.dayofevent.ui.view.shared.toDefaultTextColors
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import javax.annotation.Nullable

class EventTicketsCardRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before binding because the binding initializer hands this controller's adapter to
     * the list.
     */
    private val epoxyController = NoDuplicateSimpleEpoxyController()
    private val binding = SgeTicketsEventTicketsCardRecyclerViewBinding.inflate(layoutInflater(), this).apply {
        recyclerView.apply {
            // Nested scrolling is turned off so the list does not take part in scrolling together
            // with a scrolling parent.
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setAdapter(epoxyController.adapter)
        }
    }

    lateinit var models: List<EpoxyModel<*>>
    @Nullable
    var text: String? = null
    lateinit var viewTheme: ViewTheme

    init {
        setTransitionGroupCompat(true)
    }

    fun onChanged() {
        epoxyController.setModels(models)

        // A null text leaves whatever headline was shown before unchanged.
        text?.let {
            binding.headlineText.text = it
        }

        // The headline colour is derived from the theme again on every call, so a changed
        // viewTheme takes effect here.
        binding.headlineText.setTextColor(viewTheme.toDefaultTextColors(context))
    }
}
