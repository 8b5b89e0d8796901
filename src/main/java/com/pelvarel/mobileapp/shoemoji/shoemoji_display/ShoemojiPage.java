/*
 * Grid page that shows up to NUM_ITEMS shoemojis, a fixed window of the full list chosen by page
 * number, bound through a ShoemojiGridAdapter. Only the four-argument constructor inflates the
 * layout and fills the grid; the other constructors leave the frame empty.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.shoemoji.Shoemoji;
import com.pelvarel.mobileapp.shoemoji.services.ShoemojiHandler;

import java.util.ArrayList;

public class ShoemojiPage extends FrameLayout {
    private static final int NUM_ITEMS = 21;

    public ShoemojiPage(Context context) {
        super(context);
    }

    public ShoemojiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoemojiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShoemojiPage(Context context, ShoemojiClickListener shoemojiClickListener, int pageNum, int lineHeight) {
        super(context);
        // Inflating into this attaches the page layout, so the grid is found in the returned view.
        ViewGroup view = (ViewGroup)inflate(context, R.layout.shoemoji_shoe_page, this);
        ArrayList<Shoemoji> shoes = new ArrayList<>(NUM_ITEMS);
        ArrayList<Shoemoji> shoemojis = ShoemojiHandler.getInstance(context).getShoemojis();
        // Page n takes indices n*21 to n*21+20 and stops at the end of the list: with 50
        // shoemojis, page 2 gets indices 42 to 49.
        for(int i = pageNum * NUM_ITEMS; i < (pageNum + 1) * NUM_ITEMS && i < shoemojis.size(); i++) {
            shoes.add(shoemojis.get(i));
        }
        GridView gridView = (GridView)view.findViewById(R.id.grid_view);

        ShoemojiGridAdapter adapter = new ShoemojiGridAdapter(context, shoemojiClickListener, shoes, lineHeight);
        gridView.setAdapter(adapter);
    }
}
