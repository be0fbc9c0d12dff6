package com.galrotro.msv2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible

/**
 * A frame that shows either its content (the children from its layout) or one state view on top
 * of it (loading, error, empty, ...). State views are made once, on [warmUp] or on first use, and
 * kept; a state is named by its layout or by a string id given with the view's factory.
 */
class MultiStateViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface ViewListener<V : View> {
        fun onInflated(view: V)
    }

    private val factories = mutableMapOf<String, (ViewGroup) -> View>()
    private val listeners = mutableMapOf<String, ViewListener<View>>()
    private val stateViews = mutableMapOf<String, View>()
    private val contentViews = mutableListOf<View>()

    /**
     * Only the children present at inflation count as content. State views added later never do.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) contentViews += getChildAt(i)
    }

    /**
     * The factory and listener are replaced, but a state view already inflated is kept as it is.
     */
    fun warmUp(@LayoutRes layoutResId: Int, viewListener: ViewListener<View>? = null) {
        val key = layoutKey(layoutResId)
        factories[key] = { parent -> LayoutInflater.from(parent.context).inflate(layoutResId, parent, false) }
        viewListener?.let { listeners[key] = it }
        getOrInflate(key)
    }

    fun warmUp(stateId: String, viewFactory: (ViewGroup) -> View) {
        factories[stateId] = viewFactory
        getOrInflate(stateId)
    }

    fun transitionTo(@LayoutRes layoutResId: Int) {
        val key = layoutKey(layoutResId)
        // getOrPut keeps a factory registered earlier, together with its listener.
        factories.getOrPut(key) { { parent -> LayoutInflater.from(parent.context).inflate(layoutResId, parent, false) } }
        show(key)
    }

    /**
     * The state must have been warmed up first. Otherwise getOrInflate throws
     * IllegalArgumentException.
     */
    fun transitionTo(stateId: String) = show(stateId)

    fun resetToContent() = show(null)

    /** The view of a layout state, inflated now if it was not yet. */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> getOrInflateView(@LayoutRes layoutResId: Int): V = getOrInflate(layoutKey(layoutResId)) as V

    /**
     * Null shows the content and hides every state view. Any other state hides the content and
     * shows only its own view.
     */
    private fun show(state: String?) {
        val shown = state?.let(::getOrInflate)
        contentViews.forEach { it.isVisible = state == null }
        stateViews.values.forEach { it.isVisible = it === shown }
    }

    /**
     * Each state is inflated once. It is added hidden, and its listener runs after addView, so the
     * view already has its parent.
     */
    private fun getOrInflate(key: String): View = stateViews.getOrPut(key) {
        val factory = factories[key] ?: throw IllegalArgumentException("Unknown state $key")
        factory(this).also { view ->
            view.isVisible = false
            addView(view)
            listeners[key]?.onInflated(view)
        }
    }

    private fun layoutKey(@LayoutRes layoutResId: Int) = "layout:$layoutResId"
}
