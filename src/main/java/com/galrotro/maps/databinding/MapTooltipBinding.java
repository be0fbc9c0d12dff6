/*
 * Binds the map tooltip layout, whose root is a single GalroTroTextView, to a typed object.
 * inflate builds the view from the layout and may attach it to a parent. bind casts that root and
 * exposes it both as the root and as tooltipLabel.
 */
package com.galrotro.maps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrotro.android.ui.widgets.GalroTroTextView;
import com.galrotro.maps.R;

public final class MapTooltipBinding implements ViewBinding {
  @NonNull
  private final GalroTroTextView rootView;

  @NonNull
  public final GalroTroTextView tooltipLabel;

  private MapTooltipBinding(@NonNull GalroTroTextView rootView,
      @NonNull GalroTroTextView tooltipLabel) {
    this.rootView = rootView;
    this.tooltipLabel = tooltipLabel;
  }

  @Override
  @NonNull
  public GalroTroTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the root passed to bind is always
    // the inflated view rather than the parent. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.map_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTooltipBinding bind(@NonNull View rootView) {
    // Guards callers that ignore the annotation; any non-null view that isn't a GalroTroTextView
    // fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the tooltip label.
    GalroTroTextView tooltipLabel = (GalroTroTextView) rootView;

    return new MapTooltipBinding((GalroTroTextView) rootView, tooltipLabel);
  }
}
