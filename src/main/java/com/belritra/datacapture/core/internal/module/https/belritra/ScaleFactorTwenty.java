/*
 * The shared INSTANCE holds 0.2, though the public constructor accepts any float.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public final class ScaleFactorTwenty extends ScaleFactor {

    public static final ScaleFactorTwenty INSTANCE = new ScaleFactorTwenty(0.2f);

    public ScaleFactorTwenty(float value) {
        super(value);
    }
}
