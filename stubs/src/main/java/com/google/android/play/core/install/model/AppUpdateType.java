// Stand-in for Google Play Core (in-app updates): the kind of update flow.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    private AppUpdateType() {}

    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;
}
