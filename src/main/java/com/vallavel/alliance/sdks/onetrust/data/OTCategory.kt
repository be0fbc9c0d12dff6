/*
 * Holds a category's name, cid and nullable description as mutable fields.
 */
package com.vallavel.alliance.sdks.onetrust.data

data class OTCategory(var name: String = "", var cid: String = "", var description: String? = "")
