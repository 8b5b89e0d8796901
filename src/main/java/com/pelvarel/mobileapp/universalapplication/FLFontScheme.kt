/*
 * Defines the app's text styles as fixed Compose TextStyle values. Each style combines one of two
 * font families (typeFamilyA or typeFamilyD), one weight token, and a font size with its line
 * height, all read from TypographyTokens. Sizes and line heights mostly come in matched pairs,
 * such as tokenj with tokenk. The values live in the companion object, so callers read them as
 * FLFontScheme.styleX without an instance, and nothing in the class changes them once they are
 * built.
 */
package com.pelvarel.mobileapp.universalapplication

import androidx.compose.ui.text.TextStyle
import com.pelvarel.mobileapp.core.designsystem.theme.FLTypography
import com.pelvarel.mobileapp.core.designsystem.theme.TypographyTokens
import com.pelvarel.mobileapp.core.designsystem.theme.typeFamilyA
import com.pelvarel.mobileapp.core.designsystem.theme.typeFamilyD

/**
 * Implements FLTypography without overriding anything, so an instance adds nothing beyond the
 * interface, and the styles are reached only through the companion.
 */
class FLFontScheme: FLTypography {

    /**
     * Companion vals are built once, the first time the companion is touched, and every caller
     * shares them. A TextStyle is immutable, so a variant has to be made with copy() rather than
     * by editing one of these.
     */
    companion object {
        /**
         * styleA and styleB are the only styles on the tokenO/tokenP and tokenJ/tokenQ size pairs,
         * and both use typeFamilyA at weight tokene.
         */
        val styleA = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenO,
            lineHeight = TypographyTokens.tokenP
        )
        val styleB = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenJ,
            lineHeight = TypographyTokens.tokenQ
        )
        /**
         * Within a size pair only the family and weight vary. styleC, styleD and styleE all use
         * tokenj with tokenk and differ only as typeFamilyA with tokene, typeFamilyD with tokena,
         * and typeFamilyD with tokene.
         */
        val styleC = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenj,
            lineHeight = TypographyTokens.tokenk
        )
        val styleD = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokenj,
            lineHeight = TypographyTokens.tokenk
        )
        val styleE = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenj,
            lineHeight = TypographyTokens.tokenk
        )
        val styleF = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenl,
            lineHeight = TypographyTokens.tokenm
        )
        val styleG = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokenl,
            lineHeight = TypographyTokens.tokenm
        )
        val styleH = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenl,
            lineHeight = TypographyTokens.tokenm
        )
        val styleI = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenn,
            lineHeight = TypographyTokens.tokeno
        )
        val styleJ = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokenn,
            lineHeight = TypographyTokens.tokeno
        )
        val styleK = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenn,
            lineHeight = TypographyTokens.tokeno
        )

        val styleL = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenC,
            lineHeight = TypographyTokens.tokenD
        )
        val styleM = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokenC,
            lineHeight = TypographyTokens.tokenD
        )
        val styleN = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenC,
            lineHeight = TypographyTokens.tokenD
        )

        /**
         * The tokenr/tokens size pair has four members: styleO in typeFamilyA, and styleP, styleQ
         * and styleR in typeFamilyD.
         */
        val styleO = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenr,
            lineHeight = TypographyTokens.tokens
        )
        val styleP = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenr,
            lineHeight = TypographyTokens.tokens
        )
        val styleQ = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokenr,
            lineHeight = TypographyTokens.tokens
        )
        /**
         * styleR is built from exactly the same four tokens as styleP, so the two are equal
         * values; both must be changed if they are to stay alike.
         */
        val styleR = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokenr,
            lineHeight = TypographyTokens.tokens
        )
        /**
         * From here on every style except styleB2 uses typeFamilyD, and the weights now include
         * tokenb and tokend as well as tokena and tokene.
         */
        val styleS = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokent,
            lineHeight = TypographyTokens.tokenv
        )
        val styleT = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokend,
            fontSize = TypographyTokens.tokent,
            lineHeight = TypographyTokens.tokenv
        )
        val styleU = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokent,
            lineHeight = TypographyTokens.tokenv
        )
        val styleV = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokenw,
            lineHeight = TypographyTokens.tokenx
        )
        val styleW = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokenb,
            fontSize = TypographyTokens.tokenw,
            lineHeight = TypographyTokens.tokenx
        )
        val styleX = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokena,
            fontSize = TypographyTokens.tokeny,
            lineHeight = TypographyTokens.tokenz
        )
        val styleY = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokenb,
            fontSize = TypographyTokens.tokeny,
            lineHeight = TypographyTokens.tokenz
        )
        /**
         * styleZ, styleA2 and styleB2 use the tokeny size with tokenB for line height, not the
         * tokenz that styleX and styleY pair with tokeny.
         */
        val styleZ = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokend,
            fontSize = TypographyTokens.tokeny,
            lineHeight = TypographyTokens.tokenB
        )
        val styleA2 = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokeny,
            lineHeight = TypographyTokens.tokenB
        )
        val styleB2 = TextStyle(
            fontFamily = typeFamilyA,
            fontWeight = TypographyTokens.tokene,
            fontSize = TypographyTokens.tokeny,
            lineHeight = TypographyTokens.tokenB
        )
        /**
         * styleC2 pairs the tokenw size with tokenv, the line height of the tokent group, so it
         * differs from styleW only in line height.
         */
        val styleC2 = TextStyle(
            fontFamily = typeFamilyD,
            fontWeight = TypographyTokens.tokenb,
            fontSize = TypographyTokens.tokenw,
            lineHeight = TypographyTokens.tokenv
        )
    }
}
