// Stand-in of Lyft's networking library (not served): a ride's time and price, under the API's names.
@file:Suppress("PropertyName")

package com.lyft.networking.apiObjects

data class Eta(val eta_seconds: Int)

data class CostEstimate(val estimated_cost_cents_min: Int, val estimated_cost_cents_max: Int)
