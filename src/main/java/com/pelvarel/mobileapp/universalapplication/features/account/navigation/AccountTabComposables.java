/*
 * Renders two account-tab navigation destinations, and the constructor used fixes id. The
 * MainViewModel constructor sets 0, for the account tab, and the PermissionAlertDialogViewModel
 * constructor sets 1, for the app settings screen. Both view models share one StateManager-typed
 * field, and invoke() casts it back according to id, so the field's runtime type must match id.
 * For the account tab, invoke() remembers NavActionLambda callbacks of kinds 1 to 4 plus a
 * new-features navigation callback. It bundles kinds 1 to 3 into a GuestUserItemsClickListener and
 * passes everything, with the controller and both view models, to AccountTabScreen.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.pelvarel.mobileapp.core.statemanager.managers.StateManager;
import com.pelvarel.mobileapp.universalapplication.MainViewModel;
import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionAlertDialogViewModel;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.AccountTabScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.GuestUserItemsClickListener;
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.AppSettingsScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.storemode.navigation.StoreModeNavGraphKt;
import com.pelvarel.mobileapp.universalapplication.features.storemode.viewmodel.StoreModeMainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class AccountTabComposables implements Function4 {
    // 0 renders the account tab, 1 the app settings screen.
    public final int id;
    public final NavHostController navHostController;
    /**
     * Holds a MainViewModel when id is 0 and a PermissionAlertDialogViewModel when id is 1.
     * invoke() casts it to the matching type, so any other pairing fails with ClassCastException.
     */
    public final StateManager stateManager;
    public final StoreModeMainViewModel storeModeMainViewModel;

    /**
     * This is the only way to get id 0. Its parameter order, with the controller first, differs
     * from the other constructor, which sets id 1.
     */
    public AccountTabComposables(NavHostController navHostController, MainViewModel mainViewModel, StoreModeMainViewModel storeModeMainViewModel) {
        this.id = 0;
        this.navHostController = navHostController;
        this.stateManager = mainViewModel;
        this.storeModeMainViewModel = storeModeMainViewModel;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.id;
        // The arguments are cast to the destination types up front; a caller passing other types
        // fails here with ClassCastException.
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        Integer num = (Integer) obj4;
        switch (i) {
            case 0:
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "navBackStackEntry");
                NavHostController navHostController = this.navHostController;
                // Kinds 1, 2 and 3 of NavActionLambda become the guest-user click callbacks. Each
                // one is rebuilt only when composer.D(navHostController) is true or its slot still
                // holds Composer.Companion.a. The five remembered values are read in this fixed
                // order on every recomposition, so keep that order when adding or removing one.
                boolean changed = composer.D(navHostController);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.a) {
                    remembered = new NavActionLambda(navHostController, 1);
                    composer.updateRememberedValue(remembered);
                }
                Function0 function0 = (Function0) remembered;
                boolean changed2 = composer.D(navHostController);
                Object remembered2 = composer.rememberedValue();
                if (changed2 || remembered2 == Composer.Companion.a) {
                    remembered2 = new NavActionLambda(navHostController, 2);
                    composer.updateRememberedValue(remembered2);
                }
                Function0 function02 = (Function0) remembered2;
                boolean changed3 = composer.D(navHostController);
                Object remembered3 = composer.rememberedValue();
                if (changed3 || remembered3 == Composer.Companion.a) {
                    remembered3 = new NavActionLambda(navHostController, 3);
                    composer.updateRememberedValue(remembered3);
                }
                // A new GuestUserItemsClickListener is built on every invoke(), but the three
                // callbacks inside it are the remembered instances.
                GuestUserItemsClickListener guestUserItemsClickListener = new GuestUserItemsClickListener(function0, function02, (Function0) remembered3);
                boolean changed4 = composer.D(navHostController);
                Object remembered4 = composer.rememberedValue();
                if (changed4 || remembered4 == Composer.Companion.a) {
                    // Wraps StoreModeNavGraphKt.navigateToNewFeatures bound to this controller.
                    // The name and signature strings describe that target: a NavController and
                    // NavOptions in, nothing returned.
                    Object navigateToNewFeatures = new AccountNavGraphKt$accountScreen$1$4$1(0, navHostController, StoreModeNavGraphKt.class, "navigateToNewFeatures", "navigateToNewFeatures(Landroidx/navigation/NavController;Landroidx/navigation/NavOptions;)V", 1);
                    composer.updateRememberedValue(navigateToNewFeatures);
                    remembered4 = navigateToNewFeatures;
                }
                Function0 function03 = (Function0) remembered4;
                // Kind 4 is remembered the same way and becomes AccountTabScreen's second
                // argument.
                boolean changed5 = composer.D(navHostController);
                Object remembered5 = composer.rememberedValue();
                if (changed5 || remembered5 == Composer.Companion.a) {
                    remembered5 = new NavActionLambda(navHostController, 4);
                    composer.updateRememberedValue(remembered5);
                }
                // The cast of stateManager to MainViewModel holds because id 0 is set only by the
                // first constructor.
                AccountTabScreenKt.AccountTabScreen(navHostController, (Function0) remembered5, guestUserItemsClickListener, (MainViewModel) this.stateManager, this.storeModeMainViewModel, null, null, function03, composer, 0);
                return Unit.INSTANCE;
            // Handles id 1, and any other id, though the constructors set only 0 or 1.
            // stateManager is cast to PermissionAlertDialogViewModel to match the second
            // constructor, and no callbacks are remembered here.
            default:
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "it");
                NavHostController navHostController2 = this.navHostController;
                AppSettingsScreenKt.AppSettingsScreen((PermissionAlertDialogViewModel) this.stateManager, this.storeModeMainViewModel, navHostController2, null, composer, 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets id 1, pairing the permission-dialog view model with the settings branch of invoke().
     */
    public AccountTabComposables(PermissionAlertDialogViewModel permissionAlertDialogViewModel, StoreModeMainViewModel storeModeMainViewModel, NavHostController navHostController) {
        this.id = 1;
        this.stateManager = permissionAlertDialogViewModel;
        this.storeModeMainViewModel = storeModeMainViewModel;
        this.navHostController = navHostController;
    }
}
