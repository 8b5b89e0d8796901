/*
 * Routes one function object to one of many small actions, chosen by the id fixed at construction.
 * Each branch casts the single argument to the type its caller is expected to pass, which is a
 * semantics receiver, a NavOptionsBuilder or a PopUpToBuilder, and then configures it. Navigation
 * branches nest further instances: for example, id 14 pops to StoreModeWelcomeScreenRoute and
 * passes a new instance with id 16 as the popUpTo block, which marks that pop inclusive. An
 * argument of the wrong type for the id throws ClassCastException.
 */
package com.pelvarel.mobileapp.universalapplication.features.storelocator.ui

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.pelvarel.mobileapp.universalapplication.features.storemode.navigation.StoreModeDestinations
import com.pelvarel.mobileapp.universalapplication.navigation.StoreModeParentRoute
import com.pelvarel.mobileapp.universalapplication.navigation.StoreModeWelcomeScreenRoute
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations

/**
 * id is the only state and never changes, so one instance always runs the same branch.
 */
internal class StoreLocatorActionLambda(
  private val id: Int
) : (Any?) -> Unit {
  override fun invoke(arg: Any?) {
    // Any id without its own branch, such as 29 or a negative value, reaches the else branch.
    when (id) {
      21 -> {
        val receiver = arg as SemanticsPropertyReceiver
        // This is the same call as ids 18 and 28 and the else branch.
        SemanticsPropertiesKt.s(receiver, 0)
      }

      20 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.v("product_original_price", receiver)
      }

      19 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.v("product_price", receiver)
      }

      18 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.s(receiver, 0)
      }

      17 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.o(receiver, 1)
      }

      16 -> {
        // Setting inclusive removes the popUpTo target itself from the back stack as well as
        // everything above it. Ids 6 to 11 and 13 do the same.
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      15 -> {
        val builder = arg as NavOptionsBuilder
        // This pop is not inclusive, so SHOP stays on the stack. launchSingleTop avoids stacking a
        // second copy of the destination on top.
        builder.popUpTo(NavDestinations.SHOP)
        builder.launchSingleTop = true
      }

      14 -> {
        val builder = arg as NavOptionsBuilder
        // The nested id 16 instance makes the welcome route itself get popped too.
        builder.popUpTo(StoreModeWelcomeScreenRoute, StoreLocatorActionLambda(16))
      }

      13 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      12 -> {
        val builder = arg as NavOptionsBuilder
        // The nested id 13 instance makes the STOREMODE entry itself get popped.
        builder.popUpTo(NavDestinations.STOREMODE, StoreLocatorActionLambda(13))
      }

      11 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      10 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      9 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      8 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      7 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      6 -> {
        val builder = arg as PopUpToBuilder
        builder.inclusive = true
      }

      5 -> {
        val builder = arg as NavOptionsBuilder
        // Same target as id 12, made inclusive here through the id 8 instance.
        builder.popUpTo(NavDestinations.STOREMODE, StoreLocatorActionLambda(8))
      }

      4 -> {
        val builder = arg as NavOptionsBuilder
        builder.popUpTo(StoreModeParentRoute, StoreLocatorActionLambda(7))
      }

      3 -> {
        val builder = arg as NavOptionsBuilder
        // Picks the target by its reified type and sets inclusive in an inline block instead of a
        // nested instance.
        builder.popUpTo<StoreModeDestinations.StoreModePlpRoute> {
          inclusive = true
        }
      }

      2 -> {
        val builder = arg as NavOptionsBuilder
        // Unlike id 15, this passes the route string. The nested id 10 instance makes the pop
        // inclusive.
        builder.popUpTo(NavDestinations.SHOP.route, StoreLocatorActionLambda(10))
        builder.launchSingleTop = true
      }

      1 -> {
        val builder = arg as NavOptionsBuilder
        builder.popUpTo(StoreModeParentRoute, StoreLocatorActionLambda(11))
      }

      27 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.v("tier_value", receiver)
      }

      26 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.v("tier_title", receiver)
      }

      25 -> {
        // Ids 22, 24 and 25 only cast the argument, so they have no effect beyond rejecting an
        // argument of another type.
        arg as SemanticsPropertyReceiver
      }

      24 -> {
        arg as SemanticsPropertyReceiver
      }

      23 -> {
        val builder = arg as NavOptionsBuilder
        builder.launchSingleTop = true
        // No block is given, so inclusive keeps its default and SHOP stays on the stack.
        builder.popUpTo<NavDestinations.SHOP>()
      }

      22 -> {
        arg as SemanticsPropertyReceiver
      }

      0 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.h(receiver)
      }

      28 -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.s(receiver, 0)
      }

      else -> {
        val receiver = arg as SemanticsPropertyReceiver
        SemanticsPropertiesKt.s(receiver, 0)
      }
    }
  }
}
