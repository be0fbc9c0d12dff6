package com.galrotro.api.model.tickets

/** A ticket's code on a partner marketplace, with the seat that it belongs to when known. */
data class PartnerCode(val code: String, val seatNumber: String?)
