/*
 * Holds the views of the compact event pointer card, whose layout is a merge: inflate puts its
 * children into parent and binds parent as the root. bind finds the six children by id, including
 * the inner constraint layout and the custom background view. It stops at the first one missing
 * and throws naming it.
 */
package com.galrotro.android.dayofevent.mytickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.mytickets.R;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsImageBackgroundView;

/**
 * Binds a compact event card: the coloured panel with the second logo, and the event's titles and date. The root is the card passed to inflate.
 */
public final class SgeTicketsEventTicketsPointerCompactViewBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, so getRoot returns a view that this layout did not
   * create.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageLogoSecondary;

  /**
   * A child found by id and distinct from the root, unlike the fragment binding's coordinator.
   */
  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final TextView textDatetime;

  @NonNull
  public final TextView textTitlePrimary;

  @NonNull
  public final TextView textTitleSecondary;

  @NonNull
  public final EventTicketsImageBackgroundView viewBackground;

  /**
   * Private, so only bind creates instances.
   */
  private SgeTicketsEventTicketsPointerCompactViewBinding(@NonNull View rootView, @NonNull ImageView imageLogoSecondary, @NonNull ConstraintLayout layoutConstraint, @NonNull TextView textDatetime, @NonNull TextView textTitlePrimary, @NonNull TextView textTitleSecondary, @NonNull EventTicketsImageBackgroundView viewBackground) {
    this.rootView = rootView;
    this.imageLogoSecondary = imageLogoSecondary;
    this.layoutConstraint = layoutConstraint;
    this.textDatetime = textDatetime;
    this.textTitlePrimary = textTitlePrimary;
    this.textTitleSecondary = textTitleSecondary;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsPointerCompactViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because Java callers can still pass null, and a merge layout cannot
    // inflate without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a merge: its views are attached to parent, which stands as the root.
    inflater.inflate(R.layout.sge_tickets_event_tickets_pointer_compact_view, parent);
    // The merged children now sit under parent, so bind searches there.
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsPointerCompactViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in this order and the first missing view ends them; for example,
    // image_logo_secondary is checked before layout_constraint.
    missingId: {
      id = R.id.image_logo_secondary;
      ImageView imageLogoSecondary = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoSecondary == null) {
        break missingId;
      }

      id = R.id.layout_constraint;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      id = R.id.text_datetime;
      TextView textDatetime = ViewBindings.findChildViewById(rootView, id);
      if (textDatetime == null) {
        break missingId;
      }

      id = R.id.text_title_primary;
      TextView textTitlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePrimary == null) {
        break missingId;
      }

      id = R.id.text_title_secondary;
      TextView textTitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSecondary == null) {
        break missingId;
      }

      id = R.id.view_background;
      // findChildViewById is generic, so a view of another class under this id fails with a
      // ClassCastException at this assignment.
      EventTicketsImageBackgroundView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsPointerCompactViewBinding(rootView, imageLogoSecondary, layoutConstraint, textDatetime, textTitlePrimary, textTitleSecondary, viewBackground);
    }
    // The message names the missing id by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
