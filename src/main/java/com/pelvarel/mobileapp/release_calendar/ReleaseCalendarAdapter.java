/*
 * Shows release-calendar products as list rows and narrows them by brand and launch month. The
 * full product list stays in allProducts, and the adapter's own list holds only the filtered
 * subset. Each time a filter changes, applyFilter rebuilds that subset. getView builds each row
 * with a date header, name, color, a calendar button, an optional launch-locator button, and an
 * image loaded through Glide with brand-logo fallbacks. Clicks save the current filters and
 * position on the BaseActivity before pushing a detail, login or launch-locator fragment.
 */
package com.pelvarel.mobileapp.release_calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.welsavel.pelvarel.WelsaVel;
import com.pelvarel.mobileapp.data.DataMgr;
import com.pelvarel.mobileapp.data.LaunchLocator;
import com.pelvarel.mobileapp.data.LaunchLocatorLaunch;
import com.pelvarel.mobileapp.data.ReleaseCalendarProduct;
import com.pelvarel.mobileapp.launch_locator.LaunchLocatorFragment;
import com.pelvarel.mobileapp.login.LaunchLocatorLoginFragment;
import com.welsavel.pelvarel.launchlocator.model.Release;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ReleaseCalendarAdapter extends ArrayAdapter<ReleaseCalendarProduct> {
    private BaseActivity activity;
    /**
     * Unfiltered source list. Its indexes, not the filtered positions, are what the fragments
     * receive as productPosition.
     */
    private ArrayList<ReleaseCalendarProduct> allProducts;
    /**
     * Brand filter, or null for no brand filter. It is compared with the upper-cased product
     * brand, so it must be upper case to match anything.
     */
    private String filterBrand;
    /**
     * Month filter, or null for no month filter. It is compared with groupDate formatted as "MMM"
     * in the default locale, so it must be that abbreviated month name.
     */
    private String filterMonth;
    /**
     * Maps a lower-case brand name to its logo drawable, which is used as the image or as the
     * error fallback.
     */
    private HashMap<String, Integer> brandDrawables;
    /**
     * Only groups the views looked up in getView. A new one is built for every row and is never
     * attached to the view for reuse.
     */
    static class ViewHolder {
        ImageView productImage;
        View sectionDateLayout;
        TextView sectionDate;
        TextView nameTextView;
        TextView colorTextView;
        TextView calendarButtonText;
        View calendarButton;
        ImageView calendarImage;
        ImageView launchLocatorImage;
    }

    public ReleaseCalendarAdapter(BaseActivity activity, ArrayList<ReleaseCalendarProduct> products) {
        // The adapter gets a clone so that clear() and add() in applyFilter change only the
        // adapter's copy and leave allProducts whole. The resource id of -1 is never used because
        // getView inflates its own layout.
        super(activity, -1, (ArrayList<ReleaseCalendarProduct>) products.clone());

        this.activity = activity;
        this.allProducts = products;
        // The brand map must exist before any row is drawn. applyFilter then runs with both
        // filters null, which refills the adapter with every product.
        initBrandCache();
        applyFilter();
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated every time, so each view starts from
        // the layout's default visibility and text.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View productListItem = inflater.inflate(R.layout.release_calendar_item, parent, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.productImage = (ImageView) productListItem.findViewById(R.id.product_image);
        viewHolder.sectionDateLayout = productListItem.findViewById(R.id.section_date_layout);
        viewHolder.sectionDate = (TextView) productListItem.findViewById(R.id.section_date);
        viewHolder.nameTextView = (TextView) productListItem.findViewById(R.id.release_product_name);
        viewHolder.colorTextView = (TextView) productListItem.findViewById(R.id.release_product_color);
        viewHolder.calendarButtonText = (TextView) productListItem.findViewById(R.id.release_calendar_button_text);
        viewHolder.calendarButton = productListItem.findViewById(R.id.releases_add_to_calendar_button);
        viewHolder.calendarImage = (ImageView) productListItem.findViewById(R.id.releases_add_to_calendar_image);
        viewHolder.launchLocatorImage = (ImageView) productListItem.findViewById(R.id.releases_launch_locator_image);

        // Pull data from the adapter
        final ReleaseCalendarProduct product = getItem(position);
        String productName = product.name;
        String productColor = product.color;
        final Date productLaunchDate = product.launchDate;
        String thumbURL = product.primaryImageURL;
        String productBrand = product.brand;
        LaunchLocator launchLocator = DataMgr.getInstance(getContext()).getLaunchLocator();
        String sku = product.sku;

        // Position of this product in the full list, found with indexOf and so with equals. It
        // differs from position whenever a filter hides earlier products.
        final int productPosition = allProducts.indexOf(product);

        // Show the date header on the first item of each group
        if (position == 0 || !product.groupDate.equals(getItem(position - 1).groupDate)) {
            if (product.launchDate != null) {
                TextView dateTextView = viewHolder.sectionDate;
                // The header text comes from launchDate, not groupDate: abbreviated month,
                // two-digit day and full year, upper-cased before display.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                String dateString = sdf.format(product.launchDate);
                dateTextView.setText(dateString.toUpperCase());
                dateTextView.setTypeface(BaseActivity.titleFont);

                viewHolder.sectionDateLayout.setVisibility(View.VISIBLE);
            }
        }

        if (productName != null) {
            viewHolder.nameTextView.setTypeface(BaseActivity.titleFont);
            viewHolder.nameTextView.setText(productName);
        }

        if (productColor != null) {
            viewHolder.colorTextView.setText(productColor);
            viewHolder.colorTextView.setTypeface(BaseActivity.specialFont);
        }

        viewHolder.calendarButtonText.setTypeface(BaseActivity.titleFont);

        View calenderButton = viewHolder.calendarButton;

        // Only launches still in the future get a working calendar button. A null or past launch
        // date hides the button but keeps its space in the layout.
        if (productLaunchDate != null && new Date(System.currentTimeMillis()).before(productLaunchDate)) {
            // A positive id means a matching calendar event already exists, so the button opens it
            // instead of offering to create a new one.
            long eventID = DataMgr.getInstance(getContext()).getCalendarEventID(getContext(), productLaunchDate, product.name);
            if (eventID > 0) {
                viewHolder.calendarButtonText.setText("View In Calendar");
                calenderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event id is looked up again at click time, so the view intent uses
                        // whatever event exists when the user actually taps.
                        long eventID = DataMgr.getInstance(getContext()).getCalendarEventID(getContext(), productLaunchDate, product.name);
                        Uri event = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(event);
                        // Begin and end are both the launch instant. The calendar app receives
                        // them alongside the event URI.
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, productLaunchDate.getTime());
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, productLaunchDate.getTime());

                        activity.startActivity(intent);
                    }
                });
            } else {
                viewHolder.calendarButtonText.setText("Add To My Calendar");
                calenderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String productName_forTitle = product.name;
                        // A nameless product still gets a title. For example, a null name gives
                        // "Shoe Launch" and a name "Runner" gives "Runner Launch".
                        if (productName_forTitle == null) productName_forTitle = "Shoe";
                        productName_forTitle += " Launch";

                        // The insert intent opens the calendar app's new-event screen, pre-filled
                        // as an all-day, busy event at the launch time. Nothing is written until
                        // the user saves it there.
                        Intent intent = new Intent(Intent.ACTION_INSERT)
                                .setData(CalendarContract.Events.CONTENT_URI)
                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, productLaunchDate.getTime())
                                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, productLaunchDate.getTime())
                                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                                .putExtra(CalendarContract.Events.TITLE, productName_forTitle)
                                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

                        activity.startActivity(intent);
                    }
                });
            }
        } else {
            calenderButton.setVisibility(View.INVISIBLE);
        }

        // The underline covers the full current text. When the button is hidden, this is the
        // layout's default text.
        SpannableString mySpannableString = new SpannableString(viewHolder.calendarButtonText.getText());
        mySpannableString.setSpan(new UnderlineSpan(), 0, viewHolder.calendarButtonText.getText().length(), 0);
        viewHolder.calendarButtonText.setText(mySpannableString);

        if (launchLocator!=null) {
            // A SKU longer than 8 characters is looked up as a corporate SKU; any other SKU,
            // including null, is looked up as a product SKU. The button appears only when the
            // lookup returns at least one launch.
            if (sku != null && sku.length() > 8) {
                ArrayList<LaunchLocatorLaunch> launches = launchLocator.findLaunchLocatorLaunchesByCorpSku(product.getSku());
                if (launches != null && !launches.isEmpty()) {
                    addLaunchLocatorButton(viewHolder, product, productPosition);
                }
            } else {
                ArrayList<LaunchLocatorLaunch> launches = launchLocator.findLaunchLocatorLaunchesByProductSku(product.getSku());
                if (launches != null && !launches.isEmpty()) {
                    addLaunchLocatorButton(viewHolder, product, productPosition);
                }
            }
        }

        ImageView productImageView = viewHolder.productImage;

        // With an image URL, the image is requested with an explicit Accept header. If the load
        // fails, the brand logo is shown, or the generic no-brand image when the brand is null or
        // unmapped.
        if (thumbURL != null && !thumbURL.isEmpty()) {
            GlideUrl glideUrl = new GlideUrl(thumbURL, new LazyHeaders.Builder()
                    .addHeader("Accept", "image/png,image/*;q=0.8,*/*;q=0.5")
                    .build());
            if (productBrand != null) {
                // Brands are lowered before lookup. For example, "Adidas Originals" becomes
                // "adidas originals", which has a map entry.
                Integer brandDrawable = brandDrawables.get(productBrand.toLowerCase());
                if (brandDrawable != null) {
                    Glide.with(activity).load(glideUrl).error(brandDrawable.intValue()).fitCenter().transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in)).into(productImageView);
                } else {
                    Glide.with(activity).load(glideUrl).error(R.drawable.release_calendar_no_brand).fitCenter().transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in)).into(productImageView);
                }
            } else {
                Glide.with(activity).load(glideUrl).error(R.drawable.release_calendar_no_brand).fitCenter().transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in)).into(productImageView);
            }

        } else if (productBrand != null) {
            Integer brandDrawable = brandDrawables.get(productBrand.toLowerCase());
            if (brandDrawable != null) {
                Glide.with(activity).load(brandDrawable.intValue()).fitCenter().transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in)).into(productImageView);
            } else {
                Glide.with(activity).load(R.drawable.release_calendar_no_brand).fitCenter().transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in)).into(productImageView);
            }
        } else {
            Glide.with(activity).load(R.drawable.release_calendar_no_brand).fitCenter().transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in)).into(productImageView);
        }

        // Tapping the row opens product details. It first stores the filters and scroll position
        // on the activity so the list can be restored when the user comes back.
        productListItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                ProductDetailFragment detailFragment = new ProductDetailFragment();
                // The detail fragment gets the full-list index, so it can find the product
                // regardless of the active filters.
                arguments.putInt("productPosition", productPosition);


                activity.releasesMonthFilterSelected = filterMonth;
                activity.releasesBrandFilterSelected = filterBrand;
                // This stores the row's position in the filtered list, while the launch-locator
                // click stores the full-list index instead.
                activity.releasesPosition = position;

                detailFragment.setArguments(arguments);

                activity.pushFragment(detailFragment);
            }
        });
        return productListItem;
    }

    /**
     * Makes the launch-locator image visible and wires its click. getView calls it only when a
     * launch lookup finds matches; otherwise the image keeps its layout default.
     */
    public void addLaunchLocatorButton(ViewHolder viewHolder, final ReleaseCalendarProduct product, final int productPosition) {
        View productLocatorButton = viewHolder.launchLocatorImage;
        productLocatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.releasesMonthFilterSelected = filterMonth;
                activity.releasesBrandFilterSelected = filterBrand;
                // The full-list index is stored here, which is the same value passed on to the
                // launch-locator fragment.
                activity.releasesPosition = productPosition;

                boolean hasWelsaVel = false;
                // The first WelsaVel release with the same SKU sends the user to the launch
                // locator login with that SKU. If no release matches, the launch locator opens
                // with the product's index instead.
                for (Release release : WelsaVel.getAllReleases()) {
                    // Compares the release SKU with the product SKU using equals on the release
                    // side, so a product with a null SKU matches no release.
                    if (release.getSku().equals(product.getSku())) {
                        hasWelsaVel =true;
                        LaunchLocatorLoginFragment launchLocatorLoginFragment = new LaunchLocatorLoginFragment();
                        Bundle launchLocatorLoginArguments = new Bundle();
                        launchLocatorLoginArguments.putString("productSku", product.getSku());
                        launchLocatorLoginFragment.setArguments(launchLocatorLoginArguments);
                        activity.pushFragment(launchLocatorLoginFragment);
                        break;

                    }
                }

                // Reached when no release SKU matched, including when there are no releases at
                // all.
                if (!hasWelsaVel) {
                    // Send us to the launch locator fragment with the product position
                    Bundle productArguments = new Bundle();
                    LaunchLocatorFragment launchLocatorFragment = new LaunchLocatorFragment();
                    productArguments.putInt("productPosition", productPosition);
                    launchLocatorFragment.setArguments(productArguments);
                    activity.pushFragment(launchLocatorFragment);
                }
            }
        });
        productLocatorButton.setVisibility(View.VISIBLE);
    }

    /**
     * Setting null clears the month filter. Any other value must match the "MMM" format used in
     * applyFilter.
     */
    public void filterByMonth(String month) {
        filterMonth = month;
        applyFilter();
    }

    /**
     * Setting null clears the brand filter. Any other value must already be upper case, because
     * only the product brand is upper-cased before comparing.
     */
    public void filterByBrand(@Nullable String brand) {
        filterBrand = brand;
        applyFilter();
    }

    /**
     * Rebuilds the shown rows from allProducts in their original order. A product is kept only
     * when it passes both filters. When a brand filter is set, a product with a null brand fails
     * it; when a month filter is set, a null groupDate fails it. For example, with filterBrand
     * "NIKE" and filterMonth null, a product with brand "Nike" is kept and one with brand "Puma"
     * is dropped.
     */
    private void applyFilter() {
        // A new formatter is made on each call. It uses the default locale, so the month names
        // depend on the device language.
        SimpleDateFormat FILTER_FORMAT = new SimpleDateFormat("MMM");

        clear();
        for (ReleaseCalendarProduct product : allProducts) {
            String bn = product.brand;
            Date month = product.groupDate;
            if (    (filterBrand==null || ((bn!=null) && (bn.toUpperCase().equals(filterBrand)))) &&
                    (filterMonth==null || ((month!=null) && (FILTER_FORMAT.format(month).equals(filterMonth)))))
                add(product);
        }
    }

    /**
     * Keys are lower case to match the lowered lookup in getView. Two spellings of the same brand
     * share one drawable, and any brand not listed falls back to the generic image.
     */
    private void initBrandCache() {
        brandDrawables = new HashMap<>();
        brandDrawables.put("adidas", R.drawable.release_calendar_brand_adidas);
        brandDrawables.put("adidas-originals", R.drawable.release_calendar_brand_adidas_originals);
        brandDrawables.put("adidas originals", R.drawable.release_calendar_brand_adidas_originals);
        brandDrawables.put("converse", R.drawable.release_calendar_brand_converse);
        brandDrawables.put("jordan", R.drawable.release_calendar_brand_jordan);
        brandDrawables.put("mizuno", R.drawable.release_calendar_brand_mizuno);
        brandDrawables.put("nike", R.drawable.release_calendar_brand_nike);
        brandDrawables.put("puma", R.drawable.release_calendar_brand_puma);
        brandDrawables.put("reebok", R.drawable.release_calendar_brand_reebok);
        brandDrawables.put("timberland", R.drawable.release_calendar_brand_timberland);
        brandDrawables.put("under armour", R.drawable.release_calendar_brand_under_armour);
        brandDrawables.put("new balance", R.drawable.release_calendar_brand_new_balance);
    }
}
