/*
 * Fills a store detail screen from the store locator data held by DataMgr: the "storePosition"
 * argument indexes the list of stores. That entry's name, address, distance and phone go into the
 * layout's views. The call and directions buttons capture the same store and hand its phone number
 * or coordinates to other apps through intents. When the index or the data is missing, the
 * inflated view is returned with nothing filled in.
 */
package com.pelvarel.mobileapp.store_locator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.StoreLocator;
import com.pelvarel.mobileapp.data.StoreLocatorStore;

/**
 * One store of the store locator's list ("storePosition" in the arguments): name, address,
 * distance and phone, with buttons to call the store and to get directions in a maps app.
 */
public class StoreDetailsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("store-details", "MOBILEAPP_STORES");

        // Missing arguments or a missing key both yield -1, which the range check below rejects.
        int position = getArguments() != null ? getArguments().getInt("storePosition", -1) : -1;
        StoreLocator storeLocator = DataMgr.getInstance(getActivity()).getStoreLocator();
        // Bails out on a null locator, a null list, a negative index or an index past the end; for
        // example, position 3 in a list of 3 stores fails the size check.
        if (storeLocator == null || storeLocator.getStoreLocatorStores() == null
                || position < 0 || position >= storeLocator.getStoreLocatorStores().size()) {
            return view;
        }
        final StoreLocatorStore store = storeLocator.getStoreLocatorStores().get(position);

        TextView name = (TextView) view.findViewById(R.id.store_details_name);
        name.setTypeface(titleFont);
        name.setText(store.getName());
        TextView address = (TextView) view.findViewById(R.id.store_details_address);
        address.setTypeface(standardFont);
        // Each non-empty address line ends in a newline and the city line follows. With address1
        // "1 Main St" and the other lines null or empty, the text reads "1 Main St\nAnytown, ST
        // 12345".
        StringBuilder sb = new StringBuilder();
        for (String line : new String[]{store.getAddress1(), store.getAddress2(), store.getAddress3()}) {
            if (line != null && !line.isEmpty()) {
                sb.append(line).append('\n');
            }
        }
        sb.append(store.getCity()).append(", ").append(store.getState()).append(' ').append(store.getPostalCode());
        address.setText(sb.toString());
        TextView distance = (TextView) view.findViewById(R.id.store_details_distance);
        distance.setTypeface(standardFont);
        // Without distance text the view keeps whatever text the layout gave it.
        if (store.getDistanceText() != null) {
            distance.setText(store.getDistanceText() + " " + getString(R.string.distance_indicator));
        }

        Button callButton = (Button) view.findViewById(R.id.store_details_call_button);
        callButton.setTypeface(titleFont);
        callButton.setText(store.getPhone());
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.getPhone())));
            }
        });
        Button directionsButton = (Button) view.findViewById(R.id.store_details_directions_button);
        directionsButton.setTypeface(titleFont);
        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The geo URI centres on the store's coordinates and searches for its name. The
                // name is URI-encoded so that spaces and symbols survive, letting the maps app
                // label the spot.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:" + store.getLatitude() + "," + store.getLongitude() + "?q=" + Uri.encode(store.getName()))));
            }
        });
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.store_details_fragment;
    }

    @Override
    protected String getTitle() {
        return "STORE DETAILS";
    }
}
