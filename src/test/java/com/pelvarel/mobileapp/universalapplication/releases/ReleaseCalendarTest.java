/*
 * Drives the releases tab of the main screen under Robolectric against the server that
 * ShopServerRule provides, and reads each calendar page's visible texts by walking its view tree.
 * releasesTab signs the seeded customer in and opens the main screen on the releases item. tab
 * finds a ViewPager2 page by its fragment tag and collects its texts through collect, and picture
 * looks for an image drawn as a picture. Each test waits for the asynchronous loads with
 * Screens.await before it checks page contents, a started product-page intent, the brand filter's
 * result round trip, or a recreated activity.
 */
package com.pelvarel.mobileapp.universalapplication.releases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelvarel.mobileapp.universalapplication.MainActivity;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity;
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter.ReleaseCalendarFilterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The releases tab: upcoming and launched releases from the server, split by the server's time; the brand filter. */
/* A tall screen, so every release row of a tab is laid out. */
@Config(qualifiers = "h8000dp")
@RunWith(RobolectricTestRunner.class)
public class ReleaseCalendarTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance; tests reach the server's state through shop.server().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * The seeded customer is set up before the launch, and arg_selected_item names the releases
     * menu item so the main screen opens on that tab; the cast holds only if the launched activity
     * is a FragmentActivity.
     */
    static FragmentActivity releasesTab() {
        SignedIn.seededCustomer();
        Intent intent = Screens.intentFor("MainActivity").putExtra("arg_selected_item", R.id.menu_releases);
        return (FragmentActivity) Screens.launch(intent);
    }

    /** The texts shown by a tab of the calendar (0 upcoming, 1 my releases, 2 launched). */
    static List<String> tab(FragmentActivity main, int position) {
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
        // is the position under the default ids. A page that is not created yet, or has no view
        // yet, gives an empty list rather than null, so await can keep polling.
        List<String> out = new ArrayList<>();
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + position);
        if (page != null && page.getView() != null) collect(page.getView(), out);
        return out;
    }

    /**
     * Depth-first search that returns at the first ImageView whose drawable is a PictureDrawable.
     * A null view passes no instanceof check and gives false, so await keeps polling until the
     * pager exists.
     */
    private static boolean picture(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof PictureDrawable) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (picture(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * A view that is INVISIBLE or GONE ends the walk for its whole subtree, so texts under a
     * hidden parent never appear even when the children are themselves VISIBLE. Empty TextViews
     * are dropped, and texts come out in depth-first order.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theCalendarListsUpcomingAndLaunchedReleasesByTheServersTime() {
        FragmentActivity main = releasesTab();
        // Waits until the upcoming page lists Stridewell Apex. The launched release must then be
        // absent from that page, which shows that the server's time split the two lists.
        assertTrue(tab(main, 0).toString(), Screens.await(() -> tab(main, 0).contains("Stridewell Apex")));
        assertFalse(tab(main, 0).contains("Court Legend Low OG"));
        // Stridewell Apex's image is an SVG: it shows as a picture
        assertTrue(Screens.await(() -> picture(main.findViewById(R.id.view_pager))));
        // Passing false switches the page without smooth scrolling, so the pager creates page 2 at
        // once under tag "f2", which tab reads.
        androidx.viewpager2.widget.ViewPager2 pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        assertTrue(tab(main, 2).toString(), Screens.await(() -> tab(main, 2).contains("Court Legend Low OG")));
        assertFalse(tab(main, 2).contains("Stridewell Apex"));
    }

    @Test
    public void withoutOnlineReservationTappingAnUpcomingReleaseOpensItsProductPage() {
        // The online-reservation flag is set to false before the launch, so the screen already
        // sees it when it builds.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Collections.singletonMap("feature_online_reservation", "false"));
        FragmentActivity main = releasesTab();
        assertTrue(Screens.await(() -> tab(main, 0).contains("Stridewell Apex")));
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("f0");
        // The match is the text view. The loop below climbs to the RecyclerView's direct child,
        // the item view that takes the click, and it throws if no RecyclerView ancestor exists.
        View row = Screens.find(page.getView(), "Stridewell Apex");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // Clearing the queue first makes getNextStartedActivity return the intent started by the
        // tap, not one left over from the launch.
        shadowOf(main).clearNextStartedActivities();
        row.performClick();
        Intent pdp = shadowOf(main).getNextStartedActivity();
        assertNotNull("no product page opened", pdp);
        assertEquals(ProductCorePDPActivity.class.getName(), pdp.getComponent().getClassName());
        // The product page must receive the release's SKU under the key ProductCorePDPActivity
        // reads.
        assertEquals("U2030001", pdp.getStringExtra(ProductCorePDPActivity.PRODUCT_SKU_KEY));
    }

    @Test
    public void theBrandFilterNarrowsTheCalendarToTheChosenBrand() {
        FragmentActivity main = releasesTab();
        // Both brands must be listed before filtering, so that the later absence of Retro Jumper 1
        // High can only come from the filter.
        assertTrue(Screens.await(() -> tab(main, 0).contains("Retro Jumper 1 High") && tab(main, 0).contains("Stridewell Apex")));

        // The shadow records the filter activity the menu item starts but does not run it, so the
        // recorded intent is launched by hand below.
        shadowOf(main).clickMenuItem(R.id.action_filter);
        Intent filterIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(filterIntent);
        assertEquals(ReleaseCalendarFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        Activity filter = Screens.launch(filterIntent);
        View brand = null;
        ViewGroup list = filter.findViewById(R.id.rv_filter);
        // Only rows the list has laid out are scanned. If several rows are named Stridewell, the
        // last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_brand_name);
            if (name != null && "Stridewell".contentEquals(name.getText())) brand = list.getChildAt(i);
        }
        // The failure message lists the filter screen's texts, to show which brands were there
        // when none matched.
        assertNotNull(Screens.texts(filter).toString(), brand);
        brand.performClick();
        Screens.click(filter, "btn_apply");
        assertTrue(filter.isFinishing());

        // Robolectric does not return results on its own. receiveResult hands the filter's result
        // code and intent back to the main screen as the answer to filterIntent, and that is what
        // makes the calendar narrow.
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertTrue(tab(main, 0).toString(), Screens.await(() -> tab(main, 0).contains("Stridewell Apex") && !tab(main, 0).contains("Retro Jumper 1 High")));
    }

    @Test
    public void aRecreatedCalendarShowsItsListsInTheRestoredTabs() {
        SignedIn.seededCustomer();
        // setup runs the activity up to resumed and visible before the first await.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(
                MainActivity.class, Screens.intentFor("MainActivity").putExtra("arg_selected_item", R.id.menu_releases)).setup();
        assertTrue(Screens.await(() -> tab(screen.get(), 0).contains("Stridewell Apex")));
        // recreate destroys the activity and builds a new one from saved state, and only the new
        // instance is used afterwards. Its restored pager must still create and fill page 2 under
        // tag "f2".
        FragmentActivity again = screen.recreate().get();
        ((ViewPager2) again.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        assertTrue(tab(again, 2).toString(), Screens.await(() -> tab(again, 2).contains("Court Legend Low OG")));
    }
}
