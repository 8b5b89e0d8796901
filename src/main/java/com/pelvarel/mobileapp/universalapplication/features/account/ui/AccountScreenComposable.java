/*
 * Wraps one of three composable calls as a function of a Composer and an int, so that a saved set
 * of arguments can be run again later. The constructor that is used fixes which call runs. invoke
 * casts the first argument to Composer and reads but ignores the int. It then passes the stored
 * fields, plus a flags value from updateChangedFlags, to AccountTabScreen, BagItemRow or
 * OTPVerificationContent. The fields are shared across the three cases, so a field holds a
 * different type in each case, and invoke casts it back to match.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.pelvarel.mobileapp.core.data.bag.model.addtobag.response.CartItem;
import com.pelvarel.mobileapp.universalapplication.MainViewModel;
import com.pelvarel.mobileapp.universalapplication.features.bag.ui.BagWithItemScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.payment.state.ConfirmYourIdentityState;
import com.pelvarel.mobileapp.universalapplication.features.payment.ui.OTPVerificationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountScreenComposable implements Function2 {
    // Selects which screen invoke() renders
    public final int $variant;
    /**
     * Holds a Function1 for variant 0, a CartItem for variant 1 and a ConfirmYourIdentityState for
     * variant 2; invoke casts it to the type its branch expects, so a mismatch would throw
     * ClassCastException.
     */
    public final Object $customerState;
    /**
     * For variants 0 and 2 this is a flags value that is ORed with 1 before updateChangedFlags;
     * for variant 1 it goes to BagItemRow as an ordinary int argument.
     */
    public final int $$changed;
    public final Function1 $onEvent;
    /**
     * Holds a MainViewModel, a String or a SoftwareKeyboardController for variants 0, 1 and 2
     * respectively.
     */
    public final Object $mainViewModel;
    public final boolean $countryCodePresent;
    public final boolean $valid;

    /**
     * Variant 1 constructor for the bag row; i is kept in $$changed and passed through as a plain
     * argument, and i2 is not read.
     */
    public AccountScreenComposable(CartItem cartItem, int i, Function1 function1, String str, boolean z, boolean z2, int i2) {
        this.$variant = 1;
        this.$customerState = cartItem;
        this.$$changed = i;
        this.$onEvent = function1;
        this.$mainViewModel = str;
        this.$countryCodePresent = z;
        this.$valid = z2;
    }

    public AccountScreenComposable(ConfirmYourIdentityState confirmYourIdentityState, SoftwareKeyboardController softwareKeyboardController, Function1 function1, boolean z, boolean z2, int i) {
        this.$variant = 2;
        this.$customerState = confirmYourIdentityState;
        this.$mainViewModel = softwareKeyboardController;
        this.$onEvent = function1;
        this.$countryCodePresent = z;
        this.$valid = z2;
        this.$$changed = i;
    }

    public AccountScreenComposable(boolean z, Function1 function1, boolean z2, Function1 function12, MainViewModel mainViewModel, int i) {
        this.$variant = 0;
        this.$countryCodePresent = z;
        this.$onEvent = function1;
        this.$valid = z2;
        this.$customerState = function12;
        this.$mainViewModel = mainViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // ORing 1 into the stored flags sets the lowest bit before updateChangedFlags; for
                // example, a stored 6 becomes 7.
                AccountTabScreenKt.AccountTabScreen(this.$countryCodePresent, this.$onEvent, this.$valid, (Function1) this.$customerState, (MainViewModel) this.$mainViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here the flags come from the constant 1 rather than from $$changed, because
                // BagItemRow takes $$changed as its second argument.
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                BagWithItemScreenKt.BagItemRow((CartItem) this.$customerState, this.$$changed, this.$onEvent, (String) this.$mainViewModel, this.$countryCodePresent, this.$valid, composer2, a);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                OTPVerificationScreenKt.OTPVerificationContent((ConfirmYourIdentityState) this.$customerState, (SoftwareKeyboardController) this.$mainViewModel, this.$onEvent, this.$countryCodePresent, this.$valid, composer3, a2);
                return Unit.INSTANCE;
        }
    }
}
