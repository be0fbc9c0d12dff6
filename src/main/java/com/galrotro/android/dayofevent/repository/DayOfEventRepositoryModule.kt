/*
 * Dagger bindings for the day-of-event repository layer. The three JSON disk caches take the same
 * dependencies: the file manager, the scheduler qualified by @DayOfEventCache, Gson and the crash
 * reporter. Only their Impl classes differ. The PDF and Snapchat caches take only the file
 * manager. PdfRepository is built on the PdfDiskCache provided here. The Google Pay repository
 * uses its API and a scheduler factory and no cache.
 */
package com.galrotro.android.dayofevent.repository

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.eventtickets.api.GooglePayPassesApi
import com.galrotro.android.dayofevent.eventtickets.api.pdf.PdfApi
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsDiskCache
import com.galrotro.android.dayofevent.repository.eventtickets.EventTicketsDiskCacheImpl
import com.galrotro.android.dayofevent.repository.eventtickets.GooglePayPassesRepository
import com.galrotro.android.dayofevent.repository.eventtickets.GooglePayPassesRepositoryImpl
import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsDiskCache
import com.galrotro.android.dayofevent.repository.membershipcards.MembershipCardsDiskCacheImpl
import com.galrotro.android.dayofevent.repository.pdf.PdfDiskCache
import com.galrotro.android.dayofevent.repository.pdf.PdfDiskCacheImpl
import com.galrotro.android.dayofevent.repository.pdf.PdfRepository
import com.galrotro.android.dayofevent.repository.pdf.PdfRepositoryImpl
import com.galrotro.android.dayofevent.repository.shared.DayOfEventCache
import com.galrotro.android.dayofevent.repository.widgets.SnapchatDiskCache
import com.galrotro.android.dayofevent.repository.widgets.SnapchatDiskCacheImpl
import com.galrotro.android.dayofevent.repository.widgets.WidgetsDiskCache
import com.galrotro.android.dayofevent.repository.widgets.WidgetsDiskCacheImpl
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

/** The day-of-event repositories' disk caches, each over its directory of the file manager, and the repositories over them. */
@Module
abstract class DayOfEventRepositoryModule {
    /**
     * The provider methods live in the companion so Dagger can call them without an instance of
     * the abstract module.
     */
    companion object {
        @Provides
        fun provideEventTicketsCache(
            fileManager: DayOfEventRepositoryFileManager,
            @DayOfEventCache scheduler: Scheduler,
            gson: Gson,
            crashReporter: CrashReporter,
        ): EventTicketsDiskCache = EventTicketsDiskCacheImpl(fileManager, scheduler, gson, crashReporter)

        /**
         * Takes the same dependencies as the event tickets cache, so a change to that constructor
         * shape applies to all three JSON caches.
         */
        @Provides
        fun provideWidgetCache(
            fileManager: DayOfEventRepositoryFileManager,
            @DayOfEventCache scheduler: Scheduler,
            gson: Gson,
            crashReporter: CrashReporter,
        ): WidgetsDiskCache = WidgetsDiskCacheImpl(fileManager, scheduler, gson, crashReporter)

        @Provides
        fun provideMembershipCardsCache(
            fileManager: DayOfEventRepositoryFileManager,
            @DayOfEventCache scheduler: Scheduler,
            gson: Gson,
            crashReporter: CrashReporter,
        ): MembershipCardsDiskCache = MembershipCardsDiskCacheImpl(fileManager, scheduler, gson, crashReporter)

        /**
         * Takes no scheduler or Gson; the PDF cache receives only the file manager.
         */
        @Provides
        fun providePdfDiskCache(fileManager: DayOfEventRepositoryFileManager): PdfDiskCache = PdfDiskCacheImpl(fileManager)

        @Provides
        fun provideSnapchatDiskCache(fileManager: DayOfEventRepositoryFileManager): SnapchatDiskCache =
            SnapchatDiskCacheImpl(fileManager)

        /**
         * Receives the PdfDiskCache from the provider above. None of these providers is scoped, so
         * each injection builds new instances.
         */
        @Provides
        fun providePdfRepository(pdfApi: PdfApi, pdfDiskCache: PdfDiskCache): PdfRepository = PdfRepositoryImpl(pdfApi, pdfDiskCache)

        /**
         * Each GooglePayPassesRepositoryImpl holds its own pass relay, and this binding is
         * unscoped, so separate injection sites get separate pending passes.
         */
        @Provides
        fun provideGooglePayPassesRepository(googlePayPassesApi: GooglePayPassesApi, rxSchedulerFactory: RxSchedulerFactory2): GooglePayPassesRepository =
            GooglePayPassesRepositoryImpl(googlePayPassesApi, rxSchedulerFactory)
    }
}
