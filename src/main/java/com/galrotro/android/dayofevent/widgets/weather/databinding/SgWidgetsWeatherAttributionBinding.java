/*
 * Binds the text view from the sg_widgets_weather_attribution layout, which inflate merges
 * straight into the caller's parent, so that parent becomes the binding root.
 */
package com.galrotro.android.dayofevent.widgets.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.widgets.weather.R;

import java.util.Objects;

public final class SgWidgetsWeatherAttributionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView attribution;

  private SgWidgetsWeatherAttributionBinding(@NonNull View rootView,
      @NonNull TextView attribution) {
    this.rootView = rootView;
    this.attribution = attribution;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgWidgetsWeatherAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into the parent, so a null parent is rejected up front with a message
    // naming it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sg_widgets_weather_attribution, parent);
    // The parent, not a new view, is passed to bind, so the attribution text view must end up
    // among the parent's children.
    return bind(parent);
  }

  @NonNull
  public static SgWidgetsWeatherAttributionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the throw below.
    missingId: {
      id = R.id.attribution;
      TextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      return new SgWidgetsWeatherAttributionBinding(rootView, attribution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
