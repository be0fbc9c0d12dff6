/*
 * Binds a hover card layout made of a card, an overlay frame, a directions button, a map view and
 * a shimmer frame. inflate attaches the layout's views into the caller's parent. bind then looks
 * up these five children under that parent in a fixed order, building the binding only when all
 * are present and otherwise throwing with the missing id's resource name.
 */
package com.galrotro.android.dayofevent.widgets.directions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.galrotro.android.dayofevent.widgets.directions.R;
import com.galrotro.android.ui.view.RoundedBackgroundFrameLayout;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgMapWidgetHoverViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RoundedBackgroundFrameLayout frameOverlay;

  @NonNull
  public final GalroTroButton getDirections;

  @NonNull
  public final MapView map;

  @NonNull
  public final ShimmerFrameLayout shimmerFrame;

  private SgMapWidgetHoverViewBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull RoundedBackgroundFrameLayout frameOverlay, @NonNull GalroTroButton getDirections,
      @NonNull MapView map, @NonNull ShimmerFrameLayout shimmerFrame) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.frameOverlay = frameOverlay;
    this.getDirections = getDirections;
    this.map = map;
    this.shimmerFrame = shimmerFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind received, which after inflate is the caller's parent.
    return rootView;
  }

  @NonNull
  public static SgMapWidgetHoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to attach to or bind, so it fails here with the message
    // "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sg_map_widget_hover_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgMapWidgetHoverViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frame_overlay;
      RoundedBackgroundFrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.get_directions;
      GalroTroButton getDirections = ViewBindings.findChildViewById(rootView, id);
      if (getDirections == null) {
        break missingId;
      }

      // map is looked up fourth, so an error naming it means card_view, frame_overlay and
      // get_directions were all found.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.shimmer_frame;
      ShimmerFrameLayout shimmerFrame = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrame == null) {
        break missingId;
      }

      return new SgMapWidgetHoverViewBinding(rootView, cardView, frameOverlay, getDirections, map,
          shimmerFrame);
    }
    // id is always assigned from R.id just before its lookup, so the name resolved here is always
    // one of the five ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
