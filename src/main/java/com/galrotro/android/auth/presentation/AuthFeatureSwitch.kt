/*
 * Declares a single flag telling callers whether web-based auth is supported.
 */
package com.galrotro.android.auth.presentation

interface AuthFeatureSwitch {
    val supportsWebBasedAuth: Boolean
}
