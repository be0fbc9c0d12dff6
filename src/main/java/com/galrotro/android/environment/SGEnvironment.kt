package com.galrotro.android.environment

/**
 * The build the SDK runs in. A developer build (system property `galrotro.dev=true`) prints
 * more of what goes wrong.
 */
object SGEnvironment {
    /**
     * The check is exact and case-sensitive: only "true" counts, and an unset property means
     * false.
     */
    fun isDevBuild(): Boolean = System.getProperty("galrotro.dev") == "true"
}
