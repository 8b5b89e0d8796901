/*
 * Adapts one of five composables that take an action callback and a boolean into the two-argument
 * form Compose uses to call them again, with the id choosing which composable runs. invoke treats
 * its first argument as the Composer and reads its second as a Number without using the value. It
 * then recomputes the changed flags from a fixed constant per branch and calls the chosen
 * composable with the stored action and flag.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.ProductDetailsKt;
import com.pelvarel.mobileapp.universalapplication.features.shop.ui.ShopLandingScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.StoreModeBarcodeScanScreenComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeBooleanAction implements Function2 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int id;
    /**
     * Boolean forwarded unchanged as the second argument of every target composable.
     */
    public final boolean flag;
    public final Function0 action;

    /**
     * The last parameter becomes the branch selector. Any value outside 0 to 3 reaches the default
     * branch, which draws the barcode scan action button.
     */
    public ComposeBooleanAction(boolean z, Function0 function0, int i2, int i3) {
        this.id = i3;
        this.flag = z;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Composer and obj2 to Number, so calling invoke with other
        // types throws a ClassCastException before any composable is called.
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(7);
                ExitStorePopupKt.ExitStorePopup(this.action, this.flag, composer, a2);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int a3 = RecomposeScopeImplKt.updateChangedFlags(1);
                SystemBackHandlerKt.SystemBackHandler(this.action, this.flag, composer2, a3);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int a4 = RecomposeScopeImplKt.updateChangedFlags(1);
                ProductDetailsKt.ProductDetailsActionButton(this.action, this.flag, composer3, a4);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int a5 = RecomposeScopeImplKt.updateChangedFlags(49);
                ShopLandingScreenKt.ShopLandingScreen(this.action, this.flag, composer4, a5);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int a6 = RecomposeScopeImplKt.updateChangedFlags(1);
                StoreModeBarcodeScanScreenComponentsKt.BarcodeScanActionButton(this.action, this.flag, composer5, a6);
                return Unit.INSTANCE;
        }
    }
}
