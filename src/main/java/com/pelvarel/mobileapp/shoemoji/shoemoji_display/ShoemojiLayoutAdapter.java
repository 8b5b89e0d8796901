/*
 * Pager adapter that builds one ShoemojiPage per position and reads the page count from the
 * ShoemojiHandler instance. getCount also pushes that count into the shared PageIndicator, so the
 * dot row follows the data each time the ViewPager asks for the count.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelvarel.mobileapp.shoemoji.services.ShoemojiHandler;

public class ShoemojiLayoutAdapter extends PagerAdapter {
    private Context context;
    private ShoemojiClickListener shoemojiClickListener;
    private PageIndicator pageIndicator;
    private int lineHeight;

    public ShoemojiLayoutAdapter(Context context, ShoemojiClickListener shoemojiClickListener, PageIndicator pageIndicator, int lineHeight) {
        this.context = context;
        this.shoemojiClickListener = shoemojiClickListener;
        this.pageIndicator = pageIndicator;
        this.lineHeight = lineHeight;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not cached: a destroyed page is dropped, and instantiateItem builds a new one
        // later.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        int numPages = ShoemojiHandler.getInstance(context).getNumPages();
        pageIndicator.setNumPages(numPages);
        return numPages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ShoemojiPage shoemojiPage = new ShoemojiPage(context, shoemojiClickListener, position, lineHeight);
        container.addView(shoemojiPage);
        return shoemojiPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a comparison by identity is
        // enough.
        return view == object;
    }
}
