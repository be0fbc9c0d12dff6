/*
 * Dagger factory that produces the DayOfEventCachePurger by passing the EventTicketsRepository
 * from its one provider to DayOfEventRepositoryModule.Companion.provideEventTicketPurger, so the
 * purger is built from the tickets repository.
 */
package com.galrotro.android.dayofevent.repository;

import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DayOfEventRepositoryModule_Companion_ProvideEventTicketPurgerFactory implements Factory<DayOfEventCachePurger> {
  private final Provider<EventTicketsRepository> eventTicketsRepositoryProvider;

  public DayOfEventRepositoryModule_Companion_ProvideEventTicketPurgerFactory(
      Provider<EventTicketsRepository> eventTicketsRepositoryProvider) {
    this.eventTicketsRepositoryProvider = eventTicketsRepositoryProvider;
  }

  @Override
  public DayOfEventCachePurger get() {
    // The repository is fetched on every get() and never held by the factory.
    return provideEventTicketPurger(eventTicketsRepositoryProvider.get());
  }

  public static DayOfEventRepositoryModule_Companion_ProvideEventTicketPurgerFactory create(
      Provider<EventTicketsRepository> eventTicketsRepositoryProvider) {
    return new DayOfEventRepositoryModule_Companion_ProvideEventTicketPurgerFactory(eventTicketsRepositoryProvider);
  }

  public static DayOfEventCachePurger provideEventTicketPurger(
      EventTicketsRepository eventTicketsRepository) {
    // A null purger from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DayOfEventRepositoryModule.Companion.provideEventTicketPurger(eventTicketsRepository));
  }
}
