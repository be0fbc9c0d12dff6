package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.generic.content.R as GenericContentR

/** A generic content link that nothing can open: the screen says so in its error bar. */
internal class EventTicketsFragmentOnClick(private val fragment: EventTicketsFragment) : () -> Unit {
    override fun invoke() {
        // Nothing is opened; the only effect is the error message on the fragment.
        fragment.showError(GenericContentR.string.sg_generic_content_link_error)
    }
}
