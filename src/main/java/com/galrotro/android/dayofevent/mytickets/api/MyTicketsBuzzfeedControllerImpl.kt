/*
 * Runs the My tickets feed on a single root controller of the buzzfeed engine, and forwards all
 * paginated calls to it by delegation. Pages are fetched by url, and each page's list gets its
 * content types assigned before the engine sees it. The root's models become outputs held in a
 * behavior relay, so a new subscriber gets the latest output at once and reload can show loading
 * first. Three delegate objects supply the engine's state values, its head and next urls, and its
 * empty and initial responses.
 */
package com.galrotro.android.dayofevent.mytickets.api

import com.galrotro.android.buzzfeed.api.BuzzfeedApiWrapper
import com.galrotro.android.buzzfeed.api.BuzzfeedInternalController
import com.galrotro.android.buzzfeed.api.BuzzfeedInternalControllerImpl
import com.galrotro.android.buzzfeed.api.BuzzfeedResponseDelegate
import com.galrotro.android.buzzfeed.api.BuzzfeedUrlDelegate
import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.buzzfeed.api.model.BuzzfeedStateDelegate
import com.galrotro.android.buzzfeed.api.model.toOutput
import com.galrotro.android.buzzfeed.model.BuzzfeedContentList
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentList
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedList
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * The My tickets feed on the buzzfeed engine: one root controller at [MyTicketsBuzzfeedApi.ROOT_URL],
 * whose nested lists page through their own head and next urls.
 */
class MyTicketsBuzzfeedControllerImpl private constructor(
    private val root: BuzzfeedInternalController<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
) : MyTicketsBuzzfeedController, com.galrotro.android.buzzfeed.api.BuzzfeedPaginatedController<MyTicketsBuzzfeedInput> by root {

    /**
     * Builds the root with no parent and the single input object. The wrapper ignores its first
     * argument. doOnSuccess assigns content types before the page goes downstream, and a failed
     * request skips that step.
     */
    constructor(api: MyTicketsBuzzfeedApi, requestScheduler: Scheduler) : this(
        BuzzfeedInternalControllerImpl(
            null,
            ROOT_ID,
            MyTicketsBuzzfeedApi.ROOT_URL,
            MyTicketsBuzzfeedInput,
            BuzzfeedApiWrapper { _, url -> api.getPage(url).doOnSuccess { it.data.assignContentTypes() } },
            requestScheduler,
            StateDelegate,
            UrlDelegate,
            ResponseDelegate,
        ),
    )

    /**
     * Must stay above the init block: Kotlin runs initializers in source order, so the relay has
     * to exist before init subscribes it.
     */
    private val outputRelay = BehaviorRelay.create<BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>>()

    init {
        // The latest output stays readable as outputRelay.value, which reload copies.
        root.model.map { it.toOutput() }.subscribe(outputRelay)
    }

    /**
     * hide() lets callers only observe the relay; they cannot push into it.
     */
    override val output: Observable<BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>> = outputRelay.hide()

    /**
     * The feed shows as loading at once (the engine's own loading state follows from its request
     * thread), so no one reads the last state, e.g. another user's error, as the reload's outcome.
     */
    override fun reload() {
        // Before any output exists there is nothing to copy, so nothing is pushed.
        outputRelay.value?.let { outputRelay.accept(it.copy(state = MyTicketsBuzzfeedState.Loading)) }
        root.reload(root.id)
    }

    /**
     * shouldAutoLoadMore tests only the state, whatever the responses. Complete gives true, and
     * None, Loading, NoMoreNext and both error states give false.
     */
    object StateDelegate : BuzzfeedStateDelegate<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedState> {
        override fun getNone() = MyTicketsBuzzfeedState.None
        override fun getLoading() = MyTicketsBuzzfeedState.Loading
        override fun getComplete() = MyTicketsBuzzfeedState.Complete
        override fun getNoMoreNext() = MyTicketsBuzzfeedState.NoMoreNext
        override fun getErrorReloading(throwable: Throwable) = MyTicketsBuzzfeedState.ErrorReloading(throwable)
        override fun getErrorLoadingMore(throwable: Throwable) = MyTicketsBuzzfeedState.ErrorLoadingMore(throwable)

        /** A list loads its next page by itself only when its last load succeeded and more is there. */
        override fun shouldAutoLoadMore(responses: List<MyTicketsBuzzfeedResponse>, state: MyTicketsBuzzfeedState) =
            state is MyTicketsBuzzfeedState.Complete
    }

    /**
     * Both urls ignore the input. getNextUrl reads only the last page, and it gives null when
     * there are no pages, no meta or an empty next url. For example, pages whose next urls are "a"
     * then "" give null.
     */
    object UrlDelegate : BuzzfeedUrlDelegate<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput> {
        /**
         * Throws on a list of another class, and a list without meta has no head url.
         */
        override fun getHeadUrl(input: MyTicketsBuzzfeedInput, list: BuzzfeedContentList<*, *>) =
            (list as MyTicketsBuzzfeedContentList).meta?.headUrl

        /** The next page is the one that the last loaded page names. */
        override fun getNextUrl(input: MyTicketsBuzzfeedInput, responses: List<MyTicketsBuzzfeedResponse>) =
            responses.lastOrNull()?.data?.meta?.nextUrl?.takeIf { it.isNotEmpty() }
    }

    object ResponseDelegate : BuzzfeedResponseDelegate<MyTicketsBuzzfeedResponse> {
        /**
         * Keeps the page's id, type and meta, but with no items.
         */
        override fun empty(response: MyTicketsBuzzfeedResponse) =
            response.copy(data = response.data.copy(data = MyTicketsBuzzfeedList()))

        /**
         * Builds a root page with no items. Its id is ROOT_ID so it matches the root, and its head
         * url is rootUrl, which may be null.
         */
        override fun mockEmpty(rootUrl: String?) = MyTicketsBuzzfeedResponse(
            MyTicketsBuzzfeedContentList(
                id = ROOT_ID,
                type = "list",
                data = MyTicketsBuzzfeedList(),
                meta = MyTicketsBuzzfeedContentList.Meta(headUrl = rootUrl),
                localMetadata = null,
            ),
        )

        override fun generateInitialResponse(list: BuzzfeedContentList<*, *>) =
            MyTicketsBuzzfeedResponse(list as MyTicketsBuzzfeedContentList)
    }

    companion object {
        const val ROOT_ID = "my_tickets"
    }
}
