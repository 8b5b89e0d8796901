package com.pelvarel.mobileapp.universalapplication.links;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelvarel.mobileapp.universalapplication.Screens;

import org.robolectric.RuntimeEnvironment;

/** Opens links the way Android does and reads the screen they lead to. */
final class Links {
    private Links() {
    }

    /** The intents started since the last call, oldest first (a task stack starts several at once). Robolectric hands out the newest first. */
    static java.util.List<Intent> started(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Intent> out = new java.util.ArrayList<>();
        Intent i;
        while ((i = shadowOf(from).getNextStartedActivity()) != null) out.add(i);
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) out.add(i);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Opens a link through the manifest's intent filters; returns the intent of the screen shown on top. */
    static Intent open(String link) {
        // Message Center links come from inside the app (no BROWSABLE), web links from a browser.
        Intent intent = link.startsWith("message:") ? resolve(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))) : Screens.intentFor(link);
        Activity verifier = Screens.launch(intent);
        java.util.List<Intent> all = started(verifier);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * A new process starts without the last store locator's shared search results, nor the
     * location client LocationUtils kept for the last process's activity.
     */
    static void freshLocatorState() {
        com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorObservableWebRequests.Companion.getInstance().completeStoreSearchObservable();
        try {
            java.lang.reflect.Field kept = com.pelvarel.mobileapp.universalapplication.utils.LocationUtils.class.getDeclaredField("locationUtilsInstance");
            kept.setAccessible(true);
            kept.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Resolves an implicit intent through the manifest, as Android does for startActivity. */
    static Intent resolve(Intent intent) {
        android.content.pm.ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
    }

    /** The simple class name of the screen an intent starts (null for none or an implicit intent). */
    static String target(Intent intent) {
        if (intent == null || intent.getComponent() == null) return null;
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
