/*
 * Shows the release calendar as a list of products, filtered by launch month and optionally by
 * brand. onCreateView either builds the screen at once from the calendar cached in DataMgr, or
 * shows a loading screen and starts a ReleaseCalendarLoadTask, handing it this fragment and its
 * view. initializeView wires up the adapter, the month arrows and the brand dialog. updateMonth
 * then applies the month filter and either auto-scrolls or restores a saved row. Month, brand and
 * position are stored on the BaseActivity, where a releasesPosition of -1 means scroll to the next
 * release instead of restoring one.
 */
package com.pelvarel.mobileapp.release_calendar;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.ReleaseCalendar;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReleaseCalendarFragment extends BaseFragment {

    /**
     * Host activity; its releasesPosition, releasesMonthFilterSelected and
     * releasesBrandFilterSelected fields keep the filter state outside this fragment's views.
     */
    private BaseActivity baseActivity;
    /**
     * Stays null while loading, and when the calendar or its product list is null; the methods
     * here check it before use.
     */
    private ReleaseCalendarAdapter releaseCalendarAdapter;
    /**
     * Distinct short month names ("MMM", default locale) of the products' launch dates, in the
     * order they are first met in the adapter; the same month in different years shares one entry.
     */
    private ArrayList<String> availableMonths;
    private TextView monthText;
    private View monthPrev;
    private View monthNext;
    /**
     * Index into availableMonths; updateMonth pulls it back into 0..size-1 after the arrows move
     * it.
     */
    private int curMonth;
    private ListView productList;
    /**
     * Brand picked in the filter dialog, or null for all brands.
     */
    private String brand;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        View view = super.onCreateView(inflater, viewGroup, bundle);

        CoreMetrics.firePageView("release-calendar", "MOBILEAPP_RELEASES");

        baseActivity = getBaseActivity();

        // we need permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // READ_CALENDAR is a runtime permission only from API 23, so it is requested only
            // there and only when not yet granted; the request is asynchronous and the screen is
            // built without waiting for the answer.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CALENDAR},0);
            }
        }

        // if necessary, load release calendar data
        ReleaseCalendar releaseCalendar = DataMgr.getInstance(getActivity()).getReleaseCalendar();

        // With no cached calendar, the loading screen covers the view and the task receives this
        // fragment, the view and the loading screen; initializeView is not called on this path.
        if (releaseCalendar == null) {
            LoadingScreen loadingScreen = (LoadingScreen) view.findViewById(R.id.loading_screen);
            loadingScreen.setVisibility(View.VISIBLE);
            loadingScreen.setIcon(getTitle(), R.drawable.release_calendar_icon);
            ReleaseCalendarLoadTask rclt = new ReleaseCalendarLoadTask(this, view, loadingScreen);
            //noinspection unchecked
            AsyncTaskInstrumentation.execute(rclt);
        }
        else
            initializeView(view); // init right away

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null while loading or when the calendar had no products.
        if (releaseCalendarAdapter != null) {
            // update any graphical changes
            releaseCalendarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.release_calendar_fragment;
    }

    @Override
    protected String getTitle() {
        return "RELEASE CALENDAR";
    }

    /**
     * Selects the first row whose launch date is after midnight today in the currently filtered
     * adapter, or the last row if none is. With dates Jan 3, Jan 10, Jan 20 and today Jan 12,
     * index 2 is picked; with today Jan 25 no date is later, so the last-row branch also picks
     * index 2. Rows with a null date are skipped unless they are last.
     */
    private void autoScroll() {

        if (releaseCalendarAdapter != null) {
            // run once the list view is ready
            productList.post(new Runnable() {
                @Override
                public void run() {
                    // scroll to the first upcoming release, if possible

                    Calendar today = Calendar.getInstance();
                    // Truncating to local midnight means a release later today counts as after
                    // today, but one stamped exactly at midnight today does not.
                    today.setTimeInMillis(System.currentTimeMillis());
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);

                    Date todayDate = new Date(today.getTimeInMillis());

                    // On an empty adapter the loop body never runs and the selection stays as it
                    // was.
                    for (int i = 0; i < releaseCalendarAdapter.getCount(); i++) {
                        ReleaseCalendarProduct rcp = releaseCalendarAdapter.getItem(i);

                        Date releaseDate = rcp.getLaunchDate();

                        // we found a release date after today's date (without the timecomponent)
                        // favor the first entry after today's date now
                        if (releaseDate != null && releaseDate.after(todayDate)) {
                            productList.setSelection(i);
                            break;
                        }
                        // if we found nothing use last one
                        else if (i == releaseCalendarAdapter.getCount() - 1) {
                            productList.setSelection(i);
                            break;
                        }
                    }
                }
            });

            // This runs at once, before the posted scroll. An empty filtered list stores position
            // 0 and the current brand on the activity.
            if (releaseCalendarAdapter.getCount() == 0) {
                baseActivity.releasesPosition = 0;
                baseActivity.releasesBrandFilterSelected = brand;
            }
        }
    }

    /**
     * Builds the list and both filters, reading the calendar again from DataMgr rather than taking
     * it as a parameter. Being package-visible and final, classes in this package can call it, but
     * subclasses cannot replace it. With no calendar or no products, the adapter stays null and
     * updateMonth and the brand choices skip all adapter work.
     */
    final void initializeView(View view) {

        ReleaseCalendar releaseCalendar = DataMgr.getInstance(getActivity()).getReleaseCalendar();

        productList = (ListView)view.findViewById(R.id.product_list);

        if (releaseCalendar != null) {
            ArrayList<ReleaseCalendarProduct> products = releaseCalendar.getReleaseCalendarProducts();

            if (products != null) {
                releaseCalendarAdapter = new ReleaseCalendarAdapter(this.baseActivity, products);
                productList.setAdapter(releaseCalendarAdapter);
            }

        }

        // Release Date Filter
        // - initialize default to current month
        // - determine available months
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        // Rebuilt on every call; updateMonth, called below and from the arrows, relies on this
        // list and curMonth.
        availableMonths = new ArrayList<String>();
        curMonth = 0;

        monthText = (TextView)view.findViewById(R.id.month_text);
        monthText.setTypeface(this.titleFont);

        String month;

        if (releaseCalendarAdapter != null) {
            for (int i = 0; i < releaseCalendarAdapter.getCount(); i++) {
                ReleaseCalendarProduct rcp = releaseCalendarAdapter.getItem(i);
                // contains keeps each month name once, and products without a launch date add
                // nothing.
                if (rcp.getLaunchDate() != null && !availableMonths.contains(monthFormat.format(rcp.getLaunchDate())))
                    availableMonths.add(monthFormat.format(rcp.getLaunchDate()));
            }
        }

        monthPrev = view.findViewById(R.id.month_prev_arrow);
        // Moving to another month sets releasesPosition to -1, so updateMonth auto-scrolls instead
        // of restoring an old row; going below 0 is clamped there.
        monthPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                --curMonth;
                baseActivity.releasesPosition = -1;
                updateMonth();
            }
        });
        monthNext = view.findViewById(R.id.month_next_arrow);
        // Same as the previous arrow; a step past the last month is clamped back in updateMonth.
        monthNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                baseActivity.releasesPosition = -1;
                ++curMonth;
                updateMonth();
            }
        });

        // A saved position of 0 or more means the activity holds earlier state. Its month filter
        // is reapplied and curMonth is pointed at that month; if the month is no longer listed,
        // curMonth stays 0.
        if (baseActivity.releasesPosition > -1) {
            if (releaseCalendarAdapter != null)
                releaseCalendarAdapter.filterByMonth(baseActivity.releasesMonthFilterSelected);

            for (int i = 0; i < availableMonths.size(); ++i) {
                month = availableMonths.get(i);
                if (baseActivity.releasesMonthFilterSelected.equals(month)) {
                    curMonth = i;
                    break;
                }
            }
        }
        else {
            // find current month or first available month
            Date currentTime = new Date(System.currentTimeMillis());
            // Without saved state, start on the current month's name, e.g. "Mar"; if no product
            // launches in that month, curMonth stays 0, the first listed month.
            String todayMonth = monthFormat.format(currentTime);

            for (int i = 0; i < availableMonths.size(); ++i) {
                month = availableMonths.get(i);
                if (todayMonth.equals(month)) {
                    curMonth = i;
                    break;
                }
            }
        }

        // Applies the chosen month and sets arrow visibility, then scrolls or restores the saved
        // row.
        updateMonth();

        // Brand Filter
        final TextView filterText = (TextView) view.findViewById(R.id.filter_text);
        filterText.setTypeface(this.titleFont);
        final ImageView filterArrow = (ImageView) view.findViewById(R.id.filter_arrow);
        View filterButton = view.findViewById(R.id.filter_button);

        // The saved brand is reapplied only when a saved position exists, after the month filter
        // has been set.
        if (baseActivity.releasesPosition > -1) {
            if (baseActivity.releasesBrandFilterSelected != null && releaseCalendarAdapter != null) {
                releaseCalendarAdapter.filterByBrand(baseActivity.releasesBrandFilterSelected);
                filterText.setText("FILTER BY BRAND - " + baseActivity.releasesBrandFilterSelected);
            }
        }

        filterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {

                // The calendar is read again at click time; with no calendar or no brand list, no
                // dialog opens.
                ReleaseCalendar releaseCalendar = DataMgr.getInstance(getActivity()).getReleaseCalendar();

                String[] brands;

                if (releaseCalendar != null) {
                    ArrayList<String> releaseCalendarBrands = releaseCalendar.getBrands();

                    if (releaseCalendarBrands != null) {

                        AlertDialog.Builder alertDialogBuilder = getAppAlertDialogBuilder("FILTER BY BRAND");
                        // One slot longer than the brand list, because index 0 is the "ALL BRANDS"
                        // entry. With brands [A, B] the items are [ALL BRANDS, A, B], so tapping
                        // position 2 picks B.
                        brands = new String[1+releaseCalendarBrands.size()];
                        final String[] filterBrands = brands;

                        brands[0] = "ALL BRANDS";
                        for (int i = 0; i < releaseCalendarBrands.size(); ++i)
                            brands[i+1] = releaseCalendarBrands.get(i);

                        alertDialogBuilder.setItems(filterBrands, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {

                                // Position 0 clears the brand and resets the label and right
                                // arrow; any other position filters by that brand and shows the
                                // down arrow. In both cases autoScroll re-runs when an adapter
                                // exists.
                                if (position == 0) {
                                    brand = null;
                                    baseActivity.releasesBrandFilterSelected = null;
                                    filterText.setText("FILTER BY BRAND");
                                    filterArrow.setImageDrawable(DeprecationHandler.getDrawable(filterArrow.getContext(), R.drawable.release_calendar_nav_arrow_right));

                                    if (releaseCalendarAdapter != null) {
                                        releaseCalendarAdapter.filterByBrand(null);
                                        autoScroll();
                                    }
                                }
                                else {
                                    brand = filterBrands[position];
                                    filterText.setText("FILTER BY BRAND - " + brand);
                                    filterArrow.setImageDrawable(DeprecationHandler.getDrawable(filterArrow.getContext(), R.drawable.release_calendar_nav_arrow_down));

                                    if (releaseCalendarAdapter != null) {
                                        releaseCalendarAdapter.filterByBrand(brand);
                                        baseActivity.releasesBrandFilterSelected = brand;
                                        autoScroll();
                                    }
                                }
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Applies curMonth to the header, arrows and adapter, and does nothing while the adapter is
     * null or no month was found. Out-of-range values are pulled back into 0..size-1; for example,
     * 3 with three months becomes 2.
     */
    private void updateMonth() {

        if (releaseCalendarAdapter != null && !availableMonths.isEmpty()) {

            if (curMonth >= availableMonths.size()) {
                curMonth = availableMonths.size() - 1; // clamp to last available
            }

            if (curMonth < 0) {
                curMonth = 0;
            }

            // Each arrow is shown only when a move that way stays in range; INVISIBLE keeps its
            // space in the layout.
            if (curMonth > 0)
                monthPrev.setVisibility(View.VISIBLE);
            else
                monthPrev.setVisibility(View.INVISIBLE);

            if (curMonth < (availableMonths.size() -1))
                monthNext.setVisibility(View.VISIBLE);
            else
                monthNext.setVisibility(View.INVISIBLE);

            monthText.setText(availableMonths.get(curMonth).toUpperCase());
            // Stored as the raw month name, the form the restore path in initializeView compares
            // against.
            baseActivity.releasesMonthFilterSelected = availableMonths.get(curMonth);

            // Filtering comes before scrolling, so autoScroll and setSelection index into this
            // month's rows.
            releaseCalendarAdapter.filterByMonth(availableMonths.get(curMonth));

            // scroll to the first upcoming release in this filtered list, if possible
            if (baseActivity.releasesPosition == -1) {
                autoScroll();
            }
            else {
                // restore the last saved position
                productList.setSelection(baseActivity.releasesPosition);
            }
        }
    }
}
