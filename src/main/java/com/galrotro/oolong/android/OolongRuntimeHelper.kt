package com.galrotro.oolong.android

import android.os.Bundle
import android.os.Parcelable
import androidx.savedstate.SavedStateRegistry
import com.galrotro.oolong.core.OolongPresentation
import oolong.Oolong

/**
 * Runs a [presentation] in the Oolong loop for a view: the model starts from the view's saved
 * state (or from scratch), each new props is handed to the view while it observes (the last one
 * waits while it does not), and the current props are saved with the view's state.
 */
class OolongRuntimeHelper<Msg, Model, Props, State : Parcelable>(
    private val presentation: OolongPresentation<Msg, Model, Props>,
) {
    private var stop: (() -> Unit)? = null
    private var consume: ((Props) -> Unit)? = null
    private var observing = false
    private var latest: Props? = null
    private var pending: Props? = null

    fun configureViewAsObserver(
        registry: SavedStateRegistry,
        asParcelable: (Props) -> State,
        asProps: (State?) -> Model,
        consumeProps: (Props) -> Unit,
    ) {
        // Configuring again stops the previous runtime and forgets its props first.
        releaseObserver()
        consume = consumeProps
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val saved = registry.consumeRestoredStateForKey(KEY)?.getParcelable<Parcelable>(KEY) as State?
        registry.unregisterSavedStateProvider(KEY)
        registry.registerSavedStateProvider(KEY) {
            // Before the first render the bundle is empty, and the next restore passes null to
            // asProps.
            Bundle().apply { latest?.let { putParcelable(KEY, asParcelable(it)) } }
        }
        stop = Oolong.runtime(
            init = { asProps(saved).let { it to presentation.init(it) } },
            update = presentation.update,
            view = presentation.view,
            render = { props ->
                latest = props
                if (observing) consumeProps(props) else pending = props
            },
        )
    }

    fun observeProps() {
        observing = true
        // Only the last props rendered while not observing are delivered.
        pending?.let { props -> pending = null; consume?.invoke(props) }
    }

    fun ignoreProps() {
        observing = false
    }

    /**
     * Stops the loop and clears everything, so nothing more is rendered to the old view.
     */
    fun releaseObserver() {
        stop?.invoke()
        stop = null
        consume = null
        observing = false
        pending = null
        latest = null
    }

    private companion object {
        const val KEY = "oolong_runtime"
    }
}
