/*
 * Shows the VIP sign-up page for a user with no account. Three action buttons each open a popup
 * screen, and three benefit tabs swap highlight icons, slide an arrow and cross-fade descriptions.
 * onViewCreated finds every view, attaches the listeners, stores loadingScreen and records the
 * current tab in selectedView. Each tab listener reads selectedView to pick the arrow's start
 * offset and then overwrites it. When a popup returns anything but a cancel, onActivityResult
 * shows the loading screen and calls VipLoginRouter.goToVip, which picks the next VIP page from
 * the current account state.
 */
package com.pelvarel.mobileapp.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.navigation.PopupActivity;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;

public class VipHomeGuestFragment extends BaseFragment {


    /**
     * Duration for a two-tab arrow jump. A one-tab move uses 500 ms, so the arrow always covers
     * one tab width per 500 ms.
     */
    private static final int ARROW_MAX_ANIM_MS = 1000;
    private LoadingScreen loadingScreen;
    /**
     * Tab whose description is showing. It is set to the cash tab in onViewCreated and compared by
     * reference in each tab listener to choose where the arrow starts.
     */
    private View selectedView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched against the ordinal of the Screen that showPopup was given. A
        // request code matching none of the three branches only reaches the super call.
        if (requestCode == PopupActivity.Screen.CREATE_ACCOUNT.ordinal()) {
            // Any code other than RESULT_CANCELED counts as success, including custom result
            // codes. This relies on loadingScreen having been set in onViewCreated. The loading
            // screen stays up while goToVip pushes whichever page fits the account state.
            if (resultCode != Activity.RESULT_CANCELED) {
                loadingScreen.setVisibility(View.VISIBLE);
                VipLoginRouter.goToVip(getBaseActivity());
            }
        } else if (requestCode == PopupActivity.Screen.COMPLETE_VIP_PROFILE.ordinal()) {
            if (resultCode != Activity.RESULT_CANCELED) {
                loadingScreen.setVisibility(View.VISIBLE);
                VipLoginRouter.goToVip(getBaseActivity());
            }
        } else if (requestCode == PopupActivity.Screen.LOGIN_POPUP.ordinal()) {
            if (resultCode != Activity.RESULT_CANCELED) {
                loadingScreen.setVisibility(View.VISIBLE);
                VipLoginRouter.goToVip(getBaseActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires on every view creation, so a page whose view is rebuilt is counted again.
        CoreMetrics.firePageView("account-vip-guest", "MOBILEAPP-ACCOUNT");
        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);

        TextView guest_vip_home_title = (TextView) view.findViewById(R.id.guest_vip_home_title);
        TextView vip_signed_up_title = (TextView) view.findViewById(R.id.vip_signed_up_title);
        TextView vip_already_vip_title = (TextView) view.findViewById(R.id.vip_already_vip_title);

        final Button vip_home_get_started_button = (Button) view.findViewById(R.id.vip_home_get_started_button);
        final Button vip_continue_button = (Button) view.findViewById(R.id.vip_continue_button);
        final Button vip_already_vip_button = (Button) view.findViewById(R.id.vip_already_vip_button);

        final FrameLayout vip_home_cash_button = (FrameLayout) view.findViewById(R.id.vip_home_cash_button);
        final FrameLayout vip_home_birthday_button = (FrameLayout) view.findViewById(R.id.vip_home_birthday_button);
        final FrameLayout vip_home_vip_spending_button = (FrameLayout) view.findViewById(R.id.vip_home_vip_spending_button);

        final ImageView vip_home_cash_white = (ImageView) view.findViewById(R.id.vip_home_cash_standard);
        final ImageView vip_home_cash_colored = (ImageView) view.findViewById(R.id.vip_home_cash_primary);

        final ImageView vip_home_birthday_white = (ImageView) view.findViewById(R.id.vip_home_birthday_standard);
        final ImageView vip_home_birthday_colored = (ImageView) view.findViewById(R.id.vip_home_birthday_primary);

        final ImageView vip_home_vip_spending_white = (ImageView) view.findViewById(R.id.vip_home_vip_spending_standard);
        final ImageView vip_home_vip_spending_colored = (ImageView) view.findViewById(R.id.vip_home_vip_spending_primary);

        final TextView vip_home_cash_description = (TextView) view.findViewById(R.id.vip_home_cash_description);
        final TextView vip_home_birthday_description = (TextView) view.findViewById(R.id.vip_home_birthday_description);
        final TextView vip_home_vip_spending_description = (TextView) view.findViewById(R.id.vip_home_vip_spending_description);
        // Cash is the starting tab, and every arrow offset below is measured from the cash
        // position, 0.
        selectedView = vip_home_cash_button;

        final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

        guest_vip_home_title.setTypeface(titleFont);
        vip_home_get_started_button.setTypeface(titleFont);
        vip_signed_up_title.setTypeface(titleFont);
        vip_continue_button.setTypeface(titleFont);
        vip_already_vip_title.setTypeface(titleFont);
        vip_already_vip_button.setTypeface(titleFont);

        // The login button is hidden once account info is non-empty, leaving only the get-started
        // and continue actions.
        if (!AccountManager.getInstance().accountInfo.isEmpty()) {
            vip_already_vip_button.setVisibility(View.GONE);
        }
        // Inside the anonymous listeners `this` is the listener, so the fragment is captured here
        // to pass to showPopup.
        final Fragment fragment = this;
        vip_home_get_started_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.CREATE_ACCOUNT, null);
            }
        });
        vip_continue_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.COMPLETE_VIP_PROFILE, null);
            }
        });
        vip_already_vip_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.LOGIN_POPUP, null);
            }
        });

        // Each tab listener shows the white icon for the pushed tab and the colored icon for the
        // other two, then animates from the previously selected tab. The offsets assume all three
        // tabs have the pushed tab's width and sit side by side starting at cash. For example,
        // with 300 px tabs, going from spending to cash slides the arrow from 600 to 0 over 1000
        // ms.
        vip_home_cash_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View pushedView) {
                vip_home_cash_colored.setVisibility(View.INVISIBLE);
                vip_home_cash_white.setVisibility(View.VISIBLE);
                vip_home_birthday_white.setVisibility(View.INVISIBLE);
                vip_home_birthday_colored.setVisibility(View.VISIBLE);
                vip_home_vip_spending_white.setVisibility(View.INVISIBLE);
                vip_home_vip_spending_colored.setVisibility(View.VISIBLE);
                // Clicking the tab that is already selected matches neither branch, so only the
                // icons are reset and nothing animates.
                if (selectedView == vip_home_birthday_button) {
                    animateTransition(pushedView.getWidth(), 0, 500, arrow,vip_home_birthday_description, vip_home_cash_description);
                } else if (selectedView == vip_home_vip_spending_button) {
                    animateTransition(pushedView.getWidth() * 2, 0, ARROW_MAX_ANIM_MS, arrow, vip_home_vip_spending_description, vip_home_cash_description);
                }
                // Updated after animating, so the next click's start offset equals this click's
                // end offset.
                selectedView = pushedView;
            }
        });


        vip_home_birthday_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View pushedView) {
                vip_home_cash_white.setVisibility(View.INVISIBLE);
                vip_home_cash_colored.setVisibility(View.VISIBLE);
                vip_home_birthday_colored.setVisibility(View.INVISIBLE);
                vip_home_birthday_white.setVisibility(View.VISIBLE);
                vip_home_vip_spending_white.setVisibility(View.INVISIBLE);
                vip_home_vip_spending_colored.setVisibility(View.VISIBLE);
                if (selectedView == vip_home_cash_button) {
                    // Adjacent move: with a 300 px tab the arrow slides from 0 to 300 in 500 ms.
                    animateTransition(0, pushedView.getWidth(), 500, arrow, vip_home_cash_description, vip_home_birthday_description);
                } else if (selectedView == vip_home_vip_spending_button) {
                    // Spending to birthday is also one tab, 600 to 300 for a 300 px tab, so it
                    // uses 500 ms.
                    animateTransition(pushedView.getWidth() * 2, pushedView.getWidth(), 500, arrow, vip_home_vip_spending_description, vip_home_birthday_description);
                }
                selectedView = pushedView;
            }
        });

        vip_home_vip_spending_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View pushedView) {
                vip_home_cash_white.setVisibility(View.INVISIBLE);
                vip_home_cash_colored.setVisibility(View.VISIBLE);
                vip_home_birthday_white.setVisibility(View.INVISIBLE);
                vip_home_birthday_colored.setVisibility(View.VISIBLE);
                vip_home_vip_spending_colored.setVisibility(View.INVISIBLE);
                vip_home_vip_spending_white.setVisibility(View.VISIBLE);

                // A two-tab jump, 0 to 600 for a 300 px tab, uses ARROW_MAX_ANIM_MS so it moves at
                // the same speed as a 500 ms one-tab move.
                if (selectedView == vip_home_cash_button) {
                    animateTransition(0, pushedView.getWidth() * 2, ARROW_MAX_ANIM_MS, arrow, vip_home_cash_description, vip_home_vip_spending_description);
                } else if (selectedView == vip_home_birthday_button) {
                    animateTransition(pushedView.getWidth(), pushedView.getWidth() * 2, 500, arrow, vip_home_birthday_description, vip_home_vip_spending_description);
                }
                selectedView = pushedView;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        // This layout must contain every view id looked up in onViewCreated. A missing id makes
        // findViewById return null, and the first use of that view then fails.
        return R.layout.vip_home_guest_fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.vip_non_member_title);
    }

    // Slides the arrow to the selected tab and cross-fades the description texts.
    private void animateTransition(int startX, int endX, int ms, ImageView arrowView, final TextView fromText, final TextView toText) {
        // Offsets are relative to the arrow's laid-out position, which never changes. setFillAfter
        // keeps the arrow drawn at endX after it finishes, and each call starts from an explicit
        // startX rather than from where the arrow was last drawn.
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);
        animation.setDuration(ms);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);

        // The old text is made invisible only in onAnimationEnd, so it stays on screen while it
        // fades.
        Animation animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.vip_fade_out);
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                fromText.setVisibility(View.INVISIBLE);
            }
        });
        // Cancels any fade still running on this text from a quick earlier click before the new
        // fade starts.
        fromText.clearAnimation();
        fromText.startAnimation(animHide);

        Animation animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.vip_fade_in);
        toText.clearAnimation();
        toText.startAnimation(animShow);
        // Set after starting the fade-in so the text is shown for the whole animation and stays
        // visible once it ends.
        toText.setVisibility(View.VISIBLE);
    }
}
