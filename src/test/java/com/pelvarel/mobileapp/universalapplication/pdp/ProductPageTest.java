/*
 * Robolectric tests open the product core page either through a shop web link that the app's
 * deep-link screen routes (openProduct) or directly with ProductCorePDPActivity.newIntent, against
 * the local shop server. They check what the page shows, then drive size picking, add to cart,
 * store pickup through the store locator and the wish-list picker. Results are read from the cart
 * manager's status (bagCount) and from the server's ShopState. Static helpers lay a RecyclerView
 * out at a fixed phone size so its children exist, find size buttons by label and find a view
 * drawn over another. Most reads of state.wishLists hold its lock.
 */
package com.pelvarel.mobileapp.universalapplication.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.cart.CCoreCartManager;
import com.pelvarel.mobileapp.cart.CCoreCartObservableData;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.cart.CheckoutTest;
import com.pelvarel.mobileapp.universalapplication.links.StoreLocatorTest;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity;
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableWebRequests;
import com.pelvarel.mobileapp.webservice.models.WishListCreateWS;
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS;
import com.pelvarel.mobileapp.webservice.services.WishListWebService;
import com.pelvarel.shopserver.ShopState;
import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The product page (product core PDP) as a shop web link opens it, the wish-list picker on it, and pickup in a store chosen from it. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    /**
     * openProduct appends a SKU or UPC and ".html" to this base.
     */
    private static final String LINK = "https://www.shop.example/product/stride-runner-2/";

    /**
     * A new rule object for each test method, since JUnit makes a new test instance per method;
     * tests reach the server state through shop.server().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Follows the product link through the app's deep-link screen and waits for the product to show. */
    private static Activity openProduct(String sku, String shownText) {
        // The link goes to the app's deep-link screen, which starts the product page; Screens.next
        // waits for that next screen.
        Activity link = Screens.launch(Screens.intentFor(LINK + sku + ".html"));
        Activity pdp = Screens.next(link, 1000);
        assertNotNull("the link opened no screen", pdp);
        assertEquals("ProductCorePDPActivity", pdp.getClass().getSimpleName());
        // The product arrives from the server after the page opens, so its text is polled for.
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains(shownText)));
        return pdp;
    }

    /**
     * Measures 1080 px wide exactly and at most 1920 px tall, then lays out, so child views exist
     * without a real window; each call lays out again, which is why tests call it anew after a
     * change.
     */
    private static RecyclerView list(Activity a, String idName) {
        RecyclerView rv = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The size buttons of the size grid: text → enabled. */
    private static CompoundButton sizeButton(RecyclerView sizes, String size) {
        // Only laid-out children are scanned, so a size scrolled out of view is not found and the
        // AssertionError names it.
        for (int i = 0; i < sizes.getChildCount(); i++) {
            CompoundButton b = (CompoundButton) sizes.getChildAt(i);
            if (size.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no size " + size);
    }

    private static int bagCount() {
        CCoreCartObservableData data = CCoreCartManager.Companion.getInstance().getStatus().getValue();
        // 0 until the cart manager has posted a status.
        return data == null ? 0 : data.getQuantity();
    }

    /**
     * A 360×740 dp window and native graphics give views real bounds for wholeOnWindow and
     * drawnOver.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheProductAndAddsThePickedSizeToTheBag() {
        Activity pdp = openProduct("D1234100", "Stride Runner 2");
        // the product's name shows from the top, inside the phone-sized window
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View title = pdp.findViewById(pdp.getResources().getIdentifier("tv_product_title", "id", pdp.getPackageName()));
        assertTrue(Screens.describe(pdp), Screens.wholeOnWindow(title));
        // the favourite heart shows whole, with nothing drawn over it
        View heart = pdp.findViewById(R.id.iv_favorite);
        assertTrue(Screens.wholeOnWindow(heart));
        // null means no later-drawn shown view overlaps the heart.
        assertEquals("drawn over the heart", null, drawnOver(heart));
        List<String> texts = Screens.texts(pdp);
        // Both the sale and the list price show.
        assertTrue(texts.toString(), texts.contains("$109.99"));
        assertTrue(texts.toString(), texts.contains("$130"));

        // both colourways of the model; the sizes with their stock (9.0 has none)
        assertEquals(2, list(pdp, "rv_product_color_list").getAdapter().getItemCount());
        RecyclerView sizes = list(pdp, "rv_sizes");
        assertEquals(4, sizes.getAdapter().getItemCount());
        // 9.0 has no stock in this colourway, so its button is disabled.
        assertFalse(sizeButton(sizes, "9.0").isEnabled());
        assertTrue(sizeButton(sizes, "10.0").isEnabled());

        // no size picked: the prompt, nothing added
        int before = bagCount();
        Screens.click(pdp, "btn_add_to_cart");
        // The prompt shows at once on the tap, so no wait is needed.
        assertTrue(Screens.alerts(), Screens.alerts().contains("select a size"));

        sizeButton(sizes, "10.0").performClick();
        Screens.click(pdp, "btn_add_to_cart");
        assertTrue("bag count stayed " + before, Screens.await(() -> bagCount() == before + 1));

        // the colourways side by side: the other one (D1234101) lies whole in the list, and a tap on it picks it (9.0 in stock)
        RecyclerView colours = list(pdp, "rv_product_color_list");
        // The second swatch's right edge inside the list width means both colourways fit whole.
        assertTrue(colours.getChildCount() == 2 && colours.getChildAt(1).getRight() <= colours.getWidth());
        colours.getChildAt(1).performClick();
        // The list is laid out again on each poll so the size buttons rebuilt for the other
        // colourway are read.
        assertTrue(Screens.await(() -> sizeButton(list(pdp, "rv_sizes"), "9.0").isEnabled()));
    }

    /**
     * A guest with no store: Pick up in store opens the store locator, whose store detail sets the
     * store and adds the product for pickup there; back on the page, Add to cart adds it again. With
     * My Store then 34th Street (which lacks the size), the page's pickup names it and adds there.
     */
    @Test
    public void aGuestPicksUpInTheStoreChosenFromThePage_andTheBagHasThePickupLine() {
        StoreLocatorObservableWebRequests.Companion.getInstance().completeStoreSearchObservable(); // no results of an earlier locator
        // Built directly so the controller is kept for the pause and resume below.
        ActivityController<ProductCorePDPActivity> page = Robolectric.buildActivity(ProductCorePDPActivity.class,
                ProductCorePDPActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "A1122334", false, false, null, null, null)).setup();
        Activity pdp = page.get();
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("Track Hoodie")));
        for (int id : new int[]{R.id.cv_store_error, R.id.tv_bopis_pickup_not_available, R.id.tv_bopis_pickup_timeframe, R.id.tv_bopis_pickup_timeframe_s2s, R.id.include_pdp_bopis_nearby_stores}) { // no store: no pickup time
            assertFalse(Screens.describe(pdp), pdp.findViewById(id).isShown());
        }
        // A size has to be picked before pickup can add anything.
        sizeButton(list(pdp, "rv_sizes"), "M").performClick();
        // Returns the screen the tap started, here the store locator.
        Activity locator = Screens.clickAndAwaitNext(pdp, "cb_bopis_pickup_in_store");
        // The store detail's add-to-cart button sits in the same parent as its Set as My Store
        // button.
        View detailAdd = ((View) setMyStore(locator, "Times Square").getParent()).findViewById(R.id.btn_add_to_cart);
        assertTrue(detailAdd.isShown());
        detailAdd.performClick();
        // The locator finishes once its add has gone through; the alerts are the failure message.
        assertTrue(Screens.alerts(), Screens.await(locator::isFinishing));

        page.pause().resume(); // back on the page, with the store set
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("Pick up at PELVAREL TIMES SQUARE")));
        Screens.click(pdp, "btn_bopis_show_nearby_stores"); // each nearby row reads its store's pickup state
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).containsAll(List.of("Pelvarel 34th Street", "Available for pickup in 5-6 days"))));
        Screens.click(pdp, "btn_add_to_cart");
        // The locator's add counted one unit and this add the second, both on the same pickup
        // line, hence "Qty: 2" below.
        assertTrue(Screens.alerts(), Screens.await(() -> bagCount() == 2));
        Activity bag = Screens.launch(Screens.intentFor("screens.cartcore.CartCoreActivity"));
        assertTrue(Screens.describe(bag), Screens.await(() -> Screens.texts(bag).containsAll(List.of("Pick up", "Pelvarel Times Square", "Qty: 2"))));

        // My Store 34th Street, which lacks M: the block names it with its later pickup, and the add goes there
        StoreLocatorObservableWebRequests.Companion.getInstance().completeStoreSearchObservable(); // the first locator is not destroyed here
        // A second locator launched on its own, only to change My Store.
        Activity again = Screens.launch(Screens.intentFor("screens.storelocator.StoreLocatorActivity"));
        setMyStore(again, "34th Street");
        again.finish();
        // Resuming makes the page read the new store.
        page.pause().resume();
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("Pick up at PELVAREL 34TH STREET")));
        // The second timeframe row shows because this store lacks size M.
        assertTrue(pdp.findViewById(R.id.tv_bopis_pickup_timeframe_s2s).isShown());
        Screens.click(pdp, "btn_add_to_cart");
        // A third unit, added for pickup at the new store.
        assertTrue(Screens.alerts(), Screens.await(() -> bagCount() == 3));
        Activity bag2 = Screens.launch(Screens.intentFor("screens.cartcore.CartCoreActivity"));
        assertTrue(Screens.describe(bag2), Screens.await(() -> Screens.find(list(bag2, "rv_cart_items"), "Pelvarel 34th Street") != null)); // the list laid out whole
    }

    /** Searches the locator, opens the first store found and makes it My Store; returns its Set as My Store button. */
    private static View setMyStore(Activity locator, String search) {
        StoreLocatorTest.search(locator, search);
        View decor = locator.getWindow().getDecorView();
        assertTrue(Screens.await(() -> Screens.find(decor, "1. Pelvarel " + search) != null));
        ((View) Screens.find(decor, "1. Pelvarel " + search).getParent()).performClick(); // its detail
        View[] detail = new View[1];
        // The detail opens after the tap, so its button is polled for.
        assertTrue(Screens.await(() -> (detail[0] = Screens.find(decor, "Set as My Store")) != null));
        detail[0].performClick();
        return detail[0];
    }

    @Test
    public void showsTheModelsReviewSummary_whichOpensItsReviews_andAScannedUpcProductOpens() {
        Activity pdp = openProduct("D1234100", "Stride Runner 2");
        // Average rating 3.7 over 3 reviews.
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("3.7") && Screens.texts(pdp).contains("(3)")));
        // The review summary block opens the reviews screen.
        Activity reviews = Screens.clickAndAwaitNext(pdp, "include_product_reviews");
        assertEquals("ReviewDisplayActivity", reviews.getClass().getSimpleName());
        assertTrue(Screens.texts(reviews).toString(), Screens.await(() -> Screens.texts(reviews).contains("Sole wore fast")));

        // The same link form with a UPC in place of a SKU also reaches a product page.
        openProduct("031412345678", "Everyday Crew Socks 3-Pack");
    }

    @Test
    public void anUnknownProductShowsTheServersError() {
        // An unknown SKU still opens the product page, which shows the server's error.
        Activity pdp = Screens.next(Screens.launch(Screens.intentFor(LINK + "NOPE0000.html")), 1000);
        // The texts are joined into one string so the message matches even inside a longer text.
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).toString().contains("Product NOPE0000 is not available.")));
    }

    @Test
    public void addsTheProductToTheChosenWishListAndRemovesIt() throws Exception {
        // Wish lists need a signed-in customer.
        SignedIn.seededCustomer();
        Activity pdp = openProduct("D1234100", "Stride Runner 2");
        // the heart shows at a finger's size and changes when tapped
        ImageView heart = pdp.findViewById(R.id.iv_favorite);
        Drawable resting = heart.getDrawable();
        // Sizes are in pixels; both sides must be at least 48.
        assertTrue(heart.getWidth() + "x" + heart.getHeight(), resting != null && heart.getWidth() >= 48 && heart.getHeight() >= 48);
        Screens.click(pdp, "iv_favorite");
        // The tap swaps the heart's drawable object.
        assertNotSame(resting, heart.getDrawable());
        // the picker lists the customer's wish lists; picking one saves the product there
        FragmentActivity host = (FragmentActivity) pdp;
        // The picker is a bottom-sheet fragment found by its tag.
        assertTrue(Screens.await(() -> host.getSupportFragmentManager().findFragmentByTag("SelectWishListBottomSheetFragment") != null));
        View sheet = host.getSupportFragmentManager().findFragmentByTag("SelectWishListBottomSheetFragment").requireView();
        RecyclerView lists = sheet.findViewById(pdp.getResources().getIdentifier("rv_wish_list", "id", pdp.getPackageName()));
        lists.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        lists.layout(0, 0, 1080, 1920);
        // The seeded customer has exactly one wish list.
        assertTrue(Screens.await(() -> lists.getChildCount() == 1));
        View row = lists.getChildAt(0);
        assertTrue(((TextView) row.findViewById(pdp.getResources().getIdentifier("tv_favorites_name", "id", pdp.getPackageName()))).getText().toString().contains("Favorites"));
        row.findViewById(pdp.getResources().getIdentifier("btn_favorites_select", "id", pdp.getPackageName())).performClick();
        ShopState state = shop.server().state();
        // The product shows up in the server's first wish list for the customer.
        assertTrue(Screens.await(() -> products(state).contains("D1234100")));

        // the app's remove call takes it out again
        String listId;
        // The list id is read under the same lock as products().
        synchronized (state.wishLists) {
            listId = state.wishLists.get(SignedIn.EMAIL).get(0).id;
        }
        Object[] done = new Object[1];
        // Calls the app's web service directly rather than through the UI; CheckoutTest.into
        // stores what the callback delivers in done.
        WishListWebService.Companion.deleteProductFromWishList(pdp, "pelvarel",
                new com.pelvarel.mobileapp.webservice.models.WishListProductDeleteWS(listId, "D1234100"), CheckoutTest.into(done));
        // A successful delete delivers Kotlin's Unit.
        assertTrue(Screens.await(() -> done[0] == Unit.INSTANCE));
        assertFalse(products(state).contains("D1234100"));
    }

    @Test
    public void aProductThatNeedsNoSizeAndListsNoneShows() {
        // a tote sold without sizes: the server lists none for it
        shop.server().state().seed.getAsJsonArray("products").add(com.google.gson.JsonParser.parseString("{\"sku\": \"T7000001\", \"model\": \"Canvas Tote\","
                + " \"modelNumber\": 200901, \"brand\": \"Pelvarel\", \"gender\": \"Unisex\", \"categories\": [], \"color\": \"Natural\","
                + " \"price\": {\"list\": 25.0, \"sale\": 25.0, \"currency\": \"USD\"}, \"sizes\": [], \"images\": [\"EBFL2/T7000001_a1\"], \"description\": \"Canvas tote.\"}"));
        Activity pdp = Robolectric.buildActivity(ProductCorePDPActivity.class, ProductCorePDPActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), "T7000001", false, false, null, null, null)).setup().get();
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("Canvas Tote")));
    }

    /** The first shown view that the window draws after {@code view} (a later sibling of it or of a parent) over its place, or null. */
    private static View drawnOver(View view) {
        // Walks up from the view; at each level it checks the siblings that come after the current
        // view in child order, which draw later, and returns the first shown one whose visible
        // rect overlaps. Rect.intersects needs a shared area, so views that only touch at an edge
        // do not count.
        android.graphics.Rect place = new android.graphics.Rect(), other = new android.graphics.Rect();
        view.getGlobalVisibleRect(place);
        for (View v = view; v.getParent() instanceof android.view.ViewGroup; v = (View) v.getParent()) {
            android.view.ViewGroup parent = (android.view.ViewGroup) v.getParent();
            for (int i = parent.indexOfChild(v) + 1; i < parent.getChildCount(); i++) {
                View later = parent.getChildAt(i);
                if (later.isShown() && later.getGlobalVisibleRect(other) && android.graphics.Rect.intersects(place, other)) return later;
            }
        }
        return null;
    }

    private static String products(ShopState state) {
        synchronized (state.wishLists) {
            List<ShopState.WishList> lists = state.wishLists.get(SignedIn.EMAIL);
            // The key set of the customer's first list as text, such as "[D1234100]", or "" when
            // the customer has no lists.
            return lists == null ? "" : lists.get(0).products.keySet().toString();
        }
    }

    @Test
    public void theWishListPickerOpenOnARotationClosesInsteadOfCrashing() {
        SignedIn.seededCustomer();
        ActivityController<ProductCorePDPActivity> page = Robolectric.buildActivity(ProductCorePDPActivity.class,
                ProductCorePDPActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "D1234100", false, false, null, null, null)).setup();
        assertTrue(Screens.describe(page.get()), Screens.await(() -> Screens.texts(page.get()).contains("Stride Runner 2")));
        Screens.click(page.get(), "iv_favorite");
        assertTrue(Screens.await(() -> page.get().getSupportFragmentManager().findFragmentByTag("SelectWishListBottomSheetFragment") != null));
        // recreate() destroys the page and builds it again; after the looper runs, the picker must
        // not have come back.
        FragmentActivity again = page.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SelectWishListBottomSheetFragment"));
    }

    @Test
    public void renamesAWishListAndDeletesIt() {
        SignedIn.seededCustomer();
        ShopState state = shop.server().state();
        // Put straight into the server state so the service calls below have a known list id.
        ShopState.WishList list = new ShopState.WishList("WL99", "Favorites");
        synchronized (state.wishLists) {
            state.wishLists.put(SignedIn.EMAIL, new ArrayList<>(List.of(list)));
        }
        Object[] renamed = new Object[1];
        WishListWebService.Companion.updateWishListName(RuntimeEnvironment.getApplication(), "pelvarel", "WL99",
                new WishListCreateWS("Running"), CheckoutTest.into(renamed));
        assertTrue(Screens.await(() -> renamed[0] instanceof WishListItemResponseWS));
        assertEquals("Running", ((WishListItemResponseWS) renamed[0]).getName());
        // The server renames the same list object the test holds.
        assertEquals("Running", list.name);

        Object[] deleted = new Object[1];
        WishListWebService.Companion.deleteWishList(RuntimeEnvironment.getApplication(), "pelvarel", "WL99", CheckoutTest.into(deleted));
        assertTrue(Screens.await(() -> deleted[0] == Unit.INSTANCE));
        // The delete removes that object from the customer's lists.
        assertFalse(state.wishLists.get(SignedIn.EMAIL).contains(list));
    }
}
