package com.vallavel.alliance.constants

/** The ticketing services the app can sign the user in to. */
enum class TicketingProvider {
    /**
     * The only value, so every ticketing sign-in goes through this provider.
     */
    GALROTRO
}
