package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context

import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetLyftView

/** Injects the map widget's views that load images; the host offers it under [COMPONENT_NAME]. */
interface MapWidgetViewInjector {
    fun inject(view: MapWidgetLyftView)

    companion object {
        val COMPONENT_NAME: String = MapWidgetViewInjector::class.java.name
    }
}

/**
 * The cast holds only if the component registered under COMPONENT_NAME implements
 * MapWidgetViewInjector; otherwise it throws ClassCastException.
 */
fun Context.getViewInjector(): MapWidgetViewInjector = GalroTroDaggerUtils.getViewComponent(
    this,
    MapWidgetViewInjector.COMPONENT_NAME
) as MapWidgetViewInjector
