package com.galrotro.android.dayofevent.repository.eventtickets

import android.net.Uri
import com.galrotro.android.rx.Request2
import io.reactivex.Observable

/**
 * Gets the link that saves a ticket's pass (or several) to Google Pay; each asked pass is a request
 * that [passesUri] hands on until it is consumed.
 */
interface GooglePayPassesRepository {
    /**
     * Starts a request whose result comes through [passesUri], not as a return value.
     */
    fun getGooglePayPassUri(url: String)

    fun passesUri(): Observable<Request2<Uri>>

    fun consumeCachedPass()
}
