/*
 * Loads the payment methods of the signed-in user and turns them into view states. A Request
 * fetches the list, or yields null when nobody is signed in, and the latest list and latest error
 * each sit in a behavior relay. start() combines both relays with auth updates into one state for
 * the view. add, update and remove rewrite a copied list, push it, then reload from the store.
 * delete and setDefault first mark the method's token as loading, call the store, and on success
 * go through remove or update.
 */
package com.galrotro.android.dayofevent.transfer.accept

import com.jakewharton.rxrelay.BehaviorRelay
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.Logger
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.rx.Request
import com.galrotro.android.rx.RequestImpl
import com.galrotro.android.rx.modular2.base.GalroTroErrorSubscriber2
import com.galrotro.android.rx.modular2.base.GalroTroSubscriber2
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.rx.util.toNullableV1
import com.galrotro.android.rx.util.toV1
import com.galrotro.android.rx.util.toV2
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import rx.Observable
import rx.Single
import java.util.Collections

class TransferAcceptPaymentMethodsPresenterImpl(
    private val rxSchedulerFactory: RxSchedulerFactory,
    private val rxSchedulerFactory2: RxSchedulerFactory2,
    private val authController: AuthController,
    private val paymentMethodsStore: RxPaymentMethodsStore,
    private val logger: Logger,
) : TransferAcceptPaymentMethodsPresenter(rxSchedulerFactory, rxSchedulerFactory2) {

    /**
     * Null means no list has loaded yet, or that nobody is signed in; the state mapping treats
     * both as Loading unless an error is set.
     */
    private val paymentMethodsRelay = BehaviorRelay.create<List<PaymentMethod>?>(null as List<PaymentMethod>?)
    private val errorRelay = BehaviorRelay.create<PaymentMethodsError?>(null as PaymentMethodsError?)

    /**
     * Tokens with a delete or set-default call in flight. Changing this set emits nothing by
     * itself, so callers re-push the relay value to rebuild the state.
     */
    private val loadingTokens = Collections.synchronizedSet(mutableSetOf<String>())

    private val request: Request<List<PaymentMethod>?>

    /**
     * Pushes each API error in turn, and the relay keeps only the last. With three errors, the
     * state ends up showing the third.
     */
    private val apiErrorAction = { _: ApiErrorsResponseApiError, apiErrors: List<ApiError> ->
        for (apiError in apiErrors) {
            errorRelay.call(PaymentMethodsError(null, apiError))
        }
    }

    init {
        // A null auth user short-circuits to a null list without calling the store.
        val paymentMethods = authController.authUser().toNullableV1()
            .flatMap { authUser ->
                when (authUser) {
                    null -> Single.just(null)
                    else -> paymentMethodsStore.list().toV1()
                }
            }

        this.request = RequestImpl(
            paymentMethods,
            rxSchedulerFactory.api(),
            rxSchedulerFactory.main()
        )

        // This subscription is not bound to the lifecycle, so a list that loads before start()
        // still reaches the relay and appears once start() runs.
        request.result().subscribe(paymentMethodsRelay)

        request.errors()
            .toV2()
            .subscribe(
                GalroTroErrorSubscriber2.builder<Throwable>(javaClass.simpleName, logger)
                    .onApiErrorsWithErrors(true, apiErrorAction)
                    .onError(true) {
                        // Failures that are not API errors become a message-resource error with no
                        // API error attached.
                        onGeneralError(R.string.sg_payment_methods_error_loading)
                    }
                    .build()
            )
    }

    override fun start() {
        super.start()
        // combineLatest waits until all three sources have emitted. The relays emit at once, so
        // the first state waits only for auth updates.
        Observable.combineLatest(
            paymentMethodsRelay,
            errorRelay.distinctUntilChanged(),
            authController.authUserUpdates().toNullableV1()
        ) { paymentMethods, error, account ->
            Triple(paymentMethods, error, account)
        }
            .compose(bindToLifecycle())
            .onBackpressureLatest()
            .observeOn(rxSchedulerFactory.main())
            .map { (paymentMethods, error, account) ->
                return@map when {
                    // A signed-out user gets LoggedOut even if an old list or error is still held.
                    account == null -> {
                        TransferAcceptPaymentMethodsUiView.State.LoggedOut()
                    }
                    // With no list, an error replaces the loading state.
                    paymentMethods == null -> {
                        if (error == null) {
                            TransferAcceptPaymentMethodsUiView.State.Loading()
                        } else {
                            TransferAcceptPaymentMethodsUiView.State.Error(error)
                        }
                    }
                    // An empty list is told apart from an unloaded (null) one.
                    paymentMethods.isEmpty() -> {
                        if (error == null) {
                            TransferAcceptPaymentMethodsUiView.State.Empty()
                        } else {
                            TransferAcceptPaymentMethodsUiView.State.Error(error)
                        }
                    }
                    else -> {
                        if (error == null) {
                            // The set is copied, so a state already sent does not change when
                            // tokens are added or removed later.
                            TransferAcceptPaymentMethodsUiView.State.Content(paymentMethods, loadingTokens.toMutableSet())
                        } else {
                            // The list stays visible alongside the error instead of being replaced
                            // by it.
                            TransferAcceptPaymentMethodsUiView.State.ContentAndError(paymentMethods, loadingTokens.toMutableSet(), error)
                        }
                    }
                }
            }
            .distinctUntilChanged()
            .subscribe { state ->
                view?.setState(state)
            }

        // Every auth change reloads without clearing the current error.
        authController.authUserUpdates().toNullableV1()
            .compose(bindToLifecycle())
            .subscribe {
                reloadKeepError()
            }
    }

    override fun reload() {
        // Clearing the error first makes an equal error seen again pass distinctUntilChanged,
        // because a null sits between the two.
        errorRelay.call(null)
        request.execute()
    }

    override fun add(paymentMethod: PaymentMethod) {
        // Edits made before the first load, or while signed out, are dropped.
        val existing = paymentMethodsRelay.value ?: return

        loadingTokens.remove(paymentMethod.token)

        // Items are copied so that clearing isDefault never changes objects held by the list
        // emitted before.
        val newList = existing
            .map { it.copy() }
            .toMutableList()
            .apply {
                // Example: with [A (default), B], adding a default C gives [A, B, C] with only C
                // as the default.
                if (paymentMethod.isDefault) {
                    forEach { paymentMethod -> paymentMethod.isDefault = false }
                }
                add(paymentMethod)
            }

        paymentMethodsRelay.call(newList)
        reload()
    }

    override fun update(paymentMethod: PaymentMethod) {
        val existing = paymentMethodsRelay.value ?: return

        loadingTokens.remove(paymentMethod.token)

        val newList = existing
            .map { it.copy() }
            .toMutableList()
            .apply {
                // If the token is missing, the list is only checked for a default.
                val index = indexOfFirst { it.token == paymentMethod.token }
                if (index >= 0) {
                    if (paymentMethod.isDefault) {
                        forEach { paymentMethod -> paymentMethod.isDefault = false }
                    }
                    set(index, paymentMethod)
                }
                // Keeps at least one default by promoting the first item. An empty list stays
                // empty.
                if (none { it.isDefault == true }) {
                    firstOrNull()?.isDefault = true
                }
            }

        paymentMethodsRelay.call(newList)
        reload()
    }

    override fun remove(token: String?) {
        val existing = paymentMethodsRelay.value ?: return

        loadingTokens.remove(token)

        // The removed item is dropped before copying, and a default is chosen again if it was the
        // default.
        val newList = existing
            .filterNot { it.token == token }
            .map { it.copy() }
            .toMutableList()
            .apply {
                if (none { it.isDefault == true }) {
                    firstOrNull()?.isDefault = true
                }
            }

        paymentMethodsRelay.call(newList)
        reload()
    }

    override fun delete(paymentMethod: PaymentMethod) {
        loadingTokens.add(paymentMethod.token)
        // Re-emits the same list so the state is rebuilt with the new loading token.
        paymentMethodsRelay.call(paymentMethodsRelay.value)

        // On success, remove() clears the token, updates the list and reloads.
        paymentMethodsStore.delete(paymentMethod)
            .subscribe(
                { remove(paymentMethod.token) },
                { error ->
                    logger.e(TransferAcceptPaymentMethodsPresenter::class.java.simpleName, "Error deleting payment method")
                    // Clearing the token alone emits nothing; the error pushed next rebuilds the
                    // state without it.
                    loadingTokens.remove(paymentMethod.token)
                    onGeneralError(R.string.sg_payment_methods_error_delete)
                }
            )
    }

    override fun setDefault(paymentMethod: PaymentMethod) {
        loadingTokens.add(paymentMethod.token)
        paymentMethodsRelay.call(paymentMethodsRelay.value)

        paymentMethodsStore.setDefaultPaymentMethod(paymentMethod).toObservable()
            .subscribe(
                GalroTroSubscriber2.builder<Any>(javaClass.simpleName, logger)
                    .onApiErrors(false) {
                        // On API and general failures the loading token is cleared. Detailed API
                        // errors are also pushed to the error relay, and other failures set the
                        // set-default message.
                        loadingTokens.remove(paymentMethod.token)
                    }
                    .onApiErrorsWithErrors(true, apiErrorAction)
                    .onError(false) {
                        loadingTokens.remove(paymentMethod.token)
                    }
                    .onError(true) {
                        onGeneralError(R.string.sg_payment_methods_error_set_default)
                    }
                    .onCompleted {
                        // Marks the method as default locally, which clears the flag on all
                        // others, then reloads.
                        update(paymentMethod.copy(isDefault = true))
                    }
                    .build()
            )
    }

    private fun reloadKeepError() {
        // Unlike reload(), leaves errorRelay as it is, so an error already shown stays through
        // auth changes.
        request.execute()
    }

    private fun onGeneralError(errorMessage: Int) {
        // A message-resource error carries no API error.
        errorRelay.call(PaymentMethodsError(errorMessage, null))
    }
}
