/*
 * Fills the dependency fields of an already constructed TransferAcceptFragment, since the fragment
 * is not built by the injector. The constructor or create() captures one provider per dependency
 * without resolving any. injectMembers() later resolves each provider once and writes the result
 * into the fragment. The logger is set through the base fragment's injector, and every other field
 * is set through one of this class's static inject methods. Each static method assigns one field
 * directly, so each can also be called alone with a value already in hand.
 */
package com.galrotro.android.dayofevent.transfer.accept;

import com.galrotro.android.common.ResourcesHelper;
import com.galrotro.android.contract.AuthLogoutController;
import com.galrotro.android.contract.CoreGalroTroApi;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier;
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator;
import com.galrotro.android.payment.vault.PaymentCardVault;
import com.galrotro.android.rx.binder.RxBinder;
import com.galrotro.android.rx.scheduler.RxSchedulerFactory;
import com.galrotro.android.sdk.network.LongTimeout;
import com.galrotro.android.ui.BaseGalroTroFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferAcceptFragment_MembersInjector implements MembersInjector<TransferAcceptFragment> {
  private final Provider<Logger> loggerProvider;

  private final Provider<ResourcesHelper> resourcesHelperProvider;

  /**
   * The provider's type is AuthLogoutController, and its value goes into the fragment's
   * authController field.
   */
  private final Provider<AuthLogoutController> authControllerProvider;

  private final Provider<RxBinder> rxBinderProvider;

  private final Provider<CoreGalroTroApi> coreGalroTroApiProvider;

  private final Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider;

  private final Provider<RxSchedulerFactory> rxSchedulerFactoryProvider;

  private final Provider<PaymentCardVault> cardVaultProvider;

  private final Provider<TransferAcceptPaymentMethodsPresenter> paymentMethodsPresenterProvider;

  private final Provider<DayOfEventNavigator> navigatorProvider;

  private final Provider<TransferAcceptAnalytics> analyticsProvider;

  /**
   * Keeps the eleven providers unresolved, so a dependency is first obtained when injectMembers
   * runs, not when the injector is built.
   */
  public TransferAcceptFragment_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<AuthLogoutController> authControllerProvider,
      Provider<RxBinder> rxBinderProvider,
      Provider<CoreGalroTroApi> coreGalroTroApiProvider,
      Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider,
      Provider<RxSchedulerFactory> rxSchedulerFactoryProvider,
      Provider<PaymentCardVault> cardVaultProvider,
      Provider<TransferAcceptPaymentMethodsPresenter> paymentMethodsPresenterProvider,
      Provider<DayOfEventNavigator> navigatorProvider,
      Provider<TransferAcceptAnalytics> analyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.authControllerProvider = authControllerProvider;
    this.rxBinderProvider = rxBinderProvider;
    this.coreGalroTroApiProvider = coreGalroTroApiProvider;
    this.dayOfEventUpdateNotifierProvider = dayOfEventUpdateNotifierProvider;
    this.rxSchedulerFactoryProvider = rxSchedulerFactoryProvider;
    this.cardVaultProvider = cardVaultProvider;
    this.paymentMethodsPresenterProvider = paymentMethodsPresenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory that returns the injector as a MembersInjector. It is equivalent to calling the
   * constructor with the same eleven providers in the same order.
   */
  public static MembersInjector<TransferAcceptFragment> create(
      Provider<Logger> loggerProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<AuthLogoutController> authControllerProvider,
      Provider<RxBinder> rxBinderProvider,
      Provider<CoreGalroTroApi> coreGalroTroApiProvider,
      Provider<DayOfEventUpdateNotifier> dayOfEventUpdateNotifierProvider,
      Provider<RxSchedulerFactory> rxSchedulerFactoryProvider,
      Provider<PaymentCardVault> cardVaultProvider,
      Provider<TransferAcceptPaymentMethodsPresenter> paymentMethodsPresenterProvider,
      Provider<DayOfEventNavigator> navigatorProvider,
      Provider<TransferAcceptAnalytics> analyticsProvider) {
    return new TransferAcceptFragment_MembersInjector(loggerProvider, resourcesHelperProvider, authControllerProvider, rxBinderProvider, coreGalroTroApiProvider, dayOfEventUpdateNotifierProvider, rxSchedulerFactoryProvider, cardVaultProvider, paymentMethodsPresenterProvider, navigatorProvider, analyticsProvider);
  }

  /**
   * Every call resolves each provider anew, so injecting a second fragment takes values from the
   * providers again rather than reusing those given to the first. Fields are set one after another
   * with no rollback, so if a provider throws midway, the fields before it are already set and
   * those after it keep their earlier values.
   */
  @Override
  public void injectMembers(TransferAcceptFragment instance) {
    // Only the logger is delegated to BaseGalroTroFragment_MembersInjector; every other dependency
    // is assigned by this class.
    BaseGalroTroFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The remaining dependencies are resolved and assigned in constructor parameter order, each
    // provider's get() call coming just before the write of its own field.
    injectResourcesHelper(instance, resourcesHelperProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectRxBinder(instance, rxBinderProvider.get());
    injectCoreGalroTroApi(instance, coreGalroTroApiProvider.get());
    injectDayOfEventUpdateNotifier(instance, dayOfEventUpdateNotifierProvider.get());
    injectRxSchedulerFactory(instance, rxSchedulerFactoryProvider.get());
    injectCardVault(instance, cardVaultProvider.get());
    injectPaymentMethodsPresenter(instance, paymentMethodsPresenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each static inject method writes straight to the fragment's field, so those fields must be
   * visible to this package. The methods do no null check and keep whatever value they receive.
   */
  public static void injectResourcesHelper(TransferAcceptFragment instance,
      ResourcesHelper resourcesHelper) {
    instance.resourcesHelper = resourcesHelper;
  }

  public static void injectAuthController(TransferAcceptFragment instance,
      AuthLogoutController authController) {
    instance.authController = authController;
  }

  public static void injectRxBinder(TransferAcceptFragment instance, RxBinder rxBinder) {
    instance.rxBinder = rxBinder;
  }

  @LongTimeout
  public static void injectCoreGalroTroApi(TransferAcceptFragment instance,
      CoreGalroTroApi coreGalroTroApi) {
    instance.coreGalroTroApi = coreGalroTroApi;
  }

  public static void injectDayOfEventUpdateNotifier(TransferAcceptFragment instance,
      DayOfEventUpdateNotifier dayOfEventUpdateNotifier) {
    instance.dayOfEventUpdateNotifier = dayOfEventUpdateNotifier;
  }

  public static void injectRxSchedulerFactory(TransferAcceptFragment instance,
      RxSchedulerFactory rxSchedulerFactory) {
    instance.rxSchedulerFactory = rxSchedulerFactory;
  }

  public static void injectCardVault(TransferAcceptFragment instance, PaymentCardVault cardVault) {
    instance.cardVault = cardVault;
  }

  /**
   * The presenter given here comes from the paymentMethodsPresenterProvider, and the module
   * factory behind that provider never returns null.
   */
  public static void injectPaymentMethodsPresenter(TransferAcceptFragment instance,
      TransferAcceptPaymentMethodsPresenter paymentMethodsPresenter) {
    instance.paymentMethodsPresenter = paymentMethodsPresenter;
  }

  public static void injectNavigator(TransferAcceptFragment instance,
      DayOfEventNavigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * This is the last field written by injectMembers. Once it is set, every dependency listed in
   * the constructor has been assigned.
   */
  public static void injectAnalytics(TransferAcceptFragment instance,
      TransferAcceptAnalytics analytics) {
    instance.analytics = analytics;
  }
}
