/*
 * Turns a Game into the strings, color keys, resource ids and accessibility text that schedule
 * list rows show, for both team and league schedules. The team header color methods read from a
 * shared per-persona cache that reloadColorLookupMapIfNeeded fills, so callers should run that
 * reload before binding rows, or the header methods fall back to the default header keys. Most
 * text comes from LanguageProvider lookups and DateUtil formatting in the locale of the current
 * language, and configured templates are filled from the game through ReflectionUtil. The two
 * content description builders reuse the side, date and score helpers and wrap the result with a
 * button trait.
 */
package com.vallavel.alliance.ui.util.listhelpers

import android.content.Context
import androidx.core.content.ContextCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.LocaleProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import com.vallavel.alliance.ui.util.DateUtil
import java.util.Locale

object GameListHelper {

    /**
     * Persona lookupKey the cache was last built for; reloadColorLookupMapIfNeeded compares it
     * against the current persona to decide whether to rebuild.
     */
    private var lastSeenPersona = ""
    /**
     * Maps slot names such as "homeBg" or "nextLiveTextAway" to "component.key" lookup strings,
     * not to resolved colors; it is cleared and refilled together whenever the persona changes.
     */
    private val teamColorLookupCache: MutableMap<String, String> = mutableMapOf()

    /**
     * Fixed pattern used by getLongDateString; unlike the other date patterns it is not read from
     * string resources.
     */
    private const val gameDateLongOutputString = "E MMM dd"

    /**
     * Returns a background color lookup key, not a color. A game that is live, or upcoming and
     * flagged as the next game, takes the next-live slot for its home or away side; otherwise the
     * plain home or away slot is used. Any slot missing from the cache yields the default header
     * background key.
     */
    @JvmStatic
    fun getTeamHeaderBackgroundColorList(game: Game): String {
        return if ((game.isInProgress || (game.isUpcoming && game.isNextGame)) && game.isHomeGame) {
            teamColorLookupCache.getOrDefault("nextLiveBgHome", "team_schedule.default_header_background_color")
        } else if ((game.isInProgress || (game.isUpcoming && game.isNextGame)) && !game.isHomeGame) {
            teamColorLookupCache.getOrDefault("nextLiveBgAway", "team_schedule.default_header_background_color")
        } else if (game.isHomeGame) {
            teamColorLookupCache.getOrDefault("homeBg", "team_schedule.default_header_background_color")
        } else if (!game.isHomeGame) {
            teamColorLookupCache.getOrDefault("awayBg", "team_schedule.default_header_background_color")
        } else {
            teamColorLookupCache.getOrDefault("defaultBg", "team_schedule.default_header_background_color")
        }
    }

    /**
     * Same branch order as the background method, but reads the text color slots and falls back to
     * the default header text key.
     */
    @JvmStatic
    fun getTeamHeaderTextColorList(game: Game): String {
        return if ((game.isInProgress || (game.isUpcoming && game.isNextGame)) && game.isHomeGame) {
            teamColorLookupCache.getOrDefault("nextLiveTextHome", "team_schedule.default_header_text_color")
        } else if ((game.isInProgress || (game.isUpcoming && game.isNextGame)) && !game.isHomeGame) {
            teamColorLookupCache.getOrDefault("nextLiveTextAway", "team_schedule.default_header_text_color")
        } else if (game.isHomeGame) {
            teamColorLookupCache.getOrDefault("homeText", "team_schedule.default_header_text_color")
        } else if (!game.isHomeGame) {
            teamColorLookupCache.getOrDefault("awayText", "team_schedule.default_header_text_color")
        } else {
            teamColorLookupCache.getOrDefault("defaultText", "team_schedule.default_header_text_color")
        }
    }

    /**
     * League rows ignore home/away and the next-game flag; only a live game switches to the
     * next-live background key.
     */
    @JvmStatic
    fun getLeagueHeaderBackgroundColorList(game: Game): String {
        return if (game.isInProgress) {
            "league_schedule.next_live_header_background_color"
        } else {
            "league_schedule.default_header_background_color"
        }
    }

    /**
     * Text counterpart of the league background key; only live games get the next-live text key.
     */
    @JvmStatic
    fun getLeagueHeaderTextColorList(game: Game): String {
        return if (game.isInProgress) {
            "league_schedule.next_live_header_text_color"
        } else {
            "league_schedule.default_header_text_color"
        }
    }

    /**
     * Resolves an actual color int for one side's score, where position 0 is team one and 1 is
     * team two. Only a final game with a winner can dim a side: for example, a final game that
     * team two won gives position 0 the lose color and position 1 the win color. Ties, non-final
     * games and any other position all get the win color.
     */
    @JvmStatic
    fun getScoreTextColorList(context: Context, game: Game, position: Int): Int {
        return if (game.isFinal) {
            if (game.isTie) {
                ContextCompat.getColor(context, R.color.game_win_score_color)
            } else if (position == 0 && game.teamOneDidWin()) {
                ContextCompat.getColor(context, R.color.game_win_score_color)
            } else if (position == 0 && game.teamTwoDidWin()) {
                ContextCompat.getColor(context, R.color.game_lose_score_color)
            } else if (position == 1 && game.teamOneDidWin()) {
                ContextCompat.getColor(context, R.color.game_lose_score_color)
            } else if (position == 1 && game.teamTwoDidWin()) {
                ContextCompat.getColor(context, R.color.game_win_score_color)
            } else {
                ContextCompat.getColor(context, R.color.game_win_score_color)
            }
        } else {
            ContextCompat.getColor(context, R.color.game_win_score_color)
        }
    }

    /**
     * Returns "W" or "L" from the persona team's point of view once the game is final, "F" for a
     * final tie, and an empty string for any game that is not final.
     */
    @JvmStatic
    fun getWinOrLossString(game: Game): String {
        return if (game.isFinal) {
            if (game.isTie) {
                "F"
            } else if (game.didPersonaTeamWin()) {
                "W"
            } else {
                "L"
            }
        } else {
            ""
        }
    }

    /**
     * Branch order matters: unplayed games show their translated status and bye weeks their label
     * before the score check. Live or past games show "teamOneScore - teamTwoScore", such as "3 -
     * 1"; anything else shows the start time from getGameTime.
     */
    @JvmStatic
    fun getCombinedScoreStringOrTime(game: Game): String {
        return if (game.isUnplayed) {
            LanguageProvider.getString(game.statusTranslationKey, false)
        } else if (game.isBye) {
            LanguageProvider.getString(R.string.bye_week, false)
        } else if(game.isInProgress || game.isPast) {
            "${game.teamOneScore} - ${game.teamTwoScore}"
        } else {
            getGameTime(game)
        }
    }

    /**
     * Prefers a translated display override; if there is no override key, or its translation comes
     * back null, it falls through to getGameStartTimeString.
     */
    private fun getGameTime(game: Game): String {
        game.startsAtDisplayOverrideTranslationKey?.let {
            LanguageProvider.getString(it)?.let { output ->
                return output
            }
        }

        return getGameStartTimeString(game)
    }

    /**
     * A raw startsAtDisplayOverride string wins outright; otherwise startsAt is formatted with the
     * time-only pattern from resources in the current language's locale.
     */
    private fun getGameStartTimeString(game: Game) : String {
        return game.startsAtDisplayOverride ?: DateUtil.getOutputDateString(
            game.startsAt,
            ResourceProvider.getString(R.string.schedule_game_date_format_time_only),
            LocaleProvider.languageToLocale(LanguageProvider.currentLanguage)
        )
    }

    /**
     * Builds the short date line. Games whose date is TBD produce an empty string, so callers get
     * nothing rather than a placeholder date.
     */
    @JvmStatic
    fun getSmallDateString(
        component: Component?,
        game: Game,
    ): String {
        if (game.isDateTbd) {
            return ""
        }

        val dateString = StringBuilder()
        // A null component, or one without the flag, shows the plain short date; league callers
        // pass null on purpose to get that form.
        val showLocation = component?.getBooleanConfiguration("show_location_label") ?: false
        if(showLocation) {
            // With the location flag on, a separate home/away date pattern is used, followed by a
            // space and the translated Home or Away word.
            dateString.append(
                DateUtil.getOutputDateString(
                    inputDate = game.startsAt,
                    outputDateFormat = CoreModule.appContext.getString(R.string.schedule_game_home_away_date_format_short),
                    locale = LocaleProvider.languageToLocale(LanguageProvider.currentLanguage)
                )
            )

            dateString.append(" ")

            dateString.append(
                LanguageProvider.getString(
                    if (game.isHomeGame) {
                        R.string.home
                    } else {
                        R.string.away
                    }
                )
            )
        } else {
            dateString.append(
                DateUtil.getOutputDateString(
                    inputDate = game.startsAt,
                    outputDateFormat = CoreModule.appContext.getString(R.string.schedule_game_date_format_short),
                    locale = LocaleProvider.languageToLocale(LanguageProvider.currentLanguage)
                )
            )
        }

        return dateString.toString()
    }

    /**
     * Unplayed games show their translated status in place of a date; all others format startsAt
     * with the fixed long pattern in the current language's locale.
     */
    @JvmStatic
    fun getLongDateString(game: Game): String {
        return if (game.isUnplayed) {
            LanguageProvider.getString(game.statusTranslationKey, false)
        } else {
            DateUtil.getOutputDateString(
                inputDate = game.startsAt,
                outputDateFormat = gameDateLongOutputString,
                locale = LocaleProvider.languageToLocale(LanguageProvider.currentLanguage)
            )
        }
    }

    /**
     * Fills the component's "secondary_label" template from the game. The object map key is the
     * lowercased simple class name, so a Game instance is exposed as "game"; Locale.ROOT keeps
     * that lowercasing independent of the device locale. A missing template or a null resolution
     * both give an empty string.
     */
    @JvmStatic
    fun getSecondaryLabel(component: Component?, game: Game): String {
        component?.getStringConfigurationOrNull("secondary_label")?.let {
            ReflectionUtil.resolveParametersInString(
                source = it,
                objectMap = mutableMapOf((game::class.simpleName ?: "Game").lowercase(Locale.ROOT) to game)
            )?.let { output ->
                return output
            }
        }
        return ""
    }

    /**
     * Picks the short side label: live games show "live", and final games show "f_inal" unless the
     * component is the team schedule. For team schedule finals, a resolved "post_game_label"
     * template wins, and the elvis falls back to "f_inal" when the template is missing or resolves
     * to null. Games that are not live or final try the component's "label" template, then fall
     * back to the translated playedAt value.
     */
    @JvmStatic
    fun getSideDisplayString(
        component: Component?,
        game: Game
    ): String {
        // Only a component whose lookupKey is exactly "team_schedule" enables the post-game
        // template; null components count as not team schedule.
        val isTeamSchedule = component != null && component.lookupKey == "team_schedule"

        return if(game.isInProgress) {
            LanguageProvider.getString("live", true)
        } else if (game.isFinal) {
            if (!isTeamSchedule) {
                LanguageProvider.getString("f_inal", true)
            } else {
                component?.getStringConfigurationOrNull("post_game_label")?.let {
                    ReflectionUtil.resolveParametersInString(
                        source = it,
                        objectMap = mutableMapOf((game::class.simpleName ?: "Game").lowercase(Locale.ROOT) to game)
                    )?.let { output ->
                        return output
                    }
                } ?: LanguageProvider.getString("f_inal", true)
            }
        } else {
            component?.getStringConfigurationOrNull("label")?.let {
                ReflectionUtil.resolveParametersInString(
                    source = it,
                    objectMap = mutableMapOf((game::class.simpleName ?: "Game").lowercase(Locale.ROOT) to game)
                )?.let { output ->
                    return output
                }
            }
            LanguageProvider.getString(game.playedAt, true)
        }
    }

    /**
     * Chooses among three fixed hex color strings: persona team win first, then tie, and every
     * other case, including unfinished games, gets the last one.
     */
    @JvmStatic
    fun getGameWinLossColor(component: Component?, game: Game): String {
        return if (game.isPersonaTeamWinner) {
            "#00B300"
        } else if (game.isTie) {
            "#DE000000"
        } else {
            "#CC0000"
        }
    }

    /**
     * The short date with no component, plus " · " and the broadcast channels when any are set; a
     * null or empty channel string leaves the bare date.
     */
    @JvmStatic
    fun getLeagueGameDateString(game: Game): String {
        return if (game.broadcastChannels.isNullOrEmpty()) {
            getSmallDateString(component = null, game = game)
        } else {
            "${getSmallDateString(component = null, game = game)} · ${game.broadcastChannels}"
        }
    }

    /**
     * Status line for league rows, filled from exactly one branch: unplayed or past games show
     * their translated status, upcoming games show their start time, and live games show phase
     * plus clock.
     */
    @JvmStatic
    fun getLeagueGameStatusString(game: Game): String {
        val statusText = StringBuilder()
        if (game.isUnplayed) {
            statusText.append(LanguageProvider.getString(game.statusTranslationKey, false))
        } else if (game.isInProgress) {
            // in game display logic
            val inGameText = if(!game.phaseTranslationKey.isNullOrEmpty()) {
                // The translation key is preferred over the raw phase value, and either one goes
                // through LanguageProvider.
                game.phaseTranslationKey
            } else {
                game.phase
            }
            statusText.append(LanguageProvider.getString(inGameText, false))
            // The clock is appended only when present, and the " · " separator only when there was
            // phase text before it. For example, phase "Q2" and clock "5:32" give the Q2
            // translation followed by " · 5:32", while an empty phase gives just "5:32".
            if (!game.clock.isNullOrEmpty()) {
                if (!inGameText.isNullOrEmpty()) {
                    statusText.append(" · ")
                }
                statusText.append("${game.clock}")
            }
        } else if(game.isPast) {
            // FINAL etc display
            statusText.append(LanguageProvider.getString(game.statusTranslationKey, false))
        } else {
            // upcoming -- show scheduled time
            statusText.append(getGameTime(game))
        }

        return statusText.toString()
    }

    /**
     * Builds the spoken description for team schedule rows. Unplayed is checked before final, so
     * an unplayed game never reaches the score branch even if it is also marked final. Channel and
     * sponsor suffixes are added after the main branch, and the whole text is then wrapped as a
     * button label.
     */
    @JvmStatic
    fun getGameContentDescription(component: Component?, game: Game): String {
        val contentDescription = StringBuilder()
        if(game.isUnplayed)  {
            contentDescription.append(
                "${LanguageProvider.getString(game.playedAt)}. ${LanguageProvider.getString(
                    R.string.verses
                )} ${game.opponentDisplayName}."
            )
            // Unplayed games state the date and then the translated status, such as a
            // postponement, in place of a time.
            contentDescription.append("${getLongDateString(game)}. ${LanguageProvider.getString(game.statusTranslationKey)}.")
        } else if (game.isFinal) {
            // Final games reuse the on-screen side label and short date, then win, tie or loss,
            // then the final score sentence.
            contentDescription.append("${getSideDisplayString(component, game)}. ${getSmallDateString(component, game)}. ")
            if (game.isPersonaTeamWinner) {
                contentDescription.append("${LanguageProvider.getString(R.string.win)}. ")
            } else if (game.isTie) {
                contentDescription.append("${LanguageProvider.getString(R.string.tie)}. ")
            } else {
                contentDescription.append("${LanguageProvider.getString(R.string.loss)}. ")
            }
            contentDescription.append(getGameScoreContentDescription(
                game = game,
                initialText = LanguageProvider.getString(R.string.final_score)
            ))
        } else if (game.isInProgress) {
            // Live games read the live-now phrase followed by the current score.
            contentDescription.append("${LanguageProvider.getString(R.string.live_now)} ${getGameScoreContentDescription(
                game = game,
                initialText = LanguageProvider.getString(R.string.scores))}"
            )
        } else {
            // upcoming
            contentDescription.append(
                "${LanguageProvider.getString(game.playedAt)}. ${LanguageProvider.getString(
                    R.string.verses
                )} ${game.opponentDisplayName}."
            )
            // Upcoming games read the long date joined to the time-only format with a literal
            // English "at".
            contentDescription.append(
                "${getLongDateString(game)} at ${
                    DateUtil.getOutputDateString(
                        inputDate = game.startsAt,
                        outputDateFormat = ResourceProvider.getString(R.string.schedule_game_date_format_time_only),
                        locale = LocaleProvider.languageToLocale(LanguageProvider.currentLanguage)
                    )
                }"
            )
        }

        // Broadcast channels are spoken only for games that are not final, and this method uses
        // the client team's channel list rather than broadcastChannels.
        if (!game.isFinal && !game.clientTeamBroadcastChannels.isNullOrEmpty()) {
            contentDescription.append("${LanguageProvider.getString(R.string.on)}: ${game.clientTeamBroadcastChannels}.")
        }

        // Sponsor text is added only when the game has both a sponsor image URL and a non-empty
        // description.
        if (game.sponsorImageUrl != null && game.sponsorContentDescription.isNotEmpty()) {
            contentDescription.append("${game.sponsorContentDescription}.")
        }

        return ContentDescriptionHelper.getTraitedLabel(contentDescription.toString(), ContentDescriptionHelper.ADATrait.BUTTON)
    }

    /**
     * League counterpart of getGameContentDescription. It speaks no win or loss, reads clock and
     * phase for live games, and uses the general broadcastChannels list.
     */
    @JvmStatic
    fun getLeagueContentDescription(component: Component?, game: Game): String {
        val contentDescription = StringBuilder()
        if (game.isFinal) {
            contentDescription.append("${getSideDisplayString(component, game)}. ${getSmallDateString(component, game)}. ")
            contentDescription.append(getGameScoreContentDescription(
                game = game,
                initialText = LanguageProvider.getString(R.string.final_score)
            ))
        } else if (game.isInProgress) {
            contentDescription.append("${LanguageProvider.getString(R.string.live_now)}.")
            // Clock and phase are inserted raw here, not translated, around the translated "left
            // in the" phrase.
            contentDescription.append("${game.clock} ${LanguageProvider.getString(R.string.left_in_the)} ${game.phase}.")
            contentDescription.append(getGameScoreContentDescription(
                game = game,
                initialText = LanguageProvider.getString(R.string.scores))
            )
        } else {
            // Games that are neither final nor live fall here, including unplayed ones, so they
            // get playedAt, date and time rather than a status.
            contentDescription.append("${LanguageProvider.getString(game.playedAt)}.")
            contentDescription.append(
                "${getLongDateString(game)} at ${
                    DateUtil.getOutputDateString(
                        inputDate = game.startsAt,
                        outputDateFormat = ResourceProvider.getString(R.string.schedule_game_date_format_time_only),
                        locale = LocaleProvider.languageToLocale(LanguageProvider.currentLanguage)
                    )
                }."
            )
        }


        // As in the team version, channels are spoken only before the game is final.
        if (!game.isFinal && !game.broadcastChannels.isNullOrEmpty()) {
            contentDescription.append("${LanguageProvider.getString(R.string.on)}: ${game.broadcastChannels}.")
        }

        if (game.sponsorImageUrl != null && game.sponsorContentDescription.isNotEmpty()) {
            contentDescription.append("${game.sponsorContentDescription}. ")
        }

        return ContentDescriptionHelper.getTraitedLabel(contentDescription.toString(), ContentDescriptionHelper.ADATrait.BUTTON)
    }

    /**
     * Returns a dimension resource id, not a pixel size, so the caller must resolve it; rows with
     * a sponsor get the narrower sponsor width id.
     */
    @JvmStatic
    fun getGameChannelLayoutWidth(item: Game): Int {
        return if (item.hasSponsor()) {
            R.dimen.list_item_game_channels_length_sponsor
        } else {
            R.dimen.db_match
        }
    }

    /**
     * Does nothing unless GameListStateHelper allows ticket buying for this game and the component
     * configures "on_tap_ticket_deeplink". That template is filled with the game under the fixed
     * key "game" and handed to PackageUtils.safeLaunchUrl with the possibly null context.
     */
    @JvmStatic
    fun handleTicketsClick(context: Context?, component: Component?, game: Game) {
        if(!GameListStateHelper.isBuyTicketsEnabled(game)) {
            return
        }

        component?.getStringConfigurationOrNull("on_tap_ticket_deeplink")?.let {
            PackageUtils.safeLaunchUrl(context, ReflectionUtil.resolveParametersInString(
                source = it,
                objectMap = mutableMapOf("game" to game)
            ))
        }
    }

    /**
     * Produces "initialText. teamOneName teamOneScore. teamTwoName teamTwoScore. ", for example
     * "Final score. Hawks 3. Owls 1. "; the default empty initialText still leaves a leading ". ".
     */
    private fun getGameScoreContentDescription(game: Game, initialText: String = ""): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("$initialText. ")
        stringBuilder.append("${game.teamOneName} ${game.teamOneScore}. ")
        stringBuilder.append("${game.teamTwoName} ${game.teamTwoScore}. ")
        return stringBuilder.toString()
    }

    /**
     * Rebuilds the team color cache only when the current persona's lookupKey differs from the one
     * recorded, so repeated calls while the persona is unchanged cost just a string compare.
     */
    @JvmStatic
    fun reloadColorLookupMapIfNeeded() {
        if (lastSeenPersona != AppPersonaProvider.currentPersona.lookupKey) {
            lastSeenPersona = AppPersonaProvider.currentPersona.lookupKey
            teamColorLookupCache.clear()
            val teamScheduleComponent = AppPersonaProvider.currentPersona.component("team_schedule")
            // Without a team_schedule component every slot gets a fixed team_schedule key,
            // including separate home and away label keys.
            if (teamScheduleComponent == null) {
                teamColorLookupCache.put("nextLiveBgHome", "team_schedule.next_live_header_background_color")
                teamColorLookupCache.put("nextLiveTextHome", "team_schedule.next_live_header_text_color")
                teamColorLookupCache.put("nextLiveBgAway", "team_schedule.next_live_header_background_color")
                teamColorLookupCache.put("nextLiveTextAway", "team_schedule.next_live_header_text_color")
                teamColorLookupCache.put("defaultBg", "team_schedule.default_header_background_color")
                teamColorLookupCache.put("defaultText", "team_schedule.default_header_text_color")
                teamColorLookupCache.put("homeBg", "team_schedule.label_home_background_color")
                teamColorLookupCache.put("homeText", "team_schedule.label_home_text_color")
                teamColorLookupCache.put("awayBg", "team_schedule.label_away_background_color")
                teamColorLookupCache.put("awayText", "team_schedule.label_away_text_color")
            } else {
                // With a component, each slot is set through setColorKeyForLookup, and each call
                // passes a fallback, so every slot is written. The next-live slots first try the
                // next-live key, then the matching home or away label key, then the default header
                // key.
                teamScheduleComponent.setColorKeyForLookup("homeBg", "label_home_background_color",
                    fallbackLookup = "team_schedule.default_header_background_color")
                teamScheduleComponent.setColorKeyForLookup("homeText", "label_home_text_color",
                    fallbackLookup = "team_schedule.default_header_text_color")
                teamScheduleComponent.setColorKeyForLookup("awayBg", "label_away_background_color",
                    fallbackLookup = "team_schedule.default_header_background_color")
                teamScheduleComponent.setColorKeyForLookup("awayText", "label_away_text_color",
                    fallbackLookup = "team_schedule.default_header_text_color")
                teamScheduleComponent.setColorKeyForLookup("nextLiveBgHome", "next_live_header_background_color", "label_home_background_color",
                    fallbackLookup = "team_schedule.default_header_background_color")
                teamScheduleComponent.setColorKeyForLookup("nextLiveTextHome", "next_live_header_text_color", "label_home_text_color",
                    fallbackLookup = "team_schedule.default_header_text_color")
                teamScheduleComponent.setColorKeyForLookup("nextLiveBgAway", "next_live_header_background_color", "label_away_background_color",
                    fallbackLookup = "team_schedule.default_header_background_color")
                teamScheduleComponent.setColorKeyForLookup("nextLiveTextAway", "next_live_header_text_color", "label_away_text_color",
                    fallbackLookup = "team_schedule.default_header_text_color")
                teamScheduleComponent.setColorKeyForLookup("defaultBg", "default_header_background_color",
                    fallbackLookup = "team_schedule.default_header_background_color")
                teamScheduleComponent.setColorKeyForLookup("defaultText", "default_header_text_color",
                    fallbackLookup = "team_schedule.default_header_text_color")

            }
        }
    }

    /**
     * Writes one cache slot using the first configured key: checkLookup, then secondLookup, then
     * fallbackLookup as given. Configured keys are prefixed with this component's lookupKey; for a
     * component keyed "team_schedule" that has only label_home_background_color set, the
     * "nextLiveBgHome" slot becomes "team_schedule.label_home_background_color". If nothing
     * matches and no fallback is given, the slot is left unset.
     */
    private fun Component.setColorKeyForLookup(mapKey: String, checkLookup: String, secondLookup: String? = null, fallbackLookup: String? = null) {
        if (this.getStringConfigurationOrNull(checkLookup) != null) {
            teamColorLookupCache[mapKey] = "${this.lookupKey}.${checkLookup}"
        } else if (secondLookup != null && this.getStringConfigurationOrNull(secondLookup) != null) {
            teamColorLookupCache[mapKey] = "${this.lookupKey}.${secondLookup}"
        } else if (fallbackLookup != null) {
            teamColorLookupCache[mapKey] = fallbackLookup
        }
    }
}
