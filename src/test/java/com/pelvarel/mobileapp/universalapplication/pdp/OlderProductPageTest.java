package com.pelvarel.mobileapp.universalapplication.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.cart.CCoreCartManager;
import com.pelvarel.mobileapp.cart.CartManager;
import com.pelvarel.mobileapp.cart.CartObservableData;
import com.pelvarel.mobileapp.cart.models.Cart;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.links.StoreLocatorTest;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel;
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS;
import com.pelvarel.mobileapp.webservice.models.CartAddWS;
import com.pelvarel.mobileapp.webservice.services.WebServiceError;
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older product page (PDPActivity) as the bag opens it, adding a size to the (legacy) cart, and picking it up in a store. */
@RunWith(RobolectricTestRunner.class)
public class OlderProductPageTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    private static long bagCount() {
        CartObservableData data = CartManager.Companion.getInstance().getStatus().getValue();
        return data == null ? 0 : data.getQuantity();
    }

    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Taps {@code button} on the older product page and returns the sheet that it opens. */
    private static View openSheet(Activity pdp, String button) {
        Screens.click(pdp, button);
        FragmentManager fragments = ((FragmentActivity) pdp).getSupportFragmentManager();
        assertTrue(Screens.await(() -> fragments.findFragmentByTag("pdpbottomsheetdialog") != null));
        return fragments.findFragmentByTag("pdpbottomsheetdialog").requireView();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theSheetShowsSeveralSizesSideBySide() {
        // the older product page as the shop opens it; Add to cart opens the sheet with Logo Tee's S, M, L, XL
        Activity pdp = Screens.launch(Screens.intentFor("screens.nativeshopping.productdetailpage.PDPActivity").putExtra("PDP_MODEL_KEY",
                new PDPModel.PDPModelBuilder("C3000191").build()));
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("Logo Tee")));
        RecyclerView sizes = openSheet(pdp, "btn_add_to_cart").findViewById(id(pdp, "rv_product_size_list"));
        // each size cell is as wide as its label: more than one fits whole in the list
        assertTrue(Screens.await(() -> sizes.getChildCount() >= 2 && sizes.getChildAt(1).getRight() <= sizes.getWidth()));
    }

    @Test
    public void aBagItemOpensTheOlderProductPageThatAddsThePickedSize() {
        // the customer's bag with one line, added through the app's cart call
        SignedIn.seededCustomer();
        boolean[] added = {false};
        CartManager.Companion.getInstance().addCartEntry(RuntimeEnvironment.getApplication(),
                new CartAddWS("D1234100-10.0", 1, null, null, null, null, null, null, null), new CallFinishedCallback<Cart>() {
                    @Override public void onSuccess(Cart result) { added[0] = true; }
                    @Override public void onFailure(WebServiceError error) { }
                });
        assertTrue(Screens.await(() -> added[0] && bagCount() == 1));

        Activity bag = Screens.launch(Screens.intentFor("screens.cart.CartActivity"));
        RecyclerView items = laidOut(bag.findViewById(id(bag, "recycler_view_cart_items")));
        // the bag line and, below it, the payment options row: each row is as tall as its content
        assertTrue(Screens.describe(bag), Screens.await(() -> laidOut(items).getChildCount() == 2));
        items.getChildAt(0).findViewById(id(bag, "iv_item_image")).performClick();
        Activity pdp = Screens.next(bag, 100);
        assertNotNull(pdp);
        assertEquals("PDPActivity", pdp.getClass().getSimpleName());
        assertTrue(Screens.describe(pdp), Screens.await(() -> Screens.texts(pdp).contains("$109.99")));

        // add to cart opens the sheet with the product's sizes; picking one adds it to the bag
        View sheet = openSheet(pdp, "btn_add_to_cart");
        RecyclerView sizes = sheet.findViewById(id(pdp, "rv_product_size_list"));
        assertTrue(Screens.await(() -> sizes.getAdapter() != null && sizes.getAdapter().getItemCount() == 4));
        View size11 = null;
        for (int i = 0; i < 4 && size11 == null; i++) {
            sizes.scrollToPosition(i);
            RecyclerView.ViewHolder holder = laidOut(sizes).findViewHolderForAdapterPosition(i);
            if ("11.0".contentEquals(((TextView) holder.itemView).getText())) size11 = holder.itemView;
        }
        assertNotNull(size11);
        // the sheet's own Pick up in store asks for a size first, then opens the locator for the product id, SKU and size
        View sheetPickup = sheet.findViewById(id(pdp, "btn_bopis_callout_pickup_in_store"));
        Screens.forgetStarted(pdp);
        sheetPickup.performClick();
        assertTrue(Screens.alerts(), Screens.alerts().contains("Select a size") && shadowOf(pdp).getNextStartedActivity() == null);
        size11.performClick();
        sheetPickup.performClick();
        Intent fromSheet = shadowOf(pdp).getNextStartedActivity();
        assertEquals("D1234100-11.0 D1234100 11.0", fromSheet.getStringExtra("product_id") + " " + fromSheet.getStringExtra("PRODUCT_SKU_KEY") + " " + fromSheet.getStringExtra("PRODUCT_SIZE_KEY"));
        sheet.findViewById(id(pdp, "btn_add_to_cart")).performClick();
        assertTrue("bag count " + bagCount(), Screens.await(() -> bagCount() == 2));

        // Pick up in store opens the store locator for this product and size; a store holding
        // 11.0 (Newport Centre, Jersey City) says so, and its Add to cart adds a pickup line there
        Screens.forgetStarted(pdp);
        Screens.click(pdp, "btn_bopis_callout_pickup_in_store");
        Intent pickup = shadowOf(pdp).getNextStartedActivity();
        assertEquals("D1234100 11.0", pickup.getStringExtra("PRODUCT_SKU_KEY") + " " + pickup.getStringExtra("PRODUCT_SIZE_KEY"));
        Activity locator = Screens.launch(pickup);
        StoreLocatorTest.search(locator, "Jersey City");
        assertTrue(Screens.await(() -> Screens.texts(locator).contains("Available for pickup within 24 hours")));
        Screens.click(locator, "btn_add_to_cart");
        assertTrue(Screens.await(() -> CCoreCartManager.getInstance().getCurrentCart() != null));
        CCoreCartItemsWS line = CCoreCartManager.getInstance().getCurrentCart().getCartItems().get(0);
        assertEquals("D1234100 11.0 PICKUP_IN_STORE 60210", line.getSku() + " " + line.getSize() + " " + line.getFulfillmentType() + " " + line.getPickupStoreId());

        // the sheet again, the other colourway (D1234101) and 9.0: its Pick up in store takes that colourway's SKU
        View sheet2 = openSheet(pdp, "btn_pdp_bottom_sheet_select");
        RecyclerView colours = sheet2.findViewById(id(pdp, "rv_product_color_list"));
        colours.scrollToPosition(1);
        assertTrue(Screens.describe(pdp), Screens.await(() -> laidOut(colours).findViewHolderForAdapterPosition(1) != null));
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView sizes2 = sheet2.findViewById(id(pdp, "rv_product_size_list"));
        sizes2.scrollToPosition(1);
        assertTrue(Screens.await(() -> laidOut(sizes2).findViewHolderForAdapterPosition(1).itemView.isEnabled())); // 9.0 is in stock only in D1234101
        sizes2.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.forgetStarted(pdp);
        sheet2.findViewById(id(pdp, "btn_bopis_callout_pickup_in_store")).performClick();
        Intent other = shadowOf(pdp).getNextStartedActivity();
        assertEquals("D1234101-9.0 D1234101 9.0", other.getStringExtra("product_id") + " " + other.getStringExtra("PRODUCT_SKU_KEY") + " " + other.getStringExtra("PRODUCT_SIZE_KEY"));
    }

    @Test
    public void aReleaseIdThatTheCalendarNoLongerListsOpensTheReleasesTab() {
        // the older page opened by release id alone, for a release the calendar has no entry for
        Activity pdp = Screens.launch(Screens.intentFor("screens.nativeshopping.productdetailpage.PDPActivity").putExtra("PDP_MODEL_KEY",
                new PDPModel.PDPModelBuilder("").productId("REL-1999-404").build()));
        Intent[] next = {null};
        assertTrue(Screens.await(() -> (next[0] = shadowOf(pdp).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().endsWith(".MainActivity")));
        assertEquals(R.id.menu_releases, next[0].getIntExtra("arg_selected_item", 0));
    }
}
