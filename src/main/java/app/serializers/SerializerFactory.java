/*
 * Hands out one serialization-related object per integer type, building it anew on each invoke()
 * call. Cases 0 to 14, and 27 onward, return whatever static methods on the bootstrap, shop and
 * store locator model classes give back. Cases 15 to 22 and 24 build ArrayListSerializer instances
 * over strings or over other models' generated $serializer objects. Cases 23, 25 and 26 pass an
 * enum's qualified name and all of its constants to EnumsKt.c. The type is fixed at construction
 * and is the only state.
 */
package app.serializers;

import com.pelvarel.mobileapp.core.data.bag.model.FulfillmentOption;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.Announcements;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.BagResponse;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.FlxPerksBannerResponse;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.IconGrid;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.ImageCarousel;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.MiscellaneousResponse;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.PdpResponse;
import com.pelvarel.mobileapp.core.data.shop.model.bootstrapmodel.ProductsResponse;
import com.pelvarel.mobileapp.core.data.shop.model.shopdatamodel.ShopDataResponseItem;
import com.pelvarel.mobileapp.core.data.shoppingprefs.models.Category;
import com.pelvarel.mobileapp.core.data.shoppingprefs.models.CategoryResponse;
import com.pelvarel.mobileapp.core.data.shoppingprefs.models.GuestCategory;
import com.pelvarel.mobileapp.core.data.shoppingprefs.models.GuestShopPrefsList;
import com.pelvarel.mobileapp.core.data.shoppingprefs.models.ShoeSizePrefsResponse;
import com.pelvarel.mobileapp.core.data.shoppingprefs.models.ShoppingPrefRequest;
import com.pelvarel.mobileapp.core.data.storelocator.model.Address;
import com.pelvarel.mobileapp.core.data.storelocator.model.LaunchStoresResponse;
import com.pelvarel.mobileapp.core.data.storelocator.model.Store;
import com.pelvarel.mobileapp.core.data.storelocator.model.StoreLocatorAction;
import com.pelvarel.mobileapp.core.domain.storelocator.model.StoreMapper;
import com.pelvarel.mobileapp.universalapplication.features.storelocator.navigation.SelectedStoresArgs;
import com.pelvarel.mobileapp.universalapplication.features.storelocator.navigation.StoreLocatorArgs;
import com.pelvarel.mobileapp.universalapplication.features.storelocator.navigation.StoreLocatorReturnArgs;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * The result is typed Object, so the caller has to match the type value to the kind of object it
 * expects back.
 */
public final class SerializerFactory implements Function0 {
    public final int type;

    public SerializerFactory(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any value outside 0 to 28, negative ones included, reaches the default branch and
        // returns Store.a().
        switch (this.type) {
            case 0:
                return Announcements.a();
            case 1:
                return BagResponse.a();
            case 2:
                return FlxPerksBannerResponse.a();
            case 3:
                return IconGrid.a();
            case 4:
                return ImageCarousel.a();
            case 5:
                return MiscellaneousResponse.b();
            case 6:
                return MiscellaneousResponse.e();
            case 7:
                return MiscellaneousResponse.a();
            case 8:
                return MiscellaneousResponse.c();
            case 9:
                return MiscellaneousResponse.g();
            case 10:
                return MiscellaneousResponse.f();
            case 11:
                return MiscellaneousResponse.d();
            case 12:
                return PdpResponse.a();
            case 13:
                return ProductsResponse.a();
            case 14:
                return ShopDataResponseItem.a();
            case 15:
                // Reading the Companion field initializes Category's class first. The list itself
                // holds plain strings, as do cases 16 to 18 under other owning classes.
                Category.Companion category = Category.Companion;
                return new ArrayListSerializer(StringSerializer.a);
            case 16:
                CategoryResponse.Companion categoryResponse = CategoryResponse.Companion;
                return new ArrayListSerializer(StringSerializer.a);
            case 17:
                CategoryResponse.Companion categoryResponse2 = CategoryResponse.Companion;
                return new ArrayListSerializer(StringSerializer.a);
            case 18:
                GuestCategory.Companion guestCategory = GuestCategory.Companion;
                return new ArrayListSerializer(StringSerializer.a);
            case 19:
                GuestShopPrefsList.Companion guestShopPrefsList = GuestShopPrefsList.Companion;
                // Elements use GuestCategory's generated serializer, so each list item is a full
                // GuestCategory object rather than a string. Cases 20 and 21 follow the same
                // pattern for CategoryResponse and Category.
                return new ArrayListSerializer(GuestCategory.$serializer.INSTANCE);
            case 20:
                ShoeSizePrefsResponse.Companion shoeSizePrefsResponse = ShoeSizePrefsResponse.Companion;
                return new ArrayListSerializer(CategoryResponse.$serializer.INSTANCE);
            case 21:
                ShoppingPrefRequest.Companion shoppingPrefRequest = ShoppingPrefRequest.Companion;
                return new ArrayListSerializer(Category.$serializer.INSTANCE);
            case 22:
                SelectedStoresArgs.Companion selectedStoresArgs = SelectedStoresArgs.Companion;
                // Cases 22 and 24 build the same list over StoreMapper elements for two different
                // owning classes, and each call creates a new instance.
                return new ArrayListSerializer(StoreMapper.$serializer.INSTANCE);
            case 23:
                StoreLocatorArgs.Companion storeLocatorArgs = StoreLocatorArgs.Companion;
                // values() returns a fresh array of every StoreLocatorAction constant in
                // declaration order. EnumsKt.c receives that array together with the enum's
                // qualified name.
                return EnumsKt.c("com.pelvarel.mobileapp.core.data.storelocator.model.StoreLocatorAction", StoreLocatorAction.values());
            case 24:
                StoreLocatorArgs.Companion storeLocatorArgs2 = StoreLocatorArgs.Companion;
                return new ArrayListSerializer(StoreMapper.$serializer.INSTANCE);
            case 25:
                StoreLocatorArgs.Companion storeLocatorArgs3 = StoreLocatorArgs.Companion;
                return EnumsKt.c("com.pelvarel.mobileapp.core.data.bag.model.FulfillmentOption", FulfillmentOption.values());
            case 26:
                StoreLocatorReturnArgs.Companion storeLocatorReturnArgs = StoreLocatorReturnArgs.Companion;
                // This is identical to case 25 but is reached through StoreLocatorReturnArgs, so
                // both argument classes receive the same FulfillmentOption call.
                return EnumsKt.c("com.pelvarel.mobileapp.core.data.bag.model.FulfillmentOption", FulfillmentOption.values());
            case 27:
                return Address.a();
            case 28:
                return LaunchStoresResponse.a();
            default:
                return Store.a();
        }
    }
}
