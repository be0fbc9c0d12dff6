package com.galrotro.android.common

import android.content.Context

/**
 * The SDK's resources, read through the application's context.
 */
class ResourcesHelper(private val context: Context) {
    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)
}
