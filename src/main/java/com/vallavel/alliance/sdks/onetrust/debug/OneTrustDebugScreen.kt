/*
 * Hosts the debug fragment in a single-pane toolbar activity and shows a title-only toolbar.
 */
package com.vallavel.alliance.sdks.onetrust.debug

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class OneTrustDebugScreen : SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment = OneTrustDebugFragment.create()

    override fun setupToolbar() {
        // The base setup runs first, then the state and title are applied.
        super.setupToolbar()

        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("OneTrust Debug")
    }

}
