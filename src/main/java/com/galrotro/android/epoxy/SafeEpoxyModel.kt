package com.galrotro.android.epoxy

import com.airbnb.epoxy.EpoxyModel

/**
 * Builds the Epoxy model of one piece of API content; content that fails validation is left out
 * (null) instead of breaking the whole list, unless [SHOULD_THROW_ERRORS] is set.
 */
abstract class SafeEpoxyModel(private val source: Any) {

    abstract fun buildModel(): EpoxyModel<*>

    fun build(): EpoxyModel<*>? = try {
        buildModel()
    } catch (throwable: IllegalArgumentException) {
        if (SHOULD_THROW_ERRORS) {
            throw IllegalStateException("Model for $source cannot be built safely", throwable)
        }
        // A null model is left out of the list by the caller.
        null
    }

    companion object {
        /** Set in debug runs to surface content that can't be shown. */
        @JvmField
        var SHOULD_THROW_ERRORS = false
    }
}
