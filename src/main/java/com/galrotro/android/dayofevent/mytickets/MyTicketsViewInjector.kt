package com.galrotro.android.dayofevent.mytickets

import android.content.Context
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsPointerCompactView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedPromptNormalView

/**
 * Injects the feed's views that load images; the host offers it under [COMPONENT_NAME].
 */
interface MyTicketsViewInjector {
    fun inject(view: MyTicketsBuzzfeedEventTicketsPointerCompactView)

    fun inject(view: MyTicketsBuzzfeedPromptNormalView)

    companion object {
        val COMPONENT_NAME: String = MyTicketsViewInjector::class.java.name
    }
}

val Context.viewInjector: MyTicketsViewInjector
    @JvmName("viewInjectorOf") get() = GalroTroDaggerUtils.getViewComponent(this, MyTicketsViewInjector.COMPONENT_NAME) as MyTicketsViewInjector

/** The same injector, in the call form that some views use. */
fun Context.getViewInjector(): MyTicketsViewInjector = viewInjector
