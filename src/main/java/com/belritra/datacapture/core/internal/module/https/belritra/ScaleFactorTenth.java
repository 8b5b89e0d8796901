/*
 * The shared INSTANCE holds 0.1, though the public constructor accepts any float.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public final class ScaleFactorTenth extends ScaleFactor {

    public static final ScaleFactorTenth INSTANCE = new ScaleFactorTenth(0.1f);

    public ScaleFactorTenth(float value) {
        super(value);
    }
}
