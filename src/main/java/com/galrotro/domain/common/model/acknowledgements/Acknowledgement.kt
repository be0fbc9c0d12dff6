package com.galrotro.domain.common.model.acknowledgements

import android.os.Parcelable
import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A term that the user accepts with a transfer. An explicit one is a box the user ticks (a
 * required one must be ticked before the transfer is accepted); an implicit one is accepted by
 * accepting.
 */
@JsonAdapter(Acknowledgement.TypeAdapterFactory::class)
sealed class Acknowledgement : Parcelable {
    /**
     * Both kinds share id and text, so a list of terms shows without checking kinds.
     */
    abstract val id: String
    abstract val text: String?

    @Parcelize
    data class Explicit(
        override val id: String,
        val type: Type = Type.EXPLICIT,
        override val text: String? = null,
        val required: Boolean = false,
        @SerializedName("is_acknowledged") val isAcknowledged: Boolean = false,
    ) : Acknowledgement()

    /**
     * An implicit term has no required or acknowledged flag to read.
     */
    @Parcelize
    data class Implicit(
        override val id: String,
        val type: Type = Type.IMPLICIT,
        override val text: String? = null,
    ) : Acknowledgement()

    /**
     * These names are the `type` values that pick the subclass. A new kind needs an entry here and
     * a registerSubtype below.
     */
    enum class Type {
        @SerializedName("explicit") EXPLICIT,
        @SerializedName("implicit") IMPLICIT,
    }

    /** Reads an acknowledgement as the kind that its `type` names. */
    class TypeAdapterFactory : com.google.gson.TypeAdapterFactory by PolymorphicTypeAdapterFactory
        .of(Acknowledgement::class.java, Type::class.java)
        .registerSubtype(Explicit::class.java, Type.EXPLICIT)
        .registerSubtype(Implicit::class.java, Type.IMPLICIT)
}
