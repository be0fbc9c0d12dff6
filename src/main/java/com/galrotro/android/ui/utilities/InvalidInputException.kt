package com.galrotro.android.ui.utilities

/** A field's input that failed its check; the field already shows why. */
class InvalidInputException(message: String) : Exception(message)
