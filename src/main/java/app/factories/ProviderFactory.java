/*
 * Supplies values through one Kotlin Function0 whose mode, fixed at construction, picks what
 * invoke returns. Modes 0 to 20 delegate to static factory methods on bag, analytics and
 * personalization model classes and return their results. Mode 21 yields Unit, 22 yields null and
 * 24 builds a new SinglePermissionDelegate. Mode 23, modes 25 to 28 and the default never return a
 * value: they throw IllegalStateException, and each message names the object that was not
 * provided.
 */
package app.factories;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;

import com.apollographql.apollo.network.OkHttpExtensionsKt;
import com.pelvarel.mobileapp.analyticsmanager.analyticsmodel.ProductAddedData;
import com.pelvarel.mobileapp.core.data.bag.model.getupdatedbag.UpdateBagResponse;
import com.pelvarel.mobileapp.core.data.monetate.model.Action;
import com.pelvarel.mobileapp.core.data.monetate.model.ContextEvents;
import com.pelvarel.mobileapp.core.data.monetate.model.DecisionResponseItem;
import com.pelvarel.mobileapp.core.data.monetate.model.ImpressionReporting;
import com.pelvarel.mobileapp.core.data.monetate.model.MonetateApiRequest;
import com.pelvarel.mobileapp.core.data.monetate.model.ResponseData;
import com.pelvarel.mobileapp.core.data.monetate.model.ResponseMeta;
import com.pelvarel.mobileapp.universalapplication.MyAppKt;
import com.pelvarel.mobileapp.universalapplication.common.ui.CompositionLocalsKt;
import com.urbanairship.permission.SinglePermissionDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {

    /**
     * Selects the branch in invoke(); values above 28 and negative values fall to the default and
     * throw the PermissionsManager error.
     */
    public final int mode;

    public ProviderFactory(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.mode) {
            // Each case from 0 to 20 calls a static factory and returns its result unchanged;
            // nothing is cached here, so every invoke call runs the factory again.
            case 0:
                return UpdateBagResponse.createFirstLazyValue();
            case 1:
                return UpdateBagResponse.createSecondLazyValue();
            case 2:
                return UpdateBagResponse.createThirdLazyValue();
            case 3:
                return UpdateBagResponse.createFourthLazyValue();
            case 4:
                // Mode 4 is the only case in 0 to 20 that takes its value from a network extension
                // function rather than from a model class.
                return OkHttpExtensionsKt.a();
            case 5:
                return ProductAddedData.createLazyValue();
            case 6:
                return Action.createFirstLazyValue();
            case 7:
                return Action.createSecondLazyValue();
            case 8:
                return ContextEvents.Cart.createLazyValue();
            case 9:
                return ContextEvents.CustomVariablesEvent.createLazyValue();
            case 10:
                return ContextEvents.PageView.createLazyValue();
            case 11:
                return ContextEvents.ProductDetailViewList.createLazyValue();
            case 12:
                return ContextEvents.ProductThumbnailView.createLazyValue();
            case 13:
                return ContextEvents.ProductThumbnailViewPlp.createLazyValue();
            case 14:
                return ContextEvents.Purchase.createLazyValue();
            case 15:
                return DecisionResponseItem.createLazyValue();
            case 16:
                return ImpressionReporting.createLazyValue();
            case 17:
                return MonetateApiRequest.createLazyValue();
            case 18:
                return ResponseData.createLazyValue();
            case 19:
                return ResponseMeta.createFirstLazyValue();
            case 20:
                return ResponseMeta.createSecondLazyValue();
            case 21:
                // Mode 21 returns Unit.INSTANCE rather than null, so a caller that expects a
                // non-null result still gets one.
                return Unit.INSTANCE;
            case 22:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = MyAppKt.compositionLocal;
                // Mode 22 is the only case where this class itself returns null, so a caller using
                // it must accept an absent value.
                return null;
            case 23:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal2 = MyAppKt.compositionLocal;
                // This branch and the later throwing branches end in an exception, so invoke never
                // completes normally for them; only the message differs between them.
                throw new IllegalStateException("No DeepLinkRouter found");
            case 24:
                // A fresh delegate is built on every invoke call, so instances are not shared
                // between callers.
                return new SinglePermissionDelegate();
            case 25:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal3 = CompositionLocalsKt.compositionLocal;
                throw new IllegalStateException("ApplicationState not provided");
            case 26:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal4 = CompositionLocalsKt.compositionLocal;
                throw new IllegalStateException("No BuildConfigValues found");
            case 27:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal5 = CompositionLocalsKt.compositionLocal;
                throw new IllegalStateException("No FeatureFlagsManager found");
            case 28:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal6 = CompositionLocalsKt.compositionLocal;
                throw new IllegalStateException("No ScreenAnalytics provided");
            default:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal7 = CompositionLocalsKt.compositionLocal;
                throw new IllegalStateException("PermissionsManager not provided");
        }
    }
}
