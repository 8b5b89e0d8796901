/*
 * Hosts the launch locator's three tab views stacked in one frame and shows only the selected one.
 * The selected tab is kept in startTab, which can be set before the view exists and is applied
 * when the view is built. On each resume the visible tab is refreshed at once from the stored
 * data. A database update then starts, and its completion callback refreshes the tab again and may
 * open a pending product or the tutorial.
 */
package com.welsavel.pelvarel.launchlocator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.countdown.CountdownLandingView;
import com.welsavel.pelvarel.launchlocator.launch.LaunchLocatorListView;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.launchlocator.reservations.ReservationsLandingView;
import com.welsavel.pelvarel.tutorial.TutorialFragment;
import com.welsavel.pelvarel.tutorial.TutorialManager;

/**
 * The launch locator's home: three tabs (launches, my countdowns, my reservations). Each time it
 * shows, it brings the plug-in's database up to date (launches and stores by search, the member's
 * entries by msl_fetch) and then refreshes the three tab views.
 */
public class LaunchLocatorFragment extends Fragment {

    public enum StartTab {
        LAUNCH, COUNTDOWN, RESERVATION
    }

    /**
     * onCreateView reads this through selectTab, so a tab chosen before the view exists still
     * takes effect.
     */
    private StartTab startTab = StartTab.LAUNCH;
    /**
     * Used only once: the first completed update clears it, whether or not the database has the
     * product.
     */
    private String openProductSku;

    private TextView tabLaunches;
    private TextView tabCountdowns;
    private TextView tabReservations;
    private LaunchLocatorListView launchView;
    private CountdownLandingView countdownView;
    private ReservationsLandingView reservationsView;

    /** Kept strongly here: the database update holds it only weakly. */
    private final Runnable onDbUpdated = new Runnable() {
        @Override
        public void run() {
            // The update can finish after the view was destroyed, and the tab views would then be
            // stale, so nothing is done.
            if (getView() == null) {
                return;
            }
            updateViews();
            if (!TextUtils.isEmpty(openProductSku)) {
                LaunchProduct product = LaunchLocatorDB.getProductWithSku(openProductSku);
                // Cleared before the lookup result is checked, so an unknown SKU is dropped rather
                // than retried on every later update.
                openProductSku = null;
                if (product != null) {
                    Navigator.navigate().toProductLaunchFragment(product, false);
                    // Returning here skips the tutorial check for this update; the tutorial can
                    // still show after a later update.
                    return;
                }
            }
            if (TutorialManager.shouldShowTutorial(getActivity())) {
                // Marked shown before navigating, so the tutorial opens only once even if more
                // updates complete.
                TutorialManager.setTutorialShown(getActivity());
                Navigator.navigate().toFragment(new TutorialFragment());
            }
        }
    };

    public void setStartTab(StartTab tab) {
        // A null tab falls back to the launches tab.
        startTab = tab == null ? StartTab.LAUNCH : tab;
    }

    /** After the next update, opens the launch of this SKU (if the database has it). */
    public void setOpenProductSku(String sku) {
        openProductSku = sku;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_launch_locator_welsavel, container, false);
        tabLaunches = (TextView) v.findViewById(R.id.tabLaunches);
        tabCountdowns = (TextView) v.findViewById(R.id.tabCountdowns);
        tabReservations = (TextView) v.findViewById(R.id.tabReservations);
        tabLaunches.setTypeface(WelsaVel.getDefaultTypeFace());
        tabCountdowns.setTypeface(WelsaVel.getDefaultTypeFace());
        tabReservations.setTypeface(WelsaVel.getDefaultTypeFace());

        FrameLayout content = (FrameLayout) v.findViewById(R.id.tabContent);
        launchView = new LaunchLocatorListView(getActivity());
        countdownView = new CountdownLandingView(getActivity());
        reservationsView = new ReservationsLandingView(getActivity());
        // The three views share one FrameLayout; selectTab makes one of them visible and sets the
        // others to GONE.
        content.addView(launchView);
        content.addView(countdownView);
        content.addView(reservationsView);

        tabLaunches.setOnClickListener(new TabClickListener(StartTab.LAUNCH));
        tabCountdowns.setOnClickListener(new TabClickListener(StartTab.COUNTDOWN));
        tabReservations.setOnClickListener(new TabClickListener(StartTab.RESERVATION));
        selectTab(startTab);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes from what the database already holds, so the tab is not empty while the update
        // runs.
        updateViews();
        LaunchLocatorDB.doDbUpdateWeaklyRef(onDbUpdated);
    }

    /** Shows the given tab and refreshes what it lists. */
    public void selectTab(StartTab tab) {
        setStartTab(tab);
        // The views are null before onCreateView, so only the tab is remembered then.
        if (launchView == null) {
            return;
        }
        launchView.setVisibility(startTab == StartTab.LAUNCH ? View.VISIBLE : View.GONE);
        countdownView.setVisibility(startTab == StartTab.COUNTDOWN ? View.VISIBLE : View.GONE);
        reservationsView.setVisibility(startTab == StartTab.RESERVATION ? View.VISIBLE : View.GONE);
        tabLaunches.setSelected(startTab == StartTab.LAUNCH);
        tabCountdowns.setSelected(startTab == StartTab.COUNTDOWN);
        tabReservations.setSelected(startTab == StartTab.RESERVATION);
        updateViews();
    }

    private void updateViews() {
        if (launchView == null) {
            return;
        }
        // Only the visible tab is refreshed; the others refresh when they are selected, because
        // selectTab ends with updateViews. Any tab other than countdowns or reservations falls
        // through to the launches list.
        switch (startTab) {
            case COUNTDOWN:
                countdownView.update();
                break;
            case RESERVATION:
                reservationsView.update();
                break;
            default:
                launchView.update();
                break;
        }
    }

    private class TabClickListener implements View.OnClickListener {
        private final StartTab tab;

        TabClickListener(StartTab tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            selectTab(tab);
        }
    }
}
