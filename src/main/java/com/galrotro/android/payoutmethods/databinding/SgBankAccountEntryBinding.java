/*
 * Holds typed references to the views of the sg_bank_account_entry layout. inflate builds the view
 * tree and hands it to bind, which looks up each required child by id in a fixed order and throws
 * on the first one that is absent. The two divider views are wrapped in
 * SgViewDividerHorizontalBinding objects instead of being kept as raw views.
 */
package com.galrotro.android.payoutmethods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrotro.android.payoutmethods.R;
import com.galrotro.android.ui.databinding.SgViewDividerHorizontalBinding;
import com.galrotro.android.ui.widgets.BrandAppBarLayout;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroEditText;
import com.galrotro.android.ui.widgets.GalroTroTextInputLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;

public final class SgBankAccountEntryBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; bind casts the given root to this type, so a root of any other
   * type fails with ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final GalroTroEditText accountNumber;

  public final GalroTroTextInputLayout accountNumberWrap;

  public final BrandAppBarLayout appBarLayout;

  public final GalroTroButton bankConnect;

  public final ConstraintLayout bankEntryRoot;

  public final GalroTroButton bankWhereDoIFind;

  public final SgViewDividerHorizontalBinding bottomDivider;

  public final GalroTroTextView connectBody;

  public final GalroTroTextView connectTitle;

  public final GalroTroEditText routingNumber;

  public final GalroTroTextInputLayout routingNumberWrap;

  public final SgViewDividerHorizontalBinding topDivider;

  /**
   * Private, so instances come only from bind, after each of the view lookups has returned
   * non-null.
   */
  private SgBankAccountEntryBinding(CoordinatorLayout rootView, GalroTroEditText accountNumber,
      GalroTroTextInputLayout accountNumberWrap, BrandAppBarLayout appBarLayout,
      GalroTroButton bankConnect, ConstraintLayout bankEntryRoot, GalroTroButton bankWhereDoIFind,
      SgViewDividerHorizontalBinding bottomDivider, GalroTroTextView connectBody,
      GalroTroTextView connectTitle, GalroTroEditText routingNumber,
      GalroTroTextInputLayout routingNumberWrap, SgViewDividerHorizontalBinding topDivider) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.accountNumberWrap = accountNumberWrap;
    this.appBarLayout = appBarLayout;
    this.bankConnect = bankConnect;
    this.bankEntryRoot = bankEntryRoot;
    this.bankWhereDoIFind = bankWhereDoIFind;
    this.bottomDivider = bottomDivider;
    this.connectBody = connectBody;
    this.connectTitle = connectTitle;
    this.routingNumber = routingNumber;
    this.routingNumberWrap = routingNumberWrap;
    this.topDivider = topDivider;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is created without parent layout params and is not attached.
   */
  public static SgBankAccountEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SgBankAccountEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.sg_bank_account_entry, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required ids in a fixed order and jumps to the error path on the first null, so a
   * partly bound object is never returned. For example, if only routing_number is absent, the
   * first nine lookups succeed, id is left at R.id.routing_number, and the exception names that
   * id.
   */
  public static SgBankAccountEntryBinding bind(View rootView) {
    // On the first missing view, id holds the id that was not found.
    int id;
    // Labeled block: break missingId exits to the error code after the block, while a complete
    // match returns from inside it.
    missingId: {
      id = R.id.account_number;
      GalroTroEditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.account_number_wrap;
      GalroTroTextInputLayout accountNumberWrap = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberWrap == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      BrandAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bank_connect;
      GalroTroButton bankConnect = ViewBindings.findChildViewById(rootView, id);
      if (bankConnect == null) {
        break missingId;
      }

      id = R.id.bank_entry_root;
      ConstraintLayout bankEntryRoot = ViewBindings.findChildViewById(rootView, id);
      if (bankEntryRoot == null) {
        break missingId;
      }

      id = R.id.bank_where_do_i_find;
      GalroTroButton bankWhereDoIFind = ViewBindings.findChildViewById(rootView, id);
      if (bankWhereDoIFind == null) {
        break missingId;
      }

      // Looked up as a plain View and then wrapped by SgViewDividerHorizontalBinding.bind; the
      // null check comes first, so bind never receives a missing view.
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      SgViewDividerHorizontalBinding bindingBottomDivider = SgViewDividerHorizontalBinding.bind(bottomDivider);

      id = R.id.connect_body;
      GalroTroTextView connectBody = ViewBindings.findChildViewById(rootView, id);
      if (connectBody == null) {
        break missingId;
      }

      id = R.id.connect_title;
      GalroTroTextView connectTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectTitle == null) {
        break missingId;
      }

      id = R.id.routing_number;
      GalroTroEditText routingNumber = ViewBindings.findChildViewById(rootView, id);
      if (routingNumber == null) {
        break missingId;
      }

      id = R.id.routing_number_wrap;
      GalroTroTextInputLayout routingNumberWrap = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberWrap == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }
      SgViewDividerHorizontalBinding bindingTopDivider = SgViewDividerHorizontalBinding.bind(topDivider);

      // Reached only when all twelve lookups have found a view.
      return new SgBankAccountEntryBinding((CoordinatorLayout) rootView, accountNumber,
          accountNumberWrap, appBarLayout, bankConnect, bankEntryRoot, bankWhereDoIFind,
          bindingBottomDivider, connectBody, connectTitle, routingNumber, routingNumberWrap,
          bindingTopDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
