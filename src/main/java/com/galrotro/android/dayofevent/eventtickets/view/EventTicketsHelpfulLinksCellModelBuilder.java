/*
 * Declares the chained setters of a helpful-link cell's model: the response's Action it shows, the
 * Colors to draw it in, its Position, and a click listener. Epoxy's bind, unbind and visibility
 * listeners are typed to the model and its EventTicketsHelpfulLinksCell. Each setter returns the
 * builder, so calls chain.
 */
package com.galrotro.android.dayofevent.eventtickets.view;

import android.view.View;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.core.Colors;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The builder interface of {@link EventTicketsHelpfulLinksCellModel_}: the props and listeners it takes. */
public interface EventTicketsHelpfulLinksCellModelBuilder {
  /**
   * Takes one EventTicketsResponse.Action as the response gives it: a nullable type, nullable
   * text, and a meta with url, multiple-pass flag and location.
   */
  EventTicketsHelpfulLinksCellModelBuilder action(EventTicketsResponse.Action action);

  EventTicketsHelpfulLinksCellModelBuilder colors(Colors colors);

  EventTicketsHelpfulLinksCellModelBuilder position(Position position);

  /**
   * The listener receives the clicked View, not the Action, so a caller that needs the action must
   * capture it when building the model.
   */
  EventTicketsHelpfulLinksCellModelBuilder listener(Function1<? super View, Unit> listener);

  /**
   * Epoxy calls this with the model and its EventTicketsHelpfulLinksCell each time the model is
   * bound to a view.
   */
  EventTicketsHelpfulLinksCellModelBuilder onBind(
      OnModelBoundListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> listener);

  EventTicketsHelpfulLinksCellModelBuilder onUnbind(
      OnModelUnboundListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> listener);

  EventTicketsHelpfulLinksCellModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> listener);

  EventTicketsHelpfulLinksCellModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> listener);
}
