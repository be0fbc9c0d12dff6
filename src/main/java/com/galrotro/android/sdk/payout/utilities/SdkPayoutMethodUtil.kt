package com.galrotro.android.sdk.payout.utilities

import com.galrotro.android.sdk.payout.PayoutMethodRequestBuilder
import com.galrotro.api.model.sales.PayoutMethod
import com.galrotro.api.model.sales.PayoutMethodFundingType
import com.galrotro.api.model.sales.PayoutMethodRequest
import com.galrotro.spreedly.model.SpreedlyBankAccount

object SdkPayoutMethodUtil {

    /**
     * A helper method to build a [PayoutMethodRequestBuilder] from a [PayoutMethod].
     * That builder can then be used to build a [PayoutMethodRequest] to be used to update an existing payout method.
     */
    @JvmStatic
    fun edit(method: PayoutMethod): PayoutMethodRequestBuilder {
        // Bank account and routing numbers are not copied from the existing method, so a request
        // built from this must have them set again before it can be passed to
        // toSpreedlyBankAccount.
        return PayoutMethodRequestBuilder()
            .address1(method.address?.address1)
            .address2(method.address?.address2)
            .city(method.address?.city)
            .state(method.address?.state)
            .postalCode(method.address?.postalCode)
            .phone(method.phone)
            .email(method.email)
            .firstName(method.firstName)
            .lastName(method.lastName)
            .dateOfBirth(method.dateOfBirth)
            .payoutMethodFundingType(method.funding.type)
    }

    /**
     * Converts a [PayoutMethodRequest] to a [SpreedlyBankAccount], which can then be used to make a tokenization request to Spreedly
     * Throws if any required fields are missing from the PayoutMethodRequest
     */
    @JvmStatic
    fun toSpreedlyBankAccount(request: PayoutMethodRequest): SpreedlyBankAccount {
        // Only routing and account numbers are required; every other field passes through as is,
        // null included.
        return SpreedlyBankAccount(
            firstName = request.firstName,
            lastName = request.lastName,
            routingNumber = request.routingNumber ?: throw IllegalArgumentException("Routing number must not be empty when converting a PayoutMethodRequest to a SpreedlyBankAccount"),
            accountNumber = request.accountNumber ?: throw IllegalArgumentException("Account number must not be empty when converting a PayoutMethodRequest to a SpreedlyBankAccount"),
            phone = request.phone,
            email = request.email,
            address1 = request.address1,
            address2 = request.address2,
            city = request.city,
            state = request.state,
            zip = request.postalCode
        )
    }

    /**
     * PayoutMethodFundingType.VENMO is a special case, in that it acts like an account for all FundingType Purposes.
     * So add those other funding types back into the eligible types list.
     */
    @JvmStatic
    fun correctedEligibleTypes(eligibleTypes: List<PayoutMethodFundingType>): List<PayoutMethodFundingType> {
        // Works on a copy, so the caller's list is never changed.
        val modified = eligibleTypes.toMutableList()

        // If VENMO is absent the copy comes back unchanged. If EMAIL or PHONE is already present
        // it gets a second entry, since nothing checks for duplicates.
        if (modified.contains(PayoutMethodFundingType.VENMO)) {
            modified.add(PayoutMethodFundingType.EMAIL)
            modified.add(PayoutMethodFundingType.PHONE)
        }

        return modified
    }
}
