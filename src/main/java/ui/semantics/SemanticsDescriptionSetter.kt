/*
 * Acts as a single function object whose behavior is fixed by an integer kind chosen at
 * construction. Kinds 0 to 6 treat the input as a semantics receiver: each looks up a localized
 * string through the stored context, hands the string and the receiver to a helper, and returns
 * Unit. Kinds 7 and above treat the input as a nullable Int and return whatever the resource
 * helpers return for that Int and the context.
 */
package ui.semantics

import android.content.Context

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.pelvarel.mobileapp.core.common.getLocalizedString
import com.pelvarel.mobileapp.core.common.getLocalizedStringReplacing
import com.pelvarel.mobileapp.core.designsystem.R as DesignSystemResources
import com.pelvarel.mobileapp.universalapplication.R
import com.urbanairship.android.layout.util.LayoutUtils
import com.urbanairship.android.layout.util.ResourceUtils

/**
 * Sets localized semantics on a receiver or resolves a resource-backed value; [kind] selects which.
 */
class SemanticsDescriptionSetter(
    @JvmField val kind: Int,
    @JvmField val context: Context
) : (Any?) -> Any? {

    /**
     * Any kind above 11, or any negative kind, reaches the else branch. The input must match the
     * type the kind expects, or the cast throws.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // A null input makes this cast throw, because the target type is non-nullable.
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.v(getLocalizedString(R.string.welcome_image, context), receiver)
            // Returning Unit gives these branches a non-null result.
            Unit
        }

        1 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.v(
                getLocalizedString(DesignSystemResources.string.password_input_field_icon, context),
                receiver
            )
            Unit
        }

        2 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.v(
                getLocalizedString(DesignSystemResources.string.password_text_field, context),
                receiver
            )
            Unit
        }

        3 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.l(
                getLocalizedString(R.string.resend_code_timer_expired_content_description, context),
                receiver
            )
            // Unlike the other receiver kinds, this one makes a second call on the same receiver
            // after the string is set.
            SemanticsPropertiesKt.s(receiver, 0)
            Unit
        }

        4 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.l(getLocalizedString(R.string.add_boosts, context), receiver)
            Unit
        }

        5 -> {
            val receiver = input as SemanticsPropertyReceiver
            // The filter-header string is fetched with two extra arguments: the "%@" token and the
            // localized store-locator string.
            SemanticsPropertiesKt.u(
                getLocalizedStringReplacing(
                    DesignSystemResources.string.filter_header_content_description,
                    context,
                    "%@",
                    getLocalizedString(R.string.store_locator, context)
                ),
                receiver
            )
            Unit
        }

        6 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.l(getLocalizedString(R.string.bag_flx_rewards, context), receiver)
            Unit
        }

        // Kinds 7, 8 and 10 go to LayoutUtils.j, and kinds 9, 11 and every other kind go to
        // ResourceUtils.a. A null input passes through this nullable cast.
        7 -> LayoutUtils.j(input as Int?, context)
        8 -> LayoutUtils.j(input as Int?, context)
        9 -> ResourceUtils.a(input as Int?, context)
        10 -> LayoutUtils.j(input as Int?, context)
        11 -> ResourceUtils.a(input as Int?, context)
        else -> ResourceUtils.a(input as Int?, context)
    }
}
