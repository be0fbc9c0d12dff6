/*
 * Holds typed references to the views of the rectangle ticket layout. These are the ad hoc info
 * view, the ticket view, the section, row and seat header and number texts with their groups and
 * dividers, and the text container. inflate attaches the layout to the given parent and binds that
 * parent. bind resolves all fourteen children in a fixed order and builds the instance only when
 * every one is found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsAdHocInformation;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv;

import java.util.Objects;

public final class SgeTicketsEventTicketsRectangleTicketViewBinding implements ViewBinding {
  /**
   * The root given to bind. When the binding comes from inflate, this is the parent the layout was
   * added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EventTicketsAdHocInformation adHocInfo;

  @NonNull
  public final EventTicketMsv eventTicketMsv;

  /**
   * ConstraintLayout Groups apply their visibility to the views they reference in the layout. This
   * field and seatGroup and sectionGroup are therefore the handles for showing or hiding whole
   * blocks, rather than each text separately.
   */
  @NonNull
  public final Group rowGroup;

  @NonNull
  public final TextView rowHeaderText;

  @NonNull
  public final TextView rowNumberText;

  /**
   * Typed only as View, so any view class under this id is accepted. The same is true of
   * sectionRowDivider.
   */
  @NonNull
  public final View rowSeatDivider;

  @NonNull
  public final Group seatGroup;

  @NonNull
  public final TextView seatHeaderText;

  @NonNull
  public final TextView seatNumberText;

  @NonNull
  public final Group sectionGroup;

  @NonNull
  public final TextView sectionHeaderText;

  @NonNull
  public final TextView sectionNumberText;

  @NonNull
  public final View sectionRowDivider;

  /**
   * Found by searching the root's hierarchy like the other fields, so it can sit at any depth
   * under rootView.
   */
  @NonNull
  public final ConstraintLayout textData;

  /**
   * Private, so bind is the only way to create an instance. The arguments come in the same order
   * as bind's lookups, which is alphabetical by resource id.
   */
  private SgeTicketsEventTicketsRectangleTicketViewBinding(@NonNull View rootView,
      @NonNull EventTicketsAdHocInformation adHocInfo, @NonNull EventTicketMsv eventTicketMsv,
      @NonNull Group rowGroup, @NonNull TextView rowHeaderText, @NonNull TextView rowNumberText,
      @NonNull View rowSeatDivider, @NonNull Group seatGroup, @NonNull TextView seatHeaderText,
      @NonNull TextView seatNumberText, @NonNull Group sectionGroup,
      @NonNull TextView sectionHeaderText, @NonNull TextView sectionNumberText,
      @NonNull View sectionRowDivider, @NonNull ConstraintLayout textData) {
    this.rootView = rootView;
    this.adHocInfo = adHocInfo;
    this.eventTicketMsv = eventTicketMsv;
    this.rowGroup = rowGroup;
    this.rowHeaderText = rowHeaderText;
    this.rowNumberText = rowNumberText;
    this.rowSeatDivider = rowSeatDivider;
    this.seatGroup = seatGroup;
    this.seatHeaderText = seatHeaderText;
    this.seatNumberText = seatNumberText;
    this.sectionGroup = sectionGroup;
    this.sectionHeaderText = sectionHeaderText;
    this.sectionNumberText = sectionNumberText;
    this.sectionRowDivider = sectionRowDivider;
    this.textData = textData;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsRectangleTicketViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating, because the parent later
    // becomes the bound root.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches the inflated views to parent when parent is non-null. The returned
    // view is discarded, and bind searches parent instead.
    inflater.inflate(R.layout.sge_tickets_event_tickets_rectangle_ticket_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsRectangleTicketViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Before each lookup, id is set to the view about to be searched, so after any break it
      // names the view that was absent.
      id = R.id.ad_hoc_info;
      // findChildViewById searches only beneath rootView and returns null when nothing matches.
      // That null is the only signal of a missing view here.
      EventTicketsAdHocInformation adHocInfo = ViewBindings.findChildViewById(rootView, id);
      if (adHocInfo == null) {
        break missingId;
      }

      id = R.id.event_ticket_msv;
      EventTicketMsv eventTicketMsv = ViewBindings.findChildViewById(rootView, id);
      if (eventTicketMsv == null) {
        break missingId;
      }

      id = R.id.row_group;
      // The generic return is cast at this assignment. A view of the wrong class with this id
      // throws a ClassCastException here instead of reaching the missing-view message.
      Group rowGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowGroup == null) {
        break missingId;
      }

      id = R.id.row_header_text;
      TextView rowHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (rowHeaderText == null) {
        break missingId;
      }

      id = R.id.row_number_text;
      TextView rowNumberText = ViewBindings.findChildViewById(rootView, id);
      if (rowNumberText == null) {
        break missingId;
      }

      id = R.id.row_seat_divider;
      View rowSeatDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowSeatDivider == null) {
        break missingId;
      }

      id = R.id.seat_group;
      Group seatGroup = ViewBindings.findChildViewById(rootView, id);
      if (seatGroup == null) {
        break missingId;
      }

      id = R.id.seat_header_text;
      TextView seatHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (seatHeaderText == null) {
        break missingId;
      }

      id = R.id.seat_number_text;
      TextView seatNumberText = ViewBindings.findChildViewById(rootView, id);
      if (seatNumberText == null) {
        break missingId;
      }

      id = R.id.section_group;
      Group sectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (sectionGroup == null) {
        break missingId;
      }

      id = R.id.section_header_text;
      TextView sectionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderText == null) {
        break missingId;
      }

      id = R.id.section_number_text;
      TextView sectionNumberText = ViewBindings.findChildViewById(rootView, id);
      if (sectionNumberText == null) {
        break missingId;
      }

      id = R.id.section_row_divider;
      View sectionRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionRowDivider == null) {
        break missingId;
      }

      id = R.id.text_data;
      // This is the last lookup. Only when it succeeds have all fourteen views been found and the
      // constructor is reached.
      ConstraintLayout textData = ViewBindings.findChildViewById(rootView, id);
      if (textData == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsRectangleTicketViewBinding(rootView, adHocInfo, eventTicketMsv,
          rowGroup, rowHeaderText, rowNumberText, rowSeatDivider, seatGroup, seatHeaderText,
          seatNumberText, sectionGroup, sectionHeaderText, sectionNumberText, sectionRowDivider,
          textData);
    }
    // For example, if both row_header_text and seat_group are absent, the block breaks at the row
    // header with id = R.id.row_header_text. Only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
