/*
 * Wraps the partner codes sheet, a LinearLayout root holding a title, a subtitle, a divider and a
 * RecyclerView for the codes. inflate builds the view and hands it to bind, which resolves the
 * four children by ID and sets partnerBottomSheet to the root itself. If any child is missing,
 * bind throws a NullPointerException naming the first missing ID instead of returning a partly
 * filled binding.
 */
package com.galrotro.android.dayofevent.ticketsale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ticketsale.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketSalePartnerCodesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View codesDivider;

  /**
   * Same object as rootView, filled by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout partnerBottomSheet;

  @NonNull
  public final RecyclerView partnerCodesList;

  @NonNull
  public final GalroTroTextView subtitle;

  @NonNull
  public final GalroTroTextView title;

  private SgTicketSalePartnerCodesBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View codesDivider, @NonNull LinearLayout partnerBottomSheet,
      @NonNull RecyclerView partnerCodesList, @NonNull GalroTroTextView subtitle,
      @NonNull GalroTroTextView title) {
    this.rootView = rootView;
    this.codesDivider = codesDivider;
    this.partnerBottomSheet = partnerBottomSheet;
    this.partnerCodesList = partnerCodesList;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgTicketSalePartnerCodesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgTicketSalePartnerCodesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent contributes layout params only; the addView branch attaches, and it needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.sg_ticket_sale_partner_codes_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgTicketSalePartnerCodesBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search in the order codes_divider, partner_codes_list, subtitle,
    // title; e.g. a missing subtitle leaves id on subtitle and title is skipped.
    missingId: {
      id = R.id.codes_divider;
      View codesDivider = ViewBindings.findChildViewById(rootView, id);
      if (codesDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, before partner_codes_list is
      // searched.
      LinearLayout partnerBottomSheet = (LinearLayout) rootView;

      id = R.id.partner_codes_list;
      RecyclerView partnerCodesList = ViewBindings.findChildViewById(rootView, id);
      if (partnerCodesList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      GalroTroTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      GalroTroTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SgTicketSalePartnerCodesBottomSheetBinding((LinearLayout) rootView, codesDivider,
          partnerBottomSheet, partnerCodesList, subtitle, title);
    }
    // Only a break reaches this point, so id is the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
