/*
 * Gives typed access to the map layout's debug overlay, FPS label and map view. The layout is
 * inflated straight into the given parent, and that parent then becomes the binding's root. bind
 * finds each child by id and fails on the first one that is absent.
 */
package com.galrotro.maps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.maps.R;
import com.galrotro.maps.mapbox.hybrid.HybridMapDebugOverlayView;
import com.galrotro.maps.mapbox.view.FixedMotionEventMapView;

public final class ViewGalrotroMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HybridMapDebugOverlayView debugOverlay;

  @NonNull
  public final TextView fpsView;

  @NonNull
  public final FixedMotionEventMapView mapView;

  private ViewGalrotroMapBinding(@NonNull View rootView,
      @NonNull HybridMapDebugOverlayView debugOverlay, @NonNull TextView fpsView,
      @NonNull FixedMotionEventMapView mapView) {
    this.rootView = rootView;
    this.debugOverlay = debugOverlay;
    this.fpsView = fpsView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalrotroMapBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as root attaches the inflated children to it, so bind searches the parent
    // rather than a separate view.
    inflater.inflate(R.layout.view_galrotro_map, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGalrotroMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first child that was not found;
    // the lookup order decides which missing view is reported.
    missingId: {
      id = R.id.debug_overlay;
      HybridMapDebugOverlayView debugOverlay = ViewBindings.findChildViewById(rootView, id);
      if (debugOverlay == null) {
        break missingId;
      }

      id = R.id.fps_view;
      TextView fpsView = ViewBindings.findChildViewById(rootView, id);
      if (fpsView == null) {
        break missingId;
      }

      id = R.id.map_view;
      FixedMotionEventMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ViewGalrotroMapBinding(rootView, debugOverlay, fpsView, mapView);
    }
    // The message carries the resource name, not the raw integer; for example, it ends in
    // id/map_view when only the map view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
