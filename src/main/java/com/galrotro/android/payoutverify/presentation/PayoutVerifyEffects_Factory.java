/*
 * Supplies PayoutVerifyEffects to Dagger. Each get() takes a PayoutVerifyRepository from the held
 * provider and passes it to the PayoutVerifyEffects constructor through newInstance; create only
 * wraps the provider.
 */
package com.galrotro.android.payoutverify.presentation;

import com.galrotro.android.payoutverify.data.PayoutVerifyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutVerifyEffects_Factory implements Factory<PayoutVerifyEffects> {
  private final Provider<PayoutVerifyRepository> repoProvider;

  public PayoutVerifyEffects_Factory(Provider<PayoutVerifyRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PayoutVerifyEffects get() {
    // Each call builds a new PayoutVerifyEffects, and nothing is cached.
    return newInstance(repoProvider.get());
  }

  public static PayoutVerifyEffects_Factory create(Provider<PayoutVerifyRepository> repoProvider) {
    return new PayoutVerifyEffects_Factory(repoProvider);
  }

  public static PayoutVerifyEffects newInstance(PayoutVerifyRepository repo) {
    return new PayoutVerifyEffects(repo);
  }
}
