/*
 * Shows a banner and a list of generic content items inside a dialog whose content sits in a
 * bottom sheet, and closes it when the root area is tapped or the sheet is swiped hidden.
 * newInstance stores the banner and items as arguments. onStart reads them back, turns the items
 * into Epoxy models and hands those to epoxyController, whose adapter onViewCreated attached to
 * the RecyclerView. onCreate must inject the fields before onStart, the click listener or
 * onDismiss read them. While the fragment is started, errors from tracking appear as snackbars.
 */
package com.galrotro.android.dayofevent.widgets.genericlist.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galrotro.android.authorized_redirector.AuthenticatedRedirector
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.generic.content.GenericContentClickHandler
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.navigation.ClickHandlerNavigatorImpl
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.tracking.DayOfEventTracking
import com.galrotro.android.dayofevent.widgets.genericlist.GenericContentAnalytics
import com.galrotro.android.dayofevent.widgets.genericlist.GenericListContentEpoxyTransformer
import com.galrotro.android.dayofevent.widgets.genericlist.R
import com.galrotro.android.dayofevent.widgets.genericlist.databinding.SgGenericListFragmentBinding
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.utilities.ComponentProviderUtils
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.setElevationCompat
import com.galrotro.android.ui.utilities.ViewUtils
import com.galrotro.android.utilities.chrome.CustomTabsController
import com.galrotro.domain.common.model.content.GenericContent
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import javax.inject.Inject
import kotlin.math.abs

class GenericListFragment : AppCompatDialogFragment() {

    @Inject
    lateinit var dayOfEventTracking: DayOfEventTracking

    @Inject
    lateinit var rxSchedulerFactory: RxSchedulerFactory2

    @Inject
    lateinit var authenticatedRedirector: AuthenticatedRedirector

    @Inject
    lateinit var customTabController: CustomTabsController

    @Inject
    lateinit var analytics: GenericContentAnalytics

    private lateinit var binding: SgGenericListFragmentBinding
    /**
     * Stays 0 until onCreate sets it to 4dp converted to pixels for the current display.
     */
    private var maxElevation: Float = 0.0f

    /**
     * Public and set from outside; it is passed to the model transformer and read on dismiss, and
     * when null no dismiss analytics are sent.
     */
    var genericContentContext: GenericContentContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any @Inject field is read; the resolved component must implement the nested
        // Injector interface.
        ComponentProviderUtils.getComponent<Injector>(this).inject(this)
        maxElevation = 4f.dpToPx(requireContext())
    }

    override fun getTheme(): Int {
        return R.style.SgGenericListTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style that getTheme returns, so the dialog and the fragment share one
        // theme.
        return AppCompatDialog(requireContext(), R.style.SgGenericListTheme)
    }

    /**
     * Every caller, including requireContext, gets a fresh wrapper themed with
     * SdkTheme.requireTheme(), so views and resources below resolve SDK theme attributes.
     */
    override fun getContext(): Context? {
        return super.getContext()?.let { ContextThemeWrapper(it, SdkTheme.requireTheme()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        // Cloning the inflater with the themed context makes the layout inflate with the SDK
        // theme, not the host activity's theme.
        binding = SgGenericListFragmentBinding.inflate(
            inflater.cloneInContext(requireContext()),
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerItems.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.VERTICAL,
                false
            )

            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The net vertical scroll since the listener was attached, built up from each dy.
                var totalScroll = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val totalRange = recyclerView.computeVerticalScrollRange().toFloat()

                    totalScroll += dy

                    // Only the sign matters: with totalScroll 300 and range 1500, alpha is 0.2, so
                    // the banner gets maxElevation, and back at 0 it goes flat. A zero range is
                    // guarded to avoid dividing by zero.
                    val alpha = if (totalRange != 0f) abs(totalScroll) / totalRange else 0f

                    if (alpha > 0f) {
                        binding.bannerView.setElevationCompat(maxElevation)
                    } else {
                        binding.bannerView.setElevationCompat(0f)
                    }
                }
            })

            // The adapter is empty until onStart pushes models into the same controller.
            recyclerView.adapter = epoxyController.adapter
        }

        // A tap on the root area around the sheet closes the dialog.
        binding.fragmentRoot.setOnClickListener {
            dismiss()
        }

        // Posting waits until the view is attached and laid out. The cast assumes snackbarParent's
        // layout params carry a BottomSheetBehavior.
        view.post {
            // forcefully update bottomsheet to be a certain height
            (binding.snackbarParent.layoutParams as CoordinatorLayout.LayoutParams).let {
                val behavior = (it.behavior as BottomSheetBehavior<View>)

                // On a 2000 px tall screen this gives a peek height of 1600 px.
                behavior.peekHeight = (resources.displayMetrics.heightPixels * PEEK_HEIGHT_PERCENTAGE).toInt()
                behavior.isHideable = true
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // A swipe that hides the sheet closes the whole dialog, so no empty dim
                        // layer is left behind.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        genericContentContext?.let { context ->
            analytics.onGenericListBottomSheetDismiss(context)
        }
    }

    override fun onStart() {
        super.onStart()

        // The message is built with the themed context and shown on the main thread. AutoDispose
        // ends the subscription at onStop, the event matching onStart, so each start subscribes
        // once.
        dayOfEventTracking.observeErrors()
            .map {
                it.getGeneralTrackingErrorMessage(requireContext())
            }
            .observeOn(rxSchedulerFactory.main())
            .autoDispose(AndroidLifecycleScopeProvider.from(this))
            .subscribe {
                ViewUtils.makeErrorSnackbar(
                    binding.snackbarParent,
                    it,
                    DURATION_ERROR_MESSAGE_MS
                ).show()
            }

        // load models
        arguments?.getParcelableArrayList<WidgetsResponse.Widget.GenericList.Item>(EXTRA_ITEMS)?.let {
            // This runs on every start and replaces the models. When the transformer returns null,
            // the previous models stay.
            GenericListContentEpoxyTransformer.convertToEpoxyModels(it, listener, genericContentContext)?.let(epoxyController::setModels)
        }

        // When the banner argument is missing, the banner keeps whatever data it already had.
        arguments?.getParcelable<WidgetsResponse.Widget.GenericList.Banner.BannerData>(EXTRA_BANNER_DATA)?.let {
            binding.bannerView.setData(it)
        }
    }

    /**
     * Each click builds a new navigator from the injected tabs controller and redirector, so
     * clicks rely on onCreate having injected them.
     */
    private val listener = object : GenericContentActionView.Listener {
        override fun onClick(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?) {
            GenericContentClickHandler.handleClick(
                this@GenericListFragment,
                ClickHandlerNavigatorImpl(
                    customTabController,
                    authenticatedRedirector
                ),
                action
            )
        }
    }

    /**
     * Built when the fragment is constructed, so its adapter already exists when onViewCreated
     * reads it.
     */
    private val epoxyController = NoDuplicateSimpleEpoxyController()

    companion object {
        // Peek height as a fraction of the screen height
        private const val PEEK_HEIGHT_PERCENTAGE = 0.8f
        // Error snackbars stay on screen for 4000 ms.
        private const val DURATION_ERROR_MESSAGE_MS = 4000

        // Prefixing the keys with the class's canonical name keeps them apart from other extras in
        // the same bundle.
        private val EXTRA_ITEMS = GenericListFragment::class.java.canonicalName + ".EXTRA_ITEMS"
        private val EXTRA_BANNER_DATA = GenericListFragment::class.java.canonicalName + ".EXTRA_BANNER_DATA"

        fun newInstance(
            bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData,
            items: List<WidgetsResponse.Widget.GenericList.Item>
        ) = GenericListFragment().apply {
            // The items are copied into an ArrayList to match the ArrayList type that onStart
            // reads back with getParcelableArrayList.
            this.arguments = bundleOf(
                EXTRA_BANNER_DATA to bannerData,
                EXTRA_ITEMS to ArrayList(items)
            )
        }

        data class ViewModel(
            val bannerData: WidgetsResponse.Widget.GenericList.Banner.BannerData,
            val list: List<EpoxyModel<*>>
        )

        // The component that onCreate looks up must implement this so it can fill the @Inject
        // fields.
        interface Injector {
            fun inject(fragment: GenericListFragment)
        }
    }
}
