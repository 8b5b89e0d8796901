/*
 * Drives the newer checkout screens end to end under Robolectric against the shop server rule.
 * Helpers fill the cart through CCoreCartManager and the cart web service, open the bag and tap
 * its checkout button, then work the checkout's sheets, found by fragment tag, and the screens it
 * opens, whose results are handed back to the checkout by hand. Tests read and change the server
 * state shared through the rule: the customer's cards, points and orders, the checkout seed, and
 * the paymentsApproved flag that decides whether an order is declined or placed. The last tests
 * show each sheet on a bare activity, recreate that activity as a rotation would, and expect the
 * sheet to be gone.
 */
package com.pelvarel.mobileapp.universalapplication.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvarel.mobileapp.cart.CCoreCartManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS;
import com.pelvarel.mobileapp.webservice.models.RegionWS;
import com.pelvarel.mobileapp.webservice.services.CCoreCartWebService;
import com.pelvarel.mobileapp.webservice.services.WebServiceError;
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;
import com.pelvarel.shopserver.ShopState;
import com.urbanairship.UAirship;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/**
 * Checkout (bag → checkout button → CCoreCheckoutFlowActivity → place order → order confirmation)
 * against the shop server stand-in; the payment stand-in declines unless the test approves.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {
    /**
     * Each test gets its own rule instance; tests reach the server through shop.server().state()
     * to seed data before screens open and to read the orders written afterwards.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Turns a callback-style call into a return value: the callback stores onSuccess's result or
     * onFailure's WebServiceError in one slot, so callers tell success from failure with
     * instanceof.
     */
    static Object answer(java.util.function.Consumer<CallFinishedCallback<Object>> call) {
        // A one-element array serves as a mutable cell, because the anonymous callback may only
        // capture effectively final locals.
        Object[] answer = new Object[1];
        call.accept(new CallFinishedCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(WebServiceError error) {
                answer[0] = error;
            }
        });
        // A success that delivers null leaves the slot empty and is reported as "no answer", the
        // same as a call that never finishes.
        assertTrue("no answer", Screens.await(() -> answer[0] != null));
        return answer[0];
    }

    /**
     * The raw cast lets the Object-typed callback from answer stand in for the specific callback
     * type addCCoreCartEntry takes, hence the suppressed unchecked and rawtypes warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void addToBag(String sku, String size, String fulfillment, String store) {
        // Quantity is always "1"; fulfillment and store are passed through, with a null store for
        // shipped lines such as "SHIP".
        Object added = answer(cb -> CCoreCartManager.getInstance().addCCoreCartEntry(RuntimeEnvironment.getApplication(),
                new CCoreCartAddWS(sku, size, null, null, "1", null, null, fulfillment, store), (CallFinishedCallback) cb));
        // On failure the message is the error's text, so a refused add shows why.
        assertTrue(String.valueOf(added), added instanceof CCoreCartWS);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void shipTo() {
        // The address is parsed from JSON so its fields can be set by name; isShipping and
        // isBilling are both true, which is why a later shipping change still leaves billing at
        // 1500 Broadway.
        CCoreCartAddressWS address = new Gson().fromJson("{\"firstName\":\"Jordan\",\"lastName\":\"Miles\",\"line1\":\"1500 Broadway\","
                + "\"town\":\"New York\",\"city\":\"New York\",\"regionIsocodeShort\":\"NY\",\"postalCode\":\"10036\",\"countryIsocode\":\"US\","
                + "\"phone\":\"2125550100\",\"isShipping\":true,\"isBilling\":true}", CCoreCartAddressWS.class);
        // Sets the address on the current server cart before any checkout screen opens, so the
        // checkout starts with it shown.
        Object set = answer(cb -> CCoreCartWebService.Companion.setCCoreShippingBillingAddress(RuntimeEnvironment.getApplication(), address, (CallFinishedCallback) cb));
        assertTrue(String.valueOf(set), set instanceof CCoreCartWS);
    }

    /** The bag's checkout button, as the shopper taps it; returns the checkout screen once its cart is shown. */
    static FragmentActivity checkoutFromBag(int items) {
        // The bag is opened by its intent, as the shopper would reach it.
        Activity bag = Screens.launch(Screens.intentFor("screens.cartcore.CartCoreActivity"));
        // The checkout button is tapped only once it exists and is shown; tapping earlier could
        // miss it.
        assertTrue(Screens.await(() -> bag.findViewById(R.id.btn_checkout) != null && bag.findViewById(R.id.btn_checkout).isShown()));
        FragmentActivity checkout = (FragmentActivity) Screens.clickAndAwaitNext(bag, "btn_checkout");
        assertNotNull("checkout screen", checkout);
        // The class is checked by simple name, so the bag must lead to the newer checkout screen
        // and not the older pager.
        assertEquals("CCoreCheckoutFlowActivity", checkout.getClass().getSimpleName());
        // The title is built from the count, so a two-line cart waits for "Order Summary (2
        // items)" and a one-line cart for "Order Summary (1 items)".
        assertTrue(Screens.describe(checkout), Screens.await(() -> Screens.texts(checkout).contains("Order Summary (" + items + " items)")));
        return checkout;
    }

    /**
     * Signs in the seeded customer and appends a second Visa to that customer's server record; the
     * customer is returned so a test can count orders before and after placing one.
     */
    static ShopState.Customer withSavedCard(ShopServerRule shop) {
        SignedIn.seededCustomer();
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        JsonObject card = new JsonObject();
        card.addProperty("id", "card-1");
        card.addProperty("cardType", "visa");
        card.addProperty("cardNumberLastFour", "4242"); // beside the seeded default Visa 1111 (Exp. 08/29)
        card.addProperty("expiryMonth", "12");
        card.addProperty("expiryYear", "2031");
        customer.cards.add(card);
        return customer;
    }

    /** The saved card 4242 (Exp. 12/31) picked on the payment sheets (the server's list of saved cards), then Place Order: a saved card first asks for its security code. */
    static Activity placeOrderWithSavedCard(FragmentActivity checkout) {
        // A one-slot array, so the lambdas below can store the sheet they find and the rest of the
        // method can use it.
        DialogFragment[] sheet = new DialogFragment[1];
        // The tap is inside the awaited condition, so the payment button is tapped again until the
        // payment type sheet is found by its tag, in case a late cart answer closed it.
        assertTrue(Screens.await(() -> {
            Screens.click(checkout, "btn_add_or_edit_payment");
            return (sheet[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("SelectPaymentTypeBottomSheetFragment")) != null;
        }));
        RecyclerView types = sheet[0].getDialog().findViewById(R.id.rv_payment_method_list);
        types.getChildAt(0).findViewById(R.id.btn_change_credit_card).performClick(); // CREDITCARD: change the card
        // The second sheet, the saved card list, replaces the slot's value once it is found by its
        // own tag.
        assertTrue(Screens.await(() -> (sheet[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("SelectPaymentMethodBottomSheetFragment")) != null));
        RecyclerView cards = sheet[0].getDialog().findViewById(R.id.rv_payment_method_list);
        // Exactly two rows: the seeded 1111 card and the 4242 card that withSavedCard added, so
        // this helper needs that setup.
        assertTrue(Screens.await(() -> cards.getChildCount() == 2));
        assertTrue(row(cards, "Card ending in 1111").findViewById(R.id.tv_is_selected).isShown()); // the default card comes preselected
        View card = row(cards, "Card ending in 4242");
        // The card row must show a card type icon, derived from the "visa" cardType set in
        // withSavedCard.
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.iv_card_type_icon)).getDrawable());
        card.findViewById(R.id.btn_select).performClick();
        // Place Order is tapped only once the checkout shows the picked card, so the order is made
        // with 4242 and not the preselected 1111.
        assertTrue(Screens.await(() -> Screens.texts(checkout).contains("Card ending in 4242")));
        // With a saved card, Place Order opens the security code screen instead of placing the
        // order at once.
        Activity securityCode = Screens.clickAndAwaitNext(checkout, "btn_place_order");
        assertNotNull(Screens.alerts(), securityCode);
        assertEquals("SecurityCodeActivity", securityCode.getClass().getSimpleName());
        return securityCode;
    }

    /** The row of the list that shows text. */
    public static View row(RecyclerView list, String text) {
        // Screens.find gives the view showing the text; the loop climbs its parents until it
        // reaches the one whose parent is the list, which is the row. When no view shows the text,
        // row stays null and the assertion fails with the text as its message.
        View row = Screens.find(list, text);
        while (row != null && row.getParent() != list) row = (View) row.getParent();
        assertNotNull(text, row);
        return row;
    }

    /** The security code typed in, and the screen's result handed back to the checkout as Android does. */
    static void enterSecurityCode(FragmentActivity checkout, Activity securityCode) {
        ((FormFieldView) securityCode.findViewById(R.id.ffv_security_code)).setText("737");
        // The security code screen's submit button has the same id as the checkout's,
        // btn_place_order.
        Screens.click(securityCode, "btn_place_order");
        // The screen must finish and report RESULT_OK before its result is forwarded.
        assertTrue(Screens.await(securityCode::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(securityCode).getResultCode());
        // Robolectric does not pass a result from one activity to another by itself, so the
        // security code screen's result intent is delivered to the checkout as the answer to the
        // request it started for that screen's class.
        shadowOf(checkout).receiveResult(new Intent(checkout, securityCode.getClass()), Activity.RESULT_OK, shadowOf(securityCode).getResultIntent());
    }

    /**
     * Counts the analytics events named "purchased" among all those tracked; tests compare the
     * count before and after placing an order to prove exactly one was sent.
     */
    static int purchasedEvents() {
        int n = 0;
        for (com.urbanairship.analytics.CustomEvent e : UAirship.shared().getAnalytics().getTrackedEvents()) if ("purchased".equals(e.getEventName())) n++;
        return n;
    }

    /** An approved order: the order confirmation opens with the server's order number and the points it earned. */
    static Activity orderConfirmation(FragmentActivity checkout, ShopState.Customer customer, int ordersBefore) {
        // The summary is the next screen the checkout starts; a null here means no order screen
        // opened, and the alert text becomes the failure message.
        Activity summary = Screens.awaitNext(checkout);
        assertNotNull(Screens.alerts(), summary);
        assertEquals("CCoreOrderSummaryActivity", summary.getClass().getSimpleName());
        // Exactly one new order in the server's list, stored at the old size as index: with 2
        // orders before, the new one is at index 2.
        assertEquals(ordersBefore + 1, customer.orders.size());
        JsonObject order = customer.orders.get(ordersBefore).getAsJsonObject();
        // Both expected texts come from the server's order record, so the screen must show the
        // same order number and points the server wrote.
        String number = "Order #" + order.get("orderNumber").getAsString(), points = "You earned " + order.get("points").getAsInt() + " points";
        assertTrue(Screens.describe(summary), Screens.await(() -> Screens.texts(summary).contains(number) && Screens.describe(summary).contains(points)));
        // Today's date in US format with a period after the month, computed when the check runs.
        String placed = "Order placed " + new java.text.SimpleDateFormat("MMM. dd, yyyy", java.util.Locale.US).format(new java.util.Date());
        // Every caller must have paid with the saved 4242 card, since that text is required here.
        assertTrue(Screens.describe(summary), Screens.texts(summary).containsAll(Arrays.asList(placed, "Card ending in 4242")));
        // a signed-in member is not offered the guest sign-in banner
        assertFalse(Screens.describe(summary), summary.findViewById(R.id.include_order_summary_guest_flx).isShown());
        // The summary is returned so callers can check the parts that differ between shipping,
        // pickup and ship-to-store orders.
        return summary;
    }

    /**
     * Declined first, while paymentsApproved is still false, then placed after FLX cash changes
     * the total and payments are approved.
     */
    @Test
    public void shipWithSavedCard_declinedShowsThePaymentError_approvedPlacesTheOrder() {
        // The seeded customer signs in with two saved cards; the customer is kept to count orders.
        ShopState.Customer customer = withSavedCard(shop);
        addToBag("D1234100", "10.0", "SHIP", null);
        shipTo();

        FragmentActivity checkout = checkoutFromBag(1);
        java.util.List<String> shown = Screens.texts(checkout);
        // The address set by shipTo shows on the checkout.
        assertTrue(shown.toString(), shown.contains("1500 Broadway") && shown.contains("New York, NY 10036"));
        assertTrue(shown.toString(), shown.contains("$118.79")); // 109.99 + 8% tax, free standard delivery
        // FLX cash: the member's 1,250 points cover the $5 and $10 rewards; no Join FLX
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("You have 1,250 XPoints", "Save $5", "Save $10")) && !shown.contains("Save $20") && !shown.contains("Join FLX"));
        // EDIT on the shipping address, SELECT on the address book's one: the order ships there, billing stays.
        DialogFragment[] sheet = new DialogFragment[1];
        // EDIT on the shipping address opens the address sheet, which is found below by its tag.
        Screens.click(checkout, "btn_add_or_edit_shipping_address");
        assertTrue(Screens.await(() -> (sheet[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("SelectAddressBottomSheetFragment")) != null));
        RecyclerView addresses = sheet[0].getDialog().findViewById(R.id.rv_address_list);
        // The customer's address book holds one address, so the sheet lists exactly one row.
        assertTrue(Screens.await(() -> addresses.getChildCount() == 1));
        row(addresses, "350 W 42nd St").findViewById(R.id.btn_select).performClick();
        // The chosen address replaces 1500 Broadway as the ship-to shown on the checkout.
        assertTrue(Screens.describe(checkout), Screens.await(() -> Screens.texts(checkout).contains("350 W 42nd St")));
        // The order count is taken before the first attempt, so the decline can be shown to add
        // nothing.
        int orders = customer.orders.size();
        enterSecurityCode(checkout, placeOrderWithSavedCard(checkout));
        // The alert carries the payment's decline message.
        assertTrue(Screens.alerts(), Screens.await(() -> Screens.alerts().contains("Your payment was declined.")));
        // A declined payment writes no order to the server.
        assertEquals(orders, customer.orders.size());

        // a tapped FLX cash reward pays part of the total, tapped again it comes off
        for (String[] tap : new String[][]{{"Save $10", "$108.79"}, {"Save $10", "$118.79"}, {"Save $5", "$113.79"}}) {
            row(checkout.findViewById(R.id.rv_flx_cash_rewards), tap[0]).performClick();
            assertTrue(Screens.describe(checkout), Screens.await(() -> Screens.texts(checkout).contains(tap[1])));
        }
        // The checkout lists the applied reward as its own negative line.
        assertTrue(Screens.describe(checkout), Screens.texts(checkout).contains("-$5.00"));
        // Approving only now lets the second Place Order succeed.
        shop.server().state().paymentsApproved = true;
        int purchased = purchasedEvents();
        Screens.forgetStarted(checkout);
        Screens.click(checkout, "btn_place_order");
        // On the confirmation the FLX cash line is written with a space, "- $5.00", unlike the
        // checkout's "-$5.00".
        assertTrue(Screens.texts(orderConfirmation(checkout, customer, orders)).contains("- $5.00")); // the FLX cash part
        // One successful order sends exactly one "purchased" event; the declined attempt sent
        // none.
        assertEquals(purchased + 1, purchasedEvents());
        // Billing stays at shipTo's address although shipping moved to 350 W 42nd St.
        assertEquals("1500 Broadway", customer.orders.get(orders).getAsJsonObject().getAsJsonObject("billContact").get("street1").getAsString());
        // My orders' details show where it shipped
        Activity history = Screens.launch(Screens.intentFor("screens.myorders.revamp.MyOrdersRevampActivity"));
        // My orders names an order "Order " plus its number, without the "#" the confirmation
        // uses.
        String placed = "Order " + customer.orders.get(orders).getAsJsonObject().get("orderNumber").getAsString();
        assertTrue(Screens.describe(history), Screens.await(() -> Screens.texts(history).contains(placed)));
        // Tapping the order's row opens its details, whose texts are checked next.
        row(history.findViewById(R.id.rv_my_order_history), placed).performClick();
        assertTrue(Screens.describe(history), Screens.await(() -> Screens.texts(history).containsAll(Arrays.asList("350 W 42nd St Apt 12B", "New York, NY 10036", "FLX cash applied", "- $5.00"))));
    }

    /**
     * A pickup order paid partly by a gift card and partly by the saved 4242 card, with a pickup
     * person added first.
     */
    @Test
    public void pickupInStore_withThePickupPersonAddedOnTheCheckout_placesTheOrder() {
        ShopState.Customer customer = withSavedCard(shop);
        customer.points = 300; // too few points for any FLX cash reward: the stand-in's message instead
        // Store 14420 shows on the checkout as PELVAREL TIMES SQUARE.
        addToBag("A1122334", "M", "PICKUP_IN_STORE", "14420");
        FragmentActivity checkout = checkoutFromBag(1);
        assertTrue(Screens.texts(checkout).containsAll(Arrays.asList("PELVAREL TIMES SQUARE", "Earn 200 more XPoints to unlock $5 in FLX cash.")));
        // a $50 gift card pays part of the $70.20, added from the payment sheet
        DialogFragment[] sheet = new DialogFragment[1];
        // The payment button is tapped again until the payment type sheet is found, as in
        // placeOrderWithSavedCard.
        assertTrue(Screens.await(() -> {
            Screens.click(checkout, "btn_add_or_edit_payment");
            return (sheet[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("SelectPaymentTypeBottomSheetFragment")) != null;
        }));
        Screens.forgetStarted(checkout);
        // Adding a new gift card from the sheet opens its own screen, awaited next.
        sheet[0].getDialog().findViewById(R.id.btn_add_new_gift_card).performClick();
        // The number and PIN go into the card's two fields; the screen must finish for its result
        // to be forwarded.
        saveAndReturn(checkout, Screens.awaitNext(checkout), "btn_gift_code_apply", new int[]{R.id.ffv_gift_card_number, R.id.ffv_gift_card_pin}, "6006491234567890", "482913");
        // The $50 card leaves $20.20 of the $70.20 to pay.
        assertTrue(Screens.describe(checkout), Screens.await(() -> Screens.texts(checkout).contains("$20.20")));
        // The sheet may already have closed while the gift card screen was open; it is dismissed
        // only if it is still added.
        if (sheet[0].isAdded()) sheet[0].dismiss();

        // A pickup order gets its pickup person before it is placed.
        addPickupPerson(checkout);

        shop.server().state().paymentsApproved = true;
        int orders = customer.orders.size();
        // Placing the order opens the security code screen for the saved card, whose answer is
        // then handed back.
        enterSecurityCode(checkout, placeOrderWithSavedCard(checkout));
        Activity summary = orderConfirmation(checkout, customer, orders);
        assertFalse(Screens.describe(summary), summary.findViewById(R.id.include_shipping_address).isShown()); // nothing ships: no ship-to address
        assertTrue(Screens.describe(summary), Screens.texts(summary).contains("PELVAREL TIMES SQUARE")); // the pickup block's title: the store's name
        // My orders then lists it with the seeded ones
        Activity history = Screens.launch(Screens.intentFor("screens.myorders.revamp.MyOrdersRevampActivity"));
        String placed = "Order " + customer.orders.get(orders).getAsJsonObject().get("orderNumber").getAsString();
        // The new order is listed beside the two orders the server seeds for this customer.
        assertTrue(Screens.describe(history), Screens.await(() -> Screens.texts(history).containsAll(Arrays.asList(placed, "Order P1000519", "Order P1000427"))));
        // its details show the card it was paid with and its total, the gift card's part included
        row(history.findViewById(R.id.rv_my_order_history), placed).performClick();
        // Opening the new order's details shows the card it was paid with.
        assertTrue(Screens.describe(history), Screens.await(() -> Screens.texts(history).contains("Card ending in 4242")));
        // The order total stays $70.20; the gift card's $50 is part of it and is not subtracted.
        assertEquals("$70.20", ((TextView) history.findViewById(R.id.tv_product_total_value)).getText().toString());
    }
    /** Track Hoodie M picked up at 34th Street, which lacks M: shipped to the store, beside a shipped line; each in its section. */
    @Test
    public void shipToStoreBesideAShippedLine_eachInItsSection_placesTheOrder() {
        // The seeded customer with the 4242 card; the customer is kept to count orders.
        ShopState.Customer customer = withSavedCard(shop);
        // A "PICK" line at store 14433, which lacks size M, so the line becomes ship-to-store; the
        // second line ships to the address shipTo sets.
        addToBag("A1122334", "M", "PICK", "14433");
        addToBag("D1234100", "10.0", "SHIP", null);
        shipTo();
        Activity bag = Screens.launch(Screens.intentFor("screens.cartcore.CartCoreActivity"));
        // The bag must show the pickup line with its 5-6 day pickup estimate and the store before
        // checkout opens.
        assertTrue(Screens.describe(bag), Screens.await(() -> Screens.texts(bag).containsAll(Arrays.asList("Pick up in store",
                "Ready for pickup in 5-6 business days", "Pelvarel 34th Street"))));
        FragmentActivity checkout = checkoutFromBag(2);
        // The ship-to-store list is shown with the store's name in capitals, and the same-day
        // pickup list is hidden.
        assertTrue(Screens.describe(checkout), checkout.findViewById(R.id.rv_pickup_s2s_stores).isShown() && Screens.texts(checkout).contains("PELVAREL 34TH STREET"));
        assertFalse(checkout.findViewById(R.id.rv_pickup_bopis_stores).isShown());
        // The pickup line needs a pickup person, as in the pickup test.
        addPickupPerson(checkout);
        shop.server().state().paymentsApproved = true;
        int orders = customer.orders.size();
        enterSecurityCode(checkout, placeOrderWithSavedCard(checkout));
        Activity summary = orderConfirmation(checkout, customer, orders);
        // The summary keeps both sections: the shipped line's delivery and the ship-to-store
        // line's pickup estimate.
        assertTrue(Screens.describe(summary), summary.findViewById(R.id.rv_pickup_s2s_stores).isShown() && Screens.texts(summary).containsAll(
                Arrays.asList("Arrives in standard delivery", "Ready for pickup in 5-6 business days")));
        // The server records the first line, the one added first, as shipped to the store.
        assertTrue(customer.orders.get(orders).getAsJsonObject().getAsJsonArray("lineItems").get(0).getAsJsonObject().get("s2s").getAsBoolean());
    }

    /** A delivery speed that costs under a dollar shows its price, in the order summary and on the speed sheet, not "Free". */
    @Test
    public void aDeliveryCostUnderOneDollar_showsItsPrice_notFree() {
        // The seed's first delivery mode is changed before the cart is made: cost 0.99 and no
        // freeOver, so the $109.99 line that other tests ship free now pays $0.99.
        JsonObject standard = shop.server().state().seed.getAsJsonObject("checkout").getAsJsonArray("deliveryModes").get(0).getAsJsonObject();
        standard.addProperty("cost", 0.99);
        standard.remove("freeOver");
        addToBag("D1234100", "10.0", "SHIP", null);
        shipTo();
        FragmentActivity checkout = checkoutFromBag(1);
        // The order summary's shipping value shows the price, not "Free".
        assertEquals("$0.99", ((TextView) checkout.findViewById(R.id.tv_product_shipping_handling_value)).getText().toString());
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(Screens.await(() -> {
            // The delivery speed row is tapped again until its sheet is found by tag.
            Screens.click(checkout, "cl_delivery_speed");
            return (sheet[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("DeliverySpeedBottomSheetFragment")) != null;
        }));
        RecyclerView speeds = sheet[0].getDialog().findViewById(R.id.rv_delivery_speed_list);
        // The same price shows on the speed sheet's "5-7 business days" row.
        assertEquals("$0.99", ((TextView) row(speeds, "5-7 business days").findViewById(R.id.tv_delivery_speed_cost)).getText().toString());
    }

    /** Sam Lee added on the pickup person screen the checkout opens. */
    static void addPickupPerson(FragmentActivity checkout) {
        // Tapping the add-pickup-person row opens the pickup person screen, awaited next.
        Activity person = Screens.clickAndAwaitNext(checkout, "cl_add_pickup_person");
        assertNotNull("pickup person screen", person);
        // Names, e-mail and phone fill the four fields in order; the screen must save and finish.
        saveAndReturn(checkout, person, "btn_save_update_pickup_person", new int[]{R.id.ffv_first_name, R.id.ffv_last_name, R.id.ffv_email,
                R.id.ffv_phone_number}, "Sam", "Lee", "sam@example.com", "2125550100");
        // The checkout then shows the person's name and e-mail.
        assertTrue(Screens.describe(checkout), Screens.await(() -> Screens.texts(checkout).contains("Sam")));
        assertTrue(Screens.texts(checkout).contains("sam@example.com"));
    }

    /** A new card 4111 entered through the payment sheet's first eligible type (CREDITCARD). */
    static void newCard(FragmentActivity checkout) {
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue(Screens.await(() -> { // tapped again when a late cart answer closed the payment sheet
            Screens.click(checkout, "btn_add_or_edit_payment");
            return (sheet[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("SelectPaymentTypeBottomSheetFragment")) != null;
        }));
        // Rows of the payment type sheet; the first row's select button is used.
        RecyclerView rows = sheet[0].getDialog().findViewById(R.id.rv_payment_method_list);
        Screens.forgetStarted(checkout);
        rows.getChildAt(0).findViewById(R.id.btn_select).performClick(); // CREDITCARD, the first eligible type
        Activity card = Screens.awaitNext(checkout);
        assertEquals("AddEditPaymentActivity", card.getClass().getSimpleName());
        // Card number, expiry and security code pair with the three fields by position.
        saveAndReturn(checkout, card, "button_save_payment_method", new int[]{R.id.ffv_card_number, R.id.ffv_cc_expiration_date,
                R.id.ffv_cc_security_code}, "4111111111111111", "12/30", "737");
        // The checkout shows the last four digits of 4111111111111111.
        assertTrue(Screens.await(() -> Screens.texts(checkout).contains("Card ending in 1111")));
    }

    /** Fills the form, saves, and hands the result back to the checkout. */
    static void saveAndReturn(FragmentActivity checkout, Activity screen, String save, int[] fields, String... values) {
        // Values pair with fields by index: extra values are ignored, and fewer values than fields
        // end in an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) ((FormFieldView) screen.findViewById(fields[i])).setText(values[i]);
        Screens.click(screen, save);
        // If the screen refuses to save, for example on a field error, it does not finish and the
        // alerts become the failure message.
        assertTrue(Screens.alerts(), Screens.await(screen::isFinishing));
        // The result code forwarded is always RESULT_OK, whatever the screen set; only its result
        // intent is passed on.
        shadowOf(checkout).receiveResult(new Intent(checkout, screen.getClass()), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** A guest: a Denver address and the e-mail on the checkout's address form, a new card through its payment sheet. */
    @Test
    public void guestShipsWithANewCard_enteredOnTheCheckoutsAddressAndCardScreens() {
        // A guest: nobody signs in, so the checkout has no saved address or card.
        addToBag("D1234100", "10.0", "SHIP", null);
        FragmentActivity checkout = checkoutFromBag(1);
        // no address yet: no Colorado fee line
        assertFalse(checkout.findViewById(R.id.tv_includes_retail_delivery_fee).isShown() || checkout.findViewById(R.id.tv_retail_delivery_charge_info).isShown());
        // The address button opens the address form screen when there is no saved address.
        Activity form = Screens.clickAndAwaitNext(checkout, "btn_add_or_edit_shipping_address");
        Spinner state = form.findViewById(R.id.spinner_state);
        assertTrue(Screens.await(() -> state.getAdapter() != null && state.getAdapter().getCount() == 54)); // every US state, DC and the three Armed Forces regions
        // Every item named Colorado is selected, null items skipped; there is no break, so a later
        // match would win.
        for (int i = 0; i < state.getAdapter().getCount(); i++) {
            if (state.getAdapter().getItem(i) != null && "Colorado".equals(((RegionWS) state.getAdapter().getItem(i)).getName())) state.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the spinner tells the form once it is laid out again
        // The guest form includes the e-mail field, which the confirmation later quotes.
        saveAndReturn(checkout, form, "btn_save_address_book",
                new int[]{R.id.ffv_first_name, R.id.ffv_last_name, R.id.ffv_address_one, R.id.ffv_address_city, R.id.ffv_address_zip, R.id.ffv_phone_number, R.id.ffv_email},
                "Jordan", "Miles", "1600 Glenarm Pl", "Denver", "80202", "3035550100", "guest@example.com");
        // The checkout shows the saved address's city, state and zip.
        assertTrue(Screens.describe(checkout) + Screens.alerts(), Screens.await(() -> Screens.texts(checkout).contains("Denver, CO 80202")));

        // A Colorado address: the retail delivery fee line, whose sheet is titled with the fee's name.
        TextView fee = checkout.findViewById(R.id.tv_retail_delivery_charge_info);
        // A Colorado address brings in the retail delivery fee line and its name.
        assertTrue(fee.isShown() && Screens.texts(checkout).contains("Colorado Retail Delivery Fee"));
        Spanned feeText = (Spanned) fee.getText();
        // The fee text's first ClickableSpan is invoked directly with the text view, which opens
        // the charge sheet.
        feeText.getSpans(0, feeText.length(), ClickableSpan.class)[0].onClick(fee);
        DialogFragment[] charge = new DialogFragment[1];
        // The charge sheet is found by its tag once it opens.
        assertTrue(Screens.await(() -> (charge[0] = (DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("WhatsThisChargeBottomSheetFragment")) != null));
        View title = charge[0].getDialog().findViewById(R.id.tv_title);
        // The sheet's title is the fee's name.
        assertTrue(title.isShown() && "Colorado Retail Delivery Fee".contentEquals(((TextView) title).getText()));
        // The charge sheet is dismissed so it does not cover the payment button that newCard taps.
        charge[0].dismiss();

        newCard(checkout);

        // Approved before the first attempt, so the order is placed at once.
        shop.server().state().paymentsApproved = true;
        Activity summary = Screens.clickAndAwaitNext(checkout, "btn_place_order");
        assertNotNull(Screens.alerts(), summary);
        assertEquals("CCoreOrderSummaryActivity", summary.getClass().getSimpleName());
        // The server numbers this guest order 70000001, and the confirmation quotes the e-mail
        // from the address form.
        assertTrue(Screens.describe(summary), Screens.texts(summary).containsAll(Arrays.asList("Order #70000001", "We sent a confirmation to guest@example.com.",
                "Card ending in 1111", "Arrives in standard delivery")));
    }

    /** A guest's pickup-only order: once a card is chosen the Add billing address row shows and opens the address form. */
    @Test
    public void guestPicksUpWithANewCard_addsTheBillingAddressFromItsRow() {
        // Two pickup lines at two stores, nothing shipped, so the checkout has no shipping address
        // to bill.
        addToBag("A1122334", "M", "PICKUP_IN_STORE", "14420");
        addToBag("W2468135", "7.0", "PICKUP_IN_STORE", "14451");
        FragmentActivity checkout = checkoutFromBag(2);
        addPickupPerson(checkout);
        newCard(checkout);
        // The Add billing address row, which shows once a card is chosen.
        View add = checkout.findViewById(R.id.cv_add_billing_address);
        // The row appears only after newCard has set a card.
        assertTrue(Screens.describe(checkout), Screens.await(add::isShown));
        Screens.forgetStarted(checkout);
        // Tapping the row opens the address form.
        add.performClick();
        Activity form = Screens.awaitNext(checkout);
        // The billing form is the address book form screen.
        assertEquals("AddEditAddressBookRevampActivity", form.getClass().getSimpleName());
        // No e-mail field here, unlike the guest shipping form.
        saveAndReturn(checkout, form, "btn_save_address_book", new int[]{R.id.ffv_first_name, R.id.ffv_last_name, R.id.ffv_address_one,
                R.id.ffv_address_city, R.id.ffv_address_zip, R.id.ffv_phone_number}, "Sam", "Lee", "1600 Glenarm Pl", "Denver", "80202", "3035550100");
        assertTrue(Screens.describe(checkout) + Screens.alerts(), Screens.await(() -> !add.isShown())); // the cart has the billing address
        assertTrue(Screens.describe(checkout), Screens.texts(checkout).contains("1600 Glenarm Pl")); // and the checkout shows it

        shop.server().state().paymentsApproved = true;
        // Approved before Place Order, so the confirmation opens straight away.
        Activity summary = Screens.clickAndAwaitNext(checkout, "btn_place_order");
        assertNotNull(Screens.alerts(), summary);
        assertEquals("CCoreOrderSummaryActivity", summary.getClass().getSimpleName());
        assertTrue(Screens.describe(summary), Screens.texts(summary).containsAll(Arrays.asList("Order #70000001", "Card ending in 1111",
                "1500 Broadway, New York, NY 10036", "Track Hoodie", "430 Fulton St, Brooklyn, NY 11201", "Cloud Slip"))); // each store's address and item
        assertFalse(Screens.describe(summary), summary.findViewById(R.id.include_shipping_address).isShown()); // nothing ships: no ship-to address
    }

    /** An address and payment sheet's callback that takes no answer. */
    static final com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback NO_ANSWER =
            new com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback() {
        // No-op callbacks: the restore tests only check whether the sheet survives recreation, so
        // what it answers is never used.
        @Override public void onSelectAddress(com.pelvarel.mobileapp.webservice.models.AddressWS address, boolean isShipping) { }
        @Override public void onNewAddress(int requestCode, int resultCode, Intent intent) { }
        @Override public void onSelectPayment(com.pelvarel.mobileapp.webservice.models.PaymentWS payment, java.util.List<String> types, CCoreCartAddressWS billing) { }
        @Override public void onNewPayment(int resultCode, Intent intent) { }
    };

    /** Opens a checkout sheet over a screen, then recreates the screen as a rotation does: the sheet shown again, or null. */
    static DialogFragment restoredSheet(java.util.function.Consumer<androidx.fragment.app.FragmentManager> show, String tag) {
        // A bare activity, taken through setup so its fragment manager is usable and it has state
        // to save.
        ActivityController<FragmentActivity> screen = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup();
        show.accept(screen.get().getSupportFragmentManager());
        // Idling the main looper lets the show call's fragment transaction run.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet must be showing before recreation, or a null afterwards would prove nothing.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(tag));
        // Recreation destroys the activity and builds it again from its saved state, as a rotation
        // does, and the fragment manager restores the sheet.
        FragmentActivity again = screen.recreate().get();
        // Idling again lets the restored sheet react to what it lacks.
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the restored sheet removed itself; casting null is allowed.
        return (DialogFragment) again.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theShippingNoteRestoredWithoutItsItemsAndAnswersCloses() {
        // The shipping note is shown with null items, so after recreation it has no items and must
        // close.
        assertNull(restoredSheet(fm -> com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetFragment.Companion
                .show(fm, "military address", null, new com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS(),
                        new com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ShippingNoteBottomSheetCallback() {
                            @Override public void onChangeAddress(CCoreCartAddressWS address) { }
                            @Override public void onRemoveItems(java.util.List<com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS> items) { }
                        }), "ShippingNoteBottomSheetFragment"));
    }

    @Test
    public void theAddressSheetRestoredWithoutItsCallbackCloses() {
        // The address sheet is shown with nulls and NO_ANSWER; recreated, it has no callback and
        // must close.
        assertNull(restoredSheet(fm -> com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectAddressBottomSheetFragment.Companion
                .show(fm, null, null, true, true, false, null,
                        NO_ANSWER), "SelectAddressBottomSheetFragment"));
    }

    @Test
    public void theGiftCardSheetRestoredWithoutItsCallbackCloses() {
        // The gift card sheet is shown with a null first argument and a no-op callback.
        assertNull(restoredSheet(fm -> com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectGiftCardBottomSheetFragment.Companion
                .show(fm, null, new com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectGiftCardBottomSheetCallback() {
                    @Override public void onNewGiftCard(CCoreCartWS cart) { }
                    @Override public void onRemoveGiftCard(String number) { }
                }), "SelectGiftCardBottomSheetFragment"));
    }

    /**
     * The speed sheet opens the rush screen, the activity is recreated while that screen is open,
     * and the answer arrives at the new activity.
     */
    @Test
    public void theSpeedSheetRestoredWhileItsRushScreenIsOpenClosesWhenTheAnswerArrives() {
        ActivityController<FragmentActivity> screen = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup();
        // One express mode and one empty cart item, the case the select tap turns into the rush
        // screen.
        com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetFragment.Companion
                .show(screen.get().getSupportFragmentManager(), false,
                        Arrays.asList(new com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS("express", "Express", "Express", null, false, null)),
                        null, Arrays.asList(new com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS()), mode -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by its tag on the original activity.
        DialogFragment sheet = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("DeliverySpeedBottomSheetFragment");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.rv_delivery_speed_list);
        // Measuring and laying out the list gives it child rows to tap.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).findViewById(R.id.btn_select).performClick(); // express with a non-rush item: the rush screen opens
        // The request code the rush screen was started with, read before recreation.
        int request = shadowOf(screen.get()).getNextStartedActivityForResult().requestCode;
        FragmentActivity again = screen.recreate().get(); // turned while the rush screen shows, then its answer comes back
        // The result is dispatched to the recreated activity's result registry with the code read
        // before recreation.
        again.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the answer arrives, the restored speed sheet must be gone.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("DeliverySpeedBottomSheetFragment"));
    }

    @Test
    public void thePaymentSheetRestoredWithoutItsListAndCallbackCloses() {
        // The payment method sheet is shown with an empty card list and NO_ANSWER.
        assertNull(restoredSheet(fm -> com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment.Companion
                .show(fm, java.util.Collections.emptyList(), null, true, false, null, null,
                        NO_ANSWER), "SelectPaymentMethodBottomSheetFragment"));
    }

    @Test
    public void thePaymentTypeAndPromoSheetsRestoredWithoutTheirCallbacksClose() {
        // The payment type sheet is shown with null arguments and a no-op callback.
        assertNull(restoredSheet(fm -> com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.SelectPaymentTypeBottomSheetFragment.Companion
                .show(fm, null, null, null, null, null, null, null,
                        new com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.PaymentTypeBottomSheetCallback() {
                            @Override public void onChangeCreditCard(java.util.List<String> types, java.util.List<com.pelvarel.mobileapp.webservice.models.PaymentWS> saved, com.pelvarel.mobileapp.webservice.models.PaymentWS card, CCoreCartAddressWS billing) { }
                            @Override public void onGiftCardAdded(CCoreCartWS cart) { }
                            @Override public void onGiftCardRemoved(String giftCard) { }
                            @Override public void onPaymentSelected(java.util.List<String> types, String type, java.util.List<com.pelvarel.mobileapp.webservice.models.PaymentWS> saved, com.pelvarel.mobileapp.webservice.models.PaymentWS payment, CCoreCartAddressWS address) { }
                        }), "SelectPaymentTypeBottomSheetFragment"));
        // The promo sheet is shown with an empty cart and a no-op callback, and is looked up by
        // the tag as written.
        assertNull(restoredSheet(fm -> com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment.Companion
                .show(fm, new CCoreCartWS(),
                        new com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.ManagePromoCodeBottomSheetFragment.PromoCodeBottomSheetCallBack() {
                            @Override public void onRemovePromoClick(String promoCode) { }
                            @Override public void onReplacePromoClick(String promoCode) { }
                        }), "ManagerPromoCodeBottomSheetFragment"));
    }
}
