/*
 * Holds typed references to the views of the sg_msv_content_state_my_tickets_no_tickets layout,
 * whose root is a ScrollView: two buttons, two text views, a content container and two guidelines.
 * Either inflate overload builds the view tree and passes its root to bind, and bind can also be
 * called alone on a tree inflated elsewhere. bind looks up every required child by id and throws
 * as soon as one is missing, so a binding only exists with all seven views present. The references
 * are captured once at construction and never change.
 */
package com.galrotro.android.dayofevent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ui.R;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgMsvContentStateMyTicketsNoTicketsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts whatever root it receives to ScrollView to
   * fill this.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GalroTroButton buttonAddTickets;

  @NonNull
  public final GalroTroButton buttonFindTickets;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final GalroTroTextView stateText;

  @NonNull
  public final GalroTroTextView stateTextTwo;

  /**
   * Private, so instances only come from bind after every lookup has returned a non-null view.
   */
  private SgMsvContentStateMyTicketsNoTicketsBinding(@NonNull ScrollView rootView,
      @NonNull GalroTroButton buttonAddTickets, @NonNull GalroTroButton buttonFindTickets,
      @NonNull ConstraintLayout content, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineVertical, @NonNull GalroTroTextView stateText,
      @NonNull GalroTroTextView stateTextTwo) {
    this.rootView = rootView;
    this.buttonAddTickets = buttonAddTickets;
    this.buttonFindTickets = buttonFindTickets;
    this.content = content;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.stateText = stateText;
    this.stateTextTwo = stateTextTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMsvContentStateMyTicketsNoTicketsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the tree detached and gives the layout's root no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgMsvContentStateMyTicketsNoTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so the
    // inflated root is what gets bound either way; passing parent still lets the root's layout
    // params be generated for it.
    View root = inflater.inflate(R.layout.sg_msv_content_state_my_tickets_no_tickets, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgMsvContentStateMyTicketsNoTicketsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; for example, if button_add_tickets is found but button_find_tickets is not, id ends as
    // R.id.button_find_tickets and the later five views are never searched.
    missingId: {
      id = R.id.button_add_tickets;
      GalroTroButton buttonAddTickets = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddTickets == null) {
        break missingId;
      }

      id = R.id.button_find_tickets;
      GalroTroButton buttonFindTickets = ViewBindings.findChildViewById(rootView, id);
      if (buttonFindTickets == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.state_text;
      GalroTroTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.state_text_two;
      GalroTroTextView stateTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (stateTextTwo == null) {
        break missingId;
      }

      // Throws ClassCastException if bind was given a root that is not a ScrollView.
      return new SgMsvContentStateMyTicketsNoTicketsBinding((ScrollView) rootView, buttonAddTickets,
          buttonFindTickets, content, guidelineHorizontal, guidelineVertical, stateText,
          stateTextTwo);
    }
    // getResourceName turns the numeric id into its package:id/name form, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
