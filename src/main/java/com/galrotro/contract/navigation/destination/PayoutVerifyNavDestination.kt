/*
 * Navigation destination that carries a single PayoutMethod as its only argument.
 */
package com.galrotro.contract.navigation.destination

import com.galrotro.api.model.sales.PayoutMethod

data class PayoutVerifyNavDestination(val payoutMethod: PayoutMethod): SharedDestination
