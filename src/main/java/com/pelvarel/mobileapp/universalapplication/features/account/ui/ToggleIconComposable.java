/*
 * Runs one of three composables that depend on a single boolean, given a Composer and an int.
 * Variants 0 and 1 pass $isMapView to PermissionStatusLabel or BagScreenContent, with flags from
 * updateChangedFlags(1). Variant 2 draws an icon itself: the map drawable when $isMapView is true
 * and the list drawable otherwise, tinted with the theme's iconTint.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.features.bag.ui.BagScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleIconComposable implements Function2 {
    // Selects which composable invoke() renders
    public final int $variant;
    public final boolean $isMapView;

    /**
     * The second int picks variant 0 or 1; the first int is not read.
     */
    public ToggleIconComposable(int i, int variant, boolean z) {
        this.$variant = variant;
        this.$isMapView = z;
    }

    /**
     * The one-argument constructor always produces the icon variant.
     */
    public ToggleIconComposable(boolean z) {
        this.$variant = 2;
        this.$isMapView = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int a = RecomposeScopeImplKt.updateChangedFlags(1);
                PermissionsBottomSheetKt.PermissionStatusLabel(this.$isMapView, composer, a);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                BagScreenKt.BagScreenContent(this.$isMapView, composer2, a2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                intValue = ((Number) obj2).intValue();
                // The low two bits of the incoming int feed t: the first argument is bit 0, and
                // the second is false only when those bits equal 2. For example, 6 gives (0,
                // false) and 3 gives (1, true). When t returns false, J is called instead of
                // drawing the icon.
                if (!composer3.t(intValue & 1, (intValue & 3) != 2)) {
                    composer3.J();
                } else {
                    // The painter is resolved from the chosen drawable on each call, so a
                    // different $isMapView shows the other icon on the next invocation.
                    IconKt.a(PainterResources_androidKt.painterResource(this.$isMapView ? R.drawable.map_icon : R.drawable.list_icon, composer3, 0), "", null, FLTheme.getTheme(composer3).colors.iconTint, composer3, 48, 4);
                }
                return Unit.INSTANCE;
        }
    }
}
