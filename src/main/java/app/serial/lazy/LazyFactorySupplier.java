/*
 * Supplies many lazily computed values through one Function0, with the value chosen by an index
 * fixed at construction. Most branches call a static factory. Some build kotlinx.serialization
 * list or enum serializers. Two throw because a composition local has no provided value. Two use
 * reflection on the platform SQLiteDatabase class and catch every Throwable, so a failed lookup
 * returns null. Branch 19 reads the lazy held in FrameworkSQLiteDatabase.d and needs its value to
 * be a Method.
 */
package app.serial.lazy;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.pelvarel.mobileapp.core.common.environment.Environment;
import com.pelvarel.mobileapp.core.common.environment.EnvironmentType;
import com.pelvarel.mobileapp.core.common.model.ErrorResponse;
import com.pelvarel.mobileapp.core.data.bag.model.addtobag.response.AddToBagResponse;
import com.pelvarel.mobileapp.core.data.bag.model.addtobag.response.CartItem;
import com.pelvarel.mobileapp.core.data.bag.model.getupdatedbag.LoyaltyInfo;
import com.pelvarel.mobileapp.core.data.bag.model.getupdatedbag.ServiceMessage;
import com.pelvarel.mobileapp.core.data.bag.model.getupdatedbag.UpdateBagResponse;
import com.pelvarel.mobileapp.core.domain.shop.model.bootstrap.Pdp;
import com.pelvarel.mobileapp.core.domain.shop.model.bootstrap.Products;
import com.pelvarel.mobileapp.core.domain.shopprefs.models.Category;
import com.pelvarel.mobileapp.core.domain.shopprefs.models.ShoeSizeShopPrefs;
import com.pelvarel.mobileapp.core.domain.storelocator.model.StoreMapper;
import com.pelvarel.mobileapp.universalapplication.appdelegate.AppDelegateCompositionLocalKt;
import com.pelvarel.mobileapp.universalapplication.common.mapper.ShopSubCategoriesCallBacksMapperKt;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;

public final class LazyFactorySupplier implements Function0 {
    /**
     * Fixed branch selector. Values 0 to 28 have their own cases, and every other value, including
     * a negative one, takes the default.
     */
    public final int index;

    public LazyFactorySupplier(int index) {
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Pdp.a();
            case 1:
                return Products.a();
            case 2:
                Category.Companion categoryCompanion = Category.Companion;
                // Cases 2 and 3 build identical serializers for a list of strings, and each call
                // creates a new serializer object.
                return new ArrayListSerializer(StringSerializer.a);
            case 3:
                Category.Companion categoryListCompanion = Category.Companion;
                return new ArrayListSerializer(StringSerializer.a);
            case 4:
                ShoeSizeShopPrefs.Companion shoeSizeCompanion = ShoeSizeShopPrefs.Companion;
                // Builds a list serializer whose elements use the generated Category serializer.
                return new ArrayListSerializer(Category.$serializer.INSTANCE);
            case 5:
                return StoreMapper.a();
            case 6:
                StaticProvidableCompositionLocal staticProvidableCompositionLocal = AppDelegateCompositionLocalKt.a;
                // Invoking with index 6 always throws, so this supplier fits only places where
                // reaching it means no value was provided.
                throw new IllegalStateException("FeatureConfigProvider not provided");
            case 7:
                // Each call returns a new empty map, so callers never share one instance.
                return new LinkedHashMap();
            case 8:
                Environment.Companion environmentCompanion = Environment.Companion;
                // Passes the fully qualified enum name together with all EnvironmentType constants
                // in declaration order.
                return EnumsKt.c("com.pelvarel.mobileapp.core.common.environment.EnvironmentType", EnvironmentType.values());
            case 9:
                return ShopSubCategoriesCallBacksMapperKt.n();
            case 10:
                return ShopSubCategoriesCallBacksMapperKt.k();
            case 11:
                return ShopSubCategoriesCallBacksMapperKt.l();
            case 12:
                return ShopSubCategoriesCallBacksMapperKt.g();
            case 13:
                return ShopSubCategoriesCallBacksMapperKt.d();
            case 14:
                return ErrorResponse.a();
            case 15:
                ProvidableCompositionLocal providableCompositionLocal = LocalLifecycleOwnerKt.a;
                // Like index 6, index 15 never returns. It throws so that a missing lifecycle
                // owner shows up as an error.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 16:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = LocalViewModelStoreOwner.a;
                // Index 16 returns null rather than throwing, so callers must accept a null owner.
                return null;
            case 17:
                return Boolean.TRUE;
            case 18:
                String[] conflictValues = FrameworkSQLiteDatabase.b;
                try {
                    // getThreadSession is a non-public SQLiteDatabase method looked up by name.
                    // setAccessible is required before it can be invoked from outside that class.
                    Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    method.setAccessible(true);
                    return method;
                } catch (Throwable ignored) {
                    return null;
                }
            case 19:
                Lazy lazy = (Lazy) FrameworkSQLiteDatabase.d;
                try {
                    // Reading the lazy may run its initializer. A null value ends the lookup with
                    // null. Otherwise the search continues on the class that this method returns.
                    Method resolvedMethod = (Method) lazy.getValue();
                    if (resolvedMethod != null) {
                        Class<?> returnType = resolvedMethod.getReturnType();
                        if (returnType != null) {
                            // Matches only the four-parameter beginTransaction overload taking
                            // int, SQLiteTransactionListener, int and CancellationSignal, in that
                            // order.
                            return returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                    // Reached when the resolved method or its return type is null.
                    return null;
                } catch (Throwable ignored) {
                    return null;
                }
            case 20:
                return AddToBagResponse.c();
            case 21:
                return AddToBagResponse.b();
            case 22:
                return AddToBagResponse.a();
            case 23:
                return CartItem.b();
            case 24:
                return CartItem.a();
            case 25:
                return LoyaltyInfo.a();
            case 26:
                return ServiceMessage.a();
            case 27:
                return UpdateBagResponse.e();
            case 28:
                return UpdateBagResponse.b();
            // Index 29 and any value outside 0 to 28 land here.
            default:
                return UpdateBagResponse.f();
        }
    }
}
