package com.pelvarel.mobileapp.universalapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts screens the way Android would (intents resolved through the manifest) and reads what they show. */
public final class Screens {
    private Screens() {
    }

    /** The intent for a deep link (contains ':') or an activity class name (relative to the app package). */
    public static Intent intentFor(String target) {
        if (target.contains(":")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalArgumentException("No activity in the manifest handles " + target);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            return intent;
        }
        String name = target.matches("^(com|org|androidx)\\..*") ? target : BuildConfig.APPLICATION_ID + "." + target.replaceFirst("^\\.", "");
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
    }

    /** The launcher activity's intent, as the home screen starts it. */
    public static Intent launcher() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (intent == null) throw new IllegalStateException("The manifest declares no launcher activity");
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Lets the app's timers run for {@code millis}, then returns the activity it started, or null. */
    public static Activity next(Activity from, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // a started intent without a component is a system request (e.g. a permission), not a screen
        return started == null || started.getComponent() == null ? null : launch(started);
    }

    /**
     * Server answers arrive on another thread, then on the main looper: runs the looper until the
     * condition holds (true) or 20 s have passed (false).
     */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** As {@link #await}, once {@code what} has also stayed equal over ten checks in a row: a form that has settled. */
    public static boolean awaitSteady(java.util.function.Supplier<Object> what, java.util.function.BooleanSupplier condition) {
        Object[] last = {null};
        int[] held = {0};
        return await(() -> {
            Object now = what.get();
            held[0] = java.util.Objects.equals(now, last[0]) ? held[0] + 1 : 0;
            last[0] = now;
            return condition.getAsBoolean() && held[0] >= 10;
        });
    }

    /** Waits as {@link #await} for the activity that {@code from} starts, and launches it; null when none. */
    public static Activity awaitNext(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0] == null ? null : launch(next[0]);
    }

    /** Passes over the screens started so far (e.g. the home screen a deep link puts beneath its target). */
    public static void forgetStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Taps the view, then as {@link #awaitNext}; screens started before the tap are passed over. */
    public static Activity clickAndAwaitNext(Activity activity, String idName) {
        forgetStarted(activity);
        click(activity, idName);
        return awaitNext(activity);
    }

    /** The messages of the alert dialogs shown so far, one a line. */
    public static String alerts() {
        StringBuilder shown = new StringBuilder();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && message.getText().length() > 0) shown.append(message.getText()).append('\n');
        }
        return shown.toString();
    }

    /** Clicks the view with the given id name, as a user taps it. */
    public static void click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view with id " + idName + " on " + activity.getLocalClassName());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view under view (or view itself) that shows exactly text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views and buttons, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, false);
        return out;
    }

    /** The texts of the visible buttons only. */
    public static List<String> buttons(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, true);
        return out;
    }

    private static void collect(View view, List<String> out, boolean buttonsOnly) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && (!buttonsOnly || view instanceof Button)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out, buttonsOnly);
        }
    }

    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("Screen: ").append(activity.getClass().getName()).append('\n');
        sb.append("Title: ").append(activity.getTitle()).append('\n');
        List<String> buttons = buttons(activity);
        for (String text : texts(activity)) {
            sb.append(buttons.contains(text) ? "  [" + text + "]" : "  " + text).append('\n');
        }
        return sb.toString();
    }

    /** Clears the animations that have ended, as the next frame would (a drawing outside a frame shows them at their start). */
    private static void clearEndedAnimations(View view) {
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearEndedAnimations(group.getChildAt(i));
        }
    }

    /** Whether the view shows whole on its window: not cut off by a scroll view, a list or the window's edge. */
    public static boolean wholeOnWindow(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** Draws the activity's window into a PNG file. */
    public static File png(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        clearEndedAnimations(root);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
