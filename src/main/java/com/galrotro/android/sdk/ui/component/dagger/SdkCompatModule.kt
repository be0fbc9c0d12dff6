package com.galrotro.android.sdk.ui.component.dagger

import android.media.MediaPlayer
import dagger.Module
import dagger.Provides

/**
 * Android framework objects that the SDK's screens are given rather than make.
 */
@Module
class SdkCompatModule {
    /**
     * Not scoped, so every injection point gets its own new MediaPlayer, and each holder releases
     * its own.
     */
    @Provides
    fun provideMediaPlayer(): MediaPlayer = MediaPlayer()
}
