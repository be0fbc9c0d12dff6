package com.galrotro.venue.commerce.domain.presentation

import com.galrotro.domain.common.model.venue.commerce.Session
import com.galrotro.domain.common.model.venue.commerce.UserAuthorization

/**
 * The venue-commerce (CyneTor) presentation: the messages that start a user's session at the venue,
 * and the props that tell how far it got.
 */
object VenueCommercePresentation {

    /** Where in the venue's commerce a session opens. */
    enum class Directive { WALLET, ORDERS, SCAN_AND_PAY, MERCHANDISE, FOOD_AND_BEVERAGE, DRINKS, EXPERIENCE, QR_CODE }

    sealed class Message {
        sealed class Public : Message() {
            data class InitializeUserSession(
                val sessionTrigger: SessionTrigger,
                val directive: Directive,
                val session: Session,
                val auth: UserAuthorization,
            ) : Public() {
                /**
                 * Only the Rally widget starts a session.
                 */
                enum class SessionTrigger { RALLY_WIDGET }
            }
        }
    }

    /**
     * The props carry only how far the session start got.
     */
    data class Props(val sessionInitializationProgress: Model.Progress)

    object Model {
        /**
         * After a successful start the progress returns to NotStarted, not to a finished state.
         */
        sealed class Progress {
            object NotStarted : Progress()
            object Started : Progress()
            data class Failed(val error: Throwable) : Progress()
        }
    }
}
