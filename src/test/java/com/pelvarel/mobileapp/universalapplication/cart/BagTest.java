/*
 * Tests the bag screen and the cart manager against the rule's shop server. The add helper goes
 * through CCoreCartManager as the product page does and returns either the updated CCoreCartWS or
 * the WebServiceError, so a test either asserts success with instanceof or reads the error's
 * displayMessage. openBag launches CartCoreActivity and waits for its content. RecyclerViews are
 * measured and laid out by hand before view holders are read, since
 * findViewHolderForAdapterPosition needs laid-out rows. Some tests change the server's state or
 * seed (a store's pickup flag, a wrapped route handler) before calling the app. The locator tests
 * then read the cart again to see what the app sent.
 */
package com.pelvarel.mobileapp.universalapplication.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.cart.CCoreCartManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.links.StoreLocatorTest;
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableWebRequests;
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS;
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS;
import com.pelvarel.mobileapp.webservice.services.WebServiceError;
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/** The bag (toolbar bag icon → CartCoreActivity) against the shop server stand-in's cart. */
@RunWith(RobolectricTestRunner.class)
public class BagTest {
    /**
     * A new rule comes with each test instance, so cart contents and seed changes stay within one
     * test.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Adds a line the way the product page does (CCoreCartManager.addCCoreCartEntry); returns the server's answer or its error. */
    static Object add(String sku, String size, int quantity, String fulfillment, String store) {
        // The one-slot array lets the anonymous callback, which can only capture effectively final
        // locals, hand back its result.
        Object[] answer = new Object[1];
        // The quantity is sent as its decimal string, and the store is null for shipped lines.
        CCoreCartManager.getInstance().addCCoreCartEntry(RuntimeEnvironment.getApplication(),
                new CCoreCartAddWS(sku, size, null, null, String.valueOf(quantity), null, null, fulfillment, store),
                new CallFinishedCallback<CCoreCartWS>() {
                    @Override
                    public void onSuccess(CCoreCartWS result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onFailure(WebServiceError error) {
                        answer[0] = error;
                    }
                });
        // Either callback fills the slot; if neither runs, the assert fails with this message
        // instead of the test reading null.
        assertTrue("no answer to add-to-bag", Screens.await(() -> answer[0] != null));
        return answer[0];
    }

    static Activity openBag() {
        Activity bag = Screens.launch(Screens.intentFor("screens.cartcore.CartCoreActivity"));
        // The wait needs the title plus at least one other text, so the bag's content has arrived;
        // its result is not checked here, and callers assert the exact text they need next.
        Screens.await(() -> !Screens.texts(bag).isEmpty() && (Screens.texts(bag).contains("My Bag") && Screens.texts(bag).size() > 1));
        return bag;
    }

    static RecyclerView rows(Activity bag) {
        // Width 1080 exactly and height at most 4000, then a layout at that size, give every
        // adapter position a view holder; each call lays the list out again so it shows the latest
        // adapter data.
        RecyclerView rows = bag.findViewById(R.id.rv_cart_items);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @Test
    public void bagListsItemsWithServerTotals_editsSizeAndQuantity_removesToEmptyState() {
        // Starting from an empty cart, one shipped line of quantity 2 is added before the bag
        // opens.
        assertTrue(add("D1234100", "10.0", 2, "SHIP", null) instanceof CCoreCartWS);
        Activity bag = openBag();
        assertTrue(Screens.await(() -> Screens.texts(bag).contains("Stride Runner 2")));
        List<String> shown = Screens.texts(bag);
        // 2 × $109.99 = $219.98; standard delivery free over $50; 8% tax → $237.58
        assertTrue(shown.toString(), shown.contains("$237.58") && shown.contains("Qty: 2"));

        // Quantity: the row's quantity picker
        rows(bag).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qty_section).performClick();
        // The quantity picker is a PopupMenu, so its listener is called directly with an item
        // instead of tapping a drawn popup.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0)); // "1"
        assertTrue(Screens.await(() -> Screens.texts(bag).contains("$118.79"))); // 109.99 + 8% tax

        // Size: the line's size text → edit sheet → Size and Quantity → 8.0 → update
        rows(bag).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_gender_size_qty).performClick();
        // The await's result is ignored because the assertNotNull below gives a clearer message.
        Screens.await(() -> sheet(bag) != null);
        DialogFragment sheet = sheet(bag);
        assertNotNull("edit sheet", sheet);
        sheet.getDialog().findViewById(R.id.cv_size_and_quantity).performClick();
        // Robolectric records activities started from the bag without launching them, so the size
        // screen's intent is taken from the queue and launched by hand.
        Intent started = shadowOf(bag).getNextStartedActivity();
        assertNotNull("size and quantity screen", started);
        Activity sizes = Screens.launch(started);
        RecyclerView sizeButtons = sizes.findViewById(R.id.rv_sizes);
        // The size grid is laid out by hand so that position 0 has a view holder to click.
        sizeButtons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        sizeButtons.layout(0, 0, 1080, 2000);
        assertEquals(3, sizeButtons.getAdapter().getItemCount()); // 8.0, 10.0, 11.0 (9.0 is out of stock)
        // Position 0 is the first listed size, the one the later check looks for as 8.0.
        sizeButtons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.click(sizes, "btn_update");
        assertTrue(Screens.await(sizes::isFinishing));
        // RESULT_OK is the result the bag receives when the size update succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(sizes).getResultCode());
        // A second line is added so the bag must show two rows, and the bag is opened again to
        // read the edited size.
        assertTrue(add("A1122334", "M", 1, "SHIP", null) instanceof CCoreCartWS);
        Activity again = openBag();
        assertTrue(Screens.texts(again).toString(), Screens.await(() -> Screens.texts(again).toString().contains("8.0") && rows(again).getAdapter().getItemCount() == 2));

        // Remove both lines, one after the other, by each line's remove control (a tappable size): the empty bag shows its empty state
        tapRemove(again);
        // Removing the first line must leave exactly one row.
        assertTrue(Screens.await(() -> rows(again).getAdapter().getItemCount() == 1));
        tapRemove(again);
        // With the last line gone, the empty-cart view is shown and the list is hidden.
        assertTrue(Screens.await(() -> again.findViewById(R.id.include_empty_cart).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.findViewById(R.id.rv_cart_items).getVisibility());
    }

    /** Taps the first line's remove control, which must be laid out at a finger's size. */
    private static void tapRemove(Activity bag) {
        View remove = rows(bag).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove);
        // The failure message prints the actual width x height, and each side must be at least 48.
        assertTrue(remove.getWidth() + "x" + remove.getHeight(), remove.getWidth() >= 48 && remove.getHeight() >= 48);
        remove.performClick();
    }

    @Test
    public void anEGiftCardLineSendsItsRecipientsEmail() {
        com.google.gson.JsonObject[] sent = new com.google.gson.JsonObject[1];
        // The add-item handler is wrapped so the JSON body is recorded and the original handler
        // still answers; the path pattern matches three service prefixes and any site.
        shop.server().wrap("POST", "/zgw/carts(?:/co-cart-aggregation-service|-experience/carts-experience-service|-experience/api)/site/{site}/cart/cartItems/addCartItem",
                addItem -> request -> { sent[0] = request.json(); return addItem.handle(request); });
        com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardAttributesWS card = new com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardAttributesWS(
                "Sam", "Jordan", "Happy birthday", "sam.ortiz@example.com", "50");
        Object[] answer = new Object[1];
        // The add goes through the same cart manager call as in add, but with gift card attributes
        // and an electronic fulfilment.
        CCoreCartManager.getInstance().addCCoreCartEntry(RuntimeEnvironment.getApplication(),
                new CCoreCartAddWS("ECARD50", "NS", null, null, "1", "EGIFTCARD", card, "ELECTRONIC", null),
                new CallFinishedCallback<CCoreCartWS>() {
                    @Override public void onSuccess(CCoreCartWS result) { answer[0] = result; }
                    @Override public void onFailure(WebServiceError error) { answer[0] = error; }
                });
        // Only the arrival of an answer matters here; the check is on the recorded request body,
        // not on the server's reply.
        assertTrue(Screens.await(() -> answer[0] != null));
        // The recorded JSON is the failure message, so a missing attribute block shows what was
        // sent.
        assertTrue(String.valueOf(sent[0]), sent[0].has("giftCardAttributes"));
        assertEquals("sam.ortiz@example.com", sent[0].getAsJsonObject("giftCardAttributes").get("email").getAsString());
    }

    @Test
    public void aPickupLineShowsItsStoresAddress() {
        // The pickup line names its store, and the bag must show that store's address line.
        assertTrue(add("W2468135", "6.0", 1, "PICKUP_IN_STORE", "14420") instanceof CCoreCartWS);
        Activity bag = openBag();
        assertTrue(Screens.texts(bag).toString(), Screens.await(() -> Screens.texts(bag).contains("New York, NY 10036")));
    }

    @Test
    public void shippedLinesReadTheSelectedModesArrival_andTickShipToHome() {
        // Signing in first makes the shipped lines get their delivery mode from a signed-in cart.
        SignedIn.seededCustomer();
        assertTrue(add("A1122334", "M", 1, "SHIP", null) instanceof CCoreCartWS);
        assertTrue(add("D1234100", "10.0", 1, "SHIP", null) instanceof CCoreCartWS);
        Activity bag = openBag();
        assertTrue(Screens.await(() -> rows(bag).getAdapter().getItemCount() == 2));
        for (int k = 0; k < 2; k++) {
            View row = rows(bag).findViewHolderForAdapterPosition(k).itemView;
            // The label and arrival text of each row are joined with one space and compared as one
            // string.
            assertEquals("Ship to me Arrives in 5-7 business days", ((TextView) row.findViewById(R.id.ship_or_pickup_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.ship_or_pickup_text)).getText());
            // Tapping the arrival text opens the mode menu; its first item must carry the tick for
            // the selected mode.
            row.findViewById(R.id.non_electronic_arrival_text).performClick();
            assertEquals("✓ Ship to home", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
        }
    }

    private static DialogFragment sheet(Activity bag) {
        // Only child fragments one level below each top-level fragment are searched, and a sheet
        // counts only once its dialog exists; null means it is not shown yet.
        for (Fragment f : ((FragmentActivity) bag).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) return (DialogFragment) child;
            }
        }
        return null;
    }

    @Test
    public void signedInBagKeepsWhatTheGuestAdded_andRefusesMoreThanTheStock() {
        // The line is added while still a guest, so the signed-in bag proves the guest cart was
        // kept.
        assertTrue(add("A1122334", "M", 1, "SHIP", null) instanceof CCoreCartWS);
        SignedIn.seededCustomer();
        Activity bag = openBag();
        assertTrue(Screens.await(() -> Screens.texts(bag).contains("Track Hoodie")));
        // Not on sale: the row shows its price alone, without the sale prices.
        assertFalse(rows(bag).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_original_price).isShown());
        // Two of this size is more than the server's stock, so the add is answered with an error.
        Object tooMany = add("H5678001", "12.0", 2, "SHIP", null);
        assertTrue(tooMany instanceof WebServiceError);
        assertTrue(((WebServiceError) tooMany).displayMessage(), ((WebServiceError) tooMany).displayMessage().startsWith("Only 1 left in this size."));
    }

    /**
     * Opens the store locator as the bag's How to get it sheet does for a line picked up at 34th
     * Street, with Times Square taking no pickups, and searches Times Square.
     */
    private Activity locatorFromTheBag() {
        for (com.google.gson.JsonElement s : shop.server().state().seed.getAsJsonArray("stores")) {
            // The seed store's bopis flag is cleared before any call that reads the store list.
            if ("14420".equals(s.getAsJsonObject().get("id").getAsString())) s.getAsJsonObject().addProperty("bopis", false);
        }
        // The PICK line at store 14433 is the only line, so it is item 0 of the returned cart.
        CCoreCartItemsWS line = ((CCoreCartWS) add("D1234100", "10.0", 1, "PICK", "14433")).getCartItems().get(0);
        StoreLocatorObservableWebRequests.Companion.getInstance().completeStoreSearchObservable(); // no results of an earlier locator
        // The extras describe the bag's line, so the locator acts on that line when it changes
        // fulfilment.
        Activity locator = Screens.launch(Screens.intentFor("screens.storelocator.StoreLocatorActivity")
                .putExtra("PRODUCT_SIZE_KEY", line.getSize()).putExtra("PRODUCT_SKU_KEY", line.getSku()).putExtra("PRODUCT_QTY_KEY", 1)
                .putExtra("product_id", line.getCartItemId()).putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true).putExtra("STORE_LOCATOR_FROM_CART", true));
        StoreLocatorTest.search(locator, "Times Square");
        return locator;
    }

    /** Taps the locator's Update to Ship to Home under the list, waits for the locator to close; returns the line's fulfilment then. */
    private static String shipHomeFrom(Activity locator, java.util.function.Supplier<View> list) {
        View[] button = new View[1];
        // The button is stored while the condition is evaluated, so the view found in the last
        // poll is the one clicked; list.get() may lay out or switch views each time it is called.
        assertTrue(Screens.await(() -> list.get() != null && (button[0] = Screens.find(list.get(), "Update to Ship to Home")) != null));
        button[0].performClick();
        assertTrue(Screens.await(locator::isFinishing));
        Object[] cart = new Object[1];
        // A fresh cart is fetched from the server instead of reading the screen, so the returned
        // fulfilment is what was saved.
        CCoreCartManager.getInstance().getCCoreUpdatedCart(RuntimeEnvironment.getApplication(), CheckoutTest.into(cart));
        assertTrue(Screens.await(() -> cart[0] instanceof CCoreCartWS));
        return ((CCoreCartWS) cart[0]).getCartItems().get(0).getFulfillmentType();
    }

    @Test
    public void theLocatorsListFromTheBagShipsAPickupLineHome() {
        Activity locator = locatorFromTheBag();
        assertEquals("SHIP", shipHomeFrom(locator, () -> {
            // Each poll advances 50 ms and taps the search button while the list is missing, which
            // brings the list view up.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (locator.findViewById(R.id.recycler_view_store_list) == null) Screens.click(locator, "fab_store_search");
            return locator.findViewById(R.id.recycler_view_store_list);
        }));
    }

    @Test
    public void theLocatorsMapCardsFromTheBagShipAPickupLineHome() {
        Activity locator = locatorFromTheBag();
        assertEquals("SHIP", shipHomeFrom(locator, () -> {
            RecyclerView cards = locator.findViewById(R.id.scaling_recycler_view_map_results);
            // The map cards are laid out with an exact height of 600 so their rows and buttons
            // exist to be found.
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 1080, 600);
            return cards;
        }));
    }
}
