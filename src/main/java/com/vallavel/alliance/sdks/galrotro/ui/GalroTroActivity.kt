/*
 * Hosts the GalroTro tickets screen with a toolbar whose up button simply finishes the activity.
 * The options menu shows a logout action only while the app store or the GalroTro provider reports
 * a login, and tapping it logs out the provider and closes the screen. When an OAuth request
 * returns RESULT_OK, the menu is rebuilt so logout can appear. If the user is then logged in, an
 * "sso" extra together with a "destination_url" launches that URL and closes the activity.
 */
package com.vallavel.alliance.sdks.galrotro.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.vallavel.alliance.sdks.galrotro.R
import com.vallavel.alliance.sdks.galrotro.provider.GalroTroProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.galrotro.android.sdk.auth.OAuthClient

class GalroTroActivity: AppCompatActivity() {

    var mToolbar: Toolbar? = null

    /**
     * Resolved once per activity instance; null when no provider is registered under "galrotro" or
     * it is not a GalroTroProvider, and every use below is null-safe.
     */
    val galrotroProvider: GalroTroProvider? =
        ProviderManager.getSdkProvider("galrotro") as? GalroTroProvider


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_galrotro_tickets)

        // The toolbar becomes the support action bar, so its home button is delivered to
        // onOptionsItemSelected as android.R.id.home.
        mToolbar = findViewById(R.id.sg_toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The logout menu is shown if either the app store or the GalroTro provider reports a
        // login; returning true with no inflate leaves the menu empty.
        if (!(CoreModule.mainStore.state.authState?.loggedIn == true || galrotroProvider?.isLoggedIn() == true))
            return true

        menuInflater.inflate(R.menu.menu_logout, menu)
        val menuActionView = menu?.findItem(R.id.menu_logout)?.actionView

        if (menuActionView != null)
            // The listener sits on the item's action view, so clicks on that view trigger logout
            // directly, without passing through onOptionsItemSelected.
            menuActionView.setOnClickListener {
                galrotroProvider?.logout()
                finish()
            }

        return true
    }


    private fun checkForLoginAndSSO() {
        if (UserProvider.isLoggedIn()) {
            // Missing extras become an empty bundle, which has no "sso" key, so nothing is
            // launched.
            val extras = intent.extras ?: bundleOf()
            // The activity closes only when an SSO URL was actually handed off; otherwise the
            // tickets screen stays open.
            if (checkForSSOParams(extras)) finish()
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> onSupportNavigateUp()
            else -> super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun checkForSSOParams(extras: Bundle): Boolean {
        var tryingToLoadSSO = false
        // The "sso" key works only as a flag and its value is never read. Without a
        // destination_url string, nothing is launched and false is returned.
        if (extras.containsKey("sso")) {
            extras.getString("destination_url")
                ?.let { url ->
                    tryingToLoadSSO = true
                    PackageUtils.safeLaunchUrl(this, url)
                }
        }

        return tryingToLoadSSO
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // For an OAuth result, only RESULT_OK leads to any action; any other result code ends
            // here without further work.
            OAuthClient.REQUEST_OAUTH -> {
                when (resultCode) {
                    OAuthClient.RESULT_OK -> {
                        invalidateOptionsMenu()
                        checkForLoginAndSSO()
                        return
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
