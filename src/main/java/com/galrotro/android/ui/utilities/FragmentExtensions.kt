package com.galrotro.android.ui.utilities

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A string resource of the fragment, read when first used (once the fragment is attached). */
fun Fragment.stringRes(@StringRes id: Int): Lazy<String> = lazy { getString(id) }
