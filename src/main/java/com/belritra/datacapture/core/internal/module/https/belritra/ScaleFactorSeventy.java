/*
 * The shared INSTANCE holds 0.7, though the public constructor accepts any float.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public final class ScaleFactorSeventy extends ScaleFactor {

    public static final ScaleFactorSeventy INSTANCE = new ScaleFactorSeventy(0.7f);

    public ScaleFactorSeventy(float value) {
        super(value);
    }
}
