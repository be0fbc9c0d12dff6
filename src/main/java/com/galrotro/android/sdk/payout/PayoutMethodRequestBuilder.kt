/*
 * Holds a payout method's fields while screens fill them in, then turns them into a
 * PayoutMethodRequest in build. Fields can be read at any time but change only through the chained
 * setters, and a setter given null clears its field. build does not change the builder, so it can
 * be called again after a missing field is filled.
 */
package com.galrotro.android.sdk.payout

import com.galrotro.api.model.sales.PayoutMethodFundingType
import com.galrotro.api.model.sales.PayoutMethodRequest
import com.galrotro.domain.common.constraint.ProtectedString
import java.util.Date

/**
 * Collects a payout method's fields as the payout screens fill them in, each setter returning the
 * builder; [build] makes the request, and throws where a field the request needs is missing.
 */
class PayoutMethodRequestBuilder {
    /**
     * Public getters let callers read back what was set; private setters keep every write going
     * through the methods below.
     */
    var firstName: String? = null; private set
    var lastName: String? = null; private set
    var email: String? = null; private set
    var phone: String? = null; private set
    var dateOfBirth: Date? = null; private set
    var address1: String? = null; private set
    var address2: String? = null; private set
    var city: String? = null; private set
    var state: String? = null; private set
    var postalCode: String? = null; private set
    var country: String? = null; private set
    /**
     * Bank and tax numbers are held as ProtectedString and passed to the request unchecked, even
     * when null.
     */
    var routingNumber: ProtectedString? = null; private set
    var accountNumber: ProtectedString? = null; private set
    var socialSecurityNumber: ProtectedString? = null; private set
    /**
     * Null means not answered, which differs from false; it reaches the request as is.
     */
    var acceptsStripeToS: Boolean? = null; private set
    var payoutMethodFundingType: PayoutMethodFundingType? = null; private set

    /**
     * Each setter returns this through apply, so calls chain, e.g.
     * builder.firstName("A").lastName("B").build().
     */
    fun firstName(value: String?) = apply { firstName = value }
    fun lastName(value: String?) = apply { lastName = value }
    fun email(value: String?) = apply { email = value }
    fun phone(value: String?) = apply { phone = value }
    fun dateOfBirth(value: Date?) = apply { dateOfBirth = value }
    fun address1(value: String?) = apply { address1 = value }
    fun address2(value: String?) = apply { address2 = value }
    fun city(value: String?) = apply { city = value }
    fun state(value: String?) = apply { state = value }
    fun postalCode(value: String?) = apply { postalCode = value }
    fun country(value: String?) = apply { country = value }
    fun routingNumber(value: ProtectedString?) = apply { routingNumber = value }
    fun accountNumber(value: ProtectedString?) = apply { accountNumber = value }
    fun socialSecurityNumber(value: ProtectedString?) = apply { socialSecurityNumber = value }
    fun acceptsStripeToS(value: Boolean?) = apply { acceptsStripeToS = value }
    fun payoutMethodFundingType(value: PayoutMethodFundingType?) = apply { payoutMethodFundingType = value }

    /**
     * Arguments are evaluated top to bottom, so only the first missing required field is reported:
     * with email set and both names null, the message names the first name. Phone, address2,
     * country, bank numbers, SSN and the terms flag may stay null.
     */
    fun build(): PayoutMethodRequest = PayoutMethodRequest(
        phone = phone,
        email = required(email, "email"),
        firstName = required(firstName, "first name"),
        lastName = required(lastName, "last name"),
        dateOfBirth = required(dateOfBirth, "date of birth"),
        address1 = required(address1, "address"),
        address2 = address2,
        state = required(state, "state"),
        postalCode = required(postalCode, "postal code"),
        city = required(city, "city"),
        country = country,
        routingNumber = routingNumber,
        accountNumber = accountNumber,
        payoutMethodFundingType = required(payoutMethodFundingType, "funding type"),
        ssn = socialSecurityNumber,
        acceptsStripeToS = acceptsStripeToS,
    )

    private fun <T> required(value: T?, name: String): T = value ?: throw IllegalStateException("A payout method needs its $name")
}
