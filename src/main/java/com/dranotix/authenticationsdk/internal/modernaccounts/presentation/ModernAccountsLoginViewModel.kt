/*
 * Holds the state of a login screen that shows a sign-in page in a WebView or a Custom Tab,
 * exchanges the returned code for tokens, and reports errors or a follow-up action. Every change
 * to the Compose state goes through setUiState as a copy of the current ModernAccountsUiState, so
 * each update keeps the fields it does not name. buildUrlForLogin fills in the URL, the show
 * methods choose how it is displayed, and exchangeToken runs the login call in viewModelScope
 * before storing tokens and the openIdToken. performExternalExchange reads that openIdToken and
 * does nothing while it is null. getInstalledWebBrowserAppTypes asks the package manager which
 * display modes the device can support.
 */
package com.dranotix.authenticationsdk.internal.modernaccounts.presentation

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.AuthToken
import com.dranotix.authenticationsdk.ModernAccountsData
import com.dranotix.authenticationsdk.internal.customtabs.WebBrowserAppTypes
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.AccessTokens
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ExternalExchangeProviderSingleton
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.LoginInteractor
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsUiState
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.ModernAccountsUiState.ScreenState
import com.dranotix.authenticationsdk.internal.modernaccounts.domain.UrlBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class ModernAccountsLoginViewModel @Inject constructor() : ViewModel() {

    /**
     * Backed by Compose MutableState, so any composable that reads getUiState() recomposes
     * whenever setUiState replaces the value.
     */
    private val uiStateHolder: MutableState<ModernAccountsUiState> =
        mutableStateOf(ModernAccountsUiState())

    /**
     * Readable from outside but written only by populateAccessTokens, which replaces it with a
     * copy on each change.
     */
    var accessTokens: AccessTokens = AccessTokens()
        private set

    private fun setUiState(state: ModernAccountsUiState) {
        uiStateHolder.value = state
    }

    fun getUiState() = uiStateHolder.value

    internal fun buildUrlForLogin(
        urlBuilder: UrlBuilder,
        modernAccountsData: ModernAccountsData,
        language: String
    ) {
        val url = urlBuilder.buildUrl(
            modernAccountsData = modernAccountsData,
            language = language
        )
        setUiState(
            getUiState().copy(url = url)
        )
    }

    internal fun exchangeToken(
        loginInteractor: LoginInteractor,
        code: String,
        redirectUri: String,
        language: String,
        quickLoginFromUser: Boolean,
        quickLoginDisabledFromConfiguration: Boolean,
        openIdLogin: Boolean
    ) {
        // The coroutine belongs to the ViewModel; if the ViewModel is cleared before login
        // returns, the call is cancelled and no state is written.
        viewModelScope.launch {
            val loginResponse: LoginInteractor.Response = loginInteractor.login(
                code = code,
                redirectUri = redirectUri,
                quickLoginTokenFromUserSelection = quickLoginFromUser,
                quickLoginDisabledFromConfiguration = quickLoginDisabledFromConfiguration,
                openIdLogin = openIdLogin,
                language = language
            )

            val authToken = loginResponse.authToken
            // Success is judged only by a non-null authToken; openIdToken and nextAction are then
            // copied as returned, even when either is null.
            if (authToken != null) {
                populateAccessTokens(loginResponse.source, authToken)
                setUiState(
                    getUiState().copy(
                        openIdToken = loginResponse.openIdToken,
                        nextAction = loginResponse.nextAction
                    )
                )
            } else {
                // Any earlier openIdToken or nextAction stays in place here, because only the
                // error field is replaced.
                setUiState(getUiState().copy(error = ""))
            }
        }
    }

    /**
     * The source picks the field: ARCHTICS fills accessToken and HOST fills quickLogin. A null or
     * any other source leaves accessTokens unchanged. Each copy keeps the other field, so two
     * logins from different sources can fill both.
     */
    private fun populateAccessTokens(source: AuthSource?, authToken: AuthToken) {

        if (source == AuthSource.ARCHTICS) {
            accessTokens = accessTokens.copy(accessToken = authToken.accessToken)
        }

        if (source == AuthSource.HOST) {
            accessTokens = accessTokens.copy(quickLogin = authToken.accessToken)
        }
    }

    fun onError(error: String) {
        setUiState(
            getUiState().copy(
                error = error
            )
        )
    }

    /**
     * Setting screenState to null removes the WebView or Custom Tab choice, while the url stays in
     * place for a later show call.
     */
    fun cancelLoadCustomTabClient() {
        setUiState(
            getUiState().copy(
                screenState = null,
            )
        )
    }

    fun keepActivity() {
        setUiState(
            getUiState().copy(
                keepActivity = true
            )
        )
    }

    /**
     * Clearing nextAction hides whatever follow-up a successful exchange put there, without
     * touching tokens or errors.
     */
    fun dismissDialog() {
        setUiState(
            getUiState().copy(
                nextAction = null,
            )
        )
    }

    fun showWebView(url: String) {
        setUiState(
            getUiState().copy(
                screenState = ScreenState.WebView(url)
            )
        )
    }

    fun showChromeCustomTab(url: String, browserPackageName: String) {
        setUiState(
            getUiState().copy(
                screenState = ScreenState.CustomTabClient(
                    url = url,
                    packageName = browserPackageName
                )
            )
        )
    }

    fun getInstalledWebBrowserAppTypes(
        activity: Activity
    ): WebBrowserAppTypes {
        // A browsable VIEW intent for an http URI with an empty host matches apps that register as
        // web browsers, not apps tied to one site.
        val intent: Intent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val activitiesForIntent = activity.packageManager.queryIntentActivities(intent, 0)

        // Three outcomes: no browsers at all, browsers but none with Custom Tabs, or the list of
        // browsers that support them.
        if (activitiesForIntent.isEmpty())
            return WebBrowserAppTypes.NoWebBrowserAppsAvailable

        val installedPackagesSupportingCustomTabs =
            getPackagesSupportingCustomTabs(activity, activitiesForIntent)

        if (installedPackagesSupportingCustomTabs.isEmpty())
            return WebBrowserAppTypes.NoCustomTabCompatibleAppsAvailable

        return WebBrowserAppTypes.CustomTabCompatibleAppsAvailable(
            installedPackagesSupportingCustomTabs
        )
    }

    // Keeps only the browsers whose package also provides a Custom Tabs service.
    private fun getPackagesSupportingCustomTabs(
        activity: Activity,
        activitiesForIntent: List<ResolveInfo>
    ): java.util.ArrayList<ResolveInfo> {
        val installedPackagesSupportingCustomTabs = arrayListOf<ResolveInfo>()
        for (activityInfo in activitiesForIntent) {
            val customTabServiceIntent = Intent()
            customTabServiceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            customTabServiceIntent.setPackage(activityInfo.activityInfo.packageName)
            val packageManager = activity.packageManager
            // resolveService returns null when the package has no service for the Custom Tabs
            // connection action, so that browser is skipped.
            val resolveInfo = packageManager.resolveService(customTabServiceIntent, 0)
            if (resolveInfo != null) {
                installedPackagesSupportingCustomTabs.add(activityInfo)
            }
        }
        return installedPackagesSupportingCustomTabs
    }

    class Factory @Inject constructor() : ViewModelProvider.Factory {
        /**
         * Returns a new ModernAccountsLoginViewModel whatever modelClass is passed; the cast to T
         * is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ModernAccountsLoginViewModel() as T
        }
    }

    fun performExternalExchange() {
        // The token is read before launching, so the coroutine uses the value present at call time
        // even if the state changes first.
        val openIdToken = getUiState().openIdToken
        viewModelScope.launch {
            if (openIdToken != null) {
                ExternalExchangeProviderSingleton.performExternalExchange(openIdToken)
            }
        }

    }

}
