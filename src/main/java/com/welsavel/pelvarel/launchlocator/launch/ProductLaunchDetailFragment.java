/*
 * Shows one launch, read from the plug-in database by its grpid, and lets the member choose a size
 * and stores and then enter. On each resume it rereads and binds the product at once, then asks
 * the database to refresh the product's children and rebinds when onChildrenLoaded runs. A chosen
 * size arrives through onValueSelected and is saved to the database before rebinding. Stores are
 * chosen on another screen and appear here on the next resume. Edit mode hides the enter button
 * and locks the size.
 */
package com.welsavel.pelvarel.launchlocator.launch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.utils.Metrics;
import com.welsavel.pelvarel.utils.network.SimpleNetworkCallback;

import java.util.Locale;

/**
 * A launch: its picture, name, price and launch date; the member picks a size (the sizes come
 * from the launch's child products, fetched by retrieve_pi) and up to three stores, then enters
 * the draw (msl_add). In edit mode the stores of an existing entry are changed instead.
 */
public class ProductLaunchDetailFragment extends Fragment implements SelectValueDialog.OnValueSelectedListener {

    static final String ARG_PRODUCT_ID = "productId";
    static final String ARG_EDIT_MODE = "isEditMode";
    static final String ARG_AUTO_START_STORES = "autoStartStores";

    /**
     * Only the id is kept in the arguments; reloadProduct rereads the product itself from the
     * database.
     */
    private long productId;
    private boolean isEditMode;
    private boolean autoStartStores;
    private LaunchProduct product;

    private TextView productName;
    private TextView productPrice;
    private TextView launchDate;
    private TextView selectedStores;
    private Button btnSize;
    private Button btnStores;
    private Button btnEnter;
    private ImageView productImage;

    /** Kept strongly: the product update posts it back. */
    private final Runnable onChildrenLoaded = new Runnable() {
        @Override
        public void run() {
            // The children can finish loading after the view is gone, and binding then would touch
            // detached views.
            if (getView() != null) {
                reloadProduct();
                bind();
            }
        }
    };

    public static ProductLaunchDetailFragment newInstance(LaunchProduct product, boolean isEditMode) {
        return newInstance(product, isEditMode, false);
    }

    public static ProductLaunchDetailFragment newInstance(LaunchProduct product, boolean isEditMode, boolean autoStartStores) {
        ProductLaunchDetailFragment f = new ProductLaunchDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PRODUCT_ID, product.getProductIdGrpid());
        args.putBoolean(ARG_EDIT_MODE, isEditMode);
        args.putBoolean(ARG_AUTO_START_STORES, autoStartStores);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getArguments().getLong(ARG_PRODUCT_ID);
        isEditMode = getArguments().getBoolean(ARG_EDIT_MODE);
        // Applies only on first creation, so a fragment recreated from saved state does not reopen
        // store selection.
        autoStartStores = getArguments().getBoolean(ARG_AUTO_START_STORES) && savedInstanceState == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_launch_detail_welsavel, container, false);
        productImage = (ImageView) v.findViewById(R.id.productImage);
        productName = (TextView) v.findViewById(R.id.productName);
        productName.setTypeface(WelsaVel.getDefaultTypeFace());
        productPrice = (TextView) v.findViewById(R.id.productPrice);
        launchDate = (TextView) v.findViewById(R.id.launchDate);
        selectedStores = (TextView) v.findViewById(R.id.selectedStores);
        btnSize = (Button) v.findViewById(R.id.btnSize);
        btnStores = (Button) v.findViewById(R.id.btnStores);
        btnEnter = (Button) v.findViewById(R.id.btnEnter);

        btnSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sizes stay null until the children are loaded, so this button does nothing
                // before then.
                if (product != null && product.getSizes() != null) {
                    SelectValueDialog d = SelectValueDialog.newInstance(getString(R.string.selectSize),
                            product.getSizes(), product.getSize(), ProductLaunchDetailFragment.this);
                    Navigator.navigate().showDialogFragment(d, "SelectSize");
                }
            }
        });
        btnStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product != null) {
                    Navigator.navigate().toStoreSelection(product, isEditMode);
                }
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enter();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadProduct();
        bind();
        if (product != null) {
            AppToolBarService.setTitle(product.getProductName());
            // Passes the strongly held callback; the result of the refresh comes back later
            // through onChildrenLoaded.
            LaunchLocatorDB.updateProductWithChildren(productId, onChildrenLoaded);
            if (autoStartStores) {
                // Cleared before navigating, so coming back to this screen does not open store
                // selection again.
                autoStartStores = false;
                Navigator.navigate().toStoreSelection(product, isEditMode);
            }
        }
    }

    private void reloadProduct() {
        product = LaunchLocatorDB.getProduct(productId);
    }

    private void bind() {
        if (product == null) {
            return;
        }
        productName.setText(product.getProductName());
        // The US locale keeps a decimal point, so a price of 129.5 shows as "$129.50".
        productPrice.setText(String.format(Locale.US, "$%.2f", product.getPrice()));
        launchDate.setText(product.getDisplayStart());
        String url = product.getDetailPageImageUrl();
        if (!TextUtils.isEmpty(url)) {
            Ion.with(getActivity()).load(url).withBitmap().intoImageView(productImage);
        }
        btnSize.setText(TextUtils.isEmpty(product.getSize()) ? getString(R.string.selectSize) : product.getSize());
        // Disabled until the sizes are loaded, and in edit mode, where the entry's size cannot
        // change.
        btnSize.setEnabled(product.getSizes() != null && !isEditMode);
        int numStores = product.getSelectedStores().size();
        // Shows the count against the three-store limit; two stores give "2 / 3".
        selectedStores.setText(numStores + " / 3");
        btnStores.setText(isEditMode ? R.string.editStores : R.string.selectStores);
        btnEnter.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        // Entering needs a non-empty selected-size grpid and at least one store.
        btnEnter.setEnabled(!TextUtils.isEmpty(product.getGrpidSizeSelected()) && numStores > 0);
    }

    @Override
    public void onValueSelected(String value) {
        if (product != null) {
            // Saved to the database, so the choice survives the reload on the next resume.
            product.setSize(value);
            LaunchLocatorDB.updateProduct(product);
            bind();
        }
    }

    private void enter() {
        if (product == null) {
            return;
        }
        // Tracked before the request is sent, so an entry attempt is counted even when it fails.
        Metrics.trackSection("Launch Locator", "Enter", product.getRetailerProductId(), product.getProductName());
        LaunchLocatorDB.doMslAddRequest(product, new SimpleNetworkCallback() {
            @Override
            public void onComplete(JsonObject response) {
                Navigator.navigate().toLaunchLocatorCountdownTab();
            }

            @Override
            public void onError(int errorCode, String errorMsg, Exception ex) {
                // The error can arrive after the fragment has left its activity; the toast is
                // skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not enter the draw.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
