package com.galrotro.android.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

@Deprecated
public final class RxPoll {
    /**
     * Repeats the upstream observable a number of times on onCompleted().
     * The repeat notifications are zipped with a range of counters, limiting the number of repeats.
     */
    public static <T> Observable.Transformer<T, T> poll(final int iterations) {
        return poll(iterations, Schedulers.immediate());
    }

    /**
     * Repeats the upstream observable a number of times on onCompleted() and uses the {@link Scheduler scheduler} to decide on which thread to execute.
     * The repeat notifications are zipped with a range of counters, limiting the number of repeats.
     */
    public static <T> Observable.Transformer<T, T> poll(final int iterations, Scheduler scheduler) {
        // Zipping with range(1, iterations) completes after iterations values, which stops further
        // repeats; e.g. iterations 3 runs the source four times in total. A value of 0 or less
        // gives no repeats.
        return observable -> observable.repeatWhen(v -> v.zipWith(Observable.range(1, iterations),
                (none, integer) -> integer), scheduler);
    }

    /**
     * Repeats the upstream observable a number of times on onCompleted with a delay.
     * A range of counters is flatMapped into timers with a growing delay, which are zipped with
     * the repeat notifications.
     */
    public static <T> Observable.Transformer<T, T> poll(final int iterations, final long time, TimeUnit unit) {
        return poll(iterations, time, unit, Schedulers.computation());
    }

    /**
     * Repeats the upstream observable a number of times on onCompleted with a delay and uses the {@link Scheduler scheduler} for the timers.
     * A range of counters is flatMapped into timers with a growing delay, which are zipped with
     * the repeat notifications.
     */
    public static <T> Observable.Transformer<T, T> poll(final int iterations, final long time, final TimeUnit unit, Scheduler scheduler) {
        // Delay grows linearly: with time 2 seconds and iterations 3, repeats wait 2, 4 and 6
        // seconds. Timers are started together by flatMap, so each fires relative to the start,
        // not to the previous run.
        return observable -> observable.repeatWhen(v -> v.zipWith(Observable.range(1, iterations).flatMap(integer -> Observable.timer(integer * time, unit, scheduler)),
                (none, delay) -> delay));
    }

    private RxPoll() {
        // Guards against reflective instantiation of this static-only utility.
        throw new AssertionError("No Instances!");
    }
}
