package com.galrotro.android.auth

import javax.inject.Qualifier

/** The id of this run of the app, one per SDK graph, sent with each API call. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SessionId
