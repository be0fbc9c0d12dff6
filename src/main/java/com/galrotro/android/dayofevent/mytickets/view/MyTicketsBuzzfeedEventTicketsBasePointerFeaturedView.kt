/*
 * Provides an abstract rounded CardView base for featured event-ticket pointer cards. Each
 * subclass must call initPriv from its constructor to set the ripple, 16dp corners and click
 * handling. The host sets data and listener and then calls onChanged. onChanged verifies that
 * setup ran, sets the event's header transition name and hands off to the subclass's
 * onChangedInternal.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentEventTicketsPointer
import com.galrotro.android.dayofevent.ui.animation.MyTicketsToEventTicketsTransition
import com.galrotro.android.dayofevent.ui.view.isCustomTicket
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.android.ui.utilities.setTransitionNameCompat
import javax.inject.Inject

public abstract class MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), MyTicketsBuzzfeedView<MyTicketsBuzzfeedContentEventTicketsPointer> {
    @Inject lateinit var crashReporter: CrashReporter
    override lateinit var data: MyTicketsBuzzfeedContentEventTicketsPointer
    override var listener: MyTicketsEpoxyTransformer.Listener? = null
    /**
     * Set only by initPriv and read only by the check in onChanged.
     */
    private var initPrivCalled = false

    protected fun initPriv() {
        initPrivCalled = true

        foreground = DrawableUtil.getDefaultRipple(context, false)
        // The lambda reads data when the click happens, so data must be set before any click.
        setDebounceOnClickListener { listener?.onClick(this, data.isCustomTicket) }
        radius = 16f.dpToPx(context)
        preventCornerOverlap = false
        useCompatPadding = false
    }

    /**
     * Final so subclasses cannot skip the setup check or the transition name; the check throws
     * IllegalStateException if initPriv never ran.
     */
    final override fun onChanged() {
        check(initPrivCalled) { "initPriv() must be called from the constructor" }

        // Keyed on the event id so this card pairs with the matching header in the shared-element
        // transition.
        setTransitionNameCompat(MyTicketsToEventTicketsTransition.header(data.data.eventId))
        onChangedInternal()
    }

    abstract fun onChangedInternal()
}
