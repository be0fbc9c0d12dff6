package com.galrotro.android.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * An Rx 1 subscriber with one hook, {@link #onEnd()}, that runs after the stream completes or
 * fails, whichever happens.
 */
public abstract class EndSubscriber<T> extends Subscriber<T> {
    /**
     * Final, so that no subclass can skip onEnd; override completed() instead.
     */
    @Override
    public final void onCompleted() {
        try {
            completed();
        } finally {
            // This is in finally, so onEnd runs even when completed() throws; the throw still
            // propagates after it.
            onEnd();
        }
    }

    /**
     * Final for the same reason; override error(Throwable).
     */
    @Override
    public final void onError(Throwable e) {
        try {
            error(e);
        } finally {
            onEnd();
        }
    }

    @Override
    public void onNext(T t) {
    }

    public void completed() {
    }

    /**
     * The error no subclass handled: it is logged, not rethrown.
     */
    public void error(Throwable e) {
        Log.w("EndSubscriber", "Unhandled stream error", e);
    }

    public abstract void onEnd();
}
