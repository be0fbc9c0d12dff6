/*
 * Produces a MarketplaceController for Dagger by feeding seven dependencies into a method of a
 * held SdkSalesModule. Each dependency arrives as a Provider stored at construction. get()
 * resolves all seven and passes them to the static provide method, which calls the module and
 * checks that the result is not null. The constructor, create() and the static method take their
 * arguments in the same fixed order, so a new dependency must go at the same position in all
 * three.
 */
package com.galrotro.android.sdk.sale;

import com.galrotro.android.contract.CoreGalroTroApi;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.contract.NetworkStatusService;
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier;
import com.galrotro.android.messaging.message.MarketplaceMessageRouter;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkSalesModule_ProvideMarketplaceController$sdk_sales_releaseFactory implements Factory<MarketplaceController> {
  /**
   * The module instance whose method builds the controller; it stays fixed for the life of this
   * factory.
   */
  private final SdkSalesModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<MarketplaceNotifier> marketplaceNotifierProvider;

  private final Provider<MarketplaceMessageRouter> messagingRouterProvider;

  private final Provider<NetworkStatusService> networkStatusProvider;

  private final Provider<RxSchedulerFactory> rxSchedulerFactoryProvider;

  private final Provider<CoreGalroTroApi> coreGalroTroApiProvider;

  /**
   * Despite its name, this provider yields a DayOfEventUpdateNotifier, which reaches the module as
   * the ticketUpdateNotifier argument.
   */
  private final Provider<DayOfEventUpdateNotifier> ticketUpdateNotifierProvider;

  public SdkSalesModule_ProvideMarketplaceController$sdk_sales_releaseFactory(
      SdkSalesModule module, Provider<Logger> loggerProvider,
      Provider<MarketplaceNotifier> marketplaceNotifierProvider,
      Provider<MarketplaceMessageRouter> messagingRouterProvider,
      Provider<NetworkStatusService> networkStatusProvider,
      Provider<RxSchedulerFactory> rxSchedulerFactoryProvider,
      Provider<CoreGalroTroApi> coreGalroTroApiProvider,
      Provider<DayOfEventUpdateNotifier> ticketUpdateNotifierProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.marketplaceNotifierProvider = marketplaceNotifierProvider;
    this.messagingRouterProvider = messagingRouterProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.coreGalroTroApiProvider = coreGalroTroApiProvider;
    this.ticketUpdateNotifierProvider = ticketUpdateNotifierProvider;
  }

  @Override
  public MarketplaceController get() {
    // Each get() calls every one of the seven providers once, in declaration order, before
    // building. An unscoped provider therefore yields new objects for each controller.
    return provideMarketplaceController$sdk_sales_release(module, loggerProvider.get(), marketplaceNotifierProvider.get(), messagingRouterProvider.get(), networkStatusProvider.get(), rxSchedulerFactoryProvider.get(), coreGalroTroApiProvider.get(), ticketUpdateNotifierProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; unlike a shared singleton, it creates a
   * new factory on each call.
   */
  public static SdkSalesModule_ProvideMarketplaceController$sdk_sales_releaseFactory create(
      SdkSalesModule module, Provider<Logger> loggerProvider,
      Provider<MarketplaceNotifier> marketplaceNotifierProvider,
      Provider<MarketplaceMessageRouter> messagingRouterProvider,
      Provider<NetworkStatusService> networkStatusProvider,
      Provider<RxSchedulerFactory> rxSchedulerFactoryProvider,
      Provider<CoreGalroTroApi> coreGalroTroApiProvider,
      Provider<DayOfEventUpdateNotifier> ticketUpdateNotifierProvider) {
    return new SdkSalesModule_ProvideMarketplaceController$sdk_sales_releaseFactory(module, loggerProvider, marketplaceNotifierProvider, messagingRouterProvider, networkStatusProvider, rxSchedulerFactoryProvider, coreGalroTroApiProvider, ticketUpdateNotifierProvider);
  }

  /**
   * Can be called without a factory, with objects that are already resolved. It does not cache, so
   * each call asks the module for a controller.
   */
  public static MarketplaceController provideMarketplaceController$sdk_sales_release(
      SdkSalesModule instance, Logger logger, MarketplaceNotifier marketplaceNotifier,
      MarketplaceMessageRouter messagingRouter, NetworkStatusService networkStatusService,
      RxSchedulerFactory rxSchedulerFactory, CoreGalroTroApi coreGalroTroApi,
      DayOfEventUpdateNotifier ticketUpdateNotifier) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarketplaceController$sdk_sales_release(logger, marketplaceNotifier, messagingRouter, networkStatusService, rxSchedulerFactory, coreGalroTroApi, ticketUpdateNotifier));
  }
}
