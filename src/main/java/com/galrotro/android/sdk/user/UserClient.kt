package com.galrotro.android.sdk.user

import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.user.SgUser

/**
 * The SDK's blocking user calls, for a host that manages the signed-in user without the SDK's
 * screens: the user, and the verification and change of their mobile phone number.
 */
interface UserClient {
    /**
     * Like every call here, this waits on the API, so call it off the main thread.
     */
    fun getUser(): SgUser

    fun resendVerificationCode(phoneNumber: String)

    fun verifyUserPhone(phoneNumber: String, verificationCode: ProtectedString): SgUser

    fun updatePhoneNumber(phoneNumber: String): SgUser
}
