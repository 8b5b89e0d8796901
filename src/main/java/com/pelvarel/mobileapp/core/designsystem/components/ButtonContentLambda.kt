/*
 * Lays out a button's row content: an optional leading composable and a fixed spacer, a centred
 * text label, then an optional spacer and a trailing composable. The host row passes its scope,
 * composer and change flags to invoke. The composer.t check on those flags decides whether this
 * content is emitted or composer.J() is called instead.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class ButtonContentLambda(
    val leadingContent: ComposableLambdaImpl?,
    val label: String,
    val modifier: Modifier,
    val maxLines: Int,
    val textStyle: TextStyle,
    val trailingContent: ComposableLambdaImpl?,
    val spacing: Float
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        i: Int
    ) {
        // skips the content when nothing changed since the last composition
        if (composer.t(i and 1, (i and 0x11) != 16)) {
            val leadingContent2 = leadingContent
            if (leadingContent2 != null) {
                // Both the leading path and the else path call composer.R with their own key and
                // then share the composer.L() call below, so each path makes one R call and one L
                // call.
                composer.R(-1749331203)
                leadingContent2.invoke(composer, 0)
                // The leading side always uses ButtonDefaults.IconSpacing, and the spacing field
                // has no effect on it.
                SpacerKt.a(
                    composer,
                    SizeKt.q(
                        Modifier,
                        ButtonDefaults.IconSpacing
                    )
                )
            } else {
                composer.R(-1751597582)
            }
            composer.L()
            // The label is centred, and maxLines and textStyle come straight from the constructor.
            // The modifier field is applied only to this text, not to the slots around it.
            TextKt.b(
                label,
                modifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlign.Center,
                0L,
                2,
                false,
                maxLines,
                0,
                null,
                textStyle,
                composer,
                0,
                48,
                54780
            )
            val trailingContent2 = trailingContent
            if (trailingContent2 != null) {
                composer.R(-1748944571)
                // The trailing spacer width is the constructor's spacing value, so leading and
                // trailing gaps can differ.
                SpacerKt.a(
                    composer,
                    SizeKt.q(
                        Modifier,
                        spacing
                    )
                )
                trailingContent2.invoke(composer, 0)
            } else {
                composer.R(-1751597582)
            }
            composer.L()
        } else {
            composer.J()
        }
    }
}
