/*
 * Dagger factory that supplies a MediaPlayer by calling provideMediaPlayer on the SdkCompatModule
 * it holds. Each get() calls the module again, and a null return throws NullPointerException from
 * checkNotNullFromProvides.
 */
package com.galrotro.android.sdk.ui.component.dagger;

import android.media.MediaPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkCompatModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final SdkCompatModule module;

  public SdkCompatModule_ProvideMediaPlayerFactory(SdkCompatModule module) {
    this.module = module;
  }

  @Override
  public MediaPlayer get() {
    return provideMediaPlayer(module);
  }

  public static SdkCompatModule_ProvideMediaPlayerFactory create(SdkCompatModule module) {
    return new SdkCompatModule_ProvideMediaPlayerFactory(module);
  }

  public static MediaPlayer provideMediaPlayer(SdkCompatModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPlayer());
  }
}
