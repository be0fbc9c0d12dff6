/*
 * Factory that builds UpdatePayoutFor1099Api by taking an ApiFactoryFactory from its Provider on
 * each get and passing it, with the module it holds, to the module's provides method. create only
 * wraps the two arguments, and this class keeps no result, so any scoping belongs to the component
 * that holds the factory.
 */
package com.galrotro.android.payoutverify.feature

import com.galrotro.android.payoutverify.data.UpdatePayoutFor1099Api
import com.galrotro.api.contract.ApiFactoryFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class PayoutVerifyModule_ProvidesPayoutVerifyUpdateApiFactory(
  private val module: PayoutVerifyModule,
  private val factory: Provider<ApiFactoryFactory>,
) : Factory<UpdatePayoutFor1099Api> {
  public override fun get(): UpdatePayoutFor1099Api =
      providesPayoutVerifyUpdateApi(module, factory.get())

  public companion object {
    @JvmStatic
    public fun create(module: PayoutVerifyModule, factory: Provider<ApiFactoryFactory>):
        PayoutVerifyModule_ProvidesPayoutVerifyUpdateApiFactory =
        PayoutVerifyModule_ProvidesPayoutVerifyUpdateApiFactory(module, factory)

    // Throws with the given message if the module method returns null.
    @JvmStatic
    public fun providesPayoutVerifyUpdateApi(module: PayoutVerifyModule, factory: ApiFactoryFactory):
        UpdatePayoutFor1099Api =
        Preconditions.checkNotNull(module.providesPayoutVerifyUpdateApi(factory),
        "Cannot return null from a non-@Nullable @Provides method")
  }
}
