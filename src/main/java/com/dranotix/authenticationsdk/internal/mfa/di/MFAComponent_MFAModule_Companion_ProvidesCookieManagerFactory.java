/*
 * Hands out the WebView CookieManager from the MFA module's companion through one shared factory
 * that has no dependencies.
 */
package com.dranotix.authenticationsdk.internal.mfa.di;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MFAComponent_MFAModule_Companion_ProvidesCookieManagerFactory implements Factory<CookieManager> {
    @Override
    public CookieManager get() {
        return providesCookieManager();
    }

    public static MFAComponent_MFAModule_Companion_ProvidesCookieManagerFactory create() {
        return MFAComponent_MFAModule_Companion_ProvidesCookieManagerFactory.InstanceHolder.INSTANCE;
    }

    public static CookieManager providesCookieManager() {
        return Preconditions.checkNotNullFromProvides(MFAComponent.MFAModule.Companion.providesCookieManager());
    }

    /**
     * This is a lazy holder: INSTANCE is built the first time create() touches this class. JVM
     * class initialization makes that happen exactly once and thread-safely.
     */
    private static final class InstanceHolder {
        private static final MFAComponent_MFAModule_Companion_ProvidesCookieManagerFactory INSTANCE = new MFAComponent_MFAModule_Companion_ProvidesCookieManagerFactory();
    }
}
