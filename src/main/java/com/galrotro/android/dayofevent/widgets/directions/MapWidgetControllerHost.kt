package com.galrotro.android.dayofevent.widgets.directions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * What the map widget's controller needs of the screen that shows it: its lifecycle, its context
 * while attached and the location permission request. A fragment host gives the first two as it is.
 */
interface MapWidgetControllerHost {
    val owner: LifecycleOwner
        get() = this as LifecycleOwner

    val maybeContext: Context?
        get() = (this as? Fragment)?.context

    fun requestPermissions(permissions: Array<String>, requestCode: Int)
}
