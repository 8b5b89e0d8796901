/*
 * Keeps a row of dot views in a LinearLayout in step with a page count and marks one dot as
 * current. setNumPages rebuilds the dots when the count changes and pulls the current page back
 * into range. setCurrentPage moves the highlight. Both finish through updateIndicators, which
 * walks the layout's children.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.content.Context;
import android.widget.LinearLayout;

public class PageIndicator {
    private Context context;
    private LinearLayout linearLayout;
    private int numPages;
    private int curPage;

    public PageIndicator(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.linearLayout = linearLayout;
        curPage = 0;
        // The field already defaults to 0, so this call changes nothing; dots appear only once a
        // nonzero count arrives.
        setNumPages(0);
    }

    public void setCurrentPage(int currentPage) {
        if(this.curPage != currentPage) {
            this.curPage = currentPage;
            if(this.curPage < 0) {
                this.curPage = 0;
            } else if (this.curPage > numPages) {
                this.curPage = numPages;
            }
            updateIndicators();
        }
    }

    public void setNumPages(int numPages) {
        if(this.numPages != numPages) {
            this.numPages = numPages;
            if(curPage >= this.numPages) {
                // With 3 pages and curPage 5, curPage becomes 2; with 0 pages it becomes 0.
                curPage = Math.max(0, numPages - 1);
            }

            linearLayout.removeAllViews();
            for(int i = 0; i < numPages; i++) {
                linearLayout.addView(new PageIndicatorDot(context));
            }
            updateIndicators();
        }

    }
    
    private void updateIndicators() {
        for(int i = 0; i < linearLayout.getChildCount(); i++) {
            PageIndicatorDot indicatorDot = (PageIndicatorDot)linearLayout.getChildAt(i);
            indicatorDot.setIsCurrent(i == curPage);
        }
    }
}
