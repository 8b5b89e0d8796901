package com.pelvarel.mobileapp.universalapplication.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;
import com.pelvarel.mobileapp.universalapplication.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shopping preferences: the server's categories; one choice per single-choice section, several in a multi-choice one. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPreferencesTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    /** The tile (card) of the option [name], after a layout pass of the grid. */
    private static CardView tile(Activity screen, String name) {
        RecyclerView grid = screen.findViewById(R.id.rv_shop_shoes);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 6000);
        View text = Screens.find(grid, name);
        return text == null ? null : ((View) text.getParent()).findViewById(R.id.rv_browse_card_view);
    }

    private static boolean picked(Activity screen, String name) {
        return tile(screen, name).getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(screen, R.color.color_accent);
    }

    @Test
    public void theServersChoicesLoadAndArePickedAsTheirSectionsAllow() {
        SignedIn.seededCustomer();
        // Nothing in the app starts this screen (the account menu opens the shopping preferences web page instead).
        Activity screen = Screens.launch(Screens.intentFor("screens.shoppingpreferences.ShoppingPreferencesActivity"));
        assertTrue(Screens.texts(screen).toString(), Screens.await(() -> tile(screen, "Men") != null && tile(screen, "Training") != null));

        tile(screen, "Men").performClick();
        tile(screen, "Women").performClick();
        assertTrue(picked(screen, "Women"));
        assertEquals("Gender allows one choice", false, picked(screen, "Men"));
        tile(screen, "Running").performClick();
        tile(screen, "Basketball").performClick();
        assertTrue(picked(screen, "Running") && picked(screen, "Basketball"));

        Screens.click(screen, "btn_clear");
        assertTrue(!picked(screen, "Women") && !picked(screen, "Running") && !picked(screen, "Basketball"));
        // Apply only closes the screen: the code sends no choice to the server.
        Screens.click(screen, "btn_apply");
        assertTrue(screen.isFinishing());
    }
}
