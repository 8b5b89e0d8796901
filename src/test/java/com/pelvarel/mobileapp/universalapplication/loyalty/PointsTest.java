/*
 * Robolectric test that places the earn-points fragment in the home host's container after signing
 * in against the shop server. It waits until the expected activity texts and a +500 XPoints reward
 * are shown, then checks the Available and Earned labels.
 */
package com.pelvarel.mobileapp.universalapplication.loyalty;

import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.earnpoints.EarnPointsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XPoints: the earn-points lists. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Test
    public void earnPointsListsAvailableAndEarnedActivities() {
        SignedIn.seededCustomer();
        // Nothing in the app opens this screen yet: it is shown in the home host's container.
        FragmentActivity host = (FragmentActivity) Screens.launch(Screens.intentFor("MainActivity")
                .putExtra(MainActivity.ARG_SELECTED_ITEM, R.id.menu_inbox));
        // commitNow runs the replacement synchronously, so the fragment's view exists before the
        // wait starts. It throws if the transaction is added to the back stack, which this one is
        // not.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, EarnPointsFragment.Companion.newInstance()).commitNow();
        assertTrue(Screens.texts(host).toString(), LoyaltyScreens.settled(() ->
                Screens.texts(host).contains("Add your birthday and phone number to your account.")
                        && Screens.texts(host).contains("+500 XPoints")
                        && Screens.texts(host).contains("Sign in to the app for the first time.")));
        // The section labels are checked only after the wait, once the lists have content.
        assertTrue(Screens.texts(host).containsAll(java.util.Arrays.asList("Available", "Earned")));
    }
}
