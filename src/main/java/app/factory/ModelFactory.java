/*
 * Supplies one of thirty static lazy values from the product-detail and release model classes
 * through Kotlin's Function0 interface. The integer given to the constructor fixes the branch for
 * the life of the instance. Each invoke() call runs the matching static method again, and this
 * class does no caching of its own. Ids 0 to 13 reach the pdp model classes, 14 to 28 reach the
 * releases ones, and every other id falls to the default branch.
 */
package app.factory;

import com.pelvarel.mobileapp.core.data.pdp.model.Model;
import com.pelvarel.mobileapp.core.data.pdp.model.ProductCoreResponse;
import com.pelvarel.mobileapp.core.data.pdp.model.ProductHierarchy;
import com.pelvarel.mobileapp.core.data.pdp.model.Set;
import com.pelvarel.mobileapp.core.data.pdp.model.Size;
import com.pelvarel.mobileapp.core.data.pdp.model.SizeChart;
import com.pelvarel.mobileapp.core.data.pdp.model.SizeChartGridMap;
import com.pelvarel.mobileapp.core.data.pdp.model.Style;
import com.pelvarel.mobileapp.core.data.pdp.model.VendorAttributes;
import com.pelvarel.mobileapp.core.data.releases.model.Flags;
import com.pelvarel.mobileapp.core.data.releases.model.ReleasesResponse;
import com.pelvarel.mobileapp.core.data.releases.model.Reservation;
import com.pelvarel.mobileapp.core.data.releases.model.paymentdetails.PaymentDetailsResponse;
import com.pelvarel.mobileapp.core.data.releases.model.releasereservation.ReleaseReservationResponse;
import com.pelvarel.mobileapp.core.data.releases.model.releasereservation.SelectedSize;
import com.pelvarel.mobileapp.core.data.releases.model.releasesreservationproductdata.ReleasesReservationProductResponse;

import kotlin.jvm.functions.Function0;

public final class ModelFactory implements Function0 {
    /**
     * Branch selector for invoke(). It is final, so an instance always returns from the same
     * static method.
     */
    public final int id;

    public ModelFactory(int i) {
        this.id = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids do not follow the first/second/third suffixes in order. For example, 1 maps to
        // secondLazyValue and 2 to firstLazyValue, and Style starts at 10 with thirdLazyValue.
        switch (this.id) {
            case 0:
                return Model.lazyValue();
            case 1:
                return ProductCoreResponse.secondLazyValue();
            case 2:
                return ProductCoreResponse.firstLazyValue();
            case 3:
                return ProductHierarchy.firstLazyValue();
            case 4:
                return ProductHierarchy.secondLazyValue();
            case 5:
                return ProductHierarchy.thirdLazyValue();
            case 6:
                return Set.lazyValue();
            case 7:
                return Size.lazyValue();
            case 8:
                return SizeChart.lazyValue();
            case 9:
                return SizeChartGridMap.lazyValue();
            case 10:
                return Style.thirdLazyValue();
            case 11:
                return Style.firstLazyValue();
            case 12:
                return Style.secondLazyValue();
            case 13:
                return VendorAttributes.lazyValue();
            case 14:
                return Flags.lazyValue();
            case 15:
                return ReleasesResponse.lazyValue();
            case 16:
                return Reservation.firstLazyValue();
            case 17:
                return Reservation.secondLazyValue();
            case 18:
                // Fully qualified because the imported Size name already refers to the pdp model
                // Size used by case 7.
                return com.pelvarel.mobileapp.core.data.releases.model.Size.lazyValue();
            case 19:
                return PaymentDetailsResponse.lazyValue();
            case 20:
                // Qualified for the same reason: the imported Flags is the releases-model one
                // returned by case 14.
                return com.pelvarel.mobileapp.core.data.releases.model.releasereservation.Flags.lazyValue();
            case 21:
                return ReleaseReservationResponse.firstLazyValue();
            case 22:
                return ReleaseReservationResponse.secondLazyValue();
            case 23:
                return ReleaseReservationResponse.thirdLazyValue();
            case 24:
                return SelectedSize.lazyValue();
            case 25:
                return com.pelvarel.mobileapp.core.data.releases.model.releasereservation.Size.lazyValue();
            case 26:
                return com.pelvarel.mobileapp.core.data.releases.model.releasesreservationproductdata.Flags.lazyValue();
            case 27:
                return ReleasesReservationProductResponse.secondLazyValue();
            case 28:
                return ReleasesReservationProductResponse.firstLazyValue();
            // Reached by 29 and by any id outside 0 to 28, such as -1 or 40, so no id makes this
            // switch throw.
            default:
                return ReleasesReservationProductResponse.thirdLazyValue();
        }
    }
}
