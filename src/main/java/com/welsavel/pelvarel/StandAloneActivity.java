package com.welsavel.pelvarel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.launchlocator.LaunchLocatorFragment;

/**
 * The activity the host app starts for the launch locator. It holds the plug-in's tool bar and
 * fragment frame, keeps the {@link Navigator} for them and has the {@link LaunchLocatorFragment}
 * (launches, countdowns and reservations tabs) as its root screen.
 */
public class StandAloneActivity extends FragmentActivity implements Navigator.LoadingController {

    public static final int REQUEST_CODE = 5987;
    static final String LOCATOR_TAG = "LaunchLocatorFragment";

    /** Held strongly: the Navigator keeps only a weak reference to itself. */
    private Navigator navigator;
    private LaunchLocatorFragment locatorFragment;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelsaVel.init(this);
        setContentView(R.layout.activity_standalone_welsavel);

        Toolbar toolbar = (Toolbar) findViewById(R.id.welsavelToolbar);
        loadingView = findViewById(R.id.welsavelLoading);
        AppToolBarService.init(toolbar, getString(R.string.launchLocatorTitle));
        navigator = Navigator.buildNavigator(this, toolbar);
        navigator.addLoadingController(this);

        locatorFragment = (LaunchLocatorFragment) getSupportFragmentManager().findFragmentByTag(LOCATOR_TAG);
        if (locatorFragment == null) {
            locatorFragment = getLocatorFragment();
            applyStartExtras(locatorFragment);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentFrame, locatorFragment, LOCATOR_TAG)
                    .commit();
        }
        // The locator is the root screen: toLaunchLocator() pops to it and switches its tab.
        navigator.setLocatorFragmentHasBeenLoaded(true);
    }

    private void applyStartExtras(LaunchLocatorFragment l) {
        String section = getIntent().getStringExtra(WelsaVel.EXTRA_SECTION);
        if (WelsaVel.SECTION_COUNTDOWNS.equalsIgnoreCase(section)) {
            l.setStartTab(LaunchLocatorFragment.StartTab.COUNTDOWN);
        } else if (WelsaVel.SECTION_RESERVATIONS.equalsIgnoreCase(section)) {
            l.setStartTab(LaunchLocatorFragment.StartTab.RESERVATION);
        } else {
            l.setStartTab(LaunchLocatorFragment.StartTab.LAUNCH);
        }
        l.setOpenProductSku(getIntent().getStringExtra(WelsaVel.EXTRA_PRODUCT_SKU));
    }

    @Override
    protected void onResume() {
        super.onResume();
        WelsaVel.setCurrentActivity(this);
        Navigator.setIsActivityPaused(false);
    }

    @Override
    protected void onPause() {
        Navigator.setIsActivityPaused(true);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Navigator.navigate().back();
    }

    /** The root launch-locator screen of this activity. */
    public LaunchLocatorFragment getLocatorFragment() {
        if (locatorFragment == null) {
            locatorFragment = new LaunchLocatorFragment();
        }
        return locatorFragment;
    }

    public void selectTab(LaunchLocatorFragment.StartTab tab) {
        getLocatorFragment().selectTab(tab);
    }

    @Override
    public void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
