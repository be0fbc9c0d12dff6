/*
 * Supplies a BarcodeRenderer to Dagger by taking a Rect and a CrashReporter from their providers
 * and passing both to the companion module's provider method. The static method builds a renderer
 * straight from values. create wraps the two providers in a new factory.
 */
package com.galrotro.barcode.dagger;

import android.graphics.Rect;

import com.galrotro.android.contract.CrashReporter;
import com.galrotro.barcode.BarcodeRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BarcodeModule_Companion_ProvideBarcodeRenderer$barcode_releaseFactory implements Factory<BarcodeRenderer> {
  private final Provider<Rect> rectProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public BarcodeModule_Companion_ProvideBarcodeRenderer$barcode_releaseFactory(
      Provider<Rect> rectProvider, Provider<CrashReporter> crashReporterProvider) {
    this.rectProvider = rectProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public BarcodeRenderer get() {
    // Both providers are queried on every call, and nothing is cached here, so scoping depends
    // entirely on the providers passed in.
    return provideBarcodeRenderer$barcode_release(rectProvider.get(), crashReporterProvider.get());
  }

  public static BarcodeModule_Companion_ProvideBarcodeRenderer$barcode_releaseFactory create(
      Provider<Rect> rectProvider, Provider<CrashReporter> crashReporterProvider) {
    return new BarcodeModule_Companion_ProvideBarcodeRenderer$barcode_releaseFactory(rectProvider, crashReporterProvider);
  }

  public static BarcodeRenderer provideBarcodeRenderer$barcode_release(Rect rect,
      CrashReporter crashReporter) {
    // A null from the companion method is turned into an exception here rather than being handed
    // back to the graph.
    return Preconditions.checkNotNullFromProvides(BarcodeModule.Companion.provideBarcodeRenderer$barcode_release(rect, crashReporter));
  }
}
