/*
 * Captures the arguments of one of three composable calls so Compose can rerun that call later:
 * the theme, the order summary screen or the address top bar. Each constructor records its call in
 * kind and stores the arguments in shared generic fields. invoke casts them back and forwards them
 * together with the composer supplied by the runtime. The casts hold only because kind and the
 * field layout are set by the same constructor, so a new variant needs its own constructor, kind
 * value and case.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.AddAddressArgument;
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.CartAddress;
import com.pelvarel.mobileapp.core.designsystem.common.BannerConfig;
import com.pelvarel.mobileapp.core.designsystem.common.ColorsProvider;
import com.pelvarel.mobileapp.core.designsystem.common.TypographyProvider;
import com.pelvarel.mobileapp.core.designsystem.theme.ThemeKt;
import com.pelvarel.mobileapp.universalapplication.common.AppUrls;
import com.pelvarel.mobileapp.universalapplication.features.account.viewmodel.AccountViewModel;
import com.pelvarel.mobileapp.universalapplication.features.bag.ui.OrderSummaryScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.TopBarComponentAddressKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutNavigationCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    /**
     * 0 for the theme call, 1 for the order summary and 2 for the top bar, set by whichever
     * constructor ran.
     */
    public final int kind;

    /**
     * The generic slots hold different types per kind. For example, firstArg is a ColorsProvider
     * for kind 0, a String for kind 1 and an AddAddressArgument for kind 2.
     */
    public final Object firstArg;

    public final boolean second;

    public final Object secondArg;

    public final Object thirdArg;
    public final boolean first;

    public final Object lastArg;

    /**
     * Change bits from the original call, replayed on every invoke. Kinds 0 and 1 set the lowest
     * bit before passing them on.
     */
    public final int changed;

    public final int defaults;

    public ComposeContentLambda(ColorsProvider colorsProvider, TypographyProvider typographyProvider, BannerConfig bannerConfig, boolean first, boolean second, Function2 function2, int changed, int defaults) {
        this.kind = 0;
        this.firstArg = colorsProvider;
        this.secondArg = typographyProvider;
        this.thirdArg = bannerConfig;
        this.first = first;
        this.second = second;
        this.lastArg = function2;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComposeContentLambda(String str, boolean first, CartAddress cartAddress, CheckoutNavigationCallback checkoutNavigationCallback, AppUrls appUrls, boolean second, int changed, int defaults) {
        this.kind = 1;
        this.firstArg = str;
        this.first = first;
        this.secondArg = cartAddress;
        this.thirdArg = checkoutNavigationCallback;
        this.lastArg = appUrls;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Holds the top-bar arguments. Unlike the other variants, its invoke also forwards the
     * incoming flags.
     */
    public ComposeContentLambda(boolean first, AddAddressArgument addAddressArgument, String str, Function0 function0, boolean second, AccountViewModel accountViewModel, int changed, int defaults) {
        this.kind = 2;
        this.first = first;
        this.firstArg = addAddressArgument;
        this.secondArg = str;
        this.thirdArg = function0;
        this.second = second;
        this.lastArg = accountViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                Composer themeComposer = (Composer) composer;
                ((Integer) flags).intValue();
                // Sets bit 0 of changed before passing it through RecomposeScopeImplKt.a. For
                // example, a stored changed of 6 becomes 7.
                int themeChanged = RecomposeScopeImplKt.a(this.changed | 1);
                BannerConfig bannerConfig = (BannerConfig) this.thirdArg;
                Function2 content = (Function2) this.lastArg;
                int themeDefaults = this.defaults;
                ThemeKt.a((ColorsProvider) this.firstArg, (TypographyProvider) this.secondArg, bannerConfig, this.first, this.second, content, themeComposer, themeChanged, themeDefaults);
                return Unit.a;
            case 1:
                Composer summaryComposer = (Composer) composer;
                ((Integer) flags).intValue();
                int summaryChanged = RecomposeScopeImplKt.a(this.changed | 1);
                boolean summaryFlag = this.second;
                int summaryDefaults = this.defaults;
                // Argument order differs from field order: first goes second and second goes
                // sixth, matching the kind 1 constructor's parameters.
                OrderSummaryScreenKt.n((String) this.firstArg, this.first, (CartAddress) this.secondArg, (CheckoutNavigationCallback) this.thirdArg, (AppUrls) this.lastArg, summaryFlag, summaryComposer, summaryChanged, summaryDefaults);
                return Unit.a;
            default:
                Composer topBarComposer = (Composer) composer;
                // Only this branch reads the runtime flags. It forwards them along with the
                // unmodified changed value.
                int intValue = ((Integer) flags).intValue();
                AddAddressArgument addAddressArgument = (AddAddressArgument) this.firstArg;
                String text = (String) this.secondArg;
                Function0 callback = (Function0) this.thirdArg;
                int topBarChanged = this.changed;
                int topBarDefaults = this.defaults;
                // Returns whatever TopBarComponentAddressKt.a returns instead of Unit, unlike the
                // other two branches.
                return TopBarComponentAddressKt.a(this.first, addAddressArgument, text, callback, this.second, (AccountViewModel) this.lastArg, topBarChanged, topBarDefaults, topBarComposer, intValue);
        }
    }
}
