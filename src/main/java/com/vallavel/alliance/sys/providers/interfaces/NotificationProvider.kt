package com.vallavel.alliance.sys.providers.interfaces

/** A provider told which of the permissions asked for during onboarding were granted. */
interface NotificationProvider {
    /**
     * The list holds only the granted permissions and may be empty.
     */
    fun onPermissionsGranted(permissions: List<String>)
}
