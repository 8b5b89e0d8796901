/*
 * Captures every argument of CustomLinearProgressIndicator so Compose can call it again with a new
 * Composer. invoke takes the Composer from its first argument and recomputes the flags. It
 * forwards progress, modifier, both colours, shape and defaultMask unchanged.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LinearProgressIndicatorRenderer implements Function2 {
    public final float progress;
    public final Modifier modifier;
    public final long color;
    public final long trackColor;
    public final RoundedCornerShape shape;
    /**
     * Original changed flags. invoke sets bit 0 before recomputing them, so 0 becomes 1 and 3
     * stays 3.
     */
    public final int changed;
    /**
     * Passed through as the last argument without change.
     */
    public final int defaultMask;

    public LinearProgressIndicatorRenderer(float progress, Modifier modifier, long color, long trackColor, RoundedCornerShape roundedCornerShape, int changed, int defaultMask) {
        this.progress = progress;
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.shape = roundedCornerShape;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        RoundedCornerShape roundedCornerShape = this.shape;
        CustomLinearProgressIndicatorKt.CustomLinearProgressIndicator(this.progress, this.modifier, this.color, this.trackColor, roundedCornerShape, composer, a2, this.defaultMask);
        return Unit.INSTANCE;
    }
}
