/*
 * Keeps a floating hover map view lined up with, and shown over, a map item inside a scrolling
 * RecyclerView. bindTo waits 400 ms and then calls setup, which attaches scroll and adapter
 * listeners and merges scroll state, scroll delta, data-change and safety-net relays into one
 * stream. On each emission the stream finds the first visible MapWidgetView, copies its frame onto
 * the hover view and decides the hover view's visibility. When scrolling has settled, the item
 * lies fully inside the list and readiness is set, it reports a settled map and calls the onScroll
 * callback; otherwise it reports the map as unsettled.
 */
package com.galrotro.android.dayofevent.widgets.directions

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetHoverView
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetView
import com.galrotro.android.ui.recyclerview.AnyChangeAdapterDataObserver
import com.galrotro.android.ui.utilities.getScreenDimens
import com.galrotro.android.ui.utilities.unwrapAsActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Works only on the main thread: every timer observes on AndroidSchedulers.mainThread(), and the
 * scroll and adapter callbacks arrive there.
 */
internal class MapWidgetUiController(
    owner: LifecycleOwner,
    mapWidgetHoverView: MapWidgetHoverView,
    mapWidgetController: MapWidgetController,
    onScroll: () -> Unit
) {
    private val lifecycleOwner = owner
    private val mapWidget = mapWidgetHoverView
    private val mapController = mapWidgetController
    private val buildEpoxyModels = onScroll
    private var readyToShow: Boolean = false
    /**
     * Pushing dataChange makes the combined stream re-evaluate at once and restarts the debounced
     * safety-net burst.
     */
    private fun setReadyToShow(it: Boolean) {
        readyToShow = it
        dataChange.accept(Unit)
    }

    private var recyclerView: RecyclerView? = null
    /**
     * Resolved on every access, from whichever RecyclerView is currently bound.
     */
    private val lm: LinearLayoutManager?
        get() = recyclerView?.layoutManager as? LinearLayoutManager
    /**
     * BehaviorRelays keep their latest value, so combineLatest always pairs the newest scroll
     * state with the newest dy.
     */
    private val scrollStates: BehaviorRelay<Int> = BehaviorRelay.create()
    private val scrollVelocity: BehaviorRelay<Int> = BehaviorRelay.create()
    private val dataChange: BehaviorRelay<Unit> = BehaviorRelay.create()
    private val safetyNet: BehaviorRelay<Unit> = BehaviorRelay.create()
    private val disposeTrigger: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Holds the result of the most recent evaluation, which hasSettled() reads.
     */
    private val hasSettled = AtomicBoolean(false)

    fun bindTo(rv: RecyclerView) {
        if (recyclerView != null) {
            // Ends the combined stream of the previous binding before a new setup starts another
            // one.
            disposeTrigger.accept(Unit)
        }
        recyclerView = rv

        Observable.timer(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                setup()
            }
            .autoDispose()
            .subscribe()
    }

    fun unbind() {
        recyclerView = null
        disposeTrigger.accept(Unit)
    }

    fun bindIfNotAlready(recyclerView: RecyclerView) {
        // Rebinds only when a different RecyclerView is passed, so repeated calls with the same
        // view do not stack listeners.
        if (this.recyclerView == null || this.recyclerView != recyclerView) {
            bindTo(recyclerView)
        }
    }

    fun isTransitioning(isTransitioning: Boolean) {
        setReadyToShow(!isTransitioning)
    }

    fun setup() {
        // One second after setup, readiness is forced on, overriding an earlier
        // isTransitioning(true).
        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                setReadyToShow(true)
            }
            .autoDispose()
            .subscribe()

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollStates.accept(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollVelocity.accept(dy)
            }
        })

        recyclerView?.adapter?.registerAdapterDataObserver(object : AnyChangeAdapterDataObserver() {
            override fun onAnyChange() {
                dataChange.accept(Unit)
            }
        })

        // The hover view stays hidden until the first evaluation sets its visibility.
        mapWidget.visibility = View.GONE
        mapController.setMapView(mapWidget.mapView)

        // combineLatest waits for every source, so each startWith seeds a value and an evaluation
        // runs immediately.
        Observables.combineLatest(
            scrollStates.startWith(RecyclerView.SCROLL_STATE_IDLE),
            scrollVelocity.startWith(0),
            dataChange.startWith(Unit),
            safetyNet.startWith(Unit)
        ) { state, velocity, _, _ -> Pair(state, velocity) }
            .takeUntil(disposeTrigger)
            .autoDispose()
            .subscribe {
                val state = it.first
                val velocity = it.second

                // On an empty list both positions are -1, so the loop checks only position -1,
                // finds no view, and the map is treated as absent.
                val firstItem = lm?.findFirstVisibleItemPosition() ?: 0
                val lastItem = lm?.findLastVisibleItemPosition() ?: 0

                var mapWidget: MapWidgetView? = null
                var mapWidgetExists = false
                var mapVisible = false
                var frameData: MapWidgetView.Frame.Data? = null
                for (i in firstItem..lastItem) {
                    val itemView = lm?.findViewByPosition(i)

                    if (itemView is MapWidgetView) {
                        mapWidget = itemView
                        mapVisible = calculateMapVisibility(itemView)
                        frameData = itemView.frameData
                        this.mapWidget.updateFramePosition(frameData)
                        mapWidgetExists = true
                        break
                    }
                }

                // Scrolling counts as settled unless |dy| > 3 while the list is not idle: dy=10
                // while SETTLING gives false, dy=2 while DRAGGING gives true, and any dy while
                // IDLE gives true.
                hasSettled.set(!(abs(velocity) > 3 && state != RecyclerView.SCROLL_STATE_IDLE))

                if (hasSettled.get() && mapWidgetExists && mapVisible && readyToShow) {
                    this.mapWidget.visibility = View.VISIBLE
                    doOnMapSettle(mapWidget!!)
                } else {
                    mapController.mapSettled(false)

                    // Needs a context that unwraps to an Activity; otherwise the !! throws.
                    val screenDimens = this.mapWidget.context.unwrapAsActivity()!!.getScreenDimens()

                    // While unsettled, the hover view stays visible only if its frame already
                    // matches the item and the item's top is not below the screen; INVISIBLE keeps
                    // its layout space, unlike GONE.
                    this.mapWidget.visibility =
                        if (mapWidgetExists && this.mapWidget.frameDataMatches(frameData) && frameData != null && frameData.y <= screenDimens.heightPixels && readyToShow) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }
            }

        // this is a safety network to clean up any left-over unpositioned/invisible map frames after one has settled and
        // launched, this should prevent the case where the widget will never be aligned/positioned with the original
        dataChange
            .debounce(300, TimeUnit.MILLISECONDS)
            .doOnNext { safetyNet(mapWidget) }
            .switchMap {
                // After 300 ms without data changes, one safety-net pass runs, then six more at
                // 0–2500 ms in 500 ms steps; a new change cancels the burst through switchMap.
                Observable.intervalRange(0, 6, 0, 500, TimeUnit.MILLISECONDS)
                    .map {}
            }
            .autoDispose()
            .subscribe {
                safetyNet(mapWidget)
            }
    }

    private fun safetyNet(view: MapWidgetHoverView) {
        // Posting to the next animation frame lets the evaluation run after the pending layout
        // pass.
        ViewCompat.postOnAnimation(view) { safetyNet.accept(Unit) }
    }

    fun hasSettled(): Boolean = hasSettled.get()

    private fun doOnMapSettle(mapWidget: MapWidgetView) {
        this.mapWidget.updateFramePosition(mapWidget.frameData)
        mapController.mapSettled(true)

        // The onScroll callback passed to the constructor runs here, once per settled evaluation.
        buildEpoxyModels()
    }

    /**
     * Requires the frame to lie strictly inside the list: y=50 and height=300 with bottom 800
     * gives true, y=0 gives false, and a null frame gives false. With no RecyclerView bound, the
     * rect stays zero, so any positive height fails.
     */
    private fun calculateMapVisibility(view: MapWidgetView): Boolean {
        val rect = Rect()
        recyclerView?.getDrawingRect(rect)
        val frameData = view.frameData

        return frameData?.let { (y, _, _, height) ->
            y > 0 && (y + height) < rect.bottom
        } ?: false
    }

    /**
     * Ties each subscription to the owner's ON_DESTROY, so timers and streams end with the
     * lifecycle.
     */
    private fun <T> Observable<T>.autoDispose(): ObservableSubscribeProxy<T> = `as`(
        AutoDispose.autoDisposable(
            AndroidLifecycleScopeProvider.from(
                lifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )
        )
    )
}
