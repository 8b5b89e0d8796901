package com.pelvarel.mobileapp.universalapplication;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): the shop server stand-in on a free localhost port, MyApplication created by
 * Robolectric from the manifest, then the launcher activity (or -Dstart=deep link / activity name) started
 * as Android starts it. Activities the app starts by itself are followed; -Dstart.clicks=id,id taps views.
 * Prints the last screen and saves target/start/&lt;Activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {
    @Test
    public void start() throws Throwable {
        ShopServerRule.startAndPointApp();
        String target = System.getProperty("start", "");
        Activity screen = Screens.launch(target.isEmpty() ? Screens.launcher() : Screens.intentFor(target));
        screen = follow(screen);
        for (String id : System.getProperty("start.clicks", "").split(",")) {
            if (id.isBlank()) continue;
            Screens.click(screen, id.trim());
            screen = follow(screen);
        }
        // Let running animations finish and the server's answers reach the screen before it is read and
        // drawn: the answers come on other threads in real time, and a screen may wait for several in turn.
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println(Screens.describe(screen));
        File png = Screens.png(screen, new File("target/start/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static Activity follow(Activity screen) {
        for (int i = 0; i < 10; i++) {
            Activity next = Screens.next(screen, 3000);
            if (next == null) break;
            screen = next;
        }
        return screen;
    }
}
