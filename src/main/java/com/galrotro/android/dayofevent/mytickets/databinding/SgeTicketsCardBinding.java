/*
 * Holds the views of the ticket card layout, which is a merge: inflate attaches its children
 * straight into parent and binds parent as the root. bind looks up the eight children by id in a
 * fixed order, stops at the first missing one and throws naming its resource. The root itself is
 * never looked up, only kept for getRoot.
 */
package com.galrotro.android.dayofevent.mytickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.mytickets.R;

/**
 * Binds a card's background and logo images, hero title and its two labelled values over their underlay. The root is the card passed to inflate.
 */
public final class SgeTicketsCardBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, which after inflate is the caller's parent rather than a view
   * of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView heroTitle;

  /**
   * Typed as a plain View, so a view of any class with this id fits.
   */
  @NonNull
  public final View labelUnderlay;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView subtitleValue;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView titleValue;

  /**
   * Private, so instances come only from bind.
   */
  private SgeTicketsCardBinding(@NonNull View rootView, @NonNull ImageView backgroundImage, @NonNull TextView heroTitle, @NonNull View labelUnderlay, @NonNull ImageView logoImage, @NonNull TextView subtitleLabel, @NonNull TextView subtitleValue, @NonNull TextView titleLabel, @NonNull TextView titleValue) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.heroTitle = heroTitle;
    this.labelUnderlay = labelUnderlay;
    this.logoImage = logoImage;
    this.subtitleLabel = subtitleLabel;
    this.subtitleValue = subtitleValue;
    this.titleLabel = titleLabel;
    this.titleValue = titleValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop Java callers passing null, so this checks explicitly before the
    // merge inflation, which cannot run without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a merge: its views are attached to parent, which stands as the root.
    inflater.inflate(R.layout.sge_tickets_card, parent);
    // parent now holds the merged children, so bind searches under it.
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With several views missing, only the first in this order is reported; for example,
    // background_image is reported before hero_title.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.label_underlay;
      View labelUnderlay = ViewBindings.findChildViewById(rootView, id);
      if (labelUnderlay == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_value;
      TextView subtitleValue = ViewBindings.findChildViewById(rootView, id);
      if (subtitleValue == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.title_value;
      TextView titleValue = ViewBindings.findChildViewById(rootView, id);
      if (titleValue == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new SgeTicketsCardBinding(rootView, backgroundImage, heroTitle, labelUnderlay, logoImage, subtitleLabel, subtitleValue, titleLabel, titleValue);
    }
    // The message carries the full package:type/entry resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
