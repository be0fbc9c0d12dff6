/*
 * Holds typed references to the square ticket layout: its ad hoc info view, the ticket view, a
 * vertical guideline, the more-info button and the labels list. inflate attaches the layout under
 * a given parent and passes the parent to bind. bind looks up the five children in order and
 * builds the instance only when all are present. Otherwise it stops at the first missing one and
 * throws a NullPointerException with that id's resource name.
 */
package com.galrotro.android.dayofevent.eventtickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.eventtickets.R;
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsAdHocInformation;
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv;
import com.galrotro.android.recyclerview.NoTouchRecyclerView;

import java.util.Objects;

public final class SgeTicketsEventTicketsSquareTicketViewBinding implements ViewBinding {
  /**
   * The view handed to bind. After inflate this is the caller's parent, and getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EventTicketsAdHocInformation adHocInfo;

  @NonNull
  public final EventTicketMsv eventTicketMsv;

  /**
   * A ConstraintLayout Guideline is invisible and only positions other views. It is still
   * required, so a layout without this id fails bind.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageButton moreInfo;

  @NonNull
  public final NoTouchRecyclerView ticketLabelsRecycler;

  /**
   * Private, so bind is the only way to create an instance. The arguments follow bind's lookup
   * order, which is alphabetical by id.
   */
  private SgeTicketsEventTicketsSquareTicketViewBinding(@NonNull View rootView,
      @NonNull EventTicketsAdHocInformation adHocInfo, @NonNull EventTicketMsv eventTicketMsv,
      @NonNull Guideline guidelineVertical, @NonNull ImageButton moreInfo,
      @NonNull NoTouchRecyclerView ticketLabelsRecycler) {
    this.rootView = rootView;
    this.adHocInfo = adHocInfo;
    this.eventTicketMsv = eventTicketMsv;
    this.guidelineVertical = guidelineVertical;
    this.moreInfo = moreInfo;
    this.ticketLabelsRecycler = ticketLabelsRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws with the message "parent" when parent is null, before inflating.
    Objects.requireNonNull(parent, "parent");
    // Passing a non-null root attaches the inflated views to it. This is why parent, not the
    // return value, is what bind searches.
    inflater.inflate(R.layout.sge_tickets_event_tickets_square_ticket_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SgeTicketsEventTicketsSquareTicketViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its id before searching. A later break therefore leaves id set to the
      // view that could not be found.
      id = R.id.ad_hoc_info;
      // findChildViewById searches beneath rootView and returns null when no match exists. The
      // result is cast to the declared type, so a mismatched class throws a ClassCastException
      // here.
      EventTicketsAdHocInformation adHocInfo = ViewBindings.findChildViewById(rootView, id);
      if (adHocInfo == null) {
        break missingId;
      }

      id = R.id.event_ticket_msv;
      EventTicketMsv eventTicketMsv = ViewBindings.findChildViewById(rootView, id);
      if (eventTicketMsv == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      // Typed as ImageButton. A plain ImageView under this id would fail the cast rather than be
      // treated as missing.
      id = R.id.more_info;
      ImageButton moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.ticket_labels_recycler;
      NoTouchRecyclerView ticketLabelsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabelsRecycler == null) {
        break missingId;
      }

      return new SgeTicketsEventTicketsSquareTicketViewBinding(rootView, adHocInfo, eventTicketMsv,
          guidelineVertical, moreInfo, ticketLabelsRecycler);
    }
    // Only the first missing id is named. For example, if more_info and ticket_labels_recycler are
    // both absent, the block breaks at more_info and the message reports only that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
