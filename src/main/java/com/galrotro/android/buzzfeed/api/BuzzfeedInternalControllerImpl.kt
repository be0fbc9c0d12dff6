/*
 * Drives one paginated list of responses as a reactive pipeline and publishes the result through
 * the model relay. For every nested content list found in a response, it recursively builds one
 * child controller. Clear and reload requests enter through relays, run on requestScheduler and
 * produce a ResponseHolder. responseUpdates feeds each emitted holder back in, so the pagination
 * loop can wait for a load-more request and append the next page. Each holder is then combined
 * with the latest models of all its child controllers into one BuzzfeedModel. Reload, clear and
 * load-more calls act here when the list id matches, otherwise they search the inner models
 * depth-first.
 */
package com.galrotro.android.buzzfeed.api

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.galrotro.android.buzzfeed.api.model.BuzzfeedModel
import com.galrotro.android.buzzfeed.api.model.BuzzfeedStateDelegate
import com.galrotro.android.buzzfeed.api.model.ResponseHolder
import com.galrotro.android.buzzfeed.api.model.ResponseWithControllers
import com.galrotro.android.buzzfeed.model.BuzzfeedContentList
import com.galrotro.android.buzzfeed.model.BuzzfeedResponse
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.withLatestFrom
import java.io.IOException

internal class BuzzfeedInternalControllerImpl<Response : BuzzfeedResponse, Input : Any, State> :
    BuzzfeedInternalController<Response, Input, State> {
    /**
     * Reassigned from each holder's rootId as holders pass through the pipeline, so id-based
     * routing in reload, clear and loadMore compares against the latest root.
     */
    override var id: String
    /**
     * Replays the latest combined model; it is both the public output and the state read by the
     * routing methods, emptiedInitial and destroy.
     */
    override val model: BehaviorRelay<BuzzfeedModel<Response, Input, State>>

    private val rootUrl: String?
    private val initialInput: Input
    private val api: BuzzfeedApiWrapper<Response, Input>
    private val requestScheduler: Scheduler
    private val stateDelegate: BuzzfeedStateDelegate<Response, State>
    private val urlDelegate: BuzzfeedUrlDelegate<Response, Input>
    private val responseDelegate: BuzzfeedResponseDelegate<Response>

    /**
     * Emitted for a response with no child controllers, since combineLatest over an empty list
     * completes without a value.
     */
    private val emptyModelList = emptyList<BuzzfeedModel<Response, Input, State>>()

    /**
     * Set by reload and clear before their relays fire; used for new child controllers, vertical
     * loading and the root reload fallback in loadMore.
     */
    private var currentInput: Input
    /**
     * Each clear restarts the whole pipeline from the initial response; each reload issues a head
     * request against the latest holder.
     */
    private var clearRequests = PublishRelay.create<Input>()
    private var reloadRequests = PublishRelay.create<Input>()
    /**
     * Each emission releases one waiting page request; emissions while no request is waiting, such
     * as during loading or with no next URL, are dropped.
     */
    private val loadMoreRequests = PublishRelay.create<Unit>()
    private val destroy = PublishRelay.create<Unit>()

    /**
     * Derives the initial response and the id from a nested content list; withControllers uses
     * this to build child controllers.
     */
    constructor(
        initialList: BuzzfeedContentList<*, *>,
        headUrl: String?,
        initialInput: Input,
        buzzfeedApi: BuzzfeedApiWrapper<Response, Input>,
        requestScheduler: Scheduler,
        buzzfeedStateDelegate: BuzzfeedStateDelegate<Response, State>,
        urlDelegate: BuzzfeedUrlDelegate<Response, Input>,
        responseDelegate: BuzzfeedResponseDelegate<Response>
    ) : this(
        responseDelegate.generateInitialResponse(initialList),
        initialList.id,
        headUrl,
        initialInput,
        buzzfeedApi,
        requestScheduler,
        buzzfeedStateDelegate,
        urlDelegate,
        responseDelegate
    )

    @Suppress("NAME_SHADOWING")
    constructor(
        initialResponse: Response?,
        id: String,
        rootUrl: String?,
        initialInput: Input,
        api: BuzzfeedApiWrapper<Response, Input>,
        requestScheduler: Scheduler,
        stateDelegate: BuzzfeedStateDelegate<Response, State>,
        urlDelegate: BuzzfeedUrlDelegate<Response, Input>,
        responseDelegate: BuzzfeedResponseDelegate<Response>
    ) {
        this.id = id
        this.rootUrl = rootUrl
        this.initialInput = initialInput
        this.api = api
        this.requestScheduler = requestScheduler
        this.stateDelegate = stateDelegate
        this.urlDelegate = urlDelegate
        this.responseDelegate = responseDelegate

        this.currentInput = initialInput

        // Loop-back relay: every holder leaving the second switchMap is pushed here, and both the
        // pagination loop and head requests read it.
        val responseUpdates = BehaviorRelay.create<ResponseHolder<Response, Input, State>>()
        model = BehaviorRelay.create()

        // Seed for withLatestFrom, so a reload has a holder to copy even before any holder has
        // been pushed; at construction model has no value, so this uses mockEmpty(rootUrl).
        val holder = ResponseHolder(
            initialInput,
            stateDelegate.getNone(),
            withControllers(emptiedInitial())
        )
        // fromCallable rebuilds this on every subscription, so each clear re-creates the holder
        // and new child controllers with the currentInput set by clear; with no initial response
        // it falls back to an emptied placeholder in the none state.
        val localInitialResponse: Observable<ResponseHolder<Response, Input, State>> = Observable.fromCallable {
            if (initialResponse != null) {
                ResponseHolder(
                    currentInput,
                    startingStateOf(urlDelegate.getNextUrl(currentInput, listOf(initialResponse))),
                    withControllers(initialResponse)
                )
            } else {
                ResponseHolder(
                    currentInput,
                    stateDelegate.getNone(),
                    withControllers(emptiedInitial())
                )
            }
        }
        // startWith makes the pipeline run once at construction as if cleared with the initial
        // input; switchMap cancels any in-flight head request when a new clear arrives.
        clearRequests.startWith(currentInput)
            .observeOn(requestScheduler)
            .switchMap {
                val reloads = reloadRequests.observeOn(requestScheduler)
                val responseUpdatesStart = responseUpdates.startWith(holder)
                // Each reload is paired with the latest holder, so a failed head request keeps the
                // previous responses and only changes the state.
                reloads.withLatestFrom(responseUpdatesStart)
                    .switchMap(::buildHeadRequest)
                    .startWith(localInitialResponse)
            }
            .doOnNext { this.id = it.rootId }
            .switchMap { responseHolder ->
                val (input) = responseHolder
                // Pagination loop for the current head holder. startWith below emits that holder
                // through doOnNext first, so this relay already replays it when subscribed.
                // Loading copies are filtered out so their loop-back does not make switchMap
                // dispose the request that produced them.
                responseUpdates
                    .observeOn(requestScheduler)
                    .filter { it.state != stateDelegate.getLoading() }
                    .takeWhile {
                        // Completes the loop once the accumulated responses give a null or empty
                        // next URL, which also guarantees the non-null assertion in
                        // buildNextRequest.
                        val url =
                            urlDelegate.getNextUrl(input, it.responsesWithoutControllers)
                        !(url == null || url.isEmpty())
                    }
                    .switchMap { responseHolder ->
                        loadMoreRequests
                            .observeOn(requestScheduler)
                            .firstOrError()
                            .flatMapObservable {
                                // Waits for exactly one load-more emission, then emits a loading
                                // copy followed by the appended holder; both loop back through
                                // responseUpdates.
                                buildNextRequest(
                                    input,
                                    responseHolder
                                )
                            }
                            .onErrorReturn {
                                // A failed page keeps all loaded responses; the next URL is
                                // unchanged, so this holder passes takeWhile and the loop waits
                                // for another load-more as a retry.
                                responseHolder.copy(
                                    state = this.stateDelegate.getErrorLoadingMore(it)
                                )
                            }
                    }
                    .startWith(responseHolder)
            }
            .doOnNext(responseUpdates)
            .switchMap { responseHolder ->
                responseHolder.responses
                    .map {
                        // combineLatest emits only after every child model has emitted once, so
                        // the parent model waits for all children of this response.
                        it.controllers.values
                            .map { it.model }
                            .toTypedArray()
                            .let { modelArray ->
                                Observable.combineLatest(modelArray.asList()) { it.map { it as BuzzfeedModel<Response, Input, State> } }
                            }
                            .defaultIfEmpty(emptyModelList)
                    }
                    .toTypedArray()
                    .let { Observable.combineLatest(it.asList()) { it.map { it as List<BuzzfeedModel<Response, Input, State>> }.flatten() } }
                    .map {
                        // Models of all responses' children are flattened in response order into
                        // inners.
                        BuzzfeedModel(
                            responseHolder.input,
                            responseHolder.state,
                            responseHolder.responsesWithoutControllers,
                            this,
                            it
                        )
                    }
            }
            .takeUntil(destroy)
            .subscribe(model)
    }

    /**
     * Emits a loading copy of the previous holder, then either a fresh single-response holder or
     * the previous responses with an errorReloading state.
     */
    private fun buildHeadRequest(pair: Pair<Input, ResponseHolder<Response, Input, State>>): Observable<ResponseHolder<Response, Input, State>> {
        val (input, holder) = pair
        val request: Single<ResponseHolder<Response, Input, State>> = if (rootUrl != null) {
            api.getResponse(input, rootUrl).map {
                // The replaced responses' child controllers are destroyed only after a successful
                // fetch, so a failed reload leaves them running.
                holder.responses.forEach { it.controllers.values.forEach { it.destroy() } }
                ResponseHolder(
                    input,
                    startingStateOf(urlDelegate.getNextUrl(input, listOf(it))),
                    withControllers(it)
                )
            }.onErrorReturn { holder.copy(state = stateDelegate.getErrorReloading(it)) }
        } else {
            // Without a root URL a reload cannot fetch, so it always ends in errorReloading from
            // an IOException.
            Single.error<ResponseHolder<Response, Input, State>>(IOException()).onErrorReturn {
                holder.copy(state = stateDelegate.getErrorReloading(it))
            }
        }

        return Single.just(holder.copy(state = stateDelegate.getLoading())).concatWith(request).toObservable()
    }

    private fun buildNextRequest(
        input: Input,
        responseHolder: ResponseHolder<Response, Input, State>
    ): Observable<ResponseHolder<Response, Input, State>> {
        // The takeWhile in the pagination loop only lets holders with a non-empty next URL reach
        // here; fetch errors propagate to the caller's onErrorReturn.
        val nextUrl = urlDelegate.getNextUrl(input, responseHolder.responsesWithoutControllers)!!
        return Observable
            .just(responseHolder.copy(state = stateDelegate.getLoading()))
            .concatWith(api.getResponse(input, nextUrl).map { responseHolder.add(input, it) })
    }

    private fun startingStateOf(nextUrl: String?): State {
        // A null next URL means the last page was reached; any other value, including an empty
        // string, gives complete.
        return if (nextUrl == null) stateDelegate.getNoMoreNext() else stateDelegate.getComplete()
    }

    override fun reload(listId: String) {
        reload(listId, initialInput)
    }

    /**
     * A non-matching id is looked up in the current inner models; before the first model exists
     * the call does nothing.
     */
    override fun reload(listId: String, input: Input) {
        if (id == listId) {
            currentInput = input
            reloadRequests.accept(input)
        } else {
            model.value?.let {
                reload(listId, it.inners)
            }
        }
    }

    /**
     * Depth-first search; the first child whose controller id matches is reloaded through its
     * one-argument overload with its own initial input, and true stops the search.
     */
    private fun reload(
        listId: String,
        inners: List<BuzzfeedModel<Response, Input, State>>
    ): Boolean {
        inners.forEach {
            if (it.topLevelController.id == listId) {
                it.topLevelController.reload(listId)
                return true
            }
            if (reload(listId, it.inners)) {
                return true
            }
        }
        return false
    }

    override fun clear(listId: String) {
        clear(listId, initialInput)
    }

    override fun clear(listId: String, input: Input) {
        if (id == listId) {
            currentInput = input
            clearRequests.accept(input)
        } else {
            model.value?.let {
                clear(listId, it.inners)
            }
        }
    }

    /**
     * Same depth-first search as the private reload, issuing a clear to the first matching child.
     */
    private fun clear(
        listId: String,
        inners: List<BuzzfeedModel<Response, Input, State>>
    ): Boolean {
        inners.forEach {
            if (it.topLevelController.id == listId) {
                it.topLevelController.clear(listId)
                return true
            }
            if (clear(listId, it.inners)) {
                return true
            }
        }
        return false
    }

    override fun loadMore(listId: String, overrideError: Boolean) {
        val output = model.value
        if (id == listId) {
            // If we're trying to load more on the root and we currently have no responses we should instead do a reload.
            if (output?.topLevelResponses?.isEmpty() == true) {
                reloadRequests.accept(currentInput)
            } else {
                loadMoreRequests.accept(Unit)
            }
        } else if (output != null) {
            loadMore(listId, overrideError, output)
        }
    }

    private fun loadMore(
        listId: String,
        overrideError: Boolean,
        buzzfeedOutput: BuzzfeedModel<Response, Input, State>
    ): Boolean {
        // A matching child is loaded only when overrideError is set or the state delegate allows
        // auto loading; either way, true ends the search.
        buzzfeedOutput.inners.forEach {
            if (it.topLevelController.id == listId) {
                if (overrideError || stateDelegate.shouldAutoLoadMore(it.topLevelResponses, it.state)) {
                    (it.topLevelController as BuzzfeedPaginatedController<Input>).loadMore(listId)
                }
                return true
            }
            if (loadMore(listId, overrideError, it)) {
                return true
            }
        }
        return false
    }

    override fun loadMoreVertically(overrideError: Boolean) {
        // Starts from the root with currentInput, which is also passed to every nested level.
        model.value?.let { loadMoreNextVertical(currentInput, overrideError, it) }
    }

    /**
     * Returns false when this level does not auto-paginate, so the caller may page itself instead;
     * first() requires a non-empty topLevelResponses.
     */
    private fun loadMoreNextVertical(
        input: Input,
        overrideError: Boolean,
        buzzfeedOutput: BuzzfeedModel<Response, Input, State>
    ): Boolean {
        // We shouldn't auto load if the content doesn't support it.
        if (!buzzfeedOutput.topLevelResponses.first().data.shouldAutoPaginate()) return false

        // Inner lists are tried depth-first before this level, so the deepest level that still has
        // a next URL is paged first.
        buzzfeedOutput.inners.forEach {
            if (loadMoreNextVertical(input, overrideError, it)) {
                return true
            }
        }

        // Returns true even when the state delegate declines. For example, with inners A and B, if
        // A has a next URL but shouldAutoLoadMore returns false, A still claims the call, so
        // neither B nor this level loads.
        return if (urlDelegate.getNextUrl(input, buzzfeedOutput.topLevelResponses) != null) {
            if (overrideError || stateDelegate.shouldAutoLoadMore(
                    buzzfeedOutput.topLevelResponses,
                    buzzfeedOutput.state
                )
            ) {
                val controller = buzzfeedOutput.topLevelController
                (controller as BuzzfeedPaginatedController<Input>).loadMore(controller.id)
            }
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // Tell any listeners to the root response to stop.
        destroy.accept(Unit)

        // Ensure all inner contexts are notified.
        model.value?.inners?.forEach { it.topLevelController.destroy() }
    }

    /**
     * Uses an emptied copy of the current first top-level response when a model exists, otherwise
     * a mock empty response for rootUrl.
     */
    private fun emptiedInitial(): Response {
        return (
            model.value
                ?.topLevelResponses
                ?.firstOrNull()
                ?.let { responseDelegate.empty(it) }
                ?: responseDelegate.mockEmpty(rootUrl)
            )
    }

    /**
     * Appends the page with its own child controllers; the state comes from the next URL of all
     * responses combined, noMoreNext when it is null.
     */
    private fun ResponseHolder<Response, Input, State>.add(
        input: Input,
        response: Response
    ): ResponseHolder<Response, Input, State> {
        val updatedResponses = this.responses + withControllers(response)
        return ResponseHolder(
            input,
            run {
                if (urlDelegate.getNextUrl(input, updatedResponses.map { it.response }) == null) {
                    stateDelegate.getNoMoreNext()
                } else {
                    stateDelegate.getComplete()
                }
            },
            updatedResponses
        )
    }

    /**
     * Creates one child controller per BuzzfeedContentList in the content, using currentInput at
     * call time; associateBy keeps only the last controller for a duplicated id.
     */
    private fun withControllers(response: Response) = ResponseWithControllers<Response, Input, State>(
        response,
        response.data.data.content
            .asSequence()
            .filterIsInstance<BuzzfeedContentList<*, *>>()
            .map { it to urlDelegate.getHeadUrl(currentInput, it) }
            .map {
                BuzzfeedInternalControllerImpl<Response, Input, State>(
                    it.first,
                    it.second,
                    currentInput,
                    api,
                    requestScheduler,
                    stateDelegate,
                    urlDelegate,
                    responseDelegate
                )
            }
            .associateBy { it.id }
    )
}
