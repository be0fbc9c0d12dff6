/*
 * Exposes the one ApiEnvironment currently in effect to callers.
 */
package com.galrotro.api

interface ApiEnvironmentProvider {
    val activeEnvironment: ApiEnvironment
}
