/*
 * Builds a toolbar row in code: a title column that takes the free width, then two icon buttons.
 * setData fills text, colours and visibility in one call. Button clicks are forwarded to whatever
 * Listener was set last. bindAppBarWithRecyclerView ties an app bar's lifted state to the list's
 * scroll position.
 */
package com.galrotro.android.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * A brand toolbar: a title (and subtitle) with two action buttons, raised above the list once it
 * is scrolled.
 */
class BrandToolbarHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Of these, this view calls only the two action methods, from the buttons' clicks.
     */
    interface Listener {
        fun onClickNavigation()
        fun onClickActionOne()
        fun onClickActionTwo()
        fun setAccentColor(color: Int)
    }

    private val title = TextView(context).apply { textSize = 22f }
    private val subtitle = TextView(context)
    private val actionOne = ImageButton(context).apply { setImageResource(android.R.drawable.ic_input_add) }
    private val actionTwo = ImageButton(context).apply { setImageResource(android.R.drawable.ic_menu_recent_history) }
    private var listener: Listener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with weight 1 gives the column all leftover width, so the buttons keep
        // their natural size at the end.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(subtitle)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(actionOne)
        addView(actionTwo)
        // The listener is read at click time, so setListener may come before or after these are
        // wired.
        actionOne.setOnClickListener { listener?.onClickActionOne() }
        actionTwo.setOnClickListener { listener?.onClickActionTwo() }
    }

    fun setData(
        title: String,
        subtitle: String?,
        backgroundColor: Int,
        actionOneIconColor: Int,
        actionTwoIconColor: Int,
        isActionOneVisible: Boolean,
        isActionTwoVisible: Boolean,
        isTransparent: Boolean,
    ) {
        this.title.text = title
        this.subtitle.text = subtitle
        // A null or empty subtitle is hidden rather than left as a blank line under the title.
        this.subtitle.isVisible = !subtitle.isNullOrEmpty()
        // A transparent header ignores backgroundColor entirely.
        setBackgroundColor(if (isTransparent) Color.TRANSPARENT else backgroundColor)
        actionOne.setColorFilter(actionOneIconColor)
        actionTwo.setColorFilter(actionTwoIconColor)
        actionOne.isVisible = isActionOneVisible
        actionTwo.isVisible = isActionTwoVisible
    }

    fun setActionTwoVisibility(isVisible: Boolean) {
        actionTwo.isVisible = isVisible
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Lifts the app bar while the list is scrolled away from its top.
     */
    fun bindAppBarWithRecyclerView(appBar: AppBarLayout, recycler: RecyclerView, lifecycleOwner: LifecycleOwner) {
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true while any content sits above the top edge, so
                // the bar lifts once the list leaves its top and drops again on return.
                appBar.isLifted = recyclerView.canScrollVertically(-1)
            }
        })
    }
}
