/*
 * The shared INSTANCE holds 0.6, though the public constructor accepts any float.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public final class ScaleFactorSixty extends ScaleFactor {

    public static final ScaleFactorSixty INSTANCE = new ScaleFactorSixty(0.6f);

    public ScaleFactorSixty(float value) {
        super(value);
    }
}
