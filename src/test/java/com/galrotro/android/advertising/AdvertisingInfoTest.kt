package com.galrotro.android.advertising

import com.galrotro.android.contract.AdvertisingInfoController.AdvertisingInfo
import com.galrotro.android.contract.AdvertisingInfoProvider
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.ui.advertising.AdvertisingInfoControllerImpl
import com.galrotro.android.ui.advertising.LatestAdvertisingInfoProviderImpl
import com.galrotro.android.ui.advertising.LatestAdvertisingInfoProviderImplInitializer
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The advertising id: looked up once, known after app start, empty when none can be had. */
@RunWith(RobolectricTestRunner::class)
class AdvertisingInfoTest {
    /**
     * Trampoline runs each step on the calling thread, so the lookup and blockingGet() are done
     * before the next assert, with nothing to wait for.
     */
    private val schedulers = object : RxSchedulerFactory2 {
        override fun io() = Schedulers.trampoline()
        override fun computation() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
        override fun api() = Schedulers.trampoline()
    }

    @Test
    fun theInitializerMakesTheIdKnownAndAFailedLookupGivesAnEmptyId() {
        var lookups = 0
        val controller = AdvertisingInfoControllerImpl({ lookups++; AdvertisingInfo("ad-1") }, schedulers)
        val latest = LatestAdvertisingInfoProviderImpl(controller)
        assertNull(latest.provideLatestAdvertisingInfo())
        LatestAdvertisingInfoProviderImplInitializer(latest)(RuntimeEnvironment.getApplication())
        assertEquals(AdvertisingInfo("ad-1"), latest.provideLatestAdvertisingInfo())
        assertEquals("ad-1", controller.singleAdvertisingId().blockingGet())
        // The initializer's lookup is reused: asking the controller for the id afterwards must not
        // look it up again.
        assertEquals(1, lookups)

        // A throwing lookup does not fail the Single; it ends in an empty id.
        val failing = AdvertisingInfoControllerImpl({ throw IllegalStateException("no play services") }, schedulers)
        assertEquals("", failing.singleAdvertisingId().blockingGet())
    }
}
