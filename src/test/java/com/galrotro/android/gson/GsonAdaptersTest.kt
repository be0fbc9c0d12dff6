/*
 * Checks that PolymorphicTypeAdapterFactory picks a Shape subtype from a kind field, falling back
 * to a default. It also checks that the standard Gson writes a ProtectedString in full and a birth
 * date as a day-only string. ShapeKind and the Shape hierarchy exist only to feed the factory.
 */
package com.galrotro.android.gson

import com.galrotro.android.gson.adapter.DateOfBirthTypeAdapter
import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.galrotro.domain.common.constraint.ProtectedString
import com.google.gson.GsonBuilder
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.Date

/** The gson adapters that API models rest on. */
class GsonAdaptersTest {

    /**
     * SerializedName supplies the JSON values circle and square, which the factory matches against
     * kind.
     */
    enum class ShapeKind { @SerializedName("circle") CIRCLE, @SerializedName("square") SQUARE }

    sealed class Shape {
        data class Circle(val radius: Int) : Shape()
        data class Square(val side: Int) : Shape()
        data class Other(val kind: String?) : Shape()
    }

    @Test
    fun polymorphicValuesReadAsTheSubtypeTheirTypeFieldNames() {
        // kind names the JSON field that is read. An unregistered value such as star falls to
        // Other, which keeps the kind string itself.
        val factory = PolymorphicTypeAdapterFactory.of(Shape::class.java, ShapeKind::class.java, "kind")
            .registerSubtype(Shape.Circle::class.java, ShapeKind.CIRCLE)
            .registerSubtype(Shape.Square::class.java, ShapeKind.SQUARE)
            .registerDefaultSubtype(Shape.Other::class.java)
        val gson = GsonBuilder().registerTypeAdapterFactory(factory).create()
        val shapes = gson.fromJson(
            """[{"kind":"circle","radius":2},{"kind":"square","side":3},{"kind":"star"}]""",
            Array<Shape>::class.java,
        ).toList()
        assertEquals(listOf(Shape.Circle(2), Shape.Square(3), Shape.Other("star")), shapes)
        // Writing leaves out the type field, so a Circle comes out as its own fields only.
        assertEquals("""{"radius":2}""", gson.toJson(Shape.Circle(2), Shape::class.java))
    }

    data class Payout(val ssn: ProtectedString, @JsonAdapter(DateOfBirthTypeAdapter::class) val born: Date?)

    @Test
    fun protectedValuesGoOutPlainButNeverShowInText() {
        /**
         * clear() resets every field before set, so born is midnight on that day.
         */
        val born = Calendar.getInstance().apply { clear(); set(1990, Calendar.MARCH, 4) }.time
        val json = GalroTroGson.standardGson.toJson(Payout(ProtectedString("123-45-6789"), born))
        /**
         * DateOfBirthTypeAdapter writes year-month-day, and the ssn is written in full.
         */
        assertEquals("""{"ssn":"123-45-6789","born":"1990-03-04"}""", json)
        /**
         * The data class's toString includes the ProtectedString's toString, which must not reveal
         * the value.
         */
        assertFalse(Payout(ProtectedString("123-45-6789"), null).toString().contains("6789"))
        /**
         * An unparseable date reads as null rather than failing the whole object.
         */
        val read = GalroTroGson.standardGson.fromJson("""{"ssn":"1","born":"not a date"}""", Payout::class.java)
        assertEquals(ProtectedString("1"), read.ssn)
        assertNull(read.born)
    }
}
