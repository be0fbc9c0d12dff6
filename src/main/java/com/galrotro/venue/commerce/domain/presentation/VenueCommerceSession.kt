/*
 * Turns an InitializeUserSession message into a call to the venue SDK's navigation controller,
 * which opens the screen for the message's directive. Progress is pushed to a behavior relay that
 * props maps into Props. Progress goes to Started, then back to NotStarted once the show call
 * returns, or to Failed with the exception if a RuntimeException is thrown. Because the relay
 * replays its latest value, a new subscriber to props at once gets the current progress.
 */
package com.galrotro.venue.commerce.domain.presentation

import android.content.Context
import com.cynetor.vnwebsdk.VNNavigationController
import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation.Directive
import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation.Model.Progress
import com.galrotro.venue.commerce.domain.presentation.mvi.MessageDispatcher
import com.galrotro.venue.commerce.domain.presentation.mvi.PropsObservableFactory
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * The venue-commerce presentation's store: a session's start opens the venue's web view (CyneTor's
 * navigation controller, from [context]) at the directive's screen; the props tell its progress.
 */
class VenueCommerceSession(private val context: Context) :
    MessageDispatcher<VenueCommercePresentation.Message>,
    PropsObservableFactory<VenueCommercePresentation.Props> {

    /**
     * Starts at NotStarted, so props emits before any message arrives.
     */
    private val progress = BehaviorRelay.createDefault<Progress>(Progress.NotStarted)

    override val props: Observable<VenueCommercePresentation.Props> = progress.map(VenueCommercePresentation::Props)

    override fun invoke(message: VenueCommercePresentation.Message) {
        // Any other message is dropped without a progress change.
        if (message !is VenueCommercePresentation.Message.Public.InitializeUserSession) return
        progress.accept(Progress.Started)
        try {
            when (message.directive) {
                Directive.WALLET -> VNNavigationController.showWallet(context)
                Directive.ORDERS -> VNNavigationController.showOrderHistory(context)
                Directive.SCAN_AND_PAY -> VNNavigationController.showScanAndPay(context)
                Directive.MERCHANDISE -> VNNavigationController.showMerchandise(context)
                // Food and beverage and drinks both open the same FnB screen.
                Directive.FOOD_AND_BEVERAGE, Directive.DRINKS -> VNNavigationController.showFnB(context)
                Directive.EXPERIENCE -> VNNavigationController.showExperiences(context)
                Directive.QR_CODE -> VNNavigationController.showQrCode(context)
            }
            // Observers see Started and then NotStarted, which leaves the session ready for
            // another start.
            progress.accept(Progress.NotStarted)
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught here; any other throwable propagates with progress
            // still at Started.
            progress.accept(Progress.Failed(e))
        }
    }
}
