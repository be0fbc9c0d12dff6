/*
 * Shows a Compose screen for verifying and editing payout details, whose state comes from an
 * Oolong runtime helper as VerifyProps. onCreate registers the fragment as an observer and
 * supplies conversions between props and a parcelable saved state, so the model is either restored
 * or seeded from the navigation arguments. Each new props value is stored in Compose state, which
 * redraws the screen; a Done state closes the screen and an Error state shows a message. Props are
 * consumed and the back callback is active only between onResume and onPause. A chosen birthday
 * goes back to the model through the props callback.
 */
package com.galrotro.android.payoutverify.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.galrotro.android.compose.view.core.setContent
import com.galrotro.android.dagger.view.FeatureDependencyGraphProvider
import com.galrotro.android.dagger.view.fragment.featureDependencies
import com.galrotro.android.payoutverify.presentation.Model
import com.galrotro.android.payoutverify.presentation.PayoutVerifyMessage
import com.galrotro.android.payoutverify.presentation.VerifiableData
import com.galrotro.android.payoutverify.presentation.VerifyProps
import com.galrotro.android.payoutverify.presentation.asSelection
import com.galrotro.android.payoutverify.presentation.toVerificationData
import com.galrotro.android.ui.fragments.FragmentUtils
import com.galrotro.oolong.android.OolongRuntimeHelper
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class PayoutVerifyFragment @Inject constructor(
    graph: FeatureDependencyGraphProvider<Dependencies>,
) : Fragment() {

    class Dependencies @Inject constructor(
        val runtimeHelper: OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable>,
    )

    /**
     * Only Dependencies is read from the graph, and only through this delegate.
     */
    private val dependencies: Dependencies by featureDependencies(graph = graph)

    /**
     * Lazy, so the graph is first read when onCreate configures the observer.
     */
    private val runtimeHelper by lazy {
        dependencies.runtimeHelper
    }

    /**
     * A single instance is kept so that it can be added on each resume and removed on pause or
     * before leaving.
     */
    private val onBackPressedCallback by lazy {
        object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                doOnBackPress()
            }
        }
    }

    private val navArgs by navArgs<PayoutVerifyFragmentArgs>()

    /**
     * Compose state, so the assignment in consumeProps triggers recomposition; while it is null
     * the screen draws nothing.
     */
    private var verifyProps: VerifyProps? by mutableStateOf(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        setContent {
            // Copied to a local so the null check smart-casts, which a delegated property does not
            // allow.
            val currentProps = verifyProps
            if (currentProps != null) {
                VerifyYourDetailsScreen(
                    props = currentProps,
                    onBackPress = ::doOnBackPress,
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // asProps builds a Model from saved state when there is one; otherwise it starts with no
        // success state, no form and no selection, using data from navArgs.payoutDetails. Both
        // paths wire onNewBirthdaySelected to the picker below.
        runtimeHelper.configureViewAsObserver(
            registry = savedStateRegistry,
            asParcelable = { props ->
                VerifySavedState(
                    verifiableData = props.verifiableData,
                    tempData = props.temporaryData,
                    selection = props.temporaryData.asSelection(),
                    successState = props.successState,
                )
            },
            asProps = { parcelable ->
                ((parcelable as VerifySavedState?)?.let { savedState ->
                    Model(
                        successState = savedState.successState,
                        verifiableData = savedState.verifiableData,
                        temporaryData = savedState.tempData,
                        selection = savedState.selection,
                        onNewBirthdaySelected = ::startBirthdayPickingDialog
                    )
                }) ?: Model(
                    successState = VerifyProps.SuccessState.None,
                    verifiableData = navArgs.payoutDetails.toVerificationData(),
                    temporaryData = VerifiableData.Form.None,
                    selection = VerifyProps.Selection.None,
                    onNewBirthdaySelected = ::startBirthdayPickingDialog,
                )
            },
            consumeProps = { newProps ->
                when (val state = newProps.successState) {
                    is VerifyProps.SuccessState.Done -> {
                        // Removed first so the activity's back press goes to the next handler
                        // instead of looping into doOnBackPress.
                        onBackPressedCallback.remove()
                        requireActivity().onBackPressed()
                    }

                    is VerifyProps.SuccessState.Error -> {
                        // Falls back to the generic unknown-error text when the message is null.
                        FragmentUtils.showError(
                            this,
                            state.msg ?: getString(R.string.sg_error_unknown),
                        )
                    }

                    else -> {
                        // intentionally empty
                    }
                }
                verifyProps = newProps
            }
        )
    }

    fun startBirthdayPickingDialog(
        lastSelectedDate: Date,
    ) {
        // The picker works in UTC milliseconds, so the local raw offset is added going in and
        // subtracted on the way out; this ignores daylight saving, so dates near a DST change can shift
        // by an hour.
        val timeZoneOffset = Calendar.getInstance().timeZone.rawOffset
        // Example at UTC+2: rawOffset is 7,200,000 ms, so a stored local midnight, which is 22:00
        // UTC the day before, becomes 00:00 UTC of the same day. The picker then highlights the
        // right day, and the same offset is subtracted from its result.
        val startDate = lastSelectedDate.time

        // DateValidatorPointBackward.now() allows only today or earlier dates.
        MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.sg_hint_date_of_birth)
            .setCalendarConstraints(CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build())
            .also { builder ->
                builder.setSelection(startDate + timeZoneOffset) // shifted by the local raw time zone offset
            }.build()
            .also { picker ->
                picker.addOnPositiveButtonClickListener { newMillis ->
                    // pass what the user has just selected as "new" birthday
                    verifyProps?.onNewBirthdaySelected?.invoke(Date(newMillis - timeZoneOffset))
                }
            }.show(childFragmentManager, "dob")
    }

    /**
     * While a form is being edited, a back press cancels the edit instead of leaving. Before any
     * props arrive, the null temporaryData also takes the first branch, and the null-safe call
     * then does nothing.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun doOnBackPress() {
        if (verifyProps?.temporaryData !is VerifiableData.Form.None) {
            verifyProps?.onCancelFromEdit?.invoke()
        } else {
            onBackPressedCallback.remove()
            requireActivity().onBackPressed()
        }
    }

    override fun onResume() {
        // Paired with ignoreProps in onPause, so props are consumed only while the fragment is
        // resumed. The callback is also tied to viewLifecycleOwner.
        runtimeHelper.observeProps()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        super.onResume()
    }

    override fun onPause() {
        runtimeHelper.ignoreProps()
        onBackPressedCallback.remove()
        super.onPause()
    }

    override fun onDestroy() {
        // Ends the observation that configureViewAsObserver started in onCreate.
        runtimeHelper.releaseObserver()
        super.onDestroy()
    }
}

/**
 * Screen title for a form type; None and any other form use the generic verify title.
 */
@get:StringRes
public val VerifiableData.Form.titleRes: Int
  get() = when (this) {
    is VerifiableData.Form.Address -> R.string.edit_address
    is VerifiableData.Form.Bank -> R.string.edit_payout_details
    is VerifiableData.Form.Personal -> R.string.edit_personal_details
    else -> R.string.verify_your_details
  }
