/*
 * Shows the Rover inbox in a titled toolbar screen and asks the Rover provider to mark every
 * message read when the screen stops.
 */
package com.vallavel.alliance.sdks.rover.ui

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

class NotificationCenterActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): AllianceFragment {
        // The toolbar state and title are set here, before the fragment is created, because the
        // base class asks for the pane through this method.
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle(LanguageProvider.getString("inbox"))
        return NotificationCenterFragment.create()
    }

    // when they exit, mark all as read
    override fun onStop() {
        // onStop also runs when another screen covers this one or the app goes to the background,
        // so messages get marked read then as well; with no Rover provider nothing happens.
        super.onStop()
        val provider = ProviderManager.getSdkProvider("rover") as? RoverProvider
        provider?.markAllMessagesAsRead()
    }
}
