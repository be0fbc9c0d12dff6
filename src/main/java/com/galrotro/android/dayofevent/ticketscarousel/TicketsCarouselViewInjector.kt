package com.galrotro.android.dayofevent.ticketscarousel

import com.galrotro.android.dayofevent.ticketscarousel.view.TicketsCarouselItemView

/**
 * Injects the carousel's views; registered as a view component under [COMPONENT_NAME].
 */
interface TicketsCarouselViewInjector {
    fun inject(view: TicketsCarouselItemView)

    companion object {
        // The interface's fully qualified name; TicketsCarouselComponent registers itself under
        // it.
        val COMPONENT_NAME: String = TicketsCarouselViewInjector::class.java.name
    }
}
