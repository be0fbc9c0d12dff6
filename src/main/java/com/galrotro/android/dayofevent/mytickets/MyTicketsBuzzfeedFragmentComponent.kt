package com.galrotro.android.dayofevent.mytickets

/**
 * Injects the My tickets fragment. A class, so that its member can stay internal like the
 * fragment while the SDK's public UI component hands it out.
 */
abstract class MyTicketsBuzzfeedFragmentComponent {
    /**
     * Fills in the fragment's members, so it must run before the fragment reads any of them.
     */
    internal abstract fun inject(fragment: MyTicketsBuzzfeedFragment)
}

/**
 * What the host of the My tickets fragment offers the fragment to make its component from.
 */
interface MyTicketsBuzzfeedFragmentComponentProvider {
    fun newMyTicketsBuzzfeedFragmentComponent(): MyTicketsBuzzfeedFragmentComponent
}
