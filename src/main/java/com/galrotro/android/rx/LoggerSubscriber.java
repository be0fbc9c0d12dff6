package com.galrotro.android.rx;

import com.galrotro.android.contract.Logger;

import rx.subscriptions.Subscriptions;

/**
 * A Logger based Rx subscriber for making sure the pipeline is operating correctly.
 * It will log the subscription user provided tag and the events emitted.
 */
@Deprecated
public class LoggerSubscriber<T> extends EndSubscriber<T> {
    private final String tag;
    private final Logger logger;
    
    public LoggerSubscriber(String tag, Logger logger) {
        this.tag = tag;
        this.logger = logger;
        // Registered at construction so the unsubscribe event is logged no matter how the
        // subscription ends.
        add(Subscriptions.create(() -> LoggerSubscriber.this.logger.i(LoggerSubscriber.this.tag, String.valueOf(LoggerSubscriber.this) + " unsubscribed")));
    }
    
    @Override
    public void onStart() {
        logger.i(tag, "onStart");
    }
    
    @Override
    public void completed() {
        logger.i(tag, "onCompleted");
    }
    
    @Override
    public void error(Throwable e) {
        // Only logs; this class does not call the base error handling, so any behaviour from
        // EndSubscriber.error is skipped.
        logger.e(tag, "onError", e);
    }
    
    @Override
    public void onNext(T t) {
        // Formats via String.format, so t's toString() is called for every event, including a null
        // t, which prints as "null".
        logger.i(tag, String.format("onNext(%s)", t));
    }
    
    @Override
    public void onEnd() {
    
    }
}
