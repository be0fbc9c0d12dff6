package com.galrotro.android.utilities

/** Whether any of [values] is null. */
fun areAnyNull(vararg values: Any?): Boolean = values.any { it == null }
