/*
 * Draws a star rating inside a flow row, followed by the numeric rating and an optional review
 * count in parentheses. The stars are separate icons emitted in order: one filled star for each
 * whole point, one half star when any fraction remains, then empty stars up to maxStars. All icons
 * share the caller's modifier and tint, while the two text items build their own modifiers.
 */
package ui.rating

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.pelvarel.mobileapp.core.designsystem.extensions.withAccessibility
import com.pelvarel.mobileapp.core.designsystem.icons.PelvaRelIcons
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme

/**
 * Every parameter is required. The style applies to both text items, and the width applies only to
 * the count text.
 */
@Composable
fun FlowRowScope.ProductRatingRow(
    rating: Double,
    modifier: Modifier,
    color: Color,
    maxStars: Int,
    style: TextStyle,
    reviewCount: Long?,
    width: Dp
) {
    // toInt() truncates toward zero, so 3.7 gives three filled stars and 0.4 gives none.
    val stars = rating.toInt()
    // One filled star per whole rating point
    for (x in 1..stars) Icon(
        painterResource(PelvaRelIcons.StarFilled),
        modifier = modifier,
        contentDescription = null,
        tint = color
    )
    // Any nonzero fraction, however small, takes the half-star branch. For a whole rating, 4.0
    // with maxStars 5 gives empty stars for 5..5, which is one star. For a fractional rating, 3.5
    // gives a half star, then (5.5).toInt() = 5, so 5..5 adds one empty star and the total is
    // five. When the range start exceeds maxStars, no empty stars appear.
    if ((rating - rating.toInt()) == 0.0) {
        ((rating+1).toInt() .. maxStars).forEach {_ ->
            Icon(
                painterResource(PelvaRelIcons.StarEmpty),
                modifier = modifier,
                contentDescription = null,
                tint = color
            )
        }
    } else {
        // A fractional rating shows one half star before the empty ones
        Icon(
            painterResource(PelvaRelIcons.StarHalf),
            modifier = modifier,
            contentDescription = null,
            tint = color
        )
        ((rating + 2).toInt()..maxStars).forEach {_ ->
            Icon(
                painterResource(PelvaRelIcons.StarEmpty),
                modifier = modifier,
                contentDescription = null,
                tint = color
            )
        }
    }
    // Shows the Double's default string, so a whole rating reads as "4.0". The caller's style is
    // kept, but its color is replaced with the theme's neutral button text color.
    Text(
        rating.toString(),
        style = style.copy(color = FLTheme.colors.neutralButtonText),
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(start = FLTheme.dimens.small3)
            .withAccessibility(contentDescription = "pdp_average_rating  $rating"),
        textAlign = TextAlign.Start

    )
    // A null count leaves out the count text entirely, while a count of zero still shows "(0)".
    if (reviewCount != null) {
        Text(
            "($reviewCount)",
            style = style.copy(color = FLTheme.colors.neutralButtonText),
            modifier = Modifier
                .wrapContentWidth()
                .width(width)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(start = FLTheme.dimens.smallMediumLR)
                .withAccessibility(contentDescription = "review_count $reviewCount"),
            textAlign = TextAlign.Start

        )
    }
}
