/*
 * Declares what the payout-verify screen's graph exposes under the Arch2 fragment annotation: the
 * fragment, its Dependencies, and a runtime helper built from PayoutVerifyPresentation.
 */
package com.galrotro.android.payoutverify.feature

import android.os.Parcelable
import com.galrotro.android.payoutverify.presentation.Model
import com.galrotro.android.payoutverify.presentation.PayoutVerifyMessage
import com.galrotro.android.payoutverify.presentation.PayoutVerifyPresentation
import com.galrotro.android.payoutverify.presentation.VerifyProps
import com.galrotro.android.payoutverify.view.PayoutVerifyFragment
import com.galrotro.oolong.android.OolongRuntimeHelper
import com.galrotro.oolong.anvil_autoruntimehelper.annotation.Arch2FragmentDagger
import com.galrotro.oolong.anvil_autoruntimehelper.annotation.Arch2OolongRuntimeHelper

@Arch2FragmentDagger
interface PayoutVerifyDagger {

    val payoutVerifyFragment: PayoutVerifyFragment

    val payoutVerifyFragmentDependencies: PayoutVerifyFragment.Dependencies

    /**
     * The helper's type arguments fix the message, model and props types that the screen's runtime
     * works with, with Parcelable as its fourth type.
     */
    @Arch2OolongRuntimeHelper
    fun provideRuntimeHelper(presentation: PayoutVerifyPresentation): OolongRuntimeHelper<PayoutVerifyMessage, Model, VerifyProps, Parcelable>
}
