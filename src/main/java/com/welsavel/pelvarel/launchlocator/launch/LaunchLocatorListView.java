/*
 * Hosts the launch list: a ListView backed by a LaunchAdapter, plus an empty-state text. update
 * posts a task that logs a metrics section and reloads displayable products from LaunchLocatorDB.
 * populateProducts then either fills the adapter or shows the empty text. Tapping a row opens that
 * product's launch screen.
 */
package com.welsavel.pelvarel.launchlocator.launch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.Navigator;
import com.welsavel.pelvarel.launchlocator.model.LaunchLocatorDB;
import com.welsavel.pelvarel.launchlocator.model.LaunchProduct;
import com.welsavel.pelvarel.utils.Metrics;

import java.util.List;

public class LaunchLocatorListView extends FrameLayout {

    private LaunchAdapter launchAdapter;

    private ListView listLaunches;
    private TextView emptyText;

    /**
     * position comes straight from the ListView and matches the adapter index, since init adds no
     * header rows.
     */
    private final AdapterView.OnItemClickListener onItemClickCB = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LaunchProduct p = launchAdapter.getItem(position);
            if (p != null) {
                // Product Image (launch-locator home screen image)
                Metrics.trackSection("Product Image", p.getRetailerProductId(),
                        p.getProductName(), p.getProductIdAsString());
                Navigator.navigate().toProductLaunchFragment(p, false);
            }
        }
    };

    public LaunchLocatorListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Delegates to the three-argument constructor so init runs once per instance.
     */
    public LaunchLocatorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchLocatorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        launchAdapter = new LaunchAdapter(context);

        // With attachToRoot true the layout becomes this frame's child, so the lookups below
        // search the inflated tree.
        View v = LayoutInflater.from(context).inflate(R.layout.view_launch_locator_list, this, true);

        listLaunches = (ListView) v.findViewById(R.id.listLaunches);
        emptyText = (TextView) v.findViewById(R.id.emptyText);
        emptyText.setText(R.string.noLaunches);

        listLaunches.setAdapter(launchAdapter);
        listLaunches.setOnItemClickListener(onItemClickCB);
    }

    public void update() {
        // post defers the reload to the view's message queue, so the database read and adapter
        // change run on the UI thread after work already queued.
        post(new Runnable() {

            @Override
            public void run() {

                // Launch Locator - Home
                Metrics.trackSection("Launch Locator", "Home");
                populateProducts();
            }
        });
    }

    private void populateProducts() {

        List<LaunchProduct> data = LaunchLocatorDB.getDisplayableProducts();

        // On null or empty data the adapter is not touched, so it keeps any earlier items behind
        // the hidden list.
        if (data == null || data.isEmpty()) {
            listLaunches.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listLaunches.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            launchAdapter.addItems(data);
        }
    }
}
