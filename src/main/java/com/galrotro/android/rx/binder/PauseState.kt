package com.galrotro.android.rx.binder

/**
 * Whether the screen that bound a request is in front (resumed) or not (paused).
 */
enum class PauseState {
    RESUMED,
    /**
     * Bound requests stop delivering while the screen is in this state.
     */
    PAUSED,
}
