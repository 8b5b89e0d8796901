/*
 * Runs one of two bottom sheet row composables, PermissionRow or PermissionActionRow, with three
 * stored ints and a dismiss callback, when called with a Composer and an int. The incoming int is
 * read and ignored. Both branches pass flags that updateChangedFlags computes from the constant 1.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionsBottomSheetComposable implements Function2 {
    // Selects which bottom sheet row invoke() renders
    public final int $variant;
    /**
     * These three ints are passed as ordinary leading arguments of the row functions, in the order
     * $$changed, $$dirty, $$default.
     */
    public final int $$changed;
    public final int $$dirty;
    public final int $$default;
    public final Function0<Unit> $onDismissRequest;

    /**
     * The last argument selects the row; i4 is not read.
     */
    public PermissionsBottomSheetComposable(int i, int i2, int i3, Function0<Unit> function0,
             int i4, int variant) {
        this.$variant = variant;
        this.$$changed = i;
        this.$$dirty = i2;
        this.$$default = i3;
        this.$onDismissRequest = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                PermissionsBottomSheetKt.PermissionRow(this.$$changed, this.$$dirty, this.$$default, this.$onDismissRequest, composer, a);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PermissionsBottomSheetKt.PermissionActionRow(this.$$changed, this.$$dirty, this.$$default, this.$onDismissRequest, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
