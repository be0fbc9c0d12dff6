/*
 * Wraps the views of a card layout, namely a header image view, an icon, a headline, a
 * description, two buttons and a constraint layout, so callers reach each one through a typed
 * field instead of repeated id lookups. inflate adds the layout's views into a given parent and
 * hands that parent to bind. bind looks up every required child in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. Every field is set once in the
 * private constructor, so a binding either has all seven views or does not exist.
 */
package com.galrotro.android.dayofevent.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.widgets.R;
import com.galrotro.android.ui.view.AlignedCropImageView;
import com.galrotro.android.ui.widgets.GalroTroButton;

import java.util.Objects;

public final class SgeWidgetsGenericImageCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GalroTroButton button1;

  @NonNull
  public final GalroTroButton button2;

  @NonNull
  public final TextView description;

  @NonNull
  public final AlignedCropImageView header;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  private SgeWidgetsGenericImageCardViewBinding(@NonNull View rootView,
      @NonNull GalroTroButton button1, @NonNull GalroTroButton button2,
      @NonNull TextView description, @NonNull AlignedCropImageView header,
      @NonNull TextView headline, @NonNull ImageView icon,
      @NonNull ConstraintLayout layoutConstraint) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.description = description;
    this.header = header;
    this.headline = headline;
    this.icon = icon;
    this.layoutConstraint = layoutConstraint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeWidgetsGenericImageCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", because the layout's views are
    // attached into it and it then becomes the root that bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sge_widgets_generic_image_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeWidgetsGenericImageCardViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button1;
      GalroTroButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      GalroTroButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      AlignedCropImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_constraint;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      return new SgeWidgetsGenericImageCardViewBinding(rootView, button1, button2, description,
          header, headline, icon, layoutConstraint);
    }
    // Turns the id held when the block was left into its resource name, so the exception names the
    // missing view. For example, if only header is absent, the three earlier lookups succeed and
    // id still equals R.id.header here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
