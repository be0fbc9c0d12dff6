package com.galrotro.android.rx;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Combines a data source and a separate error source into a single subscribable stream:
 * data events are forwarded to the observer's onNext, error events to its onError.
 *
 * Supports only a single subscription - a second subscription (while the first is still active)
 * throws an IllegalStateException.
 */
@Deprecated
public class MetaRxObservable<T> {
    private final Observable<T> dataSource;
    private final Observable<Throwable> errorSource;
    
    private Observer<T> observer;
    
    private CompositeSubscription compositeSubscription;
    
    public MetaRxObservable(Observable<T> dataSource, Observable<Throwable> errorSource) {
        this.dataSource = dataSource;
        this.errorSource = errorSource;
    }
    
    public Subscription subscribe(Observer<T> observer) {
        synchronized (this) {
            // A single observer is allowed at a time; observer is reset to null only when the
            // returned subscription is unsubscribed.
            if (this.observer != null) {
                throw new IllegalStateException("Already subscribed to this observable");
            }
            
            this.observer = observer;
            
            // Clears the observer under the same lock as subscribe and the forwarders, then tears
            // down the data and error subscriptions.
            Subscription selfUnsubscribe = Subscriptions.create(() -> {
                synchronized (MetaRxObservable.this) {
                    MetaRxObservable.this.observer = null;
                }
                unsubscribe();
            });
            
            // Both sources are subscribed while the lock is held; events emitted synchronously
            // during subscribe are forwarded once subscribe returns the lock, since the same
            // thread can re-enter.
            Subscription dataSubscription = dataSource.subscribe(this::onNextPriv);
            Subscription errorSubscription = errorSource.subscribe(this::onErrorPriv);
            
            return compositeSubscription = new CompositeSubscription(selfUnsubscribe, dataSubscription, errorSubscription);
        }
    }
    
    private void onNextPriv(T t) {
        synchronized (this) {
            if (observer != null) {
                observer.onNext(t);
            }
            else {
                // An event arriving with no observer means the subscription was dropped, so the
                // remaining source subscriptions are torn down.
                unsubscribe();
            }
        }
    }
    
    private void onErrorPriv(Throwable e) {
        synchronized (this) {
            if (observer != null) {
                observer.onError(e);
            }
            else {
                unsubscribe();
            }
        }
    }
    
    private void unsubscribe() {
        RxUtils.safeUnsubscribe(compositeSubscription);
        compositeSubscription = null;
    }
}
