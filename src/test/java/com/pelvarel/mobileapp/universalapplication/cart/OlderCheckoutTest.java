package com.pelvarel.mobileapp.universalapplication.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvarel.mobileapp.cart.CartManager;
import com.pelvarel.mobileapp.cart.models.Cart;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.checkout.CheckoutFlowTest;
import com.pelvarel.mobileapp.universalapplication.screens.cart.CartRecyclerViewAdapter;
import com.pelvarel.mobileapp.universalapplication.screens.cart.StoreLocatorClickListener;
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform.ShippingFormFragment;
import com.pelvarel.mobileapp.webservice.models.CartAddWS;
import com.pelvarel.mobileapp.webservice.models.CartGiftCardWS;
import com.pelvarel.mobileapp.webservice.models.EntryWS;
import com.pelvarel.mobileapp.webservice.models.RegionWS;
import com.pelvarel.mobileapp.webservice.services.WebServiceError;
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older bag (CartActivity) and its checkout pager (CheckoutFlowActivity: shipping, payment,
 * review) against the shop server stand-in's "api/users/carts" cart.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCheckoutTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @After
    public void forgetCart() {
        CartManager.getInstance().clearCartData();
    }

    /** Adds an entry the way the older product page does (CartManager.addCartEntry). */
    static Object add(String productId, int quantity) {
        Object[] answer = new Object[1];
        CartManager.getInstance().addCartEntry(RuntimeEnvironment.getApplication(),
                new CartAddWS(productId, quantity, null, null, null, null, null, null, null),
                new CallFinishedCallback<Cart>() {
                    @Override
                    public void onSuccess(Cart result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onFailure(WebServiceError error) {
                        answer[0] = error;
                    }
                });
        assertTrue("no answer to add-to-cart", Screens.await(() -> answer[0] != null));
        return answer[0];
    }

    static Activity openBag() {
        Activity bag = Screens.launch(Screens.intentFor("screens.cart.CartActivity"));
        Screens.await(() -> Screens.texts(bag).contains("Stride Runner 2"));
        return bag;
    }

    /** Lays the bag's rows out as a screen would, so their spinners have their item views. */
    static RecyclerView rows(Activity bag) {
        RecyclerView rows = bag.findViewById(R.id.recycler_view_cart_items);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    static void set(Activity activity, int id, String text) {
        ((FormFieldView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void bagShowsServerItemsAndTotals_quantityChangeReachesServer() {
        SignedIn.seededCustomer();
        assertTrue(add("D1234100-10.0", 1) instanceof Cart);
        Activity bag = openBag();
        assertTrue(Screens.texts(bag).toString(), Screens.texts(bag).contains("Stride Runner 2"));
        assertTrue(Screens.texts(bag).toString(), Screens.texts(bag).stream().anyMatch(t -> t.contains("$109.99")));

        // The user picks quantity 2; the spinner tells its listener when it is laid out again.
        Spinner quantity = rows(bag).getChildAt(0).findViewById(R.id.spinner_quantity);
        quantity.setSelection(1);
        rows(bag);
        assertTrue(Screens.await(() -> CartManager.getInstance().copyOfCart() != null
                && CartManager.getInstance().copyOfCart().getEntries().get(0).getQuantity() == 2));
    }

    /** A guest's bag is found again by its own id: both lines added show in the older bag. */
    @Test
    public void guestBagListsBothLinesAdded() {
        assertTrue(add("D1234100-10.0", 1) instanceof Cart);
        assertTrue(add("A1122334-M", 1) instanceof Cart);
        Activity bag = openBag();
        rows(bag);
        assertTrue(Screens.describe(bag), Screens.texts(bag).containsAll(java.util.Arrays.asList("My Bag (2)", "Stride Runner 2", "Track Hoodie")));

        // CHECKOUT asks to sign in; "Checkout as guest" goes on to the checkout: e-mail and shipping, a card, review, place order.
        Activity checkout = Screens.clickAndAwaitNext(Screens.clickAndAwaitNext(bag, "btn_checkout"), "btn_checkout_as_guest");
        assertTrue(Screens.await(() -> checkout.findViewById(R.id.ffv_email) != null && checkout.findViewById(R.id.ffv_email).isShown()));
        set(checkout, R.id.ffv_email, "sam.lee@example.com");
        fillShipping(checkout, "Lee");
        Screens.click(checkout, "btn_continue_shipping_form");
        assertTrue(Screens.alerts(), Screens.await(() -> page(checkout) == 1));
        fillCard(checkout);
        Screens.click(checkout, "btn_continue_payment_form");
        assertTrue(Screens.await(() -> Screens.texts(checkout).contains("1111")));
        // the $50 gift card pays part of the order
        set(checkout, R.id.ff_gift_card_code, "6006491234567890");
        set(checkout, R.id.ff_gift_card_pin, "482913");
        Screens.click(checkout, "btn_gift_code_apply");
        assertTrue(Screens.await(() -> Screens.texts(checkout).contains("-$50.00")));
        shop.server().state().paymentsApproved = true;
        Activity summary = Screens.clickAndAwaitNext(checkout, "app_compat_button_submit");
        String date = "Ordered on " + new java.text.SimpleDateFormat("MMM. dd, yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(Screens.describe(summary), Screens.await(() -> Screens.texts(summary).contains(date)));
        // each line's row names its product and size
        assertTrue(Screens.describe(summary), Screens.texts(summary).containsAll(java.util.Arrays.asList("Stride Runner 2", "Size: 10.0 | Qty: 1", "Track Hoodie", "Size: M | Qty: 1")));
        // the order used the card up: applied again, it is refused
        Object[] again = new Object[1];
        CartManager.getInstance().addGiftCard(RuntimeEnvironment.getApplication(), new CartGiftCardWS("6006491234567890", "482913"), CheckoutTest.into(again));
        assertTrue(Screens.await(() -> again[0] instanceof WebServiceError && ((WebServiceError) again[0]).displayMessage().startsWith("This gift card has no balance.")));
    }

    /** Signed in with one pair in the bag: the bag's checkout button opens the checkout pager at shipping. */
    static Activity openCheckout() {
        SignedIn.seededCustomer();
        assertTrue(add("D1234100-10.0", 1) instanceof Cart);
        Activity bag = openBag();
        Activity checkout = Screens.clickAndAwaitNext(bag, "btn_checkout");
        assertTrue(Screens.await(() -> checkout.findViewById(R.id.ffv_first_name) != null
                && checkout.findViewById(R.id.ffv_first_name).isShown()));
        return checkout;
    }

    /** openCheckout, then the shipping form and a new card filled in: the pager on its review page. */
    static Activity openReview() {
        Activity checkout = openCheckout();
        fillShipping(checkout, "Miles");
        Screens.click(checkout, "btn_continue_shipping_form");
        assertTrue(Screens.await(() -> page(checkout) == 1));
        fillCard(checkout);
        Screens.click(checkout, "btn_continue_payment_form");
        assertTrue(Screens.await(() -> page(checkout) == 2));
        return checkout;
    }

    /** The checkout pager's page on show: 0 shipping, 1 payment, 2 review. */
    static int page(Activity checkout) {
        return ((androidx.viewpager.widget.ViewPager) checkout.findViewById(R.id.view_pager_checkout_flow)).getCurrentItem();
    }

    static void fillShipping(Activity checkout, String lastName) {
        // The pager's shipping and payment forms share one region listener (RegionManager), so a State list that
        // answers late may land on the shipping form and start it again at its first entry: type once its country and
        // State lists are there and no page's State list has changed for a while, as a user sees a settled form.
        ViewGroup pager = checkout.findViewById(R.id.view_pager_checkout_flow);
        Spinner country = checkout.findViewById(R.id.spinner_country), state = checkout.findViewById(R.id.spinner_state);
        assertTrue(Screens.awaitSteady(() -> {
            java.util.List<Object> lists = new java.util.ArrayList<>();
            for (int i = 0; i < pager.getChildCount(); i++) {
                Spinner states = pager.getChildAt(i).findViewById(R.id.spinner_state);
                lists.add(states == null ? null : states.getAdapter());
            }
            return lists;
        }, () -> country.getSelectedItem() != null && state.getAdapter() != null && state.getAdapter().getCount() > 1));
        set(checkout, R.id.ffv_first_name, "Jordan");
        set(checkout, R.id.ffv_last_name, lastName);
        set(checkout, R.id.ffv_postal_address, "350 Fifth Avenue");
        set(checkout, R.id.ffv_address_city, "New York");
        set(checkout, R.id.ffv_address_zip, "10001");
        set(checkout, R.id.ffv_phone_number, "2125550188");
        // the zip code's look-up picks its state in the State list
        assertTrue(Screens.await(() -> state.getSelectedItem() != null && "NY".equals(((RegionWS) state.getSelectedItem()).getIsocodeShort())));
    }

    /** A new Visa ending 1111, billed to the shipping address. */
    static void fillCard(Activity checkout) {
        set(checkout, R.id.ffv_card_number, "4111111111111111");
        set(checkout, R.id.ffv_cc_expiration_date, "12/29");
        set(checkout, R.id.ffv_cc_security_code, "737");
        ((android.widget.CheckBox) checkout.findViewById(R.id.checked_box_same_as_shipping)).setChecked(true);
    }

    /** A row with size variants: its store locator takes the size picked in the row's size list. */
    @Test
    public void storeLocatorOfARowTakesThePickedSize() throws Exception {
        SignedIn.seededCustomer();
        assertTrue(add("D1234100-10.0", 1) instanceof Cart);
        Activity bag = openBag();
        RecyclerView rows = rows(bag);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        JsonObject line = gson.toJsonTree(CartManager.getInstance().copyOfCart().getEntries().get(0)).getAsJsonObject();
        line.add("sizeVariants", com.google.gson.JsonParser.parseString(
                "[{\"code\": \"D1234100-9.5\", \"size\": \"9.5\"}, {\"code\": \"D1234100-10.0\", \"size\": \"10.0\"}]"));
        EntryWS entry = gson.fromJson(line, EntryWS.class);
        CartRecyclerViewAdapter adapter = new CartRecyclerViewAdapter(java.util.Collections.singletonList(entry), bag, false, false,
                ((CartRecyclerViewAdapter) rows.getAdapter()).getCartItemClickListener());
        rows.setAdapter(adapter);
        rows(bag);
        CartRecyclerViewAdapter.ViewHolder holder = (CartRecyclerViewAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0);
        // size 10.0 (the second) and quantity 1 (the first) as picked
        assertEquals(1, ((Spinner) holder.itemView.findViewById(R.id.spinner_size)).getSelectedItemPosition());
        new StoreLocatorClickListener(entry, adapter, holder, "", 0, new kotlin.jvm.internal.Ref.BooleanRef(), "").onClick(null);
        assertEquals("D1234100-10.0", shadowOf(bag).getNextStartedActivity().getStringExtra("product_id"));
    }

    /** Line 2 flagged as a PO box for a store-fulfilled cart: once the PO box is deleted, the notice card goes. */
    @Test
    public void shippingNoticeGoesWhenThePoBoxLeavesLine2() throws Exception {
        Activity checkout = openCheckout();
        fillShipping(checkout, "Miles");
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) checkout).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShippingFormFragment) {
                java.lang.reflect.Field boss = ShippingFormFragment.class.getDeclaredField("hasBOSSProduct");
                boss.setAccessible(true);
                boss.setBoolean(f, true);
            }
        }
        View notice = checkout.findViewById(R.id.cv_shipping_exception);
        set(checkout, R.id.ffv_address_two, "PO Box 12");
        assertEquals(View.VISIBLE, notice.getVisibility());
        set(checkout, R.id.ffv_address_two, "");
        assertFalse(((FormFieldView) checkout.findViewById(R.id.ffv_address_two)).isErrorEnabled());
        assertEquals(View.GONE, notice.getVisibility());
    }

    /** Two gift cards on the review step, removed with two quick taps: both leave the cart. */
    @Test
    public void reviewRemovesTwoGiftCardsTappedInTurn() {
        shop.server().state().seed.getAsJsonObject("checkout").getAsJsonArray("giftCards").add(com.google.gson.JsonParser.parseString(
                "{\"number\": \"6006495555555555\", \"pin\": \"123456\", \"balance\": 20.0}"));
        Activity checkout = openReview();
        RecyclerView gifts = checkout.findViewById(R.id.rv_giftcard);
        set(checkout, R.id.ff_gift_card_code, "6006491234567890");
        set(checkout, R.id.ff_gift_card_pin, "482913");
        Screens.click(checkout, "btn_gift_code_apply");
        assertTrue(Screens.await(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1));
        set(checkout, R.id.ff_gift_card_code, "6006495555555555");
        set(checkout, R.id.ff_gift_card_pin, "123456");
        Screens.click(checkout, "btn_gift_code_apply");
        assertTrue(Screens.await(() -> gifts.getAdapter().getItemCount() == 2));
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        gifts.layout(0, 0, 1080, 4000);
        View first = gifts.getChildAt(0), second = gifts.getChildAt(1);
        first.findViewById(R.id.tv_gift_remove).performClick();
        second.findViewById(R.id.tv_gift_remove).performClick();
        assertTrue(Screens.await(() -> CartManager.getInstance().copyOfCart().getGiftCardPaymentInfo() != null
                && CartManager.getInstance().copyOfCart().getGiftCardPaymentInfo().isEmpty()));
        assertTrue(Screens.await(() -> gifts.getAdapter().getItemCount() == 0));
    }

    @Test
    public void shippingWithMissingRequiredFieldIsRefused() {
        Activity checkout = openCheckout();
        fillShipping(checkout, "");
        Screens.click(checkout, "btn_continue_shipping_form");
        Screens.await(() -> false);
        assertTrue(((FormFieldView) checkout.findViewById(R.id.ffv_last_name)).isErrorEnabled());
        assertEquals(null, CartManager.getInstance().copyOfCart().getDeliveryAddress());
    }

    /**
     * Shipping, payment (a new card), review with a promo code and its shipping edit; declined by
     * default with the code's message, placed once the payment is approved.
     */
    @Test
    public void shippingPaymentReview_editShipping_declinedThenPlaced_showsOrderSummary() {
        Activity checkout = openCheckout();
        fillShipping(checkout, "Miles");
        Screens.click(checkout, "btn_continue_shipping_form");
        assertTrue(Screens.await(() -> CartManager.getInstance().copyOfCart().getDeliveryAddress() != null
                && page(checkout) == 1));
        assertEquals("Miles", CartManager.getInstance().copyOfCart().getDeliveryAddress().getLastName());
        // opened again with the address kept (out to the bag, CHECKOUT again), the checkout opens at payment
        assertEquals(1, page(Screens.launch(Screens.intentFor("screens.checkoutflow.CheckoutFlowActivity"))));

        fillCard(checkout);
        Screens.click(checkout, "btn_continue_payment_form");
        assertTrue(Screens.await(() -> CartManager.getInstance().copyOfCart().getPaymentInfo() != null
                && page(checkout) == 2));
        assertTrue(Screens.texts(checkout).toString(), Screens.await(() -> Screens.texts(checkout).contains("1111"))); // the card's last four
        // a $109.99 bag ships free: the review charges no shipping, as its total does not
        assertEquals("$0.00", ((android.widget.TextView) checkout.findViewById(R.id.tv_product_shipping_handling_value)).getText().toString());

        // A promo code on the review step: an unknown one is refused with the server's message, a valid one lowers the total.
        set(checkout, R.id.ff_promo_card_code, "NOPE99");
        Screens.click(checkout, "btn_promo_code_apply");
        assertTrue(Screens.await(() -> Screens.alerts().contains("NOPE99")));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        set(checkout, R.id.ff_promo_card_code, "SAVE10");
        Screens.click(checkout, "btn_promo_code_apply");
        assertTrue(Screens.await(() -> CartManager.getInstance().copyOfCart().getTotalDiscounts().getValue() == 11.0));

        // Edit shipping from the review step: the saved address picked in the edit screen becomes the cart's.
        Activity edit = Screens.clickAndAwaitNext(checkout, "text_view_shipping_info_edit");
        RecyclerView addresses = edit.findViewById(R.id.recycler_view_list_shipping);
        assertTrue(Screens.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() > 0));
        addresses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        addresses.layout(0, 0, 1080, 4000);
        addresses.getChildAt(0).findViewById(R.id.rb_address).performClick();
        Screens.click(edit, "button_continue_shipping_method");
        assertTrue(Screens.await(edit::isFinishing));
        assertTrue(Screens.await(() -> "350 W 42nd St".equals(CartManager.getInstance().copyOfCart().getDeliveryAddress().getLine1())));

        Screens.click(checkout, "app_compat_button_submit");
        assertTrue(Screens.alerts(), Screens.await(() -> Screens.alerts().contains("declined")));

        shop.server().state().paymentsApproved = true;
        Screens.forgetStarted(checkout);
        Screens.click(checkout, "app_compat_button_submit");
        Activity summary = Screens.awaitNext(checkout);
        assertTrue(Screens.await(() -> Screens.texts(summary).stream().anyMatch(t -> t.contains("60000001"))));
        assertTrue(Screens.texts(summary).toString(), Screens.texts(summary).contains("1111"));
        assertFalse(summary.findViewById(R.id.info_card_error).isShown());
        assertTrue(Screens.describe(summary), Screens.texts(summary).containsAll(java.util.Arrays.asList("Shipping & handling", "$0.00", "Total", "$106.91")));
        // a signed-in FLX member sees the member banner, not the guest's CREATE ACCOUNT or JOIN LOYALTY
        assertTrue(Screens.describe(summary), summary.findViewById(R.id.btn_flx_dashboard).isShown());
        assertFalse(Screens.describe(summary), summary.findViewById(R.id.btn_create_account).isShown());
        assertFalse(Screens.describe(summary), summary.findViewById(R.id.button_join_loyalty).isShown());
        // My orders lists it with its status and total
        Activity orders = Screens.launch(Screens.intentFor("screens.myorders.revamp.MyOrdersRevampActivity"));
        assertTrue(Screens.describe(orders), Screens.await(() -> Screens.texts(orders).containsAll(java.util.Arrays.asList("Order 60000001", "Processing", "$106.91"))));
        // and its details its line, where it shipped, card, billing address and total, and no Track package with no tracking link
        CheckoutFlowTest.row(orders.findViewById(R.id.rv_my_order_history), "Order 60000001").performClick();
        assertTrue(Screens.describe(orders), Screens.await(() -> Screens.texts(orders).containsAll(java.util.Arrays.asList("Stride Runner 2", "350 W 42nd St Apt 12B", "Card ending in 1111", "350 Fifth Avenue", "New York, NY 10001"))));
        assertFalse(Screens.texts(orders).contains("Track package"));
        assertEquals("$106.91", ((android.widget.TextView) orders.findViewById(R.id.tv_product_total_value)).getText().toString());
        // the next order starts again at shipping
        assertTrue(add("D1234100-10.0", 1) instanceof Cart);
        assertEquals(0, page(Screens.clickAndAwaitNext(openBag(), "btn_checkout")));
    }

    /** The server's bag emptied (e.g. from another device) behind the review step: submit closes its progress dialog. */
    @Test
    public void submitAfterTheServersBagWasEmptiedClosesTheProgressDialog() {
        Activity checkout = openReview();
        Object[] removed = new Object[1];
        com.pelvarel.mobileapp.webservice.services.CartWebService.Companion.deleteCurrentCartEntry(RuntimeEnvironment.getApplication(),
                (int) CartManager.getInstance().copyOfCart().getEntries().get(0).getEntryNumber(), CheckoutTest.into(removed));
        assertTrue(Screens.await(() -> removed[0] != null));
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) checkout).getSupportFragmentManager();
        Screens.click(checkout, "app_compat_button_submit");
        assertTrue(Screens.await(() -> fm.findFragmentByTag("progressDialog") == null));
    }
}
