/*
 * Drives the card add/edit form. It fetches the billing-info form for a country or a saved card's
 * token, reads the view's card entry, and sends either an add or an update request, routing the
 * outcome back to the view. Each request runs on the API scheduler and returns on the main one.
 * Each result reads the current view when it arrives, so results that come after unbind are
 * dropped. The mode from setAddEditMode decides which request is sent, and the token stored by the
 * saved-card load decides which form is fetched.
 */
package com.galrotro.android.payment.mvp

import arrow.core.Either
import arrow.core.Option
import com.galrotro.android.contract.AddEditMode
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.gson.ApiErrorDelegate
import com.galrotro.android.gson.GalroTroGsonUtils
import com.galrotro.android.location.countrydeterminer.CountryDeterminer
import com.galrotro.android.payment.BillingDetails
import com.galrotro.android.payment.RxPaymentMethodsStore
import com.galrotro.android.payment.model.Card
import com.galrotro.android.payment.view.BillingAddressView
import com.galrotro.android.payment.view.PaymentMethodsAddEditUIView
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.view.paymentcard.util.PaymentEntryException
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.domain.common.model.error.ApiError
import com.galrotro.domain.common.model.error.ApiErrorsResponseApiError
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException
import java.io.IOException

/**
 * The card form's logic: loads the billing address form (for a country, or a saved card's), checks
 * what was typed, and adds the card (its number and code go to the vault, which keeps only brand,
 * last four digits and expiry) or saves a saved card's billing details.
 */
class PaymentMethodsAddEditPresenter(
    private val countryDeterminer: CountryDeterminer,
    private val api: CoreGalroTroApi,
    private val rxSchedulerFactory: RxSchedulerFactory2,
    private val paymentMethodsStore: RxPaymentMethodsStore,
    private val authController: AuthController,
    private val logger: Logger,
) {
    /**
     * Null while unbound; every callback re-reads it, so late results are ignored rather than sent
     * to a detached view.
     */
    private var view: PaymentMethodsAddEditUIView? = null
    private val disposables = CompositeDisposable()
    /**
     * Add until set; saveOrUpdatePayment sends an update only when this is Edit.
     */
    private var mode: AddEditMode = AddEditMode.Add
    /**
     * The saved card's token, sent with every later billing-info request, including country
     * changes, until another saved-card load replaces it; a null payment method clears it.
     */
    private var token: String? = null

    fun bind(view: PaymentMethodsAddEditUIView) {
        this.view = view
    }

    fun unbind() {
        view = null
    }

    fun setAddEditMode(mode: AddEditMode) {
        this.mode = mode
    }

    /** The form for a new card, in the country the device is in. */
    fun initBillingInfo(prefill: BillingDetails?) = loadBillingInfo(countryDeterminer.countryIsoCode(), prefill)

    /** The form filled in with a saved card's billing details. */
    fun loadBillingInfo(paymentMethod: PaymentMethod?, prefill: BillingDetails?) {
        // Stored before loading so that this request and any later country change ask for this
        // card's form.
        token = paymentMethod?.token
        load(null, paymentMethod, prefill)
    }

    /** The form for another country; what was typed stays. */
    fun loadBillingInfo(isoCode: String, prefill: BillingDetails?) = load(isoCode, null, prefill)

    /**
     * country is null when loading a saved card's form; paymentMethod is used only to pass back
     * through onBillingInfoError.
     */
    private fun load(country: String?, paymentMethod: PaymentMethod?, prefill: BillingDetails?) {
        view?.onLoadingBillingInfo()
        disposables.add(
            api.billingInfo(country, token)
                .subscribeOn(rxSchedulerFactory.api())
                .observeOn(rxSchedulerFactory.main())
                .subscribe(
                    { view?.createUiWithBillingInfo(it, Option.fromNullable(prefill)) },
                    { error -> if (!unauthorized(error)) view?.onBillingInfoError(paymentMethod) },
                )
        )
    }

    /** Checks the form, then adds the card or, in [AddEditMode.Edit], saves [initialPayment]'s billing details. */
    fun saveOrUpdatePayment(setAsDefault: Boolean, initialPayment: PaymentMethod?, lastCardNumber: String?) {
        // Does nothing while unbound.
        val view = view ?: return
        view.clearErrors()
        // Waits for the view's card entry: a Left carries the first entry error and ends here, a
        // Right is the checked card.
        val card = when (val entry = view.card().toBlocking().value()) {
            is Either.Left -> return showEntryError(view, entry.value)
            is Either.Right -> entry.value
        }
        // Edit updates billing details by the card's token; any other mode adds a new card,
        // passing setAsDefault on.
        if (mode == AddEditMode.Edit) update(card, initialPayment) else add(card, setAsDefault)
    }

    /**
     * Entry exceptions mark the named field as missing (empty) or invalid; any other throwable is
     * only logged, and no field shows an error.
     */
    private fun showEntryError(view: PaymentMethodsAddEditUIView, error: Throwable) = when (error) {
        is PaymentEntryException -> if (error.missing) view.onCreditCardEntryMissing(error.field) else view.onCreditCardEntryInvalid(error.field)
        is BillingAddressView.BillingEntryException -> if (error.missing) view.onBillingEntryMissing(error.type) else view.onBillingEntryInvalid(error.type)
        else -> logger.e(TAG, "Card entry", error)
    }

    private fun add(card: Card, setAsDefault: Boolean) {
        // call restores the content state on success and on every error path.
        view?.setStateAdding()
        call(
            api.addPaymentMethod(
                card.number.orEmpty(), card.expirationMonth, card.expirationYear, card.verificationCode.orEmpty(),
                card.firstName, card.lastName, card.address1, card.address2, card.city, card.state, card.postalCode, card.country, setAsDefault,
            ),
            onDone = { view, added ->
                view.trackPaymentMethodAdded(added.eligibleForRecoupment, added.token)
                view.onPaymentMethodAdded(card, added)
            },
            onErrors = { view, code, errors ->
                view.trackAddPaymentMethodError(code.toLong(), errors.firstOrNull()?.message)
                view.onAddPaymentMethodError(errors)
            },
            onNetworkError = { it.onAddPaymentMethodNetworkError() },
            onUnknownError = { it.onAddPaymentMethodNonSpreedlyUnknownError() },
        )
    }

    private fun update(card: Card, initialPayment: PaymentMethod?) {
        view?.setStateUpdating()
        // Eligibility for the error analytics comes from the card as first loaded, false when none
        // was given.
        val eligible = initialPayment?.eligibleForRecoupment ?: false
        call(
            api.updatePaymentMethod(
                card.token.orEmpty(), card.firstName, card.lastName, card.address1, card.address2, card.city, card.state, card.postalCode, card.country,
            ),
            onDone = { view, updated ->
                view.trackPaymentMethodUpdated(updated.eligibleForRecoupment, updated.token)
                view.onPaymentMethodUpdated(card, updated)
            },
            onErrors = { view, code, errors ->
                view.trackUpdatePaymentMethodError(eligible, card.token, code.toLong(), errors.firstOrNull()?.message)
                view.onUpdatePaymentMethodError(errors)
            },
            onNetworkError = { it.onUpdatePaymentMethodNetworkError() },
            onUnknownError = { it.onUpdatePaymentMethodNonSpreedlyUnknownError() },
        )
    }

    /**
     * Shared by add and update: subscribes the request and turns its outcome into one of the
     * callbacks, each run only if a view is still bound and after the view returns to its content
     * state.
     */
    private fun call(
        request: Single<PaymentMethod.Response>,
        onDone: (PaymentMethodsAddEditUIView, PaymentMethod) -> Unit,
        onErrors: (PaymentMethodsAddEditUIView, Int, List<ApiError>) -> Unit,
        onNetworkError: (PaymentMethodsAddEditUIView) -> Unit,
        onUnknownError: (PaymentMethodsAddEditUIView) -> Unit,
    ) {
        disposables.add(
            request.subscribeOn(rxSchedulerFactory.api())
                .observeOn(rxSchedulerFactory.main())
                .subscribe(
                    { response -> view?.let { it.setStateContent(); onDone(it, response.paymentMethod) } },
                    { error ->
                        val view = view ?: return@subscribe
                        // Restored before the error is classified, so every error path ends the
                        // updating or adding state.
                        view.setStateContent()
                        // Each override below receives one kind of failure as GalroTroGsonUtils
                        // classifies it, and calls exactly one view callback.
                        GalroTroGsonUtils.delegateException(error, ApiErrorsResponseApiError::class.java, object : ApiErrorDelegate<ApiErrorsResponseApiError, ApiError> {
                            // The HTTP status code goes to the error analytics along with the
                            // parsed errors.
                            override fun onApiErrors(errorBody: ApiErrorsResponseApiError, errors: List<ApiError>) =
                                onErrors(view, (error as HttpException).code(), errors)

                            override fun onUnauthorized(httpError: HttpException, errors: List<ApiError>) = view.onUnauthorized()

                            override fun onHttpError(httpError: HttpException, errorBody: String, errorMessage: String) = onUnknownError(view)

                            // An IOException, such as a dropped connection, goes to the
                            // network-error callback; any other failure goes to the unknown one.
                            override fun onUnknownError(e: Throwable) = if (e is IOException) onNetworkError(view) else onUnknownError(view)
                        })
                    },
                )
        )
    }

    /**
     * Also tells the view when the error is unauthorized, so the caller handles only the remaining
     * errors.
     */
    private fun unauthorized(error: Throwable): Boolean =
        GalroTroGsonUtils.isUnauthorized(error, ApiErrorsResponseApiError::class.java).also { if (it) view?.onUnauthorized() }

    private companion object {
        const val TAG = "PaymentMethodsAddEditPresenter"
    }
}
