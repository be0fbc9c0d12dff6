package com.galrotro.android.dayofevent.repository.shared

import javax.inject.Qualifier

/** The scheduler the day-of-event disk caches read and write on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DayOfEventCache
