/*
 * Immutable holder for one boolean default value, read through a getter and printed by toString.
 */
package com.belritra.datacapture.core.internal.sdk.engine;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public final class NativePropertyDataBool {
    /**
     * Final and package-private, so it is set once and can be read directly from within the
     * package.
     */
    final boolean defaultValue;

    public NativePropertyDataBool(
            boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "NativePropertyDataBool{" +
                "defaultValue=" + defaultValue +
                "}";
    }
}
