/*
 * Each provider method hands sdkComponent to the screen's own factory or builder when asked.
 * Payout verification instead goes through one PayoutVerifyComponents built on first use and kept,
 * and GenericListFragment's injector is delegated to one GenericListComponent created with this
 * object. SdkComponentManager.init makes one of these per init and registers it under the card
 * form's and payout methods' provider class names, which is how those two screens find it.
 */
package com.galrotro.android.sdk.ui.component

import com.galrotro.android.dayofevent.eventtickets.EventTicketsFragmentComponentProvider
import com.galrotro.android.dayofevent.eventtickets.EventTicketsGraph
import com.galrotro.android.dayofevent.mytickets.MyTicketsBuzzfeedFragmentComponentProvider
import com.galrotro.android.dayofevent.mytickets.MyTicketsComponent
import com.galrotro.android.dayofevent.ticketsale.TicketSaleComponent
import com.galrotro.android.dayofevent.ticketsale.TicketSaleFragmentComponentProvider
import com.galrotro.android.dayofevent.ticketscarousel.TicketsCarouselComponent
import com.galrotro.android.dayofevent.ticketscarousel.TicketsCarouselFragmentComponentProvider
import com.galrotro.android.dayofevent.widgets.genericlist.fragment.GenericListComponent
import com.galrotro.android.dayofevent.widgets.genericlist.fragment.GenericListFragment
import com.galrotro.android.dayofevent.transfer.accept.TransferAcceptFragmentComponent
import com.galrotro.android.dayofevent.transfer.accept.TransferAcceptFragmentComponentProvider
import com.galrotro.android.payoutverify.feature.PayoutVerifyComponents
import com.galrotro.android.payoutverify.feature.PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent
import com.galrotro.android.payoutverify.feature.PayoutVerifyFragment_ComponentProvider
import com.galrotro.android.payoutverify.feature.PayoutVerifyFragment_Module
import com.galrotro.anvil.feature.FeatureComponentProvider
import com.galrotro.anvil.feature.FragmentFeatureProvider
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.android.payoutmethods.PayoutMethodsComponent
import com.galrotro.android.sdk.ui.dagger.subcomponent.payment.SdkPaymentMethodsAddEditFragmentComponent
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsAddEditFragment.SdkPaymentMethodsAddEditFragmentComponentProvider

/**
 * The SDK's UI-level component ([SdkUiScope]): what the SDK's screens' components are made from,
 * handed to [com.galrotro.android.ui.BaseGalroTroFragment.generateFragmentComponent] when the host
 * activity offers no component of its own.
 *
 * Written by hand, like [SdkComponent]: each screen's `*ComponentProvider` interface (what Anvil's
 * merge would add to the generated component) goes among this class's supertypes, implemented by
 * making that screen's component from [sdkComponent]'s provisions.
 */
class SdkUiComponent internal constructor(val sdkComponent: SdkComponent) :
    MyTicketsBuzzfeedFragmentComponentProvider,
    TransferAcceptFragmentComponentProvider,
    TicketSaleFragmentComponentProvider,
    TicketsCarouselFragmentComponentProvider,
    EventTicketsFragmentComponentProvider,
    FeatureComponentProvider,
    PayoutVerifyFragment_ComponentProvider,
    PayoutVerifyDagger_FeatureDependencyGraphComponent_ProviderComponent,
    SdkPaymentMethodsAddEditFragmentComponentProvider,
    PayoutMethodsComponent.ComponentProvider,
    GenericListFragment.Companion.Injector by GenericListComponent(sdkComponent) {

    /**
     * Called each time the my-tickets fragment's component is requested; nothing is cached here.
     */
    override fun newMyTicketsBuzzfeedFragmentComponent() = MyTicketsComponent.newFragmentComponent(sdkComponent)

    /**
     * Returns a builder seeded with sdkComponent; the caller finishes building the component.
     */
    override fun transferAcceptFragmentComponentBuilder() = TransferAcceptFragmentComponent.Builder(sdkComponent)

    /**
     * TicketSaleComponent.of is called again on every request, as is TicketsCarouselComponent.of
     * below.
     */
    override fun newTicketSaleFragmentComponent() = TicketSaleComponent.of(sdkComponent).newFragmentComponent()

    override fun newTicketsCarouselFragmentComponent() = TicketsCarouselComponent.of(sdkComponent).newFragmentComponent()

    /**
     * Like the transfer screen, answers a builder rather than a finished component.
     */
    override fun eventTicketsFragmentComponentBuilder() = EventTicketsGraph.Builder(sdkComponent)

    /**
     * Gets this as well as sdkComponent. lazy defers building until the first provider call, after
     * construction has finished. The default lazy mode is synchronized, so concurrent first calls
     * build it only once.
     */
    private val payoutVerify by lazy { PayoutVerifyComponents(sdkComponent, this) }

    /**
     * This and the dependency graph below come from the same PayoutVerifyComponents instance.
     */
    override fun providePayoutVerifyFragment_Component() = payoutVerify.fragmentComponent()

    override fun providePayoutVerifyDagger_FeatureDependencyGraphComponent() = payoutVerify.dependencyGraph()

    /** The features' fragments this graph makes (the set "FragmentProviderMapQualifier"), by class name. */
    val fragmentProviders: Map<String, FragmentFeatureProvider<*, *, *>> by lazy {
        // associateBy keys each provider by its name; with this single provider the map has one
        // entry, and equal names would keep the last.
        setOf(PayoutVerifyFragment_Module.providePayoutVerifyFragmentFragmentProvider()).associateBy { it.name }
    }

    /**
     * This is a constructor call, so each request gets a new component; the same holds for
     * PayoutMethodsComponent below.
     */
    override fun provideSdkPaymentMethodsAddEditFragmentComponent() = SdkPaymentMethodsAddEditFragmentComponent(sdkComponent)

    override fun providePayoutMethodsComponent() = PayoutMethodsComponent(sdkComponent)
}
