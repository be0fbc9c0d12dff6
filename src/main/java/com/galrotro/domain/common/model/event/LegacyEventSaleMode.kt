package com.galrotro.domain.common.model.event

/**
 * A way an event's tickets are sold, as the legacy listings response names it.
 */
enum class LegacyEventSaleMode {
    /**
     * This is the only constant, so no two sale modes are told apart.
     */
    UNKNOWN,
}
