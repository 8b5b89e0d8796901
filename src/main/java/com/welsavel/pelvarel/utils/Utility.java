/*
 * Varargs checks that report whether any given string is null or empty, or any given object is
 * null, stopping at the first hit.
 */
package com.welsavel.pelvarel.utils;

import android.text.TextUtils;

public class Utility {

    /**
     * With no arguments the loop never runs and false is returned; isAnyNull behaves the same way.
     */
    public static boolean isEmpty(String... strings) {
        boolean hasEmpty = false;
        for(String str: strings) {
            if(TextUtils.isEmpty(str)) {
                hasEmpty = true;
                break;
            }
        }

        return hasEmpty;
    }

    public static boolean isAnyNull(Object... objects) {
        boolean hasNullObject = false;
        for (Object obj : objects) {
            if (obj == null) {
                hasNullObject = true;
                break;
            }
        }
        return hasNullObject;
    }
}
