/*
 * Builds a pager of tutorial pages whose count comes from TITLES, with each page's texts taken by
 * index from the parallel arrays TITLES and TEXTS. The parent creates every page fragment up front
 * and collects four dot views plus the active-page dot. It hands itself to the pager adapter and
 * to the page-change listener. The close button, and each page's back button and footer link, go
 * to listeners that receive the fragment.
 */
package com.welsavel.pelvarel.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;

/**
 * The launch locator's four-page tutorial (shown once, when stores near the member run a mobile
 * draw): a pager with a dot per page and a moving dot for the current one.
 */
public class TutorialFragment extends Fragment {

    /**
     * TITLES and TEXTS are indexed by the same page number, so they need the same length, and the
     * four dots in onCreateView must match it.
     */
    static final int[] TITLES = {R.string.tutorialTitle1, R.string.tutorialTitle2, R.string.tutorialTitle3, R.string.tutorialTitle4};
    static final int[] TEXTS = {R.string.tutorialText1, R.string.tutorialText2, R.string.tutorialText3, R.string.tutorialText4};

    View activePageDot;
    View[] dots;
    TutorialPageFragment[] tutorialPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial_welsavel, container, false);
        // One fragment per title. getChildFragmentManager is used for the pager because these
        // pages are nested inside this fragment.
        tutorialPages = new TutorialPageFragment[TITLES.length];
        for (int i = 0; i < tutorialPages.length; i++) {
            tutorialPages[i] = TutorialPageFragment.newInstance(i);
        }
        // Fixed at four views, matching the four entries of TITLES.
        dots = new View[] {v.findViewById(R.id.dot1), v.findViewById(R.id.dot2),
                v.findViewById(R.id.dot3), v.findViewById(R.id.dot4)};
        activePageDot = v.findViewById(R.id.activePageDot);

        ViewPager pager = (ViewPager) v.findViewById(R.id.tutorialPager);
        pager.setAdapter(new TutorialPagerAdapter(this, getChildFragmentManager()));
        pager.addOnPageChangeListener(new DotPageChangeListener(this));
        v.findViewById(R.id.btnClose).setOnClickListener(new FragmentBackClickListener(this));
        return v;
    }

    /** One page of the tutorial. */
    public static class TutorialPageFragment extends Fragment {

        static final String ARG_PAGE = "page";

        static TutorialPageFragment newInstance(int page) {
            TutorialPageFragment f = new TutorialPageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page index given to newInstance picks the title and the text.
            int page = getArguments().getInt(ARG_PAGE);
            View v = inflater.inflate(R.layout.fragment_tutorial_page_welsavel, container, false);
            TextView title = (TextView) v.findViewById(R.id.title);
            title.setTypeface(WelsaVel.getDefaultTypeFace());
            title.setText(TITLES[page]);
            ((TextView) v.findViewById(R.id.message)).setText(TEXTS[page]);
            v.findViewById(R.id.footerLink).setOnClickListener(new FooterLinkClickListener(this));
            View back = v.findViewById(R.id.btnBack);
            back.setOnClickListener(new PageBackClickListener(this));
            // Only the last page shows the back button. With four titles, that is page 3, which
            // equals TITLES.length - 1.
            back.setVisibility(page == TITLES.length - 1 ? View.VISIBLE : View.GONE);
            return v;
        }
    }
}
