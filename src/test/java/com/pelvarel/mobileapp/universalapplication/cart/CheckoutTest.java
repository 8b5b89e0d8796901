/*
 * Tests promo codes, gift cards and order placement through the app's cart manager and web
 * service. The into helper builds a callback that puts either the result or the WebServiceError
 * into a one-slot array. waitFor polls until that slot is filled, so each call reads as a single
 * value that tests check with instanceof. Tests change the server's customer record and its
 * paymentsApproved flag directly, then check both the app's answer and the record.
 */
package com.pelvarel.mobileapp.universalapplication.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvarel.mobileapp.cart.CCoreCartManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartCCPaymentInfoWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartPaymentInfoWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS;
import com.pelvarel.mobileapp.webservice.services.CCoreCartWebService;
import com.pelvarel.mobileapp.webservice.services.WebServiceError;
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback;
import com.pelvarel.mobileapp.widgets.validation.FormFieldView;
import com.pelvarel.shopserver.ShopState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Promo codes and gift cards (the checkout's apply-promo and add-gift-card screens), and placing
 * orders through the app's cart manager: the payment stand-in declines unless the test approves.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Each test instance gets its own rule, so payment approval and saved cards set in one test do
     * not leak into another.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * The callback's type is inferred from the call site, so BagTest reuses it for other cart
     * calls.
     */
    public static <T> CallFinishedCallback<T> into(Object[] answer) {
        return new CallFinishedCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(WebServiceError error) {
                answer[0] = error;
            }
        };
    }

    static Object waitFor(Object[] answer) {
        // The slot is filled by either success or failure, so this only proves that some answer
        // came back.
        assertTrue("no answer", Screens.await(() -> answer[0] != null));
        return answer[0];
    }

    static Object placeOrder(CCoreCartCCPaymentInfoWS card) {
        Object[] answer = new Object[1];
        // The order carries only the card's payment info, so the address, pickup person and
        // anything else must already be on the server's cart.
        CCoreCartManager.getInstance().placeCCoreCartOrder(RuntimeEnvironment.getApplication(),
                new CCoreCartOrderWS(new CCoreCartPaymentInfoWS(card, null), null, null, null, null, null), into(answer));
        return waitFor(answer);
    }

    static Object setAddress() {
        // Gson fills the address model from field names, and the flags mark it as both shipping
        // and billing address.
        CCoreCartAddressWS address = new Gson().fromJson("{\"firstName\":\"Jordan\",\"lastName\":\"Miles\",\"line1\":\"1500 Broadway\","
                + "\"town\":\"New York\",\"regionIsocodeShort\":\"NY\",\"postalCode\":\"10036\",\"countryIsocode\":\"US\",\"isShipping\":true,\"isBilling\":true}",
                CCoreCartAddressWS.class);
        Object[] answer = new Object[1];
        CCoreCartWebService.Companion.setCCoreShippingBillingAddress(RuntimeEnvironment.getApplication(), address, into(answer));
        return waitFor(answer);
    }

    @Test
    public void promoCode_unknownShowsTheServersError_validLowersTheTotal_andGiftCardPaysPart() {
        // The one line at $109.99 is the base for every total checked below.
        assertTrue(BagTest.add("D1234100", "10.0", 1, "SHIP", null) instanceof CCoreCartWS);
        Activity promo = Screens.launch(Screens.intentFor("screens.cartcore.ccorecheckout.promocode.ApplyPromoCodeActivity"));
        ((FormFieldView) promo.findViewById(R.id.ffv_promo_card_code)).setText("NOPE");
        Screens.click(promo, "btn_promo_code_apply");
        // The server's message for an unknown code quotes the code back.
        assertTrue(Screens.await(() -> Screens.alerts().contains("The promo code NOPE is not valid.")));

        ((FormFieldView) promo.findViewById(R.id.ffv_promo_card_code)).setText("save10");
        Screens.click(promo, "btn_promo_code_apply");
        // The screen closes only on success, and its result intent carries the updated cart.
        assertTrue(Screens.await(promo::isFinishing));
        CCoreCartWS cart = shadowOf(promo).getResultIntent().getParcelableExtra("CCoreCartWS");
        // Ten percent of 109.99 is 10.999, which shows as $11.00.
        assertEquals("$11.00", cart.getTotalDiscounts().getFormattedValue());
        assertEquals("$106.91", cart.getTotalPrice().getFormattedValue()); // (109.99 - 11.00) × 1.08

        Activity giftCard = Screens.launch(Screens.intentFor("screens.cartcore.ccorecheckout.giftcards.AddGiftCardActivity"));
        ((FormFieldView) giftCard.findViewById(R.id.ffv_gift_card_number)).setText("6006-4912-3456-7890");
        ((FormFieldView) giftCard.findViewById(R.id.ffv_gift_card_pin)).setText("482913");
        // The code and PIN are typed as the user would, and apply closes the screen on success.
        Screens.click(giftCard, "btn_gift_code_apply");
        assertTrue(Screens.alerts(), Screens.await(giftCard::isFinishing));
        cart = shadowOf(giftCard).getResultIntent().getParcelableExtra("CCoreCartWS");
        // 106.91 minus the 50 the card covers leaves 56.91.
        assertEquals("$56.91", cart.getTotalBalanceWithTax().getFormattedValue()); // $50 paid by the gift card
    }

    @Test
    public void savedCardOrder_declinedByDefault_placedOnceApproved_withOrderNumberAndPoints() {
        SignedIn.seededCustomer();
        ShopState.Customer customer = shop.server().state().customer(SignedIn.EMAIL);
        // The saved card is added straight to the server's record, so the order can reference it
        // by id without any card screen.
        JsonObject card = new JsonObject();
        card.addProperty("id", "card-1");
        card.addProperty("cardType", "visa");
        customer.cards.add(card);
        int pointsBefore = customer.points;
        int ordersBefore = customer.orders.size();
        assertTrue(BagTest.add("D1234100", "10.0", 1, "SHIP", null) instanceof CCoreCartWS);
        // The saved-card flags and the id name the card added above; only the CVV and card type
        // are sent with it.
        CCoreCartCCPaymentInfoWS savedCard = new CCoreCartCCPaymentInfoWS(true, true, "card-1", null, null, null, "enc-cvv", "visa");

        Object noAddress = placeOrder(savedCard);
        // With no address on the cart, the order is refused before payment is tried.
        assertTrue(((WebServiceError) noAddress).displayMessage(), ((WebServiceError) noAddress).displayMessage().startsWith("Please add a shipping address."));
        assertTrue(setAddress() instanceof CCoreCartWS);

        Object declined = placeOrder(savedCard);
        assertTrue(declined instanceof WebServiceError);
        assertTrue(((WebServiceError) declined).displayMessage(), ((WebServiceError) declined).displayMessage().startsWith("Your payment was declined. Please use another payment method."));
        // A declined payment must not add an order to the customer's history.
        assertEquals(ordersBefore, customer.orders.size());

        shop.server().state().paymentsApproved = true;
        Object placed = placeOrder(savedCard);
        assertTrue(String.valueOf(placed), placed instanceof CCoreCartOrderSummaryWS);
        CCoreCartOrderSummaryWS summary = (CCoreCartOrderSummaryWS) placed;
        assertNotNull(summary.getOrderNumber());
        // 118.79 times 10 is 1187.9, and the expected 1187 means the fraction is dropped, not
        // rounded.
        assertEquals("1187", summary.getPoints()); // $118.79 × 10 points per dollar
        assertEquals(ordersBefore + 1, customer.orders.size());
        // The new order is appended, so it sits at the old size's index.
        assertEquals(summary.getOrderNumber(), customer.orders.get(ordersBefore).getAsJsonObject().get("orderNumber").getAsString());
        assertEquals(pointsBefore + 1187, customer.points);
        // A placed order leaves the cart manager with no units.
        assertEquals(0, CCoreCartManager.getInstance().getCartTotalUnitCount());
        // the next cart, here a pickup line, starts as the first did: with no ship-to address
        assertEquals(null, ((CCoreCartWS) BagTest.add("W2468135", "6.0", 1, "PICKUP_IN_STORE", "14420")).getShippingAddress());
    }

    @Test
    public void guestPickupInStore_needsAPickupPerson_enteredOnThePickupPersonScreen() {
        assertTrue(BagTest.add("W2468135", "6.0", 1, "PICKUP_IN_STORE", "14420") instanceof CCoreCartWS);
        shop.server().state().paymentsApproved = true;
        // A new card sends its number, expiry and CVV fields instead of a saved-card id.
        CCoreCartCCPaymentInfoWS newCard = new CCoreCartCCPaymentInfoWS(false, false, null, "enc-number", "enc-month", "enc-year", "enc-cvv", "mc");
        Object noPickupPerson = placeOrder(newCard);
        // Pickup needs a pickup person even with payment approved, so this refusal comes from the
        // missing person.
        assertTrue(((WebServiceError) noPickupPerson).displayMessage(), ((WebServiceError) noPickupPerson).displayMessage().startsWith("Please add who will pick up the order."));

        // The checkout opens the pickup person screen for a pickup-only guest cart (no delivery items)
        Activity screen = Screens.launch(Screens.intentFor("screens.cartcore.ccorecheckout.pickupperson.PickupPersonActivity")
                .putExtra("hasDeliveryItems", false));
        ((FormFieldView) screen.findViewById(R.id.ffv_first_name)).setText("Sam");
        ((FormFieldView) screen.findViewById(R.id.ffv_last_name)).setText("Lee");
        ((FormFieldView) screen.findViewById(R.id.ffv_email)).setText("sam@example.com");
        ((FormFieldView) screen.findViewById(R.id.ffv_phone_number)).setText("2125550100");
        Screens.click(screen, "btn_save_update_pickup_person");
        // The save closes the screen on success and returns the updated cart in its result intent.
        assertTrue(Screens.alerts(), Screens.await(screen::isFinishing));
        CCoreCartWS cart = shadowOf(screen).getResultIntent().getParcelableExtra("CCoreCartWS");
        assertEquals("Sam", cart.getPickUpPersonInfo().getFirstName());

        // The same card now succeeds because the pickup person is on the cart.
        Object placed = placeOrder(newCard);
        assertTrue(String.valueOf(placed), placed instanceof CCoreCartOrderSummaryWS);
        CCoreCartOrderSummaryWS summary = (CCoreCartOrderSummaryWS) placed;
        assertEquals("PICK", summary.getFulfillmentGroupings().get(0).getFulfillmentType());
        // The order's user email is the one entered for the pickup person.
        assertEquals("sam@example.com", summary.getUser().getEmail());
    }
}
