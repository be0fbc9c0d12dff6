/*
 * Builds SdkLegacyBridgingContainer instances for Dagger from thirteen dependency providers. The
 * constructor and create only store the providers, and nothing is resolved until get. get pulls
 * one value from each provider and hands the values to newInstance, which calls the container
 * constructor. newInstance is static, so callers that already hold concrete values can build a
 * container without any providers. Every get call constructs a new container; whether the inputs
 * are shared depends on how each supplied Provider behaves.
 */
package com.galrotro.android.sdk.dagger;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.galrotro.android.common.ResourcesHelper;
import com.galrotro.android.contract.AuthController;
import com.galrotro.android.contract.CrashReporter;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2;
import com.galrotro.domain.common.failure.domain.UnknownDomain;
import com.galrotro.featureflag.core.repository.FeatureFlagRepository;
import com.galrotro.navigation.utils.ContextPoolLifecycleAwareScheduler;
import com.galrotro.navigation.utils.DependencyFunctionCallingQueue;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * Implements Dagger's Factory so the component can use it as a Provider of the container; it holds
 * no mutable state, since every field is final and set once.
 */
public final class SdkLegacyBridgingContainer_Factory implements Factory<SdkLegacyBridgingContainer> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure>> globalLifecycleAwareNavigationSchedulerProvider;

  private final Provider<DependencyFunctionCallingQueue<Activity>> legacyActivityNavigationQueueProvider;

  private final Provider<DependencyFunctionCallingQueue<NavController>> navigationControllerNavigationQueueProvider;

  /**
   * This field and the next share the type Provider<List<Interceptor>>, so the compiler cannot
   * catch them being swapped; keep the full-span list in the fifth slot and the network list in
   * the sixth, in the constructor, create and newInstance alike.
   */
  private final Provider<List<Interceptor>> globalFullSpanInterceptorsProvider;

  private final Provider<List<Interceptor>> globalNetworkInterceptorsProvider;

  private final Provider<HttpUrl> apiBaseUrlProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<FeatureFlagRepository> featureFlagRepositoryProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  private final Provider<RxSchedulerFactory2> rxSchedulerFactory2Provider;

  /**
   * Only assigns fields and calls no provider, so building the factory never triggers creation of
   * its dependencies, and a null provider only shows up when get dereferences it.
   */
  public SdkLegacyBridgingContainer_Factory(Provider<Application> applicationProvider,
      Provider<ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure>> globalLifecycleAwareNavigationSchedulerProvider,
      Provider<DependencyFunctionCallingQueue<Activity>> legacyActivityNavigationQueueProvider,
      Provider<DependencyFunctionCallingQueue<NavController>> navigationControllerNavigationQueueProvider,
      Provider<List<Interceptor>> globalFullSpanInterceptorsProvider,
      Provider<List<Interceptor>> globalNetworkInterceptorsProvider,
      Provider<HttpUrl> apiBaseUrlProvider, Provider<AuthController> authControllerProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Logger> loggerProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactory2Provider) {
    this.applicationProvider = applicationProvider;
    this.globalLifecycleAwareNavigationSchedulerProvider = globalLifecycleAwareNavigationSchedulerProvider;
    this.legacyActivityNavigationQueueProvider = legacyActivityNavigationQueueProvider;
    this.navigationControllerNavigationQueueProvider = navigationControllerNavigationQueueProvider;
    this.globalFullSpanInterceptorsProvider = globalFullSpanInterceptorsProvider;
    this.globalNetworkInterceptorsProvider = globalNetworkInterceptorsProvider;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
    this.authControllerProvider = authControllerProvider;
    this.featureFlagRepositoryProvider = featureFlagRepositoryProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.rxSchedulerFactory2Provider = rxSchedulerFactory2Provider;
  }

  @Override
  public SdkLegacyBridgingContainer get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // from application to rxSchedulerFactory2; a provider that throws stops the chain before later
    // providers run, and no container is created.
    return newInstance(applicationProvider.get(), globalLifecycleAwareNavigationSchedulerProvider.get(), legacyActivityNavigationQueueProvider.get(), navigationControllerNavigationQueueProvider.get(), globalFullSpanInterceptorsProvider.get(), globalNetworkInterceptorsProvider.get(), apiBaseUrlProvider.get(), authControllerProvider.get(), featureFlagRepositoryProvider.get(), crashReporterProvider.get(), loggerProvider.get(), resourcesHelperProvider.get(), rxSchedulerFactory2Provider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same thirteen providers in the
   * same order; it allocates a fresh factory on each call.
   */
  public static SdkLegacyBridgingContainer_Factory create(Provider<Application> applicationProvider,
      Provider<ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure>> globalLifecycleAwareNavigationSchedulerProvider,
      Provider<DependencyFunctionCallingQueue<Activity>> legacyActivityNavigationQueueProvider,
      Provider<DependencyFunctionCallingQueue<NavController>> navigationControllerNavigationQueueProvider,
      Provider<List<Interceptor>> globalFullSpanInterceptorsProvider,
      Provider<List<Interceptor>> globalNetworkInterceptorsProvider,
      Provider<HttpUrl> apiBaseUrlProvider, Provider<AuthController> authControllerProvider,
      Provider<FeatureFlagRepository> featureFlagRepositoryProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Logger> loggerProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<RxSchedulerFactory2> rxSchedulerFactory2Provider) {
    return new SdkLegacyBridgingContainer_Factory(applicationProvider, globalLifecycleAwareNavigationSchedulerProvider, legacyActivityNavigationQueueProvider, navigationControllerNavigationQueueProvider, globalFullSpanInterceptorsProvider, globalNetworkInterceptorsProvider, apiBaseUrlProvider, authControllerProvider, featureFlagRepositoryProvider, crashReporterProvider, loggerProvider, resourcesHelperProvider, rxSchedulerFactory2Provider);
  }

  /**
   * Plain construction path that bypasses providers; the argument order must match the container
   * constructor exactly, because same-typed parameters in the wrong position, such as the two
   * interceptor lists, would still compile.
   */
  public static SdkLegacyBridgingContainer newInstance(Application application,
      ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure> globalLifecycleAwareNavigationScheduler,
      DependencyFunctionCallingQueue<Activity> legacyActivityNavigationQueue,
      DependencyFunctionCallingQueue<NavController> navigationControllerNavigationQueue,
      List<Interceptor> globalFullSpanInterceptors, List<Interceptor> globalNetworkInterceptors,
      HttpUrl apiBaseUrl, AuthController authController,
      FeatureFlagRepository featureFlagRepository, CrashReporter crashReporter, Logger logger,
      ResourcesHelper resourcesHelper, RxSchedulerFactory2 rxSchedulerFactory2) {
    // No argument is checked here; whatever each provider returned, null included, is forwarded
    // unchanged to the constructor.
    return new SdkLegacyBridgingContainer(application, globalLifecycleAwareNavigationScheduler, legacyActivityNavigationQueue, navigationControllerNavigationQueue, globalFullSpanInterceptors, globalNetworkInterceptors, apiBaseUrl, authController, featureFlagRepository, crashReporter, logger, resourcesHelper, rxSchedulerFactory2);
  }
}
