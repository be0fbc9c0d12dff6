/*
 * Describes one full-width list row for the Epoxy RecyclerView library that shows a
 * MarketplaceLineItem in a TicketSaleLineItemView built in code. Callers chain the data, id and
 * listener setters. Epoxy later calls buildView, then bind and handlePostBind, and calls unbind
 * when the row is released. bind passes data into the view with setData, and handlePostBind runs
 * the bound listener and then bindData. equals and hashCode cover data and whether each listener
 * is set, which is what Epoxy's diffing compares to tell changed rows from unchanged ones.
 */
package com.galrotro.android.dayofevent.ticketsale;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.api.model.sales.MarketplaceLineItem;

import java.util.BitSet;

public class TicketSaleLineItemViewModel_ extends EpoxyModel<TicketSaleLineItemView> implements GeneratedModel<TicketSaleLineItemView>, TicketSaleLineItemViewModelBuilder {
  /**
   * Optional callback run from handlePostBind after each bind. equals and hashCode count it only
   * by whether it is set.
   */
  private OnModelBoundListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 records that data was assigned through data(MarketplaceLineItem), even when the value
   * given was null. reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Line item shown by the row. It may be null, and a null value is passed to the view as it is.
   */
  private MarketplaceLineItem data;

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final TicketSaleLineItemView object,
      final int position) {
  }

  @Override
  public TicketSaleLineItemView buildView(ViewGroup parent) {
    TicketSaleLineItemView v = new TicketSaleLineItemView(parent.getContext());
    // MarginLayoutParams fill the parent's width, wrap the content's height and leave room for
    // margins set later.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Used when there is no previous model to diff against. It always hands the view the current
   * data, even if that is the same object as before.
   */
  @Override
  public void bind(TicketSaleLineItemView view) {
    super.bind(view);
    view.setData(data);
  }

  @Override
  public void bind(TicketSaleLineItemView view, EpoxyModel<?> previousModel) {
    // A previous model of another type can't be diffed field by field, so this falls back to a
    // full bind.
    if (!(previousModel instanceof TicketSaleLineItemViewModel_)) {
      bind(view);
      return;
    }
    TicketSaleLineItemViewModel_ that = (TicketSaleLineItemViewModel_) previousModel;
    super.bind(view);
    // setData runs only when data differs by equals. Two nulls count as equal, so null to null
    // skips the call, while null to an item, or an item to null, makes it.
    if ((data != null ? !data.equals(that.data) : that.data != null)) {
      view.setData(data);
    }
  }

  @Override
  public void handlePostBind(TicketSaleLineItemView object, int position) {
    // The listener runs first and bindData last. This happens on every bind, including diffed
    // binds that skipped setData.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    object.bindData();
  }

  @Override
  public TicketSaleLineItemViewModel_ onBind(
      OnModelBoundListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> listener) {
    // onMutation runs before the field changes, so the base model can check that a change is
    // allowed. The same order holds in every setter below.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TicketSaleLineItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public TicketSaleLineItemViewModel_ onUnbind(
      OnModelUnboundListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, TicketSaleLineItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is told before the base model's own handling runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TicketSaleLineItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TicketSaleLineItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public TicketSaleLineItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TicketSaleLineItemViewModel_, TicketSaleLineItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ data(MarketplaceLineItem data) {
    // The assigned bit is set before onMutation and the field write.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.data = data;
    return this;
  }

  public MarketplaceLineItem data() {
    return data;
  }

  @Override
  public TicketSaleLineItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ layout(int layoutRes) {
    // Views come from buildView, so a layout resource can't be set. This throws for any value.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public TicketSaleLineItemViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TicketSaleLineItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Also throws, since there is no layout resource to fall back on.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public TicketSaleLineItemViewModel_ reset() {
    // Returns the model to its empty state: no listeners, no data and no assigned bit. Then the
    // base class clears its own fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    data = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TicketSaleLineItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TicketSaleLineItemViewModel_ that = (TicketSaleLineItemViewModel_) o;
    // Listeners are compared only by presence. Two models holding different bound listeners are
    // still equal, and only adding or removing one makes them differ.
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
    if ((data != null ? !data.equals(that.data) : that.data != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, so each listener adds 1 or 0. Example: with base hash h, only the bound
    // listener set and data null, the steps give h*31+1 and then four steps of *31+0, which is
    // (h*31+1)*31^4. Int overflow simply wraps.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (data != null ? data.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "TicketSaleLineItemViewModel_{" +
        "data_MarketplaceLineItem=" + data +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the full span count makes the row take a whole line of a grid, whatever its
    // position.
    return spanCount;
  }

  // Views are built in code, so there is no layout id to use as the view type.
  @Override
  protected int getViewType() {
    return 0;
  }
}
