/*
 * Supplies values on demand through a no-argument Function0 whose id, fixed at construction,
 * chooses one of thirty cases. invoke does one of four things: builds kotlinx.serialization
 * ObjectSerializer instances for the secret screen drawer objects, returns child serializers or
 * initial state from checkout classes and files, throws when no OneTrustResponseHandler is
 * available, or ends the process. Cases 2 to 11 create a new serializer on every invoke, so a
 * caller that wants one instance must keep the result.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.AppInfo;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.ButtonsOverview;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.ConfigPanel;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.CoreComponents;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.EnvironmentManager;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.Localization;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.SecretScreenHome;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.SessionManagement;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.StoreMode;
import com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.Typography;
import com.pelvarel.mobileapp.universalapplication.features.checkout.PaypalCallback;
import com.pelvarel.mobileapp.universalapplication.features.checkout.PlaceOrderData;
import com.pelvarel.mobileapp.universalapplication.features.checkout.Products;
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutFlxCashViewKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutPromoCodeViewKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutScreenDialogsKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.ui.ComposableSingletons$BillingAddressViewKt;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ObjectSerializer;

public final class DeferredValueProvider implements Function0 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int id;

    public DeferredValueProvider(int i2) {
        this.id = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            // Always throws IllegalStateException after reading the LocalOneTrustResponseHandler
            // field. It never returns a value, so any caller expecting one sees the exception
            // instead.
            case 0:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = CompositionLocalsKt.LocalOneTrustResponseHandler;
                throw new IllegalStateException("OneTrustResponseHandler not provided");
            case 1:
                return SnapshotStateKt.g(false);
            case 2:
                // Ids 2 to 11 each build a new ObjectSerializer for one object singleton, with the
                // full class name as serial name and no annotations. The serial name comes from
                // the string literal, so moving or renaming the class does not change it unless
                // the string is edited too.
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.AppInfo",
                        AppInfo.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.ButtonsOverview",
                        ButtonsOverview.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.ConfigPanel",
                        ConfigPanel.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.CoreComponents",
                        CoreComponents.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.EnvironmentManager",
                        EnvironmentManager.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.Localization",
                        Localization.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.SecretScreenHome",
                        SecretScreenHome.INSTANCE, new Annotation[0]);
            case 9:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.SessionManagement",
                        SessionManagement.INSTANCE, new Annotation[0]);
            case 10:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.StoreMode",
                        StoreMode.INSTANCE, new Annotation[0]);
            case 11:
                return new ObjectSerializer<>("com.pelvarel.mobileapp.universalapplication.features.account.ui.secretscreendrawer.Typography",
                        Typography.INSTANCE, new Annotation[0]);
            case 12:
                // Ends the JVM with status 0. System.exit does not return normally; the throw lets
                // the branch end without a return value and reports an error if it ever did
                // return.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 13:
                // Ids 13 to 18 return child serializers taken from the checkout data classes.
                // Whether those are reused depends on the classes themselves.
                return PaypalCallback.firstChildSerializer();
            case 14:
                return PaypalCallback.secondChildSerializer();
            case 15:
                return PlaceOrderData.firstChildSerializer();
            case 16:
                return PlaceOrderData.secondChildSerializer();
            case 17:
                return PlaceOrderData.thirdChildSerializer();
            case 18:
                return Products.childSerializer();
            case 19:
                // Ids 19 to 27 return initial state values from the checkout screen files, each
                // through its own named function.
                return CheckoutFlxCashViewKt.firstInitialState();
            case 20:
                return CheckoutFlxCashViewKt.secondInitialState();
            case 21:
                return CheckoutFlxCashViewKt.thirdInitialState();
            case 22:
                return CheckoutFlxCashViewKt.fourthInitialState();
            case 23:
                return CheckoutPromoCodeViewKt.promoCodeInitialState();
            case 24:
                return CheckoutScreenDialogsKt.dialogInitialState();
            case 25:
                return CheckoutScreenKt.firstInitialState();
            case 26:
                return CheckoutScreenKt.secondInitialState();
            case 27:
                return CheckoutScreenKt.thirdInitialState();
            case 28:
                return ComposableSingletons$BillingAddressViewKt.firstSingletonValue();
            // Covers id 29 as well as any id outside 0 to 28, all of which return the second
            // BillingAddressView singleton value.
            default:
                return ComposableSingletons$BillingAddressViewKt.secondSingletonValue();
        }
    }
}
