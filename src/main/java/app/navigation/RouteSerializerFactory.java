/*
 * Maps an integer chosen at construction to one object, built fresh on every invoke() call. Type 0
 * yields a ProductWinnerScreenParams with both arguments null. Types 1 to 28, and every other
 * value, yield a kotlinx ObjectSerializer for one navigation route singleton, with ShopParentRoute
 * as the fallback. An ObjectSerializer encodes its object as an empty structure and decodes back
 * to the same INSTANCE, so these routes carry no data of their own. The type value is the only
 * state, and it never changes after construction.
 */
package app.navigation;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;

import com.pelvarel.mobileapp.universalapplication.features.winner.localprovider.LocalProductWinnerProviderKt;
import com.pelvarel.mobileapp.universalapplication.features.winner.localprovider.ProductWinnerScreenParams;
import com.pelvarel.mobileapp.universalapplication.navigation.AccountDetailsRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.AccountParentRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.AddGiftPaymentMethodRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.AppSettingsRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.BagParentRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.ChangePasswordRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.CoreComponentsRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.CountrySelectionRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.EnrollmentDetailsRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.EnrollmentEmailRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.EnrollmentPasswordDetailsRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.EnvironmentManagerRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.Filter;
import com.pelvarel.mobileapp.universalapplication.navigation.FirstLastNameConfirmationRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.FlxCashRewardsRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.FlxDashboardRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.FlxRedeemRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.FlxRewardsWalletRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.HelpAndContactRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.NewFeaturesRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.NotificationEntryRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.PaymentRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.PostEnrollmentSuccessScreenRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.PrivacyRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.ProfileRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.ReleaseParentRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.SavePreferencesRoute;
import com.pelvarel.mobileapp.universalapplication.navigation.Search;
import com.pelvarel.mobileapp.universalapplication.navigation.ShopParentRoute;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Implements Kotlin's zero-argument function type, so an instance can be passed wherever a
 * no-argument provider is expected. The result is typed Object, so the caller must know from the
 * type value which kind of object comes back.
 */
public final class RouteSerializerFactory implements Function0 {
    /**
     * Selects the branch in invoke(). It is final and set once, so a given instance always
     * produces the same kind of object. Values 0 to 28 each have their own case, and anything else
     * shares the last branch.
     */
    public final int type;

    /**
     * There is no range check here: an out-of-range value such as 40 or -1 is accepted and later
     * resolves to the ShopParentRoute serializer.
     */
    public RouteSerializerFactory(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: new RouteSerializerFactory(13).invoke() reaches case 13 and returns the
        // serializer for Filter. new RouteSerializerFactory(29).invoke() matches no case and
        // returns the one for ShopParentRoute. Each call allocates a new result, so repeated calls
        // give distinct but equivalent objects.
        switch (this.type) {
            case 0:
                // Reading this static field makes the JVM initialize LocalProductWinnerProviderKt,
                // if it has not been initialized already, before the params object is created.
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = LocalProductWinnerProviderKt.DEFAULT_PRODUCT_WINNER_PROVIDER;
                // Unlike every other branch, this one returns screen parameters rather than a
                // serializer, and both constructor arguments are null.
                return new ProductWinnerScreenParams(null, null);
            case 1:
                // The serial name is the route's fully qualified class name, which is
                // kotlinx.serialization's default name for a class. The empty Annotation array
                // attaches no annotations to the descriptor. Because the name is a plain string,
                // moving or renaming the class leaves it unchanged unless it is edited here as
                // well.
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.AccountDetailsRoute", AccountDetailsRoute.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.AccountParentRoute", AccountParentRoute.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.AddGiftPaymentMethodRoute", AddGiftPaymentMethodRoute.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.AppSettingsRoute", AppSettingsRoute.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.BagParentRoute", BagParentRoute.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.ChangePasswordRoute", ChangePasswordRoute.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.CoreComponentsRoute", CoreComponentsRoute.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.CountrySelectionRoute", CountrySelectionRoute.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.EnrollmentDetailsRoute", EnrollmentDetailsRoute.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.EnrollmentEmailRoute", EnrollmentEmailRoute.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.EnrollmentPasswordDetailsRoute", EnrollmentPasswordDetailsRoute.INSTANCE, new Annotation[0]);
            case 12:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.EnvironmentManagerRoute", EnvironmentManagerRoute.INSTANCE, new Annotation[0]);
            case 13:
                // Filter and Search are the only objects in this switch whose names do not end in
                // Route; they get exactly the same treatment as the rest.
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.Filter", Filter.INSTANCE, new Annotation[0]);
            case 14:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.FirstLastNameConfirmationRoute", FirstLastNameConfirmationRoute.INSTANCE, new Annotation[0]);
            case 15:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.FlxCashRewardsRoute", FlxCashRewardsRoute.INSTANCE, new Annotation[0]);
            case 16:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.FlxDashboardRoute", FlxDashboardRoute.INSTANCE, new Annotation[0]);
            case 17:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.FlxRedeemRoute", FlxRedeemRoute.INSTANCE, new Annotation[0]);
            case 18:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.FlxRewardsWalletRoute", FlxRewardsWalletRoute.INSTANCE, new Annotation[0]);
            case 19:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.HelpAndContactRoute", HelpAndContactRoute.INSTANCE, new Annotation[0]);
            case 20:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.NewFeaturesRoute", NewFeaturesRoute.INSTANCE, new Annotation[0]);
            case 21:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.NotificationEntryRoute", NotificationEntryRoute.INSTANCE, new Annotation[0]);
            case 22:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.PaymentRoute", PaymentRoute.INSTANCE, new Annotation[0]);
            case 23:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.PostEnrollmentSuccessScreenRoute", PostEnrollmentSuccessScreenRoute.INSTANCE, new Annotation[0]);
            case 24:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.PrivacyRoute", PrivacyRoute.INSTANCE, new Annotation[0]);
            case 25:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.ProfileRoute", ProfileRoute.INSTANCE, new Annotation[0]);
            case 26:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.ReleaseParentRoute", ReleaseParentRoute.INSTANCE, new Annotation[0]);
            case 27:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.SavePreferencesRoute", SavePreferencesRoute.INSTANCE, new Annotation[0]);
            case 28:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.Search", Search.INSTANCE, new Annotation[0]);
            // This branch catches ShopParentRoute's own index and also every value outside 0 to
            // 28. A new route therefore needs its own case placed before this branch, because
            // reusing the default would collide with ShopParentRoute.
            default:
                return new ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.ShopParentRoute", ShopParentRoute.INSTANCE, new Annotation[0]);
        }
    }
}
