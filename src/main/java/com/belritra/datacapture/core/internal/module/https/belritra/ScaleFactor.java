/*
 * Abstract base that stores one float value, fixed at construction.
 */
package com.belritra.datacapture.core.internal.module.https.belritra;

public abstract class ScaleFactor implements ScaleFactorType {
    public final float value;
    public ScaleFactor(float value) {
        this.value = value;
    }
}
