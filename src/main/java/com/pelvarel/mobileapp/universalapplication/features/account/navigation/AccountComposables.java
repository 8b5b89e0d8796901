/*
 * Renders the account-area navigation destinations for one NavHostController, and id chooses which
 * destination each invoke() draws. Ids 0 and 1 obtain a PrivacyViewModel through the Hilt
 * view-model factory of the current ViewModelStoreOwner and keep a remembered boolean MutableState
 * that starts at false. They then hand the view model, controller, Context and that state to a
 * deep-link handler, dashboard for 0 and redeem for 1, which goes to EffectsKt.e. Id 2 shows
 * PaymentScreen and id 3 shows AccountDetailsScreen. Any other id shows FlxRewardsScreen with a
 * remembered NavActionLambda of kind 5. The four invoke() arguments match the Function4 shape of a
 * navigation composable destination: scope, back-stack entry, Composer and Integer.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.navigation;

import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.pelvarel.mobileapp.universalapplication.features.account.ui.AccountDetailsScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.FlxRewardsScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.payment.ui.PaymentScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.privacy.viewmodel.PrivacyViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class AccountComposables implements Function4 {
    // Selects which destination invoke() renders.
    public final int id;
    /**
     * Every branch uses this controller: ids 0 and 1 pass it to the deep-link handler, and the
     * other ids pass it to their screen.
     */
    public final NavHostController navHostController;

    /**
     * There is no range check on i. Values 0 to 3 pick specific destinations, and any other value
     * renders the rewards screen.
     */
    public AccountComposables(NavHostController navHostController, int i) {
        this.id = i;
        this.navHostController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.id;
        NavHostController navHostController = this.navHostController;
        // The arguments are cast to the destination types up front, so a caller passing other
        // types fails here with ClassCastException before anything is drawn.
        AnimatedContentScope animatedContentScope = (AnimatedContentScope) obj;
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj2;
        Composer composer = (Composer) obj3;
        Integer num = (Integer) obj4;
        switch (i) {
            case 0: {
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "it");
                // Context is read from the composition local AndroidCompositionLocals_androidKt.b.
                // It is one of the three values checked below when deciding whether to rebuild the
                // handler, and it is also passed into the handler.
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
                composer.A(1890788296);
                ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.a(composer);
                // A null owner stops composition with IllegalStateException, because there is no
                // store to hold the view model.
                if (viewModelStoreOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                HiltViewModelFactory hiltViewModelFactory = HiltViewModelKt.a(viewModelStoreOwner, composer);
                composer.A(1729797275);
                // Owners that provide default creation extras pass them on, and other owners use
                // CreationExtras.Empty.INSTANCE, so the lookup below always gets a non-null extras
                // object.
                CreationExtras creationExtras = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras()
                        : CreationExtras.Empty.INSTANCE;
                ViewModel viewModel = ViewModelKt.b(PrivacyViewModel.class, viewModelStoreOwner, hiltViewModelFactory, creationExtras, composer);
                composer.P();
                composer.P();
                PrivacyViewModel privacyViewModel = (PrivacyViewModel) viewModel;
                // On the first pass the slot holds Composer.Companion.a, so a MutableState seeded
                // with false is stored. Later recompositions read back the same object, so its
                // value persists across redraws.
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.a) {
                    remembered = SnapshotStateKt.g(Boolean.FALSE);
                    composer.updateRememberedValue(remembered);
                }
                MutableState mutableState = (MutableState) remembered;
                // The single | rather than || makes all three composer.D calls run every time. A
                // true result from any of them, or an empty slot, rebuilds the handler.
                boolean changed = composer.D(privacyViewModel) | composer.D(navHostController) | composer.D(context);
                Object effect = composer.rememberedValue();
                if (changed || effect == Composer.Companion.a) {
                    // The dashboard deep-link handler receives the view model, the controller, the
                    // Context and the remembered MutableState. Unless the condition above holds,
                    // the stored instance is kept.
                    effect = new AccountNavGraphKt$flxDashboardDeepLink$1$1$1(privacyViewModel, navHostController, context, mutableState, null);
                    composer.updateRememberedValue(effect);
                }
                // The stored handler goes to EffectsKt.e together with the constant Unit.INSTANCE.
                EffectsKt.e(composer, Unit.INSTANCE, (Function2) effect);
                return Unit.INSTANCE;
            }
            // Follows the same steps as case 0 in the same order. Only the handler class differs:
            // it uses the redeem deep link instead of the dashboard one.
            case 1: {
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "it");
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
                composer.A(1890788296);
                ViewModelStoreOwner viewModelStoreOwner = LocalViewModelStoreOwner.a(composer);
                if (viewModelStoreOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                HiltViewModelFactory hiltViewModelFactory = HiltViewModelKt.a(viewModelStoreOwner, composer);
                composer.A(1729797275);
                CreationExtras creationExtras = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory
                        ? ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).getDefaultViewModelCreationExtras()
                        : CreationExtras.Empty.INSTANCE;
                ViewModel viewModel = ViewModelKt.b(PrivacyViewModel.class, viewModelStoreOwner, hiltViewModelFactory, creationExtras, composer);
                composer.P();
                composer.P();
                PrivacyViewModel privacyViewModel = (PrivacyViewModel) viewModel;
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.a) {
                    remembered = SnapshotStateKt.g(Boolean.FALSE);
                    composer.updateRememberedValue(remembered);
                }
                MutableState mutableState = (MutableState) remembered;
                boolean changed = composer.D(privacyViewModel) | composer.D(navHostController) | composer.D(context);
                Object effect = composer.rememberedValue();
                if (changed || effect == Composer.Companion.a) {
                    effect = new AccountNavGraphKt$flxRedeemDeepLink$1$1$1(privacyViewModel, navHostController, context, mutableState, null);
                    composer.updateRememberedValue(effect);
                }
                EffectsKt.e(composer, Unit.INSTANCE, (Function2) effect);
                return Unit.INSTANCE;
            }
            // The payment and account-details destinations need no view model or remembered state.
            // The screen receives the controller, and the trailing nulls and 0 fill its other
            // parameters.
            case 2:
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "it");
                PaymentScreenKt.PaymentScreen(navHostController, null, null, composer, 0);
                return Unit.INSTANCE;
            case 3:
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "it");
                AccountDetailsScreenKt.AccountDetailsScreen(navHostController, null, null, composer, 0);
                return Unit.INSTANCE;
            // Catches every id other than 0 to 3.
            default: {
                coil.request.a.y(num, animatedContentScope, "$this$composable", navBackStackEntry, "$unused$var$");
                // NavActionLambda of kind 5 is rebuilt only when composer.D(navHostController) is
                // true or the slot still holds Composer.Companion.a. Otherwise FlxRewardsScreen
                // receives the stored callback object again.
                boolean changed = composer.D(navHostController);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.a) {
                    remembered = new NavActionLambda(navHostController, 5);
                    composer.updateRememberedValue(remembered);
                }
                FlxRewardsScreenKt.FlxRewardsScreen((Function0) remembered, navHostController, null, composer, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
