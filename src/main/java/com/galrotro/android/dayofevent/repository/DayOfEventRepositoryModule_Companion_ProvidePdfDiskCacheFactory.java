/*
 * Supplies a PdfDiskCache built by DayOfEventRepositoryModule.Companion from a
 * DayOfEventRepositoryFileManager, which is looked up from its provider only when get() runs.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.pdf.PdfDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory implements Factory<PdfDiskCache> {
  private final Provider<DayOfEventRepositoryFileManager> fileManagerProvider;

  public DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public PdfDiskCache get() {
    // No cache instance is held here, so repeated get() calls each go through the module.
    return providePdfDiskCache(fileManagerProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory create(
      Provider<DayOfEventRepositoryFileManager> fileManagerProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory(fileManagerProvider);
  }

  public static PdfDiskCache providePdfDiskCache(DayOfEventRepositoryFileManager fileManager) {
    // Fails with NullPointerException if the module returns null, so code injected through this
    // factory never gets a null disk cache.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.providePdfDiskCache(fileManager));
  }
}
