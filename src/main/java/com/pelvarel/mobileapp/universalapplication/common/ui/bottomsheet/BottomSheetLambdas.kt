/*
 * Holds ready-made lambdas that Compose semantics modifiers and navigation calls take as
 * arguments, so call sites can pass a named value instead of writing the block inline. The
 * semantics lambdas mark nodes as headings, give them a button role or attach test tags. The
 * NavOptionsBuilder lambdas decide how the back stack is trimmed when navigating. Each is a
 * top-level val created once, so every caller shares the same instance.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui.bottomsheet

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavOptionsBuilder

import com.pelvarel.mobileapp.universalapplication.navigation.FlxDashboardRoute
import com.pelvarel.mobileapp.universalapplication.navigation.FlxRedeemRoute
import com.pelvarel.mobileapp.universalapplication.navigation.HelpAndContactRoute
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations

internal val bottomSheetSemanticDescription : SemanticsPropertyReceiver.() -> Unit = {
    heading()
}

/**
 * Test tags are plain strings that UI tests use to look nodes up, so any test using one of these
 * strings must change along with it.
 */
val bottomSheetHeaderBackTestTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "filter_back_icon"
}

val bottomSheetHeaderTestTag: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "filter_header"
}

val bottomSheetHeaderCloseTestTag : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "filter_close_icon"
}

val bottomSheetOnDismissRequestLambda: (Boolean) -> Unit = { }

/**
 * Setting testTagsAsResourceId to true exposes the test tags of this node and its descendants as
 * resource ids. This lets tools that read the view hierarchy find them. The opt-in is needed
 * because the property is marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
val bottomSheetSemanticLambda: SemanticsPropertyReceiver.() -> Unit = { testTagsAsResourceId = true }

val bottomSheetDescendantsSemanticsLambda : SemanticsPropertyReceiver.() -> Unit = {
    heading()
}

/**
 * Combines heading navigation and a test tag in one block, so a single semantics call covers both
 * accessibility and tests.
 */
val bottomSheetNavigationUpSemantic: SemanticsPropertyReceiver.() -> Unit = {
    heading()
    testTag = "sheet_header"
}

/**
 * With inclusive set to true, the help and contact destination itself is removed along with
 * everything above it before the new destination is pushed.
 */
val helpAndContactNavigation: NavOptionsBuilder.() -> Unit = {
    popUpTo(HelpAndContactRoute) { inclusive = true }
}

/**
 * Pops up to and including the dashboard route, and launchSingleTop stops a second copy from being
 * stacked if the target is already on top.
 */
val dashboardNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(FlxDashboardRoute) { inclusive = true }
    launchSingleTop = true
}

val flxRedeemNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(FlxRedeemRoute) { inclusive = true }
    launchSingleTop = true
}

val accountSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tab_item"
}

/**
 * The Button role makes accessibility services announce the node as a button.
 */
val accountIndex : SemanticsPropertyReceiver.() -> Unit = {
    role = Role.Button
}

/**
 * Here SHOP stays on the stack because the pop is not inclusive. With saveState set to false, the
 * state of the popped destinations is dropped rather than kept for a later restore.
 */
val dashboardShopNavOptions: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
    popUpTo(NavDestinations.SHOP) { saveState = false }
}

val orderSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_title"
}

val orderBodySemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_body"
}

val orderLinkSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_link"
}

val flxRewardIconSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "ic_flx_reward"
}

val girlId : (String) -> Unit = { }

val dashboardRewardIconSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "ic_flx_reward"
}

val dashboardLearnDescription : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_link"
}

val flxHeading1Sementic : SemanticsPropertyReceiver.() -> Unit  = {

}

val flxHeading2Sementic : SemanticsPropertyReceiver.() -> Unit  = {

}

val orderedTitleSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_title"
}

val orderClearedSemantic : SemanticsPropertyReceiver.() -> Unit = {

}

val latestOrderSemantic : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_latest_order"
}

val orderedImage : SemanticsPropertyReceiver.() -> Unit = {
    testTag = "account_tile_order_image"
}
