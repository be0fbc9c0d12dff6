package com.galrotro.android.utilities

import java.util.Date
import javax.inject.Inject

/** The current time, injected so that tests can set it. */
open class DateFactory @Inject constructor() {
    open fun getNow(): Date = Date()
}
