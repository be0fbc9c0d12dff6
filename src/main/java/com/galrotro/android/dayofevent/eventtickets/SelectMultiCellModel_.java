/*
 * Epoxy model that creates a SelectMultiCell in code and pushes two properties into it: a URL
 * string and a click callback that takes a String. Builder-style setters call onMutation and then
 * record their values. bind copies those values to the view, and the two-argument bind copies only
 * what differs from the previous model. Lifecycle hooks forward to optional bound, unbound and
 * visibility listeners, and unbind clears the view's click callback. equals and hashCode compare
 * the URL by value, but the callback and the listeners only by whether they are set, which matches
 * how the diffing bind decides what to push.
 */
package com.galrotro.android.dayofevent.eventtickets;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SelectMultiCellModel_ extends EpoxyModel<SelectMultiCell> implements GeneratedModel<SelectMultiCell>, SelectMultiCellModelBuilder {
  private OnModelBoundListener<SelectMultiCellModel_, SelectMultiCell> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SelectMultiCellModel_, SelectMultiCell> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SelectMultiCellModel_, SelectMultiCell> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SelectMultiCellModel_, SelectMultiCell> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Records which attributes have been assigned; multiUrl sets bit 0 and reset clears every bit.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  private String multiUrl_String;
  /**
   * Starts null; unbind passes null to the view's click setter, so a detached view is left without
   * this callback.
   */
  private Function1<? super String, Unit> onMultiClick_Function1 = null;

  public SelectMultiCellModel_() {
    super();
  }

  /**
   * Creates the view in code from the parent's context, spanning the parent's full width and
   * wrapping its content height; no layout resource is inflated.
   */
  @Override
  public SelectMultiCell buildView(ViewGroup parent) {
    SelectMultiCell v = new SelectMultiCell(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void bind(final SelectMultiCell view) {
    super.bind(view);
    view.setMultiUrl(multiUrl_String);
    view.setOnMultiClick(onMultiClick_Function1);
  }

  /**
   * When the previous model is also a SelectMultiCellModel_, only properties that changed are set
   * again. The URL is compared by value with null handled, so old "a" and new "a" skip
   * setMultiUrl, while old null and new "a" call it. The callback is set again only when it
   * switches between set and unset, so replacing one non-null callback with another does not reach
   * the view here, which matches equals.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void bind(final SelectMultiCell view, final EpoxyModel previousModel) {
    // Any other kind of previous model gives nothing to compare against, so the full
    // single-argument bind runs.
    if (!(previousModel instanceof SelectMultiCellModel_)) {
      bind(view);
      return;
    }
    SelectMultiCellModel_ that = (SelectMultiCellModel_) previousModel;
    super.bind(view);
    if ((multiUrl_String != null ? !multiUrl_String.equals(that.multiUrl_String) : that.multiUrl_String != null)) {
      view.setMultiUrl(multiUrl_String);
    }
    if ((onMultiClick_Function1 == null) != (that.onMultiClick_Function1 == null)) {
      view.setOnMultiClick(onMultiClick_Function1);
    }
  }

  /**
   * The bound listener, if any, sees the view first, and the view's onChanged is called after it,
   * once all setters have run.
   */
  @Override
  public void handlePostBind(final SelectMultiCell object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    object.onChanged();
  }

  /**
   * Like every setter here, this calls onMutation before changing state; in Epoxy, that rejects
   * changes to a model already added to a controller.
   */
  @Override
  public SelectMultiCellModel_ onBind(
      OnModelBoundListener<SelectMultiCellModel_, SelectMultiCell> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind and the unbound listener run before the callback is cleared, so the listener
   * still sees the view with its callback set.
   */
  @Override
  public void unbind(SelectMultiCell object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setOnMultiClick(null);
  }

  @Override
  public SelectMultiCellModel_ onUnbind(
      OnModelUnboundListener<SelectMultiCellModel_, SelectMultiCell> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener sees the new state before the base class handles it; onVisibilityChanged uses the
   * same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final SelectMultiCell object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SelectMultiCellModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SelectMultiCellModel_, SelectMultiCell> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SelectMultiCell object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SelectMultiCellModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SelectMultiCellModel_, SelectMultiCell> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Sets attribute bit 0, calls onMutation, then stores the value; a null URL is accepted and
   * stored as-is.
   */
  @Override
  public SelectMultiCellModel_ multiUrl(String multiUrl) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.multiUrl_String = multiUrl;
    return this;
  }

  public String multiUrl() {
    return multiUrl_String;
  }

  @Override
  public SelectMultiCellModel_ onMultiClick(
      Function1<? super String, Unit> onMultiClick) {
    onMutation();
    this.onMultiClick_Function1 = onMultiClick;
    return this;
  }

  public Function1<? super String, Unit> onMultiClick() {
    return onMultiClick_Function1;
  }

  /**
   * The id, span, show and hide overrides call the base method and return this typed as
   * SelectMultiCellModel_, so chained calls keep this model's setters available.
   */
  @Override
  public SelectMultiCellModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SelectMultiCellModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SelectMultiCellModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SelectMultiCellModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SelectMultiCellModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SelectMultiCellModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * The view is built in buildView, so asking for a layout resource always throws.
   */
  @Override
  public SelectMultiCellModel_ layout(int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SelectMultiCellModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SelectMultiCellModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SelectMultiCellModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SelectMultiCellModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Listeners, URL and callback become null and every assigned-attribute bit is cleared before the
   * base reset runs.
   */
  @Override
  public SelectMultiCellModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    multiUrl_String = null;
    onMultiClick_Function1 = null;
    super.reset();
    return this;
  }

  /**
   * Listeners and the callback count as equal whenever both are set or both are null; only
   * multiUrl_String is compared by value, after the base equals passes.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SelectMultiCellModel_)) return false;
    if (!super.equals(o)) return false;
    SelectMultiCellModel_ that = (SelectMultiCellModel_) o;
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
    if (multiUrl_String != null ? !multiUrl_String.equals(that.multiUrl_String) : that.multiUrl_String != null) {
      return false;
    }
    if ((onMultiClick_Function1 == null) != (that.onMultiClick_Function1 == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener and the callback add 1 if set and 0 if not, and the URL adds its
   * String hash. For example, with base hash h, all listeners null, URL null and callback set, the
   * result is 31^6·h + 1, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (multiUrl_String != null ? multiUrl_String.hashCode() : 0);
    result = 31 * result + (onMultiClick_Function1 != null ? 1 : 0);
    return result;
  }

  /**
   * Only the URL appears, followed by the base model's own toString.
   */
  @Override
  public String toString() {
    return "SelectMultiCellModel_{" +
        "multiUrl_String=" + multiUrl_String +
        "}" + super.toString();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SelectMultiCell object, int position) {
  }

  /**
   * Always takes a full row: with 3 spans in total it returns 3, whatever the position or item
   * count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * A fixed 0 rather than a value derived from a layout, since this model has no layout resource
   * and getDefaultLayout throws.
   */
  @Override
  protected int getViewType() {
    return 0;
  }
}
