/*
 * Supplies a BarcodeImageLoader by fetching a BarcodeRenderer from its provider and handing it to
 * the companion module's request-handler method. get repeats this on each call without caching
 * anything. The static method accepts an already built renderer.
 */
package com.galrotro.barcode.dagger;

import com.galrotro.barcode.BarcodeImageLoader;
import com.galrotro.barcode.BarcodeRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BarcodeModule_Companion_ProvideBarcodeRequestHandler$barcode_releaseFactory implements Factory<BarcodeImageLoader> {
  private final Provider<BarcodeRenderer> barcodeRendererProvider;

  public BarcodeModule_Companion_ProvideBarcodeRequestHandler$barcode_releaseFactory(
      Provider<BarcodeRenderer> barcodeRendererProvider) {
    this.barcodeRendererProvider = barcodeRendererProvider;
  }

  @Override
  public BarcodeImageLoader get() {
    return provideBarcodeRequestHandler$barcode_release(barcodeRendererProvider.get());
  }

  public static BarcodeModule_Companion_ProvideBarcodeRequestHandler$barcode_releaseFactory create(
      Provider<BarcodeRenderer> barcodeRendererProvider) {
    return new BarcodeModule_Companion_ProvideBarcodeRequestHandler$barcode_releaseFactory(barcodeRendererProvider);
  }

  public static BarcodeImageLoader provideBarcodeRequestHandler$barcode_release(
      BarcodeRenderer barcodeRenderer) {
    // If the companion method returns null, an exception is raised instead of the null reaching
    // the graph.
    return Preconditions.checkNotNullFromProvides(BarcodeModule.Companion.provideBarcodeRequestHandler$barcode_release(barcodeRenderer));
  }
}
