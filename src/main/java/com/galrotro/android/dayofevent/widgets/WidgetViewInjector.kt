package com.galrotro.android.dayofevent.widgets

import android.content.Context
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.widgets.imagecard.GenericImageCardView

/** Injects the widget rows' views that load images; the host offers it under [COMPONENT_NAME]. */
interface WidgetViewInjector {
    fun inject(view: GenericImageCardView)

    companion object {
        val COMPONENT_NAME: String = WidgetViewInjector::class.java.name
    }
}

fun Context.getViewInjector(): WidgetViewInjector =
    GalroTroDaggerUtils.getViewComponent(this, WidgetViewInjector.COMPONENT_NAME) as WidgetViewInjector
