/*
 * Wraps an Observable with doOnEach so each notification is logged under the given tag without
 * changing the stream. onNext and onCompleted are logged at verbose level, and onError at error
 * level with the throwable.
 */
package com.galrotro.android.rx;

import com.galrotro.android.contract.Logger;

import rx.Observable;
import rx.Observer;

@Deprecated
public class RxLoggerTransformer<T> implements Observable.Transformer<T, T> {
    private final String tag;
    
    private final Logger logger;
    
    public RxLoggerTransformer(String tag, Logger logger) {
        this.tag = tag;
        this.logger = logger;
    }
    
    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.doOnEach(new Observer<T>() {
            @Override
            public void onCompleted() {
                logger.v(tag, "onCompleted()");
            }

            @Override
            public void onError(Throwable e) {
                logger.e(tag, "onError(e)", e);
            }

            @Override
            public void onNext(T t) {
                // String concatenation runs the item's toString for every item, and a null item
                // prints as null.
                logger.v(tag, "onNext(t: " + t + ")");
            }
        });
    }
}
