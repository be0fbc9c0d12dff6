/*
 * Supplies PayoutVerifyFragment.Dependencies to Dagger by wrapping a single OolongRuntimeHelper
 * typed on PayoutVerifyMessage, Model, VerifyProps and Parcelable. Each get() pulls the helper
 * from the held provider and passes it to the Dependencies constructor through newInstance; create
 * only stores the provider.
 */
package com.galrotro.android.payoutverify.view;

import android.os.Parcelable;

import com.galrotro.android.payoutverify.presentation.Model;
import com.galrotro.android.payoutverify.presentation.PayoutVerifyMessage;
import com.galrotro.android.payoutverify.presentation.VerifyProps;
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment.Dependencies;
import com.galrotro.oolong.android.OolongRuntimeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutVerifyFragment_Dependencies_Factory implements Factory<Dependencies> {
  /**
   * The four type arguments must match those the Dependencies constructor takes, since newInstance
   * hands the helper straight through with no conversion.
   */
  private final Provider<OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable>> runtimeHelperProvider;

  public PayoutVerifyFragment_Dependencies_Factory(
      Provider<OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable>> runtimeHelperProvider) {
    this.runtimeHelperProvider = runtimeHelperProvider;
  }

  @Override
  public Dependencies get() {
    return newInstance(runtimeHelperProvider.get());
  }

  public static PayoutVerifyFragment_Dependencies_Factory create(
      Provider<OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable>> runtimeHelperProvider) {
    return new PayoutVerifyFragment_Dependencies_Factory(runtimeHelperProvider);
  }

  public static Dependencies newInstance(
      OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable> runtimeHelper) {
    return new Dependencies(runtimeHelper);
  }
}
