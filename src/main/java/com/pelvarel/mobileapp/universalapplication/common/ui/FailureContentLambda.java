/*
 * Calls one of two composables that show a Failure again, with the id choosing a full-screen error
 * for 0 or the store mode error dialog for any other value. invoke casts its first argument to
 * Composer and reads the second only as a Number. It then passes the failure with freshly computed
 * changed flags.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvarel.mobileapp.core.common.exception.Failure;
import com.pelvarel.mobileapp.universalapplication.features.storemode.ui.StoreModeErrorDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FailureContentLambda implements Function2 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int id;
    public final Failure failure;
    /**
     * Changed flags captured at creation. invoke ORs in 1 before recomputing them, so 6 becomes 7.
     */
    public final int changed;

    public FailureContentLambda(Failure failure, int i2, int i3) {
        this.id = i3;
        this.failure = failure;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShowFullScreenErrorKt.ShowFullScreenError(this.failure, composer, a2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int a3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StoreModeErrorDialogKt.StoreModeErrorDialog(this.failure, composer2, a3);
                return Unit.INSTANCE;
        }
    }
}
