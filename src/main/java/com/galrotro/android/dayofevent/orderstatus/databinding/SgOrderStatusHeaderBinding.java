/*
 * Gives typed access to the order status header's views: inflate attaches the header layout to a
 * parent and hands that parent to bind. bind looks up ten required child views by id and stores
 * them with the root in final fields. Callers read the public fields to fill in images, texts and
 * the important-items list. Nothing is ever partly bound: if any child is missing, bind throws
 * before an instance exists.
 */
package com.galrotro.android.dayofevent.orderstatus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.orderstatus.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

import java.util.Objects;

public final class SgOrderStatusHeaderBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate it is the parent group, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageDetails;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final RecyclerView recyclerImportantItems;

  @NonNull
  public final GalroTroTextView textMessagePrimary;

  @NonNull
  public final GalroTroTextView textMessageSecondary;

  @NonNull
  public final GalroTroTextView textStatus;

  @NonNull
  public final GalroTroTextView textTitlePrimary;

  @NonNull
  public final GalroTroTextView textTitleSecondary;

  @NonNull
  public final View viewClickTarget;

  @NonNull
  public final View viewDividerOpen;

  /**
   * Private, so every instance comes from bind after all ten lookups have returned non-null views.
   */
  private SgOrderStatusHeaderBinding(@NonNull View rootView, @NonNull ImageView imageDetails,
      @NonNull ImageView imageStatus, @NonNull RecyclerView recyclerImportantItems,
      @NonNull GalroTroTextView textMessagePrimary, @NonNull GalroTroTextView textMessageSecondary,
      @NonNull GalroTroTextView textStatus, @NonNull GalroTroTextView textTitlePrimary,
      @NonNull GalroTroTextView textTitleSecondary, @NonNull View viewClickTarget,
      @NonNull View viewDividerOpen) {
    this.rootView = rootView;
    this.imageDetails = imageDetails;
    this.imageStatus = imageStatus;
    this.recyclerImportantItems = recyclerImportantItems;
    this.textMessagePrimary = textMessagePrimary;
    this.textMessageSecondary = textMessageSecondary;
    this.textStatus = textStatus;
    this.textTitlePrimary = textTitlePrimary;
    this.textTitleSecondary = textTitleSecondary;
    this.viewClickTarget = viewClickTarget;
    this.viewDividerOpen = viewDividerOpen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The returned binding's getRoot() is the parent, since the new views are added into it and then
   * searched there.
   */
  @NonNull
  public static SgOrderStatusHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is always attached to it; a null parent fails here
    // with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, LayoutInflater attaches the inflated views to parent; the returned
    // view is not kept because bind searches parent.
    inflater.inflate(R.layout.sg_order_status_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SgOrderStatusHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still set, for the error below.
    int id;
    // Lookups run in field order and stop at the first miss; if image_status is absent, id keeps
    // R.id.image_status and the eight later ids are never searched.
    missingId: {
      id = R.id.image_details;
      // Searches the views below rootView for the id; the result is cast to the declared type, so
      // a view with the right id but another class fails with ClassCastException rather than the
      // missing-id error.
      ImageView imageDetails = ViewBindings.findChildViewById(rootView, id);
      if (imageDetails == null) {
        break missingId;
      }

      id = R.id.image_status;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.recycler_important_items;
      RecyclerView recyclerImportantItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImportantItems == null) {
        break missingId;
      }

      id = R.id.text_message_primary;
      GalroTroTextView textMessagePrimary = ViewBindings.findChildViewById(rootView, id);
      if (textMessagePrimary == null) {
        break missingId;
      }

      id = R.id.text_message_secondary;
      GalroTroTextView textMessageSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textMessageSecondary == null) {
        break missingId;
      }

      id = R.id.text_status;
      GalroTroTextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.text_title_primary;
      GalroTroTextView textTitlePrimary = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePrimary == null) {
        break missingId;
      }

      id = R.id.text_title_secondary;
      GalroTroTextView textTitleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSecondary == null) {
        break missingId;
      }

      id = R.id.view_click_target;
      View viewClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewClickTarget == null) {
        break missingId;
      }

      id = R.id.view_divider_open;
      View viewDividerOpen = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerOpen == null) {
        break missingId;
      }

      return new SgOrderStatusHeaderBinding(rootView, imageDetails, imageStatus,
          recyclerImportantItems, textMessagePrimary, textMessageSecondary, textStatus,
          textTitlePrimary, textTitleSecondary, viewClickTarget, viewDividerOpen);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is missing; an absent text_status, for example, gives a name ending in
    // id/text_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
