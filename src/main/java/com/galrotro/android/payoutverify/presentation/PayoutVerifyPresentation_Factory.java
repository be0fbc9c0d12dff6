/*
 * Supplies PayoutVerifyPresentation to Dagger. Each get() takes a PayoutVerifyEffects from the
 * held provider and passes it to the constructor through newInstance, so the presentation is built
 * on top of the effects object.
 */
package com.galrotro.android.payoutverify.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayoutVerifyPresentation_Factory implements Factory<PayoutVerifyPresentation> {
  private final Provider<PayoutVerifyEffects> effectsProvider;

  public PayoutVerifyPresentation_Factory(Provider<PayoutVerifyEffects> effectsProvider) {
    this.effectsProvider = effectsProvider;
  }

  @Override
  public PayoutVerifyPresentation get() {
    return newInstance(effectsProvider.get());
  }

  public static PayoutVerifyPresentation_Factory create(
      Provider<PayoutVerifyEffects> effectsProvider) {
    return new PayoutVerifyPresentation_Factory(effectsProvider);
  }

  public static PayoutVerifyPresentation newInstance(PayoutVerifyEffects effects) {
    return new PayoutVerifyPresentation(effects);
  }
}
