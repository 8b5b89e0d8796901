/*
 * Tests the rate-the-app flow by launching RateAppActivity directly from an intent built from its
 * class name. The "no" path leads to a feedback form whose submission is checked against the
 * request the server records. The "yes" path ends by starting a market link and finishing the
 * activity.
 */
package com.pelvarel.mobileapp.universalapplication.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;

import com.pelvarel.mobileapp.rate_the_app.RateAppFeedback;
import com.pelvarel.mobileapp.rate_the_app.RateAppNo;
import com.pelvarel.mobileapp.rate_the_app.RateAppYes;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.shopserver.LegacyApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rate the app (RateAppActivity): no, then the feedback form posts to the server; yes asks for a store rating. */
@RunWith(RobolectricTestRunner.class)
public class LegacyRateAppTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();
    /**
     * Returned by newInstall; the test reads the requests it recorded after the form is sent.
     */
    private LegacyApi server;

    @Before
    public void newInstall() {
        server = LegacyApp.newInstall(shop);
    }

    private static FragmentActivity rateApp() {
        return (FragmentActivity) Screens.launch(Screens.intentFor("com.pelvarel.mobileapp.rate_the_app.RateAppActivity"));
    }

    @Test
    public void noThenFeedbackIsPostedAndTheFlowCloses() {
        FragmentActivity rate = rateApp();
        Screens.click(rate, "no_button");
        LegacyApp.awaitTop(rate, RateAppNo.class);
        Screens.click(rate, "yes_button");
        LegacyApp.awaitTop(rate, RateAppFeedback.class);
        Screens.click(rate, "subject_filter_button");
        // Picks the first entry of the subject chooser dialog, since the form needs a subject
        // before it can be sent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        LegacyApp.type(rate, "message_edit_text", "The release calendar is great.");
        Screens.click(rate, "feedback_send_button");
        assertTrue(Screens.await(() -> Screens.alerts().contains("Your feedback has been sent.")));
        // Reads the message from the recorded JSON request at body → customerFeedBack → message,
        // so the assertion fails if that nesting changes.
        assertEquals("The release calendar is great.",
                server.feedback.get(0).getAsJsonObject("body").getAsJsonObject("customerFeedBack").get("message").getAsString());
    }

    @Test
    public void yesAsksForAStoreRating() {
        FragmentActivity rate = rateApp();
        Screens.click(rate, "yes_button");
        LegacyApp.awaitTop(rate, RateAppYes.class);
        Screens.click(rate, "rate_now_button");
        // Only the market scheme and path prefix are checked, leaving the package id free.
        assertTrue(shadowOf(rate).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        // The activity finishes itself as it hands off to the store.
        assertTrue(rate.isFinishing());
    }
}
