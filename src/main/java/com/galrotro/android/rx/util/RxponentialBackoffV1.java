package com.galrotro.android.rx.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class RxponentialBackoffV1 {

  public static final String TAG = "RxponentialBackoffV1";

  // use any non-zero base delay and integer retries
  public static <T> Observable.Transformer<T, T> backoff(long delayTime, TimeUnit timeUnit, int maxRetries) {
    return backoff(delayTime, timeUnit, maxRetries, Schedulers.immediate());
  }

  // use any non-zero base delay and integer retries
  public static <T> Observable.Transformer<T, T> backoff(long delayTime, TimeUnit timeUnit, int maxRetries, Scheduler scheduler) {
    // The scheduler given here only drives resubscription; the timers that space the retries
    // always run on the immediate scheduler.
    return observable -> observable.retryWhen(retryFunc(delayTime, timeUnit, maxRetries), scheduler);
  }

  /**
   * Each error from the source is paired with the next retry number; the error after the last
   * retry ends the stream with that error as cause.
   */
  private static Func1<? super Observable<? extends Throwable>, ? extends Observable<?>> retryFunc(final long delayTime, final TimeUnit timeUnit, final int maxRetries) {
    return attempts -> attempts
      // combine the attempts and the retry counter, zip requires all sources emit a value before calling the zipper function
      .zipWith(Observable.range(1, (maxRetries <= 0) ? Integer.MAX_VALUE : maxRetries + 1), (throwable, attemptCounter) ->
      {
        if (maxRetries > 0 && attemptCounter > maxRetries) throw new RuntimeException("Too Many Attempts!", throwable);
        // pipe the attempt number downstream
        return attemptCounter;
      })

      // consume the attempts
      .flatMap(attemptCounter -> {
        // The delay grows with the square of the attempt number: with a base of 100 and three
        // retries the waits are 100, 400 and 900 units.
        long actualDelayTime = delayTime * ((long) attemptCounter * attemptCounter);
        // A product that wraps past the long range turns negative, so it is clamped to the largest
        // delay instead of firing at once.
        actualDelayTime = (actualDelayTime < 0) ? Long.MAX_VALUE : actualDelayTime; // check for overflow
        return Observable.timer(actualDelayTime, timeUnit, Schedulers.immediate());
      });
  }

  /**
   * Throwing here keeps reflection from creating an instance of this static-only holder.
   */
  private RxponentialBackoffV1() { throw new RuntimeException("No instances"); }

}
