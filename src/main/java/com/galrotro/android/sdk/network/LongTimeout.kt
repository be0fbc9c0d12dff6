package com.galrotro.android.sdk.network

import javax.inject.Qualifier

/** Marks the API client whose calls may take up to a minute. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LongTimeout
