/*
 * Turns a one-argument callback into a no-argument action by calling it with a fixed value and
 * returning Unit. Variants 0 to 2 pass false. Any other variant passes the
 * StoreModePermissionSetupBottomSheet instance, so for those variants the callback must accept
 * that type.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackAction implements Function0 {
    public final int $variant;
    public final Function1 $callback;

    public BooleanCallbackAction(int i, Function1 function1) {
        this.$variant = i;
        this.$callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                this.$callback.invoke(false);
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(false);
                return Unit.INSTANCE;
            case 2:
                this.$callback.invoke(false);
                return Unit.INSTANCE;
            default:
                this.$callback.invoke(SheetContent.StoreModePermissionSetupBottomSheet.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
