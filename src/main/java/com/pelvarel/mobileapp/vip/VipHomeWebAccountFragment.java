/*
 * Shows the VIP page for a user who has a web account but no VIP account. Two buttons open the
 * create-VIP and link-accounts popups, and three benefit tabs swap highlight icons, slide an arrow
 * and cross-fade descriptions. onViewCreated wires every view and listener, stores loadingScreen
 * and starts selectedView at the cash tab. The tab listeners read and then replace selectedView. A
 * non-cancelled popup result shows the loading screen and passes control to VipLoginRouter.goToVip
 * to choose the next page.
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

public class VipHomeWebAccountFragment extends BaseFragment {
    /**
     * Used for the two-tab arrow jump. One-tab moves take 500 ms, keeping the arrow speed at one
     * tab width per 500 ms.
     */
    private static final int ARROW_MAX_ANIM_MS = 1000;
    private LoadingScreen loadingScreen;
    /**
     * Tab currently selected. Listeners compare it by reference to find the arrow's start offset.
     */
    private View selectedView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are matched against the ordinal of the Screen each button passed to
        // showPopup. Other codes only reach the super call.
        if (requestCode == PopupActivity.Screen.CREATE_VIP.ordinal()) {
            // Any result code except RESULT_CANCELED is treated as success. loadingScreen must
            // already be set by onViewCreated, and goToVip re-reads the account state to pick the
            // next page.
            if (resultCode != Activity.RESULT_CANCELED) {
                loadingScreen.setVisibility(View.VISIBLE);
                VipLoginRouter.goToVip(getBaseActivity());
            }
        } else if (requestCode == PopupActivity.Screen.LINK_ACCOUNTS.ordinal()) {
            if (resultCode != Activity.RESULT_CANCELED) {
                loadingScreen.setVisibility(View.VISIBLE);
                VipLoginRouter.goToVip(getBaseActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recorded on each view creation, so a rebuilt view fires another page view.
        CoreMetrics.firePageView("account-webaccount", "MOBILEAPP-ACCOUNT");
        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);

        TextView guest_vip_home_title = (TextView) view.findViewById(R.id.guest_vip_home_title);
        TextView vip_signed_up_title = (TextView) view.findViewById(R.id.vip_signed_up_title);

        final Button vip_home_get_started_button = (Button) view.findViewById(R.id.vip_home_get_started_button);
        final Button vip_continue_button = (Button) view.findViewById(R.id.vip_continue_button);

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

        // The arrow's zero offset is the cash tab, so every offset below is counted in tab widths
        // from cash.
        selectedView = vip_home_cash_button;

        final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

        guest_vip_home_title.setTypeface(titleFont);
        vip_home_get_started_button.setTypeface(titleFont);
        vip_signed_up_title.setTypeface(titleFont);
        vip_continue_button.setTypeface(titleFont);

        // Captures the fragment, because `this` inside the anonymous listeners would be the
        // listener.
        final Fragment fragment = this;
        vip_home_get_started_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.CREATE_VIP, null);
            }
        });
        vip_continue_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PopupActivity.showPopup(fragment, PopupActivity.Screen.LINK_ACCOUNTS, null);
            }
        });

        // Each tab listener shows the white icon for the pushed tab and the colored icon for the
        // other two, then animates from the previous tab. The offsets assume the three tabs are
        // equal in width and laid out from cash. For example, with 250 px tabs, birthday to cash
        // slides the arrow from 250 to 0 in 500 ms.
        vip_home_cash_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View pushedView) {
                vip_home_cash_colored.setVisibility(View.INVISIBLE);
                vip_home_cash_white.setVisibility(View.VISIBLE);
                vip_home_birthday_white.setVisibility(View.INVISIBLE);
                vip_home_birthday_colored.setVisibility(View.VISIBLE);
                vip_home_vip_spending_white.setVisibility(View.INVISIBLE);
                vip_home_vip_spending_colored.setVisibility(View.VISIBLE);
                // A repeat click on the selected tab matches no branch, so the icons are reset
                // without any animation.
                if (selectedView == vip_home_birthday_button) {
                    animateTransition(pushedView.getWidth(), 0, 500, arrow, vip_home_birthday_description, vip_home_cash_description);
                } else if (selectedView == vip_home_vip_spending_button) {
                    animateTransition(pushedView.getWidth() * 2, 0, ARROW_MAX_ANIM_MS, arrow, vip_home_vip_spending_description, vip_home_cash_description);
                }
                // Stored after animating so the following click starts where this one ended.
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
                    // With 250 px tabs the arrow moves from 0 to 250 over 500 ms.
                    animateTransition(0, pushedView.getWidth(), 500, arrow, vip_home_cash_description, vip_home_birthday_description);
                } else if (selectedView == vip_home_vip_spending_button) {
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

                if (selectedView == vip_home_cash_button) {
                    // Two-tab jump, 0 to 500 for 250 px tabs, over ARROW_MAX_ANIM_MS.
                    animateTransition(0, pushedView.getWidth() * 2, ARROW_MAX_ANIM_MS, arrow, vip_home_cash_description, vip_home_vip_spending_description);
                } else if (selectedView == vip_home_birthday_button) {
                    // One-tab move from birthday, 250 to 500 for 250 px tabs, in 500 ms.
                    animateTransition(pushedView.getWidth(), pushedView.getWidth() * 2, 500, arrow, vip_home_birthday_description, vip_home_vip_spending_description);
                }
                selectedView = pushedView;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        // Must provide every view id looked up in onViewCreated. A missing id makes findViewById
        // return null, and the first use of that view fails.
        return R.layout.vip_home_web_account_fragment;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.vip_non_member_title);
    }

    // Slides the arrow to the selected tab and cross-fades the description texts.
    private void animateTransition(int startX, int endX, int ms, ImageView arrowView, final TextView fromText, final TextView toText) {
        // Offsets are from the arrow's fixed layout position. The fill-after state keeps it drawn
        // at endX until the next call supplies a new explicit startX.
        TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);
        animation.setDuration(ms);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);

        // The outgoing text becomes invisible only once its fade-out ends, so the fade stays
        // visible.
        Animation animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.vip_fade_out);
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fromText.setVisibility(View.INVISIBLE);
            }
        });
        // Stops any fade still running from an earlier quick click before restarting.
        fromText.clearAnimation();
        fromText.startAnimation(animHide);

        Animation animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.vip_fade_in);
        toText.clearAnimation();
        toText.startAnimation(animShow);
        // Made visible after the fade-in starts so the text shows throughout and remains shown
        // afterwards.
        toText.setVisibility(View.VISIBLE);
    }
}
