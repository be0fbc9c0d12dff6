package com.galrotro.android.mvp.presenter

/**
 * A presenter of a view [V]: bound while its screen is started, unbound when it stops.
 */
interface Presenter<V> {
    /**
     * Called on each start of the screen with its view.
     */
    fun bind(view: V)

    /**
     * Drops the view, and calls meant for it stop reaching it.
     */
    fun unbind()
}
