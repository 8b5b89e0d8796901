/*
 * Turns a dismiss request into a no-argument action: invoking it calls dismiss on the stored
 * PermissionAlertDialogViewModel and returns Unit. Both branches of the switch on $variant make
 * that same call.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionAlertDialogViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissPermissionDialog implements Function0 {
    public final int $variant;
    public final PermissionAlertDialogViewModel $permissionAlertDialogViewModel;

    /**
     * The view model must be non-null, because invoke calls dismiss on it without a check.
     */
    public DismissPermissionDialog(PermissionAlertDialogViewModel permissionAlertDialogViewModel,
            int i) {
        this.$variant = i;
        this.$permissionAlertDialogViewModel = permissionAlertDialogViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                this.$permissionAlertDialogViewModel.dismiss();
                return Unit.INSTANCE;
            default:
                this.$permissionAlertDialogViewModel.dismiss();
                return Unit.INSTANCE;
        }
    }
}
