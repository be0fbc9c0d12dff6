/*
 * Provides the MFA token service. get() takes a Retrofit from its provider, passes it to the MFA
 * module's companion method, and returns the result only if it is non-null.
 */
package com.dranotix.authenticationsdk.internal.mfa.di;

import com.dranotix.authenticationsdk.internal.mfa.data.MFATokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MFAComponent_MFAModule_Companion_ProvidesServiceFactory implements Factory<MFATokenRepository.Service> {
    private final Provider<Retrofit> retrofitProvider;

    public MFAComponent_MFAModule_Companion_ProvidesServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MFATokenRepository.Service get() {
        // Each get() builds through the module again with a freshly fetched Retrofit. Any reuse of
        // that Retrofit depends on the provider and the module, not on this class.
        return providesService(retrofitProvider.get());
    }

    public static MFAComponent_MFAModule_Companion_ProvidesServiceFactory create(
            Provider<Retrofit> retrofitProvider) {
        return new MFAComponent_MFAModule_Companion_ProvidesServiceFactory(retrofitProvider);
    }

    public static MFATokenRepository.Service providesService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(MFAComponent.MFAModule.Companion.providesService(retrofit));
    }
}
