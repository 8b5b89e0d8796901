package com.pelvarel.mobileapp.universalapplication.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tile of the home tab opens its browse page or its search results. */
@RunWith(RobolectricTestRunner.class)
public class HomeTileTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The row view of the home list at an adapter position (laid out first). */
    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void aBrowseTileOpensItsSectionsAndASearchTileItsResults() {
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_home", true);
        FragmentActivity main = (FragmentActivity) Screens.launch(Screens.intentFor("MainActivity"));
        RecyclerView rows = main.findViewById(R.id.rv_home);
        assertTrue(Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));

        // "Men's Shoes" (a browse tile) opens the browse page with the tile's sections
        row(rows, 1).findViewById(R.id.item_shop_browse_constraint_layout).performClick();
        Activity browse = Screens.next(main, 100);
        assertEquals("BrowseActivity", browse.getClass().getSimpleName());
        assertTrue(Screens.texts(browse).toString(), Screens.await(() ->
                Screens.texts(browse).containsAll(java.util.Arrays.asList("Men's Shoes", "Running", "Basketball"))));
        // the blank cells that pad a section to two columns are not drawn
        RecyclerView cells = browse.findViewById(R.id.recycler_view_browse);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View card = cells.getChildAt(i).findViewById(R.id.rv_browse_card_view);
            if (card != null && card.getVisibility() == View.VISIBLE)
                assertFalse(((TextView) card.findViewById(R.id.rv_browse_name_text_view)).getText().toString().isEmpty());
        }
        // its "Trail" card opens its category's page on the shop's site
        View trail = Screens.find(browse.getWindow().getDecorView(), "TRAIL");
        while (trail.getId() != R.id.rv_browse_card_view) trail = (View) trail.getParent();
        trail.performClick();
        Intent[] page = new Intent[1];
        assertTrue(Screens.await(() -> (page[0] = shadowOf(browse).getNextStartedActivity()) != null));
        assertTrue(page[0].getStringExtra("PAGE_URL"), page[0].getStringExtra("PAGE_URL").contains("/mens-shoes/running/trail?"));
        // its toolbar menu's help item opens the help screen
        androidx.appcompat.widget.Toolbar bar = browse.findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.menu_help, 0);
        assertEquals("HelpActivity", Screens.next(browse, 100).getClass().getSimpleName());

        // "Sale Picks" (a search tile) previews the products of its query and opens its search results
        RecyclerView preview = row(rows, 2).findViewById(R.id.rv_item_shop_search);
        // each tile shows whole: its name, below its price, "Sale" and subtitle, lies inside the list
        assertTrue(Screens.await(() -> row(rows, 2) != null && preview.getChildCount() > 0));
        View name = preview.getChildAt(0).findViewById(R.id.tv_product_title);
        android.graphics.Rect box = new android.graphics.Rect(0, 0, name.getWidth(), name.getHeight());
        preview.offsetDescendantRectToMyCoords(name, box);
        assertTrue(box.toShortString(), name.getHeight() > 0 && box.bottom <= preview.getHeight());
        row(rows, 2).findViewById(R.id.btn_item_shop_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("ProductSearchActivity", search.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("sale", search.getStringExtra("PRODUCT_SEARCH_QUERY"));
        Activity results = Screens.launch(search);
        assertTrue(Screens.texts(results).toString(), Screens.await(() -> CatalogTest.listed(results) > 0));
        RecyclerView list = results.findViewById(R.id.rv_shop_search_result);
        assertEquals(CatalogTest.texts(list.findViewHolderForAdapterPosition(0).itemView), CatalogTest.texts(row(preview, 0)));
        // the row shows several products at once: the second lies whole beside the first
        assertTrue(row(preview, 1).getRight() <= preview.getWidth());
        // a tap on a tile opens its product
        row(preview, 0).performClick();
        assertEquals("ProductCorePDPActivity", Screens.next(main, 100).getClass().getSimpleName());
    }

    @Test
    public void aSearchTilesProductWithoutPicturesOpensItsPage() {
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_home", true);
        for (com.google.gson.JsonElement p : shop.server().state().seed.getAsJsonArray("products")) {
            p.getAsJsonObject().add("images", new com.google.gson.JsonArray());
        }
        FragmentActivity main = (FragmentActivity) Screens.launch(Screens.intentFor("MainActivity"));
        RecyclerView rows = main.findViewById(R.id.rv_home);
        assertTrue(Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));
        RecyclerView preview = row(rows, 2).findViewById(R.id.rv_item_shop_search);
        assertTrue(Screens.await(() -> row(rows, 2) != null && preview.getChildCount() > 0));
        row(preview, 0).performClick();
        assertEquals("ProductCorePDPActivity", Screens.next(main, 100).getClass().getSimpleName());
    }

    @Test
    public void theHomeListComesBackWhenTheTabsViewIsMadeAgain() {
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_home", true);
        FragmentActivity main = (FragmentActivity) Screens.launch(Screens.intentFor("MainActivity"));
        assertTrue(Screens.await(() -> ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter() != null));
        // the view goes (as under a screen pushed over it) while the fragment stays, then comes back
        androidx.fragment.app.Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        RecyclerView rows = main.findViewById(R.id.rv_home);
        assertTrue(Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));
    }
}
