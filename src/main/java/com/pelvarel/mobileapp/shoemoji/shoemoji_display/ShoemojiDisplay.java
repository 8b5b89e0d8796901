/*
 * Compound view that pairs a ViewPager of shoe pages with a row of page dots. The constructors
 * inflate the layout and build the PageIndicator. initDisplay must then be called to attach a
 * ShoemojiLayoutAdapter and to send scroll positions to the indicator. The adapter shares the same
 * PageIndicator, so it can set the dot count.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.services.ShoemojiHandler;

public class ShoemojiDisplay extends LinearLayout {
    private ViewPager viewPager;
    private PageIndicator pageIndicator;

    public ShoemojiDisplay(Context context) {
        super(context);
        init(context);
    }

    public ShoemojiDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShoemojiDisplay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void initDisplay(ShoemojiClickListener shoemojiClickListener, int lineHeight) {
        ShoemojiLayoutAdapter shoemojiLayoutAdapter = new ShoemojiLayoutAdapter(getContext(), shoemojiClickListener, pageIndicator, lineHeight);
        viewPager.setAdapter(shoemojiLayoutAdapter);
        // Scroll callbacks move the highlight while the user drags; position is the page at the
        // left edge of the visible area.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageIndicator.setCurrentPage(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Registers the adapter with the shared ShoemojiHandler instance; calling initDisplay
        // twice adds a second adapter and a second scroll listener.
        ShoemojiHandler.getInstance(getContext()).addShoemojiAdapter(shoemojiLayoutAdapter);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.shoemoji_shoe_display, this);
        LinearLayout pageIndicatorLayout = (LinearLayout)view.findViewById(R.id.page_indicator_layout);
        pageIndicator = new PageIndicator(context, pageIndicatorLayout);
        viewPager = (ViewPager)view.findViewById(R.id.view_pager);
    }
}
