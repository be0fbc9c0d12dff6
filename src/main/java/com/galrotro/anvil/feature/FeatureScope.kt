package com.galrotro.anvil.feature

import javax.inject.Scope

/**
 * Dagger scope of this graph level, also the Anvil merge target of its contributions.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
