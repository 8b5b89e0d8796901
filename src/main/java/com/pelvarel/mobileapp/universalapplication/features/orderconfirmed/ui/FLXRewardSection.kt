/*
 * Renders a rewards card: an image, a points-earned title, a sentence containing the given points,
 * and a full-width dashboard button. The caller supplies the points text, chooses the image source
 * with showIcon, and handles taps through onClick. The composable keeps no state of its own.
 */
package com.pelvarel.mobileapp.universalapplication.features.orderconfirmed.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign

import com.pelvarel.mobileapp.core.common.localizedString
import com.pelvarel.mobileapp.core.designsystem.components.FLTextButton
import com.pelvarel.mobileapp.core.designsystem.extensions.accessibilityDescription
import com.pelvarel.mobileapp.core.designsystem.icons.PelvaRelIcons
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.universalapplication.R

/**
 * point is inserted as-is into the earned-points string, so any number formatting must happen
 * before the call; an empty string still renders the sentence around it.
 */
@Composable
fun FLXRewardSection(
    point: String,
    showIcon: Boolean,
    onClick: () -> Unit
) {
    // The padding comes after the background in the modifier chain, so the rewards colour also
    // fills the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FLTheme.colors.rewardsBackground, RectangleShape)
            .padding(FLTheme.spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both branches must be drawable resource ids because imageItem goes into painterResource:
        // the design-system icon when showIcon is true, otherwise the bundled image.
        val imageItem = if (showIcon) {
            PelvaRelIcons.rewardsIcon
        } else {
            R.drawable.img_flx_rewards
        }
        // The same localized label is set both as contentDescription and through
        // accessibilityDescription.
        Image(
            painter = painterResource(imageItem),
            modifier = Modifier
                .padding(
                    top = FLTheme.spacing.small,
                    bottom = FLTheme.spacing.large
                )
                .accessibilityDescription(localizedString(R.string.bag_flx_rewards)),
            contentDescription = localizedString(R.string.bag_flx_rewards)
        )

        // Both texts fill the width and align to the start edge, so they are not centred even
        // though the column centres its children.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    bottom = FLTheme.spacing.small
                ),
            color = FLTheme.palette.base.textPrimary,
            text = localizedString(R.string.flx_points_earned),
            textAlign = TextAlign.Start,
            style = FLTheme.textStyles.title
        )

        // point is the format argument; for example, a point value of 250 fills the placeholder of
        // the earned-points string with 250.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    bottom = FLTheme.spacing.medium
                ),
            color = FLTheme.palette.base.textPrimary,
            text = localizedString(R.string.you_have_earned_flx_points, point),
            textAlign = TextAlign.Start,
            style = FLTheme.textStyles.body
        )

        // The label is resolved once and passed to the button as its content text.
        val viewDashboard = localizedString(R.string.view_flx_dashboard)
        FLTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The button role and the flx_dashboard_cta tag let accessibility services
                    // announce a button and let UI tests find it; the tap itself goes unchanged to
                    // onClick.
                    role = Role.Button
                    testTag = "flx_dashboard_cta"
                },
            content = viewDashboard,
            contentColor = FLTheme.palette.base.buttonContent,
            onClick = onClick,
            textStyle = FLTheme.textStyles.title.copy(
                color = FLTheme.palette.base.textPrimary
            )
        )
    }
}
