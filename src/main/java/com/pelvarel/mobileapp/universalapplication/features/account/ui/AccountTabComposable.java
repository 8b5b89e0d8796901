/*
 * Runs AccountTabContent again with a fixed set of stored arguments, as a function of a Composer
 * and an int. Both values of $variant lead to the same call. Each one casts the first argument to
 * Composer, reads and ignores the int, and passes a flags value that updateChangedFlags computes
 * from a constant.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionAlertDialogViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AccountTabComposable implements Function2 {
    public final int $variant;
    public final boolean $shouldShowPushNotification;
    public final Function1 $onSignOut;
    public final boolean $hasValidJwtToken;
    public final Function1 $onDeepLinkNavigate;
    public final SheetContent $paddingValues;
    public final Function1 $sheetContent;
    public final PermissionAlertDialogViewModel $content;

    /**
     * i2 becomes $variant; the argument i is not read.
     */
    public AccountTabComposable(boolean z, Function1 function1, boolean z2, Function1 function12, SheetContent sheetContent, Function1 function13, PermissionAlertDialogViewModel permissionAlertDialogViewModel, int i, int i2) {
        this.$variant = i2;
        this.$shouldShowPushNotification = z;
        this.$onSignOut = function1;
        this.$hasValidJwtToken = z2;
        this.$onDeepLinkNavigate = function12;
        // Typed as SheetContent and passed as the fifth argument of AccountTabContent, with
        // $sheetContent and $content following it.
        this.$paddingValues = sheetContent;
        this.$sheetContent = function13;
        this.$content = permissionAlertDialogViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The flags value depends on no field or argument, so every call through this
                // wrapper passes the same value.
                int a = RecomposeScopeImplKt.updateChangedFlags(199729);
                AccountTabScreenKt.AccountTabContent(this.$shouldShowPushNotification, this.$onSignOut, this.$hasValidJwtToken, this.$onDeepLinkNavigate, this.$paddingValues, this.$sheetContent, this.$content, composer, a);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(199729);
                AccountTabScreenKt.AccountTabContent(this.$shouldShowPushNotification, this.$onSignOut, this.$hasValidJwtToken, this.$onDeepLinkNavigate, this.$paddingValues, this.$sheetContent, this.$content, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
