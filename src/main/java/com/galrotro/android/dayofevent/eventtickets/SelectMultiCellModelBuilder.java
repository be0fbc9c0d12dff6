/*
 * Declares the chained setters of a cell model: a multiUrl string, an onMultiClick callback that
 * takes a String, and Epoxy's bind, unbind and visibility listeners typed to the model and its
 * SelectMultiCell view. Each setter returns the builder, so calls chain.
 */
package com.galrotro.android.dayofevent.eventtickets;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The builder interface of {@link SelectMultiCellModel_}: the props and listeners it takes. */
public interface SelectMultiCellModelBuilder {
  SelectMultiCellModelBuilder multiUrl(String multiUrl);

  SelectMultiCellModelBuilder onMultiClick(Function1<? super String, Unit> onMultiClick);

  /**
   * Epoxy calls this with the model and its SelectMultiCell each time the model is bound to a
   * view.
   */
  SelectMultiCellModelBuilder onBind(OnModelBoundListener<SelectMultiCellModel_, SelectMultiCell> listener);

  SelectMultiCellModelBuilder onUnbind(OnModelUnboundListener<SelectMultiCellModel_, SelectMultiCell> listener);

  SelectMultiCellModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectMultiCellModel_, SelectMultiCell> listener);

  SelectMultiCellModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectMultiCellModel_, SelectMultiCell> listener);
}
