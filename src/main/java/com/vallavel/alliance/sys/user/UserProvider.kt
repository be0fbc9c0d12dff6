package com.vallavel.alliance.sys.user

import android.annotation.SuppressLint
import android.provider.Settings
import com.google.firebase.auth.FirebaseUser
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.state.UserState

/**
 * The app user as the SDKs read it: the user state of the main store, the device id, and the
 * properties (firebaseUserData) that the helpers collect for the user's Firestore document.
 */
object UserProvider {
    /** Properties written to the user's Firestore document; empty until a helper sets one. */
    val firebaseUserData: MutableMap<String, Any> = linkedMapOf()

    /**
     * Read from the main store on every access and never cached, so each getter sees the latest
     * state.
     */
    private val state: UserState
        get() = CoreModule.mainStore.state.userState

    val user: AppUser
        @JvmName("currentUser") get() = AppUser(state.userId, state.firstName, state.lastName, state.email, deviceId(), state.accessTags)

    val firstName: String?
        get() = state.firstName

    val lastName: String?
        get() = state.lastName

    val email: String?
        get() = state.email

    val ticketingId: String?
        get() = state.ticketingId

    val subscriberId: String?
        get() = state.subscriberId

    @JvmStatic
    fun isLoggedIn(): Boolean = CoreModule.mainStore.state.authState.loggedIn

    val installationId: String?
        get() = state.installationId

    val fcmToken: String?
        get() = state.fcmToken

    @JvmStatic
    fun getUser(): AppUser = user

    @JvmStatic
    fun getPushId(): String? = state.pushId

    @JvmStatic
    fun getAdId(): String? = state.adId

    @JvmStatic
    fun getAdobeSiteName(): String = CoreModule.appContext.packageName

    @JvmStatic
    fun getAppBuildName(): String {
        val context = CoreModule.appContext
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // The package name, then the version: a version of 2.1 gives "<package> 2.1".
        return "${context.packageName} $version"
    }

    /** The user's Firestore document: the collected properties, the ids and the store's user fields. */
    @JvmStatic
    fun createFirestoreUser(firebaseUser: FirebaseUser): Map<String, Any?> =
        LinkedHashMap<String, Any?>(firebaseUserData).apply {
            // These are put after the collected properties, so they overwrite any helper value
            // under the same key.
            put("uid", firebaseUser.uid)
            put("deviceId", deviceId())
            put("userId", state.userId)
            put("pushId", state.pushId)
            put("loggedIn", CoreModule.mainStore.state.authState.loggedIn)
        }

    /**
     * ANDROID_ID can differ between apps signed with different keys, and it resets on a factory
     * reset.
     */
    @SuppressLint("HardwareIds")
    private fun deviceId(): String? =
        Settings.Secure.getString(CoreModule.appContext.contentResolver, Settings.Secure.ANDROID_ID)
}

/** The user fields that tracking configurations read as "user.<field>". */
data class AppUser(
    val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val deviceId: String?,
    val accessTags: List<String> = emptyList()
)
