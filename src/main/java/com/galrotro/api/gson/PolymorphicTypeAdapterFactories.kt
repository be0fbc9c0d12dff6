/*
 * Reified shortcut that passes the base and enum classes to PolymorphicTypeAdapterFactory.of.
 */
package com.galrotro.api.gson

object PolymorphicTypeAdapterFactories {
    inline fun <reified BaseType : Any, reified EnumType : Enum<EnumType>> create(vararg typeFieldNames: String = emptyArray()): PolymorphicTypeAdapterFactory<BaseType, EnumType> {
        // With no field names given, of is called without them.
        if (typeFieldNames.isEmpty()) {
            return PolymorphicTypeAdapterFactory.of(BaseType::class.java, EnumType::class.java)
        }

        return PolymorphicTypeAdapterFactory.of(BaseType::class.java, EnumType::class.java, *typeFieldNames)
    }
}
