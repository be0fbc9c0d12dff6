package com.galrotro.android.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.galrotro.android.contract.Logger
import com.galrotro.android.rx.binder.PauseState
import com.galrotro.android.rx.binder.PauseStateProvider
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.util.ApiUtils
import com.galrotro.domain.common.model.error.ApiError
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay2.BehaviorRelay
import javax.inject.Inject

/**
 * Base of the SDK's fragments: builds its component from the host activity and injects itself,
 * keeps a parcelable [fragmentState] across recreation, and tells [onAfterCreateView] how its
 * view came to be.
 */
abstract class BaseGalroTroFragment<State : Parcelable?, Component> : Fragment(), PauseStateProvider {

    /** How the view was created: first time, again from the back stack, or after the process or activity was restored. */
    enum class FragmentCreationState { INITIAL, REVIVAL, RESTORATION }

    @Inject
    lateinit var logger: Logger

    @Suppress("UNCHECKED_CAST")
    var fragmentState: State = null as State
        protected set

    /** The same as [fragmentState]. */
    val state: State
        get() = fragmentState

    private var viewCreatedBefore = false

    /**
     * Starts PAUSED, so anything bound before the first onResume waits.
     */
    private val pauseState = BehaviorRelay.createDefault(PauseState.PAUSED)

    /** Resumed from onResume to onPause: requests bound to the fragment deliver only then. */
    override fun pauseState(): io.reactivex.Observable<PauseState> = pauseState.hide()

    /** The state of a new screen; none for a screen that keeps none. */
    @Suppress("UNCHECKED_CAST")
    open fun createInitialState(): State = null as State

    /** An activity that makes the components of the fragments it hosts. */
    interface ActivityComponentOwner {
        val activityComponent: Any
    }

    /**
     * The fragment's component, made from what the host activity offers: its
     * [ActivityComponentOwner.activityComponent], or, from a plain host activity (the app's
     * `GalroTroActivity`), the SDK's UI-level component [SdkComponentManager.sdkUiComponent].
     */
    abstract fun generateFragmentComponent(activityComponent: Any?): Component

    abstract fun injectSelf(fragmentComponent: Component)

    abstract fun onCreateCustomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    open fun trackScreenView() {}

    open fun onAfterCreateView(fragmentCreationState: FragmentCreationState, savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the fields are set before anything that call
        // restores. A plain host activity falls back to the SDK's UI-level component.
        injectSelf(generateFragmentComponent((activity as? ActivityComponentOwner)?.activityComponent ?: SdkComponentManager.sdkUiComponent))
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        fragmentState = (savedInstanceState?.getParcelable<Parcelable>(KEY_STATE) as State?) ?: createInitialState()
        onCreate()
    }

    /** The screen's own start, once it is injected and its state is restored. */
    open fun onCreate() {}

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateCustomView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val creationState = when {
            // Checked first, because a view made again within the same instance is a revival even
            // with saved state. The flag is not saved, so a recreated fragment reads as a
            // restoration.
            viewCreatedBefore -> FragmentCreationState.REVIVAL
            savedInstanceState != null -> FragmentCreationState.RESTORATION
            else -> FragmentCreationState.INITIAL
        }
        viewCreatedBefore = true
        onAfterCreateView(creationState, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Resumed before the screen view is tracked, so requests it starts deliver at once.
        pauseState.accept(PauseState.RESUMED)
        trackScreenView()
    }

    override fun onPause() {
        // Paused before super.onPause, so bound requests stop delivering before the fragment
        // pauses.
        pauseState.accept(PauseState.PAUSED)
        super.onPause()
    }

    /**
     * A null state is not written, and on restore the screen falls back to createInitialState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (fragmentState as Parcelable?)?.let { outState.putParcelable(KEY_STATE, it) }
    }

    /** The toolbar's navigation (close or up) was tapped. */
    open fun onNavigationClick() {}

    fun resolveString(@StringRes id: Int): String = getString(id)

    /** Shows a message at the bottom of the screen for a while. */
    fun showError(message: String?) {
        // A null message shows as empty text. Without a view nothing is shown.
        view?.let { Snackbar.make(it, message.orEmpty(), Snackbar.LENGTH_LONG).show() }
    }

    open fun showError(@StringRes message: Int) = showError(getString(message))

    /** The API error's message; without an error, the network issue's. */
    open fun showError(apiError: ApiError?) = apiError?.let { showError(ApiUtils.getDisplayMessage(it)) } ?: showError(R.string.sg_error_network_issue)

    /**
     * Titles the toolbar; a navigation listener and a menu (with its click handler) are optional.
     */
    protected open fun setUpNavigationToolbar(
        toolbar: Toolbar,
        @StringRes title: Int,
        onNavigationClick: (() -> Unit)?,
        @MenuRes menu: Int?,
        onMenuItemClick: ((MenuItem) -> Boolean)?,
    ) {
        toolbar.setTitle(title)
        // A null listener leaves any listener the toolbar already had.
        onNavigationClick?.let { click -> toolbar.setNavigationOnClickListener { click() } }
        menu?.let {
            // Cleared first so that setting up again doesn't add the menu's items twice.
            toolbar.menu.clear()
            toolbar.inflateMenu(it)
        }
        onMenuItemClick?.let { click -> toolbar.setOnMenuItemClickListener { item -> click(item) } }
    }

    private companion object {
        const val KEY_STATE = "galrotro_fragment_state"
    }
}
