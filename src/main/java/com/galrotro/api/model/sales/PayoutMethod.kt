package com.galrotro.api.model.sales

// Runs the action with the first payout method that has not accepted the Stripe terms, if any.
fun List<PayoutMethod>.ifMustAcceptStripeTOS(conditionalAction: (PayoutMethod) -> Unit) {
    // A null acceptedStripeTos does not count as unaccepted; only an explicit false triggers the
    // action, and at most once.
    if (any { it.acceptedStripeTos == false }) {
        conditionalAction.invoke(first { it.acceptedStripeTos == false })
    }
}
