/*
 * One tappable row in the store list. It inflates its layout into itself, fills it from a
 * StoreLocatorStore in setStore, and on tap pushes a StoreDetailsFragment carrying that store's
 * list index. Each constructor runs init, so the child views exist before setStore looks them up.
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
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.data.StoreLocatorStore;

public class StoreLocatorItem extends LinearLayout
{
    /**
     * inflate with this item as the root returns the item itself, so the lookups below search this
     * row's own children.
     */
    private View view;

    public StoreLocatorItem(Context context)
    {
        super(context);
        init(context);
    }

    public StoreLocatorItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public StoreLocatorItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does nothing when baseActivity is null: the texts keep their layout defaults and no click
     * listener is set. Any field that is null leaves its text as laid out.
     */
    public void setStore(final BaseActivity baseActivity, final int position, final StoreLocatorStore storeLocatorStore)
    {
        if (baseActivity != null)
        {
            baseActivity.setChildFont((ViewGroup) view, BaseActivity.standardFont);

            String distance = storeLocatorStore.getDistanceText();
            if (distance != null)
            {
                TextView storeDistance = (TextView) view.findViewById(R.id.store_distance);
                // The distance text is followed by a space and the distance_indicator string.
                storeDistance.setText(distance + " " + getContext().getString(R.string.distance_indicator));
                storeDistance.setTypeface(BaseActivity.titleFont);
            }

            String name = storeLocatorStore.getDivision();
            if (name != null)
            {
                TextView storeTitle = (TextView) view.findViewById(R.id.store_title);
                storeTitle.setText(name.toUpperCase());
                storeTitle.setTypeface(BaseActivity.titleFont);
            }

            String address1 = storeLocatorStore.getAddress1();
            // Each address line is made visible only when it is non-empty. Only the first is
            // uppercased and set in the title font; the other two keep the standard font applied
            // above.
            if (address1 != null && !address1.isEmpty())
            {
                TextView storeDescription1 = (TextView) view.findViewById(R.id.store_description_1);
                storeDescription1.setText(address1.toUpperCase());
                storeDescription1.setTypeface(BaseActivity.titleFont);
                storeDescription1.setVisibility(View.VISIBLE);
            }

            String address2 = storeLocatorStore.getAddress2();
            if (address2 != null && !address2.isEmpty())
            {
                TextView storeDescription2 = (TextView) view.findViewById(R.id.store_description_2);
                storeDescription2.setText(address2);
                storeDescription2.setVisibility(View.VISIBLE);
            }

            String address3 = storeLocatorStore.getAddress3();
            if (address3 != null && !address3.isEmpty())
            {
                TextView storeDescription3 = (TextView) view.findViewById(R.id.store_description_3);
                storeDescription3.setText(address3);
                storeDescription3.setVisibility(View.VISIBLE);
            }

            String cityString = storeLocatorStore.getCity();
            if (cityString == null)
            {
                cityString = "";
            }
            String stateString = storeLocatorStore.getState();
            if (stateString == null)
            {
                stateString = "";
            }
            String zipString = storeLocatorStore.getPostalCode();
            if (zipString == null)
            {
                zipString = "";
            }
            TextView storeDescription4 = (TextView) view.findViewById(R.id.store_description_4);
            // Always written; missing parts become empty strings, so a city with no state or
            // postal code shows the city, a comma and two spaces.
            storeDescription4.setText(cityString + ", " + stateString + " " + zipString);

            setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    StoreDetailsFragment storeDetailsFragment = new StoreDetailsFragment();

                    Bundle args = new Bundle();
                    // Only the store's index in the fragment's list travels in the arguments,
                    // under storePosition, not the store itself.
                    args.putInt("storePosition", position);
                    storeDetailsFragment.setArguments(args);

                    CoreMetrics.fireOnClick("Store Locator", null, storeLocatorStore.getId());
                    CoreMetrics.fireOnClick("Store Locator", "STORELOCATOR", storeLocatorStore.getId());

                    baseActivity.pushFragment(storeDetailsFragment);
                }
            });
        }
    }

    private void init(Context context)
    {
        // Attaches the row layout as this item's children.
        view = inflate(context, R.layout.store_locator_item, this);
    }
}
