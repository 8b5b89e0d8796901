/*
 * Handles two jobs chosen by branch, sharing one context and one MutableState<Boolean>. Branches 0
 * to 2 describe a show/hide toggle icon for the password or security-code field: its name, the
 * field it belongs to, a state text that follows state.value, and a localized toggle label. Branch
 * 3 starts a language change for a selected Country. Branch 4, like any value above 3, shows a
 * failure toast for a String message and sets state to false. Branch 3 creates a branch-4 instance
 * of this class with the same context and state and hands it to changeLanguage, so the callback,
 * that instance and this one all act on one state.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import callbacks.LanguageChangeCallback
import com.pelvarel.mobileapp.core.common.CommonExtensionsKt
import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.Country

/**
 * Branch values 0 and 1 take the same path. Every value not listed in the when, such as 4, reaches
 * the else path and expects a String receiver.
 */
class VisibilityToggleSemanticsLambda(
    val branch: Int,
    val context: Context,
    val state: MutableState<Boolean>
) : Function1<Any, Unit> {
    override fun invoke(receiver: Any) {
        when (branch) {
            0, 1 -> {
                val semanticsPropertyReceiver = receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v(
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.password_show_hide_icon,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                SemanticsPropertiesKt.l(
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.password,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                // state.value is read when this runs: true picks password_show_state and false
                // picks password_hide_state. A later change to state.value shows up only when this
                // lambda is invoked again.
                SemanticsPropertiesKt.u(
                    if (state.value) LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.password_show_state,
                        context
                    )
                    else LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.password_hide_state,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                SemanticsPropertiesKt.s(semanticsPropertyReceiver, 1)
                SemanticsPropertiesKt.i(
                    semanticsPropertyReceiver,
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.toggle,
                        context
                    ),
                    null
                )
            }
            // Makes the same five calls as branches 0 and 1, with the security-code strings in
            // place of the password ones.
            2 -> {
                val semanticsPropertyReceiver = receiver as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v(
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.security_code_show_hide_icon,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                SemanticsPropertiesKt.l(
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.security_code,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                SemanticsPropertiesKt.u(
                    if (state.value) LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.show_security_code,
                        context
                    )
                    else LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.hide_security_code,
                        context
                    ),
                    semanticsPropertyReceiver
                )
                SemanticsPropertiesKt.s(semanticsPropertyReceiver, 1)
                SemanticsPropertiesKt.i(
                    semanticsPropertyReceiver,
                    LocalizationUtilsKt.localizedString(
                        com.pelvarel.mobileapp.core.designsystem.R.string.toggle,
                        context
                    ),
                    null
                )
            }
            3 -> {
                // The receiver must be a Country. Its code is the language key handed both to
                // changeLanguage and to the LanguageChangeCallback.
                val country = receiver as Country
                val str = country.code
                // The branch-4 instance created here shares context and state with the callback.
                // When invoked with a String, it shows the toast and sets state to false.
                LocalizationUtilsKt.changeLanguage(
                    str,
                    LanguageChangeCallback(context, str, state, 6),
                    VisibilityToggleSemanticsLambda(4, context, state)
                )
            }
            else -> {
                // The receiver is cast to String and appended to a fixed, unlocalized prefix.
                // state is set to false after the toast is requested.
                CommonExtensionsKt.showToast(context, "Language update failed: " + (receiver as String), 0)
                state.value = false
            }
        }
    }
}
