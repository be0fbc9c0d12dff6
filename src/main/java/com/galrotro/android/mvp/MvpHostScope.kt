package com.galrotro.android.mvp

import javax.inject.Scope

/** What lives as long as one screen (an MVP host) that its component injects. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class MvpHostScope
