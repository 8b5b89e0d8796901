/*
 * The shared INSTANCE holds 0.8, though the public constructor accepts any float.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public final class ScaleFactorEighty extends ScaleFactor {

    public static final ScaleFactorEighty INSTANCE = new ScaleFactorEighty(0.8f);

    public ScaleFactorEighty(float value) {
        super(value);
    }
}
