/*
 * Holds the data for one row of an Epoxy-driven RecyclerView list and pushes it into an
 * EventTicketsSingleTicketGroupView. The data is a ticket group, its ticket models, the whole
 * event tickets response, colours, a theme and five click or display callbacks. Callers fill the
 * model through chainable setters, each of which calls onMutation before writing its field. The
 * view is created in code by buildView, filled by one of the two bind methods, finished by
 * handlePostBind and stripped of its callbacks in unbind. equals, hashCode and the two-argument
 * bind all compare data values by equality but callbacks and listeners only by whether they are
 * set.
 */
package com.galrotro.android.dayofevent.eventtickets.view;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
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

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class EventTicketsSingleTicketGroupViewModel_ extends EpoxyModel<EventTicketsSingleTicketGroupView> implements GeneratedModel<EventTicketsSingleTicketGroupView>, EventTicketsSingleTicketGroupViewModelBuilder {
  /**
   * Optional lifecycle listeners, each registered through its own method; the matching hook calls
   * a listener only when it is non-null.
   */
  private OnModelBoundListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Records which data attributes were given a value. The six data setters set indices 0 to 5 in
   * field order, the callback setters set no bit, and reset clears them all.
   */
  private final BitSet assignedAttributes = new BitSet(11);
  private EventTicketsResponse eventTicketsResponse;
  private EventTicketGroups ticketGroups;
  private EventTicketGroup ticketGroup;
  /**
   * Child Epoxy models for the tickets, passed to the view as they are.
   */
  private List<? extends EpoxyModel<?>> tickets;
  private Colors colors;
  private ViewTheme viewTheme;
  /**
   * Callbacks default to null, which is also what unbind hands back to the view.
   */
  private Function2<? super EventTicketGroup, ? super Integer, Unit> onClickSend = null;
  private Function2<? super EventTicketsResponse, ? super EventTicketGroup, Unit> onClickSell = null;
  private Function1<? super EventTicketGroup, Unit> onClickInfo = null;
  private Function0<Unit> onClickAvailableOffline = null;
  private Function2<? super EventTicketGroup, ? super EventTicket, Unit> onTicketShown = null;
  @Override
  public EventTicketsSingleTicketGroupView buildView(ViewGroup parent) {
    // The view takes its context from the parent and uses margin layout params that fill the
    // parent's width and wrap its content's height.
    EventTicketsSingleTicketGroupView view = new EventTicketsSingleTicketGroupView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(EventTicketsSingleTicketGroupView object) {
    super.bind(object);
    // Every attribute is pushed whether it was set or not, so a reused view never keeps a value
    // from the model that used it before; unset fields arrive as null.
    object.setOnClickInfo(onClickInfo);
    object.setTickets(tickets);
    object.setTicketGroups(ticketGroups);
    object.setTicketGroup(ticketGroup);
    object.setOnTicketShown(onTicketShown);
    object.setEventTicketsResponse(eventTicketsResponse);
    object.setColors(colors);
    object.setOnClickSend(onClickSend);
    object.setViewTheme(viewTheme);
    object.setOnClickAvailableOffline(onClickAvailableOffline);
    object.setOnClickSell(onClickSell);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void bind(EventTicketsSingleTicketGroupView object, EpoxyModel previousModel) {
    // With no previous model of this class there is nothing to diff against, so all values go
    // through the one-argument bind.
    if (!(previousModel instanceof EventTicketsSingleTicketGroupViewModel_)) {
      bind(object);
      return;
    }
    EventTicketsSingleTicketGroupViewModel_ that = (EventTicketsSingleTicketGroupViewModel_) previousModel;
    super.bind(object);
    // Callbacks are compared only by nullness. Swapping one non-null lambda for another calls no
    // setter here, while going from null to set, or back, does. Example: previous onClickInfo null
    // and this one set, so setOnClickInfo is called.
    if ((onClickInfo == null) != (that.onClickInfo == null)) {
      object.setOnClickInfo(onClickInfo);
    }
    // Data attributes are resent only when they differ by equals, with two nulls counted as equal.
    // For example, a tickets list equal to the previous model's list leaves setTickets uncalled
    // and the view keeps the list it already has.
    if (tickets != null ? !tickets.equals(that.tickets) : that.tickets != null) {
      object.setTickets(tickets);
    }
    if (ticketGroups != null ? !ticketGroups.equals(that.ticketGroups) : that.ticketGroups != null) {
      object.setTicketGroups(ticketGroups);
    }
    if (ticketGroup != null ? !ticketGroup.equals(that.ticketGroup) : that.ticketGroup != null) {
      object.setTicketGroup(ticketGroup);
    }
    if ((onTicketShown == null) != (that.onTicketShown == null)) {
      object.setOnTicketShown(onTicketShown);
    }
    if (eventTicketsResponse != null ? !eventTicketsResponse.equals(that.eventTicketsResponse) : that.eventTicketsResponse != null) {
      object.setEventTicketsResponse(eventTicketsResponse);
    }
    if (colors != null ? !colors.equals(that.colors) : that.colors != null) {
      object.setColors(colors);
    }
    if ((onClickSend == null) != (that.onClickSend == null)) {
      object.setOnClickSend(onClickSend);
    }
    if (viewTheme != null ? !viewTheme.equals(that.viewTheme) : that.viewTheme != null) {
      object.setViewTheme(viewTheme);
    }
    if ((onClickAvailableOffline == null) != (that.onClickAvailableOffline == null)) {
      object.setOnClickAvailableOffline(onClickAvailableOffline);
    }
    if ((onClickSell == null) != (that.onClickSell == null)) {
      object.setOnClickSell(onClickSell);
    }
  }

  @Override
  public void handlePostBind(EventTicketsSingleTicketGroupView object, int position) {
    // The bound listener, if any, gets the view after the setters have run, along with the adapter
    // position.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // onChanged runs last, once per bind, after whichever bind method ran and after the listener,
    // so the view sees all new values together.
    object.onChanged();
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onBind(
      OnModelBoundListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener) {
    // Like every setter, this calls onMutation before the write so the base class can check the
    // change before it lands.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(EventTicketsSingleTicketGroupView object) {
    super.unbind(object);
    // The listener is told first. Then the five callbacks are cleared on the view so it holds no
    // reference to this model's lambdas while it waits to be reused. Data attributes are left on
    // the view unchanged.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setOnClickSend(null);
    object.setOnClickSell(null);
    object.setOnClickInfo(null);
    object.setOnClickAvailableOffline(null);
    object.setOnTicketShown(null);
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onUnbind(
      OnModelUnboundListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EventTicketsSingleTicketGroupView object) {
    // The registered listener is called before the base class handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EventTicketsSingleTicketGroupView object) {
    // Same order as the state hook: the listener gets the visible percentages and pixel sizes
    // first, then the base class.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EventTicketsSingleTicketGroupViewModel_, EventTicketsSingleTicketGroupView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ eventTicketsResponse(
      EventTicketsResponse eventTicketsResponse) {
    // Bit 0 marks eventTicketsResponse as assigned. ticketGroups, ticketGroup, tickets, colors and
    // viewTheme use bits 1 to 5 the same way.
    assignedAttributes.set(0);
    onMutation();
    this.eventTicketsResponse = eventTicketsResponse;
    return this;
  }

  /**
   * Returns the stored value, or null if it was never set or the model was reset.
   */
  public EventTicketsResponse eventTicketsResponse() {
    return eventTicketsResponse;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ ticketGroups(
      com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups ticketGroups) {
    assignedAttributes.set(1);
    onMutation();
    this.ticketGroups = ticketGroups;
    return this;
  }

  public com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups ticketGroups() {
    return  ticketGroups;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ ticketGroup(
      com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup ticketGroup) {
    assignedAttributes.set(2);
    onMutation();
    this.ticketGroup = ticketGroup;
    return this;
  }

  public com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup ticketGroup() {
    return  ticketGroup;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ tickets(
      List<? extends com.airbnb.epoxy.EpoxyModel<?>> tickets) {
    assignedAttributes.set(3);
    onMutation();
    this.tickets = tickets;
    return this;
  }

  public List<? extends com.airbnb.epoxy.EpoxyModel<?>> tickets() {
    return  tickets;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ colors(Colors colors) {
    assignedAttributes.set(4);
    onMutation();
    this.colors = colors;
    return this;
  }

  public Colors colors() {
    return  colors;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ viewTheme(ViewTheme viewTheme) {
    assignedAttributes.set(5);
    onMutation();
    this.viewTheme = viewTheme;
    return this;
  }

  public ViewTheme viewTheme() {
    return  viewTheme;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onClickSend(
      Function2<? super EventTicketGroup, ? super Integer, Unit> onClickSend) {
    // Callback setters call onMutation but set no bit in assignedAttributes, so a callback is
    // never recorded as assigned.
    onMutation();
    this.onClickSend = onClickSend;
    return this;
  }

  /**
   * Returns the callback as stored; null means no handler, and bind passes that null on to the
   * view.
   */
  public Function2<? super EventTicketGroup, ? super Integer, Unit> onClickSend() {
    return onClickSend;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onClickSell(
      Function2<? super EventTicketsResponse, ? super EventTicketGroup, Unit> onClickSell) {
    onMutation();
    this.onClickSell = onClickSell;
    return this;
  }

  public Function2<? super EventTicketsResponse, ? super EventTicketGroup, Unit> onClickSell() {
    return onClickSell;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onClickInfo(
      Function1<? super EventTicketGroup, Unit> onClickInfo) {
    onMutation();
    this.onClickInfo = onClickInfo;
    return this;
  }

  public Function1<? super EventTicketGroup, Unit> onClickInfo() {
    return onClickInfo;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onClickAvailableOffline(
      Function0<Unit> onClickAvailableOffline) {
    onMutation();
    this.onClickAvailableOffline = onClickAvailableOffline;
    return this;
  }

  public Function0<Unit> onClickAvailableOffline() {
    return onClickAvailableOffline;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ onTicketShown(
      Function2<? super EventTicketGroup, ? super EventTicket, Unit> onTicketShown) {
    onMutation();
    this.onTicketShown = onTicketShown;
    return this;
  }

  public Function2<? super EventTicketGroup, ? super EventTicket, Unit> onTicketShown() {
    return onTicketShown;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ id(long id) {
    // Each id overload hands its key to the base class and returns this model typed as this class.
    // That lets a chained call continue with the setters declared here.
    super.id(id);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ layout(int layoutRes) {
    // The view is built in code by buildView, so there is no layout resource to set; this always
    // throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    // Stores the callback in the base class and returns this model for chaining.
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the whole row whatever the position or item count. Example: in a grid with 3
    // spans this returns 3.
    return totalSpanCount;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ show() {
    // The show and hide variants only delegate to the base class and return this model for
    // chaining.
    super.show();
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // This always throws, like layout, since the view never comes from a resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // Returns 0 rather than a layout id, since this model has no layout resource to report.
    return 0;
  }

  @Override
  public EventTicketsSingleTicketGroupViewModel_ reset() {
    // Listeners, data and callbacks all go back to null and every bit is cleared before the base
    // class resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes.clear();
    eventTicketsResponse = null;
    ticketGroups = null;
    ticketGroup = null;
    tickets = null;
    colors = null;
    viewTheme = null;
    onClickSend = null;
    onClickSell = null;
    onClickInfo = null;
    onClickAvailableOffline = null;
    onTicketShown = null;
    super.reset();
    return this;
  }

  /**
   * Nothing is done before binding; all work happens in the bind methods and handlePostBind.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, EventTicketsSingleTicketGroupView view,
      int position) {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EventTicketsSingleTicketGroupViewModel_)) {
      return false;
    }
    // The base model's own state must match before any field here is compared.
    if (!super.equals(o)) {
      return false;
    }
    EventTicketsSingleTicketGroupViewModel_ that = (EventTicketsSingleTicketGroupViewModel_) o;
    // Listeners and callbacks count only by being set, so two models that differ only in which
    // non-null lambda they hold are equal. Data fields use equals, with null matching null.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (eventTicketsResponse != null ? !eventTicketsResponse.equals(that.eventTicketsResponse) : that.eventTicketsResponse != null) {
      return false;
    }
    if (ticketGroups != null ? !ticketGroups.equals(that.ticketGroups) : that.ticketGroups != null) {
      return false;
    }
    if (ticketGroup != null ? !ticketGroup.equals(that.ticketGroup) : that.ticketGroup != null) {
      return false;
    }
    if (tickets != null ? !tickets.equals(that.tickets) : that.tickets != null) {
      return false;
    }
    if (colors != null ? !colors.equals(that.colors) : that.colors != null) {
      return false;
    }
    if (viewTheme != null ? !viewTheme.equals(that.viewTheme) : that.viewTheme != null) {
      return false;
    }
    if ((onClickSend == null) != (that.onClickSend == null)) {
      return false;
    }
    if ((onClickSell == null) != (that.onClickSell == null)) {
      return false;
    }
    if ((onClickInfo == null) != (that.onClickInfo == null)) {
      return false;
    }
    if ((onClickAvailableOffline == null) != (that.onClickAvailableOffline == null)) {
      return false;
    }
    if ((onTicketShown == null) != (that.onTicketShown == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals field by field with the usual multiplier of 31, so equal models hash alike.
    // Each listener or callback adds 1 if set and 0 if not. Example: with base hash h and only the
    // bound listener set, the first two steps give 31*h+1, then 31*(31*h+1).
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Data fields add their own hashCode, or 0 when null, matching the null-equals-null rule in
    // equals.
    result = 31 * result + (eventTicketsResponse != null ? eventTicketsResponse.hashCode() : 0);
    result = 31 * result + (ticketGroups != null ? ticketGroups.hashCode() : 0);
    result = 31 * result + (ticketGroup != null ? ticketGroup.hashCode() : 0);
    result = 31 * result + (tickets != null ? tickets.hashCode() : 0);
    result = 31 * result + (colors != null ? colors.hashCode() : 0);
    result = 31 * result + (viewTheme != null ? viewTheme.hashCode() : 0);
    result = 31 * result + (onClickSend != null ? 1 : 0);
    result = 31 * result + (onClickSell != null ? 1 : 0);
    result = 31 * result + (onClickInfo != null ? 1 : 0);
    result = 31 * result + (onClickAvailableOffline != null ? 1 : 0);
    result = 31 * result + (onTicketShown != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the six data attributes but leaves out listeners and callbacks, then appends the base
    // class's own text.
    return "EventTicketsSingleTicketGroupViewModel_{"
        + "eventTicketsResponse_EventTicketsResponse=" + eventTicketsResponse
        + ", ticketGroups_EventTicketGroups=" + ticketGroups
        + ", ticketGroup_EventTicketGroup=" + ticketGroup
        + ", tickets_List=" + tickets
        + ", colors_Colors=" + colors
        + ", viewTheme_ViewTheme=" + viewTheme
        + "}"
        + super.toString();
  }
}
