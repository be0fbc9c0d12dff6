package com.galrotro.android.mvrx

import android.os.Bundle
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewId
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet fragment that is an MvRx view, as MvRx's own fragment is: its view id kept over a
 * recreation, and a render each time it starts.
 */
abstract class SgMvRxBottomSheetDialogFragment : BottomSheetDialogFragment(), MvRxView {
    /**
     * The id is a delegated property, so it can be restored before it is first read.
     */
    private val mvrxViewIdProperty = MvRxViewId()
    final override val mvrxViewId: String by mvrxViewIdProperty

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is restored before super.onCreate, so it is in place for the rest of creation.
        mvrxViewIdProperty.restoreFrom(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewIdProperty.saveTo(outState)
    }

    override fun onStart() {
        super.onStart()
        // Renders the current state again on every start.
        postInvalidate()
    }
}
