/*
 * Runs one of four small text composables as a function of a Composer and an int; each composable
 * takes a String and int arguments. Which variant runs depends on the constructor used: two
 * constructors hard-wire variant 1 or 0, and the one with a trailing byte takes the variant as a
 * parameter. Variants 0 and 1 pass the stored ints as plain arguments, and variant 2 forwards the
 * incoming int directly. The default case turns $$changed into flags.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.profile.ui.InfoTileComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    // Selects which composable invoke() renders
    public final int $variant;
    public final int $onButtonClick;
    public final int $$changed;
    public final String $buttonText;

    /**
     * Fixes variant 1; the last int is not read.
     */
    public ScreenContentComposable(int onButtonClick, int changed, String buttonText, int i) {
        this.$variant = 1;
        this.$onButtonClick = onButtonClick;
        this.$$changed = changed;
        this.$buttonText = buttonText;
    }

    /**
     * Fixes variant 0; here the fourth parameter, not the third, becomes $$changed, and the third
     * is not read.
     */
    public ScreenContentComposable(String buttonText, int onButtonClick, int i, int changed) {
        this.$variant = 0;
        this.$buttonText = buttonText;
        this.$onButtonClick = onButtonClick;
        this.$$changed = changed;
    }

    /**
     * The byte parameter keeps this signature distinct from the (String, int, int, int)
     * constructor above, which it would otherwise duplicate.
     */
    public ScreenContentComposable(String buttonText, int onButtonClick, int changed, int variant, byte b) {
        this.$variant = variant;
        this.$buttonText = buttonText;
        this.$onButtonClick = onButtonClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (this.$variant) {
            case 0:
                // The stored ints go to the item as ordinary arguments, while the flags are fixed
                // at a value derived from 1.
                FlxCashRewardsScreenKt.FlxCashRewardsItem(this.$buttonText, this.$onButtonClick, this.$$changed, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                PermissionsBottomSheetKt.PermissionDescriptionText(this.$buttonText, this.$onButtonClick, this.$$changed, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                // Unlike the other branches, this returns whatever CheckoutTextItem returns and
                // passes the incoming int through unchanged as its flags.
                return CheckoutScreenKt.CheckoutTextItem(this.$buttonText, this.$onButtonClick, this.$$changed, composer, intValue);
            default:
                // Here $$changed is a flags value rather than a plain argument; ORing 1 sets the
                // lowest bit, so for example 4 becomes 5.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                InfoTileComponentKt.InfoTile(this.$buttonText, this.$onButtonClick, composer, a);
                return Unit.INSTANCE;
        }
    }
}
