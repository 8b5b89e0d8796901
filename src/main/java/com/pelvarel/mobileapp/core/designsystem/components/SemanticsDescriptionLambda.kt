/*
 * Fills a semantics receiver with localized accessibility text chosen by branch. The password and
 * security-code fields get a field name through SemanticsPropertiesKt.v, plus the optional
 * description through SemanticsPropertiesKt.l. Branch 2 formats description into a
 * popularity-level string, and any other branch puts the localized remove word in front of
 * description. Strings are resolved against context on every invocation, so they follow the
 * current localization.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt

class SemanticsDescriptionLambda(
    val context: Context,
    val description: String?,
    val branch: Int
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        when (branch) {
            0 -> {
                SemanticsPropertiesKt.v(
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.password_text_field,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                // A null description adds nothing here, so only the field name is set.
                description?.let { SemanticsPropertiesKt.l(it, semanticsPropertyReceiver) }
            }
            1 -> {
                SemanticsPropertiesKt.v(
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.security_code_text_field,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                description?.let { SemanticsPropertiesKt.l(it, semanticsPropertyReceiver) }
            }
            // description is the single format argument, passed to localizedFormattedString
            // together with the "%@" marker.
            2 -> SemanticsPropertiesKt.l(
                LocalizationUtilsKt.localizedFormattedString(
                    com.pelvarel.mobileapp.universalapplication.R.string.release_popularity_level,
                    context,
                    "%@",
                    arrayOf(description)
                ), semanticsPropertyReceiver
            )
            else -> SemanticsPropertiesKt.l(
                LocalizationUtilsKt.localizedString(
                    com.pelvarel.mobileapp.universalapplication.R.string.remove,
                    context
                ) + " $description", semanticsPropertyReceiver
            )
        }
    }
}
