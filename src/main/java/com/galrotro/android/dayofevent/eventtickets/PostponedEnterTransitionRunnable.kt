package com.galrotro.android.dayofevent.eventtickets

import android.os.SystemClock
import android.view.ViewGroup

/**
 * Starts the fragment's postponed enter transition once [upperBoundDelayTime] has passed since the
 * fragment was created: at once if it has, else after the rest of it.
 */
internal class PostponedEnterTransitionRunnable(
    private val root: ViewGroup,
    private val fragment: EventTicketsFragment,
    private val upperBoundDelayTime: Long,
) : Runnable {
    override fun run() {
        val elapsed = SystemClock.uptimeMillis() - fragment.instanceCreateTime
        // Waits whatever is left of the bound: with a bound of 500 ms and 200 ms elapsed, it waits
        // 300 ms. With 700 ms elapsed it starts at once (0), and the wait never exceeds the bound.
        root.postDelayed({ fragment.startPostponedEnterTransition() }, (upperBoundDelayTime - elapsed).coerceIn(0, upperBoundDelayTime))
    }
}
