/*
 * Shows up to six nearby stores, found either from the device's location or from a place typed
 * into the search box, and both routes end in listStores, which rebuilds the rows from the store
 * list DataMgr holds. On the device route, getLastLocation asks for a single location fix, and
 * geoLocateUpdate then hands the coordinates to DataMgr and fills the search box with the fix's
 * address. On the typed route, getLatLong geocodes the text, and search asks DataMgr for stores at
 * those coordinates. Geocoding and DataMgr calls run in AsyncTasks, and the loading screen stays
 * up from the start of either route until the list is drawn or an alert is shown. The last list is
 * kept in a field, so a recreated view can redraw it without a new lookup.
 */
package com.pelvarel.mobileapp.store_locator;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.StoreLocator;
import com.pelvarel.mobileapp.data.StoreLocatorStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreLocatorFragment extends BaseFragment
{
    /**
     * Request code sent with both runtime permission requests made in getLastLocation.
     */
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 1;
    /**
     * Cap on drawn rows: onViewCreated and listStores draw only the first six entries of a longer
     * list, so ten stores give rows for indexes 0 to 5.
     */
    private static final int MAX_STORES_TO_DISPLAY = 6;
    private LoadingScreen loadingScreen;
    private LinearLayout itemsLayout;
    private EditText locationEditText;
    private TextView noStoresFound;
    /**
     * Set only by listStores and read by onViewCreated. It outlives the view, so a recreated view
     * redraws these stores instead of asking for the location again.
     */
    private ArrayList<StoreLocatorStore> storeLocatorStores;
    /**
     * Created in onCreateView and used on the background threads of both geoLocateUpdate
     * (coordinates to address) and getLatLong (text to coordinates).
     */
    private Geocoder geocoder;

    ///////////////////////////////////////////////////////////////////////////
    // BaseFragment
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected String getTitle()
    {
        // Also used as the loading screen's label in onCreateView.
        return "STORE LOCATOR";
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.store_locator_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CoreMetrics.firePageView("stores", "MOBILEAPP_STORES");

        // Built here, before onViewCreated can start a location lookup that relies on it.
        geocoder = new Geocoder(view.getContext());

        loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
        loadingScreen.setIcon(getTitle(), R.drawable.store_locator_icon);

        itemsLayout = (LinearLayout) view.findViewById(R.id.items_layout);

        locationEditText = (EditText) view.findViewById(R.id.location_edit_text);
        // Pressing Done on the keyboard runs the same text search as the search button; any other
        // action returns false, so the default handling still applies.
        locationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    getLatLong(locationEditText.getEditableText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        ImageButton clearEditTextButton = (ImageButton) view.findViewById(R.id.clear_edit_text_button);
        clearEditTextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clears only the text; rows already shown stay in place.
                locationEditText.setText(null);
            }
        });

        noStoresFound = (TextView) view.findViewById(R.id.no_stores_found);
        noStoresFound.setTypeface(titleFont);

        ImageView searchButton = (ImageView) view.findViewById(R.id.search_button);
        createClickableImage(searchButton, searchButton, R.drawable.store_locator_search, R.drawable.store_locator_search_selected);
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getLatLong(locationEditText.getEditableText().toString());
            }
        });

        ImageView navigateButton = (ImageView) view.findViewById(R.id.navigate_button);
        createClickableImage(navigateButton, navigateButton, R.drawable.store_locator_location_arrow, R.drawable.store_locator_location_arrow_selected);
        navigateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Re-runs the whole device-location route, including the permission checks.
                getLastLocation();
            }
        });

        return view;
    }

    /**
     * Called with a device fix. Saves the coordinates in DataMgr and looks up the address of the
     * fix off the main thread, then fills the search box with that address and redraws the list.
     */
    public void geoLocateUpdate(Location location)
    {
        // Both the DataMgr call and the reverse geocoding run on a background thread;
        // onPostExecute runs on the main thread, where the views can be touched.
        new AsyncTask<Location, Void, String>()
        {
            @Override
            protected String doInBackground(Location... values)
            {
                // The fix is passed to DataMgr unless the task was cancelled; the address lookup
                // below runs either way.
                if (!isCancelled())
                {
                    DataMgr.getInstance(getActivity()).geoLocateUpdate(values[0].getLatitude(), values[0].getLongitude());
                }

                try
                {
                    // Asks for at most one result. An empty list makes get(0) throw, and that is
                    // caught below like any lookup failure.
                    List<Address> addresses = geocoder.getFromLocation(values[0].getLatitude(), values[0].getLongitude(), 1);
                    Address address = addresses.get(0);
                    String streetAddress = address.getAddressLine(0);
                    if (streetAddress == null)
                    {
                        streetAddress = "";
                    }
                    String city = address.getLocality();
                    if (city == null)
                    {
                        city = "";
                    }
                    String state = address.getAdminArea();
                    if (state == null)
                    {
                        state = "";
                    }
                    String zipCode = address.getPostalCode();
                    if (zipCode == null)
                    {
                        zipCode = "";
                    }
                    String country = address.getCountryName();
                    if (country == null)
                    {
                        country = "";
                    }
                    // Missing parts become empty strings, so the separators stay in place whatever
                    // the geocoder returns.
                    return streetAddress + ", " + city + ", " + state + " " + zipCode + ", " + country;
                }
                catch (Exception e)
                {
                    // Any failure gives null, which leaves the search box unchanged.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String addressText)
            {
                if (addressText != null)
                {
                    locationEditText.setText(addressText);
                }
                // Runs whether or not an address was found. It redraws from whatever store list
                // DataMgr now holds and hides the loading screen.
                listStores();
            }
        }.execute(location);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A non-empty list here can only come from an earlier listStores on this fragment
        // instance, so rows are rebuilt from it without a lookup.
        if (storeLocatorStores != null && !storeLocatorStores.isEmpty())
        {
            int storesDisplayed = storeLocatorStores.size();
            if (storesDisplayed > MAX_STORES_TO_DISPLAY)
            {
                storesDisplayed = MAX_STORES_TO_DISPLAY;
            }
            for (int iteration = 0; iteration < storesDisplayed; iteration++)
            {
                final StoreLocatorStore storeLocatorStore = storeLocatorStores.get(iteration);
                final int position = iteration;
                StoreLocatorItem storeLocatorItem = new StoreLocatorItem(itemsLayout.getContext());
                // position is the store's index in the full list; the row passes it on to the
                // details screen.
                storeLocatorItem.setStore(getBaseActivity(), position, storeLocatorStore);
                itemsLayout.addView(storeLocatorItem);

                // Each drawn row fires two show events, one with a null second argument and one
                // with "STORELOCATOR"; listStores fires the same pair.
                CoreMetrics.fireOnShow("Store Locator", null, storeLocatorStore.getId());
                CoreMetrics.fireOnShow("Store Locator", "STORELOCATOR", storeLocatorStore.getId());
            }
        }
        else
        {
            // With no saved list (first display, or the last result was empty), the
            // device-location route starts.
            getLastLocation();
        }
    }

    private void getLastLocation()
    {
        // Shown first, so every branch below that stops early has to hide it again.
        loadingScreen.setVisibility(View.VISIBLE);

        // Check if location permission's enabled
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // With fine location missing, the spinner is hidden and the permission is requested on
            // Android M and later; older versions just return.
            loadingScreen.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
            }
        }
        else if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            loadingScreen.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
            }
        }
        else
        {

            // Acquire a reference to the system Location Manager
            LocationManager locationService = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Coarse = network, Fine = GPS
            Criteria criteria = new Criteria();
            // Picks fine accuracy when GPS is enabled, coarse when only the network provider is,
            // and otherwise alerts the user.
            if (locationService.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
            }
            else if (locationService.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            {
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            }
            else
            {
                showAlert("Can't Access Your Location", "Please be sure that location services are enabled.\n\nYou can still search by " + getString(R.string.login_zip_hint) + " or City/" + getString(R.string.login_state_hint) + ".");
                loadingScreen.setVisibility(View.GONE);
                // A null criteria marks the no-provider case, so no update is requested below.
                criteria = null;
            }

            if (criteria != null)
            {
                // Define a listener that responds to location updates
                LocationListener locationListener = new LocationListener()
                {
                    @Override
                    public void onLocationChanged(Location location)
                    {
                        // Called when a new location is found
                        if (location != null)
                        {
                            geoLocateUpdate(location);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras)
                    {

                    }

                    @Override
                    public void onProviderEnabled(String provider)
                    {

                    }

                    @Override
                    public void onProviderDisabled(String provider)
                    {

                    }
                };

                // Register the listener with the Location Manager to receive location updates
                locationService.requestSingleUpdate(criteria, locationListener, null);
            }
        }
    }

    /**
     * Must run on the main thread, since it touches views, and it always ends by hiding the
     * loading screen. The saved list is replaced only when DataMgr has a store locator; a null
     * locator or a null list leaves no rows and shows the no-stores text.
     */
    final void listStores()
    {
        noStoresFound.setVisibility(View.GONE);
        // Cleared first so that repeated searches don't stack rows.
        itemsLayout.removeAllViews();

        StoreLocator storeLocator = DataMgr.getInstance(getActivity()).getStoreLocator();
        if (storeLocator != null)
        {
            storeLocatorStores = storeLocator.getStoreLocatorStores();
            if (storeLocatorStores != null)
            {
                int storesDisplayed = storeLocatorStores.size();
                if (storesDisplayed > MAX_STORES_TO_DISPLAY)
                {
                    storesDisplayed = MAX_STORES_TO_DISPLAY;
                }
                for (int iteration = 0; iteration < storesDisplayed; iteration++)
                {
                    final StoreLocatorStore storeLocatorStore = storeLocatorStores.get(iteration);
                    final int position = iteration;
                    StoreLocatorItem storeLocatorItem = new StoreLocatorItem(itemsLayout.getContext());
                    storeLocatorItem.setStore(getBaseActivity(), position, storeLocatorStore);
                    itemsLayout.addView(storeLocatorItem);
                    CoreMetrics.fireOnShow("Store Locator", null, storeLocatorStore.getId());
                    CoreMetrics.fireOnShow("Store Locator", "STORELOCATOR", storeLocatorStore.getId());
                }
            }
        }

        // The child count, not the list size, decides the message, which covers a null locator, a
        // null list and an empty list alike.
        if (itemsLayout.getChildCount() == 0)
        {
            noStoresFound.setVisibility(View.VISIBLE);
        }

        loadingScreen.setVisibility(View.GONE);
    }

    /**
     * Turns the typed text into coordinates and hands them to search. The loading screen shown
     * here stays up across both tasks until listStores or an alert hides it.
     */
    private void getLatLong(final String searchTerm)
    {
        loadingScreen.setVisibility(View.VISIBLE);
        itemsLayout.removeAllViews();

        new AsyncTask<Void, Void, Void>()
        {
            // Written on the background thread and read in onPostExecute. Both stay null when
            // there is no match or the lookup throws IOException.
            String latitude;
            String longitude;

            @Override
            protected Void doInBackground(Void... params)
            {
                // Resolve the entered search term to coordinates
                try
                {
                    List<Address> addresses = geocoder.getFromLocationName(searchTerm, 1);
                    if (addresses != null && !addresses.isEmpty())
                    {
                        // String.valueOf gives the decimal text passed on to search, e.g. 40.5
                        // becomes "40.5".
                        latitude = String.valueOf(addresses.get(0).getLatitude());
                        longitude = String.valueOf(addresses.get(0).getLongitude());
                    }
                }
                catch (IOException e)
                {

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                // The screen was left while the lookup ran, so there is no activity to search
                // from or alert in.
                if (getActivity() == null)
                {
                    return;
                }
                // Both values are set together, so a null means no usable match.
                if (latitude != null && longitude != null)
                {
                    search(latitude, longitude);
                }
                else
                {
                    showAlert("Can't Access Your Location","Please be sure that you entered a properly formatted " + getString(R.string.login_zip_hint) + " or City/" + getString(R.string.login_state_hint) + ".");
                    loadingScreen.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Asks DataMgr on a background thread to look up stores near the given coordinates, then draws
     * them with listStores, or alerts and hides the loading screen if the lookup reports failure.
     * doInBackground calls getActivity(), so this must start while the fragment is attached.
     */
    final void search(final String latitudeString, final String longitudeString)
    {
        new AsyncTask<Void, Void, Void>()
        {
            // Result of searchLatLong, carried from the background thread to onPostExecute.
            boolean success;

            @Override
            protected Void doInBackground(Void... params)
            {
                success = DataMgr.getInstance(getActivity()).searchLatLong(getActivity().getApplicationContext(), latitudeString, longitudeString);
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                // As in getLatLong: the screen was left while the search ran.
                if (getActivity() == null)
                {
                    return;
                }
                if (!success)
                {
                    showAlert("Sorry Something Went Wrong", "We were unable to process your request.");
                    loadingScreen.setVisibility(View.GONE);
                }
                else
                {
                    listStores();
                }
            }
        }.execute();
    }
}
