/*
 * Shows a Lyft ride offer in the directions widget: a header, a description, an image, and either
 * a "get a ride" prompt or price and ETA texts. setData either draws a cost and ETA it is given
 * or, when hasLoaded is false, configures the SDK's LyftButton through loadLyftData and starts a
 * fetch. The button's callbacks push Option values into two relays. While the view is attached,
 * these are zipped into pairs for the Listener. The last drawn texts are kept so that drawing the
 * same values again leaves the text views untouched.
 */
package com.galrotro.android.dayofevent.widgets.directions.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import arrow.core.None
import arrow.core.Option
import arrow.core.toOption
import com.jakewharton.rxrelay2.BehaviorRelay
import com.lyft.lyftbutton.LyftButton
import com.lyft.lyftbutton.RideParams
import com.lyft.networking.ApiConfig
import com.lyft.networking.apiObjects.CostEstimate
import com.lyft.networking.apiObjects.Eta
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.directions.R
import com.galrotro.android.dayofevent.widgets.directions.databinding.SgMapWidgetLyftViewBinding
import com.galrotro.android.dayofevent.widgets.directions.getViewInjector
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.loadBlankSafe
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.domain.common.model.LatLonLocation
import com.galrotro.domain.common.model.hasLatLon
import com.galrotro.kotlin.extensions.isNotNullOrBlank
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.ViewScopeProvider
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject

class MapWidgetLyftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks to the widget's owner, for finished Lyft data and for taps on the visible button.
     */
    interface Listener {
        fun onLyftDataLoaded(
            costEstimate: LyftCostEstimate? = null,
            eta: LyftEta? = null
        )

        fun onClickLyft()
    }

    /**
     * Each relay keeps its latest value, so a pair that was pushed before the view attached is
     * still delivered once the subscription starts; None stands for "no usable value".
     */
    private val costRelay = BehaviorRelay.create<Option<LyftCostEstimate>>()
    private val etaRelay = BehaviorRelay.create<Option<LyftEta>>()

    val binding: SgMapWidgetLyftViewBinding

    init {
        // Starts in the prompt-only state until a cost and ETA arrive through setData.
        binding = SgMapWidgetLyftViewBinding.inflate(layoutInflater(), this)

        binding.getARideText.isVisible = true
        binding.priceText.isVisible = false
        binding.timeEstimate.isVisible = false

        // The layout editor has no injector, so imageLoader stays unset in edit mode.
        if (!isInEditMode) {
            context.getViewInjector().inject(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // zip pairs the nth cost with the nth ETA, so the listener fires once per completed round
        // of both callbacks. For example, if the cost text is present but eta_seconds is 0, the
        // listener gets a cost and a null eta. The subscription is disposed by the view's scope
        // when the view detaches.
        Observables.zip(costRelay, etaRelay)
            .`as`(
                AutoDispose.autoDisposable(
                    ViewScopeProvider.from(this)
                )
            )
            .subscribe { (cost, eta) ->
                listener?.onLyftDataLoaded(
                    costEstimate = cost.orNull(),
                    eta = eta.orNull()
                )
            }
    }

    /**
     * Texts from the last time both values were shown, compared to skip reassigning identical
     * text.
     */
    var previousCostText: CharSequence? = null
    var previousEtaText: CharSequence? = null

    @Inject
    lateinit var imageLoader: SgImageLoader

    /**
     * Set the data; if hasLoaded is false, the Lyft data is loaded first.
     *
     * If costEstimate and eta are not null, we render them, otherwise we hide them and show only the "get a ride" text.
     */
    fun setData(
        hasLoaded: Boolean,
        costEstimate: LyftCostEstimate?,
        eta: LyftEta?,
        lyft: WidgetsResponse.Widget.Directions.Data.Lyft,
        location: LatLonLocation?,
        listener: Listener?
    ) {
        // Stored so the zipped subscription reports to the same listener passed here.
        this.listener = listener

        if (hasLoaded) {
            // Both values must be present, so a cost with no ETA still shows only the prompt.
            if (costEstimate == null || eta == null) {
                // if either is not available, don't show either
                showGetARideOnly()
            } else {
                // only swap text when it changed
                if (eta.text != previousEtaText) {
                    binding.timeEstimate.text = eta.text
                }
                if (costEstimate.text != previousCostText) {
                    binding.priceText.text = costEstimate.text
                }

                binding.getARideText.isVisible = false
                binding.timeEstimate.isVisible = true
                binding.priceText.isVisible = true
                // Recorded only after both texts are shown; the prompt-only branch leaves the old
                // values, so the same texts coming back later are not reassigned.
                previousCostText = costEstimate.text
                previousEtaText = eta.text
            }
        } else {
            loadLyftData(lyft, location)
        }

        // The visible button forwards taps to the SDK button, which runs its own ride action after
        // the listener is told.
        binding.sgButtonLyft.setOnClickListener {
            listener?.onClickLyft()
            binding.buttonLyft.performClick()
        }

        binding.textHeader.setTextOrGoneIfEmpty(lyft.header)
        binding.textDescription.setTextOrGoneIfEmpty(lyft.description)

        // Reads imageLoader, which is set only by injection.
        binding.imageLyft.loadBlankSafe(imageLoader, lyft.image?.value?.url)
        binding.imageLyft.contentDescription = lyft.image?.value?.accessibilityText
    }

    fun loadLyftData(
        lyft: WidgetsResponse.Widget.Directions.Data.Lyft,
        location: LatLonLocation?
    ) {
        val clientId = lyft.clientId
        val clientToken = lyft.token

        // Without both credentials nothing is fetched, no relay receives a value, and the listener
        // is not called.
        if (clientId == null || clientToken == null) {
            showGetARideOnly()
            return
        }

        val apiConfig = ApiConfig.Builder()
            .setClientId(clientId)
            .setClientToken(clientToken)
            .build()

        val rideParamsBuilder = RideParams.Builder()
        // Pickup is set only when the location has coordinates; otherwise the builder is left
        // without a pickup.
        if (location != null && location.hasLatLon()) {
            rideParamsBuilder.setPickupLocation(location.lat, location.lon)
        }

        lyft.location?.coordinates?.let { dropoff ->
            rideParamsBuilder.setDropoffLocation(dropoff.lat, dropoff.lon)
        }

        // A null or blank coupon adds no promo code.
        if (lyft.coupon.isNotNullOrBlank()) {
            rideParamsBuilder.setPromoCode(lyft.coupon)
        }

        val rideParams = rideParamsBuilder.build()

        binding.buttonLyft.setApiConfig(apiConfig)
        binding.buttonLyft.setRideParams(rideParams)
        // The displayed strings are taken from the SDK button's own text views, not built from the
        // raw numbers.
        binding.buttonLyft.setResultLoadedCallback(object : LyftButton.ResultLoadedCallback {
            override fun onSuccess(eta: Eta?) {
                // A null result or a zero-second ETA counts as unavailable.
                if (eta == null || eta.eta_seconds == 0) {
                    etaRelay.accept(None)
                } else {
                    binding.buttonLyft.findViewById<TextView>(R.id.ridetype_eta_text)?.text?.let {
                        etaRelay.accept(LyftEta(it).toOption())
                    }
                }
            }

            override fun onSuccess(costEstimate: CostEstimate?) {
                if (costEstimate == null || costEstimate.estimated_cost_cents_max == 0) {
                    costRelay.accept(None)
                } else {
                    // If the cost view or its text is missing, nothing is pushed to costRelay.
                    binding.buttonLyft.findViewById<TextView>(R.id.cost_text)?.text?.let {
                        costRelay.accept(LyftCostEstimate(it).toOption())
                    }
                }
            }

            // A failure marks both values unavailable, so the zip can still emit a pair.
            override fun onFailure(t: Throwable) {
                costRelay.accept(None)
                etaRelay.accept(None)
            }
        })

        // Must run after the config, params and callback are set, since the request uses them.
        binding.buttonLyft.load()
    }

    /**
     * Shows the prompt and hides both estimate texts.
     */
    private fun showGetARideOnly() {
        binding.getARideText.isVisible = true
        binding.priceText.isVisible = false
        binding.timeEstimate.isVisible = false
    }

    /**
     * Read by the zipped subscription when each pair arrives.
     */
    var listener: Listener? = null
}
