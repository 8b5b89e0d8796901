/*
 * Lets the user find stores carrying one release-calendar product near a place that is either
 * typed in or taken from the device's location. The product is read from DataMgr's release
 * calendar at the index passed as the "productPosition" argument. Typed text goes through
 * getLatLong, which geocodes it off the main thread and passes latitude and longitude strings to
 * search. search runs the store locator in the background; on success, goToListPage checks whether
 * any located store has a launch of the product's SKU and, if so, pushes LaunchStoresListFragment
 * with the same position. A device fix goes through getLastLocation and geoLocateUpdate, which
 * only fill the text field with a reverse-geocoded address, so the user still has to submit it to
 * search.
 */
package com.pelvarel.mobileapp.launch_locator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.LaunchLocator;
import com.pelvarel.mobileapp.data.LaunchLocatorLaunch;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.pelvarel.mobileapp.data.StoreLocator;
import com.pelvarel.mobileapp.data.StoreLocatorStore;

import java.util.ArrayList;
import java.util.List;

public class LaunchLocatorFragment extends BaseFragment {
    /**
     * Request code for the permission prompt in getLastLocation; the fine and the coarse requests
     * both use this same code.
     */
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 1;

    /**
     * The product being located and its index in the release calendar list. The index is forwarded
     * to LaunchStoresListFragment so that it looks up the same product.
     */
    private ReleaseCalendarProduct releaseCalendarProduct;
    private int productPosition;

    private LoadingScreen loadingScreen;
    private EditText locationEditText;
    private TextView messageText;
    private TextView noResultsFound;
    /**
     * Shared by the forward lookup in getLatLong and the reverse lookup in geoLocateUpdate, and
     * both call it from AsyncTask background threads.
     */
    private Geocoder geocoder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentRootView = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("launch-locator", "MOBILEAPP_LAUNCHLOCATOR");

        geocoder = new Geocoder(fragmentRootView.getContext());

        // The argument must be an index that is valid for the release calendar's current product
        // list, or get throws.
        productPosition = getArguments().getInt("productPosition");
        releaseCalendarProduct = DataMgr.getInstance(getActivity()).getReleaseCalendar().getReleaseCalendarProducts().get(productPosition);

        String releaseCalendarProductName = releaseCalendarProduct.getName();
        // With no name, the title is never made visible here. A name "Runner X" gives "FIND THE
        // RUNNER X NEAR YOU".
        if(releaseCalendarProductName != null) {
            TextView titleText = (TextView)fragmentRootView.findViewById(R.id.title_text);
            titleText.setText(("Find the " + releaseCalendarProductName + " near you").toUpperCase());
            titleText.setTypeface(titleFont);
            titleText.setVisibility(View.VISIBLE);
        }

        loadingScreen = (LoadingScreen)fragmentRootView.findViewById(R.id.loading_screen);
        loadingScreen.setIcon(null, R.drawable.launch_locator_logo);

        locationEditText = (EditText)fragmentRootView.findViewById(R.id.location_edit_text);
        locationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isHandled = false;

                // Only the keyboard's Done action starts a lookup. Returning false for any other
                // action leaves it to the default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    isHandled = true;

                    getLatLong(locationEditText.getText().toString());
                }

                return isHandled;
            }
        });

        ImageButton clearEditTextButton = (ImageButton)fragmentRootView.findViewById(R.id.clear_edit_text_button);
        clearEditTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the field; a lookup that is already running still
                // completes.
                locationEditText.setText(null);
            }
        });

        messageText = (TextView)fragmentRootView.findViewById(R.id.message_text);
        noResultsFound = (TextView)fragmentRootView.findViewById(R.id.no_results_found);

        ImageView searchImageView = (ImageView)fragmentRootView.findViewById(R.id.search_button);
        createClickableImage(searchImageView, searchImageView, R.drawable.launch_locator_search,R.drawable.launch_locator_search_selected);
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the Done key: the current field text is geocoded and then searched.
                getLatLong(locationEditText.getText().toString());
            }
        });

        ImageView navigateImageView = (ImageView)fragmentRootView.findViewById(R.id.navigate_button);
        createClickableImage(navigateImageView, navigateImageView, R.drawable.launch_locator_location_arrow,R.drawable.launch_locator_location_arrow_selected);
        navigateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading screen is shown before the fix is requested. getLastLocation hides
                // it when it cannot ask for a fix, and geoLocateUpdate hides it when a fix
                // arrives.
                loadingScreen.setVisibility(View.VISIBLE);
                getLastLocation();
            }
        });

        return fragmentRootView;
    }

    /**
     * Reverse-geocodes a fix into one line of address text for the search field. It does not start
     * a search by itself.
     */
    public void geoLocateUpdate(Location location) {
        // Every fix hides the loading screen, whether the screen opening or the locate button
        // asked for it. The lookup below runs in both cases.
        loadingScreen.setVisibility(View.GONE);
        // Any lookup failure, including an empty result, leaves the field unchanged.
        new AsyncTask<Location, Void, String>() {
            @Override
            protected String doInBackground(Location... params) {
                List<Address> addresses;

                try {
                    // Asks for at most one match, and only the first is used.
                    addresses = geocoder.getFromLocation(params[0].getLatitude(), params[0].getLongitude(), 1);
                    Address address = addresses.get(0);

                    // Every missing address part becomes an empty string, so the text never
                    // contains "null".
                    String addressLine0 = address.getAddressLine(0);
                    if (addressLine0 == null) {
                        addressLine0 = "";
                    }
                    String city = address.getLocality();
                    if (city == null) {
                        city = "";
                    }
                    String state = address.getAdminArea();
                    if (state == null) {
                        state = "";
                    }
                    String postalCode = address.getPostalCode();
                    if (postalCode == null) {
                        postalCode = "";
                    }
                    String countryName = address.getCountryName();
                    if (countryName == null) {
                        countryName = "";
                    }

                    // For the parts L, C, S, P and N, this gives "L, C, S P, N". With no postal
                    // code it gives "L, C, S , N".
                    return addressLine0 + ", " + city + ", " + state + " " + postalCode + ", " + countryName;

                } catch (Exception e) {
                }

                return null;
            }

            @Override
            protected void onPostExecute(String addressText) {
                // Runs on the main thread, which is where the view may be changed.
                if (addressText != null) {
                    locationEditText.setText(addressText);
                }
            }
        }.execute(location);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks for a fix as soon as the view exists, so the field can be prefilled with the
        // device's address without a tap. The loading screen is not shown for this call.
        getLastLocation();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.launch_locator_fragment;
    }
    @Override
    protected String getTitle() {
        return  "LAUNCH LOCATOR";
    }

    @SuppressWarnings("MissingPermission")
    private void getLastLocation() {
        // Fine permission is checked first. If it is missing, only that permission is requested
        // and no fix is asked for. Runtime requests exist only from Android M on, so older
        // versions get no prompt at all.
        if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            loadingScreen.setVisibility(View.GONE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
            }
        }
        else {
            // Reached only when fine permission is already granted.
            if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                loadingScreen.setVisibility(View.GONE);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
                }
            }
            else {
                LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = new Criteria();

                // GPS, when enabled, selects fine accuracy; otherwise the network provider selects
                // coarse accuracy.
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                }

                else if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                }

                else {
                    // With neither provider enabled, the user is told that a manual search still
                    // works.
                    showAlert("Can't Access Your Location", "Please be sure that location services are enabled.\n\nYou can still search by Zip Code or City/State.");
                    loadingScreen.setVisibility(View.GONE);
                }

                if(criteria != null) {
                    // The null looper makes callbacks arrive on the calling thread's looper. Here
                    // that is the main thread, because this method is called from onViewCreated or
                    // from a click.
                    locationManager.requestSingleUpdate(criteria,
                            new LocationListener() {
                                @Override
                                public void onLocationChanged(Location location) {
                                    // A null fix is ignored.
                                    if(location != null) {
                                        geoLocateUpdate(location);
                                    }
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {

                                }

                                @Override
                                public void onProviderEnabled(String provider) {

                                }

                                @Override
                                public void onProviderDisabled(String provider) {

                                }
                            }, null);
                }
            }
        }
    }

    /**
     * Pushes the store list as soon as any store in the locator's latest results has an id equal
     * to the store id of any launch of the product's SKU. Otherwise it shows the no-results text.
     */
    final void goToListPage() {
        StoreLocator storeLocator = DataMgr.getInstance(getActivity()).getStoreLocator();
        LaunchLocator launchLocator = DataMgr.getInstance(getActivity()).getLaunchLocator();
        String productSku = releaseCalendarProduct.getSku();

        // If any of these sources is null, the method falls through to the no-results branch.
        if(storeLocator != null && launchLocator != null && productSku != null) {
            ArrayList<StoreLocatorStore> storeLocatorStores = storeLocator.getStoreLocatorStores();
            ArrayList<LaunchLocatorLaunch> launchLocatorLaunches = launchLocator.findLaunchLocatorLaunchesByProductSku(productSku);

            if(storeLocatorStores != null && launchLocatorLaunches != null) {
                for(int x = 0; x < storeLocatorStores.size(); ++x) {
                    StoreLocatorStore storeLocatorStore = storeLocatorStores.get(x);

                    for(int y = 0; y < launchLocatorLaunches.size(); ++y) {
                        LaunchLocatorLaunch launchLocatorLaunch = launchLocatorLaunches.get(y);

                        // For example, with store ids [A, B] and launch store ids [B], the match
                        // is found at x=1, y=0 and the list is pushed.
                        if(storeLocatorStore.getId().equals(launchLocatorLaunch.getStoreId())) {
                            messageText.setVisibility(View.VISIBLE);
                            noResultsFound.setVisibility(View.GONE);

                            Bundle bundle = new Bundle();
                            LaunchStoresListFragment launchStoresListFragment = new LaunchStoresListFragment();
                            bundle.putInt("productPosition", productPosition);
                            launchStoresListFragment.setArguments(bundle);

                            loadingScreen.setVisibility(View.GONE);
                            pushFragment(launchStoresListFragment);
                            // Returning here skips the no-results block below.
                            return;
                        }
                    }
                }
            }
        }

        // Reached when no store and launch pair matches, or when either list is null.
        messageText.setVisibility(View.GONE);
        noResultsFound.setVisibility(View.VISIBLE);
        loadingScreen.setVisibility(View.GONE);
    }

    /**
     * Despite the parameter name, any text goes to the geocoder, and the alert in getLastLocation
     * offers a city or state search as well.
     */
    private void getLatLong(final String zipCode) {
        loadingScreen.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                try {
                    // Asks for at most one match; any exception is turned into a null list.
                    return geocoder.getFromLocationName(zipCode, 1);
                }
                catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Address> comListAddress) {
                // A null or empty list makes get(0) throw, and that exception is shown as the zip
                // code alert. A latitude of 40.5 is passed on as the string "40.5".
                try {
                    String lat = Double.toString(comListAddress.get(0).getLatitude());
                    String lng = Double.toString(comListAddress.get(0).getLongitude());
                    search(lat, lng);
                }
                catch (Exception e) {
                    showAlert("Oops", "Please enter a valid lower 48 U.S. zip code");
                    loadingScreen.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Runs the store search in the background. A true result from run leads to goToListPage; a
     * false one shows the zip code alert (both on the main thread, as they change the views).
     */
    final void search(final String lat, final String lng) {
        // getLatLong has already shown the screen; this call matters for callers that reach search
        // directly.
        loadingScreen.setVisibility(View.VISIBLE);

        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // getStoreLocator is called on the background thread, and the boolean that run
                // returns picks the path in onPostExecute.
                return DataMgr.getInstance(getActivity()).getStoreLocator().run(lat, lng);
            }

            @Override
            protected void onPostExecute(Boolean found) {
                if(found) {
                    goToListPage();
                }
                else {
                    showAlert("Oops", "Please enter a valid lower 48 U.S. zip code");
                    loadingScreen.setVisibility(View.GONE);
                }
            }
        }.execute();
    }
}
