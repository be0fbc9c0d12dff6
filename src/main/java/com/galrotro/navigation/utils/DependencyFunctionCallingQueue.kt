package com.galrotro.navigation.utils

/**
 * Functions waiting for a dependency (an activity, a nav controller): each is called with it at once
 * while it is set, else when it is set next, in the order they came.
 */
class DependencyFunctionCallingQueue<T : Any> {
    private val waiting = ArrayDeque<(T) -> Unit>()

    var dependency: T? = null
        set(value) {
            field = value
            // Draining stops when a called function sets the dependency to null or to another
            // value. The remaining functions then wait for that one.
            while (value != null && field === value && waiting.isNotEmpty()) waiting.removeFirst()(value)
        }

    fun call(function: (T) -> Unit) {
        // While the dependency is null, the function waits at the back of the queue.
        dependency?.let(function) ?: waiting.addLast(function)
    }
}
