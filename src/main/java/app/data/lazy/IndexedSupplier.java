/*
 * A zero-argument function whose int index, fixed at construction, picks one value for invoke to
 * build. For most indexes that value is a child serializer taken from a response or model class.
 * For a few it is a list serializer, a String-to-String map serializer, a map from int values to
 * CharDirectionality entries, or a thrown IllegalStateException. invoke keeps no result of its
 * own, so every call runs the selected case again, and one instance always runs the same case.
 */
package app.data.lazy;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import com.pelvarel.mobileapp.core.data.bag.model.getupdatedbag.AppliedCoupon;
import com.pelvarel.mobileapp.core.data.checkout.payment.PaymentMethodsInfoResponse;
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.CartGfPaymentInfo;
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.CheckoutCartResponse;
import com.pelvarel.mobileapp.core.data.checkout.shippingaddress.model.SavedShippingAddressResponse;
import com.pelvarel.mobileapp.core.data.checkout.verifyaddress.Errors;
import com.pelvarel.mobileapp.core.data.checkout.verifyaddress.Regions;
import com.pelvarel.mobileapp.core.data.checkout.verifyaddress.VerifyShippingAddressResponse;
import com.pelvarel.mobileapp.core.data.deliveryMode.model.DeliveryModelGroupResponse;
import com.pelvarel.mobileapp.core.data.fastly.model.FastlyConfigResponse;
import com.pelvarel.mobileapp.core.data.flxCashReward.FlxCashRewardsResponse;
import com.pelvarel.mobileapp.core.data.flxCashReward.Reward;
import com.pelvarel.mobileapp.core.data.myorders.model.OrderActivityItem;
import com.pelvarel.mobileapp.core.data.myorders.model.OrderHistoryResponse;
import com.pelvarel.mobileapp.core.data.orderdetails.model.OrderDetailResponse;
import com.pelvarel.mobileapp.core.data.orderdetails.model.OrderDetailsPayment;
import com.pelvarel.mobileapp.core.data.orderdetails.model.PaymentAuth;
import com.pelvarel.mobileapp.core.data.payment.model.SavedCardsResponse;
import com.pelvarel.mobileapp.core.data.pdp.model.ImageUrl;
import com.pelvarel.mobileapp.core.data.pdp.model.Model;
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData;
import com.pelvarel.mobileapp.universalapplication.features.orderdetails.model.OrderSummaryUIObject;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Lazily creates the value selected by its index.
 */
public final class IndexedSupplier implements Function0 {
    /**
     * Chooses the case invoke runs. Values 0 to 28 are matched explicitly, and every other value,
     * negatives included, falls to the default at the end.
     */
    public final int index;

    public IndexedSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Each case ends in a return or a throw, so no case falls through into the next. Only an
        // unmatched index reaches the code after the switch.
        switch (this.index) {
            case 0: return PaymentMethodsInfoResponse.childSerializer();
            case 1: return CartGfPaymentInfo.childSerializer();
            case 2: return CheckoutCartResponse.childSerializer1();
            case 3: return CheckoutCartResponse.childSerializer2();
            case 4: return CheckoutCartResponse.childSerializer3();
            case 5: return CheckoutCartResponse.childSerializer4();
            case 6: return CheckoutCartResponse.childSerializer5();
            case 7: return CheckoutCartResponse.childSerializer6();
            case 8: return CheckoutCartResponse.childSerializer7();
            case 9: return SavedShippingAddressResponse.childSerializer();
            case 10: return Errors.childSerializer();
            case 11: return Regions.childSerializer();
            case 12: return VerifyShippingAddressResponse.childSerializer();
            case 13: {
                // Reads the LocalSavedStateRegistryOwner composition local and then always throws,
                // so index 13 never yields a value and callers receive IllegalStateException.
                ProvidableCompositionLocal owner = LocalSavedStateRegistryOwnerKt.getLocalSavedStateRegistryOwner();
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            }
            case 14: {
                return DeliveryModelGroupResponse.childSerializer();
            }
            case 15: {
                return FastlyConfigResponse.childSerializer();
            }
            case 16: {
                WebViewData.Companion companion = WebViewData.Companion;
                // Serializer for a map whose keys and values both use StringSerializer.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            case 17: {
                EnumEntries<CharDirectionality> entries = CharDirectionality.getEntries();
                // Derives an initial capacity from the number of entries, then raises anything
                // below 16 to 16, so the map never starts smaller than LinkedHashMap's usual
                // default.
                int count = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
                if (count < 16) {
                    count = 16;
                }
                LinkedHashMap<Integer, CharDirectionality> destination = new LinkedHashMap<>(count);
                for (CharDirectionality element : entries) {
                    // Keys each entry by its int value, in entry order. If two entries shared a
                    // value, the later one would replace the earlier, and iteration keeps
                    // insertion order.
                    destination.put(element.getValue(), element);
                }
                return destination;
            }
            case 18: {
                FlxCashRewardsResponse.Companion companion2 = FlxCashRewardsResponse.Companion;
                // List serializer whose elements are serialized as Reward.
                return new ArrayListSerializer(Reward.$serializer.INSTANCE);
            }
            case 19: {
                return OrderActivityItem.childSerializer();
            }
            case 20: {
                return OrderHistoryResponse.childSerializer();
            }
            case 21: {
                OrderSummaryUIObject.Companion companion3 = OrderSummaryUIObject.Companion;
                // List serializer whose elements are serialized as AppliedCoupon.
                return new ArrayListSerializer(AppliedCoupon.$serializer.INSTANCE);
            }
            case 22: {
                return OrderDetailResponse.childSerializer1();
            }
            case 23: {
                return OrderDetailResponse.childSerializer2();
            }
            case 24: {
                return OrderDetailResponse.childSerializer3();
            }
            case 25: {
                return OrderDetailsPayment.childSerializer();
            }
            case 26: {
                return PaymentAuth.childSerializer();
            }
            case 27: {
                return SavedCardsResponse.childSerializer();
            }
            case 28: {
                return ImageUrl.childSerializer();
            }
        }
        // Reached for any index that no case matches. Index 29 and index -1 both return Model's
        // child serializer.
        return Model.childSerializer();
    }
}
