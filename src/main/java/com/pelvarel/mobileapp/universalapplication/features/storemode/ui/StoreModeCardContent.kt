/*
 * Emits one column by hand through the Composer and fills it with an image, a localized title and
 * a localized subtitle, all styled from FLTheme. The three constructor resource ids are the only
 * inputs. invoke first uses the changed bits to decide whether to emit anything. If it does, it
 * sets the measure policy, local map, key hash and modifier, then emits the children in order and
 * finishes with composer.v().
 */
package com.pelvarel.mobileapp.universalapplication.features.storemode.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle

import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.core.designsystem.theme.TypographyTokens

/* Card body: an image, a title and a subtitle stacked in a padded column. */
class StoreModeCardContent(
    val imageRes: Int,
    val titleRes: Int,
    val subtitleRes: Int
) : (ColumnScope, Composer, Int) -> Unit {

    /**
     * With changed = 16, changed and 0x11 is 16, so the second argument to t is false. With
     * changed = 17 it is 17, so the argument is true. When t returns false, only composer.J() runs
     * and nothing is emitted.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (composer.t(changed and 1, (changed and 0x11) != 16)) {
            val companion: Modifier.Companion = Modifier.Companion
            val modifier = PaddingKt.f(companion, FLTheme.spacing(composer).contentPadding)
            val policy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            // The key hash is captured before the node is entered so it can later be compared with
            // composer.B().
            val keyHash = composer.M()
            val localMap: PersistentCompositionLocalMap = composer.r()
            val materializedModifier = ComposedModifierKt.d(composer, modifier)
            val constructor = ComposeUiNode.Companion.b
            // A null from composer.l() leads to ComposablesKt.b() and a thrown
            // NullPointerException, so no content is emitted.
            if (composer.l() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.G()
            // Only the h() branch receives the node constructor.
            if (composer.h()) {
                composer.I(constructor)
            } else {
                composer.s()
            }
            Updater.b(composer, policy, ComposeUiNode.Companion.g)
            Updater.b(composer, localMap, ComposeUiNode.Companion.f)
            val setKeyHash = ComposeUiNode.Companion.j
            // The key hash is written again only when h() is true or B() differs from the captured
            // value.
            if (composer.h() || composer.B() != keyHash) {
                unnamed.ComposeNodeUtils.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            ImageKt.a(
                PainterResources_androidKt.a(imageRes, composer, 0), null, null, null, ContentScale.Companion.a,
                0.0f, null, composer, 24624, 108
            )
            // The gap below the image reuses contentPadding, the column's own padding, so changing
            // that token moves both.
            SpacerKt.a(composer, SizeKt.q(companion, FLTheme.spacing(composer).contentPadding))
            // Both strings are looked up with empty argument arrays, so their resources get no
            // format arguments.
            val titleArgs = arrayOf<Any?>()
            val title = LocalizationUtilsKt.localizedString(titleRes, titleArgs, composer)
            // The title style starts from the theme's title typography and adds
            // TypographyTokens.titleWeight.
            val titleStyle = TextStyle.a(
                FLTheme.typography(composer).title, 0L, 0L, TypographyTokens.titleWeight, null, 0L, 0, 0L, null,
                null, 16777211
            )
            TextKt.b(
                title, null, FLTheme.colors(composer).textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, titleStyle, composer, 0, 0, 65530
            )
            // The gap between title and subtitle uses itemGap, not contentPadding.
            SpacerKt.a(composer, SizeKt.q(companion, FLTheme.spacing(composer).itemGap))
            // Only the subtitle gets a modifier: a 1.0f fill fraction, plus contentPadding in one
            // padding slot.
            val subtitleModifier = PaddingKt.j(
                SizeKt.c(companion, 1.0f), 0.0f, 0.0f, FLTheme.spacing(composer).contentPadding, 0.0f, 11
            )
            val subtitleArgs = arrayOf<Any?>()
            TextKt.b(
                LocalizationUtilsKt.localizedString(subtitleRes, subtitleArgs, composer), subtitleModifier,
                FLTheme.colors(composer).textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, FLTheme.textStyles(composer).body, composer, 0, 0, 65528
            )
            composer.v()
        } else {
            composer.J()
        }
    }
}
