/*
 * Wraps cookie clearing, color lookup and drawable lookup so that each call uses the newer API
 * where the running Android release has it, and the older call below that level.
 */
package com.pelvarel.mobileapp.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class DeprecationHandler {

    public static void clearCookies() {
        // From Lollipop, removeAllCookies runs asynchronously without a callback; on older
        // releases the removal is followed by a sync to persist it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public static int getColor(Context context, int id) {
        // The theme-aware overload only exists from API 23, so older releases use the themeless
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return context.getResources().getColor(id, context.getTheme());
        }
        else {
            return context.getResources().getColor(id);
        }
    }

    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(id, context.getTheme());
        }
        else {
            return context.getResources().getDrawable(id);
        }
    }
}
