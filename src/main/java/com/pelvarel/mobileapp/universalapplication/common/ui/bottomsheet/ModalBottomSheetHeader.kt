/*
 * Draws the title bar of a modal bottom sheet: a full-width box with the sheet title centred and a
 * close icon at the end that calls dismiss when tapped. The title comes from content.titleResId
 * and is joined with a localized heading label into one spoken description. A remembered
 * FocusRequester is attached to the title and asked for focus once, when the header enters
 * composition, so focus starts on the title.
 */
package com.pelvarel.mobileapp.universalapplication.common.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.pelvarel.mobileapp.core.common.localizedStringResource
import com.pelvarel.mobileapp.core.designsystem.extensions.testTagWithName
import com.pelvarel.mobileapp.core.designsystem.icons.PelvaRelIcons
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.universalapplication.R

@Composable
fun ModalBottomSheetHeader(dismiss: () -> Unit, content: BottomSheetContent) {
    // remember keeps one FocusRequester across recompositions; a new instance on each pass would
    // not be the one attached to the title when the effect runs.
    val focusRequester = remember { FocusRequester() }
    val title = localizedStringResource(content.titleResId)
    val headerContentDescription = localizedStringResource(R.string.accessibility_heading)

    // Move focus to the title when the header is first shown
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this runs once per entry into composition. It runs after
        // the composition is applied, when the focusRequester modifier below is already attached.
        focusRequester.requestFocus()
    }

    // The background comes before padding, so the colour also fills the padded area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FLTheme.colors.surface.background, RectangleShape)
            .padding(FLTheme.spacing.headerPadding)
    ) {
        // Text cannot take focus on its own, so focusable() makes it a focus target and
        // focusRequester links the requester to it. Setting maxLines to 1 with an ellipsis keeps
        // the header to one line and cuts long titles.
        Text(
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .semantics(true){
                        heading()
                        // For example, a title of "Sort" with a label of "heading" is announced as
                        // "Sort, heading".
                        contentDescription = "$title, $headerContentDescription"
                    }
                .focusRequester(focusRequester)
                .focusable(),
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = FLTheme.typography.title.copy(color = FLTheme.colors.surface.content)
        )
        // The tag string matches the one in bottomSheetHeaderCloseTestTag, so tests find the close
        // icon under the same name either way.
        Image(
            painter = painterResource(id = PelvaRelIcons.close),
            contentDescription = localizedStringResource(R.string.ic_content_description_close),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = dismiss)
                .testTagWithName( "filter_close_icon")
        )
    }
}
