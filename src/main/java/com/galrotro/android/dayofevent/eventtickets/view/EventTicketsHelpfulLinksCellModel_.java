/*
 * Holds the values for one helpful-links cell in an Epoxy list and applies them to an
 * EventTicketsHelpfulLinksCell view. Callers chain the setters for action, colors, position and
 * listener. Epoxy builds the view in code, calls one of the bind methods, and then calls
 * handlePostBind, which runs the bound listener and then setData. The two-argument bind re-sends
 * only the values that changed since the previous model. equals and hashCode compare fields by the
 * same rules, so the list diff and the partial bind agree.
 */
package com.galrotro.android.dayofevent.eventtickets.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.core.Colors;
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventTicketsHelpfulLinksCellModel_ extends EpoxyModel<EventTicketsHelpfulLinksCell> implements GeneratedModel<EventTicketsHelpfulLinksCell>, EventTicketsHelpfulLinksCellModelBuilder {
  private OnModelBoundListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks action as assigned, bit 1 colors and bit 2 position; reset clears all bits, and
   * the listener setter sets none.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
  private EventTicketsResponse.Action action_Action;
  private Colors colors_Colors;
  private Position position_Position;
  /**
   * Callback passed to the view. equals, hashCode and the two-argument bind only check whether it
   * is null.
   */
  private Function1<? super View, Unit> listener_Function1;
  @Override
  public EventTicketsHelpfulLinksCellModel_ action(EventTicketsResponse.Action action) {
    // The bit is set even when the action passed in is null, so a bit records that the setter was
    // called, not that a value is present.
    this.assignedAttributes_epoxyGeneratedModel.set(0);
    // Every setter calls onMutation before writing the field, so the base model is told of the
    // change while the old value is still stored.
    onMutation();
    this.action_Action = action;
    return this;
  }

  public EventTicketsResponse.Action action() {
    return this.action_Action;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ colors(Colors colors) {
    this.assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.colors_Colors = colors;
    return this;
  }

  public Colors colors() {
    return this.colors_Colors;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ position(Position position) {
    this.assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.position_Position = position;
    return this;
  }

  public Position position() {
    return this.position_Position;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ listener(
      Function1<? super View, Unit> listener) {
    // Unlike action, colors and position, this setter records no assigned bit.
    onMutation();
    this.listener_Function1 = listener;
    return this;
  }

  public Function1<? super View, Unit> listener() {
    return this.listener_Function1;
  }

  @Override
  public void bind(final EventTicketsHelpfulLinksCell object) {
    // The base bind runs first, then all four values are pushed whether or not they changed.
    super.bind(object);
    object.setAction(action_Action);
    object.setColors(colors_Colors);
    object.setListener(listener_Function1);
    object.setPosition(position_Position);
  }

  @Override
  public void bind(final EventTicketsHelpfulLinksCell object,
                   EpoxyModel previousModel) {
    // A null previous model also fails instanceof, so it gets a full bind because there are no old
    // values to compare.
    if (!(previousModel instanceof EventTicketsHelpfulLinksCellModel_)) {
      bind(object);
      return;
    }
    EventTicketsHelpfulLinksCellModel_ that = (EventTicketsHelpfulLinksCellModel_) previousModel;
    super.bind(object);
    // Null-safe change check. With previous action A and new action A, the setter is skipped. With
    // previous null and new A, setAction(A) runs. With previous A and new null, setAction(null)
    // runs.
    if ((action_Action == null && that.action_Action != null) || (action_Action != null && !action_Action.equals(that.action_Action))) {
      object.setAction(action_Action);
    }
    if ((colors_Colors == null && that.colors_Colors != null) || (colors_Colors != null && !colors_Colors.equals(that.colors_Colors))) {
      object.setColors(colors_Colors);
    }
    // The listener is compared by presence only, not by identity
    if ((listener_Function1 == null) != (that.listener_Function1 == null)) {
      // Replacing one non-null listener with another therefore leaves the earlier listener on the
      // view.
      object.setListener(listener_Function1);
    }
    if ((position_Position == null && that.position_Position != null) || (position_Position != null && !position_Position.equals(that.position_Position))) {
      object.setPosition(position_Position);
    }
  }

  @Override
  public void unbind(EventTicketsHelpfulLinksCell object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // The view's callback is cleared after the unbound listener has run, so that listener still
    // sees the view as it was bound.
    object.setListener(null);
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ id(long id) {
    // Each id overload only delegates to the base model and returns this so calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ id(java.lang.Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ id(CharSequence key1,
      CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ layout(
      int layoutRes) {
    // The view is created in buildView, so a layout resource cannot be used.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ onBind(
      OnModelBoundListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelBoundListener_epoxyGeneratedModel) {
    // Stored bind listeners count in equals and hashCode only by whether they are null.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ onUnbind(
      OnModelUnboundListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EventTicketsHelpfulLinksCellModel_, EventTicketsHelpfulLinksCell> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EventTicketsHelpfulLinksCell object) {
    // The registered listener is notified before the base model handles the change.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EventTicketsHelpfulLinksCell object) {
    // As with size changes, the listener is notified before the base model's handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, EventTicketsHelpfulLinksCell object,
      int position) {
  }

  @Override
  public void handlePostBind(EventTicketsHelpfulLinksCell object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // setData runs after the bind setters and after the bound listener, so it sees every value
    // pushed in this bind.
    object.setData();
  }

  @Override
  public EventTicketsHelpfulLinksCellModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.assignedAttributes_epoxyGeneratedModel.clear();
    this.action_Action = null;
    this.colors_Colors = null;
    this.position_Position = null;
    this.listener_Function1 = null;
    // The base model is reset only after this model's own fields and bits are cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EventTicketsHelpfulLinksCellModel_)) return false;
    // The base comparison covers base-model state such as the id before this model's own fields
    // are checked.
    if (!super.equals(o)) return false;
    EventTicketsHelpfulLinksCellModel_ that = (EventTicketsHelpfulLinksCellModel_) o;
    // Listeners are compared only by whether they are set. Two models that hold different non-null
    // callbacks still match.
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
    if ((action_Action == null && that.action_Action != null) || (action_Action != null && !action_Action.equals(that.action_Action))) {
      return false;
    }
    if ((colors_Colors == null && that.colors_Colors != null) || (colors_Colors != null && !colors_Colors.equals(that.colors_Colors))) {
      return false;
    }
    if ((position_Position == null && that.position_Position != null) || (position_Position != null && !position_Position.equals(that.position_Position))) {
      return false;
    }
    // Two models that differ only in their click lambda are equal, so the diff will not rebind the
    // cell for that alone.
    if ((listener_Function1 == null) != (that.listener_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not, which matches the presence-only check in equals.
    // For example, with a base hash h and only the bound listener set, the first step gives 31*h +
    // 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (action_Action != null ? action_Action.hashCode() : 0);
    result = 31 * result + (colors_Colors != null ? colors_Colors.hashCode() : 0);
    result = 31 * result + (position_Position != null ? position_Position.hashCode() : 0);
    result = 31 * result + (listener_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners are left out of the text. Only the three data fields and the base model's string
    // appear.
    return "EventTicketsHelpfulLinksCellModel_{" +
        "action_Action=" + action_Action +
        ", colors_Colors=" + colors_Colors +
        ", position_Position=" + position_Position +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EventTicketsHelpfulLinksCell buildView(ViewGroup parent) {
    EventTicketsHelpfulLinksCell v = new EventTicketsHelpfulLinksCell(parent.getContext());
    // The cell takes the parent's full width and its own content height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The cell always fills a whole row. With a total span count of 3, it returns 3.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}
