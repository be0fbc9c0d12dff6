package com.vallavel.alliance.components.audioplayer.interfaces

/**
 * Told of each ten seconds of playback. Live audio passes the seconds consumed so far; recorded
 * audio calls it with no argument (0), its trackers reading the position from the controller.
 */
interface AudioAnalyticsTracker {
    /**
     * The default 0 lets recorded audio call this with no argument.
     */
    fun onTenSecondsConsumed(timeConsumed: Int = 0)
}
