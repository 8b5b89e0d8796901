/*
 * Opens a product link, follows it to the screen it starts, and waits until a view_item event is
 * logged after the launch. That event must carry the banner id and an items bundle whose item id
 * matches the code in the link.
 */
package com.pelvarel.mobileapp.universalapplication.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The Firebase analytics provider the app registers at start receives the product page's view_item event. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Reads the event list from the analytics instance of the test application, each entry pairing
     * an event name with its parameters.
     */
    private static List<Map.Entry<String, Bundle>> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
    }

    /**
     * Scans from index from to the end and keeps overwriting found, so it returns the last
     * view_item bundle, or null when none was logged.
     */
    private static Bundle lastViewItem(List<Map.Entry<String, Bundle>> events, int from) {
        Bundle found = null;
        for (int i = from; i < events.size(); i++) {
            if ("view_item".equals(events.get(i).getKey())) found = events.get(i).getValue();
        }
        return found;
    }

    @Test
    public void productPageLogsViewItemWithTheBanner() {
        // Counting first lets lastViewItem skip events logged before this link was opened.
        int before = events().size();
        Activity link = Screens.launch(Screens.intentFor("https://www.shop.example/product/stride-runner-2/D1234100.html"));
        Activity pdp = Screens.next(link, 1000);
        assertNotNull("the link opened no screen", pdp);
        // Polls because the event can arrive after the screen opens.
        assertTrue(Screens.describe(pdp), Screens.await(() -> lastViewItem(events(), before) != null));

        // Looked up again because the await lambda keeps no result.
        Bundle viewItem = lastViewItem(events(), before);
        assertEquals("mobileapp.pelvarel", viewItem.getString("countryBannerId"));
        Bundle item = viewItem.getBundle(FirebaseAnalytics.Param.ITEMS);
        assertNotNull(viewItem.toString(), item);
        assertEquals("D1234100", item.getString(FirebaseAnalytics.Param.ITEM_ID));
    }
}
