/*
 * Exposes the views of a layout with three parallel groups, car, transit and walking, each made of
 * a button, an image and a text, as typed fields. inflate attaches the layout into the caller's
 * parent, and bind then resolves all nine children under that parent in a fixed order, throwing
 * with the first missing id's resource name. Each field is final and set once in the private
 * constructor, so a binding always carries all nine views, and getRoot returns the view bind was
 * given.
 */
package com.galrotro.android.dayofevent.widgets.directions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.widgets.directions.R;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgMapWidgetDestinationTimesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GalroTroButton carButton;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageTransit;

  @NonNull
  public final ImageView imageWalking;

  @NonNull
  public final TextView textCar;

  @NonNull
  public final TextView textTransit;

  @NonNull
  public final TextView textWalking;

  @NonNull
  public final GalroTroButton transitButton;

  @NonNull
  public final GalroTroButton walkingButton;

  private SgMapWidgetDestinationTimesBinding(@NonNull View rootView,
      @NonNull GalroTroButton carButton, @NonNull ImageView imageCar,
      @NonNull ImageView imageTransit, @NonNull ImageView imageWalking, @NonNull TextView textCar,
      @NonNull TextView textTransit, @NonNull TextView textWalking,
      @NonNull GalroTroButton transitButton, @NonNull GalroTroButton walkingButton) {
    // Stores the already-checked views; only bind calls this, and only after every lookup returned
    // non-null.
    this.rootView = rootView;
    this.carButton = carButton;
    this.imageCar = imageCar;
    this.imageTransit = imageTransit;
    this.imageWalking = imageWalking;
    this.textCar = textCar;
    this.textTransit = textTransit;
    this.textWalking = textWalking;
    this.transitButton = transitButton;
    this.walkingButton = walkingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMapWidgetDestinationTimesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null-checks parent before inflating, because the two-argument inflate attaches the layout's
    // views to it and bind then uses it as the search root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sg_map_widget_destination_times, parent);
    return bind(parent);
  }

  @NonNull
  public static SgMapWidgetDestinationTimesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so if both text_walking and car_button were
      // missing, the error would name car_button.
      id = R.id.car_button;
      GalroTroButton carButton = ViewBindings.findChildViewById(rootView, id);
      if (carButton == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = ViewBindings.findChildViewById(rootView, id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.image_transit;
      ImageView imageTransit = ViewBindings.findChildViewById(rootView, id);
      if (imageTransit == null) {
        break missingId;
      }

      id = R.id.image_walking;
      ImageView imageWalking = ViewBindings.findChildViewById(rootView, id);
      if (imageWalking == null) {
        break missingId;
      }

      id = R.id.text_car;
      TextView textCar = ViewBindings.findChildViewById(rootView, id);
      if (textCar == null) {
        break missingId;
      }

      id = R.id.text_transit;
      TextView textTransit = ViewBindings.findChildViewById(rootView, id);
      if (textTransit == null) {
        break missingId;
      }

      id = R.id.text_walking;
      TextView textWalking = ViewBindings.findChildViewById(rootView, id);
      if (textWalking == null) {
        break missingId;
      }

      id = R.id.transit_button;
      GalroTroButton transitButton = ViewBindings.findChildViewById(rootView, id);
      if (transitButton == null) {
        break missingId;
      }

      id = R.id.walking_button;
      GalroTroButton walkingButton = ViewBindings.findChildViewById(rootView, id);
      if (walkingButton == null) {
        break missingId;
      }

      return new SgMapWidgetDestinationTimesBinding(rootView, carButton, imageCar, imageTransit,
          imageWalking, textCar, textTransit, textWalking, transitButton, walkingButton);
    }
    // Example: if only walking_button is missing, the eight earlier lookups pass, id ends as
    // R.id.walking_button, and the message gives that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
