package com.galrotro.android.dayofevent.api.model.widgets

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import com.galrotro.domain.common.model.content.GenericContent
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type
import java.util.Date

/**
 * An event's widgets, the rows below its tickets (directions, lists, ...). Only the parts that the
 * event tickets screen reads are here yet; the widget rows bring the rest.
 */
data class WidgetsResponse(
    @SerializedName("event_id") val eventId: String? = null,
    val widgets: List<Widget>? = null,
    val meta: Meta? = null,
) {
    /** An image with its text for screen readers. */
    data class Image(val value: Value? = null) {
        /**
         * Both fields are optional in the JSON, so an image may come without screen-reader text.
         */
        data class Value(val url: String? = null, @SerializedName("accessibility_text") val accessibilityText: String? = null)
    }

    /** [cache]: whether the response may be kept on the device. */
    data class Meta(val cache: Boolean? = null)

    /** Each widget by its `type`; a type this app does not know is [NotImplemented]. */
    @JsonAdapter(Widget.Deserializer::class)
    sealed class Widget {
        /**
         * Nullable because an unknown widget keeps only whatever id it carries, if any.
         */
        abstract val id: String?

        class Deserializer : JsonDeserializer<Widget> {
            // Gson calls this for every Widget because of the @JsonAdapter on the sealed class.
            override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Widget {
                // A missing, null or non-primitive type gives null, which falls through to
                // NotImplemented instead of throwing.
                val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                // An unknown type becomes NotImplemented, so a new server widget does not fail the
                // whole response.
                val kind = when (type) {
                    "directions" -> Directions::class.java
                    "weather" -> Weather::class.java
                    "generic_list" -> GenericList::class.java
                    "snapchat" -> Snapchat::class.java
                    "generic_image_card" -> GenericImageCard::class.java
                    "spotify" -> Spotify::class.java
                    "generic" -> Generic::class.java
                    else -> return NotImplemented(json.asJsonObject.get("id")?.takeIf { it.isJsonPrimitive }?.asString)
                }
                // The subclasses carry no @JsonAdapter of their own, so Gson reads them
                // reflectively and this does not recurse.
                return context.deserialize(json, kind)
            }
        }

        /** A widget of a type this app does not show. */
        data class NotImplemented(override val id: String? = null) : Widget()

        /** The weather at the venue around the event: now, and the next hours. */
        data class Weather(override val id: String? = null, val data: Data) : Widget() {
            /**
             * Every field has a default, so Kotlin emits a no-arg constructor. Gson then keeps
             * Main() and FAHRENHEIT when those fields are absent.
             */
            data class Data(
                val title: Title? = null,
                val main: Main = Main(),
                @SerializedName("temp_unit") val tempUnit: TempUnit = TempUnit.FAHRENHEIT,
                val hourly: Hourly? = null,
            ) {
                /**
                 * Gson parses this field as a Date, so its format must match Gson's date setting.
                 */
                data class Title(val text: String? = null, @SerializedName("datetime_local_postfix") val datetimeLocalPostfix: Date? = null)

                data class Main(val primary: Primary? = null, val summary: String? = null)

                /**
                 * Both temperatures are whole degrees in the data's tempUnit.
                 */
                data class Primary(
                    val icon: String? = null,
                    @SerializedName("temp_primary") val tempPrimary: Int? = null,
                    @SerializedName("temp_secondary") val tempSecondary: Int? = null,
                )

                data class Hourly(val data: List<Hour>? = null)

                /**
                 * temp is a non-null Int, so it is 0 when the JSON gives no number.
                 */
                data class Hour(val date: Date? = null, val temp: Int = 0, val icon: String? = null, @SerializedName("icon_text") val iconText: String? = null)

                /** The unit of the temperatures, with the letter shown after them. */
                enum class TempUnit(val symbol: String) {
                    /**
                     * Gson reads "F" and "C". The symbol is the letter shown after a temperature,
                     * as in 72F.
                     */
                    @SerializedName("F")
                    FAHRENHEIT("F"),

                    @SerializedName("C")
                    CELSIUS("C"),
                }
            }
        }

        /** The way to the venue; [id] tags the map's overlay. */
        data class Directions(override val id: String? = null, val data: Data) : Widget() {
            /** The venue's place and title, and the ride offer to it. */
            data class Data(
                val title: Title = Title(),
                val location: Location,
                val lyft: Lyft? = null,
            ) {
                data class Title(val primary: String? = null, val secondary: String? = null)

                data class Location(val coordinates: Coordinates)

                /**
                 * Degrees: lat from -90 to 90, lon from -180 to 180.
                 */
                data class Coordinates(val lat: Double, val lon: Double)

                /**
                 * A ride offer shown with the directions. Every field is optional.
                 */
                data class Lyft(
                    val header: String? = null,
                    val description: String? = null,
                    val image: Image? = null,
                    @SerializedName("client_id") val clientId: String? = null,
                    val token: String? = null,
                    val location: Location? = null,
                    val coupon: String? = null,
                )
            }
        }

        /** A list whose first items show, the rest behind "view more". */
        data class GenericList(
            override val id: String? = null,
            val banner: Banner = Banner(),
            val items: List<Item> = emptyList(),
        ) : Widget() {
            /**
             * The JSON nests the banner title under value.
             */
            data class Banner(val value: BannerData = BannerData()) {
                /**
                 * Only BannerData is Parcelable, so the title can travel in a Bundle without the
                 * rest of the widget.
                 */
                @Parcelize
                data class BannerData(val title: String? = null) : Parcelable
            }

            /** One entry of the list: its rows, as generic content. */
            @Parcelize
            data class Item(val content: List<GenericContent.Item> = emptyList()) : Parcelable
        }

        /** Generic content rows (headlines, labels, buttons, ...). */
        data class Generic(override val id: String? = null, val items: List<GenericContent.Item> = emptyList()) : Widget()

        /** A card of a header image on a colour, a logo, a headline, a description and up to two buttons. */
        data class GenericImageCard(override val id: String? = null, val data: Data = Data()) : Widget() {
            /**
             * Every field has a default, so Kotlin adds a no-arg constructor. Gson keeps these
             * defaults, including an empty buttons list, for missing fields.
             */
            data class Data(
                val background: Background = Background(),
                val header: String? = null,
                val description: String? = null,
                val logo: GenericContent.Item.ItemImage? = null,
                val buttons: List<GenericContent.Item.ItemAction> = emptyList(),
            ) {
                data class Background(val image: String? = null, val color: String? = null)
            }
        }

        /** Songs to hear a preview of (and open in the music app), one page each. */
        data class Spotify(override val id: String? = null, val data: Data? = null) : Widget() {
            /**
             * One page per track, in the list's order.
             */
            data class Data(val tracks: List<Track>? = null) {
                data class Track(
                    val id: String? = null,
                    @SerializedName("track_type") val trackType: String? = null,
                    @SerializedName("artist_name") val artistName: String? = null,
                    @SerializedName("track_name") val trackName: String? = null,
                    @SerializedName("preview_url") val previewUrl: String? = null,
                    @SerializedName("spotify_url") val spotifyUrl: String? = null,
                    @SerializedName("album_art_url") val albumArtUrl: String? = null,
                )
            }
        }

        /** A sticker to share to Snapchat's camera: a header and a button whose meta places the sticker. */
        data class Snapchat(override val id: String? = null, val data: Data? = null) : Widget() {
            data class Data(val header: String? = null, val buttons: List<Button>? = null) {
                /**
                 * The JSON nests each button's text and meta under value.
                 */
                data class Button(val value: Value? = null) {
                    data class Value(val text: String? = null, val meta: Meta? = null) {
                        /** The sticker's image and its size (dp), place (0-1 of the screen) and turn (degrees). */
                        data class Meta(
                            @SerializedName("sticker_url") val stickerUrl: String? = null,
                            val width: Float = 0f,
                            val height: Float = 0f,
                            @SerializedName("pos_x") val posX: Float = 0.5f,
                            @SerializedName("pos_y") val posY: Float = 0.5f,
                            val rotation: Float = 0f,
                            @SerializedName("attachment_url") val attachmentUrl: String? = null,
                        )
                    }
                }
            }
        }
    }
}
