/*
 * Acts as one function object that, by the integer chosen at construction, configures a navigation
 * options builder, a pop-up-to builder, a navigation argument builder or a semantics receiver
 * passed in as an untyped target. The target is cast to the type the chosen kind expects, so a
 * mismatched pair throws ClassCastException. Every kind returns Unit.
 */
package com.pelvarel.mobileapp.universalapplication.features.pdp.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations

/**
 * Navigation option, navigation argument and semantics blocks; [kind] selects the block.
 */
class NavSemanticsBlock(private val kind: Int) : (Any?) -> Any {

    override fun invoke(target: Any?): Any {
        when (kind) {
            // Pops back to the shop route but keeps that entry on the back stack beneath the new
            // destination.
            1 -> (target as NavOptionsBuilder).popUpTo(NavDestinations.SHOP.route) { inclusive = false }

            // Meant for a popUpTo block; false keeps the popUpTo destination itself on the back
            // stack.
            2, 20, 21 -> (target as PopUpToBuilder).inclusive = false

            // True also removes the popUpTo destination itself.
            22 -> (target as PopUpToBuilder).inclusive = true

            // Only asserts the target is a String; a String passes and anything else throws.
            10 -> target as String

            17, 18 -> (target as NavOptionsBuilder).popUpTo(NavDestinations.RELEASES) { inclusive = false }

            19 -> (target as NavOptionsBuilder).popUpTo(NavDestinations.RELEASES) { inclusive = true }

            23 -> {
                // Nullable with a null default makes this string argument optional when
                // navigating.
                val builder = target as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.nullable = true
                builder.defaultValue = null
            }

            else -> {
                // Every kind not matched above is treated as a semantics block, so an unmatched
                // kind with any other target fails on this cast.
                val receiver = target as SemanticsPropertyReceiver
                // A kind outside every listed case, such as 29, falls to the last branch and gets
                // the entries announcement tag.
                when (kind) {
                    5 -> receiver.heading()

                    9 -> receiver.testTag = "store_icon"

                    12 -> {
                        receiver.heading()
                        receiver.testTag = "title_text"
                    }

                    13 -> {
                        receiver.heading()
                        receiver.testTag = "user_email"
                    }

                    15 -> {
                        receiver.role = Role.Button
                        receiver.contentDescription = ""
                    }

                    16 -> {
                        receiver.heading()
                        receiver.testTag = "login_heading"
                    }

                    26 -> receiver.testTag = "filter_back_icon"

                    // Blocks that leave the semantics empty
                    0, 3, 4, 6, 7, 8, 11, 14, 24, 25, 27, 28 -> Unit

                    else -> receiver.testTag = "entries_edit_announcement_text"
                }
            }
        }
        return Unit
    }
}
