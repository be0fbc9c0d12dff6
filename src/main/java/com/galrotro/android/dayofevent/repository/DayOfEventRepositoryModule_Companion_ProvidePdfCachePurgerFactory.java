/*
 * Supplies a DayOfEventCachePurger backed by the PdfRepository. The repository is resolved from
 * its provider at get() time and passed to DayOfEventRepositoryModule.Companion.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.pdf.PdfRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvidePdfCachePurgerFactory implements Factory<DayOfEventCachePurger> {
  private final Provider<PdfRepository> pdfRepositoryProvider;

  public DayOfEventRepositoryModule_Companion_ProvidePdfCachePurgerFactory(
      Provider<PdfRepository> pdfRepositoryProvider) {
    this.pdfRepositoryProvider = pdfRepositoryProvider;
  }

  @Override
  public DayOfEventCachePurger get() {
    // Each call resolves the repository again and asks the module for a purger; this class stores
    // no instance.
    return providePdfCachePurger(pdfRepositoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvidePdfCachePurgerFactory create(
      Provider<PdfRepository> pdfRepositoryProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvidePdfCachePurgerFactory(pdfRepositoryProvider);
  }

  public static DayOfEventCachePurger providePdfCachePurger(PdfRepository pdfRepository) {
    // A null purger from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.providePdfCachePurger(pdfRepository));
  }
}
