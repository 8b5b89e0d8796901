/*
 * A row view for one upcoming release. It inflates store_locator_upcoming_launch_item into itself
 * and shows the product's launch date and name. Its details text becomes a link to
 * ProductDetailFragment that carries the product's position.
 */
package com.pelvarel.mobileapp.launch_locator;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.pelvarel.mobileapp.release_calendar.ProductDetailFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpcomingLaunchItem extends LinearLayout {
    private View view;

    public UpcomingLaunchItem(Context context) {
        super(context);

        init(context);
    }

    public UpcomingLaunchItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public UpcomingLaunchItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        init(context);
    }

    public void setReleaseCalendarProduct(BaseActivity baseActivity, final int productPosition,
                                          final ReleaseCalendarProduct releaseCalendarProduct) {
        // The standard font is applied first, so the title font set on the date below overrides
        // it.
        baseActivity.setChildFont((ViewGroup)view, BaseActivity.standardFont);

        Date date = releaseCalendarProduct.getLaunchDate();
        // A missing date or name leaves that view's text as the layout sets it.
        if(date != null) {
            // Same two-digit month.day.year pattern that the store list title uses.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yy");
            TextView dateTextView = (TextView)view.findViewById(R.id.date);
            dateTextView.setText(simpleDateFormat.format(date));
            dateTextView.setTypeface(BaseActivity.titleFont);
        }

        String name = releaseCalendarProduct.getName();
        if(name != null) {
            TextView shoeNameTextView = (TextView)view.findViewById(R.id.shoe_name);
            shoeNameTextView.setText(name);
        }

        TextView detailsTextView = (TextView)view.findViewById(R.id.details);
        Bundle bundle = new Bundle();
        // The same "productPosition" key that the launch locator screens read from their
        // arguments.
        bundle.putInt("productPosition", productPosition);
        baseActivity.createHyperlink(detailsTextView, ProductDetailFragment.class, bundle);
    }

    private void init(Context context) {
        this.view = inflate(context, R.layout.store_locator_upcoming_launch_item, this);
    }
}
