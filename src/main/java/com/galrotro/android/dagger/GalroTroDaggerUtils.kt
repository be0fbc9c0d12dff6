package com.galrotro.android.dagger

import android.content.Context

/**
 * Finds the components that inject views. A host offers each as a system service of its
 * context under the component's name (an interface's class name for [getViewComponent] by type).
 */
object GalroTroDaggerUtils {
    fun getViewComponent(context: Context, name: String): Any =
        context.getSystemService(name) ?: throw IllegalStateException("No view component $name in $context")

    inline fun <reified T : Any> getViewComponent(context: Context): T =
        getViewComponent(context, T::class.java.name) as T
}
