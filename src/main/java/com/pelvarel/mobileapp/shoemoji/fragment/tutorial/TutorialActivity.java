package com.pelvarel.mobileapp.shoemoji.fragment.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.shoemoji_display.PageIndicator;

/**
 * The shoemoji keyboard tutorial: four swipeable pages with a page indicator. "Enable keyboard"
 * opens the system's keyboard settings (result: button 1), "Don't show again" ends it
 * (result: button 2), the close button just ends it.
 */
public class TutorialActivity extends Activity {
    TutorialAdapter tutorialAdapter;
    private PageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoemoji_tutorial_activity);

        ViewPager viewPager = (ViewPager) findViewById(R.id.tutorial_view_pager);
        tutorialAdapter = new TutorialAdapter(this);
        viewPager.setAdapter(tutorialAdapter);
        viewPager.addOnPageChangeListener(new TutorialPageChangeListener(this));

        pageIndicator = new PageIndicator(this, (LinearLayout) findViewById(R.id.tutorial_page_indicator));
        pageIndicator.setNumPages(tutorialAdapter.getCount());
        setPageIndicator(0);

        findViewById(R.id.tutorial_enable_keyboard_button).setOnClickListener(new TutorialKeyboardListener(this));
        findViewById(R.id.tutorial_skip_button).setOnClickListener(new TutorialSkipListener(this));
        findViewById(R.id.tutorial_close_button).setOnClickListener(new TutorialCloseListener(this));
    }

    void setPageIndicator(int position) {
        pageIndicator.setCurrentPage(position);
    }

    /** Opens the system screen where the shoemoji keyboard is switched on. */
    void enableKeyboard() {
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }
}
