/*
 * Supplies placeholder implementations of SdkAnalytics and TransferClient, so classes that depend
 * on them can be built without real behaviour.
 */
package com.galrotro.android.sdk.dagger.modules

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsEventTicketPointerData
import com.galrotro.android.sdk.analytics.SdkAnalytics
import com.galrotro.android.sdk.transfer.TransferClient

import dagger.Module
import dagger.Provides

@Module
class DummyModule {

  @Provides
  internal fun provideSdkAnalytics(): SdkAnalytics {
    // Each call returns a new object, and its only override discards the ticket data.
    return object : SdkAnalytics {
      override fun onEventWithoutVenue(myTicketsEventTicketPointerData: MyTicketsEventTicketPointerData) {
        // No-op
      }
    }
  }

  @Provides
  fun provideTransferClient(): TransferClient {
    // This compiles only if TransferClient has no abstract members, because the object overrides
    // nothing.
    return object : TransferClient {}
  }
}
