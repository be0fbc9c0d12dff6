package com.galrotro.android.ui;

import com.galrotro.android.contract.Logger;

/**
 * Sets the base fragment's injected field; the subclasses' members injectors call it first.
 */
public final class BaseGalroTroFragment_MembersInjector {
    private BaseGalroTroFragment_MembersInjector() {
    }

    /**
     * Writes the field directly, so logger must stay visible to this package.
     */
    public static void injectLogger(BaseGalroTroFragment<?, ?> instance, Logger logger) {
        instance.logger = logger;
    }
}
