/*
 * Runs one of thirty single-argument bodies, chosen by id, which serve as semantics, navigation
 * option, pop-up and argument builder blocks. Some ids chain to others: 6, 26 and 28 create a new
 * instance with id 7, 27 or 29 and pass it to popUpTo as its inclusive block. Each body casts its
 * input to the receiver type its id expects. Every body returns Unit except id 15, which returns a
 * Boolean. Id 29 and any id above 28 reach the final inclusive branch.
 */
package com.pelvarel.mobileapp.universalapplication.features.releasespdp.ui

import androidx.compose.material3.SheetValue
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

import com.pelvarel.mobileapp.universalapplication.features.shoppingprefs.navigation.SetShoppingPreferencesArgs

/**
 * Single-argument lambda bodies (semantics, nav options, pop-up and argument builders),
 * the body being picked by [id].
 */
@Suppress("UNCHECKED_CAST")
public class ReleasesPdpSwitchLambda(public val id: Int) : Function1<Any?, Any?> {
    public override fun invoke(input: Any?): Any? {
      when (id) {
        0 -> {
            // Ids 0, 1, 3, 4, 5 and 17 only cast the receiver, so a mismatched input still throws
            // ClassCastException even though nothing is set.
            input as SemanticsPropertyReceiver
            return Unit
        }
        1 -> {
            input as SemanticsPropertyReceiver
            return Unit
        }
        2 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.v("entries_winner_announcement_text", receiver)
            return Unit
        }
        3 -> {
            input as SemanticsPropertyReceiver
            return Unit
        }
        4 -> {
            input as SemanticsPropertyReceiver
            return Unit
        }
        5 -> {
            input as SemanticsPropertyReceiver
            return Unit
        }
        6 -> {
            val builder = input as NavOptionsBuilder
            // Pops back to the shop categories route pattern; id 7 makes the pop inclusive, so
            // that entry is removed as well.
            builder.popUpTo("SHOP_CATEGORIES/{selectedCategory}", ReleasesPdpSwitchLambda(7) as PopUpToBuilder.() -> Unit)
            return Unit
        }
        7 -> {
            val builder = input as PopUpToBuilder
            builder.inclusive = true
            return Unit
        }
        8 -> {
            val builder = input as NavArgumentBuilder
            // Declares an optional nullable string argument whose default is null, so navigation
            // may omit it.
            builder.type = NavType.StringType
            builder.nullable = true
            builder.defaultValue = null
            return Unit
        }
        9 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.g(receiver)
            return Unit
        }
        10 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.g(receiver)
            return Unit
        }
        11 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.s(receiver, 0)
            return Unit
        }
        12 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.g(receiver)
            return Unit
        }
        13 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.l("", receiver)
            return Unit
        }
        14 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.h(receiver)
            return Unit
        }
        15 -> {
            // The only branch that returns a Boolean: Expanded and PartiallyExpanded give true and
            // Hidden gives false, so the caller must use this instance as a predicate, not a
            // builder.
            val newState = input as SheetValue
            // The sheet may move to any state except hidden
            return newState != SheetValue.Hidden
        }
        16 -> {
            val builder = input as NavOptionsBuilder
            // Ids 16, 18, 19, 21 and 22 share this body, which only enables single-top launch, so
            // navigating to the destination already on top reuses it instead of stacking a copy.
            builder.launchSingleTop = true
            return Unit
        }
        17 -> {
            input as SemanticsPropertyReceiver
            return Unit
        }
        18 -> {
            val builder = input as NavOptionsBuilder
            builder.launchSingleTop = true
            return Unit
        }
        19 -> {
            val builder = input as NavOptionsBuilder
            builder.launchSingleTop = true
            return Unit
        }
        20 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.g(receiver)
            return Unit
        }
        21 -> {
            val builder = input as NavOptionsBuilder
            builder.launchSingleTop = true
            return Unit
        }
        22 -> {
            val builder = input as NavOptionsBuilder
            builder.launchSingleTop = true
            return Unit
        }
        23 -> {
            val receiver = input as SemanticsPropertyReceiver
            // Ids 23 and 24 are identical, both passing the account_tab_item string and then 0 to
            // the helpers.
            SemanticsPropertiesKt.v("account_tab_item", receiver)
            SemanticsPropertiesKt.s(receiver, 0)
            return Unit
        }
        24 -> {
            val receiver = input as SemanticsPropertyReceiver
            SemanticsPropertiesKt.v("account_tab_item", receiver)
            SemanticsPropertiesKt.s(receiver, 0)
            return Unit
        }
        25 -> {
            // Only checks that the input is shopping preferences args and changes nothing.
            input as SetShoppingPreferencesArgs
            return Unit
        }
        26 -> {
            val builder = input as NavOptionsBuilder
            // Pops up to splash inclusively, removing the splash entry so that back navigation
            // cannot return to it.
            builder.popUpTo("splash", ReleasesPdpSwitchLambda(27) as PopUpToBuilder.() -> Unit)
            return Unit
        }
        27 -> {
            val builder = input as PopUpToBuilder
            builder.inclusive = true
            return Unit
        }
        28 -> {
            val builder = input as NavOptionsBuilder
            builder.popUpTo("splash", ReleasesPdpSwitchLambda(29) as PopUpToBuilder.() -> Unit)
            // Does the same inclusive pop to splash as id 26 and also enables single-top.
            builder.launchSingleTop = true
            return Unit
        }
        else -> {
            // Reached by id 29 from id 28 and by any unlisted id; input that is not a
            // PopUpToBuilder throws ClassCastException.
            val builder = input as PopUpToBuilder
            builder.inclusive = true
            return Unit
        }
      }
    }
}
