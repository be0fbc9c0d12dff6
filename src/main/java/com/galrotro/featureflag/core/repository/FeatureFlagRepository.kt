package com.galrotro.featureflag.core.repository

import com.galrotro.domain.common.constraint.FeatureFlag

/**
 * Whether each feature is on.
 */
interface FeatureFlagRepository {
    /**
     * The shown implementation answers false for an id it was not given.
     */
    fun isEnabled(id: FeatureFlag.Id): Boolean
}
