package com.galrotro.android.dayofevent.notifications.mapper

import com.galrotro.android.dayofevent.notifications.api.ConditionResponse
import com.galrotro.android.localnotifications.core.model.LocalNotification

/** Maps an event notification's conditions to one local notification condition. */
interface DayOfEventConditionMapper {
    /** @throws UnmappableConditionException when the conditions make no supported combination. */
    fun mapToCondition(conditions: List<ConditionResponse>): LocalNotification.Condition

    /**
     * Sealed, so a `when` over the three cases below is exhaustive. None of them carries a message
     * or a cause.
     */
    sealed class UnmappableConditionException : Exception() {
        class IncompatibleConditionsException : UnmappableConditionException()

        class RepeatedConditionException : UnmappableConditionException()

        class UnknownConditionException : UnmappableConditionException()
    }
}
