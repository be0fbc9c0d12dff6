package com.galrotro.android.dayofevent.mytickets

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.SimpleEpoxyController
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.mytickets.analytics.MyTicketsAnalytics
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming.Data.Action.Type
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.dayofevent.mytickets.databinding.SgMyTicketsFragmentBinding
import com.galrotro.android.dayofevent.mytickets.mvp.MyTicketsPresenter
import com.galrotro.android.dayofevent.mytickets.mvp.MyTicketsView
import com.galrotro.android.dayofevent.mytickets.mvp.MyTicketsViewModel
import com.galrotro.android.dayofevent.mytickets.mvp.OnNavigationClickEvent
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedCardView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsPointerCompactView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedIngestionView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedTransferIncomingNormalView
import com.galrotro.android.dayofevent.mytickets.view.VisibilityAwareCoordinatorLayout
import com.galrotro.android.dayofevent.ui.DayOfEventNavigator
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.environment.SGEnvironment
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.gson.GalroTroGsonUtils
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.android.ui.activities.launchDeepLinkIntent
import com.galrotro.android.ui.recyclerview.TopSmoothScroller
import com.galrotro.android.ui.recyclerview.attachViewShownListener
import com.galrotro.android.ui.utilities.attachLoadMoreListener
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.scrollToTopOnNewItems
import com.galrotro.android.ui.widgets.BrandToolbarHeaderView
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import com.galrotro.msv2.MultiStateViewV2
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import javax.inject.Inject
import kotlin.math.roundToInt

internal class MyTicketsBuzzfeedFragment :
  BaseGalroTroFragment<Parcelable?, MyTicketsBuzzfeedFragmentComponent>(),
  MyTicketsView {
  @Inject
  lateinit var analytics: MyTicketsAnalytics

  @Inject
  lateinit var authLogoutController: AuthLogoutController

  @Inject
  lateinit var crashReporter: CrashReporter

  @Inject
  lateinit var featureDelegate: MyTicketsFeatureDelegate

  @Inject
  lateinit var navigator: DayOfEventNavigator

  @Inject
  lateinit var presenter: MyTicketsPresenter

  @Inject
  lateinit var router: MyTicketsRouter

  @Inject
  lateinit var rxSchedulerFactory: RxSchedulerFactory2

  private val viewModelRelay: BehaviorRelay<MyTicketsViewModel> = BehaviorRelay.create()

  private lateinit var binding: SgMyTicketsFragmentBinding
  private lateinit var epoxyController: SimpleEpoxyController
  private lateinit var layoutManager: GridLayoutManager
  private lateinit var msvNotLoggedInId: String
  private lateinit var msvNoTicketsId: String

  val listener = object : MyTicketsEpoxyTransformer.Listener {
    override fun onIngestionDismiss(view: MyTicketsBuzzfeedIngestionView) {
      analytics.onIngestionDismiss(view.data)
      presenter.dismissIngestion(view.data)
    }

    override fun loadMore(id: String) = presenter.loadMore(id)
    override fun loadMoreManually(id: String) = presenter.loadMore(id, manual = true)

    override fun onAcknowledgementChanged(
      transfer: MyTicketsBuzzfeedContentTransferIncoming,
      acknowledgement: Acknowledgement.Explicit,
      newValue: Boolean,
    ) = presenter.onTransferExplicitAcknowledgementChanged(transfer, acknowledgement, newValue)

    override fun onLinkClicked(url: String) = presenter.onLaunchLink(url)

    override fun onTransferAccept(view: MyTicketsBuzzfeedTransferIncomingNormalView) {
      analytics.onClickTransferAccept(view.data)
      presenter.acceptTransfer(view.data)
    }

    override fun onTransferVerify(view: MyTicketsBuzzfeedTransferIncomingNormalView) {
      analytics.onClickTransferVerify(view.data)
      // Email verification is chosen only when one of the actions is VERIFY_EMAIL. A null action
      // list or any other action falls through to phone verification.
      val intent = if (view.data.data.actions?.any { it.type == Type.VERIFY_EMAIL } == true) {
        router.emailVerificationIntent(requireContext())
      } else {
        router.phoneVerificationIntent(requireContext())
      }

      // The router may return no intent, and in that case nothing is started.
      intent?.let {
        startActivity(it)
      }
    }
    override fun onTransferDecline(view: MyTicketsBuzzfeedTransferIncomingNormalView) {
      analytics.onClickTransferDecline(view.data)
      presenter.declineTransfer(view.data)
    }

    override fun onPromptAccept(data: MyTicketsBuzzfeedContentPrompt) = presenter.onPromptAccept(data)
    override fun onPromptDismiss(data: MyTicketsBuzzfeedContentPrompt) = presenter.onPromptDismiss(data)

    override fun onClick(view: MyTicketsBuzzfeedEventTicketsPointerCompactView, isCustomTicket: Boolean) {
      presenter.onNavigationClick(OnNavigationClickEvent(view, isCustomTicket))
      analytics.onClick(view.data)
    }

    override fun onClick(view: MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView, isCustomTicket: Boolean) {
      presenter.onNavigationClick(OnNavigationClickEvent(view, isCustomTicket))
      analytics.onClick(view.data)
    }

    override fun onClick(view: MyTicketsBuzzfeedCardView) {
      presenter.onNavigationClick(OnNavigationClickEvent(view, isCustomTicket = false))
      analytics.onCardClick(view.data)
    }
  }

  override fun trackScreenView() {
    analytics.onScreenView()
  }

  /**
   * Every caller of getContext(), including requireContext(), receives the SDK theme wrapper. A
   * new wrapper is made on each call, and the result is null while the fragment is detached.
   */
  override fun getContext(): Context? {
    return super.getContext()?.let {
      ContextThemeWrapper(
        it,
        SdkTheme.requireTheme()
      )
    }
  }

  override fun onCreateCustomView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): VisibilityAwareCoordinatorLayout {
    // The inflater is cloned with the themed context so that the theme attributes in the layout
    // resolve against the SDK theme.
    return SgMyTicketsFragmentBinding
      .inflate(inflater.cloneInContext(requireContext()), container, false)
      .also { binding = it }
      .root
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)

    if (!hidden) {
      startPostponedEnterTransition()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The postponed enter transition is started from several paths: when the layout goes gone,
    // when the fragment is unhidden, and after each model render. This keeps a hidden or
    // never-rendered screen from holding the transition back indefinitely.
    binding.layoutCoordinator.onGone = this::startPostponedEnterTransition
    if (!featureDelegate.isAppBarEnabled()) {
      // hide the app bar
      binding.layoutCoordinatorInner.removeView(binding.layoutAppBar)
      // With the app bar removed, the recycler gets 12dp of top padding in place of the bar. The
      // other three sides are kept unchanged.
      binding.recycler.setPadding(
        /* left = */ binding.recycler.paddingLeft,
        /* top = */ 12.dpToPx(requireContext()),
        /* right = */ binding.recycler.paddingRight,
        /* bottom = */ binding.recycler.paddingBottom
      )
    } else {
      // setup tab
      binding.ticketsHeaderView.setData(
        title = binding.layoutAppBar.resources.getString(R.string.sg_tickets),
        subtitle = null,
        backgroundColor = binding.ticketsHeaderView.getThemeColorCompat(R.attr.sgColorBackgroundSecondary),
        actionOneIconColor = binding.ticketsHeaderView.getThemeColorCompat(R.attr.sgColorIconPrimary),
        actionTwoIconColor = binding.ticketsHeaderView.getThemeColorCompat(R.attr.sgColorTextPrimary),
        isActionOneVisible = false,
        isActionTwoVisible = true,
        isTransparent = true,
      )
      binding.ticketsHeaderView.bindAppBarWithRecyclerView(
        appBar = binding.layoutAppBar,
        recycler = binding.recycler,
        lifecycleOwner = this,
      )
      binding.ticketsHeaderView.setListener(
        object : BrandToolbarHeaderView.Listener {
          override fun onClickNavigation() {
            // no-op
          }

          override fun onClickActionOne() {
            presenter.onClick(DayOfEventScreen.MyTickets.AddTickets)
          }

          override fun onClickActionTwo() {
            presenter.onClick(DayOfEventScreen.MyTickets.Transactions)
          }

          override fun setAccentColor(color: Int) {
            // no-op
          }
        },
      )
    }

    binding.swipeRefresh.also { swipeRefreshLayout ->
      if (featureDelegate.isAppBarEnabled()) {
        // shift the refresh indicator down by half the toolbar height
        val toolbarHeight = (swipeRefreshLayout.resources.getDimension(R.dimen.brand_toolbar_height) / 2).roundToInt()
        swipeRefreshLayout.setProgressViewOffset(
          false,
          swipeRefreshLayout.progressViewStartOffset + toolbarHeight,
          swipeRefreshLayout.progressViewEndOffset + toolbarHeight
        )
      }

      swipeRefreshLayout.setListener { reload() }
    }

    epoxyController = NoDuplicateSimpleEpoxyController()
    layoutManager = GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)

    // The span count is the screen width divided by 400dp, rounded, and never below 1. For
    // example, a 1080px phone at density 2.625 gives 1080 / 1050 ≈ 1.03, so 1 column. A 2560px
    // tablet at density 2 gives 2560 / 800 = 3.2, so 3 columns.
    val screenWidthPx = resources.displayMetrics.widthPixels.toFloat()
    val desiredWidthPx = 400f.dpToPx(requireContext())
    val newSpanCount = (screenWidthPx / desiredWidthPx).roundToInt().coerceAtLeast(1)

    layoutManager.spanCount = newSpanCount
    // The epoxy controller needs the same span count as the layout manager so that item span sizes
    // are computed against the real column count.
    epoxyController.setSpanCount(newSpanCount)

    binding.recycler.let {
      it.layoutManager = layoutManager
      val normalPadding = 16.dpToPx(requireContext())
      val extraPadding = 16.dpToPx(requireContext())
      // spacing between the grid items
      it.addItemDecoration(
        object : RecyclerView.ItemDecoration() {
          // Each item gets half the normal padding on its left and right, so adjacent columns end
          // up a full 16dp apart. Each item also gets 16dp below it; there is no top offset.
          override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(normalPadding / 2, 0, normalPadding / 2, extraPadding)
          }
        }
      )
    }

    binding.multiStateView.warmUp(R.layout.sg_msv_content_state_content_loading)
    binding.multiStateView.warmUp(
      layoutResId = R.layout.sg_msv_error_network,
      viewListener = object : MultiStateViewV2.ViewListener<View> {
        override fun onInflated(view: View) {
          view.findViewById<View>(R.id.tap_to_retry).setOnClickListener { reload() }
        }
      },
    )
    // The logged-out and no-tickets states are registered under ids returned by the feature
    // delegate. Those ids must be stored before the first render, which uses them in transitionTo.
    msvNotLoggedInId = featureDelegate.warmupLoggedOutState(binding.multiStateView) {
      presenter.onClick(DayOfEventScreen.MyTickets.Auth)
    }
    msvNoTicketsId = featureDelegate.warmupNoTicketsState(
      msvPagerView = binding.multiStateView,
      onDiscoverNowClick = {
        presenter.onClick(screen = DayOfEventScreen.RootDiscovery)
      },
      onAddTicketsClick = {
        presenter.onClick(screen = DayOfEventScreen.MyTickets.AddTickets)
      },
    )
  }

  fun onNewIntent(intent: Intent) = reload()

  private fun reload() = presenter.reload()

  override fun generateFragmentComponent(activityComponent: Any?): MyTicketsBuzzfeedFragmentComponent {
    return (activityComponent as MyTicketsBuzzfeedFragmentComponentProvider)
      .newMyTicketsBuzzfeedFragmentComponent()
  }

  override fun injectSelf(fragmentComponent: MyTicketsBuzzfeedFragmentComponent) {
    fragmentComponent.inject(this)
  }

  /**
   * The presenter is bound and the pipeline is subscribed before super.onStart(). viewModelRelay
   * is a BehaviorRelay, so the last model is replayed to the new subscription right away.
   */
  override fun onStart() {
    presenter.bind(this)
    subscribe()
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
    presenter.unbind()
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.destroy()
  }

  override fun setModel(viewModel: MyTicketsViewModel) = viewModelRelay.accept(viewModel)

  override fun showError() = showError(R.string.sg_error_network_issue)

  override fun showError(@StringRes message: Int) {
    Snackbar.make(binding.layoutCoordinator, message, Snackbar.LENGTH_LONG).show()
  }

  override fun launchLink(url: String) = launchDeeplink(url)

  override fun openWebView(url: String) = launchDeeplink(url)

  override fun launchDeeplink(url: String) {
    activity?.let {
      it.launchDeepLinkIntent(url)
    }
  }

  override fun openPaidTransferAccept(content: MyTicketsBuzzfeedContentTransferIncoming) {
    navigator.navigate(DayOfEventScreen.MyTickets.PaidTransferAccept(content))
  }

  override fun transferDeclineError(content: MyTicketsBuzzfeedContentTransferIncoming) {
    Snackbar.make(binding.layoutCoordinator, R.string.sg_transfer_decline_failure, Snackbar.LENGTH_LONG).show()
  }

  override fun transferDeclineSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) {
    Snackbar.make(binding.layoutCoordinator, R.string.sg_transfer_declined, Snackbar.LENGTH_LONG).show()
  }

  override fun transferAcceptError(content: MyTicketsBuzzfeedContentTransferIncoming) {
    Snackbar.make(binding.layoutCoordinator, R.string.sg_transfer_accept_failure, Snackbar.LENGTH_LONG).show()
  }

  override fun transferAcceptSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) {
    Snackbar.make(binding.layoutCoordinator, R.string.sg_transfer_accepted, Snackbar.LENGTH_LONG).show()
  }

  override fun setHistoryIconVisibility(show: Boolean) {
    binding.ticketsHeaderView.setActionTwoVisibility(isVisible = show)
  }

  override fun createInitialState(): Parcelable? = null

  /**
   * Builds the epoxy models off the main thread and applies them on main. share() lets the
   * view-shown listener and the UI subscriber use one conversion per view model instead of
   * converting twice.
   */
  private fun subscribe() {
    val modelPairs = viewModelRelay
      .observeOn(rxSchedulerFactory.computation())
      .map { viewModel ->
        viewModel to MyTicketsEpoxyTransformer(requireContext(), listener).convert(
          model = viewModel.output,
          pendingAccepts = viewModel.transferAcceptModel.pendingAccepts,
          pendingDeclines = viewModel.transferAcceptModel.pendingDeclines,
          acknowledgedAcknowledgements = viewModel.transferAcceptModel.acknowledgedAcknowledgements,
          pendingAcknowledgementErrors = viewModel.transferAcceptModel.showAcknowledgementErrors,
          removedIds = viewModel.removedPromptIds + viewModel.removedIngestionIds,
          enableAccept = viewModel.transferAcceptModel.enableAccept,
        )
      }
      .share()

    // subscribe() runs on every onStart. The null-adapter check attaches the adapter and listeners
    // only once per recycler. The rendering subscription below is re-created each time and
    // disposed by AutoDispose at the matching lifecycle event.
    binding.recycler.apply {
      if (adapter == null) {
        adapter = epoxyController.adapter
        // Pagination fires loadMoreVertically once the list nears its end, using a threshold of 3.
        attachLoadMoreListener(3) {
          presenter.loadMoreVertically()
        }
        attachViewShownListener(
          modelsObservable = modelPairs.map { it.second },
          lifecycleOwner = this@MyTicketsBuzzfeedFragment,
        ) {
          analytics.onShown(it)
        }
        scrollToTopOnNewItems(
          lifecycleOwner = this@MyTicketsBuzzfeedFragment,
          changeThreshold = 3,
        )
      }
    }

    modelPairs
      .observeOn(rxSchedulerFactory.main())
      .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
      .subscribe({ (result, models) ->
        val output = result.output
        val user = result.user
        val state = output.state

        // The refresh spinner follows the Loading state alone, so any other state, errors
        // included, stops it.
        binding.swipeRefresh.isRefreshing = state is MyTicketsBuzzfeedState.Loading

        epoxyController.setModels(models)

        startPostponedEnterTransition()

        val response = output.topLevelResponses.firstOrNull()

        // "Request empty" means no response was ever identified: the state is None or the first
        // top-level response has a null or empty id. The branches below treat a missing id
        // differently from an id whose content list is empty.
        val responseRequestEmpty = state is MyTicketsBuzzfeedState.None || response?.data?.id.isNullOrEmpty()
        // True when the first response, its data or its content is null, as well as when the
        // content list is empty.
        val responseContentIsEmpty = response?.data?.data?.content?.isNotEmpty() != true

        if (SGEnvironment.isDevBuild()) {
          if (state is MyTicketsBuzzfeedState.Error) {
            state.throwable.printStackTrace()
          }
        }

        val isError = state is MyTicketsBuzzfeedState.Error

        val responseIsUnauthorized = (state as? MyTicketsBuzzfeedState.Error)?.throwable?.let {
          GalroTroGsonUtils.isUnauthorized(it, ApiErrorsResponseApiError::class.java)
        } == true

        // Auth failure with a user still attached: logging out here also switches to the
        // logged-out state. The call passes userTriggered = false, so this logout is recorded as
        // not started by the user.
        if (responseIsUnauthorized && user != AuthUser.LOGGED_OUT) {
          // user was logged in, but auth failed. log them out like a good citizen.
          authLogoutController.logOut(userTriggered = false)

          binding.multiStateView.transitionTo(msvNotLoggedInId)
        } else if (user == AuthUser.LOGGED_OUT) {
          binding.multiStateView.transitionTo(msvNotLoggedInId)
        } else if (!responseRequestEmpty) {
          if (isError) {
            binding.multiStateView.transitionTo(R.layout.sg_msv_error_network)
          } else if (responseContentIsEmpty) {
            binding.multiStateView.transitionTo(R.layout.sg_msv_content_state_content_loading)
          } else {
            binding.multiStateView.resetToContent()
          }
        } else {
          if (responseContentIsEmpty) {
            if (isError) {
              binding.multiStateView.transitionTo(R.layout.sg_msv_error_network)
            } else {
              binding.multiStateView.transitionTo(msvNoTicketsId)
            }
          } else {
            // Content is already on screen, so an error leaves the list in place. The error is
            // logged and shown as a message instead of replacing the content with the network
            // error layout.
            binding.multiStateView.resetToContent()

            if (isError) {
              logger.e(TAG, "MyTicketsBuzzfeedState.Error", (state as MyTicketsBuzzfeedState.Error).throwable)
              showError(R.string.sg_error_network_issue)
            }
          }
        }
      })
      { throwable ->
        crashReporter.failsafe(throwable)
      }
  }

  fun scrollToTop() {
    layoutManager.startSmoothScroll(TopSmoothScroller(context = requireContext()))
  }

  companion object {
    val TAG: String = MyTicketsBuzzfeedFragment::class.java.simpleName

    fun newInstance(): MyTicketsBuzzfeedFragment = MyTicketsBuzzfeedFragment()
  }
}
