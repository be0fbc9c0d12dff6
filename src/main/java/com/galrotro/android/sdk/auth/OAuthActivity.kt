/*
 * Runs in two phases. On first launch, with no redirect data and no saved state, it opens the
 * authorize URI in another app. The redirect then arrives either as a fresh launch's data in
 * onCreate or at the existing instance through onNewIntent. Both routes trade it through
 * OAuthClientPrivate and finish with OK on success or canceled on error.
 */
package com.galrotro.android.sdk.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galrotro.android.sdk.dagger.SdkComponentManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The sign-in screen: opens the authorize page in the browser, takes the redirect back (the host's
 * OAuth scheme, see the manifest) and finishes with [OAuthClient.RESULT_OK] once signed in.
 */
class OAuthActivity : AppCompatActivity() {

    private var exchange: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val redirect = intent.data
        if (redirect != null) {
            onRedirect(redirect)
        } else if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val authorizeUri = intent.getParcelableExtra<Uri>(EXTRA_AUTHORIZE_URI)
            startActivity(Intent(Intent.ACTION_VIEW, authorizeUri))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without data is ignored, and the activity keeps waiting.
        intent.data?.let(::onRedirect)
    }

    private fun onRedirect(redirect: Uri) {
        // Stores the disposable so that onDestroy can stop an exchange that is still running.
        exchange = SdkComponentManager.sdkComponent.oAuthClientPrivate()
            .onOAuthRedirect(redirect)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finishWith(OAuthClient.RESULT_OK) }, { finishWith(RESULT_CANCELED) })
    }

    private fun finishWith(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun onDestroy() {
        exchange?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_AUTHORIZE_URI = "com.galrotro.android.sdk.auth.AUTHORIZE_URI"
    }
}
