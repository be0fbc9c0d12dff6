/*
 * Retries a failing Observable after delays that grow with the square of the retry number, and
 * gives up after a set number of retries. backoff wraps the source in retryWhen. retryFunc turns
 * each upstream error into either a timer, whose emission resubscribes the source, or a terminal
 * error.
 */
package com.galrotro.android.rx.util

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object RxponentialBackoff {

    val TAG = RxponentialBackoff::class.java.simpleName

    @JvmStatic
    fun <T> backoff(
            interval: Long,
            units: TimeUnit,
            retryAttempts: Int,
            timerScheduler: Scheduler = Schedulers.trampoline()
    ): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.retryWhen(retryFunc(interval, units, retryAttempts, timerScheduler))
        }
    }

    private fun retryFunc(interval: Long, units: TimeUnit, attempts: Int, timerScheduler: Scheduler):
            Function<Observable<Throwable>, Observable<Long>> {
        return Function { t: Observable<Throwable> ->
            val retryCount = AtomicInteger()
            t.flatMap {

                val currentRetry = retryCount.incrementAndGet()
                // With attempts = 3, the fourth error ends the stream, and the original failure is
                // kept as the cause.
                if (currentRetry > attempts) {
                    Observable.error(RuntimeException("Too Many Attempts!", it))
                } else {
                    // Delay is interval times the square of the retry number: interval 100 ms
                    // gives 100, 400 and 900 ms for retries 1, 2 and 3.
                    val multiplier = (currentRetry * currentRetry).toLong()
                    var nextInterval = interval * multiplier

                    // Clamp when the multiplication overflowed Long
                    if (nextInterval < 0) {
                        nextInterval = Long.MAX_VALUE
                    }

                    Observable.timer(nextInterval, units, timerScheduler)
                }
            }
        }
    }
}
