/*
 * Robolectric tests of the app's Airship push handling and of the ids it shares with Airship.
 * deliver builds a push Bundle, passes it to the push manager and returns the last notification
 * held by the shadow NotificationManager. tap sends that notification's content PendingIntent,
 * launches the activity it starts and returns, through Links.started, the intents that activity
 * starts in turn. Other tests compare the Airship channel id with the one in
 * WebServiceSharedPrefManager and the Adobe Experience Cloud id with Airship's associated
 * identifiers. The last test checks the custom events recorded when a product is added to the bag
 * and then removed.
 */
package com.pelvarel.mobileapp.universalapplication.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.utils.SaleTrackingUtils;
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Airship push: the channel the app records, and a tapped notification opening the screen of its link. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Each test gets a fresh rule and server.
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Airship delivers a push; returns the notification the app posts for it. */
    private static Notification deliver(String actionsJson, String sid) {
        Bundle push = new Bundle();
        push.putString(PushMessage.EXTRA_ALERT, "New arrivals at your store");
        push.putString(PushMessage.EXTRA_TITLE, "Pelvarel");
        // Both extras are optional; a null leaves the key out, so aPushWithoutALinkOpensTheApp
        // sends a push with no actions and no SID.
        if (actionsJson != null) push.putString(PushMessage.EXTRA_ACTIONS, actionsJson);
        if (sid != null) push.putString("SID", sid);
        UAirship.shared().getPushManager().onPushReceived(new PushMessage(push));
        // The last posted notification is taken as this push's; when none was posted, get(-1)
        // throws.
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    /** Taps the notification; returns the intents Airship's open activity starts. */
    private static List<Intent> tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        // A sent activity PendingIntent is recorded on the application's shadow, not on any
        // activity, so the start is read from there.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Launching it runs the open activity, and the starts it makes are then collected.
        Activity proxy = Screens.launch(open);
        return Links.started(proxy);
    }

    @Test
    public void theListenerRecordsTheChannel() {
        // The channel must already exist when the test runs, and the app's listener must have
        // stored the same id.
        String channel = UAirship.shared().getChannel().getId();
        assertNotNull(channel);
        assertEquals(channel, new WebServiceSharedPrefManager(RuntimeEnvironment.getApplication()).getChannelID());
    }

    @Test
    public void theChannelCarriesTheVisitorsAdobeId() {
        String[] ecid = new String[1];
        // The one-element array lets the callback hand out the id; it is read right after the
        // call.
        com.adobe.marketing.mobile.Identity.getExperienceCloudId(id -> ecid[0] = id);
        assertEquals(ecid[0], UAirship.shared().getAnalytics().getAssociatedIdentifiers().getIds().get("AA_visitorID"));
    }

    @Test
    public void aPushWithADeepLinkOpensItsScreen() throws Exception {
        // The Remote Config default (feature_store_locator_refactor) reaches its setting once the
        // app's fetch is handled; set it as the app would have by then.
        com.pelvarel.mobileapp.core.storage.PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "firebase_enable_store_locator_refactor", true);
        // ^d names Airship's deep link action, here carrying the store locator web link; SID 8123
        // rides along.
        Notification notification = deliver("{\"^d\":\"https://www.shop.example/store-locator\"}", "8123");
        assertEquals("New arrivals at your store", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<Intent> started = tap(notification);
        // the listener handles the open (a deep link), so only the link is viewed, inside the app
        assertEquals(1, started.size());
        Intent view = started.get(0);
        // The view intent is implicit, so it is resolved through the manifest and launched, and
        // the last screen it starts is the one shown.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Activity verifier = Screens.launch(Links.resolve(view));
        List<Intent> next = Links.started(verifier);
        assertEquals("NewStoreLocatorActivity", Links.target(next.get(next.size() - 1)));
        // the push's sale id is kept for the orders it leads to
        assertEquals("8123", SaleTrackingUtils.INSTANCE.getSidFromPreferences(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aPushWithoutALinkOpensTheApp() throws Exception {
        List<Intent> started = tap(deliver(null, null));
        // The first intent started after the tap is the splash screen.
        assertEquals("SplashActivity", Links.target(started.get(0)));
    }

    /** The names of the custom events Airship has recorded. */
    private static List<String> events() {
        List<String> names = new java.util.ArrayList<>();
        // Names are kept in the order Airship returns them, duplicates included.
        for (com.urbanairship.analytics.CustomEvent e : UAirship.shared().getAnalytics().getTrackedEvents()) names.add(e.getEventName());
        return names;
    }

    @Test
    public void theCartsCustomEventsReachAirship() {
        // Added on the product page (its link), then removed in the bag: "added_to_cart", then "empty_cart".
        Activity pdp = Screens.next(Screens.launch(Screens.intentFor("https://www.shop.example/product/stride-runner-2/D1234100.html")), 1000);
        assertTrue(Screens.await(() -> Screens.texts(pdp).contains("Stride Runner 2")));
        androidx.recyclerview.widget.RecyclerView sizes = pdp.findViewById(com.pelvarel.mobileapp.universalapplication.R.id.rv_sizes);
        // A fixed 1080-pixel-wide measure and layout makes the size list bind its rows as
        // children; without it there may be no child to click.
        sizes.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        sizes.layout(0, 0, 1080, 1920);
        // Clicks each row whose text is "10.0"; when no row matches, no size is chosen before the
        // add.
        for (int i = 0; i < sizes.getChildCount(); i++) {
            if ("10.0".contentEquals(((android.widget.TextView) sizes.getChildAt(i)).getText())) sizes.getChildAt(i).performClick();
        }
        Screens.click(pdp, "btn_add_to_cart");
        assertTrue(events().toString(), Screens.await(() -> events().contains("added_to_cart")));

        Activity bag = Screens.launch(Screens.intentFor("screens.cartcore.CartCoreActivity"));
        androidx.recyclerview.widget.RecyclerView rows = bag.findViewById(com.pelvarel.mobileapp.universalapplication.R.id.rv_cart_items);
        // The bag loads its items asynchronously, so the test waits for an adapter with at least
        // one row.
        assertTrue(Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        // The first row is removed, and the test then expects "empty_cart", so the bag must hold
        // no other item.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(com.pelvarel.mobileapp.universalapplication.R.id.btn_remove).performClick();
        assertTrue(events().toString(), Screens.await(() -> events().contains("empty_cart")));
    }
}
