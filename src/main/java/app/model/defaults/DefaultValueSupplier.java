/*
 * Maps an integer fixed at construction to one static factory call, so one Function0 class can
 * serve as thirty different zero-argument suppliers. Each call to invoke reruns the selected call
 * and returns its result as a plain Object, which callers must cast.
 */
package app.model.defaults;

import com.pelvarel.mobileapp.core.domain.releases.model.ReleaseEntries;
import com.pelvarel.mobileapp.core.domain.shop.model.HalfAndFullCardUI;
import com.pelvarel.mobileapp.core.domain.shop.model.ShopData;
import com.pelvarel.mobileapp.core.domain.shop.model.ShopSubCategoryData;
import com.pelvarel.mobileapp.core.domain.shop.model.ShopSubCategoryJsonData;
import com.pelvarel.mobileapp.core.domain.shop.model.SubCategorySection;
import com.pelvarel.mobileapp.core.domain.shop.model.bootstrap.Bag;
import com.pelvarel.mobileapp.core.domain.shop.model.bootstrap.FlxPerksBanner;
import com.pelvarel.mobileapp.core.domain.shop.model.bootstrap.MiscellaneousData;

import kotlin.jvm.functions.Function0;

/**
 * Its only state is the final index, so a given instance calls the same factory on every invoke.
 */
public final class DefaultValueSupplier implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 through 28 each have their own case, and any other
     * value, including a negative one, reaches the default.
     */
    public final int index;

    public DefaultValueSupplier(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indices 0 to 13 call the ReleaseEntries nested types, 14 to 22 call the shop model
        // types, and 23 to 28 plus the default call MiscellaneousData. For example, index 15 calls
        // ShopData.a().
        switch (this.index) {
            case 0:
                return ReleaseEntries.Declined.b();
            case 1:
                return ReleaseEntries.Expired.b();
            case 2:
                return ReleaseEntries.Lost.b();
            case 3:
                return ReleaseEntries.Missed.b();
            case 4:
                return ReleaseEntries.NoReservations.b();
            case 5:
                return ReleaseEntries.None.b();
            case 6:
                return ReleaseEntries.OnlineEligible.b();
            case 7:
                return ReleaseEntries.OnlineLost.b();
            case 8:
                return ReleaseEntries.OnlineWon.b();
            case 9:
                return ReleaseEntries.Open.b();
            case 10:
                return ReleaseEntries.Purchased.b();
            case 11:
                return ReleaseEntries.SubmissionsLocked.b();
            case 12:
                return ReleaseEntries.Submitted.b();
            case 13:
                return ReleaseEntries.Waiting.b();
            case 14:
                return HalfAndFullCardUI.a();
            case 15:
                return ShopData.a();
            case 16:
                return ShopSubCategoryData.b();
            case 17:
                return ShopSubCategoryData.a();
            case 18:
                return ShopSubCategoryJsonData.a();
            case 19:
                return SubCategorySection.b();
            case 20:
                return SubCategorySection.a();
            case 21:
                return Bag.a();
            case 22:
                return FlxPerksBanner.a();
            case 23:
                return MiscellaneousData.g();
            case 24:
                return MiscellaneousData.f();
            case 25:
                return MiscellaneousData.e();
            case 26:
                return MiscellaneousData.b();
            case 27:
                return MiscellaneousData.d();
            case 28:
                return MiscellaneousData.a();
            // Index 29 and any value outside 0 to 28, such as -1 or 100, land here and return this
            // result instead of raising an error.
            default:
                return MiscellaneousData.c();
        }
    }
}
