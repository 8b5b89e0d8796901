/*
 * Handles a tap on a product release by choosing an action from the shop state's release status.
 * Two public constructors take the same four values in different orders, and the order picks the
 * variant: case 0 or case 1. Each variant checks the status and then either pops the back stack,
 * opens an awarded reservation through the view model, or navigates to the product-winner screen.
 * Statuses with no matching branch do nothing.
 */
package app.releases.navigation

import androidx.navigation.NavHostController
import com.pelvarel.mobileapp.core.domain.releases.model.LaunchedProducts
import com.pelvarel.mobileapp.core.domain.releases.model.ReleaseEntries
import com.pelvarel.mobileapp.universalapplication.MainViewModel
import com.pelvarel.mobileapp.universalapplication.features.shop.state.ShopLandingContentState
import com.pelvarel.mobileapp.universalapplication.features.winner.navigation.navigateToProductWinner
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class PelveLiaAction private constructor(
    val caseIndex: Int,
    val shopState: ShopLandingContentState,
    val navController: NavHostController,
    val viewModel: MainViewModel,
    val launchedProducts: LaunchedProducts?,
) : () -> Any {

    /**
     * This parameter order, with navController second, selects case 0.
     */
    constructor(
        shopState: ShopLandingContentState,
        navController: NavHostController,
        viewModel: MainViewModel,
        launchedProducts: LaunchedProducts?,
    ) : this(0, shopState, navController, viewModel, launchedProducts)

    /**
     * This order, with navController last, selects case 1; swapping arguments between the two
     * constructors changes behaviour.
     */
    constructor(
        shopState: ShopLandingContentState,
        viewModel: MainViewModel,
        launchedProducts: LaunchedProducts?,
        navController: NavHostController,
    ) : this(1, shopState, navController, viewModel, launchedProducts)

    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // In case 0, a lost release, online or not, simply goes back one screen.
                if (shopState.releaseStatus == ReleaseEntries.Lost || shopState.releaseStatus == ReleaseEntries.OnlineLost) {
                    NavigationController.popBackStack(navController)
                } else if (shopState.releaseStatus == ReleaseEntries.Awarded) {
                    // Prefers the launched product's reservation id, then the calendar product's
                    // reservation id, and uses an empty string if both are null.
                    val awardedReservationId = launchedProducts?.reservationId ?: shopState.releaseCalendarProduct?.reservation?.reservationId ?: ""
                    viewModel.openAwardedReservation(awardedReservationId)
                } else if (shopState.releaseStatus == ReleaseEntries.OnlineWon) {
                    // The safe call skips navigation entirely when launchedProducts is null.
                    launchedProducts?.navigateToProductWinner(navController, shopState.releaseStatus)
                }
            }
            else -> {
                // Case 1 opens reservation details rather than the reservation itself and sends
                // lost statuses to the winner screen; OnlineWon does nothing here.
                if (shopState.releaseStatus == ReleaseEntries.Awarded) {
                    val awardedReservationId = launchedProducts?.reservationId ?: shopState.releaseCalendarProduct?.reservation?.reservationId ?: ""
                    viewModel.openAwardedReservationDetails(awardedReservationId)
                } else if (shopState.releaseStatus == ReleaseEntries.Lost || shopState.releaseStatus == ReleaseEntries.OnlineLost) {
                    launchedProducts?.navigateToProductWinner(navController, shopState.releaseStatus)
                }
            }
        }
        // Returns Unit on every path to satisfy the () -> Any type.
        return Unit
    }

}
