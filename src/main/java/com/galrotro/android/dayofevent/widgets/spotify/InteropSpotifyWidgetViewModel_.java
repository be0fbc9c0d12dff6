/*
 * Backs one Spotify widget row in an Epoxy list: it builds an InteropSpotifyWidgetView in code,
 * holds six widget values set through the builder methods, and pushes them onto the view on bind.
 * When a previous model is given, bind compares field by field and calls only the setters whose
 * value changed, using the same comparisons as equals and hashCode. Optional bound, unbound and
 * visibility listeners are stored here and called from the matching lifecycle hooks, which also
 * forward events to the view itself. Every setter calls onMutation before writing, and reset
 * returns all fields to their declared defaults.
 */
package com.galrotro.android.dayofevent.widgets.spotify;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse;
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause;
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData;

import java.util.BitSet;

/**
 * Generated file. Do not modify!
 */
public class InteropSpotifyWidgetViewModel_ extends EpoxyModel<InteropSpotifyWidgetView>
    implements GeneratedModel<InteropSpotifyWidgetView>, InteropSpotifyWidgetViewModelBuilder {
  /**
   * Bits 0, 1 and 3 are set when spotifyInfo, widgetData and playPauseData are assigned, and reset
   * clears them.
   */
  private final BitSet assignedAttributes = new BitSet(6);
  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility methods. Equals and
   * hashCode look only at whether each one is null.
   */
  private OnModelBoundListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  private WidgetsResponse.Widget.Spotify spotifyInfo;
  private WidgetData widgetData;
  /**
   * These declared defaults are the same values that reset restores.
   */
  private boolean shouldSetBottomMargin = false;
  private PlayPause playPauseData;
  private Integer currentTrackNum = null;
  private InteropSpotifyWidgetView.Listener spotifyListener = null;

  public InteropSpotifyWidgetViewModel_() {
    super();
  }

  @Override
  public InteropSpotifyWidgetView buildView(ViewGroup parent) {
    // The view is built from the parent's context rather than inflated from a resource, which is
    // why layout and getDefaultLayout throw.
    InteropSpotifyWidgetView view = new InteropSpotifyWidgetView(parent.getContext());
    // These margin-capable params fill the parent's width and let the height follow the content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, 
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(InteropSpotifyWidgetView view) {
    // With no previous model there is nothing to compare against, so every value is pushed
    // unconditionally after the base bind.
    super.bind(view);

    view.setSpotifyInfo(spotifyInfo);
    view.setCurrentTrackNum(currentTrackNum);
    view.setShouldSetBottomMargin(shouldSetBottomMargin);
    view.setPlayPauseData(playPauseData);
    view.setSpotifyListener(spotifyListener);
    view.setWidgetData(widgetData);
  }

  @Override
  public void bind(InteropSpotifyWidgetView view, EpoxyModel previousModel) {
    // Only a model of this same class has fields to compare against, so any other previous model
    // falls back to a full bind.
    if (!(previousModel instanceof InteropSpotifyWidgetViewModel_)) {
      bind(view);
      return;
    }
    InteropSpotifyWidgetViewModel_ that = (InteropSpotifyWidgetViewModel_) previousModel;
    super.bind(view);

    // Each check below calls a setter only when the value differs from the previous model. For
    // example, if only currentTrackNum went from 2 to 3, just setCurrentTrackNum(3) runs and the
    // other five setters are skipped.
    if ((spotifyInfo == null) != (that.spotifyInfo == null) || (spotifyInfo != null && !spotifyInfo.equals(that.spotifyInfo))) {
      view.setSpotifyInfo(spotifyInfo);
    }
    // This comparison is null-safe: null against 4, or 4 against null, counts as a change, while
    // null against null does not.
    if ((currentTrackNum != null ? !currentTrackNum.equals(that.currentTrackNum) : that.currentTrackNum != null)) {
      view.setCurrentTrackNum(currentTrackNum);
    }
    if (shouldSetBottomMargin != that.shouldSetBottomMargin) {
      view.setShouldSetBottomMargin(shouldSetBottomMargin);
    }
    if ((playPauseData == null) != (that.playPauseData == null) || (playPauseData != null && !playPauseData.equals(that.playPauseData))) {
      view.setPlayPauseData(playPauseData);
    }
    // The listener is compared only by whether it is null, so swapping one non-null listener for
    // another leaves the view's listener as it was.
    if ((spotifyListener == null) != (that.spotifyListener == null)) {
      view.setSpotifyListener(spotifyListener);
    }
    if ((widgetData == null) != (that.widgetData == null) || (widgetData != null && !widgetData.equals(that.widgetData))) {
      view.setWidgetData(widgetData);
    }
  }

  @Override
  public void handlePostBind(final InteropSpotifyWidgetView object, int position) {
    // The external bound listener receives the position first, and the view's onChanged runs after
    // it on every bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    object.onChanged();
  }

  @Override
  public InteropSpotifyWidgetViewModel_ onBind(
      OnModelBoundListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> listener) {
    // onMutation runs before each write so Epoxy can refuse changes to a model that has already
    // been added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(InteropSpotifyWidgetView view) {
    // After the base unbind and any unbound listener, the view's listener is set to null, so a
    // recycled view stops calling the old one.
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
    view.setSpotifyListener(null);
  }

  @Override
  public InteropSpotifyWidgetViewModel_ onUnbind(
      OnModelUnboundListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, InteropSpotifyWidgetView object) {
    // The optional listener hears the new state first, then the view receives the same state, and
    // the base class runs last.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    object.onVisibilityChange(visibilityState);
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public InteropSpotifyWidgetViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, InteropSpotifyWidgetView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public InteropSpotifyWidgetViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ spotifyInfo(WidgetsResponse.Widget.Spotify spotifyInfo) {
    assignedAttributes.set(0);
    onMutation();
    this.spotifyInfo = spotifyInfo;
    return this;
  }

  public WidgetsResponse.Widget.Spotify spotifyInfo() {
    return spotifyInfo;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ widgetData(WidgetData widgetData) {
    assignedAttributes.set(1);
    onMutation();
    this.widgetData = widgetData;
    return this;
  }

  public WidgetData widgetData() {
    return widgetData;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ shouldSetBottomMargin(boolean shouldSetBottomMargin) {
    // This setter, currentTrackNum and spotifyListener record nothing in assignedAttributes,
    // unlike the setters for spotifyInfo, widgetData and playPauseData.
    onMutation();
    this.shouldSetBottomMargin = shouldSetBottomMargin;
    return this;
  }

  public boolean shouldSetBottomMargin() {
    return shouldSetBottomMargin;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ playPauseData(PlayPause playPauseData) {
    assignedAttributes.set(3);
    onMutation();
    this.playPauseData = playPauseData;
    return this;
  }

  public PlayPause playPauseData() {
    return playPauseData;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ currentTrackNum(Integer currentTrackNum) {
    onMutation();
    this.currentTrackNum = currentTrackNum;
    return this;
  }

  public Integer currentTrackNum() {
    return currentTrackNum;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ spotifyListener(
      InteropSpotifyWidgetView.Listener spotifyListener) {
    onMutation();
    this.spotifyListener = spotifyListener;
    return this;
  }

  public InteropSpotifyWidgetView.Listener spotifyListener() {
    return spotifyListener;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ id(long id) {
    // Each id overload forwards to EpoxyModel and returns this as the concrete model type, so
    // chained calls keep access to the builder's methods.
    super.id(id);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ layout(int layoutRes) {
    // The view is created in buildView, so a layout resource has no role here.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public InteropSpotifyWidgetViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the whole span count, for example 3 in a 3-span grid, so by default the widget fills
    // its row.
    return totalSpanCount;
  }

  @Override
  public InteropSpotifyWidgetViewModel_ reset() {
    // Listeners, assigned bits and all six fields return to their declared defaults before the
    // base reset runs.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes.clear();
    this.spotifyInfo = null;
    this.widgetData = null;
    this.shouldSetBottomMargin = false;
    this.playPauseData = null;
    this.currentTrackNum = null;
    this.spotifyListener = null;
    super.reset();
    return this;
  }

  @Override
  protected int getViewType() {
    // A constant view type means the type is not looked up from a layout resource, which
    // getDefaultLayout refuses to supply.
    return 0;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, InteropSpotifyWidgetView object, int position) {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof InteropSpotifyWidgetViewModel_)) return false;
    // super.equals checks the base model's own state before the fields here are compared.
    if (!super.equals(o)) return false;
    InteropSpotifyWidgetViewModel_ that = (InteropSpotifyWidgetViewModel_) o;
    // Listeners count only by presence, matching hashCode, so two models with different non-null
    // bound listeners still compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if ((spotifyInfo == null) != (that.spotifyInfo == null) || (spotifyInfo != null && !spotifyInfo.equals(that.spotifyInfo))) return false;
    if ((widgetData == null) != (that.widgetData == null) || (widgetData != null && !widgetData.equals(that.widgetData))) return false;
    if (shouldSetBottomMargin != that.shouldSetBottomMargin) return false;
    if ((playPauseData == null) != (that.playPauseData == null) || (playPauseData != null && !playPauseData.equals(that.playPauseData))) return false;
    // This uses the same null-safe rule as bind: null against null is equal, and null against a
    // number is not.
    if ((currentTrackNum != null ? !currentTrackNum.equals(that.currentTrackNum) : that.currentTrackNum != null)) return false;
    if ((spotifyListener == null) != (that.spotifyListener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Each field is folded into the running total with factor 31. A present listener adds 1 and an
    // absent one adds 0, so, as in equals, a listener's identity does not matter. For example,
    // with every field null or false, each step is result = 31 * result + 0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (spotifyInfo != null ? spotifyInfo.hashCode() : 0);
    result = 31 * result + (widgetData != null ? widgetData.hashCode() : 0);
    result = 31 * result + (shouldSetBottomMargin ? 1 : 0);
    result = 31 * result + (playPauseData != null ? playPauseData.hashCode() : 0);
    result = 31 * result + (currentTrackNum != null ? currentTrackNum.hashCode() : 0);
    result = 31 * result + (spotifyListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the six widget values, each labelled with its field and type name, then appends the
    // base model's description.
    return "InteropSpotifyWidgetViewModel_{"
        + "spotifyInfo_Spotify=" + spotifyInfo
        + ", widgetData_WidgetData=" + widgetData
        + ", shouldSetBottomMargin_Boolean=" + shouldSetBottomMargin
        + ", playPauseData_PlayPause=" + playPauseData
        + ", currentTrackNum_Integer=" + currentTrackNum
        + ", spotifyListener_Listener=" + spotifyListener
        + "}"
        + super.toString();
  }
}
