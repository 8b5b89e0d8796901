package com.welsavel.pelvarel;

import android.support.v7.widget.Toolbar;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The plug-in's tool bar: screens put their title on it, and every navigation first restores the
 * plug-in's default title.
 */
public final class AppToolBarService {

    private static WeakReference<Toolbar> toolbarRef = new WeakReference<Toolbar>(null);
    private static CharSequence defaultTitle;

    private AppToolBarService() {
    }

    /** Registers the hosting activity's tool bar and its default title; the up button goes back. */
    static void init(Toolbar toolbar, CharSequence title) {
        toolbarRef = new WeakReference<Toolbar>(toolbar);
        defaultTitle = title;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.navigate().back();
            }
        });
        restoreActionBar();
    }

    /** Puts the default title back on the tool bar. */
    public static void restoreActionBar() {
        Toolbar toolbar = toolbarRef.get();
        if (toolbar != null) {
            toolbar.setTitle(defaultTitle);
        }
    }

    public static void setTitle(CharSequence title) {
        Toolbar toolbar = toolbarRef.get();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public static void setTitle(int resId) {
        Toolbar toolbar = toolbarRef.get();
        if (toolbar != null) {
            toolbar.setTitle(resId);
        }
    }
}
