package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context

import com.galrotro.android.dagger.GalroTroDaggerUtils

/**
 * The cast holds only if the component registered under COMPONENT_NAME implements
 * MapWidgetViewInjector; otherwise it throws ClassCastException.
 */
fun Context.getViewInjector(): MapWidgetViewInjector = GalroTroDaggerUtils.getViewComponent(
    this,
    MapWidgetViewInjector.COMPONENT_NAME
) as MapWidgetViewInjector
