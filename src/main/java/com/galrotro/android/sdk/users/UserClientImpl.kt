/*
 * Implements the user client by blocking on Rx calls: each method waits on the auth controller or
 * the network API, converts the resulting AuthUser to an SgUser with the context, and returns it.
 * Methods that change the account push the server's returned user into the auth controller before
 * converting, so later getUser calls read the updated record. Every call holds the calling thread
 * until the Single completes.
 */
package com.galrotro.android.sdk.users

import android.content.Context
import com.galrotro.android.contract.AuthController
import com.galrotro.android.rx.util.toNullableV1
import com.galrotro.android.sdk.network.SdkApi
import com.galrotro.android.sdk.user.UserClient
import com.galrotro.android.sdk.user.UserNotAuthenticatedException
import com.galrotro.android.utilities.UserUtils
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.user.SgUser

internal class UserClientImpl(
    private val context: Context,
    private val sdkAuthController: AuthController,
    private val sdkApi: SdkApi,
) : UserClient {

    override fun getUser(): SgUser {
        // Blocks until the controller emits; the !! below throws if no user is signed in.
        val authUser = sdkAuthController.authUser().toNullableV1().toBlocking().value()

        return UserUtils.toSgUser(
            context = context,
            authUser = authUser!!,
        )
    }

    override fun resendVerificationCode(phoneNumber: String) {
        resendVerificationCodeBlocking(phoneNumber)
    }

    fun resendVerificationCodeBlocking(phoneNumber: String): Unit {
        return sdkApi.resendVerifyPhone(phoneMobilePrefix = phoneNumber).toBlocking().value()
    }

    override fun verifyUserPhone(phoneNumber: String, verificationCode: ProtectedString): SgUser {
        // The verified user is stored in the auth controller before the blocking wait hands it
        // back.
        val authUser = sdkApi.verifyPhone(
            phoneMobilePrefix = phoneNumber,
            verificationCode = verificationCode,
        )
            .doOnSuccess(sdkAuthController::setUpdatedUser)
            .toBlocking().value()

        return UserUtils.toSgUser(
            context = context,
            authUser = authUser,
        )
    }

    override fun updatePhoneNumber(phoneNumber: String): SgUser {
        val authUser = sdkAuthController
            .sgUserId()
            .toNullableV1()
            .flatMap { sgUserId ->
                if (sgUserId == null) {
                    // Thrown inside flatMap so it becomes the Single's error and is rethrown by
                    // the blocking value call instead of reaching updateAccount.
                    throw UserNotAuthenticatedException()
                }

                sdkApi.updateAccount(
                    accountId = sgUserId,
                    params = mutableMapOf("mobile_phone" to phoneNumber),
                )
            }
            .doOnSuccess(sdkAuthController::setUpdatedUser)
            .toBlocking()
            .value()

        return UserUtils.toSgUser(context, authUser)
    }
}
