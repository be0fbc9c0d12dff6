/*
 * Supplies a SnapchatDiskCache built by DayOfEventRepositoryModule.Companion from a
 * DayOfEventRepositoryFileManager; the file manager is read from its provider only inside get().
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.widgets.SnapchatDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideSnapchatDiskCacheFactory implements Factory<SnapchatDiskCache> {
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  public DayOfEventRepositoryModule_Companion_ProvideSnapchatDiskCacheFactory(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public SnapchatDiskCache get() {
    // Keeps no instance, so each call resolves the file manager and goes through the module again.
    return provideSnapchatDiskCache(fileManagerProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideSnapchatDiskCacheFactory create(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideSnapchatDiskCacheFactory(fileManagerProvider);
  }

  /**
   * Direct entry point for callers that already hold a file manager; a null result throws
   * NullPointerException.
   */
  public static SnapchatDiskCache provideSnapchatDiskCache(
      DayOfEventRepositoryFileManager fileManager) {
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideSnapchatDiskCache(fileManager));
  }
}
