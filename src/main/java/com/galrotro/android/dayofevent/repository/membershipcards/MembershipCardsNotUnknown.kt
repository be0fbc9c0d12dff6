/*
 * Returns true for every membership cards response except the Unknown subtype, for use as a cache
 * predicate.
 */
package com.galrotro.android.dayofevent.repository.membershipcards

import com.galrotro.android.dayofevent.membershipcards.api.model.MembershipCardsResponse

internal object MembershipCardsNotUnknown : Function1<MembershipCardsResponse, Boolean> {
    override fun invoke(response: MembershipCardsResponse): Boolean {
        return response !is MembershipCardsResponse.Unknown
    }
}
