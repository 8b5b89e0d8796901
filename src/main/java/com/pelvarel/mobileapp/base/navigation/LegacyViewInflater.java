package com.pelvarel.mobileapp.base.navigation;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * View inflater of the legacy screens (theme attribute viewInflaterClass of LegacyTheme). The app
 * has one resource table: the support library's own layouts (abc_*, select_dialog_*) resolve to
 * the AndroidX copies, which name the AndroidX classes. For those names this creates the support
 * library's class of the same name (androidx.appcompat.widget.Toolbar gives
 * android.support.v7.widget.Toolbar, ...), so the support code finds the types it expects.
 */
public class LegacyViewInflater extends AppCompatViewInflater {
    private static final String[][] PACKAGES = {
            {"androidx.appcompat.widget.", "android.support.v7.widget."},
            {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
            {"androidx.appcompat.app.", "android.support.v7.app."},
            {"androidx.core.widget.", "android.support.v4.widget."},
            {"androidx.recyclerview.widget.", "android.support.v7.widget."},
    };

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        for (String[] mapping : PACKAGES) {
            if (name.startsWith(mapping[0])) {
                try {
                    Class<? extends View> cls = Class.forName(mapping[1] + name.substring(mapping[0].length()),
                            false, LegacyViewInflater.class.getClassLoader()).asSubclass(View.class);
                    Constructor<? extends View> constructor = cls.getConstructor(Context.class, AttributeSet.class);
                    constructor.setAccessible(true);
                    return constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
