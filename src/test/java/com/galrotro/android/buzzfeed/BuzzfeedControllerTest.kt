package com.galrotro.android.buzzfeed

import com.galrotro.android.buzzfeed.api.BuzzfeedApiWrapper
import com.galrotro.android.buzzfeed.api.BuzzfeedInternalControllerImpl
import com.galrotro.android.buzzfeed.api.BuzzfeedResponseDelegate
import com.galrotro.android.buzzfeed.api.BuzzfeedUrlDelegate
import com.galrotro.android.buzzfeed.api.model.BuzzfeedStateDelegate
import com.galrotro.android.buzzfeed.model.BuzzfeedContent
import com.galrotro.android.buzzfeed.model.BuzzfeedContentList
import com.galrotro.android.buzzfeed.model.BuzzfeedDataTypeEnum
import com.galrotro.android.buzzfeed.model.BuzzfeedList
import com.galrotro.android.buzzfeed.model.BuzzfeedResponse
import com.galrotro.android.buzzfeed.model.BuzzfeedStyleTypeEnum
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

/** The paged feed: reload, load more, the end of the pages, a failed page, and list ranks. */
class BuzzfeedControllerTest {

    /**
     * One value each, as the parse functions below always return it whatever the raw string.
     */
    enum class Kind : BuzzfeedDataTypeEnum { ITEM }
    enum class Style : BuzzfeedStyleTypeEnum { VERTICAL }

    abstract class Node : BuzzfeedContent<Kind, Style>() {
        override fun parseToDataType(dataType: String) = Kind.ITEM
        override fun parseToStyleType(styleType: String) = Style.VERTICAL
        override val type = "card"
        override val rawDataType = "item"
        override val rawStyleType = "vertical"
        override var localMetadata: LocalMetadata? = null
        /**
         * Equal by id only, so the parentList assert compares the feed by its id "root".
         */
        override fun equals(other: Any?) = other is Node && other.id == id
        override fun hashCode() = id.hashCode()
    }

    class Item(override val id: String) : Node()

    class Items(override val content: List<BuzzfeedContent<*, *>>) : BuzzfeedList

    class Feed(override val id: String, override val data: Items) : Node(), BuzzfeedContentList<Kind, Style> {
        override val isVerticalList = true
        override fun shouldAutoPaginate() = true
    }

    data class Page(override val data: Feed, val next: String?) : BuzzfeedResponse

    /**
     * Every page's feed has the id "root", the controller's id, so reload("root") and
     * loadMore("root") address it.
     */
    private fun page(next: String?, vararg ids: String) = Page(Feed("root", Items(ids.map { Item(it) })), next)

    /**
     * Mutable so a test can replace a page with an error before loading it.
     */
    private val pages = mutableMapOf<String, Single<Page>>(
        "/feed" to Single.just(page("/feed?p=2", "a", "b")),
        "/feed?p=2" to Single.just(page(null, "c")),
    )

    private val states = object : BuzzfeedStateDelegate<Page, String> {
        override fun getNone() = "none"
        override fun getLoading() = "loading"
        override fun getComplete() = "complete"
        override fun getNoMoreNext() = "no more"
        override fun getErrorReloading(throwable: Throwable) = "error reloading"
        override fun getErrorLoadingMore(throwable: Throwable) = "error loading more"
        override fun shouldAutoLoadMore(responses: List<Page>, state: String) = state == "complete"
    }

    /**
     * The API looks each URL up in pages; a URL not listed throws from getValue rather than giving
     * an error Single.
     */
    private val controller = BuzzfeedInternalControllerImpl(
        initialResponse = null,
        id = "root",
        rootUrl = "/feed",
        initialInput = Unit,
        api = BuzzfeedApiWrapper { _, url -> pages.getValue(url) },
        requestScheduler = Schedulers.trampoline(),
        stateDelegate = states,
        urlDelegate = object : BuzzfeedUrlDelegate<Page, Unit> {
            // No head URL, so only the root URL and the next URLs are asked for.
            override fun getHeadUrl(input: Unit, list: BuzzfeedContentList<*, *>): String? = null
            // The next URL is the last page's next: "/feed?p=2" after page one, and null after
            // page two, which the tests see as "no more".
            override fun getNextUrl(input: Unit, responses: List<Page>) = responses.lastOrNull()?.next
        },
        responseDelegate = object : BuzzfeedResponseDelegate<Page> {
            override fun empty(response: Page) = page(null)
            override fun mockEmpty(rootUrl: String?) = page(null)
            override fun generateInitialResponse(list: BuzzfeedContentList<*, *>) = Page(list as Feed, null)
        },
    )

    /**
     * The model already has a value before any load, as the first assert reads state "none" with
     * no items.
     */
    private fun shown() = controller.model.value!!.let { model ->
        model.state to model.topLevelResponses.flatMap { it.data.data.content.map { item -> item.id } }
    }

    @Test
    fun reloadThenLoadMoreUntilTheLastPage() {
        assertEquals("none" to emptyList<String>(), shown())
        controller.reload("root")
        assertEquals("complete" to listOf("a", "b"), shown())
        controller.loadMore("root")
        // Page two's next is null, so its items join the list and the state becomes "no more".
        assertEquals("no more" to listOf("a", "b", "c"), shown())
        controller.loadMoreVertically()
        // At the end of the pages, loading more changes neither the items nor the state.
        assertEquals("no more" to listOf("a", "b", "c"), shown())
    }

    @Test
    fun aFailedPageKeepsWhatWasLoaded() {
        pages["/feed?p=2"] = Single.error(IOException())
        controller.reload("root")
        controller.loadMore("root")
        // The failed page leaves the first page's a and b in place.
        assertEquals("error loading more" to listOf("a", "b"), shown())

        pages["/feed"] = Single.error(IOException())
        controller.reload("root")
        // A failed reload keeps the pages loaded before it.
        assertEquals("error reloading" to listOf("a", "b"), shown())
    }

    @Test
    fun listItemsKnowTheirRank() {
        val feed = page(null, "a", "b", "c").data
        // Rank, last flag and parent are read only after assignTypes has run over the feed: three
        // items give ranks 0, 1, 2, and only the third is last.
        feed.assignTypes()
        val items = feed.data.content
        assertEquals(listOf(0, 1, 2), items.map { it.rankWithinParent })
        assertEquals(listOf(false, false, true), items.map { it.isLastInParent })
        assertEquals(feed, items[0].parentList)
    }
}
