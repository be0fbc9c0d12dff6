package com.galrotro.domain.common.constraint

/**
 * A feature's switch: on or off.
 */
data class FeatureFlag(val id: Id, val isEnabled: Boolean) {
    /** The features, each with whether it is on where nothing says otherwise. */
    enum class Id(val isNormallyEnabled: Boolean) {
        /**
         * A new feature goes here with its default; false keeps it off unless it is switched on.
         */
        EXAMPLE_FEATURE(false),
        PERFORMER_SCREEN_RENDERED_USING_JETPACK_COMPOSE(false),
        CHECKOUT_ARCH_2(false),
    }
}
