/*
 * Supplies a MapboxInitializer by calling MapboxInitializerModule.INSTANCE. If that call returns
 * null, checkNotNullFromProvides turns it into an exception. The factory is stateless, so one
 * instance is shared, created by the holder class the first time create is called.
 */
package com.galrotro.android.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapboxInitializerModule_ProvideMapboxInitializerFactory implements Factory<MapboxInitializer> {
  @Override
  public MapboxInitializer get() {
    return provideMapboxInitializer();
  }

  public static MapboxInitializerModule_ProvideMapboxInitializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapboxInitializer provideMapboxInitializer() {
    return Preconditions.checkNotNullFromProvides(MapboxInitializerModule.INSTANCE.provideMapboxInitializer());
  }

  private static final class InstanceHolder {
    private static final MapboxInitializerModule_ProvideMapboxInitializerFactory INSTANCE = new MapboxInitializerModule_ProvideMapboxInitializerFactory();
  }
}
