/*
 * Supplies a DayOfEventCachePurger built from a MembershipCardsRepository, which is looked up from
 * its provider only when get() is called and then passed to DayOfEventRepositoryModule.Companion.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideMembershipCardCachePurgerFactory implements Factory<DayOfEventCachePurger> {
  private final Provider<MembershipCardsRepository> membershipCardsRepositoryProvider;

  public DayOfEventRepositoryModule_Companion_ProvideMembershipCardCachePurgerFactory(
      Provider<MembershipCardsRepository> membershipCardsRepositoryProvider) {
    this.membershipCardsRepositoryProvider = membershipCardsRepositoryProvider;
  }

  @Override
  public DayOfEventCachePurger get() {
    // No instance is kept in this class, so every get() resolves the repository provider again and
    // asks the module for a purger.
    return provideMembershipCardCachePurger(membershipCardsRepositoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideMembershipCardCachePurgerFactory create(
      Provider<MembershipCardsRepository> membershipCardsRepositoryProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideMembershipCardCachePurgerFactory(membershipCardsRepositoryProvider);
  }

  public static DayOfEventCachePurger provideMembershipCardCachePurger(
      MembershipCardsRepository membershipCardsRepository) {
    // The null check turns a null result from the module into a NullPointerException at the point
    // of injection.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideMembershipCardCachePurger(membershipCardsRepository));
  }
}
