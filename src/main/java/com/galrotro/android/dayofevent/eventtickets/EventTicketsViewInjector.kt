package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import com.galrotro.android.dagger.GalroTroDaggerUtils

/**
 * Throws ClassCastException if the component registered under COMPONENT_NAME is not an
 * EventTicketsViewInjector.
 */
fun Context.getViewInjector(): EventTicketsViewInjector =
    GalroTroDaggerUtils.getViewComponent(this, EventTicketsViewInjector.COMPONENT_NAME) as EventTicketsViewInjector
