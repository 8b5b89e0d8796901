/*
 * Turns a release-flow request into one navigation call: the seven values a caller passes are
 * gathered into a PelveLiaArgs, wrapped in PelveLiaNavArgs and handed to the NavController given
 * at construction. No state is kept between calls, so each invocation navigates once, using only
 * the values it received.
 */
package pelvelia

import androidx.navigation.NavController
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.SavedShippingAddressResponse
import com.pelvarel.mobileapp.core.data.releases.model.paymentdetails.PaymentDetailsResponse
import com.pelvarel.mobileapp.core.data.releases.model.releasesreservationproductdata.ReleasesReservationProductResponse
import com.pelvarel.mobileapp.core.domain.releases.model.LaunchedProducts
import com.pelvarel.mobileapp.universalapplication.features.releases.navigation.PelveLiaArg
import com.pelvarel.mobileapp.universalapplication.features.releases.navigation.PelveLiaArgs
import com.pelvarel.mobileapp.universalapplication.features.releases.navigation.PelveLiaNavArgs

/**
 * Because it implements the seven-argument function type, callers can hold and call it like a
 * plain lambda without depending on NavController.
 */
class PelveLiaNavigator(
    private val navController: NavController
): (
    PelveLiaArg?,
    LaunchedProducts,
    Boolean,
    SavedShippingAddressResponse?,
    PaymentDetailsResponse?,
    ReleasesReservationProductResponse?,
    Boolean
) -> Unit {
    override fun invoke(
        entryArg: PelveLiaArg?,
        releaseProduct: LaunchedProducts,
        isEntryProduct: Boolean,
        address: SavedShippingAddressResponse?,
        payment: PaymentDetailsResponse?,
        reservationProductResponse: ReleasesReservationProductResponse?,
        shouldHideFlow: Boolean
    ) {
        // Arguments are passed by position, so their order must match PelveLiaArgs. The two
        // Booleans, isEntryProduct and shouldHideFlow, would still compile if swapped.
        val entryArgs = PelveLiaArgs(
            entryArg,
            releaseProduct,
            isEntryProduct,
            address,
            payment,
            reservationProductResponse,
            shouldHideFlow)
        val releaseArguments = PelveLiaNavArgs(entryArgs)
        // The wrapper object itself is passed as the navigation target, so a destination for
        // PelveLiaNavArgs must be registered with this controller.
        navController.navigate(releaseArguments)
    }
}
