package com.galrotro.featureflag.data.repository

import com.galrotro.domain.common.constraint.FeatureFlag
import com.galrotro.featureflag.core.repository.FeatureFlagRepository
import javax.inject.Inject

/**
 * The flags the graph was given; a flag not among them is off.
 */
class FeatureFlagRepositoryImpl @Inject constructor(
    private val featureFlags: Set<@JvmSuppressWildcards FeatureFlag>,
) : FeatureFlagRepository {
    /**
     * If several flags share an id, one enabled flag is enough to answer true, whatever their
     * order.
     */
    override fun isEnabled(id: FeatureFlag.Id): Boolean = featureFlags.any { it.id == id && it.isEnabled }
}
