/*
 * Applies one configuration's margins on each bind, using the same value for start and end and the
 * same value for top and bottom.
 */
package com.galrotro.android.epoxy.component

import android.view.View
import android.view.ViewGroup

/** Gives a row's view the margins of its [configuration] (in pixels) when its model binds. */
class MarginsEpoxyComponent(private val configuration: Configuration) {

    class Configuration {
        var startEnd = 0
            private set
        var topBottom = 0
            private set

        fun marginStartEnd(margin: Int) {
            startEnd = margin
        }

        fun marginTopBottom(margin: Int) {
            topBottom = margin
        }
    }

    fun bind(view: View) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(configuration.startEnd, configuration.topBottom, configuration.startEnd, configuration.topBottom)
            // Reassigning the params makes the view lay out again with the new margins.
            view.layoutParams = it
        }
    }
}
