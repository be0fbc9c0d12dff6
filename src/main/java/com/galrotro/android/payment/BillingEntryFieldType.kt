/*
 * Names each billing form field as a singleton, so the form can key its inputs by type and errors
 * can name the field.
 */
package com.galrotro.android.payment

/** The fields of the billing address form. */
sealed class BillingEntryFieldType {
    object FirstName : BillingEntryFieldType()
    object LastName : BillingEntryFieldType()
    object Country : BillingEntryFieldType()
    object Address1 : BillingEntryFieldType()
    object Address2 : BillingEntryFieldType()
    object City : BillingEntryFieldType()
    object State : BillingEntryFieldType()
    object Zip : BillingEntryFieldType()
}
