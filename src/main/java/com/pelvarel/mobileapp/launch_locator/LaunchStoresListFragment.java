/*
 * Lists up to six stores from the last store search that have a launch of the chosen product. The
 * product is read by its "productPosition" argument, and the title is built from its launch date
 * and name. The stores are walked in locator order, and one LaunchLocatorItem is added for each
 * store whose id matches a launch's store id and whose launch SKU equals the product's SKU. Each
 * row gets the store index, the product position and the index of the matching launch.
 */
package com.pelvarel.mobileapp.launch_locator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.LaunchLocator;
import com.pelvarel.mobileapp.data.LaunchLocatorLaunch;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.pelvarel.mobileapp.data.StoreLocator;
import com.pelvarel.mobileapp.data.StoreLocatorStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LaunchStoresListFragment extends BaseFragment {
    /**
     * The cap is checked before each store, and each store adds at most one row, so the list never
     * has more than six rows.
     */
    private static final int MAX_STORES_TO_DISPLAY = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentRootView = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("launch-locator-stores", "MOBILEAPP_LAUNCHLOCATOR");

        Bundle bundle = getArguments();
        int productPosition = bundle.getInt("productPosition");

        ReleaseCalendarProduct releaseCalendarProduct = DataMgr.getInstance(getActivity()).getReleaseCalendar().getReleaseCalendarProducts().get(productPosition);

        String titleText = "";

        Date date = releaseCalendarProduct.getLaunchDate();
        if(date != null) {
            // The date is formatted as two-digit month, day and year, separated by dots.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yy");
            titleText += simpleDateFormat.format(date);
        }

        String name = releaseCalendarProduct.getName();
        if(name != null) {
            // With date text "D" and name "N", the title is "D  N". Either part alone is used on
            // its own, and with neither part the title stays hidden.
            if(titleText.isEmpty() == false) {
                titleText += "  ";
            }
            titleText += name;
        }

        if(titleText.isEmpty() == false) {
            TextView titleTextView = (TextView) fragmentRootView.findViewById(R.id.title_text);
            titleTextView.setText(titleText.toUpperCase());
            titleTextView.setTypeface(titleFont);
            titleTextView.setVisibility(View.VISIBLE);
        }

        LinearLayout itemsLayout = (LinearLayout)fragmentRootView.findViewById(R.id.items_layout);
        StoreLocator storeLocator = DataMgr.getInstance(getActivity()).getStoreLocator();
        LaunchLocator launchLocator = DataMgr.getInstance(getActivity()).getLaunchLocator();
        String productSku = releaseCalendarProduct.getSku();

        if(storeLocator != null && launchLocator != null && productSku != null) {
            ArrayList<StoreLocatorStore> storeLocatorStores = storeLocator.getStoreLocatorStores();
            ArrayList<LaunchLocatorLaunch> launchLocatorLaunches = launchLocator.findLaunchLocatorLaunchesByProductSku(productSku);

            if(storeLocatorStores != null && launchLocatorLaunches != null) {
                int itemsCreated = 0;

                for(int x = 0; x < storeLocatorStores.size() && itemsCreated < MAX_STORES_TO_DISPLAY; ++x) {
                    StoreLocatorStore storeLocatorStore = storeLocatorStores.get(x);

                    for(int y = 0; y < launchLocatorLaunches.size(); ++y) {
                        LaunchLocatorLaunch launchLocatorLaunch = launchLocatorLaunches.get(y);

                        // A row needs both checks: the store id matches the launch's store id, and
                        // the launch's SKU equals the product's SKU.
                        if(storeLocatorStore.getId().equals(launchLocatorLaunch.getStoreId()) && productSku.equals(launchLocatorLaunch.getProductSku())) {
                            ++itemsCreated;

                            LaunchLocatorItem launchLocatorItem = new LaunchLocatorItem(itemsLayout.getContext());
                            // y is an index into the launch list filtered by SKU, not into the
                            // full launch list.
                            launchLocatorItem.setStore(getBaseActivity(), x, productPosition, y, storeLocatorStore);
                            itemsLayout.addView(launchLocatorItem);

                            // Each added row fires two show events for its store.
                            CoreMetrics.fireOnShow("Launch Locator", null, storeLocatorStore.getId());
                            CoreMetrics.fireOnShow("Launch Locator", "LAUNCHLOCATOR", storeLocatorStore.getId());

                            // Only the first matching launch of a store is used, which keeps each
                            // store to a single row.
                            break;
                        }
                    }
                }
            }
        }

        return fragmentRootView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.launch_locator_stores_fragment;
    }
    @Override
    protected String getTitle() {
        return "LAUNCH LOCATOR";
    }
}
