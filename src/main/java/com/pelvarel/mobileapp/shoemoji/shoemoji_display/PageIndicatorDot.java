/*
 * One page dot: a frame holding an inflated ImageView whose image switches between a current
 * drawable and a default drawable.
 */
package com.pelvarel.mobileapp.shoemoji.shoemoji_display;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvarel.mobileapp.R;

public class PageIndicatorDot extends FrameLayout {
    private ImageView imageView;

    public PageIndicatorDot(Context context) {
        super(context);

        // Inflating with this as root attaches the layout to the frame, so the image view is found
        // inside the dot itself.
        View view = inflate(context, R.layout.shoemoji_page_indicator_dot, this);
        imageView = (ImageView)view.findViewById(R.id.image_view);
    }

    public void setIsCurrent(boolean isCurrent) {
        if(isCurrent) {
            imageView.setImageResource(R.drawable.shoemoji_page_indicator_current);
        } else {
            imageView.setImageResource(R.drawable.shoemoji_page_indicator_default);
        }
    }
}
