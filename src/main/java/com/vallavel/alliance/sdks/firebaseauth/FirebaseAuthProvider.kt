/*
 * Keeps one Firebase user for the app and mirrors that user's profile into a Firestore document
 * keyed by the user's uid. Creating the provider starts user loading, which reuses the signed-in
 * user or signs in anonymously. setUser then stores the user on the main thread and calls upsert.
 * The Redux middleware calls upsert again on resume, login and logout actions, and read hands that
 * document to a callback. All loading and writing is skipped unless the firebase_init component's
 * send_user_data_to_oracle configuration is true.
 */
package com.vallavel.alliance.sdks.firebaseauth

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sdks.firebaseauth.ui.debug.FirebaseDatastoreDebugScreenActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.redux.actions.ApplicationOnResume
import com.vallavel.alliance.sys.redux.actions.UserLoggedIn
import com.vallavel.alliance.sys.redux.actions.UserLoggedOut
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.rekotlin.Action
import org.rekotlin.Middleware
import org.rekotlin.StateType
import timber.log.Timber

/**
 * The constructor is private, so instances come only from the companion's init, which also
 * registers the instance with ProviderManager.
 */
class FirebaseAuthProvider private constructor(c: Context) : ProviderBase, IDebugLauncher, VersionableProvider,
    DeepLinkable {

    val mContext: Context
    val auth: FirebaseAuth
    var firebaseUser: FirebaseUser? = null
    val db: FirebaseFirestore

    interface FirebaseDataResult {
        fun onData(data: Map<String, Any>?): Unit
    }

    /**
     * If the firebase_init component is missing, this yields false, so both user loading and
     * upsert do nothing.
     */
    private fun shouldSendData(): Boolean {
        return ComponentProvider.releaseComponent("firebase_init")?.let {
            it.getBooleanConfiguration(
                "send_user_data_to_oracle"
            )
        } ?: false
    }

    private fun initialize() {
        Timber.v("Initializing Firebase Auth and Datastore")
        loadFirebaseUser();
    }

    private fun loadFirebaseUser() {
        Timber.v("Loading firebase user for auth")
        // The null check makes repeated calls do nothing once a user has been stored.
        if (shouldSendData() && firebaseUser == null) {


            // We're going to authenticate anonymously.  If the user already has a user, this will simply return that.
            auth.currentUser?.let {
                Timber.v("Firebase user exists and was retrieved")
                setUser(it)
            } ?: run {
                // Sign-in completes asynchronously. On failure firebaseUser stays null, so a later
                // call to the companion's init retries through loadFirebaseUser.
                auth.signInAnonymously().addOnCompleteListener {
                    if (it.isSuccessful) {
                        Timber.v("Created firebase user")
                        setUser(it.result.user)
                    } else {
                        Timber.w("Anonymous Firebase sign-in did not succeed")
                    }
                }
            }
        }
    }

    private fun setUser(user: FirebaseUser?) {
        // Posting to the main looper means the user is assigned and upsert runs on the main
        // thread, whichever thread delivered the user.
        Handler(Looper.getMainLooper()).post {
            Timber.v("Firebase User Retrieved! " + user?.uid)
            firebaseUser = user
            upsert()
        }
    }

    /**
     * Create or update a user
     */
    fun upsert() {
        // upsert is public and is reached from the middleware, so it checks the configuration flag
        // again here rather than relying on the check in loadFirebaseUser.
        if (!shouldSendData()) return
        val fbUser = firebaseUser
        if (fbUser != null) {
            Timber.v("Updating Auth User Data")
            // set replaces the whole document whose id is the uid with the map built from the
            // current user.
            val toWrite = UserProvider.createFirestoreUser(fbUser)

            //Write to the user collection for the current uid of the oracle collection
            db.collection(ResourceProvider.getString(R.string.ORACLE_FIRESTORE_COLLECTION))
                .document(fbUser.uid)
                .set(toWrite)
                .addOnCompleteListener {
                    Timber.i("Wrote to Firestore with uid " + fbUser.uid + ".")
                }
                .addOnFailureListener {
                    Timber.w("Failed to write to Firestore with uid " + fbUser.uid + ".")
                }
        } else {
            Timber.w("Attempted to write to Firestore, but Firebase User is NULL")
        }

    }

    /**
     * The callback gets the document's fields, or null when there is no user or the fetch fails. A
     * missing document also gives null, because its data is null.
     */
    fun read(firebaseDataResult: FirebaseDataResult) {
        val fbUser = firebaseUser
        if (fbUser != null) {
            Timber.v("Retrieving Auth User Data")
            db.collection(ResourceProvider.getString(R.string.ORACLE_FIRESTORE_COLLECTION))
                .document(fbUser.uid)
                .get().addOnCompleteListener {
                    // Unsuccessful tasks are skipped here because the failure listener below
                    // already reports null for them.
                    if (it.isSuccessful) {
                        firebaseDataResult.onData(it.result.data)
                    }
                }
                .addOnFailureListener {
                    firebaseDataResult.onData(null)
                }
        } else {
            Timber.w("Attempted to read from Firestore, but Firebase User is NULL")
            firebaseDataResult.onData(null)
        }
    }

    /**
     * The uri and args are ignored, so every link registered to this provider opens the debug
     * screen.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        loadDebugScreen(context)
    }

    override fun loadDebugScreen(context: Context?) {
        context?.startActivity(Intent(context, FirebaseDatastoreDebugScreenActivity::class.java))
    }

    override fun getVersionInformation(): Pair<String, String> {
        return Pair("Firebase Auth", "21.1.0")
    }

    init {
        mContext = c.applicationContext
        this.auth = FirebaseAuth.getInstance()
        this.db = Firebase.firestore
        initialize()
    }

    companion object {
        lateinit var provider: FirebaseAuthProvider

        @JvmStatic
        fun init(context: Context = CoreModule.appContext) {
            // On the first call, the provider is created and registered under "firestoreInfo" and
            // "firebase_datastore". Each later call only retries loading the user.
            if (!::provider.isInitialized) {
                provider = FirebaseAuthProvider(context.applicationContext)
                ProviderManager.registerDeepLinkable("firestoreInfo", provider)
                ProviderManager.addProviderWithKey("firebase_datastore", provider)
            } else {
                // Already initialized: load the user if none is set yet
                provider.loadFirebaseUser()
            }
        }

        /**
         * upsert runs before the action is passed on. Every action is forwarded to next unchanged,
         * including actions that arrive before the provider exists.
         */
        fun <State : StateType> createFirestoreMiddleware(): Middleware<State> = { _, _ ->
            { next ->
                { action ->
                    if (::provider.isInitialized) {
                        when (action) {
                            is ApplicationOnResume -> {
                                provider.upsert()
                            }
                            is UserLoggedIn -> {
                                provider.upsert()
                            }
                            is UserLoggedOut -> {
                                provider.upsert()
                            }
                            else -> {}
                        }
                    }
                    next(action)
                }
            }
        }
    }
}
