package com.galrotro.api.model

import java.io.Serializable

/** A phone number; the API sends it as a plain string (the class is a field of that string). */
@JvmInline
value class PhoneNumber(val value: String) : Serializable
