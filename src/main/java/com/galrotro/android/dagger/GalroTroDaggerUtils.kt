package com.galrotro.android.dagger

import android.content.Context

/**
 * Finds the components that inject views, by the component's name (an interface's class name for
 * [getViewComponent] by type): one that the context offers as a system service, else one that a
 * graph registered for the whole SDK.
 */
object GalroTroDaggerUtils {
    /**
     * A concurrent map, so registering and reading from different threads needs no lock.
     */
    private val viewComponents = java.util.concurrent.ConcurrentHashMap<String, Any>()

    fun registerViewComponent(name: String, component: Any) {
        viewComponents[name] = component
    }

    /**
     * The context's own system service wins over a registered component. Throws when neither
     * exists.
     */
    fun getViewComponent(context: Context, name: String): Any =
        context.getSystemService(name) ?: viewComponents[name] ?: throw IllegalStateException("No view component $name in $context")

    /**
     * Looks the component up by its binary class name, in the form Outer$Inner for a nested
     * interface. The cast is unchecked.
     */
    inline fun <reified T : Any> getViewComponent(context: Context): T =
        getViewComponent(context, T::class.java.name) as T

    /** The SDK-wide component (or database) of type [T] that the SDK's graph registered. */
    inline fun <reified T : Any> getMainComponent(context: Context): T =
        getViewComponent(context.applicationContext, T::class.java.name) as T
}

/** [GalroTroDaggerUtils.getMainComponent] of this context. */
inline fun <reified T : Any> Context.getMainComponent(): T = GalroTroDaggerUtils.getMainComponent(this)
