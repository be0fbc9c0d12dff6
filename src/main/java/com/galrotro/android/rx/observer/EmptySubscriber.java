package com.galrotro.android.rx.observer;

import rx.Subscriber;

/**
 * An Rx 1 subscriber that ignores every event; subclasses override what they need.
 */
public class EmptySubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped silently; override this to see them.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
