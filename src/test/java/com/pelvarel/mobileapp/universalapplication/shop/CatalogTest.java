/*
 * Drives the home tab, the shop tab, product search with its sort-and-filter screen, and reviews
 * against ShopServerRule's server. Some tests change the server's seed data or wrap its handlers
 * before launching. texts and collect read the visible texts under a view, search launches a
 * results screen, and listed counts the products behind the adapter. page finds a pager page's
 * fragment, row finds a list row by the start of its text, and releasesListed counts a home
 * release row's entries. Tests wait on asynchronous loads with Screens.await, force measure and
 * layout where view holders must exist, and recreate activities to check what survives.
 */
package com.pelvarel.mobileapp.universalapplication.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity;
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchFragment;
import com.pelvarel.mobileapp.core.storage.PrefManager;
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB;
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductTransactions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/** The shop tab, product search and its result pages, and a product's reviews, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    /**
     * Each test object gets its own rule instance, and seed data, handlers and customers are
     * reached through shop.server().
     */
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /**
     * Gathers non-empty texts depth-first and skips any subtree whose root is INVISIBLE or GONE.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static Activity search(String query, String sort) {
        // The query doubles as the screen title, and the sort key is passed as given.
        Intent intent = Screens.intentFor("screens.nativeshopping.productsearch.ProductSearchActivity")
                .putExtra("PRODUCT_SEARCH_QUERY", query)
                .putExtra("PRODUCT_SEARCH_QUERY_SORT", sort)
                .putExtra("PRODUCT_SEARCH_QUERY_TITLE", query);
        return Screens.launch(intent);
    }

    /** Products listed by the results page (its adapter adds one loader row after them). */
    static int listed(Activity results) {
        // The last adapter item is the loader row. With 25 items the count is 24 products, and
        // with no adapter or no items it is 0, so await keeps polling.
        RecyclerView list = results.findViewById(R.id.rv_shop_search_result);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter == null || adapter.getItemCount() == 0 ? 0 : adapter.getItemCount() - 1;
    }

    @Test
    public void homeTabListsTheServersTilesReleasesAndPromos() {
        // The home tab is on through the app's "enable home" setting (debug settings / remote config).
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_home", true);
        // five products seen before (their pages save them) and a continue-browsing row in the server's home nav
        for (String sku : new String[] {"D1234100", "H5678001", "W2468135", "A1122334", "C3000191"}) {
            // Each SKU is saved as a browsed product, used for both of the first two fields, with
            // the rest null or 0, so a continue-browsing row has entries.
            BrowsedProductTransactions.INSTANCE.save(Realm.getDefaultInstance(), new BrowsedProductDB(sku, sku, null, null, null, 0L));
        }
        // The seed's homeNav array is changed in place before the launch, so the server serves the
        // new rows. A type 10 row goes to the end.
        com.google.gson.JsonArray homeNav = shop.server().state().seed.getAsJsonObject("catalog").getAsJsonArray("homeNav");
        homeNav.add(com.google.gson.JsonParser.parseString("{\"id\": \"106\", \"type\": 10, \"name\": \"Continue Browsing\"}"));
        // a recently launched row below the upcoming one, while the server's release calendar fails
        homeNav.asList().add(1, com.google.gson.JsonParser.parseString("{\"id\": \"107\", \"type\": 1, \"releaseType\": 2, \"name\": \"Recently Launched\"}"));
        // Gson's asList is a live view, so the recently-launched row is inserted at index 1 of the
        // array itself. The flag starts true, so the calendar fails at first.
        java.util.concurrent.atomic.AtomicBoolean calendarDown = new java.util.concurrent.atomic.AtomicBoolean(true);
        // The wrapper replaces the calendar endpoint. While the flag is set it replies 500 with an
        // error body; otherwise it passes the request to the original handler.
        shop.server().wrap("GET", "/api/v3/release-calendar", calendar -> request -> calendarDown.get()
                ? com.pelvarel.shopserver.ShopServer.Reply.error(500, 50000, "unexpected_error", "Something went wrong") : calendar.handle(request));
        FragmentActivity main = (FragmentActivity) Screens.launch(Screens.intentFor("MainActivity"));
        RecyclerView rows = main.findViewById(R.id.rv_home);
        // Five seeded rows plus the two added ones give 7. The other home test, without additions,
        // waits for 5.
        assertTrue(Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 7));
        List<String> names = new ArrayList<>();
        for (com.pelvarel.mobileapp.webservice.models.HomeNavWS row
                : ((com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding.HomeRecyclerViewAdapter) rows.getAdapter()).getItems()) {
            names.add(row.getName());
        }
        // The inserted row sits second and the appended one last, in the order the server sends.
        assertEquals(java.util.Arrays.asList("Upcoming Releases", "Recently Launched", "Men's Shoes", "Sale Picks", "Free Shipping Weekend", "Women's Shoes", "Continue Browsing"), names);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // the failed calendar offers Try again; once the server answers, Try again fills both release rows
        assertTrue(Screens.describe(main), Screens.await(() -> Screens.texts(main).contains("Try again")));
        // Position 0 is the upcoming-releases row, and btn_system_error is its error card's
        // button.
        View tryAgain = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_system_error);
        assertTrue(tryAgain.isShown());
        // The flag is cleared before the tap, so the retry reaches the real calendar handler.
        calendarDown.set(false);
        tryAgain.performClick();
        // The one retry must fill both release rows, positions 0 and 1.
        assertTrue(Screens.describe(main), Screens.await(() -> releasesListed(rows, 0) > 0 && releasesListed(rows, 1) > 0));

        // the rows loaded: none shows its error card's Try again
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 20000);
        assertFalse(Screens.describe(main), Screens.texts(main).contains("Try again"));
        // the promo's "Learn more" opens its sheet, whose link button opens the link
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_promo_learn_more).performClick();
        // Idling the main looper lets the sheet's fragment transaction run before the lookup by
        // tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("HomeNavPromoBottomSheetFragment");
        // The sheet is a dialog with its own window, so its link is searched under that window's
        // decor view.
        View link = Screens.find(sheet.getDialog().getWindow().getDecorView(), "Shipping details");
        assertNotNull(link);
        link.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The regex strips everything up to the last dot, leaving the simple class name.
        assertEquals("DeepLinkVerificationActivity", opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("https://www.shop.example/help/shipping", opened.getDataString());
    }

    /** The releases a home release row lists. */
    static int releasesListed(RecyclerView rows, int position) {
        // Gives 0 when the row is not bound, has no release list, the list is hidden, or the list
        // has no adapter.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        RecyclerView list = row == null ? null : row.itemView.findViewById(R.id.rv_item_shop_releases);
        return list == null || !list.isShown() || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void shopTabPagesThroughBrandsAndCategoriesAndASectionOpensItsItems() {
        Intent tab = Screens.intentFor("MainActivity").putExtra("arg_selected_item", R.id.menu_shop);
        FragmentActivity main = (FragmentActivity) Screens.launch(tab);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The shop page must show exactly two tabs.
        assertTrue(Screens.texts(main).toString(), Screens.await(() -> tabs.getTabCount() == 2));
        assertEquals("Brands", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Categories", String.valueOf(tabs.getTabAt(1).getText()));
        // Scan & learn is off: the search bar has no scan icon.
        assertFalse(main.findViewById(R.id.iv_bar_code_scanner).isShown());
        // The Brands page shows each brand's logo (the server's image), named for the brand.
        assertTrue(Screens.await(() -> page(main, 0) != null));
        // Page 0 must show four brands, with the first logo's image already loaded.
        RecyclerView brands = page(main, 0).getView().findViewById(R.id.rv_shop_nav_brand_items);
        assertTrue(Screens.await(() -> brands.getChildCount() == 4
                && ((android.widget.ImageView) brands.getChildAt(0).findViewById(R.id.iv_brand_icon)).getDrawable() != null));
        View logo = brands.getChildAt(0).findViewById(R.id.iv_brand_icon);
        // The logo's content description carries the brand name, and the logo must come fully on
        // screen.
        assertEquals("Pelvarel Sport", String.valueOf(logo.getContentDescription()));
        assertTrue(Screens.await(() -> Screens.wholeOnWindow(logo)));

        // Selecting tab 1 creates the Categories page, which page finds under tag "f1".
        tabs.getTabAt(1).select();
        assertTrue(Screens.await(() -> page(main, 1) != null && texts(page(main, 1).getView()).contains("Men's Shoes")));
        RecyclerView sections = page(main, 1).getView().findViewById(R.id.rv_shop_nav_section_items);
        // The Categories page lists three sections; the first one is tapped.
        assertEquals(3, sections.getAdapter().getItemCount());
        sections.getChildAt(0).performClick();
        Activity section = Screens.next(main, 100);
        assertNotNull(section);
        assertEquals("ShopNavSectionItemActivity", section.getClass().getSimpleName());
        assertTrue(Screens.texts(section).toString(), Screens.await(() ->
                Screens.texts(section).contains("Running") && Screens.texts(section).contains("Basketball")));

        // The first item of the opened section starts a search whose category extra is that item's
        // path.
        RecyclerView items = section.findViewById(R.id.rv_shop_nav_section_item_items);
        items.getChildAt(0).performClick();
        Intent started = shadowOf(section).getNextStartedActivity();
        assertEquals("/mens-shoes/running", started.getStringExtra("PRODUCT_SEARCH_CATEGORY"));

        Activity results = Screens.launch(started);
        assertTrue(Screens.texts(results).toString(), Screens.await(() -> listed(results) > 0));
        // The count label must read as the number of listed products followed by "results".
        assertTrue(Screens.texts(results).toString(), Screens.texts(results).contains(listed(results) + " results"));
    }

    @Test
    public void aSectionItemWithAPathOpensThatPageOfTheShopsSite() {
        // A one-item section with a page path is built from JSON with Gson and handed to the
        // section screen through its newIntent.
        com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS gifts = new com.google.gson.Gson().fromJson(
                "{\"name\": \"Gifts\", \"items\": [{\"name\": \"Gift Cards\", \"path\": \"/gift-cards\"}]}",
                com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS.class);
        Activity section = Screens.launch(com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop.ShopNavSectionItemActivity.Companion
                .newIntent(RuntimeEnvironment.getApplication(), gifts));
        RecyclerView items = section.findViewById(R.id.rv_shop_nav_section_item_items);
        assertTrue(Screens.await(() -> items.getChildCount() == 1));
        items.getChildAt(0).performClick();
        Intent[] page = new Intent[1];
        // The single-cell array lets the lambda keep the started intent, and await polls until one
        // has started.
        assertTrue(Screens.await(() -> (page[0] = shadowOf(section).getNextStartedActivity()) != null));
        assertTrue(String.valueOf(page[0].getExtras()), String.valueOf(page[0].getStringExtra("PAGE_URL")).contains("/gift-cards"));
    }

    /**
     * First tries the activity's own fragment manager. If that fails, it tries each top fragment's
     * child manager, because pager pages hosted by a fragment live in that fragment's child
     * manager. It returns null when no page with that tag has a view yet.
     */
    static Fragment page(FragmentActivity main, int position) {
        Fragment tabPage = main.getSupportFragmentManager().findFragmentByTag("f" + position);
        if (tabPage != null && tabPage.getView() != null) return tabPage;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            Fragment p = f.getChildFragmentManager().findFragmentByTag("f" + position);
            if (p != null && p.getView() != null) return p;
        }
        return null;
    }

    @Test
    public void searchShowsTopSearchesThenPagesThroughResultsAsYouScroll() {
        // With no query, the search screen shows top searches.
        Activity empty = Screens.launch(Screens.intentFor("screens.nativeshopping.productsearch.ProductSearchActivity"));
        assertTrue(Screens.texts(empty).toString(), Screens.await(() ->
                Screens.texts(empty).containsAll(java.util.Arrays.asList("running", "basketball", "hoodie"))));

        Activity results = search("shoes", "relevance");
        // The first page of results holds 24 products.
        assertTrue(Screens.texts(results).toString(), Screens.await(() -> listed(results) == 24));
        int total = 0;
        // The total comes from the label that reads as a number followed by "results". It must
        // exceed 24, so there is a next page to load.
        for (String text : Screens.texts(results)) {
            if (text.matches("\\d+ results")) total = Integer.parseInt(text.split(" ")[0]);
        }
        assertTrue(Screens.texts(results).toString(), total > 24);
        // The lambda needs an effectively final copy of the total.
        final int all = total;

        // Reaching the end of the list asks for the next page (the list's scroll listener calls loadMore).
        ProductSearchFragment list = (ProductSearchFragment) ((FragmentActivity) results).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout_content);
        // loadMore is called directly, in place of scrolling to the list's end.
        list.loadMore();
        // The next page must fill the list up to the total; a total of 30 would take it from 24 to
        // 30.
        assertTrue("listed " + listed(results), Screens.await(() -> listed(results) == all));
    }

    /** A row of a list whose texts include one starting with the given text. */
    static View row(RecyclerView list, String startsWith) {
        // Only attached children are searched, and the first row with a matching text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : texts(list.getChildAt(i))) if (text.startsWith(startsWith)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void sortAndFilterNarrowTheResultsByTheServersFacets() {
        Intent intent = Screens.intentFor("screens.nativeshopping.productsearch.ProductSearchActivity")
                .putExtra("PRODUCT_SEARCH_QUERY", "shoes").putExtra("PRODUCT_SEARCH_QUERY_SORT", "relevance")
                .putExtra("PRODUCT_SEARCH_QUERY_TITLE", "shoes");
        org.robolectric.android.controller.ActivityController<ProductSearchActivity> controller =
                org.robolectric.Robolectric.buildActivity(ProductSearchActivity.class, intent).setup();
        Activity results = (Activity) controller.get();
        assertTrue(Screens.texts(results).toString(), Screens.await(() -> listed(results) == 24));

        results.findViewById(R.id.iv_btn_filter).performClick();
        // The filter screen is started for a result and only recorded, so it is launched by hand.
        Intent filterIntent = shadowOf(results).getNextStartedActivityForResult().intent;
        Activity sortFilter = Screens.launch(filterIntent);
        RecyclerView filters = sortFilter.findViewById(R.id.recycler_view);
        assertTrue(Screens.texts(sortFilter).toString(), Screens.await(() -> row(filters, "Brand") != null));
        // Opening Brand lists brand values with their counts in brackets, hence the prefix match
        // on the opening bracket.
        row(filters, "Brand").performClick();
        assertTrue(Screens.texts(sortFilter).toString(), Screens.await(() -> row(filters, "Hoopline (") != null));
        row(filters, "Hoopline (").performClick();
        // After a choice, the value's chip shows and the Brand group disappears from the list.
        assertTrue(Screens.texts(sortFilter).toString(), Screens.await(() -> Screens.texts(sortFilter).contains("Hoopline")
                && row(filters, "Brand") == null));

        TabLayout tabs = sortFilter.findViewById(R.id.sort_filter_tab_layout);
        // Tab 1 holds the sort options; the click goes to the row's ctv_title.
        tabs.getTabAt(1).select();
        assertTrue(Screens.await(() -> Screens.texts(sortFilter).contains("Price (Low - High)")));
        RecyclerView sorts = sortFilter.findViewById(R.id.recycler_view_sort_fragment);
        row(sorts, "Price (Low - High)").findViewById(R.id.ctv_title).performClick();
        sortFilter.findViewById(R.id.btn_apply).performClick();
        assertTrue(sortFilter.isFinishing());
        Intent chosen = shadowOf(sortFilter).getResultIntent();
        // The filter result joins the query, the sort, and each chosen facet with its value using
        // colons, and the chosen sort travels as its own id.
        assertEquals("shoes:relevance:brand:Hoopline", chosen.getStringExtra("selected_filter"));
        assertEquals("price-asc", chosen.getStringExtra("selected_sort"));

    }

    @Test
    public void clearDropsTheChosenFiltersAndTheirChips() {
        Activity results = search("shoes", "relevance");
        assertTrue(Screens.await(() -> listed(results) == 24));
        results.findViewById(R.id.iv_btn_filter).performClick();
        Activity sortFilter = Screens.launch(shadowOf(results).getNextStartedActivityForResult().intent);
        RecyclerView filters = sortFilter.findViewById(R.id.recycler_view);
        assertTrue(Screens.await(() -> row(filters, "Brand") != null));
        row(filters, "Brand").performClick();
        assertTrue(Screens.await(() -> row(filters, "Hoopline (") != null));
        row(filters, "Hoopline (").performClick();
        assertTrue(Screens.await(() -> Screens.texts(sortFilter).contains("Hoopline")));

        // Clearing must bring the Brand group back and drop the Hoopline chip.
        sortFilter.findViewById(R.id.btn_clear).performClick();
        assertTrue(Screens.texts(sortFilter).toString(), Screens.await(() -> row(filters, "Brand") != null
                && !Screens.texts(sortFilter).contains("Hoopline")));
        sortFilter.findViewById(R.id.btn_apply).performClick();
        // With nothing chosen, only the query and the sort remain in the result.
        assertEquals("shoes:relevance", shadowOf(sortFilter).getResultIntent().getStringExtra("selected_filter"));
    }

    @Test
    public void aSearchWhoseFilterHoldsALonePercentSignStillShowsResults() {
        // A percent sign that is not followed by two hex digits is not a valid percent escape, and
        // the search must still list its first page.
        Activity results = search("shoes?promo=50%", "relevance");
        assertTrue(Screens.texts(results).toString(), Screens.await(() -> listed(results) == 24));
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyState() {
        // A query with no matches shows the empty-state text and the retry button, and the results
        // list is GONE.
        Activity results = search("zzyzx", "relevance");
        assertTrue(Screens.texts(results).toString(), Screens.await(() ->
                Screens.texts(results).contains("We couldn't find any products for \"zzyzx\".")));
        assertEquals(View.GONE, results.findViewById(R.id.rv_shop_search_result).getVisibility());
        assertTrue(Screens.buttons(results).contains("Try another search"));
    }

    @Test
    public void reviewsListTheProductsReviewsNewestFirst() {
        Intent intent = Screens.intentFor("screens.nativeshopping.reviewpage.ReviewDisplayActivity")
                .putExtra("review_product_id", "200001"); // Stride Runner 2's model number
        Activity reviews = Screens.launch(intent);
        assertTrue(Screens.texts(reviews).toString(), Screens.await(() -> Screens.texts(reviews).contains("Sole wore fast")));
        List<String> texts = Screens.texts(reviews);
        // The newer review comes first, its body text shows, and a text from outside this
        // product's reviews does not.
        assertTrue(texts.toString(), texts.indexOf("Sole wore fast") < texts.indexOf("Runs a bit small")
                && texts.contains("Order half a size up.") && !texts.contains("Solid support"));
        RecyclerView list = reviews.findViewById(R.id.review_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Scrolling to position 2 binds the third review, so its title and author appear.
        list.scrollToPosition(2);
        assertTrue(Screens.texts(reviews).toString(), Screens.await(() -> Screens.texts(reviews).contains("Great daily runner")
                && Screens.texts(reviews).contains("milesahead")));
    }

    @Test
    public void thePromoSheetOpenOnARotationClosesInsteadOfCrashing() {
        // Without added rows the home list holds 5 rows, so the promo row is at position 3 here.
        PrefManager.Companion.setBooleanPreference(RuntimeEnvironment.getApplication(), "enable_home", true);
        org.robolectric.android.controller.ActivityController<com.pelvarel.mobileapp.universalapplication.MainActivity> home =
                org.robolectric.Robolectric.buildActivity(com.pelvarel.mobileapp.universalapplication.MainActivity.class, Screens.intentFor("MainActivity")).setup();
        RecyclerView rows = home.get().findViewById(R.id.rv_home);
        assertTrue(Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 20000);
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.btn_promo_learn_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.get().getSupportFragmentManager().findFragmentByTag("HomeNavPromoBottomSheetFragment"));
        // After recreation and an idle looper, the sheet must not be restored.
        FragmentActivity again = home.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("HomeNavPromoBottomSheetFragment"));
    }

    @Test
    public void aSectionKeepsItsTitleAndCloseIconWhenRecreated() {
        com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS gifts = new com.google.gson.Gson().fromJson(
                "{\"name\": \"Gifts\", \"items\": [{\"name\": \"Gift Cards\", \"path\": \"/gift-cards\"}]}",
                com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS.class);
        // The section screen is set up and then recreated, so the checks read the rebuilt
        // instance.
        androidx.appcompat.app.AppCompatActivity section = org.robolectric.Robolectric.buildActivity(
                com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop.ShopNavSectionItemActivity.class,
                com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop.ShopNavSectionItemActivity.Companion
                        .newIntent(RuntimeEnvironment.getApplication(), gifts)).setup().recreate().get();
        assertNotNull(section.getSupportActionBar());
        assertEquals("Gifts", String.valueOf(section.getSupportActionBar().getTitle()));
        assertNotNull(((androidx.appcompat.widget.Toolbar) section.findViewById(R.id.toolbar)).getNavigationIcon());
    }

    @Test
    public void aFavouriteTappedOnAResultIsNotShownOnTheProductThatReusesItsRow() {
        // The seeded customer is signed in before the search.
        com.pelvarel.mobileapp.universalapplication.SignedIn.seededCustomer();
        Activity results = search("shoes", "relevance");
        assertTrue(Screens.await(() -> listed(results) == 24));
        RecyclerView list = results.findViewById(R.id.rv_shop_search_result);
        // An exact height of 1200 keeps few rows attached, so scrolling recycles them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        View row = list.getChildAt(0);
        // The row's tag identifies the product it is bound to. Ten scrolls of 250 px (2500 px)
        // rebind this same view to another product.
        Object tapped = row.getTag();
        row.findViewById(R.id.iv_favorite).performClick();
        for (int i = 0; i < 10; i++) list.scrollBy(0, 250); // scrolled down as a user does: the row comes back with another product
        assertTrue(row.getTag() != tapped);
        android.widget.ImageView heart = row.findViewById(R.id.iv_favorite);
        // The rebound row's heart must be drawn from the unselected resource, not carry over the
        // tap.
        assertEquals(R.drawable.ic_favorite_unselected, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSectionItemWithAPathOpensInTheWebViewWhenTheBrowserTabCannotStart() {
        // Chrome is installed but disabled: its tab service does not bind and its tab does not start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.android.chrome");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        aSectionItemWithAPathOpensThatPageOfTheShopsSite();
    }
}
