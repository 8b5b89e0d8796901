/*
 * Packs the arguments of four different composable calls into one Function2 so Compose can run
 * them again with a fresh Composer. Each constructor sets the id itself from its parameter list.
 * invoke uses that id to decide how the shared fields are cast and forwarded. Branch 1 also draws
 * a tab label inline, colouring and styling it by comparing its own index with the selected index
 * held in a MutableIntState.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.pelvarel.mobileapp.core.data.checkout.verifyaddress.VerifyShippingAddressResponse;
import com.pelvarel.mobileapp.core.designsystem.components.TextButtonLinkKt;
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.ui.AddressVerificationScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.checkout.shippingaddress.viewmodel.AddressVerificationViewModel;
import com.pelvarel.mobileapp.universalapplication.features.checkout.state.ShippingAddressState;
import com.pelvarel.mobileapp.universalapplication.features.pdp.ui.ProductDetailsKt;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    // Selects which of the shared lambda bodies this instance runs.
    public final int id;
    /**
     * firstArg, secondArg and thirdArg hold different types per id; for id 1 they are the label
     * String, the MutableIntState and the base TextStyle. invoke casts them back by id, so each
     * constructor's assignments must match the casts in its branch.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int intArg;
    public final boolean boolArg;
    public final Object thirdArg;
    /**
     * For id 1 this is the tab's own index, compared with the selected index. For the other ids it
     * is forwarded as a trailing int, and in id 3 it is first ORed with 1.
     */
    public final int extraIntArg;

    /**
     * Product details section branch: the id is fixed to 3 and i3 later becomes the changed flags
     * with bit 0 set.
     */
    public ComposeContentLambda(int i2, int i3, String str, String str2, String str3, boolean z) {
        this.id = 3;
        this.firstArg = str;
        this.secondArg = str2;
        this.intArg = i2;
        this.boolArg = z;
        this.thirdArg = str3;
        this.extraIntArg = i3;
    }

    public ComposeContentLambda(int i2, String str, int i3, MutableIntState mutableIntState, TextStyle textStyle, boolean z) {
        this.id = 1;
        this.intArg = i2;
        this.firstArg = str;
        this.extraIntArg = i3;
        this.secondArg = mutableIntState;
        this.thirdArg = textStyle;
        this.boolArg = z;
    }

    public ComposeContentLambda(VerifyShippingAddressResponse verifyShippingAddressResponse, ShippingAddressState shippingAddressState, boolean z, AddressVerificationViewModel addressVerificationViewModel, int i2, int i3) {
        this.id = 2;
        this.firstArg = verifyShippingAddressResponse;
        this.secondArg = shippingAddressState;
        this.boolArg = z;
        this.thirdArg = addressVerificationViewModel;
        this.intArg = i2;
        this.extraIntArg = i3;
    }

    public ComposeContentLambda(Map map, boolean z, Function1 function1, int i2, TextStyle textStyle, int i3, int i4) {
        this.id = 0;
        this.firstArg = map;
        this.boolArg = z;
        this.secondArg = function1;
        this.intArg = i2;
        this.thirdArg = textStyle;
        this.extraIntArg = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(49);
                Map map = (Map) this.firstArg;
                TextStyle textStyle = (TextStyle) this.thirdArg;
                int i2 = this.extraIntArg;
                CustomTabBarComponentKt.CustomTabBarComponent(map, this.boolArg, (Function1) this.secondArg, this.intArg, textStyle, composer, a2, i2);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The label is built only when t, given bit 0 of the flags and whether the low two
                // bits differ from 2, returns true; otherwise only J is called. For example, flags
                // 2 give t(0, false).
                if (composer2.t(intValue & 1, (intValue & 3) != 2)) {
                    String str = (String) this.firstArg;
                    // A non-zero count is appended in parentheses with a trailing space, so label
                    // "Shoes" with count 4 becomes "Shoes (4) ". A count of 0 leaves the label as
                    // it is.
                    if (this.intArg != 0) {
                        str = str + " (" + this.intArg + ") ";
                    }
                    MutableIntState selectedIndexState = (MutableIntState) this.secondArg;
                    int i3 = this.extraIntArg;
                    long j2;
                    // The selected tab, whose index equals the state's current value, gets the
                    // highlight colour and every other tab gets the primary text colour. Each
                    // choice sits between its own R and L calls with a distinct key.
                    if (i3 == selectedIndexState.getIntValue()) {
                        composer2.R(-1539370617);
                        j2 = FLTheme.colors(composer2).highlight;
                        composer2.L();
                    } else {
                        composer2.R(-1539281337);
                        j2 = FLTheme.colors(composer2).textPrimary;
                        composer2.L();
                    }
                    Modifier modifier = SizeKt.y(Modifier.Companion.a, null, 3);
                    // 1 when this tab is the selected one, 0 otherwise
                    int selected = i3 == selectedIndexState.getIntValue() ? 1 : 0;
                    TextStyle textStyle2;
                    // The selected tab starts from the theme's selectedLabel style and the others
                    // from the stored TextStyle, both recoloured to the primary text colour. Since
                    // selected is only ever 0 or 1, the throwing branch below is not reached.
                    if (selected == 1) {
                        composer2.R(-326735968);
                        textStyle2 = TextStyle.a(FLTheme.typography(composer2).selectedLabel, FLTheme.colors(composer2).textPrimary, 0L, null, null, 0L, 0, 0L, null, null, 16777214);
                        composer2.L();
                    } else {
                        if (selected != 0) {
                            composer2.R(-326741564);
                            composer2.L();
                            throw new NoWhenBranchMatchedException(0);
                        }
                        composer2.R(-326727520);
                        long textColor = FLTheme.colors(composer2).textPrimary;
                        textStyle2 = TextStyle.a((TextStyle) this.thirdArg, textColor, 0L, null, null, 0L, 0, 0L, null, null, 16777214);
                        composer2.L();
                    }
                    float f2 = FLTheme.dimensions(composer2).borderWidth;
                    // The flag passed on is true only when this tab is selected and boolArg is
                    // set.
                    boolean z = i3 == selectedIndexState.getIntValue() && this.boolArg;
                    TextButtonLinkKt.TextButtonLink(str, modifier, textStyle2, j2, FLTheme.colors(composer2).linkUnderline, f2, z, composer2, 48);
                } else {
                    composer2.J();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // The raw flags int is forwarded here rather than recomputed, and the helper's
                // result is returned as invoke's result.
                return AddressVerificationScreenKt.addressVerificationContent((VerifyShippingAddressResponse) this.firstArg, (ShippingAddressState) this.secondArg, this.boolArg, (AddressVerificationViewModel) this.thirdArg, this.intArg, this.extraIntArg, composer3, intValue2);
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 is forced on before the flags are recomputed, so 4 becomes 5 and 5 stays
                // 5. Any id other than 0 to 2 reaches this branch.
                int a3 = RecomposeScopeImplKt.updateChangedFlags(this.extraIntArg | 1);
                ProductDetailsKt.ProductDetailsSection((String) this.firstArg, (String) this.secondArg, this.intArg, this.boolArg, (String) this.thirdArg, composer4, a3);
                return Unit.INSTANCE;
        }
    }
}
