/*
 * Holds typed references to the thirteen views of the sg_tickets_sell_send_bar_view layout: sell
 * and send images with their wrappers, texts, target views and groups, plus two barriers and a
 * center view. inflate does not produce a separate root; it adds the layout's views directly into
 * the supplied parent and then binds that parent, so the parent becomes the binding's root. bind
 * can also be called alone on any view whose children carry all thirteen ids. It checks them in
 * field order and throws naming the first id it cannot find.
 */
package com.galrotro.android.dayofevent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.dayofevent.ui.R;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgTicketsSellSendBarViewBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view given to bind; kept as a plain View because no
   * cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrierButtonBottom;

  @NonNull
  public final Barrier barrierButtonTop;

  /**
   * Declared as a plain View, so the guideline_center lookup accepts whatever view type carries
   * that id.
   */
  @NonNull
  public final View guidelineCenter;

  @NonNull
  public final AppCompatImageView imageSell;

  @NonNull
  public final ConstraintLayout imageSellWrapper;

  @NonNull
  public final AppCompatImageView imageSend;

  @NonNull
  public final ConstraintLayout imageSendWrapper;

  @NonNull
  public final Group sellGroup;

  @NonNull
  public final Group sendGroup;

  @NonNull
  public final GalroTroTextView textSell;

  @NonNull
  public final GalroTroTextView textSend;

  @NonNull
  public final View viewTargetSell;

  @NonNull
  public final View viewTargetSend;

  /**
   * Private, so a binding is only built by bind after all thirteen lookups succeed.
   */
  private SgTicketsSellSendBarViewBinding(@NonNull View rootView,
      @NonNull Barrier barrierButtonBottom, @NonNull Barrier barrierButtonTop,
      @NonNull View guidelineCenter, @NonNull AppCompatImageView imageSell,
      @NonNull ConstraintLayout imageSellWrapper, @NonNull AppCompatImageView imageSend,
      @NonNull ConstraintLayout imageSendWrapper, @NonNull Group sellGroup, @NonNull Group sendGroup,
      @NonNull GalroTroTextView textSell, @NonNull GalroTroTextView textSend,
      @NonNull View viewTargetSell, @NonNull View viewTargetSend) {
    this.rootView = rootView;
    this.barrierButtonBottom = barrierButtonBottom;
    this.barrierButtonTop = barrierButtonTop;
    this.guidelineCenter = guidelineCenter;
    this.imageSell = imageSell;
    this.imageSellWrapper = imageSellWrapper;
    this.imageSend = imageSend;
    this.imageSendWrapper = imageSendWrapper;
    this.sellGroup = sellGroup;
    this.sendGroup = sendGroup;
    this.textSell = textSell;
    this.textSend = textSend;
    this.viewTargetSell = viewTargetSell;
    this.viewTargetSend = viewTargetSend;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory because the inflated views are attached to it and it then serves as the
   * root; there is no overload without a parent.
   */
  @NonNull
  public static SgTicketsSellSendBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here,
    // before the inflater sees it, with an exception named after the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the new views to it; its return
    // value is not needed because bind works from parent.
    inflater.inflate(R.layout.sg_tickets_sell_send_bar_view, parent);
    // Binding parent rather than the inflated result means the lookups cover every child of
    // parent, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static SgTicketsSellSendBarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each search, so when a lookup returns null the break leaves id holding that
    // view's id; with a missing text_send, for example, ten lookups succeed, the eleventh breaks,
    // and view_target_sell and view_target_send are never searched.
    missingId: {
      id = R.id.barrier_button_bottom;
      Barrier barrierButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtonBottom == null) {
        break missingId;
      }

      id = R.id.barrier_button_top;
      Barrier barrierButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtonTop == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      View guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.image_sell;
      AppCompatImageView imageSell = ViewBindings.findChildViewById(rootView, id);
      if (imageSell == null) {
        break missingId;
      }

      id = R.id.image_sell_wrapper;
      ConstraintLayout imageSellWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageSellWrapper == null) {
        break missingId;
      }

      id = R.id.image_send;
      AppCompatImageView imageSend = ViewBindings.findChildViewById(rootView, id);
      if (imageSend == null) {
        break missingId;
      }

      id = R.id.image_send_wrapper;
      ConstraintLayout imageSendWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageSendWrapper == null) {
        break missingId;
      }

      id = R.id.sell_group;
      Group sellGroup = ViewBindings.findChildViewById(rootView, id);
      if (sellGroup == null) {
        break missingId;
      }

      id = R.id.send_group;
      Group sendGroup = ViewBindings.findChildViewById(rootView, id);
      if (sendGroup == null) {
        break missingId;
      }

      id = R.id.text_sell;
      GalroTroTextView textSell = ViewBindings.findChildViewById(rootView, id);
      if (textSell == null) {
        break missingId;
      }

      id = R.id.text_send;
      GalroTroTextView textSend = ViewBindings.findChildViewById(rootView, id);
      if (textSend == null) {
        break missingId;
      }

      id = R.id.view_target_sell;
      View viewTargetSell = ViewBindings.findChildViewById(rootView, id);
      if (viewTargetSell == null) {
        break missingId;
      }

      id = R.id.view_target_send;
      View viewTargetSend = ViewBindings.findChildViewById(rootView, id);
      if (viewTargetSend == null) {
        break missingId;
      }

      return new SgTicketsSellSendBarViewBinding(rootView, barrierButtonBottom, barrierButtonTop,
          guidelineCenter, imageSell, imageSellWrapper, imageSend, imageSendWrapper, sellGroup,
          sendGroup, textSell, textSend, viewTargetSell, viewTargetSend);
    }
    // getResourceName gives the missing id in package:id/name form, which becomes the tail of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
