package com.galrotro.api.model

import java.io.Serializable

/** An email address; the API sends it as a plain string (the class is a field of that string). */
@JvmInline
value class EmailAddress(val value: String) : Serializable
