/*
 * Shows the stores of one launch product in a list whose adapter is set up by the mode. Read-only
 * and selected-only modes restrict the adapter, and only NORMAL and EDIT_MODE pass row taps on to
 * it. The arguments keep only the product id and the mode name. The product is read from
 * LaunchLocatorDB again on every resume and handed to the adapter, along with whether the search
 * used a zip code. A visibility update is posted after each load and is also registered as the
 * adapter's update listener.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;

/**
 * The stores of a launch: the member ticks up to three reservation stores (the step row counts
 * them) and saves; the sweepstakes and first-come-first-served stores are listed below. The mode
 * says whether the selection is new, an edit of an entry, read-only, or only the selected stores.
 */
public class StoreSelectionFragment extends Fragment {

    /**
     * Stored in the arguments by name and read back with valueOf, so a name that no longer exists
     * makes valueOf throw IllegalArgumentException.
     */
    public enum MODE {
        NORMAL, EDIT_MODE, READ_ONLY, VIEW_ONLY_SELECTED
    }

    static final String ARG_PRODUCT_ID = "productId";
    static final String ARG_MODE = "mode";

    StoreSelectedAdapter storeSelectedAdapter;
    ListView storeListView;
    TextView noStoresInRange;
    View btnBackToLaunch;
    View btnLaunchLocator;

    private long productId;
    private MODE mode;

    public static StoreSelectionFragment newInstance(LaunchProduct product, MODE mode) {
        StoreSelectionFragment f = new StoreSelectionFragment();
        Bundle args = new Bundle();
        // Only the id is stored, and the product is fetched again from the database in onResume.
        args.putLong(ARG_PRODUCT_ID, product.getProductIdGrpid());
        args.putString(ARG_MODE, mode.name());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getArguments().getLong(ARG_PRODUCT_ID);
        mode = MODE.valueOf(getArguments().getString(ARG_MODE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_selection_welsavel, container, false);
        storeListView = (ListView) v.findViewById(R.id.storeListView);
        noStoresInRange = (TextView) v.findViewById(R.id.noStoresInRange);
        noStoresInRange.setTypeface(WelsaVel.getDefaultTypeFace());
        btnBackToLaunch = v.findViewById(R.id.btnBackToLaunch);
        btnLaunchLocator = v.findViewById(R.id.btnLaunchLocator);
        btnBackToLaunch.setOnClickListener(new BackToLaunchClickListener(this));
        btnLaunchLocator.setOnClickListener(new LaunchLocatorClickListener(this));

        storeSelectedAdapter = new StoreSelectedAdapter(getActivity());
        storeSelectedAdapter.setMode(mode);
        // NORMAL and EDIT_MODE get neither call here and rely on setMode alone.
        if (mode == MODE.READ_ONLY) {
            storeSelectedAdapter.setReadOnly();
        } else if (mode == MODE.VIEW_ONLY_SELECTED) {
            storeSelectedAdapter.showOnlySelectedStores();
        }
        storeSelectedAdapter.setUpdateListener(new UpdateVisibilityRunnable(this));
        storeListView.setAdapter(storeSelectedAdapter);
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps in READ_ONLY and VIEW_ONLY_SELECTED never reach the adapter.
                if (mode == MODE.NORMAL || mode == MODE.EDIT_MODE) {
                    storeSelectedAdapter.notifyPositionWasClicked(position);
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppToolBarService.setTitle(R.string.selectStores);
        LaunchProduct product = LaunchLocatorDB.getProduct(productId);
        // Without a device location the stores were searched by zip code.
        boolean usingZipCode = WelsaVel.getCurrentLatitude() == null;
        // Runs on every resume, so each return to this screen hands the adapter a freshly read
        // product.
        storeSelectedAdapter.addItems(product, usingZipCode);
        // Posted so the visibility update runs after the list has taken the new items.
        storeListView.post(new UpdateVisibilityRunnable(this));
    }

    /** Back to the launch this selection belongs to. */
    void backToLaunch() {
        // Goes back one step through the Navigator rather than opening the launch again.
        Navigator.navigate().back();
    }
}
