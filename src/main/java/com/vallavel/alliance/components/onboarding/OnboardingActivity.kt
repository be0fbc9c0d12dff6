/*
 * Runs one onboarding screen per activity instance, choosing the component from the first key in
 * OnboardingUtil's remaining screens. Button presses, skips and permission results all end in
 * loadNextActivity. That method saves the current screen as viewed and then starts a fresh
 * OnboardingActivity if screens remain, or loads the initial persona deep link if none do; either
 * way this instance finishes. Once the remaining list is empty after a save, a preference flag is
 * set and ApplicationDidFinishOnBoarding is dispatched on the main thread. Persona selection and
 * the privacy notice are handed off to OnboardingUtil and AlliancePrivacyUtil.
 */
package com.vallavel.alliance.components.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.redux.actions.ApplicationDidFinishOnBoarding
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.sys.util.android.PermissionUtil
import com.vallavel.alliance.sys.util.android.safeLaunchUrl
import com.vallavel.alliance.ui.activities.pitch.PitchActivity
import timber.log.Timber

class OnboardingActivity : PitchActivity() {

    /**
     * Lookup key of the screen this instance shows; trackOnboardingState saves it as viewed.
     */
    var mCurrent: String? = null
    private lateinit var mFlow: List<String>
    /**
     * Request codes that send permission results back to the matching branch in
     * onRequestPermissionsResult.
     */
    val LOCATION_PERMISSION_REQUEST_CODE = 1
    val NOTIFICATION_PERMISSION_REQUEST_CODE = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        //If onboarding isn't needed, go straight to the initial persona deeplink
        if (!OnboardingUtil.get().shouldShowOnboarding()) {
            OnboardingUtil.get().loadInitialPersonaDeeplink(this)
        }

        super.onCreate(savedInstanceState)
    }

    override fun getComponentLookupKey() : String? {
        // Also refreshes mFlow as a side effect; loadComponent reads mFlow only after this call,
        // because the lateinit field is unset until then.
        mFlow = OnboardingUtil.get().getRemainingScreens()

        return mFlow.firstOrNull()
    }

    override fun loadComponent() {
        mCurrent = getComponentLookupKey()

        if(mCurrent != null){
            mComponent = ComponentProvider.releaseComponent(mCurrent!!)
            if (mCurrent == "favorite_persona_selector") {
                // The picker receives every remaining key joined with "|", for example
                // "favorite_persona_selector|location_setup".
                OnboardingUtil.get().loadPersonaPicker(this, mFlow.joinToString("|"))
            } else if (mCurrent == "get_started_setup_one_trust") {
                checkPrivacyOnboarding()
            }else if (mCurrent.isNullOrEmpty()) {
                loadNextActivity()
            }
        } else {
            loadNextActivity()
        }
    }

    private fun checkPrivacyOnboarding() {
        if(!AlliancePrivacyUtil.shouldShowPrivacyModal()){
          loadNextActivity()
        } else {
            AlliancePrivacyUtil.showPrivacyNoticeIfRequired(this)
        }
    }

    private fun loadNextActivity() {
        trackOnboardingState()

        // The remaining list is read again here, after trackOnboardingState has saved the current
        // screen.
        if (!OnboardingUtil.get().getRemainingScreens().isNullOrEmpty()) {
            startActivity(Intent(this, OnboardingActivity::class.java))
        } else {
            OnboardingUtil.get().loadInitialPersonaDeeplink(this)
        }

        // Finishes in both cases, so each screen lives in its own activity instance.
        finish()
    }

    private fun trackOnboardingState() {
        if (!mCurrent.isNullOrEmpty()) {
            OnboardingUtil.get().saveScreenViewed(mCurrent)
        }


        // This check runs after the save, so recording the final screen is what sets the
        // completion preference and dispatches the action.
        if (OnboardingUtil.get().getRemainingScreens().isNullOrEmpty()) {
            PreferenceUtil.put("has_user_seen_appintro", true)
            CoreModule.mainStore.dispatchMainThread(ApplicationDidFinishOnBoarding())
        }
    }

    private fun getLocationPermissions(): Array<String> {
        return arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun handlePrimaryButtonPress() {
        if (mComponent != null) {
            // Branches on the component's lookup key; when mComponent is null, the press is
            // ignored.
            when (mComponent!!.lookupKey) {
                "notification_setup" -> OnboardingUtil.get().launchNotificationDialog(this, NOTIFICATION_PERMISSION_REQUEST_CODE) {
                    loadNextActivity()
                }
                "location_setup" -> {
                    if (!PermissionUtil.checkPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        OnboardingUtil.get().requestPermissions(
                            this,
                            getLocationPermissions(),
                            LOCATION_PERMISSION_REQUEST_CODE
                        )
                    }
                }
                "onboarding_pitch", "onboarding_ott", "sso_pitch" -> {
                    trackOnboardingState()
                    super.handlePrimaryButtonPress()
                }
                "onboarding_terms"->{
                    // The terms screen's primary button goes through handleSkipPress.
                    handleSkipPress()
                }
                else -> loadNextActivity()
            }
        }
    }

    override fun handleSecondaryButtonPress() {
        if (mComponent != null) {
            when (mComponent!!.lookupKey) {
                "onboarding_pitch", "onboarding_ott", "sso_pitch", "onboarding_terms" -> {
                    trackOnboardingState()
                    super.handleSecondaryButtonPress()
                }
                else -> loadNextActivity()
            }
        }
    }

    override fun handleSkipPress() {
        if (mCurrent == null)
            loadNextActivity()
        else if (mCurrent == "notification_setup") {
            OnboardingUtil.get().updateNotification(
                this,
                false
            )
            loadNextActivity()
        }else{
            loadNextActivity()
        }
    }

    override fun handleTermsSkipPress(link: String?){
        //Launch the external link
        safeLaunchUrl(link)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 0 only logs whether the first result was granted; both outcomes advance the
        // flow.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Timber.v("Permission has been granted by user")
            } else {
                Timber.v("Permission has been denied by user")
            }

            loadNextActivity()
        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            val grantedPermissions = ArrayList<String>()
            // Pairs each permission with its result by index and skips indexes past the end of
            // grantResults; permissions [FINE, COARSE] with results [DENIED, GRANTED] yield
            // [COARSE].
            for ((index, permission) in permissions.withIndex()) {
                if (grantResults.size > index && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission)
                }
            }

            // Every notification provider receives the granted list, which may be empty, before
            // the flow advances.
            for (provider in ProviderManager.getNotificationProviders()) {
                provider.onPermissionsGranted(grantedPermissions)
            }

            loadNextActivity()
        } else if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // Only the first result decides whether notifications are switched on; an empty array,
            // as when the request is cancelled, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                OnboardingUtil.get().updateNotification(this, true)
            else
                OnboardingUtil.get().updateNotification(this, false)

            loadNextActivity()
        } else {
            // Request codes not handled here go to the parent activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
