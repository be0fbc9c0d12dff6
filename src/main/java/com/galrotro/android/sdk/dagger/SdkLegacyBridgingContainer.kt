/*
 * Gathers application-wide dependencies into one object that Dagger builds through its @Inject
 * constructor, so code that is handed this object can read each dependency as a plain property. It
 * holds a navigation scheduler, two navigation call queues, interceptor lists, the API base URL
 * and shared services, and it adds no behaviour of its own.
 */
package com.galrotro.android.sdk.dagger

import android.app.Activity
import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.Logger
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.domain.common.failure.domain.UnknownDomain
import com.galrotro.featureflag.core.repository.FeatureFlagRepository
import com.galrotro.navigation.utils.ContextPoolLifecycleAwareScheduler
import com.galrotro.navigation.utils.DependencyFunctionCallingQueue

import javax.inject.Inject
import javax.inject.Named

import okhttp3.HttpUrl
import okhttp3.Interceptor

class SdkLegacyBridgingContainer @Inject constructor(
  val application: Application,

  @Named("GlobalContextPoolLifecycleAwareScheduler")
  val globalLifecycleAwareNavigationScheduler: ContextPoolLifecycleAwareScheduler<FragmentActivity, UnknownDomain.Failure>,

  val legacyActivityNavigationQueue: DependencyFunctionCallingQueue<Activity>,
  val navigationControllerNavigationQueue: DependencyFunctionCallingQueue<NavController>,

  @Named("api_interceptors")
  val globalFullSpanInterceptors: List<Interceptor>,

  @Named("network_interceptors")
  val globalNetworkInterceptors: List<Interceptor>,

  @Named("api")
  val apiBaseUrl: HttpUrl,

  val authController: AuthController,
  val featureFlagRepository: FeatureFlagRepository,
  val crashReporter: CrashReporter,
  val logger: Logger,
  val resourcesHelper: ResourcesHelper,
  val rxSchedulerFactory2: RxSchedulerFactory2
)
