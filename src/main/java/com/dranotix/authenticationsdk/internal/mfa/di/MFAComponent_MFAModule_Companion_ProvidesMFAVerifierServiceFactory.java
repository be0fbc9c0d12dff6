/*
 * Provides the MFA verification Retrofit service. get() obtains a Retrofit from the injected
 * provider and delegates to the MFA module's companion method, then rejects a null result. The
 * factory holds no built service, so each call produces a fresh request to the module.
 */
package com.dranotix.authenticationsdk.internal.mfa.di;

import com.dranotix.authenticationsdk.internal.mfa.data.MFAVerificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MFAComponent_MFAModule_Companion_ProvidesMFAVerifierServiceFactory implements Factory<MFAVerificationRepository.Service> {
    private final Provider<Retrofit> retrofitProvider;

    public MFAComponent_MFAModule_Companion_ProvidesMFAVerifierServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MFAVerificationRepository.Service get() {
        return providesMFAVerifierService(retrofitProvider.get());
    }

    public static MFAComponent_MFAModule_Companion_ProvidesMFAVerifierServiceFactory create(
            Provider<Retrofit> retrofitProvider) {
        return new MFAComponent_MFAModule_Companion_ProvidesMFAVerifierServiceFactory(retrofitProvider);
    }

    /**
     * This method is static so that callers holding a Retrofit can bypass the factory. A null from
     * the module method raises NullPointerException rather than being returned.
     */
    public static MFAVerificationRepository.Service providesMFAVerifierService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(MFAComponent.MFAModule.Companion.providesMFAVerifierService(retrofit));
    }
}
