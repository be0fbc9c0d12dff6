/*
 * Fills the four dependency fields of a NotificationWorker that was constructed elsewhere,
 * following Dagger's MembersInjector contract. The four providers are captured when the injector
 * is built. Each injectMembers call pulls one value from every provider and passes it to a static
 * setter, which writes the matching field directly. The setters are public and static, so other
 * code can set a single field without building the injector.
 */
package com.galrotro.android.localnotifications.worker.notification;

import com.galrotro.android.contract.Logger;
import com.galrotro.android.counting.CountingRepository;
import com.galrotro.android.geofencing.logic.GeofenceRemovalController;
import com.galrotro.android.image.core.SgImageLoader;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class NotificationWorker_MembersInjector implements MembersInjector<NotificationWorker> {
  private final Provider<GeofenceRemovalController> geofenceRemovalControllerProvider;

  private final Provider<CountingRepository> countingRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SgImageLoader> imageLoaderProvider;

  public NotificationWorker_MembersInjector(
      Provider<GeofenceRemovalController> geofenceRemovalControllerProvider,
      Provider<CountingRepository> countingRepositoryProvider, Provider<Logger> loggerProvider,
      Provider<SgImageLoader> imageLoaderProvider) {
    this.geofenceRemovalControllerProvider = geofenceRemovalControllerProvider;
    this.countingRepositoryProvider = countingRepositoryProvider;
    this.loggerProvider = loggerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Only wraps the constructor; no provider is queried here, so nothing is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<NotificationWorker> create(
      Provider<GeofenceRemovalController> geofenceRemovalControllerProvider,
      Provider<CountingRepository> countingRepositoryProvider, Provider<Logger> loggerProvider,
      Provider<SgImageLoader> imageLoaderProvider) {
    return new NotificationWorker_MembersInjector(geofenceRemovalControllerProvider, countingRepositoryProvider, loggerProvider, imageLoaderProvider);
  }

  /**
   * Fields are set in a fixed order: geofence controller, counting repository, logger, image
   * loader. If a provider throws, the call stops there and the later fields keep whatever they
   * held before.
   */
  @Override
  public void injectMembers(NotificationWorker instance) {
    injectGeofenceRemovalController(instance, geofenceRemovalControllerProvider.get());
    injectCountingRepository(instance, countingRepositoryProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Assigns the field with no null check, so passing null leaves the worker holding a null
   * controller.
   */
  public static void injectGeofenceRemovalController(NotificationWorker instance,
      GeofenceRemovalController geofenceRemovalController) {
    instance.geofenceRemovalController = geofenceRemovalController;
  }

  /**
   * Injects the countingRepository into the
   * {@link com.galrotro.android.localnotifications.worker.notification.NotificationWorker}.
   */
  @Named("notifications_counting_repository")
  public static void injectCountingRepository(NotificationWorker instance,
      CountingRepository countingRepository) {
    instance.countingRepository = countingRepository;
  }

  public static void injectLogger(NotificationWorker instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectImageLoader(NotificationWorker instance, SgImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
