/*
 * Draws any chosen subset of the four edges of a DrawScope as straight lines, each side switched
 * on and coloured by its own flag and colour in borderParams, all with one shared strokeWidth. As
 * a Function1<DrawScope, Unit>, an instance can be passed wherever a draw block is expected.
 */
package com.pelvarel.mobileapp.core.designsystem.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.pelvarel.mobileapp.core.designsystem.extensions.params.BorderInfoParams

class BorderDrawLambda(
    val borderParams: BorderInfoParams,
    val strokeWidth: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(
        drawScope: DrawScope,
    ) {
        // Size is read on every invocation, so the lines follow the current drawing area; for a
        // 100 by 40 area the bottom line runs from (0,40) to (100,40) and the right line from
        // (100,0) to (100,40).
        val height = drawScope.size.height
        val width = drawScope.size.width
        if (borderParams.drawTop) {
            // top
            drawScope.drawLine(
                color = borderParams.topColor,
                start = Offset(0f, 0f),
                end = Offset(width, 0f),
                strokeWidth = strokeWidth
            )
        }
        if (borderParams.drawBottom) {
            // bottom
            drawScope.drawLine(
                color = borderParams.bottomColor,
                start = Offset(0f, height),
                end = Offset(width, height),
                strokeWidth = strokeWidth
            )
        }
        if (borderParams.drawLeft) {
            // left
            drawScope.drawLine(
                color = borderParams.leftColor,
                start = Offset(0f, 0f),
                end = Offset(0f, height),
                strokeWidth = strokeWidth
            )
        }
        // Sides are drawn in the order top, bottom, left, right, so where two sides meet at a
        // corner, the later side's colour is painted over the earlier one.
        if (borderParams.drawRight) {
            // right
            drawScope.drawLine(
                color = borderParams.rightColor,
                start = Offset(width, 0f),
                end = Offset(width, height),
                strokeWidth = strokeWidth
            )
        }
    }
}
