/*
 * Pairs a remote-config key name with the Class of the value expected under that key, and reports
 * that Class through getValueClass.
 */
package com.galrotro.android.contract.feature;

public final class RemoteConfigFeatureConfig<T> implements FeatureConfig<T> {

    public final String keyName;

    private final Class<T> valueClass;

    public RemoteConfigFeatureConfig(String keyName, Class<T> valueClass) {
        this.keyName = keyName;
        this.valueClass = valueClass;
    }

    @Override
    public Class<T> getValueClass() {
        return valueClass;
    }
}
