/*
 * Gives typed access to a help text view and the large card background and text views of the
 * sge_tickets_event_tickets_header_view layout, whose root is a ConstraintLayout. Unlike bindings
 * that bind a required parent, inflate builds a standalone root, attaches it to a parent only when
 * asked, and binds that root. bind can also be used alone on an existing tree. Lookups run
 * help_button, large_card_background_view, large_card_text_view in that order, and the first
 * missing one ends binding with an exception.
 */
package com.galrotro.android.dayofevent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ui.R;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsLargeCardBackgroundView;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsLargeCardTextView;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgeTicketsEventTicketsHeaderViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the root that bind receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalroTroTextView helpButton;

  @NonNull
  public final EventTicketsLargeCardBackgroundView largeCardBackgroundView;

  @NonNull
  public final EventTicketsLargeCardTextView largeCardTextView;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private SgeTicketsEventTicketsHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalroTroTextView helpButton,
      @NonNull EventTicketsLargeCardBackgroundView largeCardBackgroundView,
      @NonNull EventTicketsLargeCardTextView largeCardTextView) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.largeCardBackgroundView = largeCardBackgroundView;
    this.largeCardTextView = largeCardTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, with no parent from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgeTicketsEventTicketsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens below by hand, so the returned root is
    // always the one that gets bound.
    View root = inflater.inflate(R.layout.sge_tickets_event_tickets_header_view, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgeTicketsEventTicketsHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its search, so a break leaves id naming the first missing view;
    // with help_button found but large_card_background_view missing, id ends as
    // R.id.large_card_background_view and large_card_text_view is never searched.
    missingId: {
      id = R.id.help_button;
      GalroTroTextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.large_card_background_view;
      EventTicketsLargeCardBackgroundView largeCardBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (largeCardBackgroundView == null) {
        break missingId;
      }

      id = R.id.large_card_text_view;
      EventTicketsLargeCardTextView largeCardTextView = ViewBindings.findChildViewById(rootView, id);
      if (largeCardTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new SgeTicketsEventTicketsHeaderViewBinding((ConstraintLayout) rootView, helpButton,
          largeCardBackgroundView, largeCardTextView);
    }
    // Reached only through a break; the numeric id is turned into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
