package com.galrotro.android.ui.recyclerview

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Scrolls so that the target item's top meets the list's top.
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    init {
        // Stays 0 until the caller sets the target before starting the scroll.
        targetPosition = 0
    }

    override fun getVerticalSnapPreference() = SNAP_TO_START
}

/**
 * Reports each model of the latest list once, the first time its view is attached (shown). A
 * new list reports its models again.
 */
fun RecyclerView.attachViewShownListener(
    modelsObservable: Observable<List<EpoxyModel<*>>>,
    lifecycleOwner: LifecycleOwner,
    onShown: (EpoxyModel<*>) -> Unit,
) {
    var models: List<EpoxyModel<*>> = emptyList()
    // Ids of the models already reported; cleared with each new list, so its models are reported
    // again.
    val shown = mutableSetOf<Long>()
    // Disposed at ON_DESTROY; new lists arrive on the main thread, where attach callbacks also
    // run.
    modelsObservable
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
        .subscribe {
            models = it
            shown.clear()
        }
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: android.view.View) {
            // A view with no position (-1), or one beyond the latest list, is skipped.
            val model = models.getOrNull(getChildAdapterPosition(view)) ?: return
            // add is false for an id already reported, so each model is reported once per list.
            if (shown.add(model.id())) onShown(model)
        }

        override fun onChildViewDetachedFromWindow(view: android.view.View) = Unit
    })
}
