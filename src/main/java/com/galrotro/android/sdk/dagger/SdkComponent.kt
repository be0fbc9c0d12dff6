/*
 * Builds every provider at construction and hands objects out through the provision methods.
 * scoped() wraps a provider in DoubleCheck so that its first get() result is reused, while plain
 * Provider lambdas build a new object or call the module again on each get(). Declaration order
 * matters because each provider captures the ones above it. bridgingModule is the one binding
 * resolved eagerly, so the bridging container is created inside this constructor. The auth
 * controller, credentials store, API, OAuth client and network service are each single per
 * component.
 */
package com.galrotro.android.sdk.dagger

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.sdk.anvil.application.SdkLegacyBridgingModule_Factory
import com.galrotro.android.sdk.anvil.application.SdkLegacyBridgingModule_ProvideCrashReporterFactory
import com.galrotro.android.sdk.anvil.application.SdkLegacyBridgingModule_ProvideLoggerFactory
import com.galrotro.android.sdk.anvil.application.SdkLegacyBridgingModule_ProvideRxSchedulerFactory2Factory
import com.galrotro.android.sdk.dagger.modules.BaseSdkModule_ProvidesNamedBaseUrlFactory
import com.galrotro.android.sdk.dagger.modules.SdkFeatureFlagsModule_ProvidesFeatureFlagsFactory
import com.galrotro.domain.common.failure.domain.UnknownDomain
import com.galrotro.featureflag.core.repository.FeatureFlagRepository
import com.galrotro.featureflag.data.repository.FeatureFlagRepositoryImpl
import com.galrotro.navigation.utils.ContextPoolLifecycleAwareScheduler
import com.galrotro.navigation.utils.DependencyFunctionCallingQueue
import com.galrotro.navigation.utils.GlobalContextPoolLifecycleAwareScheduler
import okhttp3.Interceptor
import android.content.Context
import android.net.ConnectivityManager
import com.galrotro.android.contract.AccessTokenProvider
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.contract.initializable.AppInitializable
import com.galrotro.android.contract.initializable.AppInitializer
import com.galrotro.android.localnotifications.dagger.NotificationsComponent
import com.galrotro.android.messaging.message.MarketplaceMessageRouter
import com.galrotro.android.payment.PaymentMethodsAnalytics
import com.galrotro.android.rx.broadcast.BroadcastObservable
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2Impl
import com.galrotro.android.sdk.GalroTro
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.auth.OAuthClientImpl
import com.galrotro.android.sdk.auth.OAuthClientImpl_Factory
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvideAccessTokenProvider$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvideAuthLogoutController$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvideSdkAuthCredentialsStore$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvidesOAuthClient$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.`OAuthClientModule_Companion_ProvidesOAuthClientPrivate$sdk_auth_releaseFactory`
import com.galrotro.android.sdk.auth.OAuthClientPrivate
import com.galrotro.android.sdk.auth.OAuthFlowDelegate
import com.galrotro.android.sdk.auth.SdkAuthController
import com.galrotro.android.sdk.auth.SdkAuthControllerImpl
import com.galrotro.android.sdk.auth.SdkAuthCredentialsStoreImpl
import com.galrotro.android.sdk.dagger.modules.BaseSdkModule
import com.galrotro.android.sdk.dagger.modules.BaseSdkModule_ProvideInstanceNameFactory
import com.galrotro.android.sdk.dagger.modules.SdkApiModule
import com.galrotro.android.sdk.dagger.modules.SdkApiModule_Companion_ProvideSdkApiFactory
import com.galrotro.android.sdk.dagger.modules.SdkInterceptorModule_Companion_ProvideClientIdAndVersionInterceptorFactory
import com.galrotro.android.sdk.dagger.modules.SdkInterceptorModule_Companion_ProvideInterceptorsFactory
import com.galrotro.android.sdk.dagger.modules.SdkInterceptorModule_Companion_ProvidesAccessTokenInterceptorFactory
import com.galrotro.android.sdk.dagger.modules.SdkInterceptorModule_Companion_ProvidesApiTwoPrefixInterceptorFactory
import com.galrotro.android.sdk.dagger.modules.SdkInterceptorModule_Companion_ProvidesHttpLoggingInterceptorFactory
import com.galrotro.android.sdk.dagger.modules.SdkNetworkModule
import com.galrotro.android.sdk.network.SdkApi
import com.galrotro.android.sdk.sale.MarketplaceNotifier
import com.galrotro.android.sdk.sale.SaleAnalytics
import com.galrotro.android.sdk.sale.SdkSalesModule
import com.galrotro.android.sdk.user.UserClient
import com.galrotro.android.sdk.users.UserClientImpl
import com.google.gson.Gson
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import java.util.UUID
import javax.inject.Provider

/**
 * The SDK's object graph (application level, one per [SdkComponentManager.init]).
 *
 * Written by hand over the kept Dagger factories, as Dagger's generated component would wire
 * them: the modules ([BaseSdkModule], `OAuthClientModule`, `SdkInterceptorModule`,
 * [SdkApiModule], [SdkNetworkModule], `SdkFeatureFlagsModule`) and the `@Inject` classes, and the
 * Anvil application graph's `SdkLegacyBridgingModule` over `SdkLegacyBridgingContainer` (its API
 * calls carry the SDK's interceptors); `@Singleton` bindings are held once ([scoped]). The provision
 * methods are what the SDK's components and screens take from it.
 */
class SdkComponent internal constructor(
    baseSdkModule: BaseSdkModule,
    logger: Logger,
    val paymentMethodsAnalytics: PaymentMethodsAnalytics,
    val saleAnalytics: SaleAnalytics,
    val messagingRouter: MarketplaceMessageRouter,
    val marketplaceNotifier: MarketplaceNotifier,
    /** False when the host turned the SDK's animations and transitions off. */
    val transitionsEnabled: Boolean,
) {
    /**
     * InstanceFactory returns the given logger on every get().
     */
    private val loggerProvider = InstanceFactory.create(logger)
    /**
     * Not scoped: each get() calls baseSdkModule again, and the same holds for the client id and
     * base URL.
     */
    private val contextProvider = Provider { baseSdkModule.provideContext() }
    private val clientIdProvider = Provider { baseSdkModule.provideClientId() }
    private val baseUrlProvider = Provider { baseSdkModule.provideBaseUrl() }
    /**
     * One scheduler factory per component, used by the API scheduler, the OAuth client, the
     * network service and the bridging container.
     */
    private val rxSchedulerFactory2Provider = scoped<RxSchedulerFactory2> { RxSchedulerFactory2Impl() }
    /**
     * One random UUID per component, given as the session id to both the client-id/version
     * interceptor and the API. A new component means a new session id.
     */
    private val sessionIdProvider = scoped { UUID.randomUUID() }

    /**
     * Wrapped in scoped so that the component keeps one store, which the single
     * SdkAuthControllerImpl reads.
     */
    private val sdkAuthCredentialsStoreProvider = scoped(
        `OAuthClientModule_Companion_ProvideSdkAuthCredentialsStore$sdk_auth_releaseFactory`.create(
            Provider { SdkAuthCredentialsStoreImpl(contextProvider.get()) }
        )
    )
    /**
     * One controller per component. The token provider and the AuthController, logout controller
     * and SdkAuthController bindings are all built on this provider through module methods that
     * return their argument, so they all resolve to this same object.
     */
    private val sdkAuthControllerImplProvider = scoped { SdkAuthControllerImpl(sdkAuthCredentialsStoreProvider.get()) }
    /**
     * Not scoped itself, but it passes the scoped controller through, so every get() returns the
     * same object.
     */
    private val accessTokenProvider =
        `OAuthClientModule_Companion_ProvideAccessTokenProvider$sdk_auth_releaseFactory`.create(sdkAuthControllerImplProvider)

    /**
     * The four interceptor factories are built on the same token provider, client id and session
     * id that the API gets, so the interceptors and the API agree on the user and session.
     */
    private val interceptorsProvider = SdkInterceptorModule_Companion_ProvideInterceptorsFactory.create(
        SdkInterceptorModule_Companion_ProvidesAccessTokenInterceptorFactory.create(accessTokenProvider),
        SdkInterceptorModule_Companion_ProvideClientIdAndVersionInterceptorFactory.create(
            Provider { baseSdkModule.provideSdkVersion() }, clientIdProvider, sessionIdProvider,
        ),
        SdkInterceptorModule_Companion_ProvidesHttpLoggingInterceptorFactory.create(loggerProvider),
        SdkInterceptorModule_Companion_ProvidesApiTwoPrefixInterceptorFactory.create(),
    )
    /**
     * Asks the shared factory on each get(); RxSchedulerFactory2Impl answers with the io pool.
     */
    private val apiSchedulerProvider = Provider { rxSchedulerFactory2Provider.get().api() }
    /**
     * Built on first use and then shared by the user client, the sale client and the OAuth client.
     */
    private val sdkApiProvider = scoped(
        SdkApiModule_Companion_ProvideSdkApiFactory.create(
            contextProvider, clientIdProvider, sessionIdProvider, baseUrlProvider, accessTokenProvider,
            apiSchedulerProvider, loggerProvider, interceptorsProvider,
        )
    )
    /**
     * One OAuth client per component. oAuthClient() and oAuthClientPrivate() both reach this
     * instance, so the client that starts sign-in and the one OAuthActivity hands the redirect to
     * are the same object.
     */
    private val oAuthClientImplProvider: Provider<OAuthClientImpl> = scoped(
        OAuthClientImpl_Factory.create(
            Provider { OAuthFlowDelegate() },
            `OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory`.create(sdkAuthControllerImplProvider),
            rxSchedulerFactory2Provider,
            sdkApiProvider,
            loggerProvider,
            clientIdProvider,
            Provider { baseSdkModule.provideRedirectUri() },
            BaseSdkModule_ProvideInstanceNameFactory.create(baseSdkModule),
            Provider { baseSdkModule.provideOauthScope() },
        )
    )
    /**
     * Built on first use from the module's connectivity manager and a CONNECTIVITY_ACTION
     * broadcast stream. The receiver is registered only while the status stream is subscribed.
     */
    private val networkStatusServiceProvider = scoped {
        val module = SdkNetworkModule()
        module.provideNetworkStatusService(
            module.provideConnectivityManager(contextProvider.get()),
            rxSchedulerFactory2Provider.get(),
            BroadcastObservable.create(contextProvider.get(), ConnectivityManager.CONNECTIVITY_ACTION),
        )
    }

    /**
     * Feature flags come from the module's static method and are read once per component.
     */
    private val featureFlagRepositoryProvider = scoped<FeatureFlagRepository> {
        FeatureFlagRepositoryImpl(SdkFeatureFlagsModule_ProvidesFeatureFlagsFactory.providesFeatureFlags())
    }
    private val applicationProvider = Provider { baseSdkModule.provideApplication() }
    /**
     * One queue instance, shared by the global scheduler below and the bridging container.
     */
    private val activityNavigationQueueProvider = scoped { DependencyFunctionCallingQueue<Activity>() }
    /**
     * The container's arguments are positional, so their order here must match the container's
     * constructor.
     */
    private val bridgingContainerProvider = scoped(
        SdkLegacyBridgingContainer_Factory.create(
            applicationProvider,
            scoped<ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure>> {
                // Built lazily, on the first get() of this scoped provider, which happens inside
                // the container's factory.
                GlobalContextPoolLifecycleAwareScheduler(applicationProvider.get(), activityNavigationQueueProvider.get())
            },
            activityNavigationQueueProvider,
            scoped { DependencyFunctionCallingQueue<NavController>() },
            interceptorsProvider,
            Provider { emptyList<Interceptor>() },
            BaseSdkModule_ProvidesNamedBaseUrlFactory.create(baseSdkModule, baseUrlProvider),
            `OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory`.create(sdkAuthControllerImplProvider),
            featureFlagRepositoryProvider,
            Provider { CrashReporter.crashReporter },
            loggerProvider,
            scoped { ResourcesHelper(contextProvider.get()) },
            rxSchedulerFactory2Provider,
        )
    )

    /** The app-level bindings that the Anvil graph's modules take from this graph. */
    private val bridgingModule = SdkLegacyBridgingModule_Factory.newInstance(bridgingContainerProvider.get())

    /**
     * authController() and sdkApi() are called on the first get(), not at construction; the scope
     * then keeps that one client.
     */
    private val userClientProvider = scoped<UserClient> { UserClientImpl(contextProvider.get(), authController(), sdkApi()) }
    /**
     * A new SdkSalesModule is made only during the first get(), and the scope keeps the sale
     * client it returns.
     */
    private val saleClientProvider = scoped {
        SdkSalesModule(saleAnalytics, messagingRouter, marketplaceNotifier).provideSaleClient(sdkApi())
    }

    /**
     * Each call makes a new GalroTro, but its three clients are the scoped instances, so every
     * GalroTro from one component shares them.
     */
    fun galroTro(): GalroTro = GalroTro(oAuthClient(), userClientProvider.get(), saleClientProvider.get())

    /**
     * The SDK's start-up work, run once by the builder: the local notifications begin observing
     * their sources (`SdkApplicationModule`'s Epoxy and Compose initializers are not in the build yet).
     */
    fun appInitializer(): AppInitializer = AppInitializer(
        setOf(AppInitializable { NotificationsComponent.of(this).beginObservingSources() })
    )

    /**
     * Each call goes back to baseSdkModule; the same holds for clientId().
     */
    fun context(): Context = contextProvider.get()

    fun clientId(): String = clientIdProvider.get()

    /**
     * The logger, crash reporter and schedulers handed out here come through the bridging module,
     * not from loggerProvider or rxSchedulerFactory2Provider directly.
     */
    fun logger(): Logger = SdkLegacyBridgingModule_ProvideLoggerFactory.provideLogger(bridgingModule)

    fun crashReporter(): CrashReporter = SdkLegacyBridgingModule_ProvideCrashReporterFactory.provideCrashReporter(bridgingModule)

    fun rxSchedulerFactory2(): RxSchedulerFactory2 =
        SdkLegacyBridgingModule_ProvideRxSchedulerFactory2Factory.provideRxSchedulerFactory2(bridgingModule)

    /** The standard Gson (`@Named("standard")` in the SDK's API module). */
    fun gson(): Gson = SdkApiModule.provideApiStandardGson()

    /**
     * A new factory wraps the scoped provider on each call, so every call still returns the same
     * client; the same holds for oAuthClientPrivate().
     */
    fun oAuthClient(): OAuthClient =
        `OAuthClientModule_Companion_ProvidesOAuthClient$sdk_auth_releaseFactory`.create(oAuthClientImplProvider).get()

    fun oAuthClientPrivate(): OAuthClientPrivate =
        `OAuthClientModule_Companion_ProvidesOAuthClientPrivate$sdk_auth_releaseFactory`.create(oAuthClientImplProvider).get()

    /**
     * These three methods and accessTokenProvider() all return the one SdkAuthControllerImpl, each
     * under a different interface.
     */
    fun sdkAuthController(): SdkAuthController =
        `OAuthClientModule_Companion_ProvideSdkAuthController$sdk_auth_releaseFactory`.create(sdkAuthControllerImplProvider).get()

    fun authController(): AuthController =
        `OAuthClientModule_Companion_ProvideAuthController$sdk_auth_releaseFactory`.create(sdkAuthControllerImplProvider).get()

    fun authLogoutController(): AuthLogoutController =
        `OAuthClientModule_Companion_ProvideAuthLogoutController$sdk_auth_releaseFactory`.create(sdkAuthControllerImplProvider).get()

    fun accessTokenProvider(): AccessTokenProvider = accessTokenProvider.get()

    /**
     * The first call builds the API, which also pulls in the credentials store and the controller
     * if they are not built yet.
     */
    fun sdkApi(): SdkApi = sdkApiProvider.get()

    fun networkStatusService(): NetworkStatusService = networkStatusServiceProvider.get()

    private companion object {
        // DoubleCheck caches the first get() result and locks around its creation, so concurrent
        // first calls still make one instance.
        fun <T : Any> scoped(provider: Provider<T>): Provider<T> = DoubleCheck.provider<Provider<T>, T>(provider)

        // Wraps the lambda in a Provider so that both overloads end in the same DoubleCheck.
        fun <T : Any> scoped(create: () -> T): Provider<T> = scoped(Provider { create() })
    }
}
