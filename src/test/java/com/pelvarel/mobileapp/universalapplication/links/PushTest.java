package com.pelvarel.mobileapp.universalapplication.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** Airship delivers a push; returns the notification the app posts for it. */
    private static Notification deliver(String actionsJson, String sid) {
        Bundle push = new Bundle();
        push.putString(PushMessage.EXTRA_ALERT, "New arrivals at your store");
        push.putString(PushMessage.EXTRA_TITLE, "Pelvarel");
        if (actionsJson != null) push.putString(PushMessage.EXTRA_ACTIONS, actionsJson);
        if (sid != null) push.putString("SID", sid);
        UAirship.shared().getPushManager().onPushReceived(new PushMessage(push));
        List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    /** Taps the notification; returns the intents Airship's open activity starts. */
    private static List<Intent> tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity proxy = Screens.launch(open);
        return Links.started(proxy);
    }

    @Test
    public void theListenerRecordsTheChannel() {
        String channel = UAirship.shared().getChannel().getId();
        assertNotNull(channel);
        assertEquals(channel, new WebServiceSharedPrefManager(RuntimeEnvironment.getApplication()).getChannelID());
    }

    @Test
    public void aPushWithADeepLinkOpensItsScreen() throws Exception {
        Notification notification = deliver("{\"^d\":\"https://www.shop.example/store-locator\"}", "8123");
        assertEquals("New arrivals at your store", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<Intent> started = tap(notification);
        // the listener handles the open (a deep link), so only the link is viewed, inside the app
        assertEquals(1, started.size());
        Intent view = started.get(0);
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
        assertEquals("SplashActivity", Links.target(started.get(0)));
    }
}
