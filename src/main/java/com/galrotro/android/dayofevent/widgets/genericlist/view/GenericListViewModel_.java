/*
 * Describes one Epoxy list item that shows a GenericListView built in code and not from a layout
 * resource. Chained setters store a view model, banner data, a "view more" callback, widget data
 * and a bottom-margin flag, and each setter calls onMutation first. Epoxy then calls buildView to
 * make the view and one of the bind overloads to push these values into it. After binding,
 * handlePostBind runs the bound listener and then the view's onChanged. Equality and hashing cover
 * the same fields, comparing callbacks only by whether they are null, so Epoxy's diffing can tell
 * when the item must be rebound.
 */
package com.galrotro.android.dayofevent.widgets.genericlist.view;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Generated class */
public class GenericListViewModel_ extends EpoxyModel<GenericListView> implements GeneratedModel<GenericListView>,
        GenericListViewModelBuilder {

  /**
   * Optional hooks set through onBind, onUnbind and the two onVisibility* registrars; reset sets
   * all four back to null.
   */
  private OnModelBoundListener<GenericListViewModel_, GenericListView> onModelBoundListener;

  private OnModelUnboundListener<GenericListViewModel_, GenericListView> onModelUnboundListener;

  private OnModelVisibilityStateChangedListener<GenericListViewModel_, GenericListView> onModelVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<GenericListViewModel_, GenericListView> onModelVisibilityChangedListener;

  /**
   * Bits 0 to 3 record that viewModel, bannerData, viewMoreListener and widgetData were set, in
   * that order; shouldSetBottomMargin sets no bit, and reset clears them all.
   */
  private final BitSet assignedAttributes = new BitSet(5);

  @Nullable
  private GenericListView.Companion.GenericListViewModel viewModel;

  @Nullable
  private WidgetsResponse.Widget.GenericList.Banner.BannerData bannerData;

  @Nullable
  private Function0<Unit> viewMoreListener;

  @Nullable
  private WidgetData widgetData;

  /**
   * Defaults to false, and reset restores it, so a model that never sets it gives the view false.
   */
  private boolean shouldSetBottomMargin = false;

  @Override
  @CallSuper
  public void bind(GenericListView holder) {
    // Full bind: every stored value is written to the view, including nulls, so a recycled view
    // keeps nothing from the item it showed before.
    super.bind(holder);
    holder.setShouldSetBottomMargin(this.shouldSetBottomMargin);
    holder.setBannerData(this.bannerData);
    holder.setViewMoreListener(this.viewMoreListener);
    holder.setViewModel(this.viewModel);
    holder.setWidgetData(this.widgetData);
  }

  @Override
  @CallSuper
  public void bind(GenericListView holder, EpoxyModel previousModel) {
    // Epoxy passes the model that was last bound to this view; if it is some other model type, no
    // field can be compared, so the full bind is used.
    if (!(previousModel instanceof GenericListViewModel_)) {
      bind(holder);
      return;
    }
    GenericListViewModel_ that = (GenericListViewModel_) previousModel;
    super.bind(holder);

    // Only fields that differ from the previous model are written. For example, if only bannerData
    // changed, only setBannerData is called and the other four setters are skipped.
    if (this.shouldSetBottomMargin != that.shouldSetBottomMargin) {
      holder.setShouldSetBottomMargin(this.shouldSetBottomMargin);
    }
    if ((this.bannerData != null) ? !this.bannerData.equals(that.bannerData) : that.bannerData != null) {
      holder.setBannerData(this.bannerData);
    }
    // The callback is compared only by whether it is null, as in equals. Switching from one
    // non-null callback to another therefore does not call setViewMoreListener here.
    if ((this.viewMoreListener == null) != (that.viewMoreListener == null)) {
      holder.setViewMoreListener(this.viewMoreListener);
    }
    if ((this.viewModel != null) ? !this.viewModel.equals(that.viewModel) : that.viewModel != null) {
      holder.setViewModel(this.viewModel);
    }
    if ((this.widgetData != null) ? !this.widgetData.equals(that.widgetData) : that.widgetData != null) {
      holder.setWidgetData(this.widgetData);
    }
  }

  @Override
  public void handlePostBind(final GenericListView object, int position) {
    // Runs after Epoxy has bound the model. The listener sees the view before onChanged is called
    // on it.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }

    object.onChanged();
  }

  /**
   * Register a listener that will be called after this model has been bound to a view.
   * <p>
   * You may clear the listener by passing null, or by calling {@link #reset()}.
   */
  public GenericListViewModel_ onBind(
      OnModelBoundListener<GenericListViewModel_, GenericListView> listener) {
    // onMutation runs before the field changes, as in every setter here, so the Epoxy base class
    // can act on changes to this model.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final GenericListView object, final int position) {

  }

  @Override
  @CallSuper
  public void unbind(GenericListView holder) {
    // The base class unbinds first, and then the listener is told, with the model and the view it
    // was bound to.
    super.unbind(holder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, holder);
    }
  }

  /**
   * Register a listener that will be called after this model has been unbound.
   * <p>
   * You may clear the listener by passing null, or by calling {@link #reset()}.
   */
  public GenericListViewModel_ onUnbind(
      OnModelUnboundListener<GenericListViewModel_, GenericListView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final GenericListView object) {
    // The listener is called before the base class handles the change. The same order is used in
    // onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Register a listener that will be called when the visibility state of this model changes.
   * <p>
   * You may clear the listener by passing null, or by calling {@link #reset()}.
   */
  public GenericListViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GenericListViewModel_, GenericListView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, final GenericListView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Register a listener that will be called when the visibility of this model changes.
   * <p>
   * You may clear the listener by passing null, or by calling {@link #reset()}.
   */
  public GenericListViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GenericListViewModel_, GenericListView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  public GenericListViewModel_ viewModel(@NonNull GenericListView.Companion.GenericListViewModel viewModel) {
    // The bit is set even though the model may still be rejected later; a later call simply
    // overwrites the stored value.
    assignedAttributes.set(0);
    onMutation();
    this.viewModel = viewModel;
    return this;
  }

  public @NonNull GenericListView.Companion.GenericListViewModel viewModel() {
    // Returns the field as it is, so it is null until viewModel(...) has been called or after
    // reset.
    return viewModel;
  }

  public GenericListViewModel_ bannerData(@Nullable WidgetsResponse.Widget.GenericList.Banner.BannerData bannerData) {
    assignedAttributes.set(1);
    onMutation();
    this.bannerData = bannerData;
    return this;
  }

  public @Nullable WidgetsResponse.Widget.GenericList.Banner.BannerData bannerData() {
    return bannerData;
  }

  public GenericListViewModel_ viewMoreListener(@Nullable Function0<Unit> viewMoreListener) {
    assignedAttributes.set(2);
    onMutation();
    this.viewMoreListener = viewMoreListener;
    return this;
  }

  public @Nullable Function0<Unit> viewMoreListener() {
    return viewMoreListener;
  }

  public GenericListViewModel_ widgetData(@Nullable WidgetData widgetData) {
    assignedAttributes.set(3);
    onMutation();
    this.widgetData = widgetData;
    return this;
  }

  public @Nullable WidgetData widgetData() {
    return widgetData;
  }

  /**
   * Unlike the other setters, this one marks no bit in assignedAttributes.
   */
  public GenericListViewModel_ shouldSetBottomMargin(boolean shouldSetBottomMargin) {
    onMutation();
    this.shouldSetBottomMargin = shouldSetBottomMargin;
    return this;
  }

  public boolean shouldSetBottomMargin() {
    return shouldSetBottomMargin;
  }

  @Override
  public GenericListViewModel_ id(long id) {
    // The id overloads pass their keys to the base class and return this, so the builder chain
    // keeps the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public GenericListViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GenericListViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GenericListViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GenericListViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public GenericListViewModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GenericListViewModel_ layout(@LayoutRes int layoutRes) {
    // The view comes only from buildView, so any layout resource is refused with an exception.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public GenericListViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public GenericListViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public GenericListViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GenericListViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // Every instance reports the same view type, 0, so Epoxy can share recycled GenericListView
    // instances among these models.
    return 0;
  }

  @Override
  public GenericListView buildView(ViewGroup parent) {
    // Width matches the parent and height wraps the content. MarginLayoutParams are used so the
    // view can later hold margins.
    GenericListView v = new GenericListView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public GenericListViewModel_ reset() {
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    // Clears the attribute bits and all fields, then lets the base class reset its own state.
    assignedAttributes.clear();
    viewModel = null;
    bannerData = null;
    viewMoreListener = null;
    widgetData = null;
    shouldSetBottomMargin = false;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GenericListViewModel_)) return false;
    // The base class compares its own state first, so two models with equal fields but different
    // ids are not equal.
    if (!super.equals(o)) return false;
    GenericListViewModel_ that = (GenericListViewModel_) o;
    // Listeners and the "view more" callback count only as present or absent. For example, two
    // models holding different non-null lambdas compare equal here.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if ((viewModel != null) ? !viewModel.equals(that.viewModel) : that.viewModel != null) {
      return false;
    }
    if ((bannerData != null) ? !bannerData.equals(that.bannerData) : that.bannerData != null) {
      return false;
    }
    if ((viewMoreListener == null) != (that.viewMoreListener == null)) {
      return false;
    }
    if ((widgetData != null) ? !widgetData.equals(that.widgetData) : that.widgetData != null) {
      return false;
    }
    if (shouldSetBottomMargin != that.shouldSetBottomMargin) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The usual 31-multiplier fold over the same fields as equals. Each listener adds 1 or 0, so
    // hashes agree whenever equals returns true.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (viewModel != null ? viewModel.hashCode() : 0);
    result = 31 * result + (bannerData != null ? bannerData.hashCode() : 0);
    result = 31 * result + (viewMoreListener != null ? 1 : 0);
    result = 31 * result + (widgetData != null ? widgetData.hashCode() : 0);
    result = 31 * result + (shouldSetBottomMargin ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Callbacks and listeners are left out; only the data fields and the flag are printed,
    // followed by the base class's text.
    return "GenericListViewModel_{"
        + "viewModel_GenericListViewModel=" + viewModel
        + ", bannerData_BannerData=" + bannerData
        + ", widgetData_WidgetData=" + widgetData
        + ", shouldSetBottomMargin_Boolean=" + shouldSetBottomMargin
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the item fill a whole row in a grid. For example, with 3
    // spans per row it takes all 3.
    return totalSpanCount;
  }
}
