package com.galrotro.android.dayofevent.widgets.directions.lyft

/** The ride's time to pick-up, as the ride button shows it. */
data class LyftEta(val text: CharSequence)

/** The ride's price range, as the ride button shows it. */
data class LyftCostEstimate(val text: CharSequence)
