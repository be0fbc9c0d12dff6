package com.galrotro.android.phoneverification

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.galrotro.api.model.AuthUser

/**
 * Verifies the user's mobile phone number for a screen that needs it, which it tells through its
 * [Bridge]. The verification screen itself is not in the build yet: this holds its entry point.
 */
class PhoneVerificationFragment : Fragment() {

    /** The screen that opened verification: told when the phone is verified, or verification is closed. */
    interface Bridge {
        fun onPhoneVerified(authUser: AuthUser)

        fun onClosePhoneVerification()
    }

    companion object {
        private const val EXTRA_ADD_TO_BACK_STACK = "EXTRA_ADD_TO_BACK_STACK"

        fun newInstance(addToBackStack: Boolean) = PhoneVerificationFragment().apply {
            arguments = bundleOf(EXTRA_ADD_TO_BACK_STACK to addToBackStack)
        }
    }
}
