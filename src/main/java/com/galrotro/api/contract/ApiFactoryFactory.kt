package com.galrotro.api.contract

/**
 * Creates [ApiFactory] instances; [configure] can add further call adapters, converters and interceptors
 * through [ApiFactoryConfig].
 */
interface ApiFactoryFactory {
    /**
     * The default configure adds nothing beyond the factory's own adapters and converters.
     */
    fun newApiFactory(
        configure: (ApiFactoryConfig) -> Unit = {}
    ): ApiFactory
}
