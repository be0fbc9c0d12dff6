package com.galrotro.android.buzzfeed.model

interface BuzzfeedContentList<DataType : BuzzfeedDataTypeEnum, StyleType : BuzzfeedStyleTypeEnum> {

    fun assignTypes(): Unit

    /**
     * Return whether this is a vertical or horizontal list.
     */
    val isVerticalList: Boolean

    // region Local metadata and misc
    fun assignContentTypes() {
        // Recurses depth-first through nested lists, so one call on the root covers the whole
        // tree.
        data.content.forEachIndexed { i, buzzfeedContent ->
            // Existing metadata is kept, so a node already attached keeps its first parent and a
            // repeat call adds no new objects.
            val metadata = if (buzzfeedContent.localMetadata != null) {
                buzzfeedContent.localMetadata
            }
            else {
                val localMetadata = BuzzfeedContent.LocalMetadata()
                localMetadata.parentList = this
                localMetadata.rankWithinParent = i
                localMetadata.totalParentSize = data.content.size
                localMetadata
            }

            buzzfeedContent.localMetadata = metadata
            if (buzzfeedContent is BuzzfeedContentList<*, *>) {
                buzzfeedContent.assignContentTypes()
            }
            // For a nested list this runs after the recursion above, so its children may be
            // visited twice; the reuse check makes the second pass add nothing.
            buzzfeedContent.assignTypes()
        }
    }

    fun shouldAutoPaginate(): Boolean

    /**
     * Type as defined by JSON.
     */
    val type: String?

    val id: String

    /**
     * DataType resolved by the [BuzzfeedDataTypeEnum] enum.
     */
    val dataType: DataType?

    /**
     * Type resolved by the [BuzzfeedStyleTypeEnum] enum.
     */
    val styleType: StyleType?

    /**
     * The inner data.
     */
    val data: BuzzfeedList

    var localMetadata: BuzzfeedContent.LocalMetadata?
    // endregion
}
