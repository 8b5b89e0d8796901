/*
 * Checks end to end under Robolectric that the shoe keyboard shows a palette downloaded from a
 * test server and that tapping a shoe types it. The test points the legacy API host at the server,
 * launches the main screen, runs the palette download and waits for it to finish. It then builds
 * the input method service, starts input on a new EditText and switches to the shoe tab. Last it
 * reads the pager and grid adapters and taps a shoe, expecting one image-span character in the
 * field.
 */
package com.pelvarel.mobileapp.shoemoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.util.Const;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;
import com.pelvarel.mobileapp.shoemoji.keyboard.keyboard_layouts.KeyboardLayout;
import com.pelvarel.mobileapp.shoemoji.services.ShoemojiHandler;
import com.pelvarel.mobileapp.universalapplication.Screens;
import com.pelvarel.mobileapp.universalapplication.ShopServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** The shoemoji keyboard shows the downloaded shoe palette and types a shoe into the edited field. */
@RunWith(RobolectricTestRunner.class)
public class ShoemojiKeyboardTest {
    @Rule
    public final ShopServerRule shop = new ShopServerRule();

    @Before
    @After
    public void forgetPalette() throws Exception {
        // The handler keeps a static singleton in a field named instance; clearing it by
        // reflection before and after each test makes getInstance build a fresh one, so a palette
        // from one test never carries into the next.
        Field instance = ShoemojiHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theKeyboardShowsTheDownloadedShoesAndTypesOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is then written into the host setting.
        int port = shop.server().start(0);
        // commit writes at once, so the host is set before the download reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Const.PREF_LEGACY_API_HOST, "http://localhost:" + port).commit();

        // The palette download, as the shoemoji screen's update banner starts it from the legacy app.
        BaseActivity main = (BaseActivity) Screens.launch(Screens.intentFor("com.pelvarel.mobileapp.base.navigation.MainActivity"));
        AtomicBoolean done = new AtomicBoolean(), ok = new AtomicBoolean();
        // The first callback is the success path and the second the failure path; both set done so
        // the wait ends either way, while only success sets ok.
        ShoemojiHandler.getInstance(main).download(main, () -> { ok.set(true); done.set(true); }, () -> done.set(true));
        assertTrue("download never finished", Screens.await(done::get));
        assertTrue("download failed", ok.get());

        // Android starts the input method, creates its view and starts input on a field of this app.
        IME ime = Robolectric.buildService(IME.class).create().get();
        View keyboard = ime.onCreateInputView();
        EditText field = new EditText(main);
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills in the EditorInfo; the package name is set after it, so
        // the filled-in info does not replace it.
        InputConnection connection = field.onCreateInputConnection(info);
        info.packageName = app.getPackageName();
        ime.onCreateInputMethodInterface().startInput(connection, info);

        keyboard.findViewById(id(app, "keyboard_tab_shoemoji")).performClick();
        assertEquals(KeyboardLayout.SHOEMOJI, ime.getCurrentKeyboardLayout());
        // The keyboard's window: the pager fills its pages once its view is attached to one.
        main.addContentView(keyboard, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs the work posted after attaching, which is when the pager creates its pages.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = keyboard.findViewById(id(app, "view_pager"));
        assertTrue("palette hidden", shown(pager, keyboard));
        assertEquals(1, pager.getAdapter().getCount());
        // Index 0 is the only page, which holds the grid of shoes.
        GridView grid = ((ViewGroup) pager.getChildAt(0)).findViewById(id(app, "grid_view"));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Runner Volt", ((Shoemoji) grid.getAdapter().getItem(1)).getName());
        // With a null convertView the adapter inflates a new row rather than returning the one
        // shown in the grid; the picture, badge and click below are all checked on that row.
        View shoe = grid.getAdapter().getView(1, null, grid);
        ImageView picture = shoe.findViewById(id(app, "shoe_image"));
        assertNotNull(picture.getDrawable());
        // Item 1 is the second shoe: its bitmap must be decoded at 96 pixels wide, and it must
        // carry the new badge while item 2 does not.
        assertEquals(96, ((Shoemoji) grid.getAdapter().getItem(1)).getBitmap().getWidth());
        assertEquals(View.VISIBLE, shoe.findViewById(id(app, "new_image")).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(id(app, "new_image")).getVisibility());

        shoe.performClick();
        Spanned typed = field.getText();
        // The shoe is typed as a single character that carries one image span.
        assertEquals(1, typed.length());
        ImageSpan[] spans = typed.getSpans(0, 1, ImageSpan.class);
        assertEquals(1, spans.length);
    }

    /** Visible up to the keyboard's root (the view is not attached to a window here). */
    private static boolean shown(View view, View root) {
        // The loop has no bound of its own: it stops at the first hidden view or at root, so view
        // must lie under root or the walk reaches a null parent.
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
            if (v == root) return true;
        }
    }

    private static int id(Context context, String name) {
        // Ids are looked up by name at runtime; an unknown name gives 0, and findViewById then
        // returns null.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
