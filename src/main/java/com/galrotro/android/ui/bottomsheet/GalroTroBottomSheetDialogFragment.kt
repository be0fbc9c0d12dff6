package com.galrotro.android.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import com.galrotro.android.ui.SdkTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The SDK's bottom sheet fragment: its sheet, and the views inflated in it, take the SDK's theme. */
open class GalroTroBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Throws while SdkTheme is unset; the wrapped context gives the sheet's views that theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        GalroTroBottomSheetDialog(ContextThemeWrapper(requireContext(), SdkTheme.requireTheme()))
}
