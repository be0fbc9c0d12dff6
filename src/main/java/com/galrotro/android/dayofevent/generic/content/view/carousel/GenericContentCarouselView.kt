/*
 * Shows Epoxy models in a horizontal carousel that snaps one item at a time. The caller assigns
 * models and then calls setData; assigning models alone does not update the list.
 */
package com.galrotro.android.dayofevent.generic.content.view.carousel

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.generic.content.R
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.recyclerview.widget.HorizontalPagingItemDecoration
import com.galrotro.android.ui.utilities.findViewLazy

public class GenericContentCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView by findViewLazy(R.id.recycler_view)
    private val controller = NoDuplicateSimpleEpoxyController()

    var models: List<EpoxyModel<*>> = emptyList()

    init {
        // Inflation comes first so that R.id.recycler_view exists when recyclerView is first read
        // on the lines below.
        inflate(context, R.layout.sg_generic_content_carousel, this)
        recyclerView.addItemDecoration(HorizontalPagingItemDecoration())
        recyclerView.adapter = controller.adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Snaps the nearest item into place after each scroll or fling, so the list moves one page
        // at a time.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    fun setData() {
        // Hands the list as it is at call time to the controller, which updates the adapter.
        controller.setModels(models)
    }
}
