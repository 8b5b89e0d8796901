/*
 * Supplies the dark colour set by binding some slots to palette constants and deriving the rest by
 * aliasing a slot declared above. Kotlin initializes object properties top to bottom, so each
 * alias copies the value of an already set slot, and long alias chains all resolve to one
 * constant. A change to a base slot therefore reaches every slot aliased from it. Button and input
 * slots that name palette constants directly do not follow the base slots.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.core.designsystem.theme.Ash
import com.pelvarel.mobileapp.core.designsystem.theme.Black
import com.pelvarel.mobileapp.core.designsystem.theme.Blue
import com.pelvarel.mobileapp.core.designsystem.theme.Charcoal
import com.pelvarel.mobileapp.core.designsystem.theme.FLColors
import com.pelvarel.mobileapp.core.designsystem.theme.Graphite
import com.pelvarel.mobileapp.core.designsystem.theme.Green
import com.pelvarel.mobileapp.core.designsystem.theme.Mint
import com.pelvarel.mobileapp.core.designsystem.theme.Onyx
import com.pelvarel.mobileapp.core.designsystem.theme.Orange
import com.pelvarel.mobileapp.core.designsystem.theme.Pink
import com.pelvarel.mobileapp.core.designsystem.theme.Purple
import com.pelvarel.mobileapp.core.designsystem.theme.Red
import com.pelvarel.mobileapp.core.designsystem.theme.Sand
import com.pelvarel.mobileapp.core.designsystem.theme.Silver
import com.pelvarel.mobileapp.core.designsystem.theme.Slate
import com.pelvarel.mobileapp.core.designsystem.theme.Smoke
import com.pelvarel.mobileapp.core.designsystem.theme.Teal
import com.pelvarel.mobileapp.core.designsystem.theme.White
import com.pelvarel.mobileapp.core.designsystem.theme.Yellow

/** Dark colour scheme; many slots reuse the value of an earlier slot. */
object FLDark : FLColors {
    override val background = Onyx
    override val surface = Black
    override val surfaceVariant = Charcoal
    /**
     * An alias may only name a slot declared above it; if the referenced slot moved below, this
     * line would read it before initialization.
     */
    override val screenBackground = background
    override val cardBackground = surface
    override val divider = Smoke
    override val border = Graphite
    override val borderVariant = Slate
    /**
     * Start of the sheet chain: modalBackground and overlay resolve through here to cardBackground
     * and then surface, so both end up Black.
     */
    override val sheetBackground = cardBackground
    override val onBackground = White
    override val onBackgroundVariant = Silver
    override val onSurface = onBackground
    override val containerBackground = surfaceVariant
    override val inputBackground = containerBackground
    override val toolbarBackground = screenBackground
    override val navigationBarBackground = toolbarBackground
    /**
     * Root of the text and icon chain: headline through placeholder and every icon slot alias down
     * to this, which resolves via onSurface and onBackground to White.
     */
    override val textPrimary = onSurface
    override val link = Blue
    override val dividerStrong = divider
    override val headline = textPrimary
    override val title = headline
    override val body = title
    override val tabBarBackground = navigationBarBackground
    override val caption = body
    override val statusBarBackground = tabBarBackground
    override val label = caption
    override val placeholder = label
    override val dialogBackground = statusBarBackground
    /**
     * Traces dialogBackground, statusBarBackground, tabBarBackground, navigationBarBackground,
     * toolbarBackground and screenBackground back to background, giving Onyx.
     */
    override val menuBackground = dialogBackground
    override val modalBackground = sheetBackground
    override val chipBackground = inputBackground
    override val separator = dividerStrong
    override val success = Green
    override val outline = border
    override val outlineVariant = borderVariant
    override val iconPrimary = placeholder
    override val iconSecondary = iconPrimary
    override val overlay = modalBackground
    override val iconOnSurface = iconSecondary
    override val iconOnBackground = iconOnSurface
    /**
     * Resolves through the icon slots, placeholder, label, caption, body, title, headline and
     * textPrimary to onBackground, so it is White.
     */
    override val selectedIcon = iconOnBackground
    override val textSecondary = onBackgroundVariant
    override val accent = Pink
    override val info = Teal
    override val warning = Orange
    /**
     * Button slots from here name constants directly, so they keep their values if background or
     * surface change; Onyx and Black match those slots only by value.
     */
    override val buttonPrimaryBackground = Onyx
    override val buttonSecondaryBackground = Black
    override val buttonDivider = separator
    override val highlight = Purple
    override val buttonOutline = outline
    override val buttonOutlineVariant = outlineVariant
    override val buttonDisabledBackground = Charcoal
    override val successText = success
    override val buttonSecondaryPressed = buttonSecondaryBackground
    override val buttonPrimaryContent = White
    override val buttonSecondaryContent = Silver
    override val buttonTertiaryBackground = Smoke
    override val buttonDisabledContainer = buttonDisabledBackground
    override val buttonPrimaryContentPressed = buttonPrimaryContent
    override val disabled = Ash
    /**
     * Same constants as borderVariant and border, but not aliased to them, so a border change
     * leaves the input borders as they are.
     */
    override val inputBorder = Slate
    override val buttonTertiaryPressed = buttonTertiaryBackground
    override val inputBorderFocused = Graphite
    override val error = Red
    override val errorText = error
    /**
     * Resolves through buttonTertiaryPressed and buttonTertiaryBackground to Smoke, the same value
     * as divider.
     */
    override val tagBackground = buttonTertiaryPressed
    override val inputBorderPressed = inputBorderFocused
    override val tagContent = buttonPrimaryContentPressed
    override val badgeBackground = buttonSecondaryPressed
    override val infoText = info
    override val badgeContent = tagContent
    /**
     * Content chain: priceText, saleBadgeContent, promotionContent and saleContent all resolve
     * through badgeContent, tagContent and buttonPrimaryContentPressed to buttonPrimaryContent,
     * which is White.
     */
    override val priceText = badgeContent
    override val accentText = accent
    override val promotion = Mint
    override val sale = Sand
    override val saleBadgeContent = priceText
    override val accentBackground = accentText
    override val promotionContent = saleBadgeContent
    override val saleText = sale
    override val disabledContainer = buttonDisabledContainer
    override val buttonPrimaryPressed = buttonPrimaryBackground
    override val buttonPrimaryFocused = buttonPrimaryPressed
    override val saleContent = promotionContent
    /**
     * Hovered, focused and pressed primary button states all resolve to buttonPrimaryBackground,
     * Onyx, so they share one colour.
     */
    override val buttonPrimaryHovered = buttonPrimaryFocused
    override val rating = Yellow
    override val ratingStar = rating
    /**
     * Resolves through ratingStar to rating, which is Yellow.
     */
    override val ratingIcon = ratingStar
}
