/*
 * Declares the component that injects the shared event tickets header view. A Context extension
 * looks that component up by the interface's class name.
 */
package com.galrotro.android.dayofevent.ui

import android.content.Context
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsHeaderView

/** Injects the shared day-of-event views; registered as a view component under [COMPONENT_NAME]. */
internal interface DayOfEventUiViewInjector {
    fun inject(view: EventTicketsHeaderView)

    companion object {
        val COMPONENT_NAME: String = DayOfEventUiViewInjector::class.java.name
    }
}

/**
 * The unchecked cast throws if the component registered under that name is not this interface.
 */
internal fun Context.getViewInjector(): DayOfEventUiViewInjector =
    GalroTroDaggerUtils.getViewComponent(this, DayOfEventUiViewInjector.COMPONENT_NAME) as DayOfEventUiViewInjector
