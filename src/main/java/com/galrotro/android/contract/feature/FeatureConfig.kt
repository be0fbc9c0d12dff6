package com.galrotro.android.contract.feature

/**
 * A feature setting whose value is read as [T].
 */
interface FeatureConfig<T> {
    /**
     * T is erased at runtime, so this class object stands in for it.
     */
    val valueClass: Class<T>
}
