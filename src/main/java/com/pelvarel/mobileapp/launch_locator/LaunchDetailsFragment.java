/*
 * Shows one store's details for a selected launch: the store's address, phone and directions
 * actions, the product name, a downloadable launch procedure, a map marker, and a list of other
 * upcoming releases at that store. onCreateView resolves the store, the product and the launch
 * from three positional arguments into DataMgr's lists, then fills the layout. The map is centered
 * only once the fragment's transition animation ends. The MapView is driven through the fragment
 * lifecycle callbacks, and the two rotate animations are shared with ProcedureClickListener and
 * ProcedureAlertOkListener, which open and close the procedure alert.
 */
package com.pelvarel.mobileapp.launch_locator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.LaunchLocator;
import com.pelvarel.mobileapp.data.LaunchLocatorLaunch;
import com.pelvarel.mobileapp.data.ReleaseCalendar;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.pelvarel.mobileapp.data.StoreLocatorStore;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LaunchDetailsFragment extends BaseFragment
{
    /**
     * Set in onCreateView from the store list. The code after the early return and the click
     * handlers rely on it being non-null, because a failed lookup returns the view before any of
     * them are set up.
     */
    private StoreLocatorStore storeLocatorStore;

    /**
     * Package-private so the procedure listeners can start them. rotateDown turns the procedure
     * image from 0 to 90 degrees when the alert opens, and rotateRight turns it back from 90 to 0
     * when OK is pressed.
     */
    RotateAnimation rotateRight;
    RotateAnimation rotateDown;

    /**
     * Null when the store's coordinates are missing or can't be parsed. In that case no marker is
     * drawn and Get Directions has no click handler.
     */
    private LatLng storeLocation;

    /**
     * Nulled in onDestroyView, so every lifecycle forwarder and the animation callback check it
     * before use.
     */
    private MapView mapView;
    private static final int MAP_PADDING = 50;
    /**
     * Used in autoZoom as the camera zoom level (12), not as padding.
     */
    private static final int EMPTY_MAP_PADDING = 12;

    /**
     * Created once in onCreate and kept when the view is re-created, so a re-created view renders
     * the already sorted list instead of querying again.
     */
    private ArrayList<ReleaseCalendarProduct> upcomingReleases;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // mapView is only assigned in onCreateView, so on a first creation this check skips the
        // call.
        if ( mapView != null )
        {
            mapView.onCreate( savedInstanceState );
        }

        //--Init Data--//
        upcomingReleases = new ArrayList<ReleaseCalendarProduct>();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = super.onCreateView( inflater, container, savedInstanceState );

        //--CoreMetric Reporting--//
        CoreMetrics.firePageView("launch-locator-detail", "MOBILEAPP_LAUNCHLOCATOR");

        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
        // store.
        int storePosition = this.getArguments().getInt( "storePosition" );
        try
        {
            DataMgr dataMgr = DataMgr.getInstance( getActivity() );

            ArrayList<StoreLocatorStore> storeLocatorList = dataMgr.getStoreLocator().getStoreLocatorStores();
            storeLocatorStore = storeLocatorList.get( storePosition );

        }
        catch ( Exception e )
        {
            // Without a store nothing else can be filled in, so the layout is returned unpopulated
            // and the MapView never receives onCreate.
            return view;
        }

        // Pivots on the view's center (0.5 of its own width and height). setFillAfter keeps the
        // final angle after the 200 ms run, so the image stays turned.
        rotateRight = new RotateAnimation( 90.0f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
        rotateRight.setDuration( 200 );
        rotateRight.setInterpolator( new LinearInterpolator() );
        rotateRight.setFillAfter( true );

        rotateDown = new RotateAnimation( 0f, 90.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f );
        rotateDown.setDuration( 200 );
        rotateDown.setInterpolator( new LinearInterpolator() );
        rotateDown.setFillAfter( true );

        // A failed product lookup leaves releaseCalendarProduct null. That hides the product name,
        // makes the launch lookup below fail, and leaves the upcoming list empty.
        int productPosition = this.getArguments().getInt( "productPosition" );
        ReleaseCalendarProduct releaseCalendarProduct = null;
        try
        {
            DataMgr dataMgr = DataMgr.getInstance( getActivity() );

            ReleaseCalendar releaseCalendar = dataMgr.getReleaseCalendar();
            ArrayList<ReleaseCalendarProduct> releaseCalendarProducts = releaseCalendar.getReleaseCalendarProducts();
            releaseCalendarProduct = releaseCalendarProducts.get( productPosition );

        }
        catch ( Exception e )
        {
        }

        int launchPosition = this.getArguments().getInt( "launchPosition" );
        LaunchLocatorLaunch launchLocatorLaunch = null;
        try
        {
            DataMgr dataMgr = DataMgr.getInstance( getActivity() );

            LaunchLocator launchLocator = dataMgr.getLaunchLocator();
            // launchPosition indexes only the launches for the selected product's SKU, not all
            // launches. With a null product, getSku throws and the catch leaves
            // launchLocatorLaunch null.
            ArrayList<LaunchLocatorLaunch> launchLocatorLaunchList = launchLocator.findLaunchLocatorLaunchesByProductSku( releaseCalendarProduct.getSku() );
            launchLocatorLaunch = launchLocatorLaunchList.get( launchPosition );

        }
        catch ( Exception e )
        {
        }

        // Double.valueOf throws on null or non-numeric text, and the catch leaves storeLocation
        // null.
        try
        {
            String latitude = storeLocatorStore.getLatitude();
            String longitude = storeLocatorStore.getLongitude();
            storeLocation = new LatLng( Double.valueOf( latitude ), Double.valueOf( longitude ) );
        }
        catch ( Exception e )
        {
        }

        mapView = ( MapView ) view.findViewById( R.id.map_view );
        // The MapView must receive onCreate before the pause, resume and destroy calls forwarded
        // below.
        mapView.onCreate( savedInstanceState );

        if ( releaseCalendarProduct != null )
        {
            String productName = releaseCalendarProduct.getName();
            if ( productName != null )
            {
                TextView launchProductName = ( TextView ) view.findViewById( R.id.product_name );
                // The product name is shown upper-cased and only when present; otherwise its view
                // keeps the layout's default visibility.
                launchProductName.setText( productName.toUpperCase() );
                launchProductName.setTypeface( BaseActivity.titleFont );
                launchProductName.setVisibility( View.VISIBLE );
            }
        }

        String storeDescription1 = storeLocatorStore.getAddress1();
        // Each address line is shown only when it is non-null and non-empty; otherwise its view
        // keeps the layout's default visibility.
        if ( storeDescription1 != null && !storeDescription1.isEmpty() )
        {
            TextView storeLocationDescription1 = ( TextView ) view.findViewById( R.id.store_description_1 );
            storeLocationDescription1.setText( storeDescription1 );
            storeLocationDescription1.setTypeface( BaseActivity.titleFont );
            storeLocationDescription1.setVisibility( View.VISIBLE);
        }

        String storeDescription2 = storeLocatorStore.getAddress2();
        if ( storeDescription2 != null && !storeDescription2.isEmpty() )
        {
            TextView storeLocationDescription2 = ( TextView ) view.findViewById( R.id.store_description_2 );
            storeLocationDescription2.setText( storeDescription2 );
            storeLocationDescription2.setVisibility( View.VISIBLE);
        }

        String storeDescription3 = storeLocatorStore.getAddress3();
        if ( storeDescription3 != null && !storeDescription3.isEmpty() )
        {
            TextView storeLocationDescription3 = ( TextView ) view.findViewById( R.id.store_description_3 );
            storeLocationDescription3.setText( storeDescription3 );
            storeLocationDescription3.setVisibility( View.VISIBLE);
        }

        String city = storeLocatorStore.getCity();
        String state = storeLocatorStore.getState();
        String postalCode = storeLocatorStore.getPostalCode();
        // Nulls become empty strings so the combined line never reads "null". For example, city A,
        // state B and code C give "A, B C", while all three null give ", ".
        if ( city == null )
        {
            city = "";
        }
        if ( state == null )
        {
            state = "";
        }
        if ( postalCode == null )
        {
            postalCode = "";
        }

        TextView storeLocationDescription4 = ( TextView ) view.findViewById( R.id.store_description_4 );
        storeLocationDescription4.setText( city + ", " + state + " " + postalCode );

        String telephone = storeLocatorStore.getPhone();
        // Without a phone number no listener is attached, so tapping the call button does nothing.
        if ( telephone != null )
        {
            View callButton = view.findViewById( R.id.call_button );
            callButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    callPhone();
                }
            } );
        }

        TextView callText = ( TextView ) view.findViewById( R.id.call_text );
        callText.setTypeface( titleFont );

        TextView getDirections = ( TextView ) view.findViewById( R.id.get_directions );
        getDirections.setTypeface( titleFont );
        if ( storeLocation != null )
        {
            getDirections.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    if ( storeLocatorStore != null )
                    {
                        // Builds a navigation query from the non-null store fields, each followed
                        // by a separator except the postal code. For example, a name "Store" and a
                        // city "Town" alone give "google.navigation:q=Store, Town, ", which the
                        // space replacement turns into "google.navigation:q=Store,+Town,+".
                        String url = "google.navigation:q=";
                        if ( storeLocatorStore.getName() != null )
                        {
                            url += storeLocatorStore.getName() + ", ";
                        }
                        if ( storeLocatorStore.getAddress1() != null )
                        {
                            url += storeLocatorStore.getAddress1() + ", ";
                        }
                        if ( storeLocatorStore.getAddress2() != null )
                        {
                            url += storeLocatorStore.getAddress2() + ", ";
                        }
                        if ( storeLocatorStore.getCity() != null )
                        {
                            url += storeLocatorStore.getCity() + ", ";
                        }
                        if ( storeLocatorStore.getState() != null )
                        {
                            url += storeLocatorStore.getState() + " ";
                        }
                        if ( storeLocatorStore.getPostalCode() != null )
                        {
                            url += storeLocatorStore.getPostalCode();
                        }

                        url = url.replaceAll( " ", "+" );
                        final Uri gmmIntentUri = Uri.parse( url );
                        final Intent mapIntent = new Intent( Intent.ACTION_VIEW, gmmIntentUri );
                        // Restricting the intent to the Google Maps package makes startActivity
                        // throw when that app is absent, and the catch turns that into an alert.
                        mapIntent.setPackage( "com.google.android.apps.maps" );

                        try
                        {
                            startActivity( mapIntent );
                        }
                        catch ( Exception e )
                        {
                            showAlert( "Error", "Please install Google Maps to use this feature" );
                        }
                    }
                }
            } );
        }

        // The launch's procedure value is passed to downloadLaunchProcedure as a URL. The label is
        // styled and underlined at once while the download runs.
        if ( launchLocatorLaunch != null )
        {
            final String launchProcedureText = launchLocatorLaunch.getProcedure();
            TextView launchProcedure = ( TextView ) view.findViewById( R.id.launch_procedure_name );
            downloadLaunchProcedure( view, launchProcedureText );
            launchProcedure.setTypeface( BaseActivity.titleFont );
            underlineTextView( launchProcedure );
        }

        TextView upcomingLaunchesTitle = ( TextView ) view.findViewById( R.id.upcoming_launches_title );
        upcomingLaunchesTitle.setTypeface( titleFont );

        LinearLayout linearLayout = ( LinearLayout ) view.findViewById( R.id.upcoming_launches_layout );
        DataMgr dataMgr = DataMgr.getInstance( getActivity() );
        ReleaseCalendar dataReleaseCalendar = dataMgr.getReleaseCalendar();

        // The list is empty on a fresh fragment, so it is built here. After the view is
        // re-created, the saved list is rendered as it is by the else branch.
        if ( upcomingReleases.isEmpty() )
        {
            DataMgr launchLocatorMgr = DataMgr.getInstance( getActivity() );
            LaunchLocator launchLocator = launchLocatorMgr.getLaunchLocator();
            if ( launchLocator != null && dataReleaseCalendar != null )
            {
                String storeID = storeLocatorStore.getId();
                if ( storeID != null )
                {
                    // Gathers every launch at this store and maps each launch's SKU back to its
                    // release calendar product.
                    ArrayList<LaunchLocatorLaunch> launchesByStore = launchLocator.findLaunchLocatorLaunchesByStoreId( storeID );
                    if ( launchesByStore != null )
                    {
                        for ( int j = 0; j < launchesByStore.size(); j++ )
                        {
                            LaunchLocatorLaunch launch = launchesByStore.get( j );
                            String productSKU = launch.getProductSku();
                            if ( productSKU != null )
                            {
                                ReleaseCalendarProduct product = dataReleaseCalendar.findReleaseCalendarProductBySku( productSKU );
                                // Products are added only when the selected product resolved; if
                                // it did not, no items are shown. Each launch whose SKU resolves
                                // adds one entry, so two launches of one product add it twice.
                                if ( product != null && releaseCalendarProduct != null )
                                {
                                    upcomingReleases.add( product );
                                }
                            }
                        }

                        // Sorted by launch date through ReleasesDateComparator before the items
                        // are created.
                        Collections.sort( upcomingReleases, new ReleasesDateComparator() );
                        for ( int k = 0; k < upcomingReleases.size(); k++ )
                        {
                            UpcomingLaunchItem launchItem = new UpcomingLaunchItem( view.getContext() );
                            // This is the product's position in the full release calendar list,
                            // found with indexOf (equals), or -1 if absent. The item receives it
                            // together with the product.
                            int productIndex = dataReleaseCalendar.getReleaseCalendarProducts().indexOf( upcomingReleases.get( k ) );
                            launchItem.setReleaseCalendarProduct( getBaseActivity(), productIndex, upcomingReleases.get( k ) );
                            linearLayout.addView( launchItem );
                        }
                    }
                }
            }
        }
        else
        {
            for ( int k = 0; k < upcomingReleases.size(); k++ )
            {
                UpcomingLaunchItem launchItem = new UpcomingLaunchItem( view.getContext() );
                int productIndex = dataReleaseCalendar.getReleaseCalendarProducts().indexOf( upcomingReleases.get( k ) );
                launchItem.setReleaseCalendarProduct( getBaseActivity(), productIndex, upcomingReleases.get( k ) );
                linearLayout.addView( launchItem );
            }
        }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Destroying and nulling here keeps onDestroy from destroying the same MapView twice and
        // keeps the animation callback from touching a dead view.
        if ( mapView != null )
        {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if ( mapView != null )
        {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if ( mapView != null )
        {
            mapView.onLowMemory();
        }
    }

    /**
     * The MapView needs the host's lifecycle events, so each one is forwarded. Every forwarder
     * does nothing once the view is gone.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if ( mapView != null )
        {
            mapView.onPause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if ( mapView != null )
        {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        if ( mapView != null )
        {
            mapView.onSaveInstanceState( outState );
        }
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.launch_locator_store_details_fragment;
    }

    @Override
    protected String getTitle()
    {
        return "LAUNCH LOCATOR";
    }

    /**
     * Hooks the transition so the map is centered only after the animation finishes. When neither
     * the superclass nor nextAnim supplies an animation, null is returned and autoZoom is not
     * triggered from here.
     */
    @Override
    public Animation onCreateAnimation( int transit, boolean enter, int nextAnim )
    {
        Animation anim = super.onCreateAnimation( transit, enter, nextAnim );
        if ( anim == null && nextAnim != 0 )
        {
            anim = AnimationUtils.loadAnimation( getActivity(), nextAnim );
        }

        if ( anim != null )
        {
            anim.setAnimationListener( new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart( Animation animation )
                {
                    // DO NOTHING
                }

                @Override
                public void onAnimationRepeat( Animation animation )
                {
                    // DO NOTHING
                }

                @Override
                public void onAnimationEnd( Animation animation )
                {
                    // The view may have been destroyed while the animation ran.
                    if ( mapView == null )
                    {
                        return;
                    }
                    mapView.getMapAsync( new OnMapReadyCallback()
                    {
                        @Override
                        public void onMapReady( MapboxMap mapboxMap )
                        {
                            autoZoom( mapboxMap );
                        }
                    } );
                }
            } );
        }
        return anim;
    }

    // Center the map on the store and mark its location
    private void autoZoom( MapboxMap mapboxMap )
    {
        // Clearing first removes any earlier marker, so repeated calls leave at most one.
        mapboxMap.clear();
        if ( storeLocation != null )
        {
            // Starts from the current camera so its other settings are kept; only the zoom and the
            // target change.
            CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder( mapboxMap.getCameraPosition() );
            cameraPositionBuilder.zoom( EMPTY_MAP_PADDING );
            cameraPositionBuilder.target( storeLocation );
            mapboxMap.moveCamera( CameraUpdateFactory.newCameraPosition( cameraPositionBuilder.build() ) );

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position( storeLocation );
            mapboxMap.addMarker( markerOptions );
        }
    }

    private void callPhone()
    {
        String phone = storeLocatorStore.getPhone();
        if ( phone != null )
        {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + phone ) );
            startActivity( intent );
        }
    }

    /**
     * downloadUrl is the launch's procedure value. On success, tapping the procedure row opens an
     * alert with the downloaded text. On a null result the image is hidden and the row gets no
     * click listener.
     */
    private void downloadLaunchProcedure( View view, String downloadUrl )
    {
        final LinearLayout launchProcedureLayout = ( LinearLayout ) view.findViewById( R.id.launch_procedure_layout );
        final ImageView launchProcedureImage = ( ImageView ) view.findViewById( R.id.launch_procedure_image );
        new DownloadTextFileTask()
        {
            @Override
            protected void onPostExecute( String downloadedText )
            {
                if ( downloadedText != null )
                {
                    launchProcedureLayout.setOnClickListener( new ProcedureClickListener( LaunchDetailsFragment.this, launchProcedureImage, downloadedText ) );
                }
                else
                {
                    launchProcedureImage.setVisibility( View.GONE );
                }
            }
        }.execute( downloadUrl );
    }

    /**
     * Orders products ascending by getLaunchDate's compareTo. Both products must have non-null
     * launch dates for the sort to work.
     */
    public class ReleasesDateComparator implements Comparator<ReleaseCalendarProduct>
    {
        @Override
        public int compare( ReleaseCalendarProduct releaseLeft, ReleaseCalendarProduct releaseRight )
        {
            return releaseLeft.getLaunchDate().compareTo( releaseRight.getLaunchDate() );
        }
    }
}
