/*
 * A no-argument function value that calls the factory listener's openAvailableOffline.
 */
package com.galrotro.android.dayofevent.eventtickets

internal class OpenAvailableOfflineAction(
    private val factory: EventTicketsEpoxyModelFactory,
) : () -> Unit {
    override fun invoke() {
        factory.listener.openAvailableOffline()
    }
}
