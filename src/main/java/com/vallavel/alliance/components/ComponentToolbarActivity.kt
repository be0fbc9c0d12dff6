package com.vallavel.alliance.components

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * A screen that shows one component: its lookup key is the intent's "lookup_key", else the
 * activity's manifest meta-data "component_key". The pane is the fragment FragmentProvider makes
 * for that key from the intent's extras; the toolbar shows the extras' "name", else the
 * component's tracking name.
 */
abstract class ComponentToolbarActivity : SinglePaneToolbarActivity() {

    /**
     * Read on each access, so a replaced intent is seen. The intent's key wins; the manifest
     * meta-data is used only when the intent has none.
     */
    val componentLookupKey: String?
        get() = intent?.getStringExtra("lookup_key") ?: packageManager
            .getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData?.getString("component_key")

    val component: Component? get() = ComponentProvider.component(componentLookupKey)

    /**
     * With no key the pane is an empty AllianceFragment. With no intent extras the fragment gets
     * an empty Bundle.
     */
    override fun onCreatePane(): Fragment =
        componentLookupKey?.let { FragmentProvider.get(this).createFragment(it, intent?.extras ?: Bundle()) }
            ?: AllianceFragment()

    override fun setupToolbar() {
        super.setupToolbar()
        // An empty "name" counts as absent. With no title at all, the toolbar keeps the state
        // super.setupToolbar left.
        val title = intent?.getStringExtra("name")?.takeIf { it.isNotEmpty() } ?: component?.trackingName
        if (title != null) {
            setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
            setupToolbarTitle(title)
        }
    }
}
