package com.galrotro.android.phoneverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.android.sdk.user.UserClient
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.constraint.ProtectedString
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Verifies the user's mobile phone number for a screen that needs it, which it tells through its
 * [Bridge]: the number (the user's own, or a new one set on the account) gets a code, and the code
 * typed verifies it, through the SDK's [UserClient].
 */
class PhoneVerificationFragment : Fragment() {

    /** The screen that opened verification: told when the phone is verified, or verification is closed. */
    interface Bridge {
        fun onPhoneVerified(authUser: AuthUser)

        fun onClosePhoneVerification()
    }

    /**
     * Read from the SDK's component on each use.
     */
    private val userClient: UserClient get() = SdkComponentManager.sdkComponent.galroTro().userClient
    /**
     * Throws if there is no parent fragment or it isn't a [Bridge].
     */
    private val bridge get() = parentFragment as Bridge
    /**
     * Cleared, not disposed, in [onDestroyView], so it can take requests again when the view is
     * made anew.
     */
    private val requests = CompositeDisposable()
    /**
     * The account's number as last read or set; sending a code compares the typed number with it
     * to decide on an update.
     */
    private var phoneOnAccount: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sg_phone_verification_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val phone = view.findViewById<EditText>(R.id.edit_phone)
        val code = view.findViewById<EditText>(R.id.edit_code)
        // Only an empty field is filled, so a number already typed is kept.
        run({ userClient.getUser().authUser.mobilePhone.orEmpty() }) {
            phoneOnAccount = it
            if (phone.text.isEmpty()) phone.setText(it)
        }
        view.findViewById<View>(R.id.button_send_code).setOnClickListener {
            val number = phone.text.toString().trim()
            // A changed number is set on the account first, then the code is sent to it. If the
            // update fails, no code is sent and [phoneOnAccount] keeps its value.
            run({
                if (number != phoneOnAccount) userClient.updatePhoneNumber(number)
                userClient.resendVerificationCode(number)
                number
            }) {
                // The code field and verify button show only once a code has been sent.
                phoneOnAccount = it
                code.isVisible = true
                view.findViewById<View>(R.id.button_verify).isVisible = true
            }
        }
        view.findViewById<View>(R.id.button_verify).setOnClickListener {
            val number = phone.text.toString().trim()
            // The number sent is the one typed now, which may differ from the one the code went
            // to.
            run({ userClient.verifyUserPhone(number, ProtectedString(code.text.toString().trim())) }) {
                // The bridge is told of the verification first, then to close.
                bridge.onPhoneVerified(it.authUser)
                bridge.onClosePhoneVerification()
            }
        }
        view.findViewById<View>(R.id.button_close).setOnClickListener { bridge.onClosePhoneVerification() }
    }

    override fun onDestroyView() {
        // Drops pending results so none reaches a destroyed view.
        requests.clear()
        super.onDestroyView()
    }

    /** Runs the blocking [call] off the main thread, then [onResult] on it; a failure shows its message. */
    private fun <T : Any> run(call: () -> T, onResult: (T) -> Unit) {
        // Read when [run] is called, so the view must exist then, or requireView throws.
        val error = requireView().findViewById<TextView>(R.id.text_error)
        // Each new request hides the last error.
        error.isVisible = false
        requests.add(
            Single.fromCallable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult) {
                    // Every failure shows the same message.
                    error.text = getString(R.string.sg_phone_verification_error)
                    error.isVisible = true
                }
        )
    }

    companion object {
        private const val EXTRA_ADD_TO_BACK_STACK = "EXTRA_ADD_TO_BACK_STACK"

        fun newInstance(addToBackStack: Boolean) = PhoneVerificationFragment().apply {
            arguments = bundleOf(EXTRA_ADD_TO_BACK_STACK to addToBackStack)
        }
    }
}
