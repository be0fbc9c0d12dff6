/*
 * Builds ApiErrorClassMapper instances. create returns one shared stateless factory, created the
 * first time the holder class is used, while get makes a new mapper on each call.
 */
package com.galrotro.data.mapper.error;

import dagger.internal.Factory;

public final class ApiErrorClassMapper_Factory implements Factory<ApiErrorClassMapper> {
  @Override
  public ApiErrorClassMapper get() {
    return newInstance();
  }

  public static ApiErrorClassMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiErrorClassMapper newInstance() {
    return new ApiErrorClassMapper();
  }

  private static final class InstanceHolder {
    private static final ApiErrorClassMapper_Factory INSTANCE = new ApiErrorClassMapper_Factory();
  }
}
