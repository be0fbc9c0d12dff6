/*
 * Player is a content model that box fills from a player fragment found in either a single-player
 * or players-list query result. Height and weight are kept as strings, and quickStat turns the
 * height in inches into feet and inches plus weight. The private accessibility builder combines
 * jersey, name, position and that quick stat into a button-traited label, which is stored once
 * during boxing.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.PlayerQuery
import com.vallavel.alliance.content.PlayersQuery
import com.vallavel.alliance.content.fragment.PlayerFragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.models.interfaces.Trackable
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.ui.util.ContentDescriptionHelper

class Player : Trackable, IContent {
    override var id: String = ""
    var leagueCode: String? = null
    var seasonCode: String? = null
    var leagueTeamCode: String? = null
    var leagueStatsId: String? = null
    var leaguePlayerId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var jersey: Int = 0
    var jerseyNumber: String? = null
    var height: String? = null
    var weight: String? = null
    var fieldPosition: String? = null
    var fieldPositionAbbreviation: String? = null
    var imageUrl: String? = null
    var url: String? = null
    var deeplinkUrl: String? = null
    var groupByKey: String? = null
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var accessibilityText: String = ""
        private set

    override fun isHidden(): Boolean = false

    private fun heightInInches(): Int {
        // Height holds total inches as text; a null height gives 0, which makes quickStat skip the
        // height part.
        return height?.toInt() ?: 0
    }

    val quickStat: String
        get() {
            var retval = StringBuilder()
            val height = heightInInches()
            // For height "74" this appends the ht label, ": ", then 6′ 2″, since 74 / 12 = 6 and
            // 74 % 12 = 2.
            if (height > 0) {
                retval = retval.append(LanguageProvider.getString("ht", useShortLabel = false)).append(": ")
                    .append(height / 12).append("\u2032 ").append((height % 12)).append("\u2033 ")
            }
            if (weight != null) {
                retval = retval.append(LanguageProvider.getString("wt", useShortLabel = false)).append(": ")
                    .append(weight)
            }
            return retval.toString()
        }
    val localizedFieldPositionAbbreviation: String?
        get() {
            // If the lookup throws NullPointerException, the untranslated abbreviation key is
            // returned instead.
            try {
                return LanguageProvider.getString(fieldPositionAbbreviation, useShortLabel = true)
            } catch (e: NullPointerException) {
                return fieldPositionAbbreviation
            }
        }

    companion object {
        @JvmStatic
        fun box(pItem: Any?): Player? {
            val player = getFragmentFromItem(pItem)?.let { item ->
                Player().apply {
                    id = item.id
                    leagueCode = item.leagueCode
                    leagueTeamCode = item.teamCode
                    leagueStatsId = item.statId
                    leaguePlayerId = item.id
                    firstName = item.firstName
                    lastName = item.lastName
                    jerseyNumber = item.jerseyNumber
                    height = item.height?.toString()
                    weight = item.weight?.toString()
                    fieldPosition = item.fieldPosition
                    fieldPositionAbbreviation = item.fieldPositionAbbreviationTranslationKey
                    imageUrl = item.imageUrl
                    url = item.webUrl
                    groupByKey = item.groupBy
                    analyticsTitle = item.analyticsTitle
                    analyticsId = item.analyticsId
                    // This runs after the fields above are copied, because the generated text
                    // reads jerseyNumber, names, fieldPosition, height and weight from this
                    // player.
                    accessibilityText = ContentDescriptionHelper.getTraitedLabel(
                        generateAccessibilityText(this),
                        ContentDescriptionHelper.ADATrait.BUTTON
                    )
                    // jersey is the numeric form of jerseyNumber: "23" gives 23, while a null or
                    // non-numeric value such as "A1" gives 10000.
                    jersey = try {
                        jerseyNumber?.toInt() ?: 10000
                    } catch (e: NumberFormatException) {
                        10000
                    }

                }
            }

            return player
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): PlayerFragment? {
            // Only these two query item types yield a fragment; any other input, including null,
            // gives null, so box returns null.
            return when (mItem) {
                is PlayerQuery.GetPlayer -> {
                    mItem.playerFragment
                }
                is PlayersQuery.Item -> {
                    mItem.playerFragment
                }
                else -> {
                    null
                }
            }
        }

        private fun generateAccessibilityText(player: Player): String {
            val sb = StringBuilder()
            // For jersey "23", the text starts with "23. ", followed by first and last name and
            // then position, each sentence ended by a period.
            sb.append("${player.jerseyNumber}. ${player.firstName} ${player.lastName}. ${player.fieldPosition}.")
            val temp = player.quickStat
            // Any literal "ht" or "wt" in the quick stat is replaced with the localized height and
            // weight words; an empty quick stat adds nothing.
            val quickStat = temp.replace("ht", LanguageProvider.getString(R.string.height))
            val quickStat2 = quickStat.replace("wt", LanguageProvider.getString(R.string.weight))
            if (quickStat2.isNotEmpty())
                sb.append(quickStat2)

            return sb.toString()
        }
    }
}
