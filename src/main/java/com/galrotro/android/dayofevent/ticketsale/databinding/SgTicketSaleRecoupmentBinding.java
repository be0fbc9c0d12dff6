/*
 * Binds the recoupment section: an ErrorTextLayout root holding a method row with an icon and
 * text, a loading frame, an outer frame and a label. inflate loads sg_ticket_sale_recoupment and
 * delegates to bind. bind resolves six children by ID one after another and stops at the first one
 * that is absent, reporting its resource name in a NullPointerException. Only when all six are
 * found is the binding built, with the root passed both as rootView and as recoupment.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.view.ContentLoadingFrameLayout;
import com.galrotro.android.ui.view.ErrorTextLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSaleRecoupmentBinding implements ViewBinding {
  @NonNull
  private final ErrorTextLayout rootView;

  @NonNull
  public final ImageView imageRecoupmentMethod;

  @NonNull
  public final RelativeLayout layoutRecoupmentMethod;

  @NonNull
  public final ContentLoadingFrameLayout loadingRecoupmentMethod;

  /**
   * Refers to the root; getRoot and this field return the same view.
   */
  @NonNull
  public final ErrorTextLayout recoupment;

  @NonNull
  public final FrameLayout recoupmentFrame;

  @NonNull
  public final GalroTroTextView textLabelRecoupment;

  @NonNull
  public final GalroTroTextView textRecoupmentMethod;

  private SgTicketSaleRecoupmentBinding(@NonNull ErrorTextLayout rootView,
      @NonNull ImageView imageRecoupmentMethod, @NonNull RelativeLayout layoutRecoupmentMethod,
      @NonNull ContentLoadingFrameLayout loadingRecoupmentMethod,
      @NonNull ErrorTextLayout recoupment, @NonNull FrameLayout recoupmentFrame,
      @NonNull GalroTroTextView textLabelRecoupment, @NonNull GalroTroTextView textRecoupmentMethod) {
    this.rootView = rootView;
    this.imageRecoupmentMethod = imageRecoupmentMethod;
    this.layoutRecoupmentMethod = layoutRecoupmentMethod;
    this.loadingRecoupmentMethod = loadingRecoupmentMethod;
    this.recoupment = recoupment;
    this.recoupmentFrame = recoupmentFrame;
    this.textLabelRecoupment = textLabelRecoupment;
    this.textRecoupmentMethod = textRecoupmentMethod;
  }

  @Override
  @NonNull
  public ErrorTextLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSaleRecoupmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSaleRecoupmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params at inflation; the view is attached afterwards, and only
    // if asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_ticket_sale_recoupment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSaleRecoupmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so whichever ID failed is the one the message below reports.
    int id;
    missingId: {
      // The order of lookups decides which missing view is reported: if both the image and the
      // frame are absent, the image's ID is named because its check runs first.
      id = R.id.image_recoupment_method;
      ImageView imageRecoupmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (imageRecoupmentMethod == null) {
        break missingId;
      }

      id = R.id.layout_recoupment_method;
      RelativeLayout layoutRecoupmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecoupmentMethod == null) {
        break missingId;
      }

      id = R.id.loading_recoupment_method;
      ContentLoadingFrameLayout loadingRecoupmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecoupmentMethod == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since child lookups never return the root; a
      // root that is not an ErrorTextLayout throws ClassCastException.
      ErrorTextLayout recoupment = (ErrorTextLayout) rootView;

      id = R.id.recoupment_frame;
      FrameLayout recoupmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (recoupmentFrame == null) {
        break missingId;
      }

      id = R.id.text_label_recoupment;
      GalroTroTextView textLabelRecoupment = ViewBindings.findChildViewById(rootView, id);
      if (textLabelRecoupment == null) {
        break missingId;
      }

      id = R.id.text_recoupment_method;
      GalroTroTextView textRecoupmentMethod = ViewBindings.findChildViewById(rootView, id);
      if (textRecoupmentMethod == null) {
        break missingId;
      }

      return new SgTicketSaleRecoupmentBinding((ErrorTextLayout) rootView, imageRecoupmentMethod,
          layoutRecoupmentMethod, loadingRecoupmentMethod, recoupment, recoupmentFrame,
          textLabelRecoupment, textRecoupmentMethod);
    }
    // Reached only through a break; the labelled block returns on success, so the throw never
    // follows a complete set of lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
