/*
 * Defines a Dagger subcomponent, scoped to MvpHostScope, that injects EventTicketsFragment with
 * bindings from the MVP, fragment and map widget modules.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsMvpModule
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetModule
import com.galrotro.android.mvp.MvpHostScope
import dagger.Subcomponent

@MvpHostScope
@Subcomponent(
    modules = [
        EventTicketsMvpModule::class,
        EventTicketsFragmentModule::class,
        MapWidgetModule::class,
    ]
)
interface EventTicketsFragmentComponent {

    fun inject(eventTicketsFragment: EventTicketsFragment)

    /**
     * The builder takes no arguments, so every binding comes from the listed modules or the parent
     * component.
     */
    @Subcomponent.Builder
    interface Builder {

        fun build(): EventTicketsFragmentComponent
    }
}
