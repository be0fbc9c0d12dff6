/*
 * Supplies a PdfRepository that combines a PdfApi with a PdfDiskCache. Both come from providers
 * stored at construction and resolved in get(), then handed to
 * DayOfEventRepositoryModule.Companion.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.eventtickets.api.pdf.PdfApi;
import com.galrotro.android.dayofevent.repository.pdf.PdfDiskCache;
import com.galrotro.android.dayofevent.repository.pdf.PdfRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvidePdfRepositoryFactory implements Factory<PdfRepository> {
  private final Provider<PdfApi> pdfApiProvider;

  private final Provider<PdfDiskCache> pdfDiskCacheProvider;

  public DayOfEventRepositoryModule_Companion_ProvidePdfRepositoryFactory(
      Provider<PdfApi> pdfApiProvider, Provider<PdfDiskCache> pdfDiskCacheProvider) {
    this.pdfApiProvider = pdfApiProvider;
    this.pdfDiskCacheProvider = pdfDiskCacheProvider;
  }

  @Override
  public PdfRepository get() {
    // Resolves the API first and the disk cache second on every call, so the disk cache is
    // requested from its provider only when a repository is requested.
    return providePdfRepository(pdfApiProvider.get(), pdfDiskCacheProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvidePdfRepositoryFactory create(
      Provider<PdfApi> pdfApiProvider, Provider<PdfDiskCache> pdfDiskCacheProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvidePdfRepositoryFactory(pdfApiProvider, pdfDiskCacheProvider);
  }

  public static PdfRepository providePdfRepository(PdfApi pdfApi, PdfDiskCache pdfDiskCache) {
    // Wraps the module result in a null check that throws NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.providePdfRepository(pdfApi, pdfDiskCache));
  }
}
