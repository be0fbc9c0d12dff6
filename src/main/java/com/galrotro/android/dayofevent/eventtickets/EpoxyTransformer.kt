package com.galrotro.android.dayofevent.eventtickets

import javax.inject.Qualifier

/** The scheduler that the event tickets screen builds its list models on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EpoxyTransformer
