package com.galrotro.android.dayofevent.mytickets

/**
 * Injects the My tickets fragment.
 */
internal interface MyTicketsBuzzfeedFragmentComponent {
    fun inject(fragment: MyTicketsBuzzfeedFragment)
}

/**
 * What the host of the My tickets fragment offers the fragment to make its component from.
 */
internal interface MyTicketsBuzzfeedFragmentComponentProvider {
    fun newMyTicketsBuzzfeedFragmentComponent(): MyTicketsBuzzfeedFragmentComponent
}
