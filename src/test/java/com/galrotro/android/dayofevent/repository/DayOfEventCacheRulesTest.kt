/*
 * Tests the repository module's cache providers directly through their generated factories. They
 * use a real file manager on the Robolectric application, a trampoline scheduler so each Rx call
 * completes on the calling thread, and a crash reporter that rethrows. A restart is simulated by
 * building a fresh cache over the same files. Ids a fresh instance lists were written to disk,
 * while ids only the first instance lists were held in memory. The PDF cache is checked for keying
 * by event and group and for deletion by event.
 */
package com.galrotro.android.dayofevent.repository

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.membershipcards.api.model.MembershipCardsResponse
import com.galrotro.android.dayofevent.repository.pdf.PdfRequestData
import com.galrotro.android.gson.GalroTroGson
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/**
 * The day-of-event disk caches as the repository module makes them: a cacheable response is kept on
 * disk under its event id and read back by the next start, others live in memory only, and deleteAll
 * drops the given events from disk and memory.
 */
@RunWith(RobolectricTestRunner::class)
class DayOfEventCacheRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val fileManager = DayOfEventRepositoryFileManager(context)
    /**
     * Rethrows whatever the cache reports, so a failure inside a cache breaks the test instead of
     * being swallowed.
     */
    private val crashReporter = object : CrashReporter {
        override fun failsafe(throwable: Throwable) = throw throwable
    }

    /**
     * Each call builds a new instance over the same directory, which is how these tests stand for
     * a restart.
     */
    private fun widgetsCache() = DayOfEventRepositoryModule_Companion_ProvideWidgetCacheFactory
        .provideWidgetCache(fileManager, Schedulers.trampoline(), GalroTroGson.standardGson, crashReporter)

    private fun membershipCache() = DayOfEventRepositoryModule_Companion_ProvideMembershipCardsCacheFactory
        .provideMembershipCardsCache(fileManager, Schedulers.trampoline(), GalroTroGson.standardGson, crashReporter)

    @Test
    fun onlyResponsesMarkedCacheableAreReadBackAfterARestart() {
        val cache = widgetsCache()
        // Only meta.cache = true marks a widgets response for disk.
        val kept = WidgetsResponse(eventId = "7", meta = WidgetsResponse.Meta(cache = true))
        cache.storeIfCacheable(kept).blockingGet()
        // No meta here, so this one is expected in memory only.
        cache.storeIfCacheable(WidgetsResponse(eventId = "8")).blockingGet()
        // The instance that stored both lists both, though the restart below shows only 7 reached
        // disk.
        assertEquals(setOf("7", "8"), cache.eventIdsOnDisk().blockingGet())

        val restarted = widgetsCache()
        assertEquals(setOf("7"), restarted.eventIdsOnDisk().blockingGet())
        // observeFile takes the event id as a number, while ids are listed as strings.
        assertEquals(kept, restarted.observeFile(7).blockingFirst())
    }

    @Test
    fun membershipCardsAreKeyedByEventUnknownIsNotKeptAndDeleteAllClears() {
        val cache = membershipCache()
        cache.storeIfCacheable(MembershipCardsResponse("7")).blockingGet()
        // An Unknown response is not kept, so a fresh cache sees only 7.
        cache.storeIfCacheable(MembershipCardsResponse.Unknown("8")).blockingGet()
        assertEquals(setOf("7"), membershipCache().eventIdsOnDisk().blockingGet())

        // deleteAll is given 8 as well, though it was never stored, and still reports true.
        assertTrue(cache.deleteAll(setOf("7", "8")).blockingGet())
        assertFalse("7" in cache.eventIdsOnDisk().blockingGet())
        // A fresh instance confirms 7's file is gone from disk, not only from the first instance's
        // memory.
        assertEquals(emptySet<String>(), membershipCache().eventIdsOnDisk().blockingGet())
    }

    @Test
    fun aPdfIsReadBackByEventAndGroupAndDeletedByEvent() {
        val cache = DayOfEventRepositoryModule_Companion_ProvidePdfDiskCacheFactory.providePdfDiskCache(fileManager)
        val first = PdfRequestData("7", "g1")
        // cachePdf writes the body and returns a Uri for it; retrievePdf with the same request
        // data must return that Uri.
        val uri = cache.cachePdf(first, Response.success("%PDF-1.4".toResponseBody())).blockingGet()
        cache.cachePdf(PdfRequestData("9", "g2"), Response.success("%PDF-1.4".toResponseBody())).blockingGet()

        assertEquals(uri, cache.retrievePdf(first).blockingGet())
        // The Uri opens through the content resolver and holds the response body's bytes.
        assertEquals("%PDF-1.4", context.contentResolver.openInputStream(uri)!!.reader().readText())
        // Same event with another group is a miss, so the key is the event and the group together.
        assertTrue(cache.retrievePdf(PdfRequestData("7", "g2")).isEmpty.blockingGet())
        assertEquals(setOf("7", "9"), cache.eventIdsOnDisk().blockingGet())

        // Deleting event 7 drops its PDF and leaves event 9's.
        cache.deleteAll(setOf("7")).blockingGet()
        assertEquals(setOf("9"), cache.eventIdsOnDisk().blockingGet())
        assertTrue(cache.retrievePdf(first).isEmpty.blockingGet())
    }
}
