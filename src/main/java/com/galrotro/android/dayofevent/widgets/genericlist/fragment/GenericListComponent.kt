/*
 * Supplies GenericListFragment's dependencies by setting its fields directly in inject. It builds
 * them from the SdkComponent it is given and from objects it creates itself. The tracking object,
 * image loader and analytics stub are made once per component and are shared by every fragment it
 * injects. A new redirector and custom tab controller are created on each inject call.
 */
package com.galrotro.android.dayofevent.widgets.genericlist.fragment

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.authorized_redirector.AuthenticatedRedirector
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentViewInjector
import com.galrotro.android.dayofevent.tracking.DayOfEventTracking
import com.galrotro.android.dayofevent.widgets.genericlist.GenericContentAnalytics
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.utilities.chrome.CustomTabsController
import com.galrotro.domain.common.model.content.GenericContent

/**
 * The generic list sheet's graph, written by hand like the SDK's: its links open in a custom tab,
 * its analytics record nothing (the SDK has no analytics backend).
 */
class GenericListComponent(private val sdk: SdkComponent) : GenericListFragment.Companion.Injector {
    private val tracking = DayOfEventTracking()
    private val imageLoader = SgImageLoader()

    /**
     * Every callback returns Unit and does nothing, so any event the fragment reports here is
     * dropped.
     */
    private val analytics = object : GenericContentAnalytics {
        override fun onShown(it: EpoxyModel<*>, eventId: String?) = Unit
        override fun onClickGenericContent(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?) = Unit
        override fun onClickGenericListViewMore(contentContext: GenericContentContext) = Unit
        override fun onGenericListBottomSheetDismiss(contentContext: GenericContentContext) = Unit
    }

    override fun inject(fragment: GenericListFragment) {
        // This runs on every inject call and always passes this component's one image loader.
        GalroTroDaggerUtils.registerViewComponent(GenericContentViewInjector.COMPONENT_NAME, GenericContentViewInjector.of(imageLoader))
        fragment.dayOfEventTracking = tracking
        fragment.rxSchedulerFactory = sdk.rxSchedulerFactory2()
        fragment.authenticatedRedirector = AuthenticatedRedirector(sdk.context())
        fragment.customTabController = CustomTabsController()
        fragment.analytics = analytics
    }
}
