/*
 * Declares the chained setters that InteropSpotifyWidgetViewModel_ implements. Each call stores
 * one value on the model and returns the same builder, so calls can be strung together before the
 * model goes into an Epoxy list. The six widget values are later pushed onto an
 * InteropSpotifyWidgetView when the model binds. The id, span and listener methods configure the
 * model itself.
 */
package com.galrotro.android.dayofevent.widgets.spotify;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse;
import com.galrotro.android.dayofevent.widgets.spotify.compose.PlayPause;
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData;

/**
 * A builder interface to generate the prototypical methods for {@link InteropSpotifyWidgetViewModel_}.
 */
@EpoxyBuildScope
public interface InteropSpotifyWidgetViewModelBuilder {

  InteropSpotifyWidgetViewModelBuilder spotifyInfo(WidgetsResponse.Widget.Spotify spotifyInfo);

  InteropSpotifyWidgetViewModelBuilder widgetData(WidgetData widgetData);

  InteropSpotifyWidgetViewModelBuilder shouldSetBottomMargin(boolean shouldSetBottomMargin);

  InteropSpotifyWidgetViewModelBuilder playPauseData(PlayPause playPauseData);

  /**
   * Accepts null. On the model, null is the default, and it is compared null-safely with equals to
   * decide whether the view needs the new value.
   */
  InteropSpotifyWidgetViewModelBuilder currentTrackNum(Integer currentTrackNum);

  /**
   * On the model this listener is compared only by whether it is null, and it is cleared from the
   * view on unbind.
   */
  InteropSpotifyWidgetViewModelBuilder spotifyListener(InteropSpotifyWidgetView.Listener spotifyListener);

  /**
   * Each id overload delegates to EpoxyModel.id, which turns the given numbers or keys into the
   * model id used when Epoxy diffs lists.
   */
  InteropSpotifyWidgetViewModelBuilder id(long id);

  InteropSpotifyWidgetViewModelBuilder id(long id1, long id2);

  InteropSpotifyWidgetViewModelBuilder id(CharSequence key);

  InteropSpotifyWidgetViewModelBuilder id(CharSequence key1, long id2);

  InteropSpotifyWidgetViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  InteropSpotifyWidgetViewModelBuilder id(Number... ids);

  InteropSpotifyWidgetViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  InteropSpotifyWidgetViewModelBuilder onBind(OnModelBoundListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelBoundListener);

  InteropSpotifyWidgetViewModelBuilder onUnbind(OnModelUnboundListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelUnboundListener);

  InteropSpotifyWidgetViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelVisibilityStateChangedListener);

  InteropSpotifyWidgetViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<InteropSpotifyWidgetViewModel_, InteropSpotifyWidgetView> onModelVisibilityChangedListener);
}
