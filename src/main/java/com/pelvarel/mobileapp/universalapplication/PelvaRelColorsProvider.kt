/*
 * Builds the design system's ColorsPalette from one of two colour objects. createPalette picks
 * FLDark or FLLight by the dark flag and fills each named palette slot from one method of the
 * chosen object. A slot's colour therefore depends on which method it is wired to here and on what
 * that method returns in each object. The provider holds no state, and each call builds a new
 * palette.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.core.designsystem.common.ColorsProvider
import com.pelvarel.mobileapp.core.designsystem.theme.ColorsPalette

/**
 * Has no constructor parameters or fields, so any instance behaves like any other.
 */
class PelvaRelColorsProvider(
) : ColorsProvider {

    /**
     * Only the dark flag varies the result. With dark false the colours come from FLLight's fixed
     * vals, so repeated calls give the same colours.
     */
    override fun createPalette(dark: Boolean): ColorsPalette {

        // The two branches are different objects, so flColors takes their shared supertype, and
        // only methods both declare can be called below.
        val flColors = if (dark) FLDark else FLLight

        // The arguments are named, so their order here does not matter, but each slot must be
        // given the intended method. Traced with dark false: colorPrimary takes colorz(), which
        // returns colorb, which is schemeColorA. colorNeutral takes colorU(), which returns
        // colorA, whose chain also ends at schemeColorA, so in the light set these two slots share
        // a colour.
        return ColorsPalette(

            colorPrimary = flColors.colorz(),

            colorPrimaryInverse = flColors.colorR(),

            colorPrimaryVariant = flColors.colorD(),

            colorSecondary = flColors.colorh0(),

            colorSecondaryVariant = flColors.colorr(),

            colorSecondaryInverse = flColors.colorz0(),

            colorPositive = flColors.colore(),

            colorPositiveInverse = flColors.colorE0(),

            colorPositiveVariant = flColors.colorm(),

            colorNegative = flColors.colori0(),

            colorPromotion = flColors.colork(),

            colorPromotionInverse = flColors.colorJ(),

            colorPromotionVariant = flColors.colord0(),

            colorAction = flColors.colorr0(),

            colorActionInverse = flColors.colorG0(),

            colorActionVariant = flColors.colorn(),

            colorInformation = flColors.colorl0(),

            colorInformationInverse = flColors.colort0(),

            colorInformationVariant = flColors.colorC0(),

            colorNeutral2 = flColors.coloru0(),

            colorNeutral3 = flColors.colorG(),

            colorNeutral4 = flColors.colorQ(),

            colorNeutral5 = flColors.colorL(),

            colorNeutral6 = flColors.colorW(),

            colorNeutral7 = flColors.colorb(),

            colorNeutral = flColors.colorU(),

            colorE2 = flColors.colord(),

            colorE3 = flColors.colorf0(),

            colorE4 = flColors.colorc0(),

            colorE5 = flColors.colory0(),

            colorE6 = flColors.colorD0(),

            colorE7 = flColors.colorh(),

            colorE8 = flColors.colorT(),

            colorE9 = flColors.colorP(),

            colorE10 = flColors.colorl(),

            colorE11 = flColors.colork0(),

            colorE12 = flColors.colori(),

            colorE13 = flColors.colorS(),

            colorE14 = flColors.colorj(),

            colorE15 = flColors.colorg0(),

            colorE16 = flColors.colorq(),

            colorE17 = flColors.colorq0(),

            colorA2 = flColors.colort(),

            colorB2 = flColors.colorI(),

            colorW2 = flColors.colorp(),

            colorW3 = flColors.colorB0(),

            colorW4 = flColors.coloro(),

            colorW5 = flColors.colorE(),

            colorW6 = flColors.colore0(),

            colorW7 = flColors.colorx(),

            colorW8 = flColors.colorw(),

            colorB3 = flColors.coloro0(),

            colorB4 = flColors.colorI0(),

            colorB5 = flColors.colorH(),

            colorB6 = flColors.colorj0(),

            colorB7 = flColors.colorw0(),

            colorB8 = flColors.colorm0(),

            colorB9 = flColors.colors0(),

            colorB10 = flColors.colorv(),

            colorB11 = flColors.colorN(),

            colorB12 = flColors.colors(),

            colorB13 = flColors.colora0(),

            colorB14 = flColors.colorA0(),

            colorB15 = flColors.colorH0(),

            colorB16 = flColors.colorv0(),

            colorB17 = flColors.colorF0(),

            colorB18 = flColors.colorp0(),

            colorB19 = flColors.colorn0(),

            colorW9 = flColors.colorB(),

            colorW10 = flColors.colorO(),

            colorOverlay = flColors.colorM(),

            colorS2 = flColors.colorb0(),

            colorS3 = flColors.colora(),

            colorS4 = flColors.colorX(),

            colorA3 = flColors.coloru(),

            colorS = flColors.colorC(),

            colorS5 = flColors.colorf(),

            colorS6 = flColors.colorx0(),

            colorS7 = flColors.colorc(),

            colorS8 = flColors.colory(),

            colorS9 = flColors.colorK(),

            colorS10 = flColors.colorV(),

            colorS11 = flColors.colorg(),

            colorS12 = flColors.colorA(),

            colorS13 = flColors.colorF(),

            colorS14 = flColors.colorY()
        )
    }
}
