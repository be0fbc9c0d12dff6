/*
 * Holds one fixed set of colours, palette entries and a text style as plain values, created once
 * when the object is first used, with no alternative scheme.
 */
package com.galrotro.android.design.abi.theme

import androidx.compose.ui.graphics.Color

/** The design system's colours and type, as the SDK's Compose screens read them (one light scheme). */
object DesignSystemTheme {
    val colors = Colors()
    val typography = Typography()

    class Colors {
        val palette = Palette()
        val backgroundPrimary = Color.White
        // These are separate values: backgroundPrimaryAlt, textPrimary, backgroundButtonPrimary
        // and backgroundOverlay are all 0xFF1A1A1A, and borderCritical equals textCritical, so
        // changing one leaves the others as they are.
        val backgroundPrimaryAlt = Color(0xFF1A1A1A)
        val backgroundSecondary = Color(0xFFF2F2F2)
        val borderPrimary = Color(0xFFD6D6D6)
        val borderCritical = Color(0xFFD0312D)
        val iconSecondary = Color(0xFF6B6B6B)
        val textPrimary = Color(0xFF1A1A1A)
        val textPrimaryAlt = Color.White
        val textSecondary = Color(0xFF4D4D4D)
        val textTertiary = Color(0xFF808080)
        val textCritical = Color(0xFFD0312D)
        val backgroundButtonPrimary = Color(0xFF1A1A1A)
        val backgroundOverlay = Color(0xFF1A1A1A)
        val rippleHighlight = Color(0x52FFFFFF)
    }

    class Palette {
        val blackAlpha32 = Color(0x52000000)
        val mint = Color(0xFF2EC4A0)
        val socialSnapchat = Color(0xFFFFFC00)
    }

    class Typography {
        val text2 = DesignSystemTypography.Style.Text2
    }
}
