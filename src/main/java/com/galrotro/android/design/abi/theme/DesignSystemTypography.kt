/*
 * Pairs each text style name with a Compose TextStyle that sets only size, weight and spacing, and
 * each text colour name with one of DesignSystemTheme's colours.
 */
package com.galrotro.android.design.abi.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The design system's text styles and the text colours they are drawn in. */
object DesignSystemTypography {
    enum class Style(val textStyle: TextStyle) {
        Heading4(TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)),
        Text1(TextStyle(fontSize = 18.sp)),
        Text1Strong(TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)),
        Text2(TextStyle(fontSize = 16.sp)),
        Text2Strong(TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)),
        Text3(TextStyle(fontSize = 14.sp)),
        Text4(TextStyle(fontSize = 12.sp)),
        Text4Strong(TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)),
        Terms(TextStyle(fontSize = 12.sp)),
        /**
         * Only bold and 1sp letter spacing are set; nothing in this style turns the text into
         * capitals.
         */
        Uppercase(TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)),
    }

    /**
     * Each entry reads DesignSystemTheme.colors when this enum is first loaded, so
     * DesignSystemTheme is initialised before these values exist.
     */
    enum class Color(val color: androidx.compose.ui.graphics.Color) {
        Primary(DesignSystemTheme.colors.textPrimary),
        PrimaryAlt(DesignSystemTheme.colors.textPrimaryAlt),
        Secondary(DesignSystemTheme.colors.textSecondary),
        Tertiary(DesignSystemTheme.colors.textTertiary),
        Critical(DesignSystemTheme.colors.textCritical),
    }
}
