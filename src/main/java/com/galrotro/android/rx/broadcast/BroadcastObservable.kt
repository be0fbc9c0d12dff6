/*
 * Gives each subscription its own receiver for the one action. The stream never completes by
 * itself: it ends only when it is disposed, and disposing unregisters that subscription's
 * receiver.
 */
package com.galrotro.android.rx.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable

/**
 * System broadcasts of one action as a stream; the receiver is registered while subscribed.
 */
object BroadcastObservable {
    data class Broadcast(val context: Context, val intent: Intent)

    @JvmStatic
    fun create(context: Context, action: String): Observable<Broadcast> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each broadcast becomes one value, carrying the context and intent that the
                // receiver was given.
                emitter.onNext(Broadcast(context, intent))
            }
        }
        context.registerReceiver(receiver, IntentFilter(action))
        /**
         * Runs on disposal, so the receiver stays registered exactly as long as the subscription.
         */
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
