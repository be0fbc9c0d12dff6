/*
 * Supplies PayoutVerifyFragment to Dagger. Each get() takes a FeatureDependencyGraphProvider for
 * PayoutVerifyFragment.Dependencies from the held provider and passes it to the fragment
 * constructor through newInstance. The fragment therefore receives the graph provider rather than
 * a ready Dependencies object.
 */
package com.galrotro.android.payoutverify.view;

import com.galrotro.android.dagger.view.FeatureDependencyGraphProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutVerifyFragment_Factory implements Factory<PayoutVerifyFragment> {
  private final Provider<FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies>> graphProvider;

  public PayoutVerifyFragment_Factory(
      Provider<FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies>> graphProvider) {
    this.graphProvider = graphProvider;
  }

  @Override
  public PayoutVerifyFragment get() {
    return newInstance(graphProvider.get());
  }

  public static PayoutVerifyFragment_Factory create(
      Provider<FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies>> graphProvider) {
    return new PayoutVerifyFragment_Factory(graphProvider);
  }

  public static PayoutVerifyFragment newInstance(
      FeatureDependencyGraphProvider<PayoutVerifyFragment.Dependencies> graphProvider) {
    return new PayoutVerifyFragment(graphProvider);
  }
}
