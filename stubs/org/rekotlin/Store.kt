// Stand-in for ReKotlin (not served): a small redux store with middleware and selective subscriptions.
package org.rekotlin

interface Action

interface StateType

typealias DispatchFunction = (Action) -> Unit

typealias Reducer<State> = (action: Action, state: State?) -> State

typealias Middleware<State> = (DispatchFunction, () -> State?) -> (DispatchFunction) -> DispatchFunction

interface StoreSubscriber<in S> {
    fun newState(state: S)
}

class BlockSubscriber<S>(private val block: (S) -> Unit) : StoreSubscriber<S> {
    override fun newState(state: S) = block(state)
}

/** One step of a subscription: values flow from the store's state through select and skipRepeats. */
class Subscription<T> internal constructor() {
    private var observer: ((old: Held<T>?, new: T) -> Unit)? = null

    internal class Held<T>(val value: T)

    internal fun newValues(old: Held<T>?, new: T) {
        observer?.invoke(old, new)
    }

    private fun observe(observer: (Held<T>?, T) -> Unit) {
        this.observer = observer
    }

    fun <R> select(selector: (T) -> R): Subscription<R> = Subscription<R>().also { next ->
        observe { old, new -> next.newValues(old?.let { Held(selector(it.value)) }, selector(new)) }
    }

    fun skipRepeats(isRepeat: (T, T) -> Boolean = { a, b -> a == b }): Subscription<T> = Subscription<T>().also { next ->
        observe { old, new -> if (old == null || !isRepeat(old.value, new)) next.newValues(old, new) }
    }

    internal fun deliverTo(subscriber: StoreSubscriber<T>) = observe { _, new -> subscriber.newState(new) }
}

class Store<State : StateType>(
    private val reducer: Reducer<State>,
    state: State,
    middleware: List<Middleware<State>> = emptyList()
) {
    var state: State = state
        private set

    private val subscriptions = mutableListOf<Pair<StoreSubscriber<*>, Subscription<State>>>()

    private val dispatchFunction: DispatchFunction =
        middleware.foldRight({ action: Action -> reduce(action) }) { mw, next -> mw({ dispatch(it) }, { this.state })(next) }

    fun dispatch(action: Action) = dispatchFunction(action)

    private fun reduce(action: Action) {
        val old = this.state
        this.state = reducer(action, old)
        subscriptions.toList().forEach { it.second.newValues(Subscription.Held(old), this.state) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <S> subscribe(subscriber: StoreSubscriber<S>, transform: ((Subscription<State>) -> Subscription<S>)? = null) {
        unsubscribe(subscriber)
        val root = Subscription<State>()
        val selected = transform?.invoke(root) ?: root as Subscription<S>
        selected.deliverTo(subscriber)
        subscriptions.add(subscriber to root)
        root.newValues(null, state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<*>) {
        subscriptions.removeAll { it.first === subscriber }
    }
}
