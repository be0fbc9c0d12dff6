/*
 * Binds the main map card layout: two header texts, a map frame with an overlay and a shimmer
 * frame, a frame for destination times, a permissions button, lyftView and a constraint barrier.
 * inflate attaches the layout's views to the caller's parent. bind then resolves all nine children
 * under that parent in a fixed order and returns a binding holding them, with the parent as root.
 * If any id is not found, the search stops at that id and a NullPointerException names it, so no
 * partly filled binding is ever created.
 */
package com.galrotro.android.dayofevent.widgets.directions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galrotro.android.dayofevent.widgets.directions.R;
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetLyftView;
import com.galrotro.android.ui.view.RoundedBackgroundFrameLayout;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgMapWidgetViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * destinationTimes is typed as a plain FrameLayout, so whatever is shown inside it is not
   * reached through this binding.
   */
  @NonNull
  public final FrameLayout destinationTimes;

  @NonNull
  public final RoundedBackgroundFrameLayout frameOverlay;

  @NonNull
  public final TextView headerPrimary;

  @NonNull
  public final TextView headerSecondary;

  /**
   * The child with id lyft_view must be a MapWidgetLyftView, or the assignment in bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final MapWidgetLyftView lyftView;

  @NonNull
  public final RoundedBackgroundFrameLayout mapFrame;

  @NonNull
  public final GalroTroButton permissionsButton;

  @NonNull
  public final ShimmerFrameLayout shimmerFrame;

  private SgMapWidgetViewBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull FrameLayout destinationTimes, @NonNull RoundedBackgroundFrameLayout frameOverlay,
      @NonNull TextView headerPrimary, @NonNull TextView headerSecondary,
      @NonNull MapWidgetLyftView lyftView, @NonNull RoundedBackgroundFrameLayout mapFrame,
      @NonNull GalroTroButton permissionsButton, @NonNull ShimmerFrameLayout shimmerFrame) {
    // Assigns the views that bind has already found non-null; the constructor is private, so bind
    // is the only way in.
    this.rootView = rootView;
    this.barrier = barrier;
    this.destinationTimes = destinationTimes;
    this.frameOverlay = frameOverlay;
    this.headerPrimary = headerPrimary;
    this.headerSecondary = headerSecondary;
    this.lyftView = lyftView;
    this.mapFrame = mapFrame;
    this.permissionsButton = permissionsButton;
    this.shimmerFrame = shimmerFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMapWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because that parent becomes both the attach
    // target and the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sg_map_widget_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgMapWidgetViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, starting with barrier; a barrier draws
      // nothing but is still a required view here.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.destination_times;
      FrameLayout destinationTimes = ViewBindings.findChildViewById(rootView, id);
      if (destinationTimes == null) {
        break missingId;
      }

      id = R.id.frame_overlay;
      RoundedBackgroundFrameLayout frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.header_primary;
      TextView headerPrimary = ViewBindings.findChildViewById(rootView, id);
      if (headerPrimary == null) {
        break missingId;
      }

      id = R.id.header_secondary;
      TextView headerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (headerSecondary == null) {
        break missingId;
      }

      id = R.id.lyft_view;
      MapWidgetLyftView lyftView = ViewBindings.findChildViewById(rootView, id);
      if (lyftView == null) {
        break missingId;
      }

      id = R.id.map_frame;
      RoundedBackgroundFrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.permissions_button;
      GalroTroButton permissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionsButton == null) {
        break missingId;
      }

      id = R.id.shimmer_frame;
      ShimmerFrameLayout shimmerFrame = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrame == null) {
        break missingId;
      }

      return new SgMapWidgetViewBinding(rootView, barrier, destinationTimes, frameOverlay,
          headerPrimary, headerSecondary, lyftView, mapFrame, permissionsButton, shimmerFrame);
    }
    // Example: if only shimmer_frame is absent, the first eight lookups succeed, id holds
    // R.id.shimmer_frame, and the message gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
