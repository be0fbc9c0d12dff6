/*
 * Dagger members injector that fills the injectable fields of an EventTicketsFragment from
 * eighteen Providers it is given at construction. Building the injector resolves nothing. Each
 * injectMembers call asks every provider for a value with get() and writes it straight into the
 * fragment, so one injector can fill many fragment instances. The logger is set through
 * BaseGalroTroFragment_MembersInjector and the rest through the static inject methods below, each
 * of which sets one field and can also be called on its own. The fragment's fields are written
 * directly, so they must be visible to this package.
 */
package com.galrotro.android.dayofevent.eventtickets;

import android.media.MediaPlayer;

import com.galrotro.android.authorized_redirector.AuthenticatedRedirector;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.dayofevent.calendar.CalendarRouter;
import com.galrotro.android.dayofevent.calendar.CalendarSelectNotifier;
import com.galrotro.android.dayofevent.calendar.data.CalendarPreferences;
import com.galrotro.android.dayofevent.eventtickets.analytics.EventTicketsAnalytics;
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsPresenter;
import com.galrotro.android.dayofevent.repository.widgets.SnapchatDiskCache;
import com.galrotro.android.dayofevent.ticketsale.TicketSaleAnalytics;
import com.galrotro.android.dayofevent.tracking.DayOfEventTracking;
import com.galrotro.android.dayofevent.ui.util.ScheduleBrightnessHelper;
import com.galrotro.android.dayofevent.widgets.directions.MapWidgetController;
import com.galrotro.android.dayofevent.widgets.directions.location.MapWidgetLocationClient;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;
import com.galrotro.android.sensor.TranslationUpdater;
import com.galrotro.android.ui.BaseGalroTroFragment_MembersInjector;
import com.galrotro.android.utilities.chrome.CustomTabsController;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * All eighteen fields are final and set once in the constructor; the injector keeps no reference
 * to any fragment it has filled.
 */
public final class EventTicketsFragment_MembersInjector implements MembersInjector<EventTicketsFragment> {
  /**
   * Each field holds a Provider rather than a value, so the value is resolved on every
   * injectMembers call; whether get() returns a shared or a new object depends on how the binding
   * is scoped.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<EventTicketsPresenter> presenterProvider;

  private final Provider<EventTicketsAnalytics> analyticsProvider;

  private final Provider<TicketSaleAnalytics> ticketSaleAnalyticsProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider;

  private final Provider<CalendarPreferences> calendarPreferencesProvider;

  private final Provider<CalendarRouter> calendarRouterProvider;

  private final Provider<CalendarSelectNotifier> calendarSelectNotifierProvider;

  private final Provider<CustomTabsController> customTabsControllerProvider;

  private final Provider<MapWidgetController> mapWidgetControllerProvider;

  private final Provider<MapWidgetLocationClient> locationClientProvider;

  private final Provider<AuthenticatedRedirector> authenticatedRedirectorProvider;

  private final Provider<TranslationUpdater> sensorTranslationUpdaterProvider;

  private final Provider<DayOfEventTracking> dayOfEventTrackingProvider;

  private final Provider<MediaPlayer> mediaPlayerProvider;

  private final Provider<ScheduleBrightnessHelper> scheduleBrightnessHelperProvider;

  /**
   * Scheduler is a general RxJava type, so unlike the other providers its type alone does not tell
   * which scheduler it supplies; that is decided by whoever builds this injector.
   */
  private final Provider<Scheduler> epoxyTransformerSchedulerProvider;

  private final Provider<SnapchatDiskCache> snapchatDiskCacheProvider;

  /**
   * Stores the providers without calling get() on any of them, so constructing the injector
   * creates no dependencies. Arguments are not null-checked, and a null provider shows up only as
   * a NullPointerException when injectMembers reaches it.
   */
  public EventTicketsFragment_MembersInjector(Provider<Logger> loggerProvider,
      Provider<EventTicketsPresenter> presenterProvider,
      Provider<EventTicketsAnalytics> analyticsProvider,
      Provider<TicketSaleAnalytics> ticketSaleAnalyticsProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<CalendarPreferences> calendarPreferencesProvider,
      Provider<CalendarRouter> calendarRouterProvider,
      Provider<CalendarSelectNotifier> calendarSelectNotifierProvider,
      Provider<CustomTabsController> customTabsControllerProvider,
      Provider<MapWidgetController> mapWidgetControllerProvider,
      Provider<MapWidgetLocationClient> locationClientProvider,
      Provider<AuthenticatedRedirector> authenticatedRedirectorProvider,
      Provider<TranslationUpdater> sensorTranslationUpdaterProvider,
      Provider<DayOfEventTracking> dayOfEventTrackingProvider,
      Provider<MediaPlayer> mediaPlayerProvider,
      Provider<ScheduleBrightnessHelper> scheduleBrightnessHelperProvider,
      Provider<Scheduler> epoxyTransformerSchedulerProvider,
      Provider<SnapchatDiskCache> snapchatDiskCacheProvider) {
    // These are plain assignments, and their order has no effect because nothing is resolved until
    // injectMembers runs.
    this.loggerProvider = loggerProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
    this.ticketSaleAnalyticsProvider = ticketSaleAnalyticsProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.calendarPreferencesProvider = calendarPreferencesProvider;
    this.calendarRouterProvider = calendarRouterProvider;
    this.calendarSelectNotifierProvider = calendarSelectNotifierProvider;
    this.customTabsControllerProvider = customTabsControllerProvider;
    this.mapWidgetControllerProvider = mapWidgetControllerProvider;
    this.locationClientProvider = locationClientProvider;
    this.authenticatedRedirectorProvider = authenticatedRedirectorProvider;
    this.sensorTranslationUpdaterProvider = sensorTranslationUpdaterProvider;
    this.dayOfEventTrackingProvider = dayOfEventTrackingProvider;
    this.mediaPlayerProvider = mediaPlayerProvider;
    this.scheduleBrightnessHelperProvider = scheduleBrightnessHelperProvider;
    this.epoxyTransformerSchedulerProvider = epoxyTransformerSchedulerProvider;
    this.snapchatDiskCacheProvider = snapchatDiskCacheProvider;
  }

  /**
   * Static factory that passes its eighteen providers to the constructor in the same order. Every
   * parameter has a distinct Provider type, so swapping two arguments fails to compile instead of
   * wiring the wrong field.
   */
  public static MembersInjector<EventTicketsFragment> create(Provider<Logger> loggerProvider,
      Provider<EventTicketsPresenter> presenterProvider,
      Provider<EventTicketsAnalytics> analyticsProvider,
      Provider<TicketSaleAnalytics> ticketSaleAnalyticsProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactoryProvider,
      Provider<CalendarPreferences> calendarPreferencesProvider,
      Provider<CalendarRouter> calendarRouterProvider,
      Provider<CalendarSelectNotifier> calendarSelectNotifierProvider,
      Provider<CustomTabsController> customTabsControllerProvider,
      Provider<MapWidgetController> mapWidgetControllerProvider,
      Provider<MapWidgetLocationClient> locationClientProvider,
      Provider<AuthenticatedRedirector> authenticatedRedirectorProvider,
      Provider<TranslationUpdater> sensorTranslationUpdaterProvider,
      Provider<DayOfEventTracking> dayOfEventTrackingProvider,
      Provider<MediaPlayer> mediaPlayerProvider,
      Provider<ScheduleBrightnessHelper> scheduleBrightnessHelperProvider,
      Provider<Scheduler> epoxyTransformerSchedulerProvider,
      Provider<SnapchatDiskCache> snapchatDiskCacheProvider) {
    return new EventTicketsFragment_MembersInjector(loggerProvider, presenterProvider, analyticsProvider, ticketSaleAnalyticsProvider, rxSchedulerFactoryProvider, calendarPreferencesProvider, calendarRouterProvider, calendarSelectNotifierProvider, customTabsControllerProvider, mapWidgetControllerProvider, locationClientProvider, authenticatedRedirectorProvider, sensorTranslationUpdaterProvider, dayOfEventTrackingProvider, mediaPlayerProvider, scheduleBrightnessHelperProvider, epoxyTransformerSchedulerProvider, snapchatDiskCacheProvider);
  }

  /**
   * Fills one fragment by calling get() on each provider in turn and assigning the result, so
   * every field reflects what its provider returns at this moment. Nothing checks instance for
   * null; a null fragment makes the direct field writes throw NullPointerException.
   */
  @Override
  public void injectMembers(EventTicketsFragment instance) {
    // The logger is written through BaseGalroTroFragment_MembersInjector.injectLogger rather than
    // a method of this class, and it runs first, before any other provider is resolved.
    BaseGalroTroFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The remaining seventeen values follow in field declaration order; if a provider's get()
    // throws, injection stops there and every later field stays unset.
    injectPresenter(instance, presenterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectTicketSaleAnalytics(instance, ticketSaleAnalyticsProvider.get());
    injectRxSchedulerFactory(instance, rxSchedulerFactoryProvider.get());
    injectCalendarPreferences(instance, calendarPreferencesProvider.get());
    injectCalendarRouter(instance, calendarRouterProvider.get());
    injectCalendarSelectNotifier(instance, calendarSelectNotifierProvider.get());
    injectCustomTabsController(instance, customTabsControllerProvider.get());
    injectMapWidgetController(instance, mapWidgetControllerProvider.get());
    injectLocationClient(instance, locationClientProvider.get());
    injectAuthenticatedRedirector(instance, authenticatedRedirectorProvider.get());
    injectSensorTranslationUpdater(instance, sensorTranslationUpdaterProvider.get());
    injectDayOfEventTracking(instance, dayOfEventTrackingProvider.get());
    // Like every other field, the MediaPlayer is whatever its provider returns at injection time,
    // so each injected fragment receives its own get() result.
    injectMediaPlayer(instance, mediaPlayerProvider.get());
    injectScheduleBrightnessHelper(instance, scheduleBrightnessHelperProvider.get());
    injectEpoxyTransformerScheduler(instance, epoxyTransformerSchedulerProvider.get());
    injectSnapchatDiskCache(instance, snapchatDiskCacheProvider.get());
  }

  /**
   * Each static inject method writes one field directly with no null check, so a null value is
   * stored as-is; these methods can set a single dependency without constructing the injector.
   */
  public static void injectPresenter(EventTicketsFragment instance,
      EventTicketsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(EventTicketsFragment instance,
      EventTicketsAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectTicketSaleAnalytics(EventTicketsFragment instance,
      TicketSaleAnalytics ticketSaleAnalytics) {
    instance.ticketSaleAnalytics = ticketSaleAnalytics;
  }

  public static void injectRxSchedulerFactory(EventTicketsFragment instance,
      RxSchedulerFactory2 rxSchedulerFactory) {
    instance.rxSchedulerFactory = rxSchedulerFactory;
  }

  public static void injectCalendarPreferences(EventTicketsFragment instance,
      CalendarPreferences calendarPreferences) {
    instance.calendarPreferences = calendarPreferences;
  }

  public static void injectCalendarRouter(EventTicketsFragment instance,
      CalendarRouter calendarRouter) {
    instance.calendarRouter = calendarRouter;
  }

  public static void injectCalendarSelectNotifier(EventTicketsFragment instance,
      CalendarSelectNotifier calendarSelectNotifier) {
    instance.calendarSelectNotifier = calendarSelectNotifier;
  }

  public static void injectCustomTabsController(EventTicketsFragment instance,
      CustomTabsController customTabsController) {
    instance.customTabsController = customTabsController;
  }

  public static void injectMapWidgetController(EventTicketsFragment instance,
      MapWidgetController mapWidgetController) {
    instance.mapWidgetController = mapWidgetController;
  }

  public static void injectLocationClient(EventTicketsFragment instance,
      MapWidgetLocationClient locationClient) {
    instance.locationClient = locationClient;
  }

  public static void injectAuthenticatedRedirector(EventTicketsFragment instance,
      AuthenticatedRedirector authenticatedRedirector) {
    instance.authenticatedRedirector = authenticatedRedirector;
  }

  public static void injectSensorTranslationUpdater(EventTicketsFragment instance,
      TranslationUpdater sensorTranslationUpdater) {
    instance.sensorTranslationUpdater = sensorTranslationUpdater;
  }

  public static void injectDayOfEventTracking(EventTicketsFragment instance,
      DayOfEventTracking dayOfEventTracking) {
    instance.dayOfEventTracking = dayOfEventTracking;
  }

  public static void injectMediaPlayer(EventTicketsFragment instance, MediaPlayer mediaPlayer) {
    instance.mediaPlayer = mediaPlayer;
  }

  public static void injectScheduleBrightnessHelper(EventTicketsFragment instance,
      ScheduleBrightnessHelper scheduleBrightnessHelper) {
    instance.scheduleBrightnessHelper = scheduleBrightnessHelper;
  }

  @EpoxyTransformer
  public static void injectEpoxyTransformerScheduler(EventTicketsFragment instance,
      Scheduler epoxyTransformerScheduler) {
    instance.epoxyTransformerScheduler = epoxyTransformerScheduler;
  }

  public static void injectSnapchatDiskCache(EventTicketsFragment instance,
      SnapchatDiskCache snapchatDiskCache) {
    instance.snapchatDiskCache = snapchatDiskCache;
  }
}
