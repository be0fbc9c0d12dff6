/*
 * Feeds the values passed to its constructor into the Dagger graph, with @Named qualifiers that
 * keep the several String, Uri and HttpUrl bindings apart. Other modules consume these values by
 * qualifier, such as "application_context" and "sge_client_id".
 */
package com.galrotro.android.sdk.dagger.modules

import android.app.Application
import android.content.Context
import android.net.Uri

import dagger.Module
import dagger.Provides

import javax.inject.Named

import okhttp3.HttpUrl

@Module
internal class BaseSdkModule(
  private val context: Context,
  private val clientId: String,
  private val sdkVersion: String,
  private val redirectUri: Uri?,
  private val scopes: List<String>,
  private val baseUrl: HttpUrl,
  private val instanceName: String?
) {

  @Provides
  @Named("application_context")
  fun provideContext(): Context {
    return context
  }

  @Provides
  fun provideApplication(): Application {
    // The cast throws ClassCastException at injection time if the application context is not an
    // Application.
    return context.applicationContext as Application
  }

  @Provides
  @Named("sge_client_id")
  fun provideClientId(): String {
    return clientId
  }

  @Provides
  @Named("sge_sdk_version")
  fun provideSdkVersion(): String {
    return sdkVersion
  }

  /**
   * Nullable, so any injection site must declare Uri? and handle the missing redirect URI.
   */
  @Provides
  @Named("sge_oauth_redirect_uri")
  fun provideRedirectUri(): Uri? {
    return redirectUri
  }

  @Provides
  @Named("sge_instance_name")
  fun provideInstanceName(): String? {
    return instanceName
  }

  @Provides
  @Named("sge_oauth_scopes")
  fun provideOauthScope(): List<String> {
    return scopes
  }

  @Provides
  fun provideBaseUrl(): HttpUrl {
    return baseUrl
  }

  /**
   * Re-exposes the unqualified HttpUrl under "api", so qualified and unqualified requests both
   * receive the same baseUrl.
   */
  @Provides
  @Named("api")
  fun providesNamedBaseUrl(baseUrl: HttpUrl): HttpUrl {
    return baseUrl
  }
}
