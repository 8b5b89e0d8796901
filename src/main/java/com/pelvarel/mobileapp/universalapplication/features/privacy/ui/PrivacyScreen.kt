/*
 * Builds the privacy settings screen as a list of tappable rows under a top bar. PrivacyScreen
 * turns view-model data and localized strings into WebViewDataArgs entries, then renders one row
 * per entry in list order. An entry with an empty URL becomes a row that opens the OneTrust
 * preference center. Every other entry goes through PrivacyWebLinkItem, which navigates to the
 * args as a destination. Both paths draw through PrivacyOptionRow. PrivacyViewModel supplies URLs,
 * country and locale, while SignInViewModel is bound to the screen's lifecycle.
 */
package com.pelvarel.mobileapp.universalapplication.features.privacy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.pelvarel.mobileapp.core.common.localizeStringResource
import com.pelvarel.mobileapp.core.common.localizedString
import com.pelvarel.mobileapp.core.common.onetrust.OneTrustResponseHandler
import com.pelvarel.mobileapp.core.designsystem.R as DesignSystemR
import com.pelvarel.mobileapp.core.designsystem.icons.PelvaRelIcons
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.common.Divider
import com.pelvarel.mobileapp.universalapplication.common.Icon
import com.pelvarel.mobileapp.universalapplication.common.ui.LocalOneTrustResponseHandler
import com.pelvarel.mobileapp.universalapplication.common.ui.ObserveLifecycle
import com.pelvarel.mobileapp.universalapplication.common.ui.topbar.CentreAlignedTopBarComponent
import com.pelvarel.mobileapp.universalapplication.common.ui.topbar.FLIconData
import com.pelvarel.mobileapp.universalapplication.common.utils.isUSRegion
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewData
import com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs
import com.pelvarel.mobileapp.universalapplication.features.login.viewmodel.SignInViewModel
import com.pelvarel.mobileapp.universalapplication.features.privacy.viewmodel.PrivacyViewModel

/**
 * Uses the whole WebViewDataArgs object as the navigation route, so the destination receives URL,
 * title and openedFor together. A null title shows as an empty label.
 */
@Composable
fun PrivacyWebLinkItem(privacyArgs: WebViewDataArgs, navController: NavController) {
    val singlePageTitle: String = privacyArgs.webViewData.title ?: ""
    val onClickAction = { navController.navigate(privacyArgs) }
    PrivacyOptionRow(singlePageTitle, onClickAction)
}

/**
 * Runs on every recomposition, so the option list and its localized strings are rebuilt each time
 * and pick up the current country and locale.
 */
@Composable
fun PrivacyScreen(
    navController: NavController,
    privacyViewModel: PrivacyViewModel = hiltViewModel(),
    signInViewModel: SignInViewModel = hiltViewModel()
) {
    // Can be null when no handler is provided. The preference center row then still renders, but
    // tapping it does nothing because the call is made with ?..
    val handler: OneTrustResponseHandler? = LocalOneTrustResponseHandler.current
    val context = LocalContext.current
    val lifeCycleOwner = LocalLifecycleOwner.current
    // Passes this screen's lifecycle to SignInViewModel through ObserveLifecycle, which is called
    // during composition.
    signInViewModel.ObserveLifecycle(lifeCycleOwner.lifecycle)

    // The Unit key starts this effect once when the screen enters composition rather than on each
    // recomposition, and it is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        PrivacyScreenEffect(signInViewModel)
    }

    val termsOfUseDataModel = WebViewDataArgs(
        WebViewData(
            webUrl = privacyViewModel.appUrls.termsOfUseUrl(),
            title = localizeStringResource(R.string.terms_of_use, context),
            openedFor = localizeStringResource(R.string.terms_of_use, context)
        )
    )

    val privacyStatement = WebViewDataArgs(
        WebViewData(
            webUrl = privacyViewModel.appUrls.privacyStatementUrl(null),
            title = localizeStringResource(R.string.privacy_statement, context),
            openedFor = localizeStringResource(R.string.privacy_statement, context)
        )
    )

    // The terms URL depends on the country returned by currentCountry() at composition time.
    val flxTermsConditions = WebViewDataArgs(
        WebViewData(
            webUrl = privacyViewModel.appUrls.flxTermsUrl(privacyViewModel.countryRepository.currentCountry()),
            title = localizeStringResource(R.string.flx_terms_conditions, context),
            openedFor = localizeStringResource(R.string.flx_terms_conditions, context)
        )
    )

    // The last two positional arguments fill the WebViewData parameters that follow openedFor,
    // here null and 0.
    val optOut = WebViewDataArgs(
        WebViewData(
            webUrl = "https://dataprivacy.retailer.example/consumer/privacy_request?uid=DNSOPTOUTForm",
            title = localizeStringResource(R.string.do_not_sell_or_share_my_personal_info, context),
            openedFor = localizeStringResource(R.string.do_not_sell_or_share_my_personal_info, context),
            null,
            0
        )
    )

    // Chooses the request form by whether the view model's locale counts as Germany; any other
    // locale gets the second URL. The row is labelled with the delete-account string.
    val privacyRequest = WebViewDataArgs(
        WebViewData(
            webUrl = if (privacyViewModel.locationUtils.isGermany(privacyViewModel.locale)) {
                "https://privacyportal-de.onetrust.com/webform/YOUR_ONETRUST_ORG_ID/YOUR_ONETRUST_FORM_ID"
            } else {
                "https://dataprivacy.retailer.example/consumer/make_request"
            },
            title = localizeStringResource(DesignSystemR.string.delete_account, context),
            openedFor = localizeStringResource(DesignSystemR.string.delete_account, context),
            null,
            0
        )
    )

    // The order of this list is the on-screen order of the rows.
    val privacyScreenOptions: ArrayList<WebViewDataArgs> =
        arrayListOf(
            termsOfUseDataModel,
            privacyStatement,
            flxTermsConditions,
            optOut,
            privacyRequest
        )


    // While selectedCountry holds no value, "US" is passed instead, so the preference center row
    // is added whenever that default passes isUSRegion.
    if (isUSRegion(privacyViewModel.countryRepository.selectedCountry.value ?: "US")) {
        // Appended after the five fixed entries, so when present it is the last row.
        privacyScreenOptions.add(
            WebViewDataArgs(
                // An empty URL opens the OneTrust preference center instead of a web view.
                WebViewData(
                    webUrl = "",
                    title = localizeStringResource(DesignSystemR.string.privacy_preferences_center, context),
                    openedFor = localizeStringResource(DesignSystemR.string.privacy_preferences_center, context),
                    null,
                    0
                )
            )
        )
    }

    val title = localizedString(R.string.privacy)
    // Left empty, so the top bar gets no extra icons beyond the back button.
    val mIconList = arrayListOf<FLIconData>()
    // Positional Material 3 colors: container, scrolled container, navigation icon and title. The
    // first two match the screen background, so the bar does not change colour on scroll.
    val topAppBarColor =
        TopAppBarDefaults.topAppBarColors(
            FLTheme.colors.palette.backgroundPrimary,
            FLTheme.colors.palette.backgroundPrimary,
            FLTheme.colors.palette.iconPrimary,
            FLTheme.colors.palette.textPrimary,
        )
    val backButtonContentDescription = localizedString(R.string.ic_content_description_back)

    Column(
        modifier = Modifier
            .background(FLTheme.colors.palette.backgroundPrimary, RectangleShape)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // The back icon pops the back stack, returning to whatever screen navigated here.
        CentreAlignedTopBarComponent(
            title = title,
            iconList = mIconList,
            backButtonContentDescription = backButtonContentDescription,
            isBackButtonEnabled = true,
            isSticky = false,
            backgroundColor = topAppBarColor,
            navIconClickAction = { navController.popBackStack() },
            navIconTint = FLTheme.colors.palette.textPrimary
        )

        Divider()

        // WEBVIEWS ITEMS
        privacyScreenOptions.forEach {
            // The empty URL acts as the marker for the preference center. Any non-empty URL,
            // whatever its value, navigates to the web view route instead.
            if (it.webViewData.webUrl.isEmpty()) {
                PrivacyOptionRow(it.webViewData.title ?: "", { handler?.showPreferenceCenter() })
            } else {
                PrivacyWebLinkItem(privacyArgs = it, navController)
            }

        }
    }
}

/**
 * Draws one full-width row with a bold label and a trailing chevron, followed by a divider. The
 * outer Row holds both the click handler and an accessibility description equal to the label, so
 * the whole row is a single target. Its background is a fixed white rather than a theme color.
 */
@Composable
fun PrivacyOptionRow(value: String, onClickAction: () -> Unit) {
    Column {
        Row(
            modifier = Modifier
                .background(Color.White, RectangleShape)
                .fillMaxWidth()
                .padding(horizontal = FLTheme.spacing.large, vertical = FLTheme.spacing.medium)
                .semantics { contentDescription = value }
                .clickable { onClickAction() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f makes the label take all remaining width, which pushes the chevron
            // to the end. clearAndSetSemantics removes the Text's own semantics so a screen reader
            // announces the label once, from the outer Row's description.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clearAndSetSemantics { },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = value,
                    fontWeight = FontWeight.Bold,
                    style = FLTheme.typography.bodyMedium,
                    color = FLTheme.colors.palette.textPrimary
                )
            }
            Icon(
                res = PelvaRelIcons.ChevronRight
            )
        }
        // Placed inside the Column after the Row, so every row, including the last, is followed by
        // a divider.
        Divider()
    }
}
