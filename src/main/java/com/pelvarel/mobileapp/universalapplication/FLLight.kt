/*
 * Provides the light colour set behind the FLColors interface. A small set of schemeColor
 * constants from the theme package seeds the object's properties. Every other property copies an
 * earlier one, forming chains that end at one of those constants, and each override returns one
 * property. PelvaRelColorsProvider chooses this object when dark is false, so a palette slot
 * resolves as override, then property, then alias chain, then constant.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.core.designsystem.theme.FLColors
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorA
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorB
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorC
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorD
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorE
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorF
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorG
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorH
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorI
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorJ
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorM
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorN
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorO
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorQ
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorR
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorS
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorT
import com.pelvarel.mobileapp.core.designsystem.theme.schemeColorU

/**
 * As a Kotlin object it is created once, on first use, and its initializers run top to bottom.
 * Every alias reads a property declared above it, so an alias must not be moved above its source.
 */
object FLLight: FLColors {
    /**
     * Properties assigned a schemeColor constant are the only roots. Every other property copies
     * one declared earlier, so its value is whatever constant its chain reaches.
     */
    val colorb = schemeColorA
    val colorc = schemeColorB
    val colord = colorc
    val colore = schemeColorU
    val colorf = schemeColorC
    val colorg = schemeColorO
    val colorh = schemeColorG
    val colori = schemeColorF
    val colorj = schemeColorE
    val  colork = schemeColorH
    val colorl = schemeColorM
    val colorm = colork
    val colorn = colorb
    val coloro = colorm
    val colorp = colord
    val colorq = colorn
    val colorr = coloro
    val colors = schemeColorJ
    val colort = colorg
    val coloru = colorj
    val colorv = colorq
    val colorw = coloru
    val colorx = colorr
    val colory = colorx
    val colorz = colorv
    /**
     * Worked chain: colorA copies colorz, which copies colorv, then colorq, then colorn, then
     * colorb, so colorA is schemeColorA; colorU() returns it.
     */
    val colorA = colorz
    val colorB = colori
    val colorC = colory
    val colorD = colorA
    val colorE = colorp
    val colorF = colorE
    val colorG = colorB
    val colorH = schemeColorD
    val colorI = colorh
    val colorJ = colorG
    val colorK = colorC
    val colorL = colorK
    val colorM = colorw
    val colorN = colorI
    val colorO = colorL
    val colorP = colorM
    val colorQ = colorl
    val colorR = schemeColorR
    val colorS = colors
    val colorT = schemeColorN
    /**
     * colorU takes schemeColorA directly instead of through colorb. It equals colorb but is a
     * separate root, so repointing colorb leaves colorU unchanged; colorV and colorZ work the same
     * way.
     */
    val colorU = schemeColorA
    val colorV = schemeColorB
    val colorW = colort
    val colorX = schemeColorQ
    val colorY = colorN
    val colorZ = schemeColorO
    val colora0 = colorP
    /**
     * A second set of properties is seeded here from the same constants again. For example,
     * colorb0 gets schemeColorF as colori does, and colorc0 gets schemeColorE as colorj does. The
     * two sets match wherever they share a source but must be edited separately.
     */
    val colorb0 = schemeColorF
    val colorc0 = schemeColorE
    val colord0 = schemeColorH
    val colore0 = schemeColorM
    val colorf0 = colorc0
    val colorg0 = colorf0
    val colorh0 = colord0
    val colori0 = schemeColorU
    val colorj0 = schemeColorC
    val colork0 = colorZ
    val colorl0 = schemeColorG
    val colorm0 = colorb0
    val colorn0 = colorj0
    val coloro0 = colork0
    val colorp0 = colorl0
    val colorq0 = colorh0
    val colorr0 = colorq0
    val colors0 = schemeColorJ
    val colort0 = colorr0
    val coloru0 = colorp0
    val colorv0 = colorR
    val colorw0 = schemeColorS
    val colorx0 = schemeColorT
    val colory0 = colorU
    val colorz0 = colorx0
    val colorA0 = colorv0
    val colorB0 = schemeColorD
    val colorC0 = colorg0
    /**
     * colorD0 follows colort0, colorr0, colorq0 and colorh0 back to colord0, so it holds
     * schemeColorH, and colory() returns it.
     */
    val colorD0 = colort0
    val colorE0 = colorD0
    val colorF0 = colory0
    val colorG0 = colorE0
    val colorH0 = schemeColorI
    val colorI0 = colorH0
    val colorJ0 = colorI0


    /**
     * Each override returns one property with no further logic, and the property it reads usually
     * differs from its own name; for example, colorA() returns colorH0, which is schemeColorI.
     */
    override fun colorA() = this.colorH0
    override fun colorA0() = this.colorl0
    override fun colorB() = this.colorr0
    override fun colorB0() = this.colorU
    override fun colorC() = this.colory0
    override fun colorC0() = this.colort
    override fun colorD() = this.colord
    override fun colorD0() = this.colorF
    override fun colorE() = this.colorX
    override fun colorE0() = this.colori
    override fun colorF() = this.colorI0
    override fun colorF0() = this.coloro0
    override fun colorG() = this.colorv
    override fun colorG0() = this.colorp
    override fun colorH() = this.colorc0
    override fun colorH0() = this.colorm0
    override fun colorI() = this.colorS
    override fun colorI0() = this.colorb0
    /**
     * colorJ() reaches schemeColorH through colorm and colork, the same constant colory() reaches,
     * so the palette slots fed by these two methods share a colour.
     */
    override fun colorJ() = this.colorm
    override fun colorK() = this.colorE0
    override fun colorL() = this.colorx
    override fun colorM() = this.colort0
    override fun colorN() = this.colori0
    override fun colorO() = this.colors0
    override fun colorP() = this.colorI
    override fun colorQ() = this.colorw
    override fun colorR() = this.colorc
    override fun colorS() = this.colorM
    override fun colorT() = this.colorH
    override fun colorU() = this.colorA
    override fun colorV() = this.colorF0
    override fun colorW() = this.colory
    override fun colorX() = this.colorw0
    override fun colorY() = this.colorJ0
    override fun colorZ() = this.colorB0
    override fun colora() = this.colorv0
    override fun colora0() = this.colork0
    override fun colorb() = this.colorz
    override fun colorb0() = this.coloru0
    override fun colorc() = this.colorC0
    override fun colorc0() = this.colorD
    override fun colord() = this.colorB
    override fun colord0() = this.colorn
    override fun colore() = this.colorh
    override fun colore0() = this.colorW
    override fun colorf() = this.colorA0
    override fun colorf0() = this.colorC
    override fun colorg() = this.colorG0
    override fun colorg0() = this.colorO
    override fun colorh() = this.colorG
    override fun colorh0() = this.colore
    override fun colori() = this.colorL
    override fun colori0() = this.colork
    override fun colorj() = this.colorN
    override fun colorj0() = this.colord0
    override fun colork() = this.colorl
    override fun colork0() = this.colorK
    override fun colorl() = this.colorJ
    override fun colorl0() = this.colorr
    override fun colorm() = this.colorj
    override fun colorm0() = this.colorf0
    override fun colorn() = this.colorq
    override fun colorn0() = this.colorq0
    override fun coloro() = this.colorV
    override fun coloro0() = this.colora0
    override fun colorp() = this.colorT
    /**
     * this.colorp0 names the property, not this method, because Kotlin keeps property and function
     * names apart; the method returns the value and does not call itself.
     */
    override fun colorp0() = this.colorp0
    override fun colorq() = this.colorP
    override fun colorq0() = this.colorQ
    override fun colorr() = this.colorf
    override fun colorr0() = this.coloro
    override fun colors() = this.colorj0
    override fun colors0() = this.colorg0
    override fun colort() = this.colorR
    override fun colort0() = this.colors
    override fun coloru() = this.colorx0
    override fun coloru0() = this.coloru
    override fun colorv() = this.colorh0
    override fun colorv0() = this.colorn0
    override fun colorw() = this.colorZ
    override fun colorw0() = this.colore0
    override fun colorx() = this.colorY
    override fun colorx0() = this.colorz0
    override fun colory() = this.colorD0
    override fun colory0() = this.colorE
    override fun colorz() = this.colorb
    override fun colorz0() = this.colorg
}
