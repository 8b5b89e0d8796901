/*
 * Renders one of six small composable slots chosen by branch, each built around the same text: a
 * text in badgeLabel style, a padded centred card message, a button label, an info row with an
 * icon and a localized learn-more text, a releases tile header, or a tooltip column with an arrow.
 * The three invoke arguments are untyped, and each branch casts them to the scope, Composer and
 * Int its slot expects, so an instance only works with a host that supplies that scope type.
 * Branches 0 to 4 emit content only when the composer.t check on the change flags passes and
 * otherwise call composer.J(). The tooltip branch has no such check.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.style.TextAlign
import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt
import com.pelvarel.mobileapp.core.designsystem.extensions.AccessibilityExtensionsKt
import com.pelvarel.mobileapp.core.designsystem.icons.PelvaRelIcons
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.features.customComponents.FLTooltipKt
import com.pelvarel.mobileapp.universalapplication.features.releases.ui.ReleasesTileHeaderViewKt
import unnamed.ComposeNodeUpdates

/**
 * branch selects the slot: values 0 to 4 pick fixed slots, and any other value, including negative
 * ones, falls through to the tooltip column.
 */
class ComponentSlotLambda(
    val text: String,
    val branch: Int
) : Function3<Any, Any, Any, Unit> {
    override fun invoke(receiver1: Any, receiver2: Any, receiver3: Any) {
        when (branch) {
            0 -> {
                // If the receiver is not of the scope type this branch expects, the cast throws
                // ClassCastException, so branch must match the scope the caller invokes with.
                val rowScope = receiver1 as RowScope
                val composer = receiver2 as androidx.compose.runtime.Composer
                val changed = receiver3 as Int
                // skips the content when nothing changed since the last composition
                if (composer.t(changed and 1, (changed and 0x11) != 16)) {
                    // The only inputs taken from outside are text and the badgeLabel typography,
                    // which is read from FLTheme through the current composer. No modifier is
                    // passed.
                    TextKt.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        FLTheme.typography(composer).badgeLabel,
                        composer,
                        0,
                        0,
                        65534
                    )
                } else {
                    composer.J()
                }
            }
            1 -> {
                val columnScope = receiver1 as ColumnScope
                val composer = receiver2 as androidx.compose.runtime.Composer
                val changed = receiver3 as Int
                if (composer.t(changed and 1, (changed and 0x11) != 16)) {
                    // The card message is wrapped in PaddingKt.f using FLTheme's
                    // cardContentPadding, is centred, and takes its style from MaterialTheme
                    // rather than FLTheme.
                    TextKt.b(
                        text,
                        PaddingKt.f(
                            Modifier,
                            FLTheme.spacing(composer).cardContentPadding
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        MaterialTheme.b(composer).j,
                        composer,
                        0,
                        0,
                        65020
                    )
                } else {
                    composer.J()
                }
            }
            2 -> {
                val rowScope = receiver1 as RowScope
                val composer = receiver2 as androidx.compose.runtime.Composer
                val changed = receiver3 as Int
                if (composer.t(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike the other text branches, this one calls the material TextKt rather
                    // than the material3 one, and so passes one argument fewer. It takes its style
                    // from FLTheme buttonLabel.
                    androidx.compose.material.TextKt.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        FLTheme.typography(composer).buttonLabel,
                        composer,
                        0,
                        0,
                        65534
                    )
                } else {
                    composer.J()
                }
            }
            3 -> {
                val flowRowScope = receiver1 as androidx.compose.foundation.layout.FlowRowScope
                val composer = receiver2 as androidx.compose.runtime.Composer
                val changed = receiver3 as Int
                if (composer.t(changed and 1, (changed and 0x11) != 16)) {
                    // The first text, the icon, a spacer of iconSpacing and the learn-more text
                    // are emitted in that order as separate children of the flow row, so the row
                    // can wrap them onto separate lines.
                    TextKt.b(
                        text,
                        PaddingKt.j(
                            SizeKt.c(Modifier, 1f),
                            0f,
                            FLTheme.spacing(composer).rowPadding,
                            FLTheme.spacing(composer).rowPadding,
                            0f,
                            9
                        ),
                        FLTheme.colors(composer).infoTextColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        FLTheme.typography(composer).infoText,
                        composer,
                        0,
                        0,
                        65528
                    )
                    // The icon gets an accessibility tag through accessibilityTag, so tests or
                    // accessibility tools can find it by that tag.
                    ImageKt.a(
                        PainterResources_androidKt.a(
                            PelvaRelIcons.klarnaIcon,
                            composer,
                            0
                        ),
                        null,
                        AccessibilityExtensionsKt.accessibilityTag(
                            SizeKt.z(
                                Modifier,
                                3
                            ), "klarna_icon"
                        ),
                        null,
                        null,
                        0f,
                        null,
                        composer,
                        48,
                        120
                    )
                    SpacerKt.a(
                        composer,
                        SizeKt.u(
                            Modifier,
                            FLTheme.spacing(composer).iconSpacing
                        )
                    )
                    // The learn-more string is resolved through localizedStringResource with an
                    // empty format-argument array. It shares infoTextColor and infoText style with
                    // the first text, so both change together if the theme changes.
                    TextKt.b(
                        LocalizationUtilsKt.localizedStringResource(
                            R.string.text_learn_more,
                            emptyArray(),
                            composer
                        ),
                        PaddingKt.h(
                            Modifier,
                            0f,
                            FLTheme.spacing(composer).linkPadding,
                            1
                        ),
                        FLTheme.colors(composer).infoTextColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        androidx.compose.ui.text.style.TextDecoration.c,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        FLTheme.typography(composer).infoText,
                        composer,
                        100663296,
                        0,
                        65272
                    )
                } else {
                    composer.J()
                }
            }
            4 -> {
                val lazyItemScope = receiver1 as LazyItemScope
                val composer = receiver2 as androidx.compose.runtime.Composer
                val changed = receiver3 as Int
                if (composer.t(changed and 1, (changed and 0x11) != 16)) {
                    // For a lazy list item, the whole slot is passed on to ReleasesTileHeaderView
                    // with text.
                    ReleasesTileHeaderViewKt.ReleasesTileHeaderView(text, composer, 0)
                } else {
                    composer.J()
                }
            }
            else -> {
                // The tooltip branch runs without a change check, so it emits its content on every
                // invocation. The Int argument is only cast.
                val animatedVisibilityScope = receiver1 as AnimatedVisibilityScope
                val composer = receiver2 as Composer
                receiver3 as Int
                // column layout node holding the tooltip and its arrow
                val measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
                // The key hash, local map and modifier read here are applied to the node by the
                // calls after composer.G().
                val compositeKeyHash = composer.M()
                val localMap = composer.r()
                val modifier = ComposedModifierKt.d(composer, Modifier)
                val constructor = ComposeUiNode.Companion.b
                // When composer.l() returns null, ComposablesKt.b() runs and a
                // NullPointerException is thrown, so no node is started.
                if (composer.l() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.G()
                // composer.h() chooses between composer.I, which receives the ComposeUiNode
                // constructor, and composer.s(). The same check also triggers the hash update
                // below.
                if (composer.h()) {
                    composer.I(constructor)
                } else {
                    composer.s()
                }
                Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
                Updater.b(composer, localMap, ComposeUiNode.Companion.f)
                val setCompositeKeyHash = ComposeUiNode.Companion.j
                // The hash setter runs when composer.h() is true or when composer.B() no longer
                // equals the hash read at the start. When neither holds, the update is skipped.
                if (composer.h() || composer.B() != compositeKeyHash) {
                    ComposeNodeUpdates.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Updater.b(composer, modifier, ComposeUiNode.Companion.d)
                val columnScope = ColumnScopeInstance
                // The tooltip text is emitted first and the arrow icon second, so the column
                // places the arrow below the text. The arrow is positioned through columnScope.b
                // with Alignment.Companion.n.
                FLTooltipKt.FLTooltipText(text, composer, 0)
                val arrowModifier = columnScope.b(
                    Modifier,
                    Alignment.Companion.n
                )
                // The arrow drawable is coloured with FLTheme palette icons.tooltipArrow, so it
                // follows the theme rather than the drawable's own colours.
                IconKt.a(
                    PainterResources_androidKt.a(
                        R.drawable.tooltip_arrow,
                        composer,
                        0
                    ), null, arrowModifier,
                    FLTheme.palette(composer).icons.tooltipArrow,
                    composer,
                    48,
                    0
                )
                // Anything meant to appear inside this column must be emitted between the
                // composer.G() call above and this composer.v() call.
                composer.v()
            }
        }
    }
}
