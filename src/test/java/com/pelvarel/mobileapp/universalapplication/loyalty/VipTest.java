/*
 * Robolectric test of the VIP summary for a customer whose server record is flagged VIP before
 * sign-in. It waits for an offer text and checks that no "Try again" text is shown. It then clicks
 * the offer card and waits for the started activity to show the promo code.
 */
package com.pelvarel.mobileapp.universalapplication.loyalty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** VIP: the summary lists the server's offers; an offer opens its rewards/offers page. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void theVipSummaryShowsTheServersOffersAndOneOpensItsRewardPage() {
        shop.server().state().customer(SignedIn.EMAIL).vipUser = true;
        SignedIn.seededCustomer();
        // As the home screen's VIP banner starts it (HomeFragment.showVIPView).
        Activity summary = Screens.launch(Screens.intentFor("screens.vipsummary.VIPSummaryActivity"));
        assertTrue(Screens.texts(summary).toString(), LoyaltyScreens.settled(() ->
                Screens.texts(summary).contains("$10 off sneakers")));
        // The summary must not show a "Try again" text alongside the offers.
        assertFalse(Screens.texts(summary).contains("Try again"));

        Screens.click(summary, "cv_root_offer");
        // The activity the offer click started; a null here fails the next assertion.
        Activity offer = Screens.next(summary, 0);
        assertNotNull(offer);
        assertTrue(Screens.texts(offer).toString(), LoyaltyScreens.settled(() ->
                Screens.texts(offer).contains("Promo code: 4410")));
    }
}
