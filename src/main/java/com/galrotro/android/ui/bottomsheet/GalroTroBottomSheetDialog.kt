package com.galrotro.android.ui.bottomsheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The SDK's bottom sheet: a Material bottom sheet dialog. */
open class GalroTroBottomSheetDialog(context: Context) : BottomSheetDialog(context)
