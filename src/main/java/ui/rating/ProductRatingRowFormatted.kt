/*
 * Draws the same star sequence as the plain rating row, then a rating label and an optional review
 * count. Both labels use fixed theme colors and typography instead of a caller-supplied style, and
 * the count is formatted for the default locale. The index parameter is appended to both
 * accessibility descriptions, so rows given different indexes get different descriptions.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.pelvarel.mobileapp.core.designsystem.extensions.withAccessibility
import com.pelvarel.mobileapp.core.designsystem.icons.PelvaRelIcons
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme

import java.text.NumberFormat

/**
 * Here the width applies to both the rating label and the count label.
 */
@Composable
fun FlowRowScope.ProductRatingRowFormatted(
    rating: Double,
    modifier: Modifier,
    color: Color,
    maxStars: Int,
    width: Dp,
    index: Int,
    reviewCount: Long?
) {
    // toInt() truncates toward zero, so 2.9 gives two filled stars.
    val stars = rating.toInt()
    // One filled star per whole rating point
    for (x in 1..stars) Icon(
        painterResource(PelvaRelIcons.StarFilled),
        modifier = modifier,
        contentDescription = null,
        tint = color
    )
    // With maxStars 5, a rating of 2.5 yields two filled stars and one half star. Then
    // (4.5).toInt() = 4, so empty stars fill 4..5, for five icons in all. A rating of 5.0 yields
    // the range 6..5, so no empty stars are drawn.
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
    // Uses the Double's default formatting, so 4.0 prints as "4.0". The accessibility text carries
    // both the rating and the index.
    Text(
        rating.toString(),
        color = FLTheme.colorScheme.palette.text10pt,
        style = FLTheme.typosnew.textSize14MediumBlack,
        modifier = Modifier
            .wrapContentWidth()
            .width(width)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(start = FLTheme.dimens.small3)
            .withAccessibility(contentDescription = "average_rating  $rating $index"),
        textAlign = TextAlign.Start

    )
    // The count text is skipped when the count is null, but a count of zero still renders.
    if (reviewCount != null) {
        // NumberFormat.getInstance() uses the default locale, so 12345 renders as "(12,345)" under
        // an English locale and with other separators elsewhere. The accessibility text keeps the
        // raw, unformatted number.
        Text(
            "(${NumberFormat.getInstance().format(reviewCount)})",
            color = FLTheme.colorScheme.palette.text25pt,
            style = FLTheme.typosnew.textSize14LightBlack60,
            modifier = Modifier
                .wrapContentWidth()
                .width(width)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(start = FLTheme.dimens.smallMediumLR)
                .withAccessibility(contentDescription = "review_count $reviewCount $index"),
            textAlign = TextAlign.Start

        )
    }
}
