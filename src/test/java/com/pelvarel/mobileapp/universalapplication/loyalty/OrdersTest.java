/*
 * Robolectric test of the order history and one order's details, read as screen texts after
 * signing in against the shop server. It waits for two orders and checks that P1000519 is listed
 * above P1000427 and that the statuses appear. It then taps the second row and waits for that
 * order's header with its total. Finally it checks the item, the amounts and their labels, and the
 * action buttons.
 */
package com.pelvarel.mobileapp.universalapplication.loyalty;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders: the history and one order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void orderHistoryListsTheOrdersAndDetailsShowItemsAndTotals() {
        SignedIn.seededCustomer();
        Activity orders = Screens.launch(Screens.intentFor("screens.myorders.revamp.MyOrdersRevampActivity"));
        assertTrue(Screens.texts(orders).toString(), LoyaltyScreens.settled(() ->
                Screens.texts(orders).contains("Order P1000519") && Screens.texts(orders).contains("Order P1000427")));
        java.util.List<String> texts = Screens.texts(orders);
        // indexOf follows the order of the screen texts, so this checks that P1000519 comes before
        // P1000427.
        assertTrue(texts.toString(), texts.indexOf("Order P1000519") < texts.indexOf("Order P1000427"));
        assertTrue(texts.toString(), texts.contains("SHIPPED") && texts.contains("SUBMITTED"));

        RecyclerView list = orders.findViewById(R.id.rv_my_order_history);
        // The second laid-out child, which the order check above makes the P1000427 row.
        View older = list.getChildAt(1);
        older.performClick();
        assertTrue(Screens.texts(orders).toString(), LoyaltyScreens.settled(() ->
                Screens.texts(orders).contains("Order P1000427 | $127.58")));
        // The amounts add up: 109.99 + 8.00 + 9.59 = 127.58, the total shown in the header.
        assertTrue(Screens.texts(orders).toString(), Screens.texts(orders).containsAll(java.util.Arrays.asList(
                "Stride Runner 2", "$109.99", "$8.00", "$9.59", "$127.58")));
        // each amount has its label, each button its word
        assertTrue(Screens.texts(orders).toString(), Screens.texts(orders).containsAll(java.util.Arrays.asList("Billing address", "Subtotal",
                "Shipping & handling", "Tax", "Track package", "See return guidelines", "Start a return or exchange")));
    }
}
