/*
 * Wraps a Kotlin no-argument callback as a Function0 whose behaviour is chosen by an integer id
 * fixed at construction. invoke switches on that id. Ids 0 through 21 run the wrapped callback
 * directly and return Unit. Id 22, id 28 and every id above 28 or below 0 hand the callback to a
 * helper in one of the checkout address screen files and return whatever that helper returns. Both
 * fields are final, so one instance always runs the same branch with the same callback.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import com.pelvarel.mobileapp.universalapplication.features.checkout.savedshippingAddress.ui.SavedShippingAddressBodyKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.savedshippingAddress.ui.SavedShippingAddressScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.AddShippingAddressScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.RegionComponentKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.StateComponentKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.TopBarComponentAddressKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int id;
    /**
     * The action that invoke runs or passes on. Branches 0 to 21 call it directly, so a null here
     * fails there with a NullPointerException.
     */
    public final Function0 callback;

    /**
     * Stores the branch selector and the callback unchanged. No range check is made, so an id
     * outside 0 to 28 falls to the default branch.
     */
    public CallbackInvoker(int i2, Function0 function0) {
        this.id = i2;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            // Ids 0 through 21 share one body: call the callback once, discard its result and
            // report Unit. For example, id 7 and id 15 behave identically.
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 7:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 8:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 9:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 10:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 11:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 12:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 13:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 14:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 15:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 16:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 17:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 18:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 19:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 20:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 21:
                this.callback.invoke();
                return Unit.INSTANCE;
            // From here on the helper receives the callback itself and its return value becomes
            // invoke's result, so whether and how the callback runs is decided by that helper.
            case 22:
                return SavedShippingAddressBodyKt.invokeFirstCallback(this.callback);
            case 23:
                return SavedShippingAddressBodyKt.invokeSecondCallback(this.callback);
            case 24:
                return SavedShippingAddressBodyKt.invokeThirdCallback(this.callback);
            case 25:
                return SavedShippingAddressScreenKt.invokeCallback(this.callback);
            case 26:
                return AddShippingAddressScreenKt.invokeCallback(this.callback);
            case 27:
                return RegionComponentKt.invokeCallback(this.callback);
            case 28:
                return StateComponentKt.invokeCallback(this.callback);
            // Catches id 29 and also any negative id or any id above 29.
            default:
                return TopBarComponentAddressKt.invokeCallback(this.callback);
        }
    }
}
