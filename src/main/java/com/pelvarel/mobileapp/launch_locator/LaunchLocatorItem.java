/*
 * A row view for one store in the launch store list. It inflates launch_locator_item into itself,
 * then fills the name, distance and address lines from a StoreLocatorStore. Tapping the row opens
 * LaunchDetailsFragment with the store, product and launch indexes. setStore has to be called
 * after construction, because the view it writes into is set by init.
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
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.data.StoreLocatorStore;

public class LaunchLocatorItem extends LinearLayout {
    /**
     * inflate attaches the layout to this object, so the returned view is this layout itself, and
     * lookups search the inflated children.
     */
    private View view;

    public LaunchLocatorItem(Context context) {
        super(context);

        init(context);
    }

    public LaunchLocatorItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init(context);
    }

    public LaunchLocatorItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        init(context);
    }

    public void setStore(BaseActivity baseActivity, final int storePosition,
                            final int productPosition, final int launchPosition,
                            final StoreLocatorStore storeLocatorStore) {
        // The standard font is applied to all children first, so the title fonts set below
        // override it for those fields.
        baseActivity.setChildFont((ViewGroup)view, BaseActivity.standardFont);

        String distanceText = storeLocatorStore.getDistanceText();
        if(distanceText != null) {
            TextView distanceTextView = (TextView)view.findViewById(R.id.store_distance);
            // For example, "2.4" is shown followed by a space and the R.string.distance_indicator
            // text.
            distanceTextView.setText(distanceText + " " + getContext().getString(R.string.distance_indicator));
            distanceTextView.setTypeface(BaseActivity.titleFont);
        }

        String name = storeLocatorStore.getName();
        if(name != null) {
            TextView nameTextView = (TextView)view.findViewById(R.id.store_title);
            nameTextView.setText(name.toUpperCase());
            nameTextView.setTypeface(BaseActivity.titleFont);
        }

        String address1 = storeLocatorStore.getAddress1();
        // A null or empty address line keeps the layout's default visibility. Only the first line
        // is upper-cased and set in the title font.
        if(address1 != null && !address1.isEmpty()) {
            TextView address1TextView = (TextView)view.findViewById(R.id.store_description_1);
            address1TextView.setText(address1.toUpperCase());
            address1TextView.setTypeface(BaseActivity.titleFont);
            address1TextView.setVisibility(View.VISIBLE);
        }

        String address2 = storeLocatorStore.getAddress2();
        if(address2 != null && !address2.isEmpty()) {
            TextView address2TextView = (TextView)view.findViewById(R.id.store_description_2);
            address2TextView.setText(address2);
            address2TextView.setVisibility(View.VISIBLE);
        }

        String address3 = storeLocatorStore.getAddress3();
        if(address3 != null && !address3.isEmpty()) {
            TextView address3TextView = (TextView)view.findViewById(R.id.store_description_3);
            address3TextView.setText(address3);
            address3TextView.setVisibility(View.VISIBLE);
        }

        String city = storeLocatorStore.getCity(); if(city == null) { city = ""; }
        String state = storeLocatorStore.getState(); if(state == null) { state = ""; }
        String postalCode = storeLocatorStore.getPostalCode(); if(postalCode == null) { postalCode = ""; }

        TextView cityStatePostalCodeTextView = (TextView)view.findViewById(R.id.store_description_4);
        // Always set, even when parts are missing. City "C", a null state and postal "P" give "C,
        // P" with two spaces.
        cityStatePostalCodeTextView.setText(city + ", " + state + " " + postalCode);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LaunchDetailsFragment launchDetailsFragment = new LaunchDetailsFragment();
                Bundle bundle = new Bundle();
                // These are the indexes the caller passed for the store list, the product list and
                // the filtered launch list; the details screen reads them from these keys.
                bundle.putInt("storePosition", storePosition);
                bundle.putInt("productPosition", productPosition);
                bundle.putInt("launchPosition", launchPosition);
                launchDetailsFragment.setArguments(bundle);

                // Two click events are fired, one with a null second argument and one with
                // "LAUNCHLOCATOR", and both carry the store id.
                CoreMetrics.fireOnClick("Launch Locator", null, storeLocatorStore.getId());
                CoreMetrics.fireOnClick("Launch Locator", "LAUNCHLOCATOR", storeLocatorStore.getId());

                baseActivity.pushFragment(launchDetailsFragment);
            }
        });
    }

    private void init(Context context) {
        this.view = inflate(context, R.layout.launch_locator_item, this);
    }
}
