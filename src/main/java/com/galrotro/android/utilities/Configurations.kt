package com.galrotro.android.utilities

import android.content.res.Configuration
import java.util.Locale

/** The first of the user's preferred locales. */
fun Configuration.getPreferredLocale(): Locale = locales[0]
