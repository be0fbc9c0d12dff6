/*
 * Describes one Snapchat widget row for an Epoxy list: it builds an InteropSnapchatWidgetView in
 * code, holds the four values pushed into that view, and holds optional bind, unbind and
 * visibility callbacks. Each setter calls onMutation before writing its field and returns this for
 * chaining. Binding copies the fields to the view, either all at once or, given the previous
 * model, only those that differ. handlePostBind then runs the bound callback and calls onChanged
 * on the view, and unbind clears the view's click listener. equals and hashCode compare data
 * fields by value, but listeners only by whether they are set.
 */
package com.galrotro.android.dayofevent.widgets.snapchat;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse;
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData;

import java.util.BitSet;

public class InteropSnapchatWidgetViewModel_ extends EpoxyModel<InteropSnapchatWidgetView>
    implements GeneratedModel<InteropSnapchatWidgetView>, InteropSnapchatWidgetViewModelBuilder {
  /**
   * Each callback field stays null until its setter is called and is cleared by reset; equality
   * and hashing look only at whether it is set.
   */
  private OnModelBoundListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 marks that snapchatInfo was assigned and bit 1 marks widgetData; reset clears both.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);

  private WidgetsResponse.Widget.Snapchat snapchatInfo;

  private WidgetData widgetData;

  /**
   * These defaults are the same values that reset restores.
   */
  private boolean shouldSetBottomMargin = false;

  private InteropSnapchatWidgetView.Listener snapchatClickListener = null;

  @Override
  public InteropSnapchatWidgetView buildView(ViewGroup parent) {
    InteropSnapchatWidgetView view = new InteropSnapchatWidgetView(parent.getContext());
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and takes
    // the height of its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return view;
  }

  @Override
  public void bind(InteropSnapchatWidgetView object) {
    super.bind(object);

    // A full bind pushes all four fields, null values included, so a recycled view carries nothing
    // over from its last row.
    object.setSnapchatClickListener(snapchatClickListener);
    object.setShouldSetBottomMargin(shouldSetBottomMargin);
    object.setSnapchatInfo(snapchatInfo);
    object.setWidgetData(widgetData);
  }

  @Override
  public void bind(InteropSnapchatWidgetView object, EpoxyModel previousModel) {
    // A null or different-type previous model fails instanceof, so the code falls back to a full
    // bind.
    if (!(previousModel instanceof InteropSnapchatWidgetViewModel_)) {
      bind(object);
      return;
    }
    InteropSnapchatWidgetViewModel_ that = (InteropSnapchatWidgetViewModel_) previousModel;
    super.bind(object);

    // Click listeners are compared only by null-ness, so going from one non-null listener to
    // another non-null listener does not call the setter again.
    if ((snapchatClickListener == null) != (that.snapchatClickListener == null)) {
      object.setSnapchatClickListener(snapchatClickListener);
    }
    if (shouldSetBottomMargin != that.shouldSetBottomMargin) {
      object.setShouldSetBottomMargin(shouldSetBottomMargin);
    }
    // Null-safe comparison: both null skips the call; one null pushes the new value, which may be
    // null.
    if (snapchatInfo != null ? !snapchatInfo.equals(that.snapchatInfo) : that.snapchatInfo != null) {
      object.setSnapchatInfo(snapchatInfo);
    }
    if (widgetData != null ? !widgetData.equals(that.widgetData) : that.widgetData != null) {
      object.setWidgetData(widgetData);
    }
  }

  @Override
  public void handlePostBind(final InteropSnapchatWidgetView object, int position) {
    // Runs after the view is bound, so the callback sees the view already filled with this model's
    // data.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // onChanged is called on every bind, after the bound callback, whichever bind path ran.
    object.onChanged();
  }

  @Override
  public InteropSnapchatWidgetViewModel_ onBind(
      OnModelBoundListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(InteropSnapchatWidgetView object) {
    super.unbind(object);
    // The unbound callback runs before the click listener is cleared, so it still sees the view as
    // it was bound.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clearing this means a recycled view holds no reference to this model's listener until the
    // next bind sets one.
    object.setSnapchatClickListener(null);
  }

  @Override
  public InteropSnapchatWidgetViewModel_ onUnbind(
      OnModelUnboundListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      InteropSnapchatWidgetView object) {
    // The user callback runs before the base class handles the same visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public InteropSnapchatWidgetViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetHeight, int offsetWidth, InteropSnapchatWidgetView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, offsetHeight, offsetWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, offsetHeight, offsetWidth, object);
  }

  @Override
  public InteropSnapchatWidgetViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<InteropSnapchatWidgetViewModel_, InteropSnapchatWidgetView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ snapchatInfo(WidgetsResponse.Widget.Snapchat snapchatInfo) {
    // The bit is set before onMutation and the field is written after it.
    assignedAttributes_epoxyGeneratedModel.set(0);
    // onMutation lets the base class check the model may still be changed before the field is
    // written.
    onMutation();
    this.snapchatInfo = snapchatInfo;
    return this;
  }

  public WidgetsResponse.Widget.Snapchat snapchatInfo() {
    return snapchatInfo;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ widgetData(WidgetData widgetData) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.widgetData = widgetData;
    return this;
  }

  public WidgetData widgetData() {
    return widgetData;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ shouldSetBottomMargin(boolean shouldSetBottomMargin) {
    // Unlike snapchatInfo and widgetData, this setter and the click-listener setter set no bit in
    // the assigned-attributes set.
    onMutation();
    this.shouldSetBottomMargin = shouldSetBottomMargin;
    return this;
  }

  public boolean shouldSetBottomMargin() {
    return shouldSetBottomMargin;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ snapchatClickListener(
      InteropSnapchatWidgetView.Listener snapchatClickListener) {
    onMutation();
    this.snapchatClickListener = snapchatClickListener;
    return this;
  }

  public InteropSnapchatWidgetView.Listener snapchatClickListener() {
    return snapchatClickListener;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ layout(int arg0) {
    // The view is created in buildView, so asking for a layout resource always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public InteropSnapchatWidgetViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public InteropSnapchatWidgetViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final InteropSnapchatWidgetView object,
      final int position) {
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public InteropSnapchatWidgetViewModel_ reset() {
    // Clears callbacks, assigned bits and fields to their declared defaults, then lets the base
    // class reset its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.snapchatInfo = null;
    this.widgetData = null;
    this.shouldSetBottomMargin = false;
    this.snapchatClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // A non-model argument or a model of another class is never equal; null fails instanceof too.
    if (!(other instanceof InteropSnapchatWidgetViewModel_)) {
      return false;
    }
    // The base class comparison runs before any field of this class is checked.
    if (!super.equals(other)) {
      return false;
    }
    InteropSnapchatWidgetViewModel_ that = (InteropSnapchatWidgetViewModel_) other;
    // Two models with different non-null callbacks still count as equal here, so swapping a
    // callback alone does not mark the row as changed.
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
    // Snapchat info and widget data use their own equals, and null matches only null.
    if (snapchatInfo != null ? !snapchatInfo.equals(that.snapchatInfo) : that.snapchatInfo != null) {
      return false;
    }
    if (widgetData != null ? !widgetData.equals(that.widgetData) : that.widgetData != null) {
      return false;
    }
    if (shouldSetBottomMargin != that.shouldSetBottomMargin) {
      return false;
    }
    if ((snapchatClickListener == null) != (that.snapchatClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener adds 1 if set, else 0, and each data field adds its own hash;
    // for example, a model with only the bound callback set adds 1 at the first step and 0 for the
    // other three.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (snapchatInfo != null ? snapchatInfo.hashCode() : 0);
    result = 31 * result + (widgetData != null ? widgetData.hashCode() : 0);
    result = 31 * result + (shouldSetBottomMargin ? 1 : 0);
    result = 31 * result + (snapchatClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the four data fields by name and type, then appends the base class string.
    return "InteropSnapchatWidgetViewModel_{"
        + "snapchatInfo_Snapchat=" + snapchatInfo
        + ", widgetData_WidgetData=" + widgetData
        + ", shouldSetBottomMargin_Boolean=" + shouldSetBottomMargin
        + ", snapchatClickListener_Listener=" + snapchatClickListener
        + "}"
        + super.toString();
  }
}
