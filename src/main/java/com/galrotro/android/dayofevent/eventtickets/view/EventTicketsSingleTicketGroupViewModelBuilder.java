/*
 * Declares the chained setters of the model for one ticket group's view: the whole
 * EventTicketsResponse, the EventTicketGroups section and the group within it, the ticket models
 * to show, colours and ViewTheme. It also takes callbacks for send, sell, info, the offline option
 * and a ticket being shown. Epoxy's bind, unbind and visibility listeners are typed to the model
 * and EventTicketsSingleTicketGroupView, and each setter returns the builder.
 */
package com.galrotro.android.dayofevent.eventtickets.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.core.Colors;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse;
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The builder interface of {@link EventTicketsSingleTicketGroupViewModel_}: the props and listeners it takes. */
public interface EventTicketsSingleTicketGroupViewModelBuilder {
  EventTicketsSingleTicketGroupViewModelBuilder eventTicketsResponse(EventTicketsResponse eventTicketsResponse);

  /**
   * The section, with its header and DisplayMode, is passed apart from the single group below, so
   * the view gets both the section's mode and the group.
   */
  EventTicketsSingleTicketGroupViewModelBuilder ticketGroups(EventTicketGroups ticketGroups);

  EventTicketsSingleTicketGroupViewModelBuilder ticketGroup(EventTicketGroup ticketGroup);

  /**
   * Takes ready-built Epoxy models of any kind rather than EventTicket values, so the caller picks
   * each ticket's card model before passing them in.
   */
  EventTicketsSingleTicketGroupViewModelBuilder tickets(List<? extends EpoxyModel<?>> tickets);

  EventTicketsSingleTicketGroupViewModelBuilder colors(Colors colors);

  EventTicketsSingleTicketGroupViewModelBuilder viewTheme(ViewTheme viewTheme);

  /**
   * The second argument is a boxed Integer because a Kotlin (EventTicketGroup, Int) -> Unit is
   * seen from Java as a Function2 with Integer.
   */
  EventTicketsSingleTicketGroupViewModelBuilder onClickSend(Function2<? super EventTicketGroup, ? super Integer, Unit> onClickSend);

  /**
   * Sell receives the whole EventTicketsResponse first and then the group, while send and info
   * receive the group first.
   */
  EventTicketsSingleTicketGroupViewModelBuilder onClickSell(Function2<? super EventTicketsResponse, ? super EventTicketGroup, Unit> onClickSell);

  EventTicketsSingleTicketGroupViewModelBuilder onClickInfo(Function1<? super EventTicketGroup, Unit> onClickInfo);

  /**
   * A Function0 takes no arguments, so this callback gets no group or ticket with the tap.
   */
  EventTicketsSingleTicketGroupViewModelBuilder onClickAvailableOffline(Function0<Unit> onClickAvailableOffline);

  /**
   * Called with the group and the particular EventTicket, which pairs each shown ticket with its
   * group.
   */
  EventTicketsSingleTicketGroupViewModelBuilder onTicketShown(Function2<? super EventTicketGroup, ? super EventTicket, Unit> onTicketShown);

  /**
   * Epoxy calls this with the model and its EventTicketsSingleTicketGroupView each time the model
   * is bound to a view.
   */
  EventTicketsSingleTicketGroupViewModelBuilder onBind(
      OnModelBoundListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener);

  EventTicketsSingleTicketGroupViewModelBuilder onUnbind(
      OnModelUnboundListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener);

  EventTicketsSingleTicketGroupViewModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener);

  EventTicketsSingleTicketGroupViewModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener);
}
