/*
 * Supplies an EventTicketsPresenter to dependency injection as a Dagger Factory. The constructor
 * or create stores one module and twenty-one Providers. Each get() resolves every Provider once,
 * in the order of the presenter's parameters, and passes the values to the static
 * providePresenter. That method delegates to the module's providePresenter and rejects a null
 * result. Nothing is cached here, so how many presenters exist depends on the module and on how
 * often get() is called.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp;

import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.contract.NetworkStatusService;
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics;
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellControllerImpl;
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryPreferences;
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepository;
import com.galrotro.android.dayofevent.repository.eventtickets.GooglePayPassesRepository;
import com.galrotro.android.dayofevent.repository.pdf.PdfRepository;
import com.galrotro.android.dayofevent.repository.widgets.WidgetsRepository;
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator;
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper;
import com.galrotro.android.dayofevent.widgets.weather.WeatherAttribution;
import com.galrotro.android.location.controller.LegacyLocationController;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;
import com.galrotro.android.sdk.sale.MarketplaceController;
import com.galrotro.venue.commerce.domain.boundary.CyneTorAvailabilityResponseMapper;
import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation.Message;
import com.galrotro.venue.commerce.domain.presentation.VenueCommercePresentation.Props;
import com.galrotro.venue.commerce.domain.presentation.mvi.MessageDispatcher;
import com.galrotro.venue.commerce.domain.presentation.mvi.PropsObservableFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so no dependency is resolved until get() runs, and each
 * get() asks every provider again.
 */
public final class EventTicketsMvpModule_ProvidePresenterFactory implements Factory<EventTicketsPresenter> {
  /**
   * The module whose providePresenter builds the presenter; every call goes to this one instance,
   * so any state it keeps is shared by all presenters made through this factory.
   */
  private final EventTicketsMvpModule module;

  /**
   * The twenty-one Provider fields match the constructor, create and providePresenter parameters
   * one-to-one and in the same order. Adding a dependency means adding it at the matching position
   * in every one of those lists and in the call inside get().
   */
  private final Provider<EventTicketsRepository> eventTicketsRepositoryProvider;

  private final Provider<EventTicketsAnalytics> eventTicketAnalyticsProvider;

  private final Provider<PdfRepository> pdfRepositoryProvider;

  private final Provider<WidgetsRepository> widgetsRepositoryProvider;

  private final Provider<DayOfEventNavigator> dayOfEventNavigatorProvider;

  /**
   * Typed to the concrete EventTicketsTransferSellControllerImpl, so the injection graph must bind
   * that exact class.
   */
  private final Provider<EventTicketsTransferSellControllerImpl> transferSellControllerProvider;

  private final Provider<MarketplaceController> marketplaceControllerProvider;

  private final Provider<GooglePayPassesRepository> googlePayPassesRepositoryProvider;

  private final Provider<LegacyLocationController> locationControllerProvider;

  /**
   * Both venue-commerce providers are parameterized on the Message and Props types nested in
   * VenueCommercePresentation, so a dispatcher or props factory for other types does not satisfy
   * them.
   */
  private final Provider<MessageDispatcher<Message>> venueCommerceMessageDispatcherProvider;

  private final Provider<PropsObservableFactory<Props>> venueCommercePropsFactoryProvider;

  private final Provider<NetworkStatusService> networkStatusServiceProvider;

  private final Provider<WeatherAttribution> weatherAttributionProvider;

  private final Provider<ScheduleBrightnessHelper> scheduleBrightnessHelperProvider;

  private final Provider<CyneTorAvailabilityResponseMapper> cyneTorAvailabilityResponseMapperProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  /**
   * Supplies DayOfEventRepositoryPreferences, which is handed to the module as the viewedTickets
   * argument.
   */
  private final Provider<DayOfEventRepositoryPreferences> viewedTicketsProvider;

  /**
   * A plain RxJava 2 Scheduler, separate from the RxSchedulerFactory2 above; the module receives
   * both.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * The only String dependency; its value is resolved when get() runs and is passed through as
   * clientId without any check here.
   */
  private final Provider<String> clientIdProvider;

  /**
   * Only stores references and invokes no provider, so building the factory does not depend on any
   * dependency being resolvable yet.
   */
  public EventTicketsMvpModule_ProvidePresenterFactory(EventTicketsMvpModule module,
      Provider<EventTicketsRepository> eventTicketsRepositoryProvider,
      Provider<EventTicketsAnalytics> eventTicketAnalyticsProvider,
      Provider<PdfRepository> pdfRepositoryProvider,
      Provider<WidgetsRepository> widgetsRepositoryProvider,
      Provider<DayOfEventNavigator> dayOfEventNavigatorProvider,
      Provider<EventTicketsTransferSellControllerImpl> transferSellControllerProvider,
      Provider<MarketplaceController> marketplaceControllerProvider,
      Provider<GooglePayPassesRepository> googlePayPassesRepositoryProvider,
      Provider<LegacyLocationController> locationControllerProvider,
      Provider<MessageDispatcher<Message>> venueCommerceMessageDispatcherProvider,
      Provider<PropsObservableFactory<Props>> venueCommercePropsFactoryProvider,
      Provider<NetworkStatusService> networkStatusServiceProvider,
      Provider<WeatherAttribution> weatherAttributionProvider,
      Provider<ScheduleBrightnessHelper> scheduleBrightnessHelperProvider,
      Provider<CyneTorAvailabilityResponseMapper> cyneTorAvailabilityResponseMapperProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Logger> loggerProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<DayOfEventRepositoryPreferences> viewedTicketsProvider,
      Provider<Scheduler> schedulerProvider, Provider<String> clientIdProvider) {
    // Plain assignments with no null checks; a null provider would only surface as a
    // NullPointerException when get() calls it.
    this.module = module;
    this.eventTicketsRepositoryProvider = eventTicketsRepositoryProvider;
    this.eventTicketAnalyticsProvider = eventTicketAnalyticsProvider;
    this.pdfRepositoryProvider = pdfRepositoryProvider;
    this.widgetsRepositoryProvider = widgetsRepositoryProvider;
    this.dayOfEventNavigatorProvider = dayOfEventNavigatorProvider;
    this.transferSellControllerProvider = transferSellControllerProvider;
    this.marketplaceControllerProvider = marketplaceControllerProvider;
    this.googlePayPassesRepositoryProvider = googlePayPassesRepositoryProvider;
    this.locationControllerProvider = locationControllerProvider;
    this.venueCommerceMessageDispatcherProvider = venueCommerceMessageDispatcherProvider;
    this.venueCommercePropsFactoryProvider = venueCommercePropsFactoryProvider;
    this.networkStatusServiceProvider = networkStatusServiceProvider;
    this.weatherAttributionProvider = weatherAttributionProvider;
    this.scheduleBrightnessHelperProvider = scheduleBrightnessHelperProvider;
    this.cyneTorAvailabilityResponseMapperProvider = cyneTorAvailabilityResponseMapperProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggerProvider = loggerProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.viewedTicketsProvider = viewedTicketsProvider;
    this.schedulerProvider = schedulerProvider;
    this.clientIdProvider = clientIdProvider;
  }

  /**
   * Each call resolves all twenty-one providers and calls the module once, returning what the
   * module returns after the null check; two calls mean two module invocations.
   */
  @Override
  public EventTicketsPresenter get() {
    // Arguments are evaluated left to right, so the providers are queried in this order. If one
    // throws, the later ones are not called and no presenter is built.
    return providePresenter(module, eventTicketsRepositoryProvider.get(), eventTicketAnalyticsProvider.get(), pdfRepositoryProvider.get(), widgetsRepositoryProvider.get(), dayOfEventNavigatorProvider.get(), transferSellControllerProvider.get(), marketplaceControllerProvider.get(), googlePayPassesRepositoryProvider.get(), locationControllerProvider.get(), venueCommerceMessageDispatcherProvider.get(), venueCommercePropsFactoryProvider.get(), networkStatusServiceProvider.get(), weatherAttributionProvider.get(), scheduleBrightnessHelperProvider.get(), cyneTorAvailabilityResponseMapperProvider.get(), crashReporterProvider.get(), loggerProvider.get(), rxSchedulerFactoryProvider.get(), viewedTicketsProvider.get(), schedulerProvider.get(), clientIdProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static EventTicketsMvpModule_ProvidePresenterFactory create(
      EventTicketsMvpModule module,
      Provider<EventTicketsRepository> eventTicketsRepositoryProvider,
      Provider<EventTicketsAnalytics> eventTicketAnalyticsProvider,
      Provider<PdfRepository> pdfRepositoryProvider,
      Provider<WidgetsRepository> widgetsRepositoryProvider,
      Provider<DayOfEventNavigator> dayOfEventNavigatorProvider,
      Provider<EventTicketsTransferSellControllerImpl> transferSellControllerProvider,
      Provider<MarketplaceController> marketplaceControllerProvider,
      Provider<GooglePayPassesRepository> googlePayPassesRepositoryProvider,
      Provider<LegacyLocationController> locationControllerProvider,
      Provider<MessageDispatcher<Message>> venueCommerceMessageDispatcherProvider,
      Provider<PropsObservableFactory<Props>> venueCommercePropsFactoryProvider,
      Provider<NetworkStatusService> networkStatusServiceProvider,
      Provider<WeatherAttribution> weatherAttributionProvider,
      Provider<ScheduleBrightnessHelper> scheduleBrightnessHelperProvider,
      Provider<CyneTorAvailabilityResponseMapper> cyneTorAvailabilityResponseMapperProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Logger> loggerProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<DayOfEventRepositoryPreferences> viewedTicketsProvider,
      Provider<Scheduler> schedulerProvider, Provider<String> clientIdProvider) {
    // Passes every argument straight through, so create and the constructor give identical
    // factories.
    return new EventTicketsMvpModule_ProvidePresenterFactory(module, eventTicketsRepositoryProvider, eventTicketAnalyticsProvider, pdfRepositoryProvider, widgetsRepositoryProvider, dayOfEventNavigatorProvider, transferSellControllerProvider, marketplaceControllerProvider, googlePayPassesRepositoryProvider, locationControllerProvider, venueCommerceMessageDispatcherProvider, venueCommercePropsFactoryProvider, networkStatusServiceProvider, weatherAttributionProvider, scheduleBrightnessHelperProvider, cyneTorAvailabilityResponseMapperProvider, crashReporterProvider, loggerProvider, rxSchedulerFactoryProvider, viewedTicketsProvider, schedulerProvider, clientIdProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the presenter through the module
   * without creating a factory or any providers.
   */
  public static EventTicketsPresenter providePresenter(EventTicketsMvpModule module,
      EventTicketsRepository eventTicketsRepository, EventTicketsAnalytics eventTicketAnalytics,
      PdfRepository pdfRepository, WidgetsRepository widgetsRepository,
      DayOfEventNavigator dayOfEventNavigator,
      EventTicketsTransferSellControllerImpl transferSellController,
      MarketplaceController marketplaceController,
      GooglePayPassesRepository googlePayPassesRepository,
      LegacyLocationController locationController,
      MessageDispatcher<Message> venueCommerceMessageDispatcher,
      PropsObservableFactory<Props> venueCommercePropsFactory,
      NetworkStatusService networkStatusService, WeatherAttribution weatherAttribution,
      ScheduleBrightnessHelper scheduleBrightnessHelper,
      CyneTorAvailabilityResponseMapper cyneTorAvailabilityResponseMapper,
      CrashReporter crashReporter, Logger logger, RxSchedulerFactory2 rxSchedulerFactory,
      DayOfEventRepositoryPreferences viewedTickets, Scheduler scheduler, String clientId) {
    // checkNotNullFromProvides throws a NullPointerException if module.providePresenter returns
    // null, so neither this method nor get() ever returns null.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(eventTicketsRepository, eventTicketAnalytics, pdfRepository, widgetsRepository, dayOfEventNavigator, transferSellController, marketplaceController, googlePayPassesRepository, locationController, venueCommerceMessageDispatcher, venueCommercePropsFactory, networkStatusService, weatherAttribution, scheduleBrightnessHelper, cyneTorAvailabilityResponseMapper, crashReporter, logger, rxSchedulerFactory, viewedTickets, scheduler, clientId));
  }
}
