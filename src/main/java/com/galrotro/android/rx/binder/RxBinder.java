package com.galrotro.android.rx.binder;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.android.rx.RxUtils;
import com.galrotro.android.rx.util.KotlinRxUtilsKt;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.ReplaySubject;

/**
 * Utility class for associating particular requests (api requests, database requests, etc)
 * with callbacks UIs that go in and out of scope. This is designed to help solve problems
 * where a particular requests (e.g. an api call) can outlive the state of whatever
 * makes the request (e.g. a Fragment in Android). This design allows for recreating
 * old request state despite it's lifecycle being modified.
 * <p>
 * The requested is associated with various listeners, which are represented via
 * {@link StateCallback} objects.
 * <p>
 * When a request is bound it can be rebound, it is unbinded, or finished.
 * The bound observable also stops emitting once the pause state becomes paused.
 * <p>
 * Rebinding:
 * When an already bound request is rebound, the client receives a new @{StateCallback}
 * (in an Android, this would occur after the user returns a Fragment to scope)
 * This new {@link StateCallback} becomes bound to the associated request, ensuring
 * the old (and now out of scope {@link StateCallback} does not receive the callbacks
 * <p>
 * Finished:
 * When and onCompleted() or an onError() is occured, the request is unbinded (and the associated
 * {@link StateCallback} is notified). This will allow the Android Activity / Fragment / etc
 * to perform any other actions (e.g. remove loading)
 * <p>
 * Unbinded:
 * If at any point the client wants to unbind the request, it can do so by calling
 * {@link RxBinder#unbind(StateCallback)} with the @{StateCallback} previously associated
 * with this request. After this {@link StateCallback#onComplete()} will be called.
 * To also unsubscribe from the request, use {@link RxBinder#unsubscribe(StateCallback)}.
 * This functionality is very useful in situation where a user wants to cancel some request (e.g. clicks
 * a cancel button on some loading) and dont want any other callbacks from the loading request to callback.
 */
@Deprecated
public class RxBinder {

    /**
     * Callback class that can be used to get notifications about changes with the requests
     * state. This includes being notified about when this request is no longer accessible.
     */
    public static abstract class StateCallback {

        public static final int ID_NONE = -1;

        /**
         * Holds ID_NONE (-1) until a request is bound, and is reset to it by complete(); since ids
         * start at 1, -1 never collides with a real request id.
         */
        public int id = ID_NONE;

        /**
         * Sets the id before notifying, so onIdAvailable can already read this.id.
         */
        protected void idAvailable(int id) {
            this.id = id;
            onIdAvailable(id);
        }

        /**
         * Clears the id before onComplete runs, so a callback that calls unbind again from
         * onComplete passes ID_NONE rather than the finished id.
         */
        public void complete() {
            id = ID_NONE;
            onComplete();
        }

        public abstract void onComplete();

        public abstract void onIdAvailable(int id);
    }

    public interface BinderTracker {
        void onBind(int requestId);

        void onUnbind(int requestId);

        void onStateCallbackLost(int requestId);

        BinderTracker NOOP = new BinderTracker() {
            @Override
            public void onBind(int requestId) {

            }

            @Override
            public void onUnbind(int requestId) {

            }

            @Override
            public void onStateCallbackLost(int requestId) {

            }
        };
    }

    /**
     * Keyed by request id; each entry pairs the replay cache with the upstream subscription, which
     * is filled in only once the transformer is applied. A ConcurrentHashMap, so terminate
     * callbacks on other threads can remove entries while the UI thread reads them.
     */
    public final Map<Integer, Pair<ReplaySubject<?>, AtomicReference<Subscription>>> boundRequests = new ConcurrentHashMap<>();
    private final Scheduler subscribeScheduler;
    private final Scheduler observeScheduler;
    private final BinderTracker tracker;
    /**
     * The first id handed out is 1 because incrementAndGet runs before returning; wraps to
     * negative after Integer.MAX_VALUE requests.
     */
    public AtomicInteger currentId = new AtomicInteger(0);

    public RxBinder(Scheduler subscribeScheduler, Scheduler observeScheduler, BinderTracker tracker) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.tracker = tracker;
    }

    public int getNextRequestId() {
        return currentId.incrementAndGet();
    }

    /**
     * Binds an observable to a particular state callback. This state callback
     * will be given the request id associated with the request, and callbacks for
     * when the request is unbinded.
     * <p>
     * For example, this allows Android fragments and activities to be re-attached to a
     * request that was kicked-off in a previous instance of the fragment.
     */
    public <T> Observable.Transformer<T, T> bind(PauseStateProvider pauseStateProvider, StateCallback observer) {
        // Always takes a fresh id, so each call starts a new request even if an earlier one is
        // still in flight.
        return bind(getNextRequestId(), pauseStateProvider, observer);
    }

    /**
     * Rebinds an existing bound request to a new state callback.
     * If no request is bound under the given id, the upstream observable passed to the
     * transformer is used instead.
     * <p>
     * For example, if an Android fragment was in the process of bindng to an observable,
     * and the user had navigated away from the fragment leaving it detached. When that old
     * fragment instance was given and id, and when it reattaches it can use the id to retrieve
     * the still existing in-flight observable.
     */
    public <T> Observable.Transformer<T, T> rebind(int requestId, PauseStateProvider pauseStateProvider, StateCallback boundObserver) {
        // The cached observable is looked up now, not when the transformer is applied; if the id
        // is missing, it is an error observable that the transformer swaps for the upstream.
        boundObserver.idAvailable(requestId);
        return new RebindTransformer<>(requestId, getCachedObservable(requestId), pauseStateProvider, boundObserver, this);
    }

    public <T> Observable.Transformer<T, T> bind(int requestId, PauseStateProvider pauseStateProvider, StateCallback boundObserver) {
        // Binding under an id that is already present replaces the old entry without unsubscribing
        // it, leaving the old upstream running untracked.
        tracker.onBind(requestId);

        ReplaySubject<T> replaySubject = ReplaySubject.create();
        AtomicReference<Subscription> subscriptionReference = new AtomicReference<>();
        Pair<ReplaySubject<?>, AtomicReference<Subscription>> existingPair = new Pair<>(replaySubject, subscriptionReference);
        // Registered before idAvailable, so a callback reacting to its id can already rebind or
        // unbind it.
        boundRequests.put(requestId, existingPair);
        boundObserver.idAvailable(requestId);

        return new BindingTransformer<>(requestId, pauseStateProvider, replaySubject, this, boundObserver, subscriptionReference);
    }

    public <T> Observable<T> getCachedObservable(int requestId) {
        Pair<ReplaySubject<?>, AtomicReference<Subscription>> pair = boundRequests.get(requestId);
        @SuppressWarnings("unchecked")
        ReplaySubject<T> replaySubject = pair == null ? null : (ReplaySubject<T>) pair.getFirst();

        if (replaySubject == null) {
            // RebindTransformer catches exactly this exception type to fall back to the fresh
            // upstream; other errors pass through.
            return Observable.error(new RequestNotFoundException(requestId));
        } else {
            return replaySubject;
        }
    }

    public void unbind(StateCallback boundObserver) {
        // Unbinds whatever id the callback holds; if it is ID_NONE, only the tracker sees -1 and
        // the map is unchanged.
        unbind(boundObserver.id);
        boundObserver.complete();
    }

    public void onStateCallbackLost(int requestId) {
        tracker.onStateCallbackLost(requestId);
        unbind(requestId);
    }

    public void unbind(int requestId) {
        tracker.onUnbind(requestId);

        // Only forgets the cache; the upstream subscription keeps running. Use unsubscribe to stop
        // it.
        boundRequests.remove(requestId);
    }

    public void unsubscribe(int requestId) {
        // Fetched before unbind removes the entry, otherwise the subscription could no longer be
        // reached.
        Pair<ReplaySubject<?>, AtomicReference<Subscription>> pair = boundRequests.get(requestId);

        unbind(requestId);

        if (pair != null) {
            // The reference is empty if the transformer was never applied; the null is handed to
            // safeUnsubscribe.
            RxUtils.safeUnsubscribe(pair.getSecond().get());
        }
    }

    public void unsubscribe(StateCallback boundObserver) {
        unsubscribe(boundObserver.id);
        boundObserver.complete();
    }

    @Deprecated
    public <T> Observable.Transformer<T, T> schedule() {
        return observable -> observable.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);
    }

    public Scheduler main() {
        return observeScheduler;
    }

    public Scheduler background() {
        return subscribeScheduler;
    }

    private static class BindingTransformer<T> implements Observable.Transformer<T, T> {

        private final int id;
        private final PauseStateProvider stateProvider;
        private final ReplaySubject<T> replaySubject;
        private final RxBinder rxBinder;
        /**
         * Weak so a destroyed Fragment or Activity held as the callback can be collected while the
         * request is still running.
         */
        private final WeakReference<StateCallback> stateCallback;
        private final AtomicReference<Subscription> subscriptionReference;

        public BindingTransformer(int id,
                                  PauseStateProvider stateProvider,
                                  ReplaySubject<T> replaySubject,
                                  RxBinder rxBinder,
                                  StateCallback stateCallback,
                                  AtomicReference<Subscription> subscriptionReference) {
            this.id = id;
            this.stateProvider = stateProvider;
            this.replaySubject = replaySubject;
            this.rxBinder = rxBinder;
            this.stateCallback = new WeakReference<>(stateCallback);
            this.subscriptionReference = subscriptionReference;
        }

        @Override
        public Observable<T> call(Observable<T> observable) {
            // Subscribes upstream eagerly, when the transformer is applied rather than when the
            // result is subscribed, so the request keeps running and caching even after the UI
            // stops listening.
            subscriptionReference.set(observable.subscribe(replaySubject));

            return replaySubject
                    .doOnTerminate(() -> {
                        StateCallback callback = this.stateCallback.get();
                        if (callback != null) {
                            rxBinder.unbind(callback);
                            this.stateCallback.clear();
                        } else {
                            rxBinder.onStateCallbackLost(this.id);
                        }
                    })
                    .takeUntil(KotlinRxUtilsKt.toV1(stateProvider.pauseState()).filter(pauseState -> pauseState == PauseState.PAUSED))
                    .doOnUnsubscribe(this.stateCallback::clear);
        }
    }

    private static class RebindTransformer<T> implements Observable.Transformer<T, T> {

        private final int id;
        private final Observable<T> previouslyBoundObservable;
        private final RxBinder rxBinder;
        private final PauseStateProvider stateProvider;
        private final WeakReference<StateCallback> stateCallback;

        public RebindTransformer(int id,
                                 Observable<T> previouslyBoundObservable,
                                 PauseStateProvider stateProvider,
                                 StateCallback stateCallback,
                                 RxBinder rxBinder) {
            this.id = id;
            this.previouslyBoundObservable = previouslyBoundObservable;
            this.rxBinder = rxBinder;
            this.stateProvider = stateProvider;
            this.stateCallback = new WeakReference<>(stateCallback);
        }

        @Override
        public Observable<T> call(Observable<T> observable) {
            // A missing request falls back to the upstream given to this transformer; that
            // upstream is not cached in the map, so a later rebind of the same id will not find
            // it.
            return previouslyBoundObservable.onErrorResumeNext(throwable -> {
                if (throwable instanceof RequestNotFoundException) {
                    return observable;
                } else {
                    return Observable.error(throwable);
                }

            }).doOnTerminate(() -> {
                StateCallback callback = this.stateCallback.get();
                if (callback != null) {
                    rxBinder.unbind(callback);
                    this.stateCallback.clear();
                } else {
                    rxBinder.onStateCallbackLost(this.id);
                }
            }).takeUntil(KotlinRxUtilsKt.toV1(stateProvider.pauseState()).filter(pauseState -> pauseState == PauseState.PAUSED))
                    .doOnUnsubscribe(this.stateCallback::clear);
        }
    }

    /**
     * Carries only the id through a Parcel, so the request can be rebound after the owning
     * component is recreated; both callbacks do nothing.
     */
    public static class StateCallbackIdHolder extends StateCallback implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
        }

        public StateCallbackIdHolder() {
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onIdAvailable(int id) {

        }

        /**
         * Reads the single int written by writeToParcel; the order and count of fields must stay
         * matched.
         */
        private StateCallbackIdHolder(Parcel in) {
            this.id = in.readInt();
        }

        public static final Parcelable.Creator<StateCallbackIdHolder> CREATOR = new Parcelable.Creator<StateCallbackIdHolder>() {
            @Override
            public StateCallbackIdHolder createFromParcel(Parcel source) {
                return new StateCallbackIdHolder(source);
            }

            @Override
            public StateCallbackIdHolder[] newArray(int size) {
                return new StateCallbackIdHolder[size];
            }
        };
    }
}
