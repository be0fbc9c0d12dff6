package com.galrotro.api.model.codes

/**
 * An access code the API accepted for an event; listings are asked for with it.
 */
data class AppliedCode(val code: String)
