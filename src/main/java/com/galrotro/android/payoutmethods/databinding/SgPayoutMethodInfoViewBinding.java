/*
 * Holds typed references to the payout info form's views, each found once by id when the binding
 * is made. inflate creates the layout without a parent and passes it to bind, which requires the
 * root to be a CoordinatorLayout. getRoot hands that root back for the caller to place. Besides
 * the app bar, an error text and a button, the form holds an address view, a terms box, and text
 * fields paired with their wrappers.
 */
package com.galrotro.android.payoutmethods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.galrotro.android.payoutmethods.PayoutAddressView;
import com.galrotro.android.payoutmethods.R;
import com.galrotro.android.payoutmethods.StripeTosView;
import com.galrotro.android.ui.widgets.BrandAppBarLayout;
import com.galrotro.android.ui.widgets.GalroTroButton;
import com.galrotro.android.ui.widgets.GalroTroEditText;
import com.galrotro.android.ui.widgets.GalroTroTextInputLayout;
import com.galrotro.android.ui.widgets.GalroTroTextView;

/** Typed references to the id'd views of the payout info form, whose root is a CoordinatorLayout. */
public final class SgPayoutMethodInfoViewBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final BrandAppBarLayout appBarLayout;
  public final GalroTroEditText firstName;
  public final GalroTroTextInputLayout firstNameWrap;
  public final GalroTroEditText lastName;
  public final GalroTroTextInputLayout lastNameWrap;
  public final GalroTroEditText email;
  public final GalroTroTextInputLayout emailWrap;
  public final GalroTroEditText dateOfBirth;
  public final GalroTroTextInputLayout dateOfBirthWrap;
  public final GalroTroEditText ssn;
  public final GalroTroTextInputLayout ssnWrap;
  public final PayoutAddressView address;
  public final StripeTosView stripeTos;
  public final GalroTroTextView error;
  public final GalroTroButton continueButton;

  /**
   * Each lookup runs once, here. An id missing from the layout leaves its field null, and nothing
   * checks for that.
   */
  private SgPayoutMethodInfoViewBinding(CoordinatorLayout rootView) {
    this.rootView = rootView;
    appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    firstName = rootView.findViewById(R.id.first_name);
    firstNameWrap = rootView.findViewById(R.id.first_name_wrap);
    lastName = rootView.findViewById(R.id.last_name);
    lastNameWrap = rootView.findViewById(R.id.last_name_wrap);
    email = rootView.findViewById(R.id.email);
    emailWrap = rootView.findViewById(R.id.email_wrap);
    dateOfBirth = rootView.findViewById(R.id.date_of_birth);
    dateOfBirthWrap = rootView.findViewById(R.id.date_of_birth_wrap);
    ssn = rootView.findViewById(R.id.ssn);
    ssnWrap = rootView.findViewById(R.id.ssn_wrap);
    address = rootView.findViewById(R.id.address);
    stripeTos = rootView.findViewById(R.id.stripe_tos);
    error = rootView.findViewById(R.id.error);
    continueButton = rootView.findViewById(R.id.continue_button);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and attachToRoot false, the root is not added anywhere, so the caller must
   * attach it.
   */
  public static SgPayoutMethodInfoViewBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.sg_payout_method_info_view, null, false));
  }

  /**
   * The cast throws ClassCastException when the root is any other view type.
   */
  public static SgPayoutMethodInfoViewBinding bind(View rootView) {
    return new SgPayoutMethodInfoViewBinding((CoordinatorLayout) rootView);
  }
}
