package com.vallavel.alliance.sys.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.android.PermissionUtil

/**
 * The onboarding flow: the configuration's onboarding screens, less those already seen (kept with
 * PreferenceUtil), and what its screens ask of the user.
 */
class OnboardingUtil private constructor() {

    /**
     * Once the intro flag is set, onboarding never shows again; until then it shows while any
     * configured screen is unseen.
     */
    fun shouldShowOnboarding(): Boolean =
        !PreferenceUtil.getBoolean(SEEN_INTRO_KEY) && getRemainingScreens().isNotEmpty()

    fun getRemainingScreens(): List<String> {
        val seen = PreferenceUtil.getStringSet(SEEN_SCREENS_KEY)
        // Keeps the configuration's order of screens.
        return CoreModule.configuration.onboardingScreens.filter { it !in seen }
    }

    fun saveScreenViewed(lookupKey: String?) {
        // A null key records nothing.
        lookupKey ?: return
        // Adds to a copy rather than to the set the preferences returned, and commits at once.
        PreferenceUtil.put(SEEN_SCREENS_KEY, PreferenceUtil.getStringSet(SEEN_SCREENS_KEY) + lookupKey, true)
    }

    /** Opens the current persona's first screen and closes the calling one. */
    fun loadInitialPersonaDeeplink(activity: Activity) {
        val link = AppPersonaProvider.currentPersona.initialDeepLink
        // setPackage keeps the link inside this app, so no other app that handles it is offered.
        activity.startActivity(Intent(Intent.ACTION_VIEW, UriProvider.parseUri(link)).setPackage(activity.packageName))
        activity.finish()
    }

    /**
     * Lets the user pick a persona; the pick becomes the current persona, the picker screen counts
     * as seen, and the rest of the flow ("a|b", the picker first) goes on.
     */
    fun loadPersonaPicker(activity: Activity, flow: String) {
        val personas = CoreModule.configuration.personas
        // The title is null when the component or its title is missing.
        val title = ComponentProvider.releaseComponent(PERSONA_PICKER)?.getStringConfigurationOrNull("title")
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setCancelable(false)
            .setItems(personas.map { it.displayName }.toTypedArray()) { _, which ->
                AppPersonaProvider.setCurrentPersona(personas[which])
                saveScreenViewed(PERSONA_PICKER)
                // Any non-empty step other than the picker means onboarding goes on. For example,
                // "favorite_persona_selector|news" restarts OnboardingActivity, while the picker
                // alone ends the intro.
                if (flow.split("|").any { it.isNotEmpty() && it != PERSONA_PICKER }) {
                    activity.startActivity(Intent(activity, OnboardingActivity::class.java))
                    activity.finish()
                } else {
                    // Marks the intro as seen before leaving, so it is not shown again.
                    PreferenceUtil.put(SEEN_INTRO_KEY, true)
                    loadInitialPersonaDeeplink(activity)
                }
            }
            .show()
    }

    /**
     * Asks for the notification permission where the system needs it (Android 13 on); the answer
     * comes to the activity's onRequestPermissionsResult. Where it is not needed, or already
     * granted, notifications are turned on and onDone runs.
     */
    fun launchNotificationDialog(activity: Activity, requestCode: Int, onDone: () -> Unit) {
        // Below Android 13, no runtime permission is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionUtil.checkPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
        ) {
            requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
        } else {
            // On this path onDone runs at once. On the request path it does not run, so the
            // activity must carry on by itself.
            updateNotification(activity, true)
            onDone()
        }
    }

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun updateNotification(context: Context, enabled: Boolean) {
        PreferenceUtil.put(NOTIFICATIONS_KEY, enabled, true)
    }

    companion object {
        const val SEEN_INTRO_KEY = "has_user_seen_appintro"
        const val SEEN_SCREENS_KEY = "onboarding_screens_viewed"
        const val NOTIFICATIONS_KEY = "notifications_enabled"
        private const val PERSONA_PICKER = "favorite_persona_selector"

        /**
         * Created on first use.
         */
        private val instance by lazy { OnboardingUtil() }

        @JvmStatic
        fun get(): OnboardingUtil = instance
    }
}
