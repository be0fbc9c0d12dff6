// Stand-in of Lyft's ride request button (not served). It shows the ride's time and price for the
// pickup and drop-off it is given, worked out from the straight-line distance between them (at
// 40 km/h; $2.00 plus $1.50 a km, a range of ±10 %), in its two texts
// (ids `ridetype_eta_text` and `cost_text`). A tap hands on a ride deep link with both places.
package com.lyft.lyftbutton

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lyft.networking.ApiConfig
import com.lyft.networking.apiObjects.CostEstimate
import com.lyft.networking.apiObjects.Eta
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

class LyftButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ResultLoadedCallback {
        fun onSuccess(eta: Eta?)
        fun onSuccess(costEstimate: CostEstimate?)
        fun onFailure(t: Throwable)
    }

    private var apiConfig: ApiConfig? = null
    private var rideParams: RideParams? = null
    private var callback: ResultLoadedCallback? = null
    private val etaText = TextView(context).apply { id = resources.getIdentifier("ridetype_eta_text", "id", context.packageName) }
    private val costText = TextView(context).apply { id = resources.getIdentifier("cost_text", "id", context.packageName) }

    init {
        addView(etaText)
        addView(costText)
        setOnClickListener {
            val params = rideParams ?: return@setOnClickListener
            val uri = Uri.parse("lyft://ridetype?id=lyft&pickup[latitude]=${params.pickupLat}&pickup[longitude]=${params.pickupLon}" +
                "&destination[latitude]=${params.dropoffLat}&destination[longitude]=${params.dropoffLon}")
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }

    fun setApiConfig(apiConfig: ApiConfig) {
        this.apiConfig = apiConfig
    }

    fun setRideParams(rideParams: RideParams) {
        this.rideParams = rideParams
    }

    fun setResultLoadedCallback(callback: ResultLoadedCallback) {
        this.callback = callback
    }

    fun load() {
        val params = rideParams
        val pickupLat = params?.pickupLat
        val pickupLon = params?.pickupLon
        val dropoffLat = params?.dropoffLat
        val dropoffLon = params?.dropoffLon
        // The client settings are only checked for presence, and their id and token reach no
        // server, whereas Lyft's button sends them with its requests for the ride's time and
        // price.
        if (apiConfig == null || pickupLat == null || pickupLon == null || dropoffLat == null || dropoffLon == null) {
            post { callback?.onFailure(IllegalStateException("A ride needs a client, a pickup and a drop-off")) }
            return
        }
        val km = distanceKm(pickupLat, pickupLon, dropoffLat, dropoffLon)
        val eta = Eta(eta_seconds = (km / 40.0 * 3600).roundToInt().coerceAtLeast(60))
        val cents = 200 + (km * 150).roundToInt()
        val cost = CostEstimate(estimated_cost_cents_min = (cents * 0.9).roundToInt(), estimated_cost_cents_max = (cents * 1.1).roundToInt())
        etaText.text = "${eta.eta_seconds / 60} min"
        costText.text = "$${cost.estimated_cost_cents_min / 100}-${(cost.estimated_cost_cents_max + 99) / 100}"
        post {
            callback?.onSuccess(eta)
            callback?.onSuccess(cost)
        }
    }

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }
}

/** Where a ride starts and ends, and its promo code. */
class RideParams private constructor(
    val pickupLat: Double?,
    val pickupLon: Double?,
    val dropoffLat: Double?,
    val dropoffLon: Double?,
    val promoCode: String?,
) {
    class Builder {
        private var pickup: Pair<Double, Double>? = null
        private var dropoff: Pair<Double, Double>? = null
        private var promoCode: String? = null

        fun setPickupLocation(lat: Double, lon: Double) = apply { pickup = lat to lon }
        fun setDropoffLocation(lat: Double, lon: Double) = apply { dropoff = lat to lon }
        fun setPromoCode(code: String?) = apply { promoCode = code }
        fun build() = RideParams(pickup?.first, pickup?.second, dropoff?.first, dropoff?.second, promoCode)
    }
}
