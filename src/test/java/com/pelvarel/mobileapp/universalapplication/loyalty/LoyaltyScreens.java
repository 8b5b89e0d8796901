package com.pelvarel.mobileapp.universalapplication.loyalty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvarel.mobileapp.universalapplication.Screens;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for screens whose lists must lay out their rows (the looper clock has to move on). */
final class LoyaltyScreens {
    private LoyaltyScreens() {
    }

    /** Like Screens.await, also letting display frames (layout passes) run between checks. */
    static boolean settled(BooleanSupplier condition) {
        return Screens.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
