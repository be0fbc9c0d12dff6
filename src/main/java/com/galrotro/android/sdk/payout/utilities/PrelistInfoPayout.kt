package com.galrotro.android.sdk.payout.utilities

import com.galrotro.api.model.sales.EligiblePayoutMethod
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PrelistInfo

/**
 * The payout method that the prelist's status names, with how it shows as an eligible method;
 * either is null where the prelist has none.
 */
fun PrelistInfo.findEligiblePayout(): Pair<EligiblePayoutMethod?, PayoutMethod?> {
    // The id check keeps a method with a null id from matching when the status or its
    // payoutMethodId is null.
    val payoutMethod = payoutMethods?.firstOrNull { it.id != null && it.id == payoutMethodStatus?.payoutMethodId }
    // With duplicate ids, the first match wins.
    return eligiblePayoutMethods?.firstOrNull { it.payoutMethodId == payoutMethod?.id } to payoutMethod
}
