/*
 * Gets this Context's view component by the injector's component name and casts it, throwing if
 * the result is null or another type.
 */
@file:JvmName("TicketsCarouselViewInjectorKt")

package com.galrotro.android.dayofevent.ticketscarousel

import android.content.Context
import com.galrotro.android.dagger.GalroTroDaggerUtils

fun Context.getViewInjector(): TicketsCarouselViewInjector =
    GalroTroDaggerUtils.getViewComponent(this, TicketsCarouselViewInjector.COMPONENT_NAME) as TicketsCarouselViewInjector
