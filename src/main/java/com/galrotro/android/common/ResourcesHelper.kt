package com.galrotro.android.common

import android.content.Context

/**
 * The SDK's resources, read through the application's context.
 */
class ResourcesHelper(private val context: Context) {
    /**
     * The args fill the resource's format placeholders. Throws if the id names no string resource.
     */
    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)

    /** The system's status bar height in pixels (0 where the system names none). */
    val statusBarHeight: Int
        get() = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            .let { if (it == 0) 0 else context.resources.getDimensionPixelSize(it) }
}
