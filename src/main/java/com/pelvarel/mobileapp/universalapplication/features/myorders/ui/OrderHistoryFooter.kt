/*
 * Draws a caption telling the user there are no more orders to show, centred on the theme
 * background; the spacers around it set its vertical spacing.
 */
package com.pelvarel.mobileapp.universalapplication.features.myorders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import com.pelvarel.mobileapp.core.common.localizedString
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.universalapplication.R

/**
 * This composable takes no parameters, so every call renders the same text. fillMaxHeight only has
 * an effect when the parent gives a bounded maximum height; in an unbounded scrolling direction
 * the column just wraps its content.
 */
@Composable
fun NoMoreOrdersFooter() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(FLTheme.colors.background, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The taller top spacer and shorter bottom spacer are centred as one group with the text.
        // As a result, the caption sits a little below centre and is kept apart from whatever is
        // drawn above it.
        Spacer(modifier = Modifier.height(FLTheme.spacing.large))
        Text(
            text = localizedString(R.string.no_more_orders_to_show),
            color = FLTheme.colors.textSecondary,
            style = FLTheme.typography.caption
        )

        Spacer(modifier = Modifier.height(FLTheme.spacing.medium))
    }
}
