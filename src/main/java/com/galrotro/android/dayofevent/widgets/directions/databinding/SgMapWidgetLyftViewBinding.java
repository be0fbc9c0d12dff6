/*
 * Gives typed access to a card layout with a button, two images, a guideline, a card view and five
 * text views for header, description, price, time estimate and get-a-ride text. inflate attaches
 * the layout to the caller's parent and passes that parent to bind, which looks up all ten
 * children in a fixed order. The first one not found stops the search and becomes a
 * NullPointerException carrying its resource name, so callers either get every field non-null or
 * no binding at all.
 */
package com.galrotro.android.dayofevent.widgets.directions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lyft.lyftbutton.LyftButton;
import com.galrotro.android.dayofevent.widgets.directions.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

public final class SgMapWidgetLyftViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LyftButton buttonLyft;

  @NonNull
  public final GalroTroTextView getARideText;

  /**
   * A guideline draws nothing, yet it still counts as required: if it is absent, bind fails just
   * as it does for any other view.
   */
  @NonNull
  public final Guideline guidelineMeridian;

  @NonNull
  public final ImageView imageLyft;

  @NonNull
  public final ImageView lyftIcon;

  @NonNull
  public final GalroTroTextView priceText;

  /**
   * sgButtonLyft is a card view, separate from buttonLyft; the two are found by different ids.
   */
  @NonNull
  public final CardView sgButtonLyft;

  @NonNull
  public final GalroTroTextView textDescription;

  @NonNull
  public final GalroTroTextView textHeader;

  @NonNull
  public final GalroTroTextView timeEstimate;

  /**
   * Takes views that bind has already confirmed are non-null; being private, it lets no other code
   * build a binding with missing views.
   */
  private SgMapWidgetLyftViewBinding(@NonNull View rootView, @NonNull LyftButton buttonLyft,
      @NonNull GalroTroTextView getARideText, @NonNull Guideline guidelineMeridian,
      @NonNull ImageView imageLyft, @NonNull ImageView lyftIcon,
      @NonNull GalroTroTextView priceText, @NonNull CardView sgButtonLyft,
      @NonNull GalroTroTextView textDescription, @NonNull GalroTroTextView textHeader,
      @NonNull GalroTroTextView timeEstimate) {
    this.rootView = rootView;
    this.buttonLyft = buttonLyft;
    this.getARideText = getARideText;
    this.guidelineMeridian = guidelineMeridian;
    this.imageLyft = imageLyft;
    this.lyftIcon = lyftIcon;
    this.priceText = priceText;
    this.sgButtonLyft = sgButtonLyft;
    this.textDescription = textDescription;
    this.textHeader = textHeader;
    this.timeEstimate = timeEstimate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMapWidgetLyftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first so that a null parent fails with a clear message instead of later in bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sg_map_widget_lyft_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgMapWidgetLyftViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_lyft;
      LyftButton buttonLyft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLyft == null) {
        break missingId;
      }

      id = R.id.get_a_ride_text;
      GalroTroTextView getARideText = ViewBindings.findChildViewById(rootView, id);
      if (getARideText == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of id names, so guideline_meridian is checked third;
      // if it and price_text were both missing, only guideline_meridian would be reported.
      id = R.id.guideline_meridian;
      Guideline guidelineMeridian = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMeridian == null) {
        break missingId;
      }

      id = R.id.image_lyft;
      ImageView imageLyft = ViewBindings.findChildViewById(rootView, id);
      if (imageLyft == null) {
        break missingId;
      }

      id = R.id.lyft_icon;
      ImageView lyftIcon = ViewBindings.findChildViewById(rootView, id);
      if (lyftIcon == null) {
        break missingId;
      }

      id = R.id.price_text;
      GalroTroTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.sg_button_lyft;
      CardView sgButtonLyft = ViewBindings.findChildViewById(rootView, id);
      if (sgButtonLyft == null) {
        break missingId;
      }

      id = R.id.text_description;
      GalroTroTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_header;
      GalroTroTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.time_estimate;
      GalroTroTextView timeEstimate = ViewBindings.findChildViewById(rootView, id);
      if (timeEstimate == null) {
        break missingId;
      }

      return new SgMapWidgetLyftViewBinding(rootView, buttonLyft, getARideText, guidelineMeridian,
          imageLyft, lyftIcon, priceText, sgButtonLyft, textDescription, textHeader, timeEstimate);
    }
    // Example: a layout lacking only time_estimate passes nine lookups and leaves the block with
    // id = R.id.time_estimate, so the exception text ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
