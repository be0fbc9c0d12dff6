/*
 * Shows a horizontal, snapping carousel of transfer models with a header and page indicator above
 * it. The init block sets up the list, the snap helper, the page callback and the decoration once.
 * onChanged then picks a layout by item count. A single item hides the top content and pins the
 * list 20dp from the top. More items restore the inflated margin, update the header and set the
 * indicator's page count. viewTheme must be assigned before a bind with more than one item, or
 * reading it throws.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.SimpleEpoxyController
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsListingTransferCarouselViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.PageIndicatorView
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.dayofevent.ui.view.shared.toDefaultTextColors
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.recyclerview.widget.HorizontalPagingItemDecoration
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import javax.annotation.Nullable

@ModelView
class EventTicketsListingTransferCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val epoxyController: SimpleEpoxyController = NoDuplicateSimpleEpoxyController()
    private val binding: SgeTicketsEventTicketsListingTransferCarouselViewBinding =
        SgeTicketsEventTicketsListingTransferCarouselViewBinding.inflate(layoutInflater(), this)
    /**
     * Read once from the inflated layout, before any ConstraintSet changes it. This lets a
     * multi-item bind restore the margin after a single-item bind set it to 20dp.
     */
    private val defaultRecyclerTopMargin: Int =
        (binding.transferRecycler.layoutParams as ConstraintLayout.LayoutParams).topMargin
    lateinit var viewTheme: ViewTheme

    @ModelProp
    lateinit var data: List<EpoxyModel<*>>

    @ModelProp
    @Nullable
    var header: String? = null

    init {
        run {
            val recyclerView = binding.transferRecycler
            ViewCompat.setNestedScrollingEnabled(recyclerView, false)
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = epoxyController.adapter
            // Snaps each fling to a single item, so scroll position maps to pages.
            PagerSnapHelper().attachToRecyclerView(recyclerView)

            // Each page number the callback reports is passed to the indicator.
            recyclerView.onNextPage { pageNumber ->
                binding.pageIndicator.setCurrentPage(pageNumber)
            }

            recyclerView.addItemDecoration(HorizontalPagingItemDecoration())
        }

        setTransitionGroupCompat(true)
        // Lets children draw into this view's padding and outside their own bounds.
        clipToPadding = false
        clipChildren = false
    }

    @AfterPropsSet
    fun onChanged() {
        // With one model the header block is hidden and the margin becomes 20dp. With three models
        // the block is shown and the indicator gets 3 pages.
        if (data.size == 1) {
            binding.topContent.visibility = View.GONE
            val set = ConstraintSet()
            // Cloning copies this layout's current constraints, so only the top margin changes
            // when the set is applied back.
            set.clone(this)
            set.setMargin(binding.transferRecycler.id, ConstraintSet.TOP, 20.dpToPx(context))
            set.applyTo(this)
        } else {
            binding.topContent.visibility = View.VISIBLE
            val set = ConstraintSet()
            set.clone(this)
            set.setMargin(binding.transferRecycler.id, ConstraintSet.TOP, defaultRecyclerTopMargin)
            set.applyTo(this)
            // When header is null, the headline keeps whatever text and colour it already had.
            header?.let { header ->
                binding.headlineText.text = header
                binding.headlineText.setTextColor(viewTheme.toDefaultTextColors(context = binding.headlineText.context))
            }
            binding.pageIndicator.setTotalPages(data.size)
            binding.pageIndicator.setTheme(viewTheme)
        }

        // Runs after the layout branch in both cases, so the list always gets the new models.
        epoxyController.setModels(data)
    }
}
