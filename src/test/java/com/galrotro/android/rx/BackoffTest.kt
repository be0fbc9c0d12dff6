/*
 * Checks RxponentialBackoffV1.backoff on RxJava 1 against an Observable that fails a set number of
 * times and then emits "ok". With a limit of 2 retries there are at most three calls. A source
 * that fails twice recovers on the third call, and one that keeps failing ends with the third
 * call's error as the cause.
 */
package com.galrotro.android.rx

import com.galrotro.android.rx.util.RxponentialBackoffV1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import rx.observers.TestSubscriber
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Retrying with growing delays: a call that recovers gives its value, one that keeps failing its error. */
@RunWith(RobolectricTestRunner::class)
class BackoffTest {

    /**
     * defer runs its block on every subscription, so each retry counts a call. The returned lambda
     * reads the count afterwards, and each error message names its call, so "down 3" comes from
     * the third.
     */
    private fun callFailing(times: Int): Pair<Observable<String>, () -> Int> {
        var calls = 0
        val call = Observable.defer {
            calls++
            if (calls <= times) Observable.error(IOException("down $calls")) else Observable.just("ok")
        }
        return call to { calls }
    }

    @Test
    fun retriesUpToTheLimitThenGivesUpWithTheLastError() {
        val (recovering, recoveringCalls) = callFailing(2)
        val ok = TestSubscriber<String>()
        recovering.compose(RxponentialBackoffV1.backoff(1, TimeUnit.MILLISECONDS, 2, Schedulers.computation())).subscribe(ok)
        // The delays run on the computation scheduler, so the test waits for the terminal event
        // with a timeout.
        ok.awaitTerminalEvent(5, TimeUnit.SECONDS)
        ok.assertValue("ok")
        assertEquals(3, recoveringCalls())

        val (failing, failingCalls) = callFailing(10)
        val failed = TestSubscriber<String>()
        failing.compose(RxponentialBackoffV1.backoff(1, TimeUnit.MILLISECONDS, 2, Schedulers.computation())).subscribe(failed)
        failed.awaitTerminalEvent(5, TimeUnit.SECONDS)
        failed.assertNoValues()
        // The error that arrives wraps the last IOException as its cause.
        assertEquals("down 3", failed.onErrorEvents.single().cause?.message)
        assertEquals(3, failingCalls())
    }
}
