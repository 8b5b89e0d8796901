/*
 * The shared INSTANCE holds 0.8, though the public constructor accepts any float.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public final class ScaleFactorEightyB extends ScaleFactor {

    public static final ScaleFactorEightyB INSTANCE = new ScaleFactorEightyB(0.8f);

    public ScaleFactorEightyB(float value) {
        super(value);
    }
}
