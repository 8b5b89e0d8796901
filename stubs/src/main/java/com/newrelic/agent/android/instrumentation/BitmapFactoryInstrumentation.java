// Stand-in for the New Relic Android agent: timed bitmap decoding (a plain BitmapFactory call here).
package com.newrelic.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapFactoryInstrumentation {
    private BitmapFactoryInstrumentation() {}

    public static Bitmap decodeStream(InputStream in) { return BitmapFactory.decodeStream(in); }
}
