/*
 * Wraps sg_ticket_sale_message, a LinearLayout root containing a header layout with a title, a
 * description and an arrow image, plus a separate description FrameLayout. inflate builds the view
 * and hands it to bind, which finds all five children by ID and throws a NullPointerException
 * naming the first one it cannot find. No field aliases the root; it is reachable only via
 * getRoot.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSaleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout descriptionLayout;

  @NonNull
  public final ImageView headerArrow;

  @NonNull
  public final GalroTroTextView headerDescription;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final GalroTroTextView headerTitle;

  private SgTicketSaleMessageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout descriptionLayout, @NonNull ImageView headerArrow,
      @NonNull GalroTroTextView headerDescription, @NonNull LinearLayout headerLayout,
      @NonNull GalroTroTextView headerTitle) {
    this.rootView = rootView;
    this.descriptionLayout = descriptionLayout;
    this.headerArrow = headerArrow;
    this.headerDescription = headerDescription;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; the addView branch attaches, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sg_ticket_sale_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleMessageBinding bind(@NonNull View rootView) {
    int id;
    // Order is description_layout, header_arrow, header_description, header_layout, header_title;
    // id is written before each search, so if header_layout is absent the message names
    // header_layout even though the earlier views resolved.
    missingId: {
      id = R.id.description_layout;
      FrameLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.header_arrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      id = R.id.header_description;
      GalroTroTextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_title;
      GalroTroTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new SgTicketSaleMessageBinding((LinearLayout) rootView, descriptionLayout, headerArrow,
          headerDescription, headerLayout, headerTitle);
    }
    // Reached only by a break, so id always names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
