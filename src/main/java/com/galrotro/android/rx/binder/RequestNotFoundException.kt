package com.galrotro.android.rx.binder

/**
 * A screen asked to rebind to request [requestId], which the binder no longer holds.
 */
class RequestNotFoundException(val requestId: Int) : RuntimeException("No request with id $requestId")
