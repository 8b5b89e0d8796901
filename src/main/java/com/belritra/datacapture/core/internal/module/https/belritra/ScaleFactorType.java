package com.belritra.datacapture.core.internal.module.https.belritra;

/**
 * Common type of the scale factors (ScaleFactor and its fixed values).
 */
public interface ScaleFactorType {
}
