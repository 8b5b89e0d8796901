/*
 * A row showing one upcoming product launch: its date and name come from a ReleaseCalendarProduct,
 * plus a details link that opens ProductDetailFragment with the product's index. Every constructor
 * inflates the layout into the item before setReleaseCalendarProduct fills it.
 */
package com.pelvarel.mobileapp.store_locator;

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

public class UpcomingLaunchItem extends LinearLayout
{
    private View view;

    public UpcomingLaunchItem(Context context)
    {
        super(context);
        init(context);
    }

    public UpcomingLaunchItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public UpcomingLaunchItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * baseActivity is used straight away, so it must be non-null. A null date or name leaves that
     * text as laid out.
     */
    public void setReleaseCalendarProduct(final BaseActivity baseActivity, final int position, final ReleaseCalendarProduct releaseCalendarProduct)
    {
        baseActivity.setChildFont((ViewGroup) view, BaseActivity.standardFont);

        Date launchDate = releaseCalendarProduct.getLaunchDate();
        if (launchDate != null)
        {
            // Formats the date as two-digit month, day and year joined by dots, using the device's
            // default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yy");
            TextView date = (TextView) view.findViewById(R.id.date);
            date.setText(simpleDateFormat.format(launchDate));
            date.setTypeface(BaseActivity.titleFont);
        }

        String shoeName = releaseCalendarProduct.getName();
        if (shoeName != null)
        {
            TextView shoeNameTextView = (TextView) view.findViewById(R.id.shoe_name);
            shoeNameTextView.setText(shoeName);
        }

        TextView details = (TextView) view.findViewById(R.id.details);
        Bundle bundle = new Bundle();
        // The list index goes to createHyperlink under productPosition, together with the
        // ProductDetailFragment class.
        bundle.putInt("productPosition", position);
        baseActivity.createHyperlink(details, ProductDetailFragment.class, bundle);
    }

    private void init(Context context)
    {
        view = inflate(context, R.layout.store_locator_upcoming_launch_item, this);
    }
}
